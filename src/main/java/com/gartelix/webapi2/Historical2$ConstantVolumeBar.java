package com.gartelix.webapi2;

/**
 * ConstantVolume bar data.
 */
public final class Historical2$ConstantVolumeBar extends
    com.google.protobuf.GeneratedMessageLite<
        Historical2$ConstantVolumeBar, Historical2$ConstantVolumeBar$Builder> implements
    Historical2$ConstantVolumeBarOrBuilder {
  private Historical2$ConstantVolumeBar() {
  }
  private int bitField0_;
  public static final int BAR_UTC_TIME_FIELD_NUMBER = 1;
  private long barUtcTime_;
  /**
   * optional sint64 bar_utc_time = 1;
   * @return Whether the barUtcTime field is set.
   */
  @java.lang.Override
  public boolean hasBarUtcTime() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * optional sint64 bar_utc_time = 1;
   * @return The barUtcTime.
   */
  @java.lang.Override
  public long getBarUtcTime() {
    return barUtcTime_;
  }
  /**
   * optional sint64 bar_utc_time = 1;
   * @param value The barUtcTime to set.
   */
  final void setBarUtcTime(long value) {
    bitField0_ |= 0x00000001;
    barUtcTime_ = value;
  }
  /**
   * optional sint64 bar_utc_time = 1;
   */
  final void clearBarUtcTime() {
    bitField0_ = (bitField0_ & ~0x00000001);
    barUtcTime_ = 0L;
  }

  public static final int INDEX_FIELD_NUMBER = 2;
  private int index_;
  /**
   * optional sint32 index = 2;
   * @return Whether the index field is set.
   */
  @java.lang.Override
  public boolean hasIndex() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * optional sint32 index = 2;
   * @return The index.
   */
  @java.lang.Override
  public int getIndex() {
    return index_;
  }
  /**
   * optional sint32 index = 2;
   * @param value The index to set.
   */
  final void setIndex(int value) {
    bitField0_ |= 0x00000002;
    index_ = value;
  }
  /**
   * optional sint32 index = 2;
   */
  final void clearIndex() {
    bitField0_ = (bitField0_ & ~0x00000002);
    index_ = 0;
  }

  public static final int TRADE_DATE_FIELD_NUMBER = 3;
  private long tradeDate_;
  /**
   * optional sint64 trade_date = 3;
   * @return Whether the tradeDate field is set.
   */
  @java.lang.Override
  public boolean hasTradeDate() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * optional sint64 trade_date = 3;
   * @return The tradeDate.
   */
  @java.lang.Override
  public long getTradeDate() {
    return tradeDate_;
  }
  /**
   * optional sint64 trade_date = 3;
   * @param value The tradeDate to set.
   */
  final void setTradeDate(long value) {
    bitField0_ |= 0x00000004;
    tradeDate_ = value;
  }
  /**
   * optional sint64 trade_date = 3;
   */
  final void clearTradeDate() {
    bitField0_ = (bitField0_ & ~0x00000004);
    tradeDate_ = 0L;
  }

  public static final int SCALED_OPEN_PRICE_FIELD_NUMBER = 4;
  private long scaledOpenPrice_;
  /**
   * optional sint64 scaled_open_price = 4;
   * @return Whether the scaledOpenPrice field is set.
   */
  @java.lang.Override
  public boolean hasScaledOpenPrice() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * optional sint64 scaled_open_price = 4;
   * @return The scaledOpenPrice.
   */
  @java.lang.Override
  public long getScaledOpenPrice() {
    return scaledOpenPrice_;
  }
  /**
   * optional sint64 scaled_open_price = 4;
   * @param value The scaledOpenPrice to set.
   */
  final void setScaledOpenPrice(long value) {
    bitField0_ |= 0x00000008;
    scaledOpenPrice_ = value;
  }
  /**
   * optional sint64 scaled_open_price = 4;
   */
  final void clearScaledOpenPrice() {
    bitField0_ = (bitField0_ & ~0x00000008);
    scaledOpenPrice_ = 0L;
  }

  public static final int SCALED_HIGH_PRICE_FIELD_NUMBER = 5;
  private long scaledHighPrice_;
  /**
   * optional sint64 scaled_high_price = 5;
   * @return Whether the scaledHighPrice field is set.
   */
  @java.lang.Override
  public boolean hasScaledHighPrice() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * optional sint64 scaled_high_price = 5;
   * @return The scaledHighPrice.
   */
  @java.lang.Override
  public long getScaledHighPrice() {
    return scaledHighPrice_;
  }
  /**
   * optional sint64 scaled_high_price = 5;
   * @param value The scaledHighPrice to set.
   */
  final void setScaledHighPrice(long value) {
    bitField0_ |= 0x00000010;
    scaledHighPrice_ = value;
  }
  /**
   * optional sint64 scaled_high_price = 5;
   */
  final void clearScaledHighPrice() {
    bitField0_ = (bitField0_ & ~0x00000010);
    scaledHighPrice_ = 0L;
  }

  public static final int SCALED_LOW_PRICE_FIELD_NUMBER = 6;
  private long scaledLowPrice_;
  /**
   * optional sint64 scaled_low_price = 6;
   * @return Whether the scaledLowPrice field is set.
   */
  @java.lang.Override
  public boolean hasScaledLowPrice() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  /**
   * optional sint64 scaled_low_price = 6;
   * @return The scaledLowPrice.
   */
  @java.lang.Override
  public long getScaledLowPrice() {
    return scaledLowPrice_;
  }
  /**
   * optional sint64 scaled_low_price = 6;
   * @param value The scaledLowPrice to set.
   */
  final void setScaledLowPrice(long value) {
    bitField0_ |= 0x00000020;
    scaledLowPrice_ = value;
  }
  /**
   * optional sint64 scaled_low_price = 6;
   */
  final void clearScaledLowPrice() {
    bitField0_ = (bitField0_ & ~0x00000020);
    scaledLowPrice_ = 0L;
  }

  public static final int SCALED_CLOSE_PRICE_FIELD_NUMBER = 7;
  private long scaledClosePrice_;
  /**
   * optional sint64 scaled_close_price = 7;
   * @return Whether the scaledClosePrice field is set.
   */
  @java.lang.Override
  public boolean hasScaledClosePrice() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  /**
   * optional sint64 scaled_close_price = 7;
   * @return The scaledClosePrice.
   */
  @java.lang.Override
  public long getScaledClosePrice() {
    return scaledClosePrice_;
  }
  /**
   * optional sint64 scaled_close_price = 7;
   * @param value The scaledClosePrice to set.
   */
  final void setScaledClosePrice(long value) {
    bitField0_ |= 0x00000040;
    scaledClosePrice_ = value;
  }
  /**
   * optional sint64 scaled_close_price = 7;
   */
  final void clearScaledClosePrice() {
    bitField0_ = (bitField0_ & ~0x00000040);
    scaledClosePrice_ = 0L;
  }

  public static final int SCALED_VOLUME_FIELD_NUMBER = 8;
  private long scaledVolume_;
  /**
   * optional uint64 scaled_volume = 8;
   * @return Whether the scaledVolume field is set.
   */
  @java.lang.Override
  public boolean hasScaledVolume() {
    return ((bitField0_ & 0x00000080) != 0);
  }
  /**
   * optional uint64 scaled_volume = 8;
   * @return The scaledVolume.
   */
  @java.lang.Override
  public long getScaledVolume() {
    return scaledVolume_;
  }
  /**
   * optional uint64 scaled_volume = 8;
   * @param value The scaledVolume to set.
   */
  final void setScaledVolume(long value) {
    bitField0_ |= 0x00000080;
    scaledVolume_ = value;
  }
  /**
   * optional uint64 scaled_volume = 8;
   */
  final void clearScaledVolume() {
    bitField0_ = (bitField0_ & ~0x00000080);
    scaledVolume_ = 0L;
  }

  public static final int TICK_VOLUME_FIELD_NUMBER = 9;
  private long tickVolume_;
  /**
   * optional uint64 tick_volume = 9;
   * @return Whether the tickVolume field is set.
   */
  @java.lang.Override
  public boolean hasTickVolume() {
    return ((bitField0_ & 0x00000100) != 0);
  }
  /**
   * optional uint64 tick_volume = 9;
   * @return The tickVolume.
   */
  @java.lang.Override
  public long getTickVolume() {
    return tickVolume_;
  }
  /**
   * optional uint64 tick_volume = 9;
   * @param value The tickVolume to set.
   */
  final void setTickVolume(long value) {
    bitField0_ |= 0x00000100;
    tickVolume_ = value;
  }
  /**
   * optional uint64 tick_volume = 9;
   */
  final void clearTickVolume() {
    bitField0_ = (bitField0_ & ~0x00000100);
    tickVolume_ = 0L;
  }

  public static final int CONTINUATION_SEGMENT_FIELD_NUMBER = 10;
  private Historical2$ContinuationSegment continuationSegment_;
  /**
   * optional ContinuationSegment continuation_segment = 10;
   * @return Whether the continuationSegment field is set.
   */
  @java.lang.Override
  public boolean hasContinuationSegment() {
    return ((bitField0_ & 0x00000200) != 0);
  }
  /**
   * optional ContinuationSegment continuation_segment = 10;
   * @return The continuationSegment.
   */
  @java.lang.Override
  public Historical2$ContinuationSegment getContinuationSegment() {
    return continuationSegment_ == null ? Historical2$ContinuationSegment.getDefaultInstance() : continuationSegment_;
  }
  /**
   * optional ContinuationSegment continuation_segment = 10;
   * @param value The continuationSegment to set.
   */
  final void setContinuationSegment(Historical2$ContinuationSegment value) {
    value.getClass();
    continuationSegment_ = value;
    bitField0_ |= 0x00000200;
  }
  /**
   * optional ContinuationSegment continuation_segment = 10;
   */
  @java.lang.SuppressWarnings({"ReferenceEquality", "type.anno"})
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
  /**
   * optional ContinuationSegment continuation_segment = 10;
   */
  final void clearContinuationSegment() {
    continuationSegment_ = null;
    bitField0_ = (bitField0_ & ~0x00000200);
  }

  public static Historical2$ConstantVolumeBar parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Historical2$ConstantVolumeBar parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$ConstantVolumeBar parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Historical2$ConstantVolumeBar parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$ConstantVolumeBar parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Historical2$ConstantVolumeBar parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$ConstantVolumeBar parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Historical2$ConstantVolumeBar parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Historical2$ConstantVolumeBar parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Historical2$ConstantVolumeBar parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Historical2$ConstantVolumeBar parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Historical2$ConstantVolumeBar parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Historical2$ConstantVolumeBar$Builder newBuilder() {
    return (Historical2$ConstantVolumeBar$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Historical2$ConstantVolumeBar$Builder newBuilder(Historical2$ConstantVolumeBar prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Historical2$ConstantVolumeBar();
      }
      case NEW_BUILDER: {
        return new Historical2$ConstantVolumeBar$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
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
          java.lang.String info =
              "\u0001\n\u0000\u0001\u0001\n\n\u0000\u0000\u0000\u0001\u1010\u0000\u0002\u100f\u0001" +
              "\u0003\u1010\u0002\u0004\u1010\u0003\u0005\u1010\u0004\u0006\u1010\u0005\u0007\u1010" +
              "\u0006\b\u1003\u0007\t\u1003\b\n\u1009\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Historical2$ConstantVolumeBar> parser = PARSER;
        if (parser == null) {
          synchronized (Historical2$ConstantVolumeBar.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Historical2$ConstantVolumeBar>(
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


  static final Historical2$ConstantVolumeBar DEFAULT_INSTANCE;
  static {
    Historical2$ConstantVolumeBar defaultInstance = new Historical2$ConstantVolumeBar();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Historical2$ConstantVolumeBar.class, defaultInstance);
  }

  public static Historical2$ConstantVolumeBar getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Historical2$ConstantVolumeBar> PARSER;

  public static com.google.protobuf.Parser<Historical2$ConstantVolumeBar> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
