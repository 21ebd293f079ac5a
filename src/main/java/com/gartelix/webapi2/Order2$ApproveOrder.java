package com.gartelix.webapi2;

public  final class Order2$ApproveOrder extends
    com.google.protobuf.GeneratedMessageLite<Order2$ApproveOrder, Order2$ApproveOrder$Builder> implements
    Order2$ApproveOrderOrBuilder {
  private Order2$ApproveOrder() {
    orderId_ = "";
    extraAttributes_ = emptyProtobufList();
  }
  // Presence bits of the optional fields
  private int bitField0_;
  public static final int ORDER_ID_FIELD_NUMBER = 1;
  private String orderId_;
  @java.lang.Override
  public boolean hasOrderId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public String getOrderId() {
    return orderId_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getOrderIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(orderId_);
  }
  final void setOrderId(
      String value) {
    value.getClass();
  bitField0_ |= 0x00000001;
    orderId_ = value;
  }
  final void clearOrderId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    orderId_ = getDefaultInstance().getOrderId();
  }
  final void setOrderIdBytes(
      com.google.protobuf.ByteString value) {
    orderId_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static final int ACCOUNT_ID_FIELD_NUMBER = 2;
  private int accountId_;
  @java.lang.Override
  public boolean hasAccountId() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public int getAccountId() {
    return accountId_;
  }
  final void setAccountId(int value) {
    bitField0_ |= 0x00000002;
    accountId_ = value;
  }
  final void clearAccountId() {
    bitField0_ = (bitField0_ & ~0x00000002);
    accountId_ = 0;
  }

  public static final int ACTION_FIELD_NUMBER = 3;
  private int action_;
  @java.lang.Override
  public boolean hasAction() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public int getAction() {
    return action_;
  }
  final void setAction(int value) {
    bitField0_ |= 0x00000004;
    action_ = value;
  }
  final void clearAction() {
    bitField0_ &= ~0x00000004;
    action_ = 0;
  }

  public static final int WHEN_UTC_TIMESTAMP_FIELD_NUMBER = 4;
  private TimestampProto$Timestamp whenUtcTimestamp_;
  @java.lang.Override
  public boolean hasWhenUtcTimestamp() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @java.lang.Override
  public TimestampProto$Timestamp getWhenUtcTimestamp() {
    return whenUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : whenUtcTimestamp_;
  }
  final void setWhenUtcTimestamp(TimestampProto$Timestamp value) {
    value.getClass();
  whenUtcTimestamp_ = value;
    bitField0_ |= 0x00000008;
  }
  final void mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
    value.getClass();
  if (whenUtcTimestamp_ != null &&
        whenUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
      whenUtcTimestamp_ =
        TimestampProto$Timestamp.newBuilder(whenUtcTimestamp_).mergeFrom(value).buildPartial();
    } else {
      whenUtcTimestamp_ = value;
    }
    bitField0_ |= 0x00000008;
  }
  final void clearWhenUtcTimestamp() {  whenUtcTimestamp_ = null;
    bitField0_ = (bitField0_ & ~0x00000008);
  }

  public static final int SIDE_ALLOCATION_FIELD_NUMBER = 5;
  private Order2$SideAllocation sideAllocation_;
  @java.lang.Override
  public boolean hasSideAllocation() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  @java.lang.Override
  public Order2$SideAllocation getSideAllocation() {
    return sideAllocation_ == null ? Order2$SideAllocation.getDefaultInstance() : sideAllocation_;
  }
  final void setSideAllocation(Order2$SideAllocation value) {
    value.getClass();
  sideAllocation_ = value;
    bitField0_ |= 0x00000010;
  }
  final void mergeSideAllocation(Order2$SideAllocation value) {
    value.getClass();
  if (sideAllocation_ != null &&
        sideAllocation_ != Order2$SideAllocation.getDefaultInstance()) {
      sideAllocation_ =
        Order2$SideAllocation.newBuilder(sideAllocation_).mergeFrom(value).buildPartial();
    } else {
      sideAllocation_ = value;
    }
    bitField0_ |= 0x00000010;
  }
  final void clearSideAllocation() {  sideAllocation_ = null;
    bitField0_ = (bitField0_ & ~0x00000010);
  }

  public static final int EXTRA_ATTRIBUTES_FIELD_NUMBER = 6;
  private com.google.protobuf.Internal.ProtobufList extraAttributes_;
  @java.lang.Override
  public java.util.List getExtraAttributesList() {
    return extraAttributes_;
  }
  public java.util.List
      getExtraAttributesOrBuilderList() {
    return extraAttributes_;
  }
  @java.lang.Override
  public int getExtraAttributesCount() {
    return extraAttributes_.size();
  }
  @java.lang.Override
  public Shared1$NamedValue getExtraAttributes(int index) {
    return (Shared1$NamedValue) extraAttributes_.get(index);
  }
  public Shared1$NamedValueOrBuilder getExtraAttributesOrBuilder(
      int index) {
    return (Shared1$NamedValueOrBuilder) extraAttributes_.get(index);
  }
  private void ensureExtraAttributesIsMutable() {
    com.google.protobuf.Internal.ProtobufList tmp = extraAttributes_;
    if (!tmp.isModifiable()) {
      extraAttributes_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
   }
  final void setExtraAttributes(
      int index, Shared1$NamedValue value) {
    value.getClass();
  ensureExtraAttributesIsMutable();
    extraAttributes_.set(index, value);
  }
  final void addExtraAttributes(Shared1$NamedValue value) {
    value.getClass();
  ensureExtraAttributesIsMutable();
    extraAttributes_.add(value);
  }
  final void addExtraAttributes(
      int index, Shared1$NamedValue value) {
    value.getClass();
  ensureExtraAttributesIsMutable();
    extraAttributes_.add(index, value);
  }
  final void addAllExtraAttributes(
      Iterable values) {
    ensureExtraAttributesIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, extraAttributes_);
  }
  final void clearExtraAttributes() {
    extraAttributes_ = emptyProtobufList();
  }
  final void removeExtraAttributes(int index) {
    ensureExtraAttributesIsMutable();
    extraAttributes_.remove(index);
  }

  public static Order2$ApproveOrder parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Order2$ApproveOrder parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order2$ApproveOrder parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Order2$ApproveOrder parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order2$ApproveOrder parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Order2$ApproveOrder parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order2$ApproveOrder parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Order2$ApproveOrder parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Order2$ApproveOrder parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Order2$ApproveOrder parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Order2$ApproveOrder parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Order2$ApproveOrder parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Order2$ApproveOrder$Builder newBuilder() {
    return (Order2$ApproveOrder$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Order2$ApproveOrder$Builder newBuilder(Order2$ApproveOrder prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  private byte memoizedIsInitialized = 2;

  @java.lang.Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Order2$ApproveOrder();
      }
      case NEW_BUILDER: {
        return new Order2$ApproveOrder$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "orderId_",
            "accountId_",
            "action_",
            "whenUtcTimestamp_",
            "sideAllocation_",
            "extraAttributes_",
            Shared1$NamedValue.class,
          };
          // Field layout descriptor read by the protobuf runtime
          String info =
              "\u0001\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0001\u0002\u0001\u1008\u0000" +
              "\u0002\u100f\u0001\u0003\u100b\u0002\u0004\u1009\u0003\u0005\u1409\u0004\u0006" +
              "\u041b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser parser = PARSER;
        if (parser == null) {
          synchronized (Order2$ApproveOrder.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser(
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


  static final Order2$ApproveOrder DEFAULT_INSTANCE;
  static {
    Order2$ApproveOrder defaultInstance = new Order2$ApproveOrder();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Order2$ApproveOrder.class, defaultInstance);
  }

  public static Order2$ApproveOrder getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser PARSER;

  public static com.google.protobuf.Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
