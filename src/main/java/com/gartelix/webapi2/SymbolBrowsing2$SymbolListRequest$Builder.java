/*
 * Builder for a request that carries a repeated list of category id strings and an optional depth.
 * Reads go straight to the wrapped message. Each mutation calls copyOnWrite first and then
 * delegates, so a message already built from this builder is not changed.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

public final class SymbolBrowsing2$SymbolListRequest$Builder extends Builder<SymbolBrowsing2$SymbolListRequest, SymbolBrowsing2$SymbolListRequest$Builder>
    implements SymbolBrowsing2$SymbolListRequestOrBuilder {
  SymbolBrowsing2$SymbolListRequest$Builder() {
    super(SymbolBrowsing2$SymbolListRequest.DEFAULT_INSTANCE);
  }

  /**
   * Wraps the current list in an unmodifiable view, so callers cannot change the builder's state
   * through the returned list.
   */
  @Override
  public java.util.List getCategoryIdsList() {
    return java.util.Collections.unmodifiableList(
        instance.getCategoryIdsList());
  }
  @Override
  public int getCategoryIdsCount() {
    return instance.getCategoryIdsCount();
  }
  @Override
  public java.lang.String getCategoryIds(int index) {
    return instance.getCategoryIds(index);
  }
  @Override
  public com.google.protobuf.ByteString
      getCategoryIdsBytes(int index) {
    return instance.getCategoryIdsBytes(index);
  }
  public SymbolBrowsing2$SymbolListRequest$Builder setCategoryIds(
      int index, java.lang.String value) {
    copyOnWrite();
    instance.setCategoryIds(index, value);
    return this;
  }
  public SymbolBrowsing2$SymbolListRequest$Builder addCategoryIds(
      java.lang.String value) {
    copyOnWrite();
    instance.addCategoryIds(value);
    return this;
  }
  /**
   * Takes a raw Iterable and passes it through unchanged. Element checks are left to the message's
   * addAllCategoryIds.
   */
  public SymbolBrowsing2$SymbolListRequest$Builder addAllCategoryIds(
      Iterable values) {
    copyOnWrite();
    instance.addAllCategoryIds(values);
    return this;
  }
  public SymbolBrowsing2$SymbolListRequest$Builder clearCategoryIds() {
    copyOnWrite();
    instance.clearCategoryIds();
    return this;
  }
  public SymbolBrowsing2$SymbolListRequest$Builder addCategoryIdsBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.addCategoryIdsBytes(value);
    return this;
  }

  /**
   * Depth has presence tracking like the category fields, so getDepth alone cannot separate an
   * unset depth from an explicit zero.
   */
  @Override
  public boolean hasDepth() {
    return instance.hasDepth();
  }
  @Override
  public int getDepth() {
    return instance.getDepth();
  }
  public SymbolBrowsing2$SymbolListRequest$Builder setDepth(int value) {
    copyOnWrite();
    instance.setDepth(value);
    return this;
  }
  /**
   * Clears only depth. The category id list is left as it is.
   */
  public SymbolBrowsing2$SymbolListRequest$Builder clearDepth() {
    copyOnWrite();
    instance.clearDepth();
    return this;
  }
}
