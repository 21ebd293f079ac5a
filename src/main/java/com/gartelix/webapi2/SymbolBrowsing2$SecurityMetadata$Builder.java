package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

/**
 * Protobuf-lite builder for SecurityMetadata: every read delegates to the wrapped instance, and
 * every mutator first calls copyOnWrite so a message already handed out by build() is never
 * changed by later edits to this builder.
 */
public final class SymbolBrowsing2$SecurityMetadata$Builder extends Builder<SymbolBrowsing2$SecurityMetadata, SymbolBrowsing2$SecurityMetadata$Builder> implements SymbolBrowsing2$SecurityMetadataOrBuilder {
   SymbolBrowsing2$SecurityMetadata$Builder() {
      super(SymbolBrowsing2$SecurityMetadata.DEFAULT_INSTANCE);
   }
   /**
    * has reports whether the field was explicitly set, which getSecurityId alone cannot show,
    * since an unset field reads back as its default.
    */
   public boolean hasSecurityId() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).hasSecurityId();
   }
   public String getSecurityId() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).getSecurityId();
   }
   public ByteString getSecurityIdBytes() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).getSecurityIdBytes();
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setSecurityId(String value) {
      // copyOnWrite must come before the write; skipping it would mutate an instance that a
      // previously built message may still share.
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).setSecurityId(value);
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder clearSecurityId() {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).clearSecurityId();
      return this;
   }
   /**
    * Sets the field from raw bytes instead of a String, for callers that already hold the encoded
    * form.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder setSecurityIdBytes(ByteString value) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).setSecurityIdBytes(value);
      return this;
   }
   public boolean hasCfiCode() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).hasCfiCode();
   }
   public String getCfiCode() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).getCfiCode();
   }
   public ByteString getCfiCodeBytes() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).getCfiCodeBytes();
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setCfiCode(String value) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).setCfiCode(value);
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder clearCfiCode() {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).clearCfiCode();
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setCfiCodeBytes(ByteString value) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).setCfiCodeBytes(value);
      return this;
   }
   public boolean hasCurrency() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).hasCurrency();
   }
   public String getCurrency() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).getCurrency();
   }
   public ByteString getCurrencyBytes() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).getCurrencyBytes();
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setCurrency(String value) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).setCurrency(value);
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder clearCurrency() {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).clearCurrency();
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setCurrencyBytes(ByteString value) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).setCurrencyBytes(value);
      return this;
   }
   /**
    * hasTickSize separates an unset tick size from an explicit 0.0, since both read back as the
    * same double.
    */
   public boolean hasTickSize() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).hasTickSize();
   }
   public double getTickSize() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).getTickSize();
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setTickSize(double value) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).setTickSize(value);
      return this;
   }
   /**
    * After clearing, hasTickSize is false and getTickSize returns the default again.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder clearTickSize() {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).clearTickSize();
      return this;
   }
   public boolean hasTickValue() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).hasTickValue();
   }
   public double getTickValue() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).getTickValue();
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setTickValue(double value) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).setTickValue(value);
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder clearTickValue() {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).clearTickValue();
      return this;
   }
   /**
    * PeriodType is carried as a plain int, so the builder applies no range check of its own.
    */
   public boolean hasPeriodType() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).hasPeriodType();
   }
   public int getPeriodType() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).getPeriodType();
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setPeriodType(int value) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).setPeriodType(value);
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder clearPeriodType() {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).clearPeriodType();
      return this;
   }
   public boolean hasPeriodValue() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).hasPeriodValue();
   }
   public int getPeriodValue() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).getPeriodValue();
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setPeriodValue(int value) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).setPeriodValue(value);
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder clearPeriodValue() {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).clearPeriodValue();
      return this;
   }
   /**
    * hasContractSizeInUnits tells whether the nested Decimal was set at all, which the getter
    * cannot show by itself.
    */
   public boolean hasContractSizeInUnits() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).hasContractSizeInUnits();
   }
   public DecimalProto$Decimal getContractSizeInUnits() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).getContractSizeInUnits();
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setContractSizeInUnits(DecimalProto$Decimal value) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).setContractSizeInUnits(value);
      return this;
   }
   /**
    * The nested builder is built at call time, so later changes to builderForValue do not reach
    * this message.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder setContractSizeInUnits(DecimalProto$Decimal$Builder builderForValue) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).setContractSizeInUnits((DecimalProto$Decimal)builderForValue.build());
      return this;
   }
   /**
    * Merge combines the given Decimal into any value already set rather than replacing it
    * outright; use setContractSizeInUnits to replace.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder mergeContractSizeInUnits(DecimalProto$Decimal value) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).mergeContractSizeInUnits(value);
      return this;
   }
   /**
    * Clearing drops the nested Decimal, so hasContractSizeInUnits goes back to false.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder clearContractSizeInUnits() {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).clearContractSizeInUnits();
      return this;
   }
   public boolean hasContractSizeUnit() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).hasContractSizeUnit();
   }
   public Shared1$Text getContractSizeUnit() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).getContractSizeUnit();
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setContractSizeUnit(Shared1$Text value) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).setContractSizeUnit(value);
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setContractSizeUnit(Shared1$Text$Builder builderForValue) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).setContractSizeUnit((Shared1$Text)builderForValue.build());
      return this;
   }
   /**
    * Like mergeContractSizeInUnits, this combines the given Text into the current unit instead of
    * overwriting it.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder mergeContractSizeUnit(Shared1$Text value) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).mergeContractSizeUnit(value);
      return this;
   }
   /**
    * Clearing drops the nested Text, so hasContractSizeUnit reports false afterwards.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder clearContractSizeUnit() {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).clearContractSizeUnit();
      return this;
   }
   public List<MetadataAdmin2$ContributorParameters> getContributorParametersList() {
      // The wrapper stops callers from adding or removing entries through the returned list; edits
      // must go through the add, set and remove methods so copyOnWrite runs first.
      return Collections.unmodifiableList(((SymbolBrowsing2$SecurityMetadata)this.instance).getContributorParametersList());
   }
   public int getContributorParametersCount() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).getContributorParametersCount();
   }
   public MetadataAdmin2$ContributorParameters getContributorParameters(int index) {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).getContributorParameters(index);
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setContributorParameters(int index, MetadataAdmin2$ContributorParameters value) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).setContributorParameters(index, value);
      return this;
   }
   /**
    * The value is built from builderForValue at call time, so later edits to that builder are not
    * seen here.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder setContributorParameters(int index, MetadataAdmin2$ContributorParameters$Builder builderForValue) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).setContributorParameters(index, (MetadataAdmin2$ContributorParameters)builderForValue.build());
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder addContributorParameters(MetadataAdmin2$ContributorParameters value) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).addContributorParameters(value);
      return this;
   }
   /**
    * index gives the insert position; entries at and after it move one place toward the end.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder addContributorParameters(int index, MetadataAdmin2$ContributorParameters value) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).addContributorParameters(index, value);
      return this;
   }
   /**
    * builderForValue is built at call time, so the stored entry does not follow later edits to
    * that builder.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder addContributorParameters(MetadataAdmin2$ContributorParameters$Builder builderForValue) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).addContributorParameters((MetadataAdmin2$ContributorParameters)builderForValue.build());
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder addContributorParameters(int index, MetadataAdmin2$ContributorParameters$Builder builderForValue) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).addContributorParameters(index, (MetadataAdmin2$ContributorParameters)builderForValue.build());
      return this;
   }
   /**
    * values are appended after the current entries in iteration order; existing entries stay in
    * place.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder addAllContributorParameters(Iterable<? extends MetadataAdmin2$ContributorParameters> values) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).addAllContributorParameters((Iterable)values);
      return this;
   }
   /**
    * Removes every contributor parameter entry, leaving getContributorParametersCount at zero.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder clearContributorParameters() {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).clearContributorParameters();
      return this;
   }
   /**
    * Later entries shift down by one, so indexes held from before the removal may no longer point
    * at the same entry.
    */
   public SymbolBrowsing2$SecurityMetadata$Builder removeContributorParameters(int index) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).removeContributorParameters(index);
      return this;
   }
   /**
    * symbol_id follows the same has, get, set and clear pattern as security_id, including the
    * raw-bytes setter.
    */
   public boolean hasSymbolId() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).hasSymbolId();
   }
   public String getSymbolId() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).getSymbolId();
   }
   public ByteString getSymbolIdBytes() {
      return ((SymbolBrowsing2$SecurityMetadata)this.instance).getSymbolIdBytes();
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setSymbolId(String value) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).setSymbolId(value);
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder clearSymbolId() {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).clearSymbolId();
      return this;
   }
   public SymbolBrowsing2$SecurityMetadata$Builder setSymbolIdBytes(ByteString value) {
      this.copyOnWrite();
      ((SymbolBrowsing2$SecurityMetadata)this.instance).setSymbolIdBytes(value);
      return this;
   }
}
