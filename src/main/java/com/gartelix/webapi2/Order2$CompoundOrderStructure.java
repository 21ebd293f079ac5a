package com.gartelix.webapi2;

public final class Order2$CompoundOrderStructure extends
    com.google.protobuf.GeneratedMessageLite<
        Order2$CompoundOrderStructure, Order2$CompoundOrderStructure$Builder> implements
    Order2$CompoundOrderStructureOrBuilder {
  private Order2$CompoundOrderStructure() {
    clCompoundId_ = "";
    compoundOrderEntries_ = emptyProtobufList();
  }
  private int bitField0_;

  public static final int TYPE_FIELD_NUMBER = 1;
  private int type_;
  @java.lang.Override
  public boolean hasType() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public int getType() {
    return type_;
  }
  final void setType(int value) {
    bitField0_ |= 0x00000001;
    type_ = value;
  }
  final void clearType() {
    bitField0_ = (bitField0_ & ~0x00000001);
    type_ = 0;
  }

  public static final int CL_COMPOUND_ID_FIELD_NUMBER = 2;
  private java.lang.String clCompoundId_;
  @java.lang.Override
  public boolean hasClCompoundId() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public java.lang.String getClCompoundId() {
    return clCompoundId_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString getClCompoundIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(clCompoundId_);
  }
  final void setClCompoundId(java.lang.String value) {
    value.getClass();
    bitField0_ |= 0x00000002;
    clCompoundId_ = value;
  }
  final void clearClCompoundId() {
    bitField0_ = (bitField0_ & ~0x00000002);
    clCompoundId_ = getDefaultInstance().getClCompoundId();
  }
  final void setClCompoundIdBytes(com.google.protobuf.ByteString value) {
    clCompoundId_ = value.toStringUtf8();
    bitField0_ |= 0x00000002;
  }

  public static final int COMPOUND_ORDER_ENTRIES_FIELD_NUMBER = 3;
  private com.google.protobuf.Internal.ProtobufList<Order2$CompoundOrderStructureEntry> compoundOrderEntries_;
  @java.lang.Override
  public java.util.List<Order2$CompoundOrderStructureEntry> getCompoundOrderEntriesList() {
    return compoundOrderEntries_;
  }
  @java.lang.Override
  public int getCompoundOrderEntriesCount() {
    return compoundOrderEntries_.size();
  }
  @java.lang.Override
  public Order2$CompoundOrderStructureEntry getCompoundOrderEntries(int index) {
    return compoundOrderEntries_.get(index);
  }
  private void ensureCompoundOrderEntriesIsMutable() {
    com.google.protobuf.Internal.ProtobufList<Order2$CompoundOrderStructureEntry> tmp = compoundOrderEntries_;
    if (!tmp.isModifiable()) {
      compoundOrderEntries_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  final void setCompoundOrderEntries(int index, Order2$CompoundOrderStructureEntry value) {
    value.getClass();
    ensureCompoundOrderEntriesIsMutable();
    compoundOrderEntries_.set(index, value);
  }
  final void addCompoundOrderEntries(Order2$CompoundOrderStructureEntry value) {
    value.getClass();
    ensureCompoundOrderEntriesIsMutable();
    compoundOrderEntries_.add(value);
  }
  final void addAllCompoundOrderEntries(java.lang.Iterable<? extends Order2$CompoundOrderStructureEntry> values) {
    ensureCompoundOrderEntriesIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(values, compoundOrderEntries_);
  }
  final void clearCompoundOrderEntries() {
    compoundOrderEntries_ = emptyProtobufList();
  }

  public static Order2$CompoundOrderStructure$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Order2$CompoundOrderStructure$Builder newBuilder(Order2$CompoundOrderStructure prototype) {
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
        return new Order2$CompoundOrderStructure();
      }
      case NEW_BUILDER: {
        return new Order2$CompoundOrderStructure$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "bitField0_",
          "type_",
          "clCompoundId_",
          "compoundOrderEntries_",
          Order2$CompoundOrderStructureEntry.class,
        };
        java.lang.String info =
            "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u100b\u0000\u0002\u1008\u0001\u0003\u001b";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Order2$CompoundOrderStructure> parser = PARSER;
        if (parser == null) {
          synchronized (Order2$CompoundOrderStructure.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Order2$CompoundOrderStructure>(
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

  static final Order2$CompoundOrderStructure DEFAULT_INSTANCE;
  static {
    Order2$CompoundOrderStructure defaultInstance = new Order2$CompoundOrderStructure();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Order2$CompoundOrderStructure.class, defaultInstance);
  }

  public static Order2$CompoundOrderStructure getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Order2$CompoundOrderStructure> PARSER;
}
