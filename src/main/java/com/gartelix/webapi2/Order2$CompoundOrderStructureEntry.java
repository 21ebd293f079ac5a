package com.gartelix.webapi2;

public final class Order2$CompoundOrderStructureEntry extends
    com.google.protobuf.GeneratedMessageLite<
        Order2$CompoundOrderStructureEntry, Order2$CompoundOrderStructureEntry$Builder> implements
    Order2$CompoundOrderStructureEntryOrBuilder {
  private Order2$CompoundOrderStructureEntry() {
    chainOrderId_ = "";
  }
  private int bitField0_;

  public static final int CHAIN_ORDER_ID_FIELD_NUMBER = 1;
  private java.lang.String chainOrderId_;
  @java.lang.Override
  public boolean hasChainOrderId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public java.lang.String getChainOrderId() {
    return chainOrderId_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString getChainOrderIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(chainOrderId_);
  }
  final void setChainOrderId(java.lang.String value) {
    value.getClass();
    bitField0_ |= 0x00000001;
    chainOrderId_ = value;
  }
  final void clearChainOrderId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    chainOrderId_ = getDefaultInstance().getChainOrderId();
  }
  final void setChainOrderIdBytes(com.google.protobuf.ByteString value) {
    chainOrderId_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static final int COMPOUND_ORDER_STRUCTURE_FIELD_NUMBER = 2;
  private Order2$CompoundOrderStructure compoundOrderStructure_;
  @java.lang.Override
  public boolean hasCompoundOrderStructure() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public Order2$CompoundOrderStructure getCompoundOrderStructure() {
    return compoundOrderStructure_ == null ? Order2$CompoundOrderStructure.getDefaultInstance() : compoundOrderStructure_;
  }
  final void setCompoundOrderStructure(Order2$CompoundOrderStructure value) {
    value.getClass();
    compoundOrderStructure_ = value;
    bitField0_ |= 0x00000002;
  }
  final void mergeCompoundOrderStructure(Order2$CompoundOrderStructure value) {
    value.getClass();
    if (compoundOrderStructure_ != null &&
        compoundOrderStructure_ != Order2$CompoundOrderStructure.getDefaultInstance()) {
      compoundOrderStructure_ =
        Order2$CompoundOrderStructure.newBuilder(compoundOrderStructure_).mergeFrom(value).buildPartial();
    } else {
      compoundOrderStructure_ = value;
    }
    bitField0_ |= 0x00000002;
  }
  final void clearCompoundOrderStructure() {
    compoundOrderStructure_ = null;
    bitField0_ = (bitField0_ & ~0x00000002);
  }

  public static Order2$CompoundOrderStructureEntry$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Order2$CompoundOrderStructureEntry$Builder newBuilder(Order2$CompoundOrderStructureEntry prototype) {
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
        return new Order2$CompoundOrderStructureEntry();
      }
      case NEW_BUILDER: {
        return new Order2$CompoundOrderStructureEntry$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "bitField0_",
          "chainOrderId_",
          "compoundOrderStructure_",
        };
        java.lang.String info =
            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1008\u0000\u0002\u1009\u0001";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Order2$CompoundOrderStructureEntry> parser = PARSER;
        if (parser == null) {
          synchronized (Order2$CompoundOrderStructureEntry.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Order2$CompoundOrderStructureEntry>(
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

  static final Order2$CompoundOrderStructureEntry DEFAULT_INSTANCE;
  static {
    Order2$CompoundOrderStructureEntry defaultInstance = new Order2$CompoundOrderStructureEntry();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Order2$CompoundOrderStructureEntry.class, defaultInstance);
  }

  public static Order2$CompoundOrderStructureEntry getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Order2$CompoundOrderStructureEntry> PARSER;
}
