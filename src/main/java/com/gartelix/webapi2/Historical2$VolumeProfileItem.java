package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

/** Volume profile item that represents volume traded on particular price. */
public final class Historical2$VolumeProfileItem extends GeneratedMessageLite<Historical2$VolumeProfileItem, Historical2$VolumeProfileItem$Builder> implements
    Historical2$VolumeProfileItemOrBuilder {
  private Historical2$VolumeProfileItem() {
  }

  private int bitField0_;
  public static final int SCALED_PRICE_FIELD_NUMBER = 1;
  private int scaledPrice_;
  /**
   * @return Whether the scaledPrice field is set.
   */
  @java.lang.Override
  public boolean hasScaledPrice() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * @return The scaledPrice.
   */
  @java.lang.Override
  public int getScaledPrice() {
    return scaledPrice_;
  }
  /**
   * @param value The scaledPrice to set.
   */
  final void setScaledPrice(int value) {
    bitField0_ |= 0x00000001;
    scaledPrice_ = value;
  }
  final void clearScaledPrice() {
    bitField0_ = (bitField0_ & ~0x00000001);
    scaledPrice_ = 0;
  }

  public static final int SCALED_VOLUME_FIELD_NUMBER = 2;
  private long scaledVolume_;
  /**
   * @return Whether the scaledVolume field is set.
   */
  @java.lang.Override
  public boolean hasScaledVolume() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * @return The scaledVolume.
   */
  @java.lang.Override
  public long getScaledVolume() {
    return scaledVolume_;
  }
  /**
   * @param value The scaledVolume to set.
   */
  final void setScaledVolume(long value) {
    bitField0_ |= 0x00000002;
    scaledVolume_ = value;
  }
  final void clearScaledVolume() {
    bitField0_ = (bitField0_ & ~0x00000002);
    scaledVolume_ = 0L;
  }

  public static Historical2$VolumeProfileItem parseFrom(
      ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Historical2$VolumeProfileItem parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$VolumeProfileItem parseFrom(
      ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Historical2$VolumeProfileItem parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$VolumeProfileItem parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Historical2$VolumeProfileItem parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$VolumeProfileItem parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Historical2$VolumeProfileItem parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Historical2$VolumeProfileItem parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Historical2$VolumeProfileItem parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Historical2$VolumeProfileItem parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Historical2$VolumeProfileItem parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Historical2$VolumeProfileItem$Builder newBuilder() {
    return (Historical2$VolumeProfileItem$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Historical2$VolumeProfileItem$Builder newBuilder(Historical2$VolumeProfileItem prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Historical2$VolumeProfileItem();
      }
      case NEW_BUILDER: {
        return new Historical2$VolumeProfileItem$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "scaledPrice_",
            "scaledVolume_",
          };
          java.lang.String info =
              "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0002\u0001\u150f\u0000\u0002\u1503" +
              "\u0001";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Historical2$VolumeProfileItem> parser = PARSER;
        if (parser == null) {
          synchronized (Historical2$VolumeProfileItem.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Historical2$VolumeProfileItem>(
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


  // Cached initialization state, read and written through dynamicMethod.
  private byte memoizedIsInitialized = 2;
  static final Historical2$VolumeProfileItem DEFAULT_INSTANCE;
  static {
    Historical2$VolumeProfileItem defaultInstance = new Historical2$VolumeProfileItem();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Historical2$VolumeProfileItem.class, defaultInstance);
  }

  public static Historical2$VolumeProfileItem getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Historical2$VolumeProfileItem> PARSER;

  public static Parser<Historical2$VolumeProfileItem> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
