package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

import java.nio.ByteBuffer;

public  final class Historical2$RenkoBarParameters extends
    GeneratedMessageLite<
        Historical2$RenkoBarParameters, Historical2$RenkoBarParameters$Builder> implements
    Historical2$RenkoBarParametersOrBuilder {
  private Historical2$RenkoBarParameters() {
  }
  private int bitField0_;
  public static final int BRICK_SIZE_FIELD_NUMBER = 1;
  private int brickSize_;
  /**
   * @return Whether the brickSize field is set.
   */
  public boolean hasBrickSize() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * @return The brickSize.
   */
  public int getBrickSize() {
    return brickSize_;
  }
  /**
   * @param value The brickSize to set.
   */
  final void setBrickSize(int value) {
      bitField0_ |= 0x00000001;
    brickSize_ = value;
  }
  final void clearBrickSize() {
    bitField0_ = (bitField0_ & ~0x00000001);
    brickSize_ = 0;
  }

  public static final int MAX_NULL_BRICKS_FIELD_NUMBER = 2;
  private int maxNullBricks_;
  /**
   * @return Whether the maxNullBricks field is set.
   */
  public boolean hasMaxNullBricks() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * @return The maxNullBricks.
   */
  public int getMaxNullBricks() {
    return maxNullBricks_;
  }
  /**
   * @param value The maxNullBricks to set.
   */
  final void setMaxNullBricks(int value) {
      bitField0_ |= 0x00000002;
    maxNullBricks_ = value;
  }
  final void clearMaxNullBricks() {
    bitField0_ = (bitField0_ & ~0x00000002);
    maxNullBricks_ = 0;
  }

  public static Historical2$RenkoBarParameters parseFrom(
      ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Historical2$RenkoBarParameters parseFrom(
      ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$RenkoBarParameters parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Historical2$RenkoBarParameters parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$RenkoBarParameters parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Historical2$RenkoBarParameters parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$RenkoBarParameters parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Historical2$RenkoBarParameters parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Historical2$RenkoBarParameters parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Historical2$RenkoBarParameters parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Historical2$RenkoBarParameters parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Historical2$RenkoBarParameters parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Historical2$RenkoBarParameters$Builder newBuilder() {
    return (Historical2$RenkoBarParameters$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Historical2$RenkoBarParameters$Builder newBuilder(Historical2$RenkoBarParameters prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Historical2$RenkoBarParameters();
      }
      case NEW_BUILDER: {
        return new Historical2$RenkoBarParameters$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "brickSize_",
            "maxNullBricks_",
          };
          // Field schema read by the lite runtime
          String info =
              "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0001\u0001\u150b\u0000\u0002\u100b" +
              "\u0001";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Historical2$RenkoBarParameters> parser = PARSER;
        if (parser == null) {
          synchronized (Historical2$RenkoBarParameters.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Historical2$RenkoBarParameters>(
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


  private byte memoizedIsInitialized = 2;
  static final Historical2$RenkoBarParameters DEFAULT_INSTANCE;
  static {
    Historical2$RenkoBarParameters defaultInstance = new Historical2$RenkoBarParameters();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Historical2$RenkoBarParameters.class, defaultInstance);
  }

  public static Historical2$RenkoBarParameters getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Historical2$RenkoBarParameters> PARSER;

  public static com.google.protobuf.Parser<Historical2$RenkoBarParameters> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
