package com.gartelix.webapi2;

public final class Historical2$RangeBarParameters extends
    com.google.protobuf.GeneratedMessageLite<
        Historical2$RangeBarParameters, Historical2$RangeBarParameters$Builder> implements
    Historical2$RangeBarParametersOrBuilder {
  private Historical2$RangeBarParameters() {
  }
  private int bitField0_;
  public static final int RANGE_SIZE_FIELD_NUMBER = 1;
  private int rangeSize_;
  @Override
  public boolean hasRangeSize() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @Override
  public int getRangeSize() {
    return rangeSize_;
  }
  final void setRangeSize(int value) {
    bitField0_ |= 0x00000001;
    rangeSize_ = value;
  }
  final void clearRangeSize() {
    bitField0_ = (bitField0_ & ~0x00000001);
    rangeSize_ = 0;
  }

  public static final int MAX_NULL_BARS_FIELD_NUMBER = 2;
  private int maxNullBars_;
  @Override
  public boolean hasMaxNullBars() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @Override
  public int getMaxNullBars() {
    return maxNullBars_;
  }
  final void setMaxNullBars(int value) {
    bitField0_ |= 0x00000002;
    maxNullBars_ = value;
  }
  final void clearMaxNullBars() {
    bitField0_ = (bitField0_ & ~0x00000002);
    maxNullBars_ = 0;
  }

  public static Historical2$RangeBarParameters parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Historical2$RangeBarParameters parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$RangeBarParameters parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Historical2$RangeBarParameters parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$RangeBarParameters parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Historical2$RangeBarParameters parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$RangeBarParameters parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Historical2$RangeBarParameters parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Historical2$RangeBarParameters parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Historical2$RangeBarParameters parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Historical2$RangeBarParameters parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Historical2$RangeBarParameters parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Historical2$RangeBarParameters$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Historical2$RangeBarParameters$Builder newBuilder(Historical2$RangeBarParameters prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  // 2 until the initialization check has run, then 1 or 0
  private byte memoizedIsInitialized = 2;

  @java.lang.Override
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Historical2$RangeBarParameters();
      }
      case NEW_BUILDER: {
        return new Historical2$RangeBarParameters$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "rangeSize_",
            "maxNullBars_",
          };
          java.lang.String info =
              "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0001\u0001\u150b\u0000\u0002\u100b" +
              "\u0001";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Historical2$RangeBarParameters> parser = PARSER;
        if (parser == null) {
          synchronized (Historical2$RangeBarParameters.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Historical2$RangeBarParameters>(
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


  static final Historical2$RangeBarParameters DEFAULT_INSTANCE;
  static {
    Historical2$RangeBarParameters defaultInstance = new Historical2$RangeBarParameters();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Historical2$RangeBarParameters.class, defaultInstance);
  }


  public static Historical2$RangeBarParameters getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Historical2$RangeBarParameters> PARSER;

  public static com.google.protobuf.Parser<Historical2$RangeBarParameters> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
