/*
 * Builds a symbol message field by field, using the protobuf lite copy-on-write builder pattern.
 * Read methods pass straight through to the wrapped message held in the inherited instance field.
 * Every mutator first calls copyOnWrite() and only then changes that message, so a message already
 * handed out by build() is not altered by later edits. Nested metadata can be set from a finished
 * message or from a nested builder, or merged into what is already there. The category ids form
 * the one repeated field and have their own index-based accessors.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

/**
 * Implements the same read interface as the message, so code that only reads fields can accept
 * either a builder or a built symbol.
 */
public final class SymbolBrowsing2$Symbol$Builder extends Builder<SymbolBrowsing2$Symbol, SymbolBrowsing2$Symbol$Builder> implements SymbolBrowsing2$SymbolOrBuilder {
  /**
   * Package-private, so callers get instances from the message class's own factory methods rather
   * than calling new directly.
   */
  SymbolBrowsing2$Symbol$Builder() {
    // Starts from the shared default instance, which must never be mutated in place; the
    // copyOnWrite() call in every mutator keeps that shared instance untouched.
    super(SymbolBrowsing2$Symbol.DEFAULT_INSTANCE);
  }

  @Override
  public boolean hasId() {
    // Reports whether the id field is present, which is separate from its value, so an id that was
    // set to an empty string can be told apart from one never set.
    return this.instance.hasId();
  }

  @Override
  public String getId() {
    return this.instance.getId();
  }

  @Override
  public ByteString getIdBytes() {
    return this.instance.getIdBytes();
  }

  /**
   * Returns this builder, so setters can be chained, for example setId(a).setName(b).build().
   */
  public SymbolBrowsing2$Symbol$Builder setId(String value) {
    // Must come before the mutation: if the current message was already returned by build(), it is
    // copied first, so the earlier result keeps its old id.
    copyOnWrite();
    this.instance.setId(value);
    return this;
  }

  /**
   * Clears the field's presence as well as its value, so hasId() reports false afterwards.
   */
  public SymbolBrowsing2$Symbol$Builder clearId() {
    copyOnWrite();
    this.instance.clearId();
    return this;
  }

  /**
   * Stores the raw bytes as given, bypassing the String overload; pair it with getIdBytes() when
   * passing encoded values through unchanged.
   */
  public SymbolBrowsing2$Symbol$Builder setIdBytes(ByteString value) {
    copyOnWrite();
    this.instance.setIdBytes(value);
    return this;
  }

  @Override
  public boolean hasName() {
    return this.instance.hasName();
  }

  @Override
  public String getName() {
    return this.instance.getName();
  }

  @Override
  public ByteString getNameBytes() {
    return this.instance.getNameBytes();
  }

  /**
   * Follows the same copy-then-delegate sequence as setId; the name field has its own presence
   * bit, reported by hasName().
   */
  public SymbolBrowsing2$Symbol$Builder setName(String value) {
    copyOnWrite();
    this.instance.setName(value);
    return this;
  }

  public SymbolBrowsing2$Symbol$Builder clearName() {
    copyOnWrite();
    this.instance.clearName();
    return this;
  }

  public SymbolBrowsing2$Symbol$Builder setNameBytes(ByteString value) {
    copyOnWrite();
    this.instance.setNameBytes(value);
    return this;
  }

  @Override
  public boolean hasDescription() {
    return this.instance.hasDescription();
  }

  @Override
  public String getDescription() {
    return this.instance.getDescription();
  }

  @Override
  public ByteString getDescriptionBytes() {
    return this.instance.getDescriptionBytes();
  }

  public SymbolBrowsing2$Symbol$Builder setDescription(String value) {
    copyOnWrite();
    this.instance.setDescription(value);
    return this;
  }

  public SymbolBrowsing2$Symbol$Builder clearDescription() {
    copyOnWrite();
    this.instance.clearDescription();
    return this;
  }

  public SymbolBrowsing2$Symbol$Builder setDescriptionBytes(ByteString value) {
    copyOnWrite();
    this.instance.setDescriptionBytes(value);
    return this;
  }

  /**
   * Presence of the cfi code field is tracked separately from its value, just like the other
   * string fields.
   */
  @Override
  public boolean hasCfiCode() {
    return this.instance.hasCfiCode();
  }

  @Override
  public String getCfiCode() {
    return this.instance.getCfiCode();
  }

  @Override
  public ByteString getCfiCodeBytes() {
    return this.instance.getCfiCodeBytes();
  }

  public SymbolBrowsing2$Symbol$Builder setCfiCode(String value) {
    copyOnWrite();
    this.instance.setCfiCode(value);
    return this;
  }

  public SymbolBrowsing2$Symbol$Builder clearCfiCode() {
    copyOnWrite();
    this.instance.clearCfiCode();
    return this;
  }

  public SymbolBrowsing2$Symbol$Builder setCfiCodeBytes(ByteString value) {
    copyOnWrite();
    this.instance.setCfiCodeBytes(value);
    return this;
  }

  /**
   * Presence is tracked for this boolean, so hasHasChildSymbols() is the way to tell an explicit
   * false from a field that was never set.
   */
  @Override
  public boolean hasHasChildSymbols() {
    return this.instance.hasHasChildSymbols();
  }

  @Override
  public boolean getHasChildSymbols() {
    return this.instance.getHasChildSymbols();
  }

  public SymbolBrowsing2$Symbol$Builder setHasChildSymbols(boolean value) {
    copyOnWrite();
    this.instance.setHasChildSymbols(value);
    return this;
  }

  public SymbolBrowsing2$Symbol$Builder clearHasChildSymbols() {
    copyOnWrite();
    this.instance.clearHasChildSymbols();
    return this;
  }

  @Override
  public boolean hasContractMetadata() {
    return this.instance.hasContractMetadata();
  }

  @Override
  public Metadata2$ContractMetadata getContractMetadata() {
    return this.instance.getContractMetadata();
  }

  /**
   * Replaces any contract metadata already stored, whereas mergeContractMetadata combines the new
   * value with the existing one.
   */
  public SymbolBrowsing2$Symbol$Builder setContractMetadata(Metadata2$ContractMetadata value) {
    copyOnWrite();
    this.instance.setContractMetadata(value);
    return this;
  }

  /**
   * Accepts a nested builder for convenience and stores a snapshot of it.
   */
  public SymbolBrowsing2$Symbol$Builder setContractMetadata(Metadata2$ContractMetadata$Builder builderForValue) {
    copyOnWrite();
    // Calling build() here means edits made later to builderForValue do not reach this symbol;
    // call this setter again to pick them up.
    this.instance.setContractMetadata(builderForValue.build());
    return this;
  }

  /**
   * Delegates the combining of the existing and the incoming contract metadata to the message's
   * own merge method instead of overwriting the field.
   */
  public SymbolBrowsing2$Symbol$Builder mergeContractMetadata(Metadata2$ContractMetadata value) {
    copyOnWrite();
    this.instance.mergeContractMetadata(value);
    return this;
  }

  /**
   * Removes the nested message, so hasContractMetadata() reports false afterwards.
   */
  public SymbolBrowsing2$Symbol$Builder clearContractMetadata() {
    copyOnWrite();
    this.instance.clearContractMetadata();
    return this;
  }

  /**
   * Lets callers tell an explicit deleted=false apart from a field that is absent.
   */
  @Override
  public boolean hasDeleted() {
    return this.instance.hasDeleted();
  }

  @Override
  public boolean getDeleted() {
    return this.instance.getDeleted();
  }

  public SymbolBrowsing2$Symbol$Builder setDeleted(boolean value) {
    copyOnWrite();
    this.instance.setDeleted(value);
    return this;
  }

  public SymbolBrowsing2$Symbol$Builder clearDeleted() {
    copyOnWrite();
    this.instance.clearDeleted();
    return this;
  }

  @Override
  public boolean hasLastTradingDate() {
    return this.instance.hasLastTradingDate();
  }

  @Override
  public long getLastTradingDate() {
    return this.instance.getLastTradingDate();
  }

  /**
   * The value is stored as given with no range check here; clearLastTradingDate() is the way to
   * mark the field absent again.
   */
  public SymbolBrowsing2$Symbol$Builder setLastTradingDate(long value) {
    copyOnWrite();
    this.instance.setLastTradingDate(value);
    return this;
  }

  public SymbolBrowsing2$Symbol$Builder clearLastTradingDate() {
    copyOnWrite();
    this.instance.clearLastTradingDate();
    return this;
  }

  @Override
  public boolean hasMaturityMonthYear() {
    return this.instance.hasMaturityMonthYear();
  }

  @Override
  public String getMaturityMonthYear() {
    return this.instance.getMaturityMonthYear();
  }

  @Override
  public ByteString getMaturityMonthYearBytes() {
    return this.instance.getMaturityMonthYearBytes();
  }

  /**
   * Text setter for the maturity month-year field; the Bytes variant below stores raw bytes
   * instead.
   */
  public SymbolBrowsing2$Symbol$Builder setMaturityMonthYear(String value) {
    copyOnWrite();
    this.instance.setMaturityMonthYear(value);
    return this;
  }

  public SymbolBrowsing2$Symbol$Builder clearMaturityMonthYear() {
    copyOnWrite();
    this.instance.clearMaturityMonthYear();
    return this;
  }

  public SymbolBrowsing2$Symbol$Builder setMaturityMonthYearBytes(ByteString value) {
    copyOnWrite();
    this.instance.setMaturityMonthYearBytes(value);
    return this;
  }

  @Override
  public boolean hasInstrumentGroupName() {
    return this.instance.hasInstrumentGroupName();
  }

  @Override
  public String getInstrumentGroupName() {
    return this.instance.getInstrumentGroupName();
  }

  @Override
  public ByteString getInstrumentGroupNameBytes() {
    return this.instance.getInstrumentGroupNameBytes();
  }

  /**
   * Uses the same copy-then-delegate sequence as the other string setters.
   */
  public SymbolBrowsing2$Symbol$Builder setInstrumentGroupName(String value) {
    copyOnWrite();
    this.instance.setInstrumentGroupName(value);
    return this;
  }

  public SymbolBrowsing2$Symbol$Builder clearInstrumentGroupName() {
    copyOnWrite();
    this.instance.clearInstrumentGroupName();
    return this;
  }

  public SymbolBrowsing2$Symbol$Builder setInstrumentGroupNameBytes(ByteString value) {
    copyOnWrite();
    this.instance.setInstrumentGroupNameBytes(value);
    return this;
  }

  @Override
  public boolean hasParentSymbolId() {
    return this.instance.hasParentSymbolId();
  }

  @Override
  public String getParentSymbolId() {
    return this.instance.getParentSymbolId();
  }

  @Override
  public ByteString getParentSymbolIdBytes() {
    return this.instance.getParentSymbolIdBytes();
  }

  /**
   * Sets the parent symbol id as a plain string; nothing here checks that it refers to an existing
   * symbol.
   */
  public SymbolBrowsing2$Symbol$Builder setParentSymbolId(String value) {
    copyOnWrite();
    this.instance.setParentSymbolId(value);
    return this;
  }

  public SymbolBrowsing2$Symbol$Builder clearParentSymbolId() {
    copyOnWrite();
    this.instance.clearParentSymbolId();
    return this;
  }

  public SymbolBrowsing2$Symbol$Builder setParentSymbolIdBytes(ByteString value) {
    copyOnWrite();
    this.instance.setParentSymbolIdBytes(value);
    return this;
  }

  /**
   * Returns a read-only view, so changes to the category list must go through the setter and add
   * methods below, each of which copies on write first.
   */
  @Override
  public List getCategoryIdsList() {
    return Collections.unmodifiableList(this.instance.getCategoryIdsList());
  }

  @Override
  public int getCategoryIdsCount() {
    return this.instance.getCategoryIdsCount();
  }

  /**
   * index must lie between zero and getCategoryIdsCount() minus one.
   */
  @Override
  public String getCategoryIds(int index) {
    return this.instance.getCategoryIds(index);
  }

  @Override
  public ByteString getCategoryIdsBytes(int index) {
    return this.instance.getCategoryIdsBytes(index);
  }

  /**
   * Overwrites an existing position and does not grow the list; to append, use addCategoryIds.
   */
  public SymbolBrowsing2$Symbol$Builder setCategoryIds(int index, String value) {
    copyOnWrite();
    this.instance.setCategoryIds(index, value);
    return this;
  }

  /**
   * Appends at the end, so with three ids already present the new one is read back with
   * getCategoryIds(3).
   */
  public SymbolBrowsing2$Symbol$Builder addCategoryIds(String value) {
    copyOnWrite();
    this.instance.addCategoryIds(value);
    return this;
  }

  /**
   * Appends every element of values after the existing entries, in iteration order; it does not
   * replace them, so call clearCategoryIds() first when the whole list should be replaced.
   */
  public SymbolBrowsing2$Symbol$Builder addAllCategoryIds(Iterable values) {
    copyOnWrite();
    this.instance.addAllCategoryIds(values);
    return this;
  }

  public SymbolBrowsing2$Symbol$Builder clearCategoryIds() {
    copyOnWrite();
    this.instance.clearCategoryIds();
    return this;
  }

  /**
   * Appends one raw byte-string entry, which the message passes on without the String conversion
   * used by addCategoryIds.
   */
  public SymbolBrowsing2$Symbol$Builder addCategoryIdsBytes(ByteString value) {
    copyOnWrite();
    this.instance.addCategoryIdsBytes(value);
    return this;
  }

  @Override
  public boolean hasSourceSymbolId() {
    return this.instance.hasSourceSymbolId();
  }

  @Override
  public String getSourceSymbolId() {
    return this.instance.getSourceSymbolId();
  }

  @Override
  public ByteString getSourceSymbolIdBytes() {
    return this.instance.getSourceSymbolIdBytes();
  }

  /**
   * Same copy-then-delegate pattern; the source symbol id has its own presence bit.
   */
  public SymbolBrowsing2$Symbol$Builder setSourceSymbolId(String value) {
    copyOnWrite();
    this.instance.setSourceSymbolId(value);
    return this;
  }

  public SymbolBrowsing2$Symbol$Builder clearSourceSymbolId() {
    copyOnWrite();
    this.instance.clearSourceSymbolId();
    return this;
  }

  public SymbolBrowsing2$Symbol$Builder setSourceSymbolIdBytes(ByteString value) {
    copyOnWrite();
    this.instance.setSourceSymbolIdBytes(value);
    return this;
  }

  @Override
  public boolean hasProductMetadata() {
    return this.instance.hasProductMetadata();
  }

  @Override
  public SymbolBrowsing2$ProductMetadata getProductMetadata() {
    return this.instance.getProductMetadata();
  }

  public SymbolBrowsing2$Symbol$Builder setProductMetadata(SymbolBrowsing2$ProductMetadata value) {
    copyOnWrite();
    this.instance.setProductMetadata(value);
    return this;
  }

  /**
   * Builds the nested product metadata builder once, at call time, so later edits to it need this
   * setter to be called again.
   */
  public SymbolBrowsing2$Symbol$Builder setProductMetadata(SymbolBrowsing2$ProductMetadata$Builder builderForValue) {
    copyOnWrite();
    this.instance.setProductMetadata(builderForValue.build());
    return this;
  }

  /**
   * Merges into any product metadata already present rather than replacing it.
   */
  public SymbolBrowsing2$Symbol$Builder mergeProductMetadata(SymbolBrowsing2$ProductMetadata value) {
    copyOnWrite();
    this.instance.mergeProductMetadata(value);
    return this;
  }

  public SymbolBrowsing2$Symbol$Builder clearProductMetadata() {
    copyOnWrite();
    this.instance.clearProductMetadata();
    return this;
  }

  @Override
  public boolean hasSecurityMetadata() {
    return this.instance.hasSecurityMetadata();
  }

  @Override
  public SymbolBrowsing2$SecurityMetadata getSecurityMetadata() {
    return this.instance.getSecurityMetadata();
  }

  /**
   * Replaces the whole security metadata message; use mergeSecurityMetadata to combine it with
   * existing content.
   */
  public SymbolBrowsing2$Symbol$Builder setSecurityMetadata(SymbolBrowsing2$SecurityMetadata value) {
    copyOnWrite();
    this.instance.setSecurityMetadata(value);
    return this;
  }

  public SymbolBrowsing2$Symbol$Builder setSecurityMetadata(SymbolBrowsing2$SecurityMetadata$Builder builderForValue) {
    copyOnWrite();
    this.instance.setSecurityMetadata(builderForValue.build());
    return this;
  }

  public SymbolBrowsing2$Symbol$Builder mergeSecurityMetadata(SymbolBrowsing2$SecurityMetadata value) {
    copyOnWrite();
    this.instance.mergeSecurityMetadata(value);
    return this;
  }

  public SymbolBrowsing2$Symbol$Builder clearSecurityMetadata() {
    copyOnWrite();
    this.instance.clearSecurityMetadata();
    return this;
  }

  /**
   * Lets callers check whether option maturity metadata was attached, separately from reading its
   * value.
   */
  @Override
  public boolean hasOptionMaturityMetadata() {
    return this.instance.hasOptionMaturityMetadata();
  }

  @Override
  public SymbolBrowsing2$OptionMaturity getOptionMaturityMetadata() {
    return this.instance.getOptionMaturityMetadata();
  }

  public SymbolBrowsing2$Symbol$Builder setOptionMaturityMetadata(SymbolBrowsing2$OptionMaturity value) {
    copyOnWrite();
    this.instance.setOptionMaturityMetadata(value);
    return this;
  }

  /**
   * Stores a snapshot made by build() on the nested builder, as the other builder-taking setters
   * do.
   */
  public SymbolBrowsing2$Symbol$Builder setOptionMaturityMetadata(SymbolBrowsing2$OptionMaturity$Builder builderForValue) {
    copyOnWrite();
    this.instance.setOptionMaturityMetadata(builderForValue.build());
    return this;
  }

  /**
   * Combining the existing and incoming option maturity messages is left to the message's merge
   * method.
   */
  public SymbolBrowsing2$Symbol$Builder mergeOptionMaturityMetadata(SymbolBrowsing2$OptionMaturity value) {
    copyOnWrite();
    this.instance.mergeOptionMaturityMetadata(value);
    return this;
  }

  /**
   * Drops the option maturity metadata, so hasOptionMaturityMetadata() reports false until it is
   * set again.
   */
  public SymbolBrowsing2$Symbol$Builder clearOptionMaturityMetadata() {
    copyOnWrite();
    this.instance.clearOptionMaturityMetadata();
    return this;
  }
}
