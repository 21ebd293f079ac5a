package com.gartelix.webapi2;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Market state information.
 */
public final class MarketData2$MarketState extends GeneratedMessageLite<MarketData2$MarketState, MarketData2$MarketState$Builder> implements
        MarketData2$MarketStateOrBuilder {
  private MarketData2$MarketState() {
    exchangeSpecifics_ = emptyProtobufList();
  }
  private int bitField0_;
  public static final int TRADING_STATE_FIELD_NUMBER = 1;
  private MarketData2$TradingState tradingState_;

  @java.lang.Override
  public boolean hasTradingState() {
    return ((bitField0_ & 0x00000001) != 0);
  }

  @java.lang.Override
  public MarketData2$TradingState getTradingState() {
    return tradingState_ == null ? MarketData2$TradingState.getDefaultInstance() : tradingState_;
  }

  final void setTradingState(MarketData2$TradingState value) {
    value.getClass();
    this.tradingState_ = value;
    bitField0_ |= 0x00000001;
  }

  @java.lang.SuppressWarnings({"ReferenceEquality"})
  final void mergeTradingState(MarketData2$TradingState value) {
    value.getClass();
    if (tradingState_ != null &&
        tradingState_ != MarketData2$TradingState.getDefaultInstance()) {
      tradingState_ =
        MarketData2$TradingState.newBuilder(tradingState_).mergeFrom(value).buildPartial();
    } else {
      tradingState_ = value;
    }
    bitField0_ |= 0x00000001;
  }

  final void clearTradingState() {
    tradingState_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  public static final int EXCHANGE_SPECIFICS_FIELD_NUMBER = 2;
  private ProtobufList exchangeSpecifics_;

  @java.lang.Override
  public List getExchangeSpecificsList() {
    return exchangeSpecifics_;
  }

  public List getExchangeSpecificsOrBuilderList() {
    return exchangeSpecifics_;
  }

  @java.lang.Override
  public int getExchangeSpecificsCount() {
    return exchangeSpecifics_.size();
  }

  @java.lang.Override
  public MarketData2$ExchangeSpecificMarketState getExchangeSpecifics(int index) {
    return (MarketData2$ExchangeSpecificMarketState) exchangeSpecifics_.get(index);
  }

  public MarketData2$ExchangeSpecificMarketStateOrBuilder getExchangeSpecificsOrBuilder(
      int index) {
    return (MarketData2$ExchangeSpecificMarketStateOrBuilder) exchangeSpecifics_.get(index);
  }
  private void ensureExchangeSpecificsIsMutable() {
    ProtobufList tmp = exchangeSpecifics_;
    if (!tmp.isModifiable()) {
      exchangeSpecifics_ =
          GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  final void setExchangeSpecifics(
      int index, MarketData2$ExchangeSpecificMarketState value) {
    value.getClass();
  ensureExchangeSpecificsIsMutable();
    exchangeSpecifics_.set(index, value);
  }
  final void addExchangeSpecifics(MarketData2$ExchangeSpecificMarketState value) {
    value.getClass();
  ensureExchangeSpecificsIsMutable();
    exchangeSpecifics_.add(value);
  }
  final void addExchangeSpecifics(
      int index, MarketData2$ExchangeSpecificMarketState value) {
    value.getClass();
  ensureExchangeSpecificsIsMutable();
    exchangeSpecifics_.add(index, value);
  }
  final void addAllExchangeSpecifics(
      Iterable values) {
    ensureExchangeSpecificsIsMutable();
    AbstractMessageLite.addAll(
        values, exchangeSpecifics_);
  }
  final void clearExchangeSpecifics() {
    exchangeSpecifics_ = emptyProtobufList();
  }
  final void removeExchangeSpecifics(int index) {
    ensureExchangeSpecificsIsMutable();
    exchangeSpecifics_.remove(index);
  }

  static final MarketData2$MarketState DEFAULT_INSTANCE;
  static {
    MarketData2$MarketState defaultInstance = new MarketData2$MarketState();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      MarketData2$MarketState.class, defaultInstance);
  }

  public static MarketData2$MarketState getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static MarketData2$MarketState parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$MarketState parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$MarketState parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$MarketState parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$MarketState parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$MarketState parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$MarketState parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MarketData2$MarketState parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MarketData2$MarketState parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static MarketData2$MarketState parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MarketData2$MarketState parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MarketData2$MarketState parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static MarketData2$MarketState$Builder newBuilder() {
    return (MarketData2$MarketState$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static MarketData2$MarketState$Builder newBuilder(MarketData2$MarketState prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new MarketData2$MarketState();
      }
      case NEW_BUILDER: {
        return new MarketData2$MarketState$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "tradingState_",
            "exchangeSpecifics_",
            MarketData2$ExchangeSpecificMarketState.class,
          };
          // Field layout read by the protobuf lite runtime.
          java.lang.String info =
              "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u1009\u0000\u0002" +
              "\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (MarketData2$MarketState.class) {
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
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static volatile Parser PARSER;

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
