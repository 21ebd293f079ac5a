package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

public final class Otc1$CashToHedgeOrdersLink extends
    GeneratedMessageLite<
        Otc1$CashToHedgeOrdersLink, Otc1$CashToHedgeOrdersLink$Builder>
    implements Otc1$CashToHedgeOrdersLinkOrBuilder {

  private int bitField0_;
  public static final int DELETED_FIELD_NUMBER = 1;
  private boolean deleted_;

  private Otc1$CashToHedgeOrdersLink() {}

  @Override
  public boolean hasDeleted() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @Override
  public boolean getDeleted() {
    return deleted_;
  }
  final void setDeleted(boolean value) {
    bitField0_ |= 0x00000001;
    deleted_ = value;
  }
  final void clearDeleted() {
    bitField0_ = (bitField0_ & ~0x00000001);
    deleted_ = false;
  }

  public static final int LINK_UTC_TIMESTAMP_FIELD_NUMBER = 2;
  private TimestampProto$Timestamp linkUtcTimestamp_;
  @Override
  public boolean hasLinkUtcTimestamp() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @Override
  public TimestampProto$Timestamp getLinkUtcTimestamp() {
    return linkUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : linkUtcTimestamp_;
  }
  final void setLinkUtcTimestamp(TimestampProto$Timestamp value) {
    value.getClass();
  linkUtcTimestamp_ = value;
    bitField0_ |= 0x00000002;
  }
  final void mergeLinkUtcTimestamp(TimestampProto$Timestamp value) {
    value.getClass();
  if (linkUtcTimestamp_ != null &&
        linkUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
      linkUtcTimestamp_ =
        TimestampProto$Timestamp.newBuilder(linkUtcTimestamp_).mergeFrom(value).buildPartial();
    } else {
      linkUtcTimestamp_ = value;
    }
    bitField0_ |= 0x00000002;
  }
  final void clearLinkUtcTimestamp() {  linkUtcTimestamp_ = null;
    bitField0_ = (bitField0_ & ~0x00000002);
  }

  public static final int CASH_ORDER_ID_FIELD_NUMBER = 3;
  private String cashOrderId_ = "";
  @Override
  public boolean hasCashOrderId() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @Override
  public String getCashOrderId() {
    return cashOrderId_;
  }
  @Override
  public com.google.protobuf.ByteString
      getCashOrderIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(cashOrderId_);
  }
  final void setCashOrderId(
      String value) {
    value.getClass();
  bitField0_ |= 0x00000004;
    cashOrderId_ = value;
  }
  final void clearCashOrderId() {
    bitField0_ = (bitField0_ & ~0x00000004);
    cashOrderId_ = getDefaultInstance().getCashOrderId();
  }
  final void setCashOrderIdBytes(
      com.google.protobuf.ByteString value) {
    cashOrderId_ = value.toStringUtf8();
    bitField0_ |= 0x00000004;
  }

  public static final int HEDGE_ORDER_ID_FIELD_NUMBER = 4;
  private String hedgeOrderId_ = "";
  @Override
  public boolean hasHedgeOrderId() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @Override
  public String getHedgeOrderId() {
    return hedgeOrderId_;
  }
  @Override
  public com.google.protobuf.ByteString
      getHedgeOrderIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(hedgeOrderId_);
  }
  final void setHedgeOrderId(
      String value) {
    value.getClass();
  bitField0_ |= 0x00000008;
    hedgeOrderId_ = value;
  }
  final void clearHedgeOrderId() {
    bitField0_ = (bitField0_ & ~0x00000008);
    hedgeOrderId_ = getDefaultInstance().getHedgeOrderId();
  }
  final void setHedgeOrderIdBytes(
      com.google.protobuf.ByteString value) {
    hedgeOrderId_ = value.toStringUtf8();
    bitField0_ |= 0x00000008;
  }

  public static final int LINK_UNITS_FIELD_NUMBER = 5;
  private DecimalProto$Decimal linkUnits_;
  @Override
  public boolean hasLinkUnits() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  @Override
  public DecimalProto$Decimal getLinkUnits() {
    return linkUnits_ == null ? DecimalProto$Decimal.getDefaultInstance() : linkUnits_;
  }
  final void setLinkUnits(DecimalProto$Decimal value) {
    value.getClass();
  linkUnits_ = value;
    bitField0_ |= 0x00000010;
  }
  final void mergeLinkUnits(DecimalProto$Decimal value) {
    value.getClass();
  if (linkUnits_ != null &&
        linkUnits_ != DecimalProto$Decimal.getDefaultInstance()) {
      linkUnits_ =
        DecimalProto$Decimal.newBuilder(linkUnits_).mergeFrom(value).buildPartial();
    } else {
      linkUnits_ = value;
    }
    bitField0_ |= 0x00000010;
  }
  final void clearLinkUnits() {  linkUnits_ = null;
    bitField0_ = (bitField0_ & ~0x00000010);
  }

  public static Otc1$CashToHedgeOrdersLink parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Otc1$CashToHedgeOrdersLink parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Otc1$CashToHedgeOrdersLink parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Otc1$CashToHedgeOrdersLink parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Otc1$CashToHedgeOrdersLink parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Otc1$CashToHedgeOrdersLink parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Otc1$CashToHedgeOrdersLink parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Otc1$CashToHedgeOrdersLink parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Otc1$CashToHedgeOrdersLink parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Otc1$CashToHedgeOrdersLink parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Otc1$CashToHedgeOrdersLink parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Otc1$CashToHedgeOrdersLink parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Otc1$CashToHedgeOrdersLink$Builder newBuilder() {
    return (Otc1$CashToHedgeOrdersLink$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Otc1$CashToHedgeOrdersLink$Builder newBuilder(Otc1$CashToHedgeOrdersLink prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Otc1$CashToHedgeOrdersLink();
      }
      case NEW_BUILDER: {
        return new Otc1$CashToHedgeOrdersLink$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "deleted_",
            "linkUtcTimestamp_",
            "cashOrderId_",
            "hedgeOrderId_",
            "linkUnits_",
          };
          // Encoded field layout read by the protobuf runtime
          String info =
              "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u1007\u0000\u0002" +
              "\u1009\u0001\u0003\u1008\u0002\u0004\u1008\u0003\u0005\u1009\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Otc1$CashToHedgeOrdersLink> parser = PARSER;
        if (parser == null) {
          synchronized (Otc1$CashToHedgeOrdersLink.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Otc1$CashToHedgeOrdersLink>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  static final Otc1$CashToHedgeOrdersLink DEFAULT_INSTANCE;
  static {
    Otc1$CashToHedgeOrdersLink defaultInstance = new Otc1$CashToHedgeOrdersLink();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Otc1$CashToHedgeOrdersLink.class, defaultInstance);
  }

  public static Otc1$CashToHedgeOrdersLink getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Otc1$CashToHedgeOrdersLink> PARSER;

  public static com.google.protobuf.Parser<Otc1$CashToHedgeOrdersLink> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
