package com.gartelix.webapi2;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class StrategyDefinition2$StrategyDefinition extends
    GeneratedMessageLite<StrategyDefinition2$StrategyDefinition, StrategyDefinition2$StrategyDefinition$Builder>
  implements
    StrategyDefinition2$StrategyDefinitionOrBuilder {
  private StrategyDefinition2$StrategyDefinition() {
    nodeDefinitions_ = emptyProtobufList();
    userDescription_ = "";
  }
  private int bitField0_;
  public static final int AGGREGATION_FIELD_NUMBER = 1;
  private boolean aggregation_;
  @Override
  public boolean hasAggregation() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @Override
  public boolean getAggregation() {
    return aggregation_;
  }
  final void setAggregation(boolean value) {
    bitField0_ |= 0x00000001;
    aggregation_ = value;
  }
  final void clearAggregation() {
    bitField0_ &= ~0x00000001;
    aggregation_ = false;
  }

  public static final int EXCHANGE_STRATEGY_FIELD_NUMBER = 2;
  private StrategyDefinition2$ExchangeStrategy exchangeStrategy_;
  @Override
  public boolean hasExchangeStrategy() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @Override
  public StrategyDefinition2$ExchangeStrategy getExchangeStrategy() {
    return exchangeStrategy_ == null ? StrategyDefinition2$ExchangeStrategy.getDefaultInstance() : exchangeStrategy_;
  }
  final void setExchangeStrategy(StrategyDefinition2$ExchangeStrategy value) {
    value.getClass();
    exchangeStrategy_ = value;
    bitField0_ |= 0x00000002;
  }
  @SuppressWarnings("ReferenceEquality")
  final void mergeExchangeStrategy(StrategyDefinition2$ExchangeStrategy value) {
    value.getClass();
    if (exchangeStrategy_ != null &&
        exchangeStrategy_ != StrategyDefinition2$ExchangeStrategy.getDefaultInstance()) {
      exchangeStrategy_ =
        (StrategyDefinition2$ExchangeStrategy) ((StrategyDefinition2$ExchangeStrategy$Builder) StrategyDefinition2$ExchangeStrategy.newBuilder(exchangeStrategy_).mergeFrom(value)).buildPartial();
    } else {
      exchangeStrategy_ = value;
    }
    bitField0_ |= 0x00000002;
  }
  final void clearExchangeStrategy() {
    exchangeStrategy_ = null;
    bitField0_ = (bitField0_ & ~0x00000002);
  }

  public static final int TICK_SIZE_FIELD_NUMBER = 3;
  private double tickSize_;
  @Override
  public boolean hasTickSize() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @Override
  public double getTickSize() {
    return tickSize_;
  }
  final void setTickSize(double value) {
    bitField0_ |= 0x00000004;
    tickSize_ = value;
  }
  final void clearTickSize() {
    bitField0_ &= ~0x00000004;
    tickSize_ = 0D;
  }

  public static final int PRICE_OFFSET_FIELD_NUMBER = 4;
  private double priceOffset_;
  @Override
  public boolean hasPriceOffset() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @Override
  public double getPriceOffset() {
    return priceOffset_;
  }
  final void setPriceOffset(double value) {
    bitField0_ |= 0x00000008;
    priceOffset_ = value;
  }
  final void clearPriceOffset() {
    bitField0_ &= ~0x00000008;
    priceOffset_ = 0D;
  }

  public static final int ROUND_LEG_MODE_FIELD_NUMBER = 5;
  private int roundLegMode_;
  @Override
  public boolean hasRoundLegMode() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  @Override
  public int getRoundLegMode() {
    return roundLegMode_;
  }
  final void setRoundLegMode(int value) {
    bitField0_ |= 0x00000010;
    roundLegMode_ = value;
  }
  final void clearRoundLegMode() {
    bitField0_ &= ~0x00000010;
    roundLegMode_ = 0;
  }

  public static final int NODE_INDEX_FIELD_NUMBER = 6;
  private int nodeIndex_;
  @Override
  public boolean hasNodeIndex() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  @Override
  public int getNodeIndex() {
    return nodeIndex_;
  }
  final void setNodeIndex(int value) {
    bitField0_ |= 0x00000020;
    nodeIndex_ = value;
  }
  final void clearNodeIndex() {
    bitField0_ &= ~0x00000020;
    nodeIndex_ = 0;
  }

  public static final int NODE_DEFINITIONS_FIELD_NUMBER = 7;
  private ProtobufList nodeDefinitions_;
  @Override
  public List getNodeDefinitionsList() {
    return nodeDefinitions_;
  }
  public List getNodeDefinitionsOrBuilderList() {
    return nodeDefinitions_;
  }
  @Override
  public int getNodeDefinitionsCount() {
    return nodeDefinitions_.size();
  }
  @Override
  public StrategyDefinition2$StrategyNodeDefinition getNodeDefinitions(int index) {
    return (StrategyDefinition2$StrategyNodeDefinition) nodeDefinitions_.get(index);
  }
  public StrategyDefinition2$StrategyNodeDefinitionOrBuilder getNodeDefinitionsOrBuilder(
      int index) {
    return (StrategyDefinition2$StrategyNodeDefinitionOrBuilder) nodeDefinitions_.get(index);
  }
  // Replaces a shared immutable list with a private mutable copy before any change.
  private void ensureNodeDefinitionsIsMutable() {
    ProtobufList tmp = nodeDefinitions_;
    if (!tmp.isModifiable()) {
      nodeDefinitions_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  final void setNodeDefinitions(
      int index, StrategyDefinition2$StrategyNodeDefinition value) {
    value.getClass();
    ensureNodeDefinitionsIsMutable();
    nodeDefinitions_.set(index, value);
  }
  final void addNodeDefinitions(StrategyDefinition2$StrategyNodeDefinition value) {
    value.getClass();
    ensureNodeDefinitionsIsMutable();
    nodeDefinitions_.add(value);
  }
  final void addNodeDefinitions(
      int index, StrategyDefinition2$StrategyNodeDefinition value) {
    value.getClass();
    ensureNodeDefinitionsIsMutable();
    nodeDefinitions_.add(index, value);
  }
  final void addAllNodeDefinitions(
      Iterable values) {
    ensureNodeDefinitionsIsMutable();
    AbstractMessageLite.addAll(
        values, nodeDefinitions_);
  }
  final void clearNodeDefinitions() {
    nodeDefinitions_ = emptyProtobufList();
  }
  final void removeNodeDefinitions(int index) {
    ensureNodeDefinitionsIsMutable();
    nodeDefinitions_.remove(index);
  }

  public static final int USER_DESCRIPTION_FIELD_NUMBER = 8;
  private String userDescription_;
  @Override
  public boolean hasUserDescription() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  @Override
  public String getUserDescription() {
    return userDescription_;
  }
  @Override
  public ByteString
      getUserDescriptionBytes() {
    return ByteString.copyFromUtf8(userDescription_);
  }
  final void setUserDescription(
      String value) {
    value.getClass();
    bitField0_ |= 0x00000040;
    userDescription_ = value;
  }
  final void clearUserDescription() {
    bitField0_ &= ~0x00000040;
    userDescription_ = getDefaultInstance().getUserDescription();
  }
  final void setUserDescriptionBytes(
      ByteString value) {
    userDescription_ = value.toStringUtf8();
    bitField0_ |= 0x00000040;
  }

  public static StrategyDefinition2$StrategyDefinition parseFrom(
      ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static StrategyDefinition2$StrategyDefinition parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static StrategyDefinition2$StrategyDefinition parseFrom(
      ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static StrategyDefinition2$StrategyDefinition parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static StrategyDefinition2$StrategyDefinition parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static StrategyDefinition2$StrategyDefinition parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static StrategyDefinition2$StrategyDefinition parseFrom(InputStream input) throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static StrategyDefinition2$StrategyDefinition parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static StrategyDefinition2$StrategyDefinition parseDelimitedFrom(InputStream input) throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static StrategyDefinition2$StrategyDefinition parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static StrategyDefinition2$StrategyDefinition parseFrom(
      CodedInputStream input) throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static StrategyDefinition2$StrategyDefinition parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static StrategyDefinition2$StrategyDefinition$Builder newBuilder() {
    return (StrategyDefinition2$StrategyDefinition$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static StrategyDefinition2$StrategyDefinition$Builder newBuilder(StrategyDefinition2$StrategyDefinition prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new StrategyDefinition2$StrategyDefinition();
      }
      case NEW_BUILDER: {
        return new StrategyDefinition2$StrategyDefinition$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {
          "bitField0_",
          "aggregation_",
          "exchangeStrategy_",
          "tickSize_",
          "priceOffset_",
          "roundLegMode_",
          "nodeIndex_",
          "nodeDefinitions_",
          StrategyDefinition2$StrategyNodeDefinition.class,
          "userDescription_",
        };
        // Encoded field layout read by the protobuf lite runtime.
        String info =
            "\u0001\b\u0000\u0001\u0001\b\b\u0000\u0001\u0002\u0001\u1007\u0000\u0002\u1009\u0001\u0003" +
            "\u1000\u0002\u0004\u1000\u0003\u0005\u100b\u0004\u0006\u150b\u0005\u0007\u041b\b\u1008" +
            "\u0006";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (StrategyDefinition2$StrategyDefinition.class) {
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


  public static StrategyDefinition2$StrategyDefinition getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  // 2 means not yet computed; otherwise 0 or 1.
  private byte memoizedIsInitialized = 2;

  static {
    StrategyDefinition2$StrategyDefinition defaultInstance = new StrategyDefinition2$StrategyDefinition();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      StrategyDefinition2$StrategyDefinition.class, defaultInstance);
  }


  static final StrategyDefinition2$StrategyDefinition DEFAULT_INSTANCE;
  private static volatile Parser PARSER;
}
