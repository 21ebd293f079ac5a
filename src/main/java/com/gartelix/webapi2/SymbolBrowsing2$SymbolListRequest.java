package com.gartelix.webapi2;

public final class SymbolBrowsing2$SymbolListRequest extends
    com.google.protobuf.GeneratedMessageLite<
        SymbolBrowsing2$SymbolListRequest, SymbolBrowsing2$SymbolListRequest$Builder> implements
    SymbolBrowsing2$SymbolListRequestOrBuilder {
  private SymbolBrowsing2$SymbolListRequest() {
    categoryIds_ = emptyProtobufList();
  }
  private int bitField0_;

  public static final int CATEGORY_IDS_FIELD_NUMBER = 1;
  private com.google.protobuf.Internal.ProtobufList<java.lang.String> categoryIds_;
  @java.lang.Override
  public java.util.List<java.lang.String> getCategoryIdsList() {
    return categoryIds_;
  }
  @java.lang.Override
  public int getCategoryIdsCount() {
    return categoryIds_.size();
  }
  @java.lang.Override
  public java.lang.String getCategoryIds(int index) {
    return categoryIds_.get(index);
  }
  @java.lang.Override
  public com.google.protobuf.ByteString getCategoryIdsBytes(int index) {
    return com.google.protobuf.ByteString.copyFromUtf8(categoryIds_.get(index));
  }
  private void ensureCategoryIdsIsMutable() {
    com.google.protobuf.Internal.ProtobufList<java.lang.String> tmp = categoryIds_;
    if (!tmp.isModifiable()) {
      categoryIds_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  final void setCategoryIds(int index, java.lang.String value) {
    value.getClass();
    ensureCategoryIdsIsMutable();
    categoryIds_.set(index, value);
  }
  final void addCategoryIds(java.lang.String value) {
    value.getClass();
    ensureCategoryIdsIsMutable();
    categoryIds_.add(value);
  }
  final void addAllCategoryIds(java.lang.Iterable<? extends java.lang.String> values) {
    ensureCategoryIdsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(values, categoryIds_);
  }
  final void clearCategoryIds() {
    categoryIds_ = emptyProtobufList();
  }
  final void addCategoryIdsBytes(com.google.protobuf.ByteString value) {
    ensureCategoryIdsIsMutable();
    categoryIds_.add(value.toStringUtf8());
  }

  public static final int DEPTH_FIELD_NUMBER = 2;
  private int depth_;
  @java.lang.Override
  public boolean hasDepth() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public int getDepth() {
    return depth_;
  }
  final void setDepth(int value) {
    bitField0_ |= 0x00000001;
    depth_ = value;
  }
  final void clearDepth() {
    bitField0_ = (bitField0_ & ~0x00000001);
    depth_ = 0;
  }

  public static SymbolBrowsing2$SymbolListRequest$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static SymbolBrowsing2$SymbolListRequest$Builder newBuilder(SymbolBrowsing2$SymbolListRequest prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  // 2 until the initialization check has run, then 1 or 0
  private byte memoizedIsInitialized = 2;

  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SymbolBrowsing2$SymbolListRequest();
      }
      case NEW_BUILDER: {
        return new SymbolBrowsing2$SymbolListRequest$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "bitField0_",
          "categoryIds_",
          "depth_",
        };
        java.lang.String info =
            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u001a\u0002\u100b\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<SymbolBrowsing2$SymbolListRequest> parser = PARSER;
        if (parser == null) {
          synchronized (SymbolBrowsing2$SymbolListRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<SymbolBrowsing2$SymbolListRequest>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return memoizedIsInitialized;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }

  static final SymbolBrowsing2$SymbolListRequest DEFAULT_INSTANCE;
  static {
    SymbolBrowsing2$SymbolListRequest defaultInstance = new SymbolBrowsing2$SymbolListRequest();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      SymbolBrowsing2$SymbolListRequest.class, defaultInstance);
  }

  public static SymbolBrowsing2$SymbolListRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<SymbolBrowsing2$SymbolListRequest> PARSER;
}
