package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 * MarketYields is a structure that contains a set of yield data for different prices.
 * </pre>
 */
public final class MarketData2$MarketYields extends GeneratedMessageLite
    implements MarketData2$MarketYieldsOrBuilder {
  private MarketData2$MarketYields() {
  }
  private int bitField0_;
  public static final int YIELD_OF_OPEN_PRICE_FIELD_NUMBER = 1;
  private double yieldOfOpenPrice_;
  /**
   * <pre>
   * Yield of Open price
   * </pre>
   *
   * <code>optional double yield_of_open_price = 1;</code>
   */
  @java.lang.Override
  public boolean hasYieldOfOpenPrice() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <pre>
   * Yield of Open price
   * </pre>
   *
   * <code>optional double yield_of_open_price = 1;</code>
   */
  @java.lang.Override
  public double getYieldOfOpenPrice() {
    return yieldOfOpenPrice_;
  }
  /**
   * <pre>
   * Yield of Open price
   * </pre>
   *
   * <code>optional double yield_of_open_price = 1;</code>
   */
  final void setYieldOfOpenPrice(double value) {
    bitField0_ |= 0x00000001;
    yieldOfOpenPrice_ = value;
  }
  /**
   * <pre>
   * Yield of Open price
   * </pre>
   *
   * <code>optional double yield_of_open_price = 1;</code>
   */
  final void clearYieldOfOpenPrice() {
    bitField0_ = (bitField0_ & ~0x00000001);
    yieldOfOpenPrice_ = 0D;
  }

  public static final int YIELD_OF_HIGH_PRICE_FIELD_NUMBER = 2;
  private double yieldOfHighPrice_;
  /**
   * <pre>
   * Yield of high price
   * </pre>
   *
   * <code>optional double yield_of_high_price = 2;</code>
   */
  @java.lang.Override
  public boolean hasYieldOfHighPrice() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <pre>
   * Yield of high price
   * </pre>
   *
   * <code>optional double yield_of_high_price = 2;</code>
   */
  @java.lang.Override
  public double getYieldOfHighPrice() {
    return yieldOfHighPrice_;
  }
  /**
   * <pre>
   * Yield of high price
   * </pre>
   *
   * <code>optional double yield_of_high_price = 2;</code>
   */
  final void setYieldOfHighPrice(double value) {
    bitField0_ |= 0x00000002;
    yieldOfHighPrice_ = value;
  }
  /**
   * <pre>
   * Yield of high price
   * </pre>
   *
   * <code>optional double yield_of_high_price = 2;</code>
   */
  final void clearYieldOfHighPrice() {
    bitField0_ = (bitField0_ & ~0x00000002);
    yieldOfHighPrice_ = 0D;
  }

  public static final int YIELD_OF_LOW_PRICE_FIELD_NUMBER = 3;
  private double yieldOfLowPrice_;
  /**
   * <pre>
   * Yield of low price
   * </pre>
   *
   * <code>optional double yield_of_low_price = 3;</code>
   */
  @java.lang.Override
  public boolean hasYieldOfLowPrice() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <pre>
   * Yield of low price
   * </pre>
   *
   * <code>optional double yield_of_low_price = 3;</code>
   */
  @java.lang.Override
  public double getYieldOfLowPrice() {
    return yieldOfLowPrice_;
  }
  /**
   * <pre>
   * Yield of low price
   * </pre>
   *
   * <code>optional double yield_of_low_price = 3;</code>
   */
  final void setYieldOfLowPrice(double value) {
    bitField0_ |= 0x00000004;
    yieldOfLowPrice_ = value;
  }
  /**
   * <pre>
   * Yield of low price
   * </pre>
   *
   * <code>optional double yield_of_low_price = 3;</code>
   */
  final void clearYieldOfLowPrice() {
    bitField0_ = (bitField0_ & ~0x00000004);
    yieldOfLowPrice_ = 0D;
  }

  public static final int YIELD_OF_LAST_PRICE_FIELD_NUMBER = 4;
  private double yieldOfLastPrice_;
  /**
   * <pre>
   * Yield of last price
   * </pre>
   *
   * <code>optional double yield_of_last_price = 4;</code>
   */
  @java.lang.Override
  public boolean hasYieldOfLastPrice() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * <pre>
   * Yield of last price
   * </pre>
   *
   * <code>optional double yield_of_last_price = 4;</code>
   */
  @java.lang.Override
  public double getYieldOfLastPrice() {
    return yieldOfLastPrice_;
  }
  /**
   * <pre>
   * Yield of last price
   * </pre>
   *
   * <code>optional double yield_of_last_price = 4;</code>
   */
  final void setYieldOfLastPrice(double value) {
    bitField0_ |= 0x00000008;
    yieldOfLastPrice_ = value;
  }
  /**
   * <pre>
   * Yield of last price
   * </pre>
   *
   * <code>optional double yield_of_last_price = 4;</code>
   */
  final void clearYieldOfLastPrice() {
    bitField0_ = (bitField0_ & ~0x00000008);
    yieldOfLastPrice_ = 0D;
  }

  public static final int YIELD_OF_YESTERDAY_SETTLEMENT_FIELD_NUMBER = 5;
  private double yieldOfYesterdaySettlement_;
  /**
   * <pre>
   * Yield of yesterday's settlement
   * </pre>
   *
   * <code>optional double yield_of_yesterday_settlement = 5;</code>
   */
  @java.lang.Override
  public boolean hasYieldOfYesterdaySettlement() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * <pre>
   * Yield of yesterday's settlement
   * </pre>
   *
   * <code>optional double yield_of_yesterday_settlement = 5;</code>
   */
  @java.lang.Override
  public double getYieldOfYesterdaySettlement() {
    return yieldOfYesterdaySettlement_;
  }
  /**
   * <pre>
   * Yield of yesterday's settlement
   * </pre>
   *
   * <code>optional double yield_of_yesterday_settlement = 5;</code>
   */
  final void setYieldOfYesterdaySettlement(double value) {
    bitField0_ |= 0x00000010;
    yieldOfYesterdaySettlement_ = value;
  }
  /**
   * <pre>
   * Yield of yesterday's settlement
   * </pre>
   *
   * <code>optional double yield_of_yesterday_settlement = 5;</code>
   */
  final void clearYieldOfYesterdaySettlement() {
    bitField0_ = (bitField0_ & ~0x00000010);
    yieldOfYesterdaySettlement_ = 0D;
  }

  public static final int YIELD_OF_YESTERDAY_LAST_FIELD_NUMBER = 6;
  private double yieldOfYesterdayLast_;
  /**
   * <pre>
   * Yield of yesterday's last price
   * </pre>
   *
   * <code>optional double yield_of_yesterday_last = 6;</code>
   */
  @java.lang.Override
  public boolean hasYieldOfYesterdayLast() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  /**
   * <pre>
   * Yield of yesterday's last price
   * </pre>
   *
   * <code>optional double yield_of_yesterday_last = 6;</code>
   */
  @java.lang.Override
  public double getYieldOfYesterdayLast() {
    return yieldOfYesterdayLast_;
  }
  /**
   * <pre>
   * Yield of yesterday's last price
   * </pre>
   *
   * <code>optional double yield_of_yesterday_last = 6;</code>
   */
  final void setYieldOfYesterdayLast(double value) {
    bitField0_ |= 0x00000020;
    yieldOfYesterdayLast_ = value;
  }
  /**
   * <pre>
   * Yield of yesterday's last price
   * </pre>
   *
   * <code>optional double yield_of_yesterday_last = 6;</code>
   */
  final void clearYieldOfYesterdayLast() {
    bitField0_ = (bitField0_ & ~0x00000020);
    yieldOfYesterdayLast_ = 0D;
  }

  public static final int YIELD_OF_INDICATIVE_OPEN_FIELD_NUMBER = 7;
  private double yieldOfIndicativeOpen_;
  /**
   * <pre>
   * Yield of indicative open price
   * </pre>
   *
   * <code>optional double yield_of_indicative_open = 7;</code>
   */
  @java.lang.Override
  public boolean hasYieldOfIndicativeOpen() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  /**
   * <pre>
   * Yield of indicative open price
   * </pre>
   *
   * <code>optional double yield_of_indicative_open = 7;</code>
   */
  @java.lang.Override
  public double getYieldOfIndicativeOpen() {
    return yieldOfIndicativeOpen_;
  }
  /**
   * <pre>
   * Yield of indicative open price
   * </pre>
   *
   * <code>optional double yield_of_indicative_open = 7;</code>
   */
  final void setYieldOfIndicativeOpen(double value) {
    bitField0_ |= 0x00000040;
    yieldOfIndicativeOpen_ = value;
  }
  /**
   * <pre>
   * Yield of indicative open price
   * </pre>
   *
   * <code>optional double yield_of_indicative_open = 7;</code>
   */
  final void clearYieldOfIndicativeOpen() {
    bitField0_ = (bitField0_ & ~0x00000040);
    yieldOfIndicativeOpen_ = 0D;
  }

  public static final int YIELD_OF_SETTLEMENT_FIELD_NUMBER = 8;
  private double yieldOfSettlement_;
  /**
   * <pre>
   * Yield of settlement
   * </pre>
   *
   * <code>optional double yield_of_settlement = 8;</code>
   */
  @java.lang.Override
  public boolean hasYieldOfSettlement() {
    return ((bitField0_ & 0x00000080) != 0);
  }
  /**
   * <pre>
   * Yield of settlement
   * </pre>
   *
   * <code>optional double yield_of_settlement = 8;</code>
   */
  @java.lang.Override
  public double getYieldOfSettlement() {
    return yieldOfSettlement_;
  }
  /**
   * <pre>
   * Yield of settlement
   * </pre>
   *
   * <code>optional double yield_of_settlement = 8;</code>
   */
  final void setYieldOfSettlement(double value) {
    bitField0_ |= 0x00000080;
    yieldOfSettlement_ = value;
  }
  /**
   * <pre>
   * Yield of settlement
   * </pre>
   *
   * <code>optional double yield_of_settlement = 8;</code>
   */
  final void clearYieldOfSettlement() {
    bitField0_ = (bitField0_ & ~0x00000080);
    yieldOfSettlement_ = 0D;
  }

  public static MarketData2$MarketYields parseFrom(
      ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$MarketYields parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$MarketYields parseFrom(
      ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$MarketYields parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$MarketYields parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$MarketYields parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$MarketYields parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MarketData2$MarketYields parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MarketData2$MarketYields parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static MarketData2$MarketYields parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MarketData2$MarketYields parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MarketData2$MarketYields parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static MarketData2$MarketYields$Builder newBuilder() {
    return (MarketData2$MarketYields$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static MarketData2$MarketYields$Builder newBuilder(MarketData2$MarketYields prototype) {
    return (MarketData2$MarketYields$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new MarketData2$MarketYields();
      }
      case NEW_BUILDER: {
        return new MarketData2$MarketYields$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "yieldOfOpenPrice_",
            "yieldOfHighPrice_",
            "yieldOfLowPrice_",
            "yieldOfLastPrice_",
            "yieldOfYesterdaySettlement_",
            "yieldOfYesterdayLast_",
            "yieldOfIndicativeOpen_",
            "yieldOfSettlement_",
          };
          java.lang.String info =
              "\u0001\b\u0000\u0001\u0001\b\b\u0000\u0000\u0000\u0001\u1000\u0000\u0002\u1000\u0001" +
              "\u0003\u1000\u0002\u0004\u1000\u0003\u0005\u1000\u0004\u0006\u1000\u0005\u0007\u1000" +
              "\u0006\b\u1000\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (MarketData2$MarketYields.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser(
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


  static final MarketData2$MarketYields DEFAULT_INSTANCE;
  static {
    MarketData2$MarketYields defaultInstance = new MarketData2$MarketYields();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      MarketData2$MarketYields.class, defaultInstance);
  }

  public static MarketData2$MarketYields getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser PARSER;

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
