/*
 * Mutable builder for the eight-field symbol category message. Every getter reads the wrapped
 * instance directly, while every setter and clear method first calls copyOnWrite, then forwards to
 * the message's package-private mutator and returns this for chaining. The wrapped message holds
 * all state, including the presence bits that the has methods read, so the builder keeps no fields
 * of its own. A builder starts from DEFAULT_INSTANCE, and clearing a field restores that field's
 * default and marks it absent.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

public final class SymbolBrowsing2$SymbolCategory$Builder extends Builder
    implements SymbolBrowsing2$SymbolCategoryOrBuilder {
  /**
   * Package-private, so callers obtain builders through the message's newBuilder methods. The
   * builder starts on the shared default instance, which copyOnWrite copies before the first
   * change.
   */
  SymbolBrowsing2$SymbolCategory$Builder() {
    super(SymbolBrowsing2$SymbolCategory.DEFAULT_INSTANCE);
  }

  /**
   * The superclass is used without type arguments, so instance has the base type and every
   * accessor casts it to the category message.
   */
  @Override
  public boolean hasId() {
    return ((SymbolBrowsing2$SymbolCategory) instance).hasId();
  }

  /**
   * Returns "" both when the id was never set and when it was set to "". Only hasId tells these
   * two cases apart.
   */
  @Override
  public java.lang.String getId() {
    return ((SymbolBrowsing2$SymbolCategory) instance).getId();
  }

  /**
   * Encodes a new UTF-8 ByteString from the stored String on each call.
   */
  @Override
  public com.google.protobuf.ByteString getIdBytes() {
    return ((SymbolBrowsing2$SymbolCategory) instance).getIdBytes();
  }

  /**
   * Passing null makes the message throw NullPointerException after copyOnWrite has already run. A
   * valid value sets presence bit 0x01.
   */
  public SymbolBrowsing2$SymbolCategory$Builder setId(java.lang.String value) {
    copyOnWrite();
    ((SymbolBrowsing2$SymbolCategory) instance).setId(value);
    return this;
  }

  /**
   * Example: after setId("x") and setCanFilter(true) the presence bits are 0x11. clearId leaves
   * 0x10, so hasId is false and getId returns "".
   */
  public SymbolBrowsing2$SymbolCategory$Builder clearId() {
    copyOnWrite();
    ((SymbolBrowsing2$SymbolCategory) instance).clearId();
    return this;
  }

  /**
   * The bytes are decoded with toStringUtf8 and stored as a String. A null ByteString fails with
   * NullPointerException on that call.
   */
  public SymbolBrowsing2$SymbolCategory$Builder setIdBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((SymbolBrowsing2$SymbolCategory) instance).setIdBytes(value);
    return this;
  }

  @Override
  public boolean hasName() {
    return ((SymbolBrowsing2$SymbolCategory) instance).hasName();
  }

  @Override
  public java.lang.String getName() {
    return ((SymbolBrowsing2$SymbolCategory) instance).getName();
  }

  @Override
  public com.google.protobuf.ByteString getNameBytes() {
    return ((SymbolBrowsing2$SymbolCategory) instance).getNameBytes();
  }

  /**
   * Follows the same pattern as setId, using presence bit 0x02.
   */
  public SymbolBrowsing2$SymbolCategory$Builder setName(java.lang.String value) {
    copyOnWrite();
    ((SymbolBrowsing2$SymbolCategory) instance).setName(value);
    return this;
  }

  public SymbolBrowsing2$SymbolCategory$Builder clearName() {
    copyOnWrite();
    ((SymbolBrowsing2$SymbolCategory) instance).clearName();
    return this;
  }

  public SymbolBrowsing2$SymbolCategory$Builder setNameBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((SymbolBrowsing2$SymbolCategory) instance).setNameBytes(value);
    return this;
  }

  @Override
  public boolean hasDescription() {
    return ((SymbolBrowsing2$SymbolCategory) instance).hasDescription();
  }

  @Override
  public java.lang.String getDescription() {
    return ((SymbolBrowsing2$SymbolCategory) instance).getDescription();
  }

  @Override
  public com.google.protobuf.ByteString getDescriptionBytes() {
    return ((SymbolBrowsing2$SymbolCategory) instance).getDescriptionBytes();
  }

  /**
   * Null is rejected the same way as in setId. This setter uses presence bit 0x04.
   */
  public SymbolBrowsing2$SymbolCategory$Builder setDescription(java.lang.String value) {
    copyOnWrite();
    ((SymbolBrowsing2$SymbolCategory) instance).setDescription(value);
    return this;
  }

  public SymbolBrowsing2$SymbolCategory$Builder clearDescription() {
    copyOnWrite();
    ((SymbolBrowsing2$SymbolCategory) instance).clearDescription();
    return this;
  }

  public SymbolBrowsing2$SymbolCategory$Builder setDescriptionBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((SymbolBrowsing2$SymbolCategory) instance).setDescriptionBytes(value);
    return this;
  }

  @Override
  public boolean hasParentId() {
    return ((SymbolBrowsing2$SymbolCategory) instance).hasParentId();
  }

  @Override
  public java.lang.String getParentId() {
    return ((SymbolBrowsing2$SymbolCategory) instance).getParentId();
  }

  @Override
  public com.google.protobuf.ByteString getParentIdBytes() {
    return ((SymbolBrowsing2$SymbolCategory) instance).getParentIdBytes();
  }

  /**
   * Stores the parent id as an opaque string and does not check it against any other category.
   * Presence bit 0x08.
   */
  public SymbolBrowsing2$SymbolCategory$Builder setParentId(java.lang.String value) {
    copyOnWrite();
    ((SymbolBrowsing2$SymbolCategory) instance).setParentId(value);
    return this;
  }

  public SymbolBrowsing2$SymbolCategory$Builder clearParentId() {
    copyOnWrite();
    ((SymbolBrowsing2$SymbolCategory) instance).clearParentId();
    return this;
  }

  public SymbolBrowsing2$SymbolCategory$Builder setParentIdBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((SymbolBrowsing2$SymbolCategory) instance).setParentIdBytes(value);
    return this;
  }

  /**
   * Separates an explicit false from an unset flag, because getCanFilter returns false in both
   * cases.
   */
  @Override
  public boolean hasCanFilter() {
    return ((SymbolBrowsing2$SymbolCategory) instance).hasCanFilter();
  }

  @Override
  public boolean getCanFilter() {
    return ((SymbolBrowsing2$SymbolCategory) instance).getCanFilter();
  }

  public SymbolBrowsing2$SymbolCategory$Builder setCanFilter(boolean value) {
    copyOnWrite();
    ((SymbolBrowsing2$SymbolCategory) instance).setCanFilter(value);
    return this;
  }

  /**
   * Resets the flag to false and clears bit 0x10.
   */
  public SymbolBrowsing2$SymbolCategory$Builder clearCanFilter() {
    copyOnWrite();
    ((SymbolBrowsing2$SymbolCategory) instance).clearCanFilter();
    return this;
  }

  @Override
  public boolean hasExchangeId() {
    return ((SymbolBrowsing2$SymbolCategory) instance).hasExchangeId();
  }

  @Override
  public int getExchangeId() {
    return ((SymbolBrowsing2$SymbolCategory) instance).getExchangeId();
  }

  /**
   * Accepts any int, including 0 and negative values. Setting 0 still marks the field present
   * through bit 0x20.
   */
  public SymbolBrowsing2$SymbolCategory$Builder setExchangeId(int value) {
    copyOnWrite();
    ((SymbolBrowsing2$SymbolCategory) instance).setExchangeId(value);
    return this;
  }

  /**
   * Resets the value to 0 and clears bit 0x20, after which hasExchangeId reports false.
   */
  public SymbolBrowsing2$SymbolCategory$Builder clearExchangeId() {
    copyOnWrite();
    ((SymbolBrowsing2$SymbolCategory) instance).clearExchangeId();
    return this;
  }

  @Override
  public boolean hasContributorId() {
    return ((SymbolBrowsing2$SymbolCategory) instance).hasContributorId();
  }

  @Override
  public java.lang.String getContributorId() {
    return ((SymbolBrowsing2$SymbolCategory) instance).getContributorId();
  }

  @Override
  public com.google.protobuf.ByteString getContributorIdBytes() {
    return ((SymbolBrowsing2$SymbolCategory) instance).getContributorIdBytes();
  }

  /**
   * Same null rule and UTF-8 handling as the other string setters. Presence bit 0x40.
   */
  public SymbolBrowsing2$SymbolCategory$Builder setContributorId(java.lang.String value) {
    copyOnWrite();
    ((SymbolBrowsing2$SymbolCategory) instance).setContributorId(value);
    return this;
  }

  public SymbolBrowsing2$SymbolCategory$Builder clearContributorId() {
    copyOnWrite();
    ((SymbolBrowsing2$SymbolCategory) instance).clearContributorId();
    return this;
  }

  public SymbolBrowsing2$SymbolCategory$Builder setContributorIdBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((SymbolBrowsing2$SymbolCategory) instance).setContributorIdBytes(value);
    return this;
  }

  @Override
  public boolean hasDeleted() {
    return ((SymbolBrowsing2$SymbolCategory) instance).hasDeleted();
  }

  @Override
  public boolean getDeleted() {
    return ((SymbolBrowsing2$SymbolCategory) instance).getDeleted();
  }

  /**
   * Presence bit 0x80. setDeleted(false) still makes hasDeleted true, unlike clearDeleted.
   */
  public SymbolBrowsing2$SymbolCategory$Builder setDeleted(boolean value) {
    copyOnWrite();
    ((SymbolBrowsing2$SymbolCategory) instance).setDeleted(value);
    return this;
  }

  public SymbolBrowsing2$SymbolCategory$Builder clearDeleted() {
    copyOnWrite();
    ((SymbolBrowsing2$SymbolCategory) instance).clearDeleted();
    return this;
  }
}
