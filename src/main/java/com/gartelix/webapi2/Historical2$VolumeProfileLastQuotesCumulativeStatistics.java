package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Historical2$VolumeProfileLastQuotesCumulativeStatistics extends GeneratedMessageLite<Historical2$VolumeProfileLastQuotesCumulativeStatistics, Historical2$VolumeProfileLastQuotesCumulativeStatistics$Builder> implements
    Historical2$VolumeProfileLastQuotesCumulativeStatisticsOrBuilder {
  private Historical2$VolumeProfileLastQuotesCumulativeStatistics() {
  }

  private int bitField0_;
  public static final int SCALED_LAST_ASK_PRICE_FIELD_NUMBER = 1;
  private int scaledLastAskPrice_;
  /**
   * @return Whether the scaledLastAskPrice field is set.
   */
  @java.lang.Override
  public boolean hasScaledLastAskPrice() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * @return The scaledLastAskPrice.
   */
  @java.lang.Override
  public int getScaledLastAskPrice() {
    return scaledLastAskPrice_;
  }
  /**
   * @param value The scaledLastAskPrice to set.
   */
  final void setScaledLastAskPrice(int value) {
    bitField0_ |= 0x00000001;
    scaledLastAskPrice_ = value;
  }
  final void clearScaledLastAskPrice() {
    bitField0_ = (bitField0_ & ~0x00000001);
    scaledLastAskPrice_ = 0;
  }

  public static final int SCALED_LAST_BID_PRICE_FIELD_NUMBER = 2;
  private int scaledLastBidPrice_;
  /**
   * @return Whether the scaledLastBidPrice field is set.
   */
  @java.lang.Override
  public boolean hasScaledLastBidPrice() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * @return The scaledLastBidPrice.
   */
  @java.lang.Override
  public int getScaledLastBidPrice() {
    return scaledLastBidPrice_;
  }
  /**
   * @param value The scaledLastBidPrice to set.
   */
  final void setScaledLastBidPrice(int value) {
    bitField0_ |= 0x00000002;
    scaledLastBidPrice_ = value;
  }
  final void clearScaledLastBidPrice() {
    bitField0_ = (bitField0_ & ~0x00000002);
    scaledLastBidPrice_ = 0;
  }

  public static final int SCALED_ASK_TRADE_VOLUME_FIELD_NUMBER = 3;
  private double scaledAskTradeVolume_;
  /**
   * @return Whether the scaledAskTradeVolume field is set.
   */
  @java.lang.Override
  public boolean hasScaledAskTradeVolume() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * @return The scaledAskTradeVolume.
   */
  @java.lang.Override
  public double getScaledAskTradeVolume() {
    return scaledAskTradeVolume_;
  }
  /**
   * @param value The scaledAskTradeVolume to set.
   */
  final void setScaledAskTradeVolume(double value) {
    bitField0_ |= 0x00000004;
    scaledAskTradeVolume_ = value;
  }
  final void clearScaledAskTradeVolume() {
    bitField0_ = (bitField0_ & ~0x00000004);
    scaledAskTradeVolume_ = 0D;
  }

  public static final int SCALED_BID_TRADE_VOLUME_FIELD_NUMBER = 4;
  private double scaledBidTradeVolume_;
  /**
   * @return Whether the scaledBidTradeVolume field is set.
   */
  @java.lang.Override
  public boolean hasScaledBidTradeVolume() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * @return The scaledBidTradeVolume.
   */
  @java.lang.Override
  public double getScaledBidTradeVolume() {
    return scaledBidTradeVolume_;
  }
  /**
   * @param value The scaledBidTradeVolume to set.
   */
  final void setScaledBidTradeVolume(double value) {
    bitField0_ |= 0x00000008;
    scaledBidTradeVolume_ = value;
  }
  final void clearScaledBidTradeVolume() {
    bitField0_ = (bitField0_ & ~0x00000008);
    scaledBidTradeVolume_ = 0D;
  }

  public static Historical2$VolumeProfileLastQuotesCumulativeStatistics parseFrom(
      ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }

  public static Historical2$VolumeProfileLastQuotesCumulativeStatistics parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Historical2$VolumeProfileLastQuotesCumulativeStatistics parseFrom(
      ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }

  public static Historical2$VolumeProfileLastQuotesCumulativeStatistics parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Historical2$VolumeProfileLastQuotesCumulativeStatistics parseFrom(
      byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }

  public static Historical2$VolumeProfileLastQuotesCumulativeStatistics parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Historical2$VolumeProfileLastQuotesCumulativeStatistics parseFrom(
      InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }

  public static Historical2$VolumeProfileLastQuotesCumulativeStatistics parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Historical2$VolumeProfileLastQuotesCumulativeStatistics parseDelimitedFrom(
      InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static Historical2$VolumeProfileLastQuotesCumulativeStatistics parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Historical2$VolumeProfileLastQuotesCumulativeStatistics parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }

  public static Historical2$VolumeProfileLastQuotesCumulativeStatistics parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Historical2$VolumeProfileLastQuotesCumulativeStatistics$Builder newBuilder() {
    return (Historical2$VolumeProfileLastQuotesCumulativeStatistics$Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static Historical2$VolumeProfileLastQuotesCumulativeStatistics$Builder newBuilder(Historical2$VolumeProfileLastQuotesCumulativeStatistics prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Historical2$VolumeProfileLastQuotesCumulativeStatistics();
      }
      case NEW_BUILDER: {
        return new Historical2$VolumeProfileLastQuotesCumulativeStatistics$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[]{
            "bitField0_",
            "scaledLastAskPrice_",
            "scaledLastBidPrice_",
            "scaledAskTradeVolume_",
            "scaledBidTradeVolume_",
        };
        String info =
            "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u100f\u0000\u0002\u100f" +
                "\u0001\u0003\u1000\u0002\u0004\u1000\u0003";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Historical2$VolumeProfileLastQuotesCumulativeStatistics> parser = PARSER;
        if (parser == null) {
          synchronized (Historical2$VolumeProfileLastQuotesCumulativeStatistics.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Historical2$VolumeProfileLastQuotesCumulativeStatistics>(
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


  static final Historical2$VolumeProfileLastQuotesCumulativeStatistics DEFAULT_INSTANCE;

  static {
    Historical2$VolumeProfileLastQuotesCumulativeStatistics defaultInstance = new Historical2$VolumeProfileLastQuotesCumulativeStatistics();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
        Historical2$VolumeProfileLastQuotesCumulativeStatistics.class, defaultInstance);
  }

  public static Historical2$VolumeProfileLastQuotesCumulativeStatistics getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Historical2$VolumeProfileLastQuotesCumulativeStatistics> PARSER;

  public static Parser<Historical2$VolumeProfileLastQuotesCumulativeStatistics> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
