/*
 * Builds SymbolBrowsing2$SecurityMetadata messages by keeping a working message in the
 * protobuf-lite base Builder's instance field and forwarding every call to it. Reads query that
 * instance directly. Every mutating method first calls copyOnWrite, then calls the matching method
 * on the instance and returns this, so calls can be chained. String fields can be read or written
 * as String or as ByteString, two fields hold nested messages that can be set whole, set from a
 * builder or merged, and contributor parameters form a repeated field with indexed access.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

/**
 * Implements SymbolBrowsing2$SecurityMetadataOrBuilder, so code that only reads fields can take
 * either a finished message or a builder that is still being filled.
 */
public final class SymbolBrowsing2$SecurityMetadata$Builder extends Builder<SymbolBrowsing2$SecurityMetadata, SymbolBrowsing2$SecurityMetadata$Builder> implements SymbolBrowsing2$SecurityMetadataOrBuilder {
   /**
    * The constructor is package-private, so code outside this package cannot call new on it;
    * passing DEFAULT_INSTANCE to the base class means the fields start unset until a setter runs.
    */
   SymbolBrowsing2$SecurityMetadata$Builder() {
      super(SymbolBrowsing2$SecurityMetadata.DEFAULT_INSTANCE);
   }
   /**
    * Reports whether the field is present, not whether it holds a non-empty value, so an id set
    * explicitly to an empty string still reports true until clearSecurityId runs.
    */
   public boolean hasSecurityId() {
      return this.instance.hasSecurityId();
   }
   public String getSecurityId() {
      return this.instance.getSecurityId();
   }
   /**
    * Returns the same field as getSecurityId, in its UTF-8 encoded form, for callers that work
    * with bytes and would rather not decode.
    */
   public ByteString getSecurityIdBytes() {
      return this.instance.getSecurityIdBytes();
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setSecurityId(String value) {
      // copyOnWrite must come before the change; otherwise a message that build has already
      // returned could be changed through this builder.
      this.copyOnWrite();
      this.instance.setSecurityId(value);
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder clearSecurityId() {
      this.copyOnWrite();
      this.instance.clearSecurityId();
      return this;
   }
   /**
    * Takes the encoded bytes in place of a String, so callers that already hold a ByteString need
    * not convert it first.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder setSecurityIdBytes(ByteString value) {
      this.copyOnWrite();
      this.instance.setSecurityIdBytes(value);
      return this;
   }
   public boolean hasCfiCode() {
      return this.instance.hasCfiCode();
   }
   public String getCfiCode() {
      return this.instance.getCfiCode();
   }
   public ByteString getCfiCodeBytes() {
      return this.instance.getCfiCodeBytes();
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setCfiCode(String value) {
      this.copyOnWrite();
      this.instance.setCfiCode(value);
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder clearCfiCode() {
      this.copyOnWrite();
      this.instance.clearCfiCode();
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setCfiCodeBytes(ByteString value) {
      this.copyOnWrite();
      this.instance.setCfiCodeBytes(value);
      return this;
   }
   public boolean hasCurrency() {
      return this.instance.hasCurrency();
   }
   public String getCurrency() {
      return this.instance.getCurrency();
   }
   public ByteString getCurrencyBytes() {
      return this.instance.getCurrencyBytes();
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setCurrency(String value) {
      this.copyOnWrite();
      this.instance.setCurrency(value);
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder clearCurrency() {
      this.copyOnWrite();
      this.instance.clearCurrency();
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setCurrencyBytes(ByteString value) {
      this.copyOnWrite();
      this.instance.setCurrencyBytes(value);
      return this;
   }
   public boolean hasTickSize() {
      return this.instance.hasTickSize();
   }
   /**
    * An unset field yields its default value rather than an error, so call hasTickSize first to
    * tell an unset field from one set to that value.
    */
   public double getTickSize() {
      return this.instance.getTickSize();
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setTickSize(double value) {
      this.copyOnWrite();
      this.instance.setTickSize(value);
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder clearTickSize() {
      this.copyOnWrite();
      this.instance.clearTickSize();
      return this;
   }
   public boolean hasTickValue() {
      return this.instance.hasTickValue();
   }
   /**
    * Like getTickSize, an unset field returns its default, so use hasTickValue to check presence.
    */
   public double getTickValue() {
      return this.instance.getTickValue();
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setTickValue(double value) {
      this.copyOnWrite();
      this.instance.setTickValue(value);
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder clearTickValue() {
      this.copyOnWrite();
      this.instance.clearTickValue();
      return this;
   }
   public boolean hasPeriodType() {
      return this.instance.hasPeriodType();
   }
   /**
    * Returns a plain int with no range check in this builder, so any limit on allowed values lives
    * elsewhere.
    */
   public int getPeriodType() {
      return this.instance.getPeriodType();
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setPeriodType(int value) {
      this.copyOnWrite();
      this.instance.setPeriodType(value);
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder clearPeriodType() {
      this.copyOnWrite();
      this.instance.clearPeriodType();
      return this;
   }
   public boolean hasPeriodValue() {
      return this.instance.hasPeriodValue();
   }
   public int getPeriodValue() {
      return this.instance.getPeriodValue();
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setPeriodValue(int value) {
      this.copyOnWrite();
      this.instance.setPeriodValue(value);
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder clearPeriodValue() {
      this.copyOnWrite();
      this.instance.clearPeriodValue();
      return this;
   }
   public boolean hasContractSizeInUnits() {
      return this.instance.hasContractSizeInUnits();
   }
   public DecimalProto$Decimal getContractSizeInUnits() {
      return this.instance.getContractSizeInUnits();
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setContractSizeInUnits(DecimalProto$Decimal value) {
      this.copyOnWrite();
      this.instance.setContractSizeInUnits(value);
      return this;
   }
   /**
    * builderForValue.build() runs at this call, so later changes to that builder do not reach this
    * message.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder setContractSizeInUnits(DecimalProto$Decimal$Builder builderForValue) {
      this.copyOnWrite();
      this.instance.setContractSizeInUnits(builderForValue.build());
      return this;
   }
   /**
    * Merging combines value with any Decimal already stored: fields set in value replace the
    * stored ones, unset fields keep their old values, and with nothing stored it acts like a set.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder mergeContractSizeInUnits(DecimalProto$Decimal value) {
      this.copyOnWrite();
      this.instance.mergeContractSizeInUnits(value);
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder clearContractSizeInUnits() {
      this.copyOnWrite();
      this.instance.clearContractSizeInUnits();
      return this;
   }
   public boolean hasContractSizeUnit() {
      return this.instance.hasContractSizeUnit();
   }
   public Shared1$Text getContractSizeUnit() {
      return this.instance.getContractSizeUnit();
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setContractSizeUnit(Shared1$Text value) {
      this.copyOnWrite();
      this.instance.setContractSizeUnit(value);
      return this;
   }
   /**
    * As with the Decimal overload, the Text is built at this call, so later edits to
    * builderForValue are not seen here.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder setContractSizeUnit(Shared1$Text$Builder builderForValue) {
      this.copyOnWrite();
      this.instance.setContractSizeUnit(builderForValue.build());
      return this;
   }
   /**
    * Follows the same merge rules as mergeContractSizeInUnits, applied to the nested Text message.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder mergeContractSizeUnit(Shared1$Text value) {
      this.copyOnWrite();
      this.instance.mergeContractSizeUnit(value);
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder clearContractSizeUnit() {
      this.copyOnWrite();
      this.instance.clearContractSizeUnit();
      return this;
   }
   public List<MetadataAdmin2$ContributorParameters> getContributorParametersList() {
      // The list is wrapped as unmodifiable, so callers cannot change the repeated field without
      // going through a builder method that calls copyOnWrite.
      return Collections.unmodifiableList(this.instance.getContributorParametersList());
   }
   public int getContributorParametersCount() {
      return this.instance.getContributorParametersCount();
   }
   /**
    * index must be between 0 and getContributorParametersCount() minus one.
    */
   public MetadataAdmin2$ContributorParameters getContributorParameters(int index) {
      return this.instance.getContributorParameters(index);
   }
   /**
    * Replaces the entry at an index that already exists, so the count stays the same; it does not
    * append.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder setContributorParameters(int index, MetadataAdmin2$ContributorParameters value) {
      this.copyOnWrite();
      this.instance.setContributorParameters(index, value);
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setContributorParameters(int index, MetadataAdmin2$ContributorParameters$Builder builderForValue) {
      this.copyOnWrite();
      this.instance.setContributorParameters(index, builderForValue.build());
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder addContributorParameters(MetadataAdmin2$ContributorParameters value) {
      this.copyOnWrite();
      this.instance.addContributorParameters(value);
      return this;
   }
   /**
    * Inserts at index and shifts later entries up; with three entries, adding at index 1 puts the
    * new one at 1 and moves the old entries at 1 and 2 to 2 and 3.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder addContributorParameters(int index, MetadataAdmin2$ContributorParameters value) {
      this.copyOnWrite();
      this.instance.addContributorParameters(index, value);
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder addContributorParameters(MetadataAdmin2$ContributorParameters$Builder builderForValue) {
      this.copyOnWrite();
      this.instance.addContributorParameters(builderForValue.build());
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder addContributorParameters(int index, MetadataAdmin2$ContributorParameters$Builder builderForValue) {
      this.copyOnWrite();
      this.instance.addContributorParameters(index, builderForValue.build());
      return this;
   }
   /**
    * Appends the values in iteration order after the existing entries; with two entries and three
    * values, the count becomes five.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder addAllContributorParameters(Iterable<? extends MetadataAdmin2$ContributorParameters> values) {
      this.copyOnWrite();
      this.instance.addAllContributorParameters((Iterable)values);
      return this;
   }
   /**
    * Empties the repeated field, so the count drops to zero, and later adds start again at index
    * 0.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder clearContributorParameters() {
      this.copyOnWrite();
      this.instance.clearContributorParameters();
      return this;
   }
   /**
    * Removes the entry at index and shifts later entries down by one, so indexes held from before
    * the call may now point at different entries.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder removeContributorParameters(int index) {
      this.copyOnWrite();
      this.instance.removeContributorParameters(index);
      return this;
   }
   /**
    * Presence works as for hasSecurityId: an explicitly set empty string counts as present.
    */
   public boolean hasSymbolId() {
      return this.instance.hasSymbolId();
   }
   public String getSymbolId() {
      return this.instance.getSymbolId();
   }
   public ByteString getSymbolIdBytes() {
      return this.instance.getSymbolIdBytes();
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setSymbolId(String value) {
      this.copyOnWrite();
      this.instance.setSymbolId(value);
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder clearSymbolId() {
      this.copyOnWrite();
      this.instance.clearSymbolId();
      return this;
   }
   /**
    * As with setSecurityIdBytes, this stores the encoded form directly, so callers holding a
    * ByteString skip the String conversion.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder setSymbolIdBytes(ByteString value) {
      this.copyOnWrite();
      this.instance.setSymbolIdBytes(value);
      return this;
   }
}
