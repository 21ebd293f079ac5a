package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;

public final class Historical2$RenkoBar extends GeneratedMessageLite implements com.gartelix.webapi2.Historical2$RenkoBarOrBuilder {
  private Historical2$RenkoBar() {
  }
  private int bitField0_;
  public static final int BAR_UTC_TIME_FIELD_NUMBER = 1;
  private long barUtcTime_;
  
  @java.lang.Override
  public boolean hasBarUtcTime() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public long getBarUtcTime() {
    return barUtcTime_;
  }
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
  
  @java.lang.Override
  public boolean hasIndex() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public int getIndex() {
    return index_;
  }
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
  
  @java.lang.Override
  public boolean hasTradeDate() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public long getTradeDate() {
    return tradeDate_;
  }
  final void setTradeDate(long value) {
    bitField0_ |= 0x00000004;
    tradeDate_ = value;
  }
  final void clearTradeDate() {
    bitField0_ = (bitField0_ & ~0x00000004);
    tradeDate_ = 0L;
  }

  public static final int SCALED_OPEN_PRICE_FIELD_NUMBER = 4;
  private long scaledOpenPrice_;
  
  @java.lang.Override
  public boolean hasScaledOpenPrice() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @java.lang.Override
  public long getScaledOpenPrice() {
    return scaledOpenPrice_;
  }
  final void setScaledOpenPrice(long value) {
    bitField0_ |= 0x00000008;
    scaledOpenPrice_ = value;
  }
  final void clearScaledOpenPrice() {
    bitField0_ = (bitField0_ & ~0x00000008);
    scaledOpenPrice_ = 0L;
  }

  public static final int SCALED_HIGH_PRICE_FIELD_NUMBER = 5;
  private long scaledHighPrice_;
  
  @java.lang.Override
  public boolean hasScaledHighPrice() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  @java.lang.Override
  public long getScaledHighPrice() {
    return scaledHighPrice_;
  }
  final void setScaledHighPrice(long value) {
    bitField0_ |= 0x00000010;
    scaledHighPrice_ = value;
  }
  final void clearScaledHighPrice() {
    bitField0_ = (bitField0_ & ~0x00000010);
    scaledHighPrice_ = 0L;
  }

  public static final int SCALED_LOW_PRICE_FIELD_NUMBER = 6;
  private long scaledLowPrice_;
  
  @java.lang.Override
  public boolean hasScaledLowPrice() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  @java.lang.Override
  public long getScaledLowPrice() {
    return scaledLowPrice_;
  }
  final void setScaledLowPrice(long value) {
    bitField0_ |= 0x00000020;
    scaledLowPrice_ = value;
  }
  final void clearScaledLowPrice() {
    bitField0_ = (bitField0_ & ~0x00000020);
    scaledLowPrice_ = 0L;
  }

  public static final int SCALED_CLOSE_PRICE_FIELD_NUMBER = 7;
  private long scaledClosePrice_;
  
  @java.lang.Override
  public boolean hasScaledClosePrice() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  @java.lang.Override
  public long getScaledClosePrice() {
    return scaledClosePrice_;
  }
  final void setScaledClosePrice(long value) {
    bitField0_ |= 0x00000040;
    scaledClosePrice_ = value;
  }
  final void clearScaledClosePrice() {
    bitField0_ = (bitField0_ & ~0x00000040);
    scaledClosePrice_ = 0L;
  }

  public static final int SCALED_RENKO_HIGH_PRICE_FIELD_NUMBER = 8;
  private long scaledRenkoHighPrice_;
  
  @java.lang.Override
  public boolean hasScaledRenkoHighPrice() {
    return ((bitField0_ & 0x00000080) != 0);
  }
  @java.lang.Override
  public long getScaledRenkoHighPrice() {
    return scaledRenkoHighPrice_;
  }
  final void setScaledRenkoHighPrice(long value) {
    bitField0_ |= 0x00000080;
    scaledRenkoHighPrice_ = value;
  }
  final void clearScaledRenkoHighPrice() {
    bitField0_ = (bitField0_ & ~0x00000080);
    scaledRenkoHighPrice_ = 0L;
  }

  public static final int SCALED_RENKO_LOW_PRICE_FIELD_NUMBER = 9;
  private long scaledRenkoLowPrice_;
  
  @java.lang.Override
  public boolean hasScaledRenkoLowPrice() {
    return ((bitField0_ & 0x00000100) != 0);
  }
  @java.lang.Override
  public long getScaledRenkoLowPrice() {
    return scaledRenkoLowPrice_;
  }
  final void setScaledRenkoLowPrice(long value) {
    bitField0_ |= 0x00000100;
    scaledRenkoLowPrice_ = value;
  }
  final void clearScaledRenkoLowPrice() {
    bitField0_ = (bitField0_ & ~0x00000100);
    scaledRenkoLowPrice_ = 0L;
  }

  public static final int UP_FIELD_NUMBER = 10;
  private boolean up_;
  
  @java.lang.Override
  public boolean hasUp() {
    return ((bitField0_ & 0x00000200) != 0);
  }
  @java.lang.Override
  public boolean getUp() {
    return up_;
  }
  final void setUp(boolean value) {
    bitField0_ |= 0x00000200;
    up_ = value;
  }
  final void clearUp() {
    bitField0_ = (bitField0_ & ~0x00000200);
    up_ = false;
  }

  public static final int SCALED_VOLUME_FIELD_NUMBER = 11;
  private long scaledVolume_;
  
  @java.lang.Override
  public boolean hasScaledVolume() {
    return ((bitField0_ & 0x00000400) != 0);
  }
  @java.lang.Override
  public long getScaledVolume() {
    return scaledVolume_;
  }
  final void setScaledVolume(long value) {
    bitField0_ |= 0x00000400;
    scaledVolume_ = value;
  }
  final void clearScaledVolume() {
    bitField0_ = (bitField0_ & ~0x00000400);
    scaledVolume_ = 0L;
  }

  public static final int TICK_VOLUME_FIELD_NUMBER = 12;
  private long tickVolume_;
  
  @java.lang.Override
  public boolean hasTickVolume() {
    return ((bitField0_ & 0x00000800) != 0);
  }
  @java.lang.Override
  public long getTickVolume() {
    return tickVolume_;
  }
  final void setTickVolume(long value) {
    bitField0_ |= 0x00000800;
    tickVolume_ = value;
  }
  final void clearTickVolume() {
    bitField0_ = (bitField0_ & ~0x00000800);
    tickVolume_ = 0L;
  }

  public static final int FIRST_BAR_OF_SESSION_FIELD_NUMBER = 13;
  private boolean firstBarOfSession_;
  
  @java.lang.Override
  public boolean hasFirstBarOfSession() {
    return ((bitField0_ & 0x00001000) != 0);
  }
  @java.lang.Override
  public boolean getFirstBarOfSession() {
    return firstBarOfSession_;
  }
  final void setFirstBarOfSession(boolean value) {
    bitField0_ |= 0x00001000;
    firstBarOfSession_ = value;
  }
  final void clearFirstBarOfSession() {
    bitField0_ = (bitField0_ & ~0x00001000);
    firstBarOfSession_ = false;
  }

  public static final int CONTINUATION_SEGMENT_FIELD_NUMBER = 14;
  private com.gartelix.webapi2.Historical2$ContinuationSegment continuationSegment_;
  
  @java.lang.Override
  public boolean hasContinuationSegment() {
    return ((bitField0_ & 0x00002000) != 0);
  }
  @java.lang.Override
  public com.gartelix.webapi2.Historical2$ContinuationSegment getContinuationSegment() {
    return continuationSegment_ == null ? com.gartelix.webapi2.Historical2$ContinuationSegment.getDefaultInstance() : continuationSegment_;
  }
  final void setContinuationSegment(com.gartelix.webapi2.Historical2$ContinuationSegment value) {
    value.getClass();
    continuationSegment_ = value;
    bitField0_ |= 0x00002000;
    }
  final void mergeContinuationSegment(com.gartelix.webapi2.Historical2$ContinuationSegment value) {
    value.getClass();
    if (continuationSegment_ != null &&
        continuationSegment_ != com.gartelix.webapi2.Historical2$ContinuationSegment.getDefaultInstance()) {
      continuationSegment_ =
        com.gartelix.webapi2.Historical2$ContinuationSegment.newBuilder(continuationSegment_).mergeFrom(value).buildPartial();
    } else {
      continuationSegment_ = value;
    }
    bitField0_ |= 0x00002000;
  }
  final void clearContinuationSegment() {  continuationSegment_ = null;
    bitField0_ = (bitField0_ & ~0x00002000);
  }

  public static com.gartelix.webapi2.Historical2$RenkoBar parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.Historical2$RenkoBar parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.Historical2$RenkoBar parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.Historical2$RenkoBar parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.Historical2$RenkoBar parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.Historical2$RenkoBar parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.Historical2$RenkoBar parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.Historical2$RenkoBar parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.Historical2$RenkoBar parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.Historical2$RenkoBar parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.Historical2$RenkoBar parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.Historical2$RenkoBar parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static com.gartelix.webapi2.Historical2$RenkoBar$Builder newBuilder() {
    return (com.gartelix.webapi2.Historical2$RenkoBar$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static com.gartelix.webapi2.Historical2$RenkoBar$Builder newBuilder(com.gartelix.webapi2.Historical2$RenkoBar prototype) {
    return (com.gartelix.webapi2.Historical2$RenkoBar$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.gartelix.webapi2.Historical2$RenkoBar();
      }
      case NEW_BUILDER: {
        return new com.gartelix.webapi2.Historical2$RenkoBar$Builder();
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
            "scaledRenkoHighPrice_",
            "scaledRenkoLowPrice_",
            "up_",
            "scaledVolume_",
            "tickVolume_",
            "firstBarOfSession_",
            "continuationSegment_",
          };
          java.lang.String info =
              "\u0001\u000e\u0000\u0001\u0001\u000e\u000e\u0000\u0000\u0000\u0001\u1010\u0000" +
              "\u0002\u100f\u0001\u0003\u1010\u0002\u0004\u1010\u0003\u0005\u1010\u0004\u0006" +
              "\u1010\u0005\u0007\u1010\u0006\b\u1010\u0007\t\u1010\b\n\u1007\t\u000b\u1003\n" +
              "\f\u1003\u000b\r\u1007\f\u000e\u1009\r";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser parser = PARSER;
        if (parser == null) {
          synchronized (com.gartelix.webapi2.Historical2$RenkoBar.class) {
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

  static final com.gartelix.webapi2.Historical2$RenkoBar DEFAULT_INSTANCE;

  static {
    Historical2$RenkoBar defaultInstance = new com.gartelix.webapi2.Historical2$RenkoBar();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(com.gartelix.webapi2.Historical2$RenkoBar.class, defaultInstance);
  }

  public static com.gartelix.webapi2.Historical2$RenkoBar getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser PARSER;

  public static com.google.protobuf.Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
