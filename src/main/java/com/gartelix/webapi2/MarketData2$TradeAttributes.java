package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

public final class MarketData2$TradeAttributes extends GeneratedMessageLite<
        MarketData2$TradeAttributes, MarketData2$TradeAttributes$Builder> implements
        MarketData2$TradeAttributesOrBuilder {
  private MarketData2$TradeAttributes() {
    tradeType_ = "";
    matchId_ = "";
  }
  private int bitField0_;
  public static final int BUYER_FIELD_NUMBER = 1;
  private int buyer_;
  @Override
  public boolean hasBuyer() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @Override
  public int getBuyer() {
    return buyer_;
  }
  final void setBuyer(int value) {
    bitField0_ |= 0x00000001;
    buyer_ = value;
  }
  final void clearBuyer() {
    bitField0_ = (bitField0_ & ~0x00000001);
    buyer_ = 0;
  }

  public static final int SELLER_FIELD_NUMBER = 2;
  private int seller_;
  @Override
  public boolean hasSeller() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @Override
  public int getSeller() {
    return seller_;
  }
  final void setSeller(int value) {
    bitField0_ |= 0x00000002;
    seller_ = value;
  }
  final void clearSeller() {
    bitField0_ = (bitField0_ & ~0x00000002);
    seller_ = 0;
  }

  public static final int TRADE_TYPE_FIELD_NUMBER = 3;
  private String tradeType_;
  @Override
  public boolean hasTradeType() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @Override
  public String getTradeType() {
    return tradeType_;
  }
  @Override
  public com.google.protobuf.ByteString
  getTradeTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(tradeType_);
  }
  final void setTradeType(
          String value) {
    value.getClass();
    bitField0_ |= 0x00000004;
    tradeType_ = value;
  }
  final void clearTradeType() {
    bitField0_ = (bitField0_ & ~0x00000004);
    tradeType_ = getDefaultInstance().getTradeType();
  }
  final void setTradeTypeBytes(
          com.google.protobuf.ByteString value) {
    tradeType_ = value.toStringUtf8();
    bitField0_ |= 0x00000004;
  }

  public static final int MATCH_ID_FIELD_NUMBER = 4;
  private String matchId_;
  @Override
  public boolean hasMatchId() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @Override
  public String getMatchId() {
    return matchId_;
  }
  @Override
  public com.google.protobuf.ByteString
  getMatchIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(matchId_);
  }
  final void setMatchId(
          String value) {
    value.getClass();
    bitField0_ |= 0x00000008;
    matchId_ = value;
  }
  final void clearMatchId() {
    bitField0_ = (bitField0_ & ~0x00000008);
    matchId_ = getDefaultInstance().getMatchId();
  }
  final void setMatchIdBytes(
          com.google.protobuf.ByteString value) {
    matchId_ = value.toStringUtf8();
    bitField0_ |= 0x00000008;
  }

  public static final int AGREEMENT_TIME_UTC_FIELD_NUMBER = 5;
  private TimestampProto$Timestamp agreementTimeUtc_;
  @Override
  public boolean hasAgreementTimeUtc() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  @Override
  public TimestampProto$Timestamp getAgreementTimeUtc() {
    return agreementTimeUtc_ == null ? TimestampProto$Timestamp.getDefaultInstance() : agreementTimeUtc_;
  }
  final void setAgreementTimeUtc(TimestampProto$Timestamp value) {
    value.getClass();
    agreementTimeUtc_ = value;
    bitField0_ |= 0x00000010;
  }
  final void mergeAgreementTimeUtc(TimestampProto$Timestamp value) {
    value.getClass();
    if (agreementTimeUtc_ != null &&
            agreementTimeUtc_ != TimestampProto$Timestamp.getDefaultInstance()) {
      agreementTimeUtc_ =
              TimestampProto$Timestamp.newBuilder(agreementTimeUtc_).mergeFrom(value).buildPartial();
    } else {
      agreementTimeUtc_ = value;
    }
    bitField0_ |= 0x00000010;
  }
  final void clearAgreementTimeUtc() {
    agreementTimeUtc_ = null;
    bitField0_ = (bitField0_ & ~0x00000010);
  }

  public static com.gartelix.webapi2.MarketData2$TradeAttributes parseFrom(
          java.nio.ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.MarketData2$TradeAttributes parseFrom(
          java.nio.ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.MarketData2$TradeAttributes parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.MarketData2$TradeAttributes parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.MarketData2$TradeAttributes parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.MarketData2$TradeAttributes parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.MarketData2$TradeAttributes parseFrom(java.io.InputStream input)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.MarketData2$TradeAttributes parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.MarketData2$TradeAttributes parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.MarketData2$TradeAttributes parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.MarketData2$TradeAttributes parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.MarketData2$TradeAttributes parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static MarketData2$TradeAttributes$Builder newBuilder() {
    return (MarketData2$TradeAttributes$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static MarketData2$TradeAttributes$Builder newBuilder(com.gartelix.webapi2.MarketData2$TradeAttributes prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.gartelix.webapi2.MarketData2$TradeAttributes();
      }
      case NEW_BUILDER: {
        return new MarketData2$TradeAttributes$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {
                "bitField0_",
                "buyer_",
                "seller_",
                "tradeType_",
                "matchId_",
                "agreementTimeUtc_",
        };
        String info =
                "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u100f\u0000" +
                        "\u0002\u100f\u0001\u0003\u1008\u0002\u0004\u1008\u0003\u0005\u1009\u0004";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.gartelix.webapi2.MarketData2$TradeAttributes> parser = PARSER;
        if (parser == null) {
          synchronized (com.gartelix.webapi2.MarketData2$TradeAttributes.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                      new DefaultInstanceBasedParser<com.gartelix.webapi2.MarketData2$TradeAttributes>(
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


  static final com.gartelix.webapi2.MarketData2$TradeAttributes DEFAULT_INSTANCE;
  static {
    MarketData2$TradeAttributes defaultInstance = new MarketData2$TradeAttributes();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
            MarketData2$TradeAttributes.class, defaultInstance);
  }

  public static com.gartelix.webapi2.MarketData2$TradeAttributes getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<com.gartelix.webapi2.MarketData2$TradeAttributes> PARSER;

  public static com.google.protobuf.Parser<com.gartelix.webapi2.MarketData2$TradeAttributes> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
