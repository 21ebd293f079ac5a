package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Strategy2$AggregationLegDescription extends GeneratedMessageLite
    implements Strategy2$AggregationLegDescriptionOrBuilder {
  private Strategy2$AggregationLegDescription() {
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

  public static final int UINT32_WORKING_THRESHOLD_FIELD_NUMBER = 2;
  private int uint32WorkingThreshold_;
  @java.lang.Override
  @java.lang.Deprecated
  public boolean hasUint32WorkingThreshold() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  @java.lang.Deprecated
  public int getUint32WorkingThreshold() {
    return uint32WorkingThreshold_;
  }
  final void setUint32WorkingThreshold(int value) {
    bitField0_ |= 0x00000002;
    uint32WorkingThreshold_ = value;
  }
  final void clearUint32WorkingThreshold() {
    bitField0_ = (bitField0_ & ~0x00000002);
    uint32WorkingThreshold_ = 0;
  }

  public static final int WORKING_THRESHOLD_FIELD_NUMBER = 5;
  private DecimalProto$Decimal workingThreshold_;
  @java.lang.Override
  public boolean hasWorkingThreshold() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public DecimalProto$Decimal getWorkingThreshold() {
    return workingThreshold_ == null ? DecimalProto$Decimal.getDefaultInstance() : workingThreshold_;
  }
  final void setWorkingThreshold(DecimalProto$Decimal value) {
    value.getClass();
  workingThreshold_ = value;
    bitField0_ |= 0x00000004;
    }
  final void mergeWorkingThreshold(DecimalProto$Decimal value) {
    value.getClass();
  if (workingThreshold_ != null &&
        workingThreshold_ != DecimalProto$Decimal.getDefaultInstance()) {
      workingThreshold_ =
        DecimalProto$Decimal.newBuilder(workingThreshold_).mergeFrom(value).buildPartial();
    } else {
      workingThreshold_ = value;
    }
    bitField0_ |= 0x00000004;
  }
  final void clearWorkingThreshold() {  workingThreshold_ = null;
    bitField0_ = (bitField0_ & ~0x00000004);
  }

  public static final int MARKET_TAKING_PARAMETERS_FIELD_NUMBER = 3;
  private Strategy2$MarketTakingParameters marketTakingParameters_;
  @java.lang.Override
  public boolean hasMarketTakingParameters() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @java.lang.Override
  public Strategy2$MarketTakingParameters getMarketTakingParameters() {
    return marketTakingParameters_ == null ? Strategy2$MarketTakingParameters.getDefaultInstance() : marketTakingParameters_;
  }
  final void setMarketTakingParameters(Strategy2$MarketTakingParameters value) {
    value.getClass();
  marketTakingParameters_ = value;
    bitField0_ |= 0x00000008;
    }
  final void mergeMarketTakingParameters(Strategy2$MarketTakingParameters value) {
    value.getClass();
  if (marketTakingParameters_ != null &&
        marketTakingParameters_ != Strategy2$MarketTakingParameters.getDefaultInstance()) {
      marketTakingParameters_ =
        Strategy2$MarketTakingParameters.newBuilder(marketTakingParameters_).mergeFrom(value).buildPartial();
    } else {
      marketTakingParameters_ = value;
    }
    bitField0_ |= 0x00000008;
  }
  final void clearMarketTakingParameters() {  marketTakingParameters_ = null;
    bitField0_ = (bitField0_ & ~0x00000008);
  }

  public static final int MARKET_MAKING_PARAMETERS_FIELD_NUMBER = 4;
  private Strategy2$MarketMakingParameters marketMakingParameters_;
  @java.lang.Override
  public boolean hasMarketMakingParameters() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  @java.lang.Override
  public Strategy2$MarketMakingParameters getMarketMakingParameters() {
    return marketMakingParameters_ == null ? Strategy2$MarketMakingParameters.getDefaultInstance() : marketMakingParameters_;
  }
  final void setMarketMakingParameters(Strategy2$MarketMakingParameters value) {
    value.getClass();
  marketMakingParameters_ = value;
    bitField0_ |= 0x00000010;
    }
  final void mergeMarketMakingParameters(Strategy2$MarketMakingParameters value) {
    value.getClass();
  if (marketMakingParameters_ != null &&
        marketMakingParameters_ != Strategy2$MarketMakingParameters.getDefaultInstance()) {
      marketMakingParameters_ =
        Strategy2$MarketMakingParameters.newBuilder(marketMakingParameters_).mergeFrom(value).buildPartial();
    } else {
      marketMakingParameters_ = value;
    }
    bitField0_ |= 0x00000010;
  }
  final void clearMarketMakingParameters() {  marketMakingParameters_ = null;
    bitField0_ = (bitField0_ & ~0x00000010);
  }

  public static Strategy2$AggregationLegDescription parseFrom(
      ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Strategy2$AggregationLegDescription parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Strategy2$AggregationLegDescription parseFrom(
      ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Strategy2$AggregationLegDescription parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Strategy2$AggregationLegDescription parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Strategy2$AggregationLegDescription parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Strategy2$AggregationLegDescription parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Strategy2$AggregationLegDescription parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Strategy2$AggregationLegDescription parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Strategy2$AggregationLegDescription parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Strategy2$AggregationLegDescription parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Strategy2$AggregationLegDescription parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Strategy2$AggregationLegDescription$Builder newBuilder() {
    return (Strategy2$AggregationLegDescription$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Strategy2$AggregationLegDescription$Builder newBuilder(Strategy2$AggregationLegDescription prototype) {
    return (Strategy2$AggregationLegDescription$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  private byte memoizedIsInitialized = 2;
  static final Strategy2$AggregationLegDescription DEFAULT_INSTANCE;
  private static volatile Parser PARSER;

  static {
    Strategy2$AggregationLegDescription defaultInstance = new Strategy2$AggregationLegDescription();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Strategy2$AggregationLegDescription.class, defaultInstance);
  }

  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Strategy2$AggregationLegDescription();
      }
      case NEW_BUILDER: {
        return new Strategy2$AggregationLegDescription$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "nodeIndex_",
            "uint32WorkingThreshold_",
            "marketTakingParameters_",
            "marketMakingParameters_",
            "workingThreshold_",
          };
          // Encoded field layout read by the lite runtime, paired with the field names above.
          java.lang.String info =
              "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0003\u0001\u150b\u0000\u0002" +
              "\u100b\u0001\u0003\u1509\u0003\u0004\u1509\u0004\u0005\u1009\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (Strategy2$AggregationLegDescription.class) {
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

  public static Strategy2$AggregationLegDescription getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
