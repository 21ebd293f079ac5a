package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

import java.nio.ByteBuffer;

public  final class Historical2$TickBar extends
    GeneratedMessageLite<
        Historical2$TickBar, Historical2$TickBar$Builder> implements
    Historical2$TickBarOrBuilder {
  private Historical2$TickBar() {
  }
  private int bitField0_;
  public static final int BAR_UTC_TIME_FIELD_NUMBER = 1;
  private long barUtcTime_;
  /**
   * @return Whether the barUtcTime field is set.
   */
  public boolean hasBarUtcTime() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * @return The barUtcTime.
   */
  public long getBarUtcTime() {
    return barUtcTime_;
  }
  /**
   * @param value The barUtcTime to set.
   */
  final void setBarUtcTime(long value) {
      bitField0_ |= 0x00000001;
    barUtcTime_ = value;
  }
  final void clearBarUtcTime() {
    bitField0_ = (bitField0_ & ~0x00000001);
    barUtcTime_ = 0L;
  }

  public static final int INDEX_FIELD_NUMBER = 2;
  private int index_;
  /**
   * @return Whether the index field is set.
   */
  public boolean hasIndex() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * @return The index.
   */
  public int getIndex() {
    return index_;
  }
  /**
   * @param value The index to set.
   */
  final void setIndex(int value) {
      bitField0_ |= 0x00000002;
    index_ = value;
  }
  final void clearIndex() {
    bitField0_ = (bitField0_ & ~0x00000002);
    index_ = 0;
  }

  public static final int TRADE_DATE_FIELD_NUMBER = 3;
  private long tradeDate_;
  /**
   * @return Whether the tradeDate field is set.
   */
  public boolean hasTradeDate() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * @return The tradeDate.
   */
  public long getTradeDate() {
    return tradeDate_;
  }
  /**
   * @param value The tradeDate to set.
   */
  final void setTradeDate(long value) {
      bitField0_ |= 0x00000004;
    tradeDate_ = value;
  }
  final void clearTradeDate() {
    bitField0_ = (bitField0_ & ~0x00000004);
    tradeDate_ = 0L;
  }

  public static final int SCALED_CLOSE_PRICE_FIELD_NUMBER = 4;
  private long scaledClosePrice_;
  /**
   * @return Whether the scaledClosePrice field is set.
   */
  public boolean hasScaledClosePrice() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * @return The scaledClosePrice.
   */
  public long getScaledClosePrice() {
    return scaledClosePrice_;
  }
  /**
   * @param value The scaledClosePrice to set.
   */
  final void setScaledClosePrice(long value) {
      bitField0_ |= 0x00000008;
    scaledClosePrice_ = value;
  }
  final void clearScaledClosePrice() {
    bitField0_ = (bitField0_ & ~0x00000008);
    scaledClosePrice_ = 0L;
  }

  public static final int SCALED_VOLUME_FIELD_NUMBER = 5;
  private long scaledVolume_;
  /**
   * @return Whether the scaledVolume field is set.
   */
  public boolean hasScaledVolume() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * @return The scaledVolume.
   */
  public long getScaledVolume() {
    return scaledVolume_;
  }
  /**
   * @param value The scaledVolume to set.
   */
  final void setScaledVolume(long value) {
      bitField0_ |= 0x00000010;
    scaledVolume_ = value;
  }
  final void clearScaledVolume() {
    bitField0_ = (bitField0_ & ~0x00000010);
    scaledVolume_ = 0L;
  }

  public static final int CONTINUATION_SEGMENT_FIELD_NUMBER = 6;
  private Historical2$ContinuationSegment continuationSegment_;
  /**
   * @return Whether the continuationSegment field is set.
   */
  public boolean hasContinuationSegment() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  /**
   * @return The continuationSegment.
   */
  public Historical2$ContinuationSegment getContinuationSegment() {
    return continuationSegment_ == null ? Historical2$ContinuationSegment.getDefaultInstance() : continuationSegment_;
  }
  final void setContinuationSegment(Historical2$ContinuationSegment value) {
    value.getClass();
  continuationSegment_ = value;
    bitField0_ |= 0x00000020;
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
    bitField0_ |= 0x00000020;
  }
  final void clearContinuationSegment() {  continuationSegment_ = null;
    bitField0_ = (bitField0_ & ~0x00000020);
  }

  public static Historical2$TickBar parseFrom(
      ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Historical2$TickBar parseFrom(
      ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$TickBar parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Historical2$TickBar parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$TickBar parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Historical2$TickBar parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$TickBar parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Historical2$TickBar parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Historical2$TickBar parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Historical2$TickBar parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Historical2$TickBar parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Historical2$TickBar parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Historical2$TickBar$Builder newBuilder() {
    return (Historical2$TickBar$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Historical2$TickBar$Builder newBuilder(Historical2$TickBar prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Historical2$TickBar();
      }
      case NEW_BUILDER: {
        return new Historical2$TickBar$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "barUtcTime_",
            "index_",
            "tradeDate_",
            "scaledClosePrice_",
            "scaledVolume_",
            "continuationSegment_",
          };
          // Field schema read by the lite runtime
          String info =
              "\u0001\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u1010\u0000\u0002\u100f" +
              "\u0001\u0003\u1010\u0002\u0004\u1010\u0003\u0005\u1003\u0004\u0006\u1009\u0005";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Historical2$TickBar> parser = PARSER;
        if (parser == null) {
          synchronized (Historical2$TickBar.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Historical2$TickBar>(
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


  static final Historical2$TickBar DEFAULT_INSTANCE;
  static {
    Historical2$TickBar defaultInstance = new Historical2$TickBar();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Historical2$TickBar.class, defaultInstance);
  }

  public static Historical2$TickBar getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Historical2$TickBar> PARSER;

  public static com.google.protobuf.Parser<Historical2$TickBar> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
