package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Historical2$ConstantVolumeBarParameters extends GeneratedMessageLite<Historical2$ConstantVolumeBarParameters, Historical2$ConstantVolumeBarParameters$Builder> implements
        Historical2$ConstantVolumeBarParametersOrBuilder {
  private Historical2$ConstantVolumeBarParameters() {
  }
  private int bitField0_;
  public static final int VOLUME_LEVEL_FIELD_NUMBER = 1;
  private int volumeLevel_;
  @java.lang.Override
  public boolean hasVolumeLevel() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public int getVolumeLevel() {
    return volumeLevel_;
  }
  final void setVolumeLevel(int value) {
    bitField0_ |= 0x00000001;
    volumeLevel_ = value;
  }
  final void clearVolumeLevel() {
    bitField0_ = (bitField0_ & ~0x00000001);
    volumeLevel_ = 0;
  }

  public static final int USE_TICK_VOLUME_FIELD_NUMBER = 2;
  private boolean useTickVolume_;
  @java.lang.Override
  public boolean hasUseTickVolume() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public boolean getUseTickVolume() {
    return useTickVolume_;
  }
  final void setUseTickVolume(boolean value) {
    bitField0_ |= 0x00000002;
    useTickVolume_ = value;
  }
  final void clearUseTickVolume() {
    bitField0_ = (bitField0_ & ~0x00000002);
    useTickVolume_ = false;
  }

  public static final int USE_FLAT_TICKS_FIELD_NUMBER = 3;
  private boolean useFlatTicks_;
  @java.lang.Override
  public boolean hasUseFlatTicks() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public boolean getUseFlatTicks() {
    return useFlatTicks_;
  }
  final void setUseFlatTicks(boolean value) {
    bitField0_ |= 0x00000004;
    useFlatTicks_ = value;
  }
  final void clearUseFlatTicks() {
    bitField0_ = (bitField0_ & ~0x00000004);
    useFlatTicks_ = false;
  }

  public static Historical2$ConstantVolumeBarParameters parseFrom(
      ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Historical2$ConstantVolumeBarParameters parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$ConstantVolumeBarParameters parseFrom(
      ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Historical2$ConstantVolumeBarParameters parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$ConstantVolumeBarParameters parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Historical2$ConstantVolumeBarParameters parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$ConstantVolumeBarParameters parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Historical2$ConstantVolumeBarParameters parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Historical2$ConstantVolumeBarParameters parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Historical2$ConstantVolumeBarParameters parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Historical2$ConstantVolumeBarParameters parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Historical2$ConstantVolumeBarParameters parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Historical2$ConstantVolumeBarParameters$Builder newBuilder() {
    return (Historical2$ConstantVolumeBarParameters$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Historical2$ConstantVolumeBarParameters$Builder newBuilder(Historical2$ConstantVolumeBarParameters prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  private byte memoizedIsInitialized = 2;

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Historical2$ConstantVolumeBarParameters();
      }
      case NEW_BUILDER: {
        return new Historical2$ConstantVolumeBarParameters$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "bitField0_",
          "volumeLevel_",
          "useTickVolume_",
          "useFlatTicks_",
        };
        java.lang.String info =
            "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0001\u0001\u150b\u0000" +
            "\u0002\u1007\u0001\u0003\u1007\u0002";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (Historical2$ConstantVolumeBarParameters.class) {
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
        return memoizedIsInitialized;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        memoizedIsInitialized = (byte) ((arg0 == null) ? 0 : 1);
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  static final Historical2$ConstantVolumeBarParameters DEFAULT_INSTANCE;
  static {
    Historical2$ConstantVolumeBarParameters defaultInstance = new Historical2$ConstantVolumeBarParameters();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
        Historical2$ConstantVolumeBarParameters.class, defaultInstance);
  }

  public static Historical2$ConstantVolumeBarParameters getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser PARSER;

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
