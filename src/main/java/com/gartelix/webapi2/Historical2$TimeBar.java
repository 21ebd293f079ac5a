package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Historical2$TimeBar extends
    GeneratedMessageLite<Historical2$TimeBar, Historical2$TimeBar$Builder> implements
    Historical2$TimeBarOrBuilder {
  private Historical2$TimeBar() {
  }
  private int bitField0_;
  public static final int BAR_UTC_TIME_FIELD_NUMBER = 1;
  private long barUtcTime_;
  /**
   * <pre>
   *  UTC time.
   * </pre>
   */
  @java.lang.Override
  public boolean hasBarUtcTime() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <pre>
   *  UTC time.
   * </pre>
   */
  @java.lang.Override
  public long getBarUtcTime() {
    return barUtcTime_;
  }
  /**
   * <pre>
   *  UTC time.
   * </pre>
   */
  final void setBarUtcTime(long value) {
    bitField0_ |= 0x00000001;
    barUtcTime_ = value;
  }
  /**
   * <pre>
   *  UTC time.
   * </pre>
   */
  final void clearBarUtcTime() {
    bitField0_ = (bitField0_ & ~0x00000001);
    barUtcTime_ = 0L;
  }

  public static final int SCALED_OPEN_PRICE_FIELD_NUMBER = 2;
  private int scaledOpenPrice_;
  /**
   * <pre>
   *  Scaled open price.
   * </pre>
   */
  @java.lang.Override
  public boolean hasScaledOpenPrice() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <pre>
   *  Scaled open price.
   * </pre>
   */
  @java.lang.Override
  public int getScaledOpenPrice() {
    return scaledOpenPrice_;
  }
  /**
   * <pre>
   *  Scaled open price.
   * </pre>
   */
  final void setScaledOpenPrice(int value) {
    bitField0_ |= 0x00000002;
    scaledOpenPrice_ = value;
  }
  /**
   * <pre>
   *  Scaled open price.
   * </pre>
   */
  final void clearScaledOpenPrice() {
    bitField0_ = (bitField0_ & ~0x00000002);
    scaledOpenPrice_ = 0;
  }

  public static final int SCALED_HIGH_PRICE_FIELD_NUMBER = 3;
  private int scaledHighPrice_;
  /**
   * <pre>
   *  Scaled high price.
   * </pre>
   */
  @java.lang.Override
  public boolean hasScaledHighPrice() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <pre>
   *  Scaled high price.
   * </pre>
   */
  @java.lang.Override
  public int getScaledHighPrice() {
    return scaledHighPrice_;
  }
  /**
   * <pre>
   *  Scaled high price.
   * </pre>
   */
  final void setScaledHighPrice(int value) {
    bitField0_ |= 0x00000004;
    scaledHighPrice_ = value;
  }
  /**
   * <pre>
   *  Scaled high price.
   * </pre>
   */
  final void clearScaledHighPrice() {
    bitField0_ = (bitField0_ & ~0x00000004);
    scaledHighPrice_ = 0;
  }

  public static final int SCALED_LOW_PRICE_FIELD_NUMBER = 4;
  private int scaledLowPrice_;
  /**
   * <pre>
   *  Scaled low price.
   * </pre>
   */
  @java.lang.Override
  public boolean hasScaledLowPrice() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * <pre>
   *  Scaled low price.
   * </pre>
   */
  @java.lang.Override
  public int getScaledLowPrice() {
    return scaledLowPrice_;
  }
  /**
   * <pre>
   *  Scaled low price.
   * </pre>
   */
  final void setScaledLowPrice(int value) {
    bitField0_ |= 0x00000008;
    scaledLowPrice_ = value;
  }
  /**
   * <pre>
   *  Scaled low price.
   * </pre>
   */
  final void clearScaledLowPrice() {
    bitField0_ = (bitField0_ & ~0x00000008);
    scaledLowPrice_ = 0;
  }

  public static final int SCALED_CLOSE_PRICE_FIELD_NUMBER = 5;
  private int scaledClosePrice_;
  /**
   * <pre>
   *  Scaled close price.
   * </pre>
   */
  @java.lang.Override
  public boolean hasScaledClosePrice() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * <pre>
   *  Scaled close price.
   * </pre>
   */
  @java.lang.Override
  public int getScaledClosePrice() {
    return scaledClosePrice_;
  }
  /**
   * <pre>
   *  Scaled close price.
   * </pre>
   */
  final void setScaledClosePrice(int value) {
    bitField0_ |= 0x00000010;
    scaledClosePrice_ = value;
  }
  /**
   * <pre>
   *  Scaled close price.
   * </pre>
   */
  final void clearScaledClosePrice() {
    bitField0_ = (bitField0_ & ~0x00000010);
    scaledClosePrice_ = 0;
  }

  public static final int SCALED_VOLUME_FIELD_NUMBER = 6;
  private long scaledVolume_;
  /**
   * <pre>
   *  Scaled volume.
   * </pre>
   */
  @java.lang.Override
  public boolean hasScaledVolume() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  /**
   * <pre>
   *  Scaled volume.
   * </pre>
   */
  @java.lang.Override
  public long getScaledVolume() {
    return scaledVolume_;
  }
  /**
   * <pre>
   *  Scaled volume.
   * </pre>
   */
  final void setScaledVolume(long value) {
    bitField0_ |= 0x00000020;
    scaledVolume_ = value;
  }
  /**
   * <pre>
   *  Scaled volume.
   * </pre>
   */
  final void clearScaledVolume() {
    bitField0_ = (bitField0_ & ~0x00000020);
    scaledVolume_ = 0L;
  }

  public static final int TRADE_DATE_FIELD_NUMBER = 7;
  private long tradeDate_;
  /**
   * <pre>
   *  Trade date.
   * </pre>
   */
  @java.lang.Override
  public boolean hasTradeDate() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  /**
   * <pre>
   *  Trade date.
   * </pre>
   */
  @java.lang.Override
  public long getTradeDate() {
    return tradeDate_;
  }
  /**
   * <pre>
   *  Trade date.
   * </pre>
   */
  final void setTradeDate(long value) {
    bitField0_ |= 0x00000040;
    tradeDate_ = value;
  }
  /**
   * <pre>
   *  Trade date.
   * </pre>
   */
  final void clearTradeDate() {
    bitField0_ = (bitField0_ & ~0x00000040);
    tradeDate_ = 0L;
  }

  public static final int SCALED_COMMODITY_VOLUME_FIELD_NUMBER = 8;
  private long scaledCommodityVolume_;
  /**
   * <pre>
   *  Scaled commodity volume.
   * </pre>
   */
  @java.lang.Override
  public boolean hasScaledCommodityVolume() {
    return ((bitField0_ & 0x00000080) != 0);
  }
  /**
   * <pre>
   *  Scaled commodity volume.
   * </pre>
   */
  @java.lang.Override
  public long getScaledCommodityVolume() {
    return scaledCommodityVolume_;
  }
  /**
   * <pre>
   *  Scaled commodity volume.
   * </pre>
   */
  final void setScaledCommodityVolume(long value) {
    bitField0_ |= 0x00000080;
    scaledCommodityVolume_ = value;
  }
  /**
   * <pre>
   *  Scaled commodity volume.
   * </pre>
   */
  final void clearScaledCommodityVolume() {
    bitField0_ = (bitField0_ & ~0x00000080);
    scaledCommodityVolume_ = 0L;
  }

  public static final int SCALED_OPEN_INTEREST_FIELD_NUMBER = 9;
  private long scaledOpenInterest_;
  /**
   * <pre>
   *  Scaled open interest.
   * </pre>
   */
  @java.lang.Override
  public boolean hasScaledOpenInterest() {
    return ((bitField0_ & 0x00000100) != 0);
  }
  /**
   * <pre>
   *  Scaled open interest.
   * </pre>
   */
  @java.lang.Override
  public long getScaledOpenInterest() {
    return scaledOpenInterest_;
  }
  /**
   * <pre>
   *  Scaled open interest.
   * </pre>
   */
  final void setScaledOpenInterest(long value) {
    bitField0_ |= 0x00000100;
    scaledOpenInterest_ = value;
  }
  /**
   * <pre>
   *  Scaled open interest.
   * </pre>
   */
  final void clearScaledOpenInterest() {
    bitField0_ = (bitField0_ & ~0x00000100);
    scaledOpenInterest_ = 0L;
  }

  public static final int SCALED_COMMODITY_OPEN_INTEREST_FIELD_NUMBER = 10;
  private long scaledCommodityOpenInterest_;
  /**
   * <pre>
   *  Scaled commodity open interest.
   * </pre>
   */
  @java.lang.Override
  public boolean hasScaledCommodityOpenInterest() {
    return ((bitField0_ & 0x00000200) != 0);
  }
  /**
   * <pre>
   *  Scaled commodity open interest.
   * </pre>
   */
  @java.lang.Override
  public long getScaledCommodityOpenInterest() {
    return scaledCommodityOpenInterest_;
  }
  /**
   * <pre>
   *  Scaled commodity open interest.
   * </pre>
   */
  final void setScaledCommodityOpenInterest(long value) {
    bitField0_ |= 0x00000200;
    scaledCommodityOpenInterest_ = value;
  }
  /**
   * <pre>
   *  Scaled commodity open interest.
   * </pre>
   */
  final void clearScaledCommodityOpenInterest() {
    bitField0_ = (bitField0_ & ~0x00000200);
    scaledCommodityOpenInterest_ = 0L;
  }

  public static final int SCALED_SETTLEMENT_PRICE_FIELD_NUMBER = 11;
  private int scaledSettlementPrice_;
  /**
   * <pre>
   *  Scaled settlement price.
   * </pre>
   */
  @java.lang.Override
  public boolean hasScaledSettlementPrice() {
    return ((bitField0_ & 0x00000400) != 0);
  }
  /**
   * <pre>
   *  Scaled settlement price.
   * </pre>
   */
  @java.lang.Override
  public int getScaledSettlementPrice() {
    return scaledSettlementPrice_;
  }
  /**
   * <pre>
   *  Scaled settlement price.
   * </pre>
   */
  final void setScaledSettlementPrice(int value) {
    bitField0_ |= 0x00000400;
    scaledSettlementPrice_ = value;
  }
  /**
   * <pre>
   *  Scaled settlement price.
   * </pre>
   */
  final void clearScaledSettlementPrice() {
    bitField0_ = (bitField0_ & ~0x00000400);
    scaledSettlementPrice_ = 0;
  }

  public static final int TICK_VOLUME_FIELD_NUMBER = 12;
  private long tickVolume_;
  /**
   * <pre>
   *  Tick volume.
   * </pre>
   */
  @java.lang.Override
  public boolean hasTickVolume() {
    return ((bitField0_ & 0x00000800) != 0);
  }
  /**
   * <pre>
   *  Tick volume.
   * </pre>
   */
  @java.lang.Override
  public long getTickVolume() {
    return tickVolume_;
  }
  /**
   * <pre>
   *  Tick volume.
   * </pre>
   */
  final void setTickVolume(long value) {
    bitField0_ |= 0x00000800;
    tickVolume_ = value;
  }
  /**
   * <pre>
   *  Tick volume.
   * </pre>
   */
  final void clearTickVolume() {
    bitField0_ = (bitField0_ & ~0x00000800);
    tickVolume_ = 0L;
  }

  public static final int COMMODITY_TICK_VOLUME_FIELD_NUMBER = 13;
  private long commodityTickVolume_;
  /**
   * <pre>
   *  Commodity tick volume.
   * </pre>
   */
  @java.lang.Override
  public boolean hasCommodityTickVolume() {
    return ((bitField0_ & 0x00001000) != 0);
  }
  /**
   * <pre>
   *  Commodity tick volume.
   * </pre>
   */
  @java.lang.Override
  public long getCommodityTickVolume() {
    return commodityTickVolume_;
  }
  /**
   * <pre>
   *  Commodity tick volume.
   * </pre>
   */
  final void setCommodityTickVolume(long value) {
    bitField0_ |= 0x00001000;
    commodityTickVolume_ = value;
  }
  /**
   * <pre>
   *  Commodity tick volume.
   * </pre>
   */
  final void clearCommodityTickVolume() {
    bitField0_ = (bitField0_ & ~0x00001000);
    commodityTickVolume_ = 0L;
  }

  public static final int CONTINUATION_SEGMENT_FIELD_NUMBER = 14;
  private Historical2$ContinuationSegment continuationSegment_;
  /**
   * <pre>
   *  Continuation segment part of the time bar.
   * </pre>
   */
  @java.lang.Override
  public boolean hasContinuationSegment() {
    return ((bitField0_ & 0x00002000) != 0);
  }
  /**
   * <pre>
   *  Continuation segment part of the time bar.
   * </pre>
   */
  @java.lang.Override
  public Historical2$ContinuationSegment getContinuationSegment() {
    return continuationSegment_ == null ? Historical2$ContinuationSegment.getDefaultInstance() : continuationSegment_;
  }
  /**
   * <pre>
   *  Continuation segment part of the time bar.
   * </pre>
   */
  final void setContinuationSegment(Historical2$ContinuationSegment value) {
    value.getClass();
  continuationSegment_ = value;
    bitField0_ |= 0x00002000;
  }
  /**
   * <pre>
   *  Continuation segment part of the time bar.
   * </pre>
   */
  @SuppressWarnings("ReferenceEquality")
  final void mergeContinuationSegment(Historical2$ContinuationSegment value) {
    value.getClass();
  if (continuationSegment_ != null &&
        continuationSegment_ != Historical2$ContinuationSegment.getDefaultInstance()) {
      continuationSegment_ =
        Historical2$ContinuationSegment.newBuilder(continuationSegment_).mergeFrom(value).buildPartial();
    } else {
      continuationSegment_ = value;
    }
    bitField0_ |= 0x00002000;
  }
  /**
   * <pre>
   *  Continuation segment part of the time bar.
   * </pre>
   */
  final void clearContinuationSegment() {  continuationSegment_ = null;
    bitField0_ = (bitField0_ & ~0x00002000);
  }

  public static Historical2$TimeBar parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Historical2$TimeBar parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$TimeBar parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Historical2$TimeBar parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$TimeBar parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Historical2$TimeBar parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$TimeBar parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Historical2$TimeBar parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Historical2$TimeBar parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Historical2$TimeBar parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Historical2$TimeBar parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Historical2$TimeBar parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Historical2$TimeBar$Builder newBuilder() {
    return (Historical2$TimeBar$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Historical2$TimeBar$Builder newBuilder(Historical2$TimeBar prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  private byte memoizedIsInitialized = 2;

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Historical2$TimeBar();
      }
      case NEW_BUILDER: {
        return new Historical2$TimeBar$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "barUtcTime_",
            "scaledOpenPrice_",
            "scaledHighPrice_",
            "scaledLowPrice_",
            "scaledClosePrice_",
            "scaledVolume_",
            "tradeDate_",
            "scaledCommodityVolume_",
            "scaledOpenInterest_",
            "scaledCommodityOpenInterest_",
            "scaledSettlementPrice_",
            "tickVolume_",
            "commodityTickVolume_",
            "continuationSegment_",
          };
          java.lang.String info =
              "\u0001\u000e\u0000\u0001\u0001\u000e\u000e\u0000\u0000\u0001\u0001\u1510\u0000" +
              "\u0002\u100f\u0001\u0003\u100f\u0002\u0004\u100f\u0003\u0005\u100f\u0004\u0006\u1003" +
              "\u0005\u0007\u1010\u0006\b\u1003\u0007\t\u1003\b\n\u1003\t\u000b\u100f\n\f\u1003\u000b" +
              "\r\u1003\f\u000e\u1009\r";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (Historical2$TimeBar.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser(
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


  static final Historical2$TimeBar DEFAULT_INSTANCE;
  static {
    Historical2$TimeBar defaultInstance = new Historical2$TimeBar();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Historical2$TimeBar.class, defaultInstance);
  }

  public static Historical2$TimeBar getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser PARSER;

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
