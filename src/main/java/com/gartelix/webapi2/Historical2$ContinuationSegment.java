package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Historical2$ContinuationSegment extends GeneratedMessageLite<Historical2$ContinuationSegment, Historical2$ContinuationSegment$Builder> implements
        Historical2$ContinuationSegmentOrBuilder {
  private Historical2$ContinuationSegment() {
    cqgSymbol_ = "";
  }
  private int bitField0_;
  public static final int CQG_SYMBOL_FIELD_NUMBER = 1;
  private java.lang.String cqgSymbol_;
  @java.lang.Override
  public boolean hasCqgSymbol() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public java.lang.String getCqgSymbol() {
    return cqgSymbol_;
  }
  @java.lang.Override
  public ByteString
      getCqgSymbolBytes() {
    return ByteString.copyFromUtf8(cqgSymbol_);
  }
  final void setCqgSymbol(
      java.lang.String value) {
    bitField0_ |= 0x00000001;
    cqgSymbol_ = value;
  }
  final void clearCqgSymbol() {
    bitField0_ = (bitField0_ & ~0x00000001);
    cqgSymbol_ = getDefaultInstance().getCqgSymbol();
  }
  final void setCqgSymbolBytes(
      ByteString value) {
    cqgSymbol_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static Historical2$ContinuationSegment parseFrom(
      ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Historical2$ContinuationSegment parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$ContinuationSegment parseFrom(
      ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Historical2$ContinuationSegment parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$ContinuationSegment parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Historical2$ContinuationSegment parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$ContinuationSegment parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Historical2$ContinuationSegment parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Historical2$ContinuationSegment parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Historical2$ContinuationSegment parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Historical2$ContinuationSegment parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Historical2$ContinuationSegment parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Historical2$ContinuationSegment$Builder newBuilder() {
    return (Historical2$ContinuationSegment$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Historical2$ContinuationSegment$Builder newBuilder(Historical2$ContinuationSegment prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Historical2$ContinuationSegment();
      }
      case NEW_BUILDER: {
        return new Historical2$ContinuationSegment$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "bitField0_",
          "cqgSymbol_",
        };
        java.lang.String info =
            "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1008\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (Historical2$ContinuationSegment.class) {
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


  static final Historical2$ContinuationSegment DEFAULT_INSTANCE;
  static {
    Historical2$ContinuationSegment defaultInstance = new Historical2$ContinuationSegment();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
        Historical2$ContinuationSegment.class, defaultInstance);
  }

  public static Historical2$ContinuationSegment getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser PARSER;

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
