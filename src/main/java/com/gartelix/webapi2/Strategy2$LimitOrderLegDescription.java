package com.gartelix.webapi2;

public final class Strategy2$LimitOrderLegDescription extends
    com.google.protobuf.GeneratedMessageLite<
        Strategy2$LimitOrderLegDescription, Strategy2$LimitOrderLegDescription$Builder> implements
    Strategy2$LimitOrderLegDescriptionOrBuilder {
  private Strategy2$LimitOrderLegDescription() {
  }
  // Presence bits of the optional fields.
  private int bitField0_;
  public static final int NODE_INDEX_FIELD_NUMBER = 1;
  private int nodeIndex_;
  @java.lang.Override
  public boolean hasNodeIndex() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public int getNodeIndex() {
    return nodeIndex_;
  }
  final void setNodeIndex(int value) {
    bitField0_ |= 0x00000001;
    nodeIndex_ = value;
  }
  final void clearNodeIndex() {
    bitField0_ = (bitField0_ & ~0x00000001);
    nodeIndex_ = 0;
  }

  public static final int PRIMARY_ORDER_LIMIT_FIELD_NUMBER = 2;
  private Strategy2$PrimaryOrdersLimit primaryOrderLimit_;
  @java.lang.Override
  public boolean hasPrimaryOrderLimit() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public Strategy2$PrimaryOrdersLimit getPrimaryOrderLimit() {
    return primaryOrderLimit_ == null ? Strategy2$PrimaryOrdersLimit.getDefaultInstance() : primaryOrderLimit_;
  }
  final void setPrimaryOrderLimit(Strategy2$PrimaryOrdersLimit value) {
    value.getClass();
    primaryOrderLimit_ = value;
    bitField0_ |= 0x00000002;
    }
  final void mergePrimaryOrderLimit(Strategy2$PrimaryOrdersLimit value) {
    value.getClass();
  if (primaryOrderLimit_ != null &&
      primaryOrderLimit_ != Strategy2$PrimaryOrdersLimit.getDefaultInstance()) {
    primaryOrderLimit_ =
      Strategy2$PrimaryOrdersLimit.newBuilder(primaryOrderLimit_).mergeFrom(value).buildPartial();
  } else {
    primaryOrderLimit_ = value;
  }
  bitField0_ |= 0x00000002;
  }
  final void clearPrimaryOrderLimit() {  primaryOrderLimit_ = null;
    bitField0_ = (bitField0_ & ~0x00000002);
  }

  public static final int PRIMARY_ORDER_SNIPER_FIELD_NUMBER = 3;
  private Strategy2$PrimaryOrdersSniper primaryOrderSniper_;
  @java.lang.Override
  public boolean hasPrimaryOrderSniper() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public Strategy2$PrimaryOrdersSniper getPrimaryOrderSniper() {
    return primaryOrderSniper_ == null ? Strategy2$PrimaryOrdersSniper.getDefaultInstance() : primaryOrderSniper_;
  }
  final void setPrimaryOrderSniper(Strategy2$PrimaryOrdersSniper value) {
    value.getClass();
    primaryOrderSniper_ = value;
    bitField0_ |= 0x00000004;
    }
  final void mergePrimaryOrderSniper(Strategy2$PrimaryOrdersSniper value) {
    value.getClass();
  if (primaryOrderSniper_ != null &&
      primaryOrderSniper_ != Strategy2$PrimaryOrdersSniper.getDefaultInstance()) {
    primaryOrderSniper_ =
      Strategy2$PrimaryOrdersSniper.newBuilder(primaryOrderSniper_).mergeFrom(value).buildPartial();
  } else {
    primaryOrderSniper_ = value;
  }
  bitField0_ |= 0x00000004;
  }
  final void clearPrimaryOrderSniper() {  primaryOrderSniper_ = null;
    bitField0_ = (bitField0_ & ~0x00000004);
  }

  public static final int SECONDARY_ORDERS_LIMIT_FIELD_NUMBER = 4;
  private Strategy2$SecondaryOrdersLimit secondaryOrdersLimit_;
  @java.lang.Override
  public boolean hasSecondaryOrdersLimit() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @java.lang.Override
  public Strategy2$SecondaryOrdersLimit getSecondaryOrdersLimit() {
    return secondaryOrdersLimit_ == null ? Strategy2$SecondaryOrdersLimit.getDefaultInstance() : secondaryOrdersLimit_;
  }
  final void setSecondaryOrdersLimit(Strategy2$SecondaryOrdersLimit value) {
    value.getClass();
    secondaryOrdersLimit_ = value;
    bitField0_ |= 0x00000008;
    }
  final void mergeSecondaryOrdersLimit(Strategy2$SecondaryOrdersLimit value) {
    value.getClass();
  if (secondaryOrdersLimit_ != null &&
      secondaryOrdersLimit_ != Strategy2$SecondaryOrdersLimit.getDefaultInstance()) {
    secondaryOrdersLimit_ =
      Strategy2$SecondaryOrdersLimit.newBuilder(secondaryOrdersLimit_).mergeFrom(value).buildPartial();
  } else {
    secondaryOrdersLimit_ = value;
  }
  bitField0_ |= 0x00000008;
  }
  final void clearSecondaryOrdersLimit() {  secondaryOrdersLimit_ = null;
    bitField0_ = (bitField0_ & ~0x00000008);
  }

  public static final int SECONDARY_ORDERS_MARKET_FIELD_NUMBER = 5;
  private Strategy2$SecondaryOrdersMarket secondaryOrdersMarket_;
  @java.lang.Override
  public boolean hasSecondaryOrdersMarket() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  @java.lang.Override
  public Strategy2$SecondaryOrdersMarket getSecondaryOrdersMarket() {
    return secondaryOrdersMarket_ == null ? Strategy2$SecondaryOrdersMarket.getDefaultInstance() : secondaryOrdersMarket_;
  }
  final void setSecondaryOrdersMarket(Strategy2$SecondaryOrdersMarket value) {
    value.getClass();
    secondaryOrdersMarket_ = value;
    bitField0_ |= 0x00000010;
    }
  final void mergeSecondaryOrdersMarket(Strategy2$SecondaryOrdersMarket value) {
    value.getClass();
  if (secondaryOrdersMarket_ != null &&
      secondaryOrdersMarket_ != Strategy2$SecondaryOrdersMarket.getDefaultInstance()) {
    secondaryOrdersMarket_ =
      Strategy2$SecondaryOrdersMarket.newBuilder(secondaryOrdersMarket_).mergeFrom(value).buildPartial();
  } else {
    secondaryOrdersMarket_ = value;
  }
  bitField0_ |= 0x00000010;
  }
  final void clearSecondaryOrdersMarket() {  secondaryOrdersMarket_ = null;
    bitField0_ = (bitField0_ & ~0x00000010);
  }

  public static final int SECONDARY_ORDERS_PAYUP_FIELD_NUMBER = 6;
  private Strategy2$SecondaryOrdersPayUp secondaryOrdersPayup_;
  @java.lang.Override
  public boolean hasSecondaryOrdersPayup() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  @java.lang.Override
  public Strategy2$SecondaryOrdersPayUp getSecondaryOrdersPayup() {
    return secondaryOrdersPayup_ == null ? Strategy2$SecondaryOrdersPayUp.getDefaultInstance() : secondaryOrdersPayup_;
  }
  final void setSecondaryOrdersPayup(Strategy2$SecondaryOrdersPayUp value) {
    value.getClass();
    secondaryOrdersPayup_ = value;
    bitField0_ |= 0x00000020;
    }
  final void mergeSecondaryOrdersPayup(Strategy2$SecondaryOrdersPayUp value) {
    value.getClass();
  if (secondaryOrdersPayup_ != null &&
      secondaryOrdersPayup_ != Strategy2$SecondaryOrdersPayUp.getDefaultInstance()) {
    secondaryOrdersPayup_ =
      Strategy2$SecondaryOrdersPayUp.newBuilder(secondaryOrdersPayup_).mergeFrom(value).buildPartial();
  } else {
    secondaryOrdersPayup_ = value;
  }
  bitField0_ |= 0x00000020;
  }
  final void clearSecondaryOrdersPayup() {  secondaryOrdersPayup_ = null;
    bitField0_ = (bitField0_ & ~0x00000020);
  }

  public static final int SECONDARY_ORDERS_TRAILING_FIELD_NUMBER = 7;
  private Strategy2$SecondaryOrdersTrailing secondaryOrdersTrailing_;
  @java.lang.Override
  public boolean hasSecondaryOrdersTrailing() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  @java.lang.Override
  public Strategy2$SecondaryOrdersTrailing getSecondaryOrdersTrailing() {
    return secondaryOrdersTrailing_ == null ? Strategy2$SecondaryOrdersTrailing.getDefaultInstance() : secondaryOrdersTrailing_;
  }
  final void setSecondaryOrdersTrailing(Strategy2$SecondaryOrdersTrailing value) {
    value.getClass();
    secondaryOrdersTrailing_ = value;
    bitField0_ |= 0x00000040;
    }
  final void mergeSecondaryOrdersTrailing(Strategy2$SecondaryOrdersTrailing value) {
    value.getClass();
  if (secondaryOrdersTrailing_ != null &&
      secondaryOrdersTrailing_ != Strategy2$SecondaryOrdersTrailing.getDefaultInstance()) {
    secondaryOrdersTrailing_ =
      Strategy2$SecondaryOrdersTrailing.newBuilder(secondaryOrdersTrailing_).mergeFrom(value).buildPartial();
  } else {
    secondaryOrdersTrailing_ = value;
  }
  bitField0_ |= 0x00000040;
  }
  final void clearSecondaryOrdersTrailing() {  secondaryOrdersTrailing_ = null;
    bitField0_ = (bitField0_ & ~0x00000040);
  }

  public static final int PROPORTIONAL_EXECUTION_RATIO_FIELD_NUMBER = 8;
  private double proportionalExecutionRatio_;
  @java.lang.Override
  public boolean hasProportionalExecutionRatio() {
    return ((bitField0_ & 0x00000080) != 0);
  }
  @java.lang.Override
  public double getProportionalExecutionRatio() {
    return proportionalExecutionRatio_;
  }
  final void setProportionalExecutionRatio(double value) {
    bitField0_ |= 0x00000080;
    proportionalExecutionRatio_ = value;
  }
  final void clearProportionalExecutionRatio() {
    bitField0_ = (bitField0_ & ~0x00000080);
    proportionalExecutionRatio_ = 0D;
  }

  public static final int VOLUME_MULTIPLIER_FIELD_NUMBER = 9;
  private double volumeMultiplier_;
  @java.lang.Override
  public boolean hasVolumeMultiplier() {
    return ((bitField0_ & 0x00000100) != 0);
  }
  @java.lang.Override
  public double getVolumeMultiplier() {
    return volumeMultiplier_;
  }
  final void setVolumeMultiplier(double value) {
    bitField0_ |= 0x00000100;
    volumeMultiplier_ = value;
  }
  final void clearVolumeMultiplier() {
    bitField0_ = (bitField0_ & ~0x00000100);
    volumeMultiplier_ = 0D;
  }

  public static final int UINT32_WORK_THRESHOLD_FIELD_NUMBER = 10;
  private int uint32WorkThreshold_;
  @java.lang.Override
  @java.lang.Deprecated
  public boolean hasUint32WorkThreshold() {
    return ((bitField0_ & 0x00000200) != 0);
  }
  @java.lang.Override
  @java.lang.Deprecated
  public int getUint32WorkThreshold() {
    return uint32WorkThreshold_;
  }
  final void setUint32WorkThreshold(int value) {
    bitField0_ |= 0x00000200;
    uint32WorkThreshold_ = value;
  }
  final void clearUint32WorkThreshold() {
    bitField0_ = (bitField0_ & ~0x00000200);
    uint32WorkThreshold_ = 0;
  }

  public static final int WORK_THRESHOLD_FIELD_NUMBER = 11;
  private DecimalProto$Decimal workThreshold_;
  @java.lang.Override
  public boolean hasWorkThreshold() {
    return ((bitField0_ & 0x00000400) != 0);
  }
  @java.lang.Override
  public DecimalProto$Decimal getWorkThreshold() {
    return workThreshold_ == null ? DecimalProto$Decimal.getDefaultInstance() : workThreshold_;
  }
  final void setWorkThreshold(DecimalProto$Decimal value) {
    value.getClass();
    workThreshold_ = value;
    bitField0_ |= 0x00000400;
    }
  final void mergeWorkThreshold(DecimalProto$Decimal value) {
    value.getClass();
  if (workThreshold_ != null &&
      workThreshold_ != DecimalProto$Decimal.getDefaultInstance()) {
    workThreshold_ =
      DecimalProto$Decimal.newBuilder(workThreshold_).mergeFrom(value).buildPartial();
  } else {
    workThreshold_ = value;
  }
  bitField0_ |= 0x00000400;
  }
  final void clearWorkThreshold() {  workThreshold_ = null;
    bitField0_ = (bitField0_ & ~0x00000400);
  }

  public static Strategy2$LimitOrderLegDescription parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Strategy2$LimitOrderLegDescription parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Strategy2$LimitOrderLegDescription parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Strategy2$LimitOrderLegDescription parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Strategy2$LimitOrderLegDescription parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Strategy2$LimitOrderLegDescription parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Strategy2$LimitOrderLegDescription parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Strategy2$LimitOrderLegDescription parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Strategy2$LimitOrderLegDescription parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Strategy2$LimitOrderLegDescription parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Strategy2$LimitOrderLegDescription parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Strategy2$LimitOrderLegDescription parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Strategy2$LimitOrderLegDescription$Builder newBuilder() {
    return (Strategy2$LimitOrderLegDescription$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Strategy2$LimitOrderLegDescription$Builder newBuilder(Strategy2$LimitOrderLegDescription prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  private byte memoizedIsInitialized = 2;

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Strategy2$LimitOrderLegDescription();
      }
      case NEW_BUILDER: {
        return new Strategy2$LimitOrderLegDescription$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "nodeIndex_",
            "primaryOrderLimit_",
            "primaryOrderSniper_",
            "secondaryOrdersLimit_",
            "secondaryOrdersMarket_",
            "secondaryOrdersPayup_",
            "secondaryOrdersTrailing_",
            "proportionalExecutionRatio_",
            "volumeMultiplier_",
            "uint32WorkThreshold_",
            "workThreshold_",
          };
          java.lang.String info =
              "\u0001\u000b\u0000\u0001\u0001\u000b\u000b\u0000\u0000\u0004\u0001\u150b\u0000\u0002" +
              "\u1009\u0001\u0003\u1409\u0002\u0004\u1009\u0003\u0005\u1009\u0004\u0006\u1409\u0005" +
              "\u0007\u1409\u0006\b\u1000\u0007\t\u1000\b\n\u100b\t\u000b\u1009\n";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Strategy2$LimitOrderLegDescription> parser = PARSER;
        if (parser == null) {
          synchronized (Strategy2$LimitOrderLegDescription.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Strategy2$LimitOrderLegDescription>(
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
    default:
      throw new UnsupportedOperationException();
    }
  }

  static final Strategy2$LimitOrderLegDescription DEFAULT_INSTANCE;
  static {
    Strategy2$LimitOrderLegDescription defaultInstance = new Strategy2$LimitOrderLegDescription();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Strategy2$LimitOrderLegDescription.class, defaultInstance);
  }

  public static Strategy2$LimitOrderLegDescription getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Strategy2$LimitOrderLegDescription> PARSER;

  public static com.google.protobuf.Parser<Strategy2$LimitOrderLegDescription> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
