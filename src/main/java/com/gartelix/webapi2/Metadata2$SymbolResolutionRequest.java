package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Metadata2$SymbolResolutionRequest extends GeneratedMessageLite<Metadata2$SymbolResolutionRequest, Metadata2$SymbolResolutionRequest$Builder> implements Metadata2$SymbolResolutionRequestOrBuilder {
  private int bitField0_;
  public static final int SYMBOL_FIELD_NUMBER = 1;
  private String symbol_ = "";

  private Metadata2$SymbolResolutionRequest() {
  }

  public boolean hasSymbol() {
    return (bitField0_ & 0x00000001) != 0;
  }
  public String getSymbol() {
    return symbol_;
  }
  public ByteString getSymbolBytes() {
    return ByteString.copyFromUtf8(symbol_);
  }
  final void setSymbol(
      String value) {
    value.getClass();
  bitField0_ |= 0x00000001;
    symbol_ = value;
  }
  final void clearSymbol()  {
    bitField0_ &= ~0x00000001;
    symbol_ = getDefaultInstance().getSymbol();
  }
  final void setSymbolBytes(
      ByteString value) {
    this.symbol_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }
  public static com.gartelix.webapi2.Metadata2$SymbolResolutionRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.Metadata2$SymbolResolutionRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.Metadata2$SymbolResolutionRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.Metadata2$SymbolResolutionRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.Metadata2$SymbolResolutionRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.Metadata2$SymbolResolutionRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.Metadata2$SymbolResolutionRequest parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.Metadata2$SymbolResolutionRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.Metadata2$SymbolResolutionRequest parseDelimitedFrom(InputStream input) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.Metadata2$SymbolResolutionRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.Metadata2$SymbolResolutionRequest parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.Metadata2$SymbolResolutionRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Metadata2$SymbolResolutionRequest$Builder newBuilder() {
    return (Metadata2$SymbolResolutionRequest$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Metadata2$SymbolResolutionRequest$Builder newBuilder(com.gartelix.webapi2.Metadata2$SymbolResolutionRequest prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  private byte memoizedIsInitialized = 2;

  @SuppressWarnings("unchecked")
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.gartelix.webapi2.Metadata2$SymbolResolutionRequest();
      }
      case NEW_BUILDER: {
        return new Metadata2$SymbolResolutionRequest$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "symbol_",
          };
          String info =
              "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0001\u0001\u1508\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<com.gartelix.webapi2.Metadata2$SymbolResolutionRequest> parser = PARSER;
        if (parser == null) {
          synchronized (com.gartelix.webapi2.Metadata2$SymbolResolutionRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.gartelix.webapi2.Metadata2$SymbolResolutionRequest>(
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


  static final com.gartelix.webapi2.Metadata2$SymbolResolutionRequest DEFAULT_INSTANCE;
  static {
    Metadata2$SymbolResolutionRequest defaultInstance = new Metadata2$SymbolResolutionRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Metadata2$SymbolResolutionRequest.class, defaultInstance);
  }

  public static com.gartelix.webapi2.Metadata2$SymbolResolutionRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<com.gartelix.webapi2.Metadata2$SymbolResolutionRequest> PARSER;

  public static Parser<com.gartelix.webapi2.Metadata2$SymbolResolutionRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
