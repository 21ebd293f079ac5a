package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

public final class Historical2$RangeBar extends GeneratedMessageLite<Historical2$RangeBar, Historical2$RangeBar$Builder>
  implements Historical2$RangeBarOrBuilder
{
  private Historical2$RangeBar() {}

  private int bitField0_;
  public static final int BAR_UTC_TIME_FIELD_NUMBER = 1;
  private long barUtcTime_;
  public boolean hasBarUtcTime() {
    return ((bitField0_ & 0x00000001) != 0);
  }

  public long getBarUtcTime() {
    return barUtcTime_;
  }

  final void setBarUtcTime(long value) {
    bitField0_ |= 0x00000001;
    barUtcTime_ = value;
  }

  final void clearBarUtcTime() {
    bitField0_ &= ~0x00000001;
    barUtcTime_ = 0L;
  }

  public static final int INDEX_FIELD_NUMBER = 2;
  private int index_;
  public boolean hasIndex() {
    return ((bitField0_ & 0x00000002) != 0);
  }

  public int getIndex() {
    return index_;
  }

  final void setIndex(int value) {
    bitField0_ |= 0x00000002;
    index_ = value;
  }

  final void clearIndex() {
    bitField0_ &= ~0x00000002;
    index_ = 0;
  }

  public static final int TRADE_DATE_FIELD_NUMBER = 3;
  private long tradeDate_;
  public boolean hasTradeDate() {
    return ((bitField0_ & 0x00000004) != 0);
  }

  public long getTradeDate() {
    return tradeDate_;
  }

  final void setTradeDate(long value) {
    bitField0_ |= 0x00000004;
    tradeDate_ = value;
  }

  final void clearTradeDate() {
    bitField0_ &= ~0x00000004;
    tradeDate_ = 0L;
  }

  public static final int SCALED_OPEN_PRICE_FIELD_NUMBER = 4;
  private long scaledOpenPrice_;
  public boolean hasScaledOpenPrice() {
    return ((bitField0_ & 0x00000008) != 0);
  }

  public long getScaledOpenPrice() {
    return scaledOpenPrice_;
  }

  final void setScaledOpenPrice(long value) {
    bitField0_ |= 0x00000008;
    scaledOpenPrice_ = value;
  }

  final void clearScaledOpenPrice() {
    bitField0_ &= ~0x00000008;
    scaledOpenPrice_ = 0L;
  }

  public static final int SCALED_HIGH_PRICE_FIELD_NUMBER = 5;
  private long scaledHighPrice_;
  public boolean hasScaledHighPrice() {
    return ((bitField0_ & 0x00000010) != 0);
  }

  public long getScaledHighPrice() {
    return scaledHighPrice_;
  }

  final void setScaledHighPrice(long value) {
    bitField0_ |= 0x00000010;
    scaledHighPrice_ = value;
  }

  final void clearScaledHighPrice() {
    bitField0_ &= ~0x00000010;
    scaledHighPrice_ = 0L;
  }

  public static final int SCALED_LOW_PRICE_FIELD_NUMBER = 6;
  private long scaledLowPrice_;
  public boolean hasScaledLowPrice() {
    return ((bitField0_ & 0x00000020) != 0);
  }

  public long getScaledLowPrice() {
    return scaledLowPrice_;
  }

  final void setScaledLowPrice(long value) {
    bitField0_ |= 0x00000020;
    scaledLowPrice_ = value;
  }

  final void clearScaledLowPrice() {
    bitField0_ &= ~0x00000020;
    scaledLowPrice_ = 0L;
  }

  public static final int SCALED_CLOSE_PRICE_FIELD_NUMBER = 7;
  private long scaledClosePrice_;
  public boolean hasScaledClosePrice() {
    return ((bitField0_ & 0x00000040) != 0);
  }

  public long getScaledClosePrice() {
    return scaledClosePrice_;
  }

  final void setScaledClosePrice(long value) {
    bitField0_ |= 0x00000040;
    scaledClosePrice_ = value;
  }

  final void clearScaledClosePrice() {
    bitField0_ &= ~0x00000040;
    scaledClosePrice_ = 0L;
  }

  public static final int SCALED_VOLUME_FIELD_NUMBER = 8;
  private long scaledVolume_;
  public boolean hasScaledVolume() {
    return ((bitField0_ & 0x00000080) != 0);
  }

  public long getScaledVolume() {
    return scaledVolume_;
  }

  final void setScaledVolume(long value) {
    bitField0_ |= 0x00000080;
    scaledVolume_ = value;
  }

  final void clearScaledVolume() {
    bitField0_ &= ~0x00000080;
    scaledVolume_ = 0L;
  }

  public static final int TICK_VOLUME_FIELD_NUMBER = 9;
  private long tickVolume_;
  public boolean hasTickVolume() {
    return ((bitField0_ & 0x00000100) != 0);
  }

  public long getTickVolume() {
    return tickVolume_;
  }

  final void setTickVolume(long value) {
    bitField0_ |= 0x00000100;
    tickVolume_ = value;
  }

  final void clearTickVolume() {
    bitField0_ &= ~0x00000100;
    tickVolume_ = 0L;
  }

  public static final int CONTINUATION_SEGMENT_FIELD_NUMBER = 10;
  private Historical2$ContinuationSegment continuationSegment_;
  public boolean hasContinuationSegment() {
    return ((bitField0_ & 0x00000200) != 0);
  }

  public Historical2$ContinuationSegment getContinuationSegment() {
    return continuationSegment_ == null ? Historical2$ContinuationSegment.getDefaultInstance() : continuationSegment_;
  }

  final void setContinuationSegment(Historical2$ContinuationSegment value) {
    value.getClass();
    continuationSegment_ = value;
    bitField0_ |= 0x00000200;
  }

  final void mergeContinuationSegment(Historical2$ContinuationSegment value) {
    value.getClass();
    if (continuationSegment_ != null &&
        continuationSegment_ != Historical2$ContinuationSegment.getDefaultInstance()) {
      continuationSegment_ =
        Historical2$ContinuationSegment.newBuilder(continuationSegment_).mergeFrom(value).buildPartial();
    } else {
      continuationSegment_ = value;
    }
    bitField0_ |= 0x00000200;
  }

  final void clearContinuationSegment() {  continuationSegment_ = null;
    bitField0_ &= ~0x00000200;
  }

  public static Historical2$RangeBar parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Historical2$RangeBar parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$RangeBar parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Historical2$RangeBar parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$RangeBar parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Historical2$RangeBar parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$RangeBar parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Historical2$RangeBar parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Historical2$RangeBar parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Historical2$RangeBar parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Historical2$RangeBar parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Historical2$RangeBar parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Historical2$RangeBar$Builder newBuilder() {
    return (Historical2$RangeBar$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Historical2$RangeBar$Builder newBuilder(Historical2$RangeBar prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @Override
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Historical2$RangeBar();
      }
      case NEW_BUILDER: {
        return new Historical2$RangeBar$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "barUtcTime_",
            "index_",
            "tradeDate_",
            "scaledOpenPrice_",
            "scaledHighPrice_",
            "scaledLowPrice_",
            "scaledClosePrice_",
            "scaledVolume_",
            "tickVolume_",
            "continuationSegment_",
          };
          String info =
              "\u0001\n\u0000\u0001\u0001\n\n\u0000\u0000\u0000\u0001\u1010\u0000\u0002\u100f" +
              "\u0001\u0003\u1010\u0002\u0004\u1010\u0003\u0005\u1010\u0004\u0006\u1010\u0005" +
              "\u0007\u1010\u0006\u0008\u1003\u0007\t\u1003\u0008\n\u1009\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Historical2$RangeBar> parser = PARSER;
        if (parser == null) {
          synchronized (Historical2$RangeBar.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Historical2$RangeBar>(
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


  static final Historical2$RangeBar DEFAULT_INSTANCE;
  static {
    Historical2$RangeBar defaultInstance = new Historical2$RangeBar();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Historical2$RangeBar.class, defaultInstance);
  }

  public static Historical2$RangeBar getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Historical2$RangeBar> PARSER;

  public static com.google.protobuf.Parser<Historical2$RangeBar> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
