package com.gartelix.webapi2;

public  final class Order2$CancelOrder extends
    com.google.protobuf.GeneratedMessageLite<
        Order2$CancelOrder, Order2$CancelOrder$Builder> implements
    Order2$CancelOrderOrBuilder {
  private Order2$CancelOrder() {
    clOrderId_ = "";
    origClOrderId_ = "";
    orderId_ = "";
    extraAttributes_ = emptyProtobufList();
  }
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
    if (value == null) {
      throw new NullPointerException();
    }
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

  public static final int ORIG_CL_ORDER_ID_FIELD_NUMBER = 3;
  private String origClOrderId_;
  @java.lang.Override
  public boolean hasOrigClOrderId() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public String getOrigClOrderId() {
    return origClOrderId_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getOrigClOrderIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(origClOrderId_);
  }
  final void setOrigClOrderId(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000004;
    origClOrderId_ = value;
  }
  final void clearOrigClOrderId() {
    bitField0_ = (bitField0_ & ~0x00000004);
    origClOrderId_ = getDefaultInstance().getOrigClOrderId();
  }
  final void setOrigClOrderIdBytes(
      com.google.protobuf.ByteString value) {
    origClOrderId_ = value.toStringUtf8();
    bitField0_ |= 0x00000004;
  }

  public static final int CL_ORDER_ID_FIELD_NUMBER = 4;
  private String clOrderId_;
  @java.lang.Override
  public boolean hasClOrderId() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @java.lang.Override
  public String getClOrderId() {
    return clOrderId_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getClOrderIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(clOrderId_);
  }
  final void setClOrderId(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000008;
    clOrderId_ = value;
  }
  final void clearClOrderId() {
    bitField0_ = (bitField0_ & ~0x00000008);
    clOrderId_ = getDefaultInstance().getClOrderId();
  }
  final void setClOrderIdBytes(
      com.google.protobuf.ByteString value) {
    clOrderId_ = value.toStringUtf8();
    bitField0_ |= 0x00000008;
  }

  public static final int WHEN_UTC_TIME_FIELD_NUMBER = 5;
  private long whenUtcTime_;
  @java.lang.Override
  @java.lang.Deprecated public boolean hasWhenUtcTime() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  @java.lang.Override
  @java.lang.Deprecated public long getWhenUtcTime() {
    return whenUtcTime_;
  }
  final void setWhenUtcTime(long value) {
    bitField0_ |= 0x00000010;
    whenUtcTime_ = value;
  }
  final void clearWhenUtcTime() {
    bitField0_ = (bitField0_ & ~0x00000010);
    whenUtcTime_ = 0L;
  }

  public static final int WHEN_UTC_TIMESTAMP_FIELD_NUMBER = 6;
  private TimestampProto$Timestamp whenUtcTimestamp_;
  @java.lang.Override
  public boolean hasWhenUtcTimestamp() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  @java.lang.Override
  public TimestampProto$Timestamp getWhenUtcTimestamp() {
    return whenUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : whenUtcTimestamp_;
  }
  final void setWhenUtcTimestamp(TimestampProto$Timestamp value) {
    if (value == null) {
      throw new NullPointerException();
    }
    whenUtcTimestamp_ = value;
    bitField0_ |= 0x00000020;
  }
  final void mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (whenUtcTimestamp_ != null &&
        whenUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
      whenUtcTimestamp_ =
        TimestampProto$Timestamp.newBuilder(whenUtcTimestamp_).mergeFrom(value).buildPartial();
    } else {
      whenUtcTimestamp_ = value;
    }
    bitField0_ |= 0x00000020;
  }
  final void clearWhenUtcTimestamp() {  whenUtcTimestamp_ = null;
    bitField0_ = (bitField0_ & ~0x00000020);
  }

  public static final int EXTRA_ATTRIBUTES_FIELD_NUMBER = 7;
  private com.google.protobuf.Internal.ProtobufList<Shared1$NamedValue> extraAttributes_;
  @java.lang.Override
  public java.util.List<Shared1$NamedValue> getExtraAttributesList() {
    return extraAttributes_;
  }
  public java.util.List<? extends Shared1$NamedValueOrBuilder>
        getExtraAttributesOrBuilderList() {
    return extraAttributes_;
  }
  @java.lang.Override
  public int getExtraAttributesCount() {
    return extraAttributes_.size();
  }
  @java.lang.Override
  public Shared1$NamedValue getExtraAttributes(int index) {
    return extraAttributes_.get(index);
  }
  public Shared1$NamedValueOrBuilder getExtraAttributesOrBuilder(
      int index) {
    return extraAttributes_.get(index);
  }
  private void ensureExtraAttributesIsMutable() {
    com.google.protobuf.Internal.ProtobufList<Shared1$NamedValue> tmp = extraAttributes_;
    if (!tmp.isModifiable()) {
      extraAttributes_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  final void setExtraAttributes(
      int index, Shared1$NamedValue value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureExtraAttributesIsMutable();
    extraAttributes_.set(index, value);
  }
  final void addExtraAttributes(Shared1$NamedValue value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureExtraAttributesIsMutable();
    extraAttributes_.add(value);
  }
  final void addExtraAttributes(
      int index, Shared1$NamedValue value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureExtraAttributesIsMutable();
    extraAttributes_.add(index, value);
  }
  final void addAllExtraAttributes(
      Iterable<? extends Shared1$NamedValue> values) {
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

  public static Order2$CancelOrder parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Order2$CancelOrder parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order2$CancelOrder parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Order2$CancelOrder parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order2$CancelOrder parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Order2$CancelOrder parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order2$CancelOrder parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Order2$CancelOrder parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Order2$CancelOrder parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Order2$CancelOrder parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Order2$CancelOrder parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Order2$CancelOrder parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Order2$CancelOrder$Builder newBuilder() {
    return (Order2$CancelOrder$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Order2$CancelOrder$Builder newBuilder(Order2$CancelOrder prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  private byte memoizedIsInitialized = 2;

  // Dispatches the operations requested by the protobuf lite runtime.
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Order2$CancelOrder();
      }
      case NEW_BUILDER: {
        return new Order2$CancelOrder$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "orderId_",
            "accountId_",
            "origClOrderId_",
            "clOrderId_",
            "whenUtcTime_",
            "whenUtcTimestamp_",
            "extraAttributes_",
            Shared1$NamedValue.class,
          };
          String info =
              "\u0001\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0001\u0005\u0001\u1508\u0000\u0002" +
              "\u150f\u0001\u0003\u1508\u0002\u0004\u1508\u0003\u0005\u1010\u0004\u0006\u1009\u0005\u0007" +
              "\u041b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Order2$CancelOrder> parser = PARSER;
        if (parser == null) {
          synchronized (Order2$CancelOrder.class) {
            parser = PARSER;
            if (parser == null) {
              parser = 
                  new DefaultInstanceBasedParser<Order2$CancelOrder>(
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


  static final Order2$CancelOrder DEFAULT_INSTANCE;
  static {
    Order2$CancelOrder defaultInstance = new Order2$CancelOrder();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Order2$CancelOrder.class, defaultInstance);
  }

  public static Order2$CancelOrder getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Order2$CancelOrder> PARSER;

  public static com.google.protobuf.Parser<Order2$CancelOrder> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
