package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Strategy2$StrategyDefinitionRequest extends GeneratedMessageLite
    implements Strategy2$StrategyDefinitionRequestOrBuilder {
  private Strategy2$StrategyDefinitionRequest() {
  }
  private int bitField0_;
  public static final int STRATEGY_DEFINITION_FIELD_NUMBER = 1;
  private StrategyDefinition2$StrategyDefinition strategyDefinition_;

  @Override
  public boolean hasStrategyDefinition() {
    return ((bitField0_ & 0x00000001) != 0);
  }

  @Override
  public StrategyDefinition2$StrategyDefinition getStrategyDefinition() {
    return strategyDefinition_ == null ? StrategyDefinition2$StrategyDefinition.getDefaultInstance() : strategyDefinition_;
  }

  final void setStrategyDefinition(StrategyDefinition2$StrategyDefinition value) {
    value.getClass();
  strategyDefinition_ = value;
    bitField0_ |= 0x00000001;
    }

  @SuppressWarnings("ReferenceEquality")
  final void mergeStrategyDefinition(StrategyDefinition2$StrategyDefinition value) {
    value.getClass();
  if (strategyDefinition_ != null &&
        strategyDefinition_ != StrategyDefinition2$StrategyDefinition.getDefaultInstance()) {
      strategyDefinition_ =
        StrategyDefinition2$StrategyDefinition.newBuilder(strategyDefinition_).mergeFrom(value).buildPartial();
    } else {
      strategyDefinition_ = value;
    }
    bitField0_ |= 0x00000001;
  }

  final void clearStrategyDefinition() {  strategyDefinition_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  public static Strategy2$StrategyDefinitionRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Strategy2$StrategyDefinitionRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Strategy2$StrategyDefinitionRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Strategy2$StrategyDefinitionRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Strategy2$StrategyDefinitionRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Strategy2$StrategyDefinitionRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Strategy2$StrategyDefinitionRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Strategy2$StrategyDefinitionRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Strategy2$StrategyDefinitionRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Strategy2$StrategyDefinitionRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Strategy2$StrategyDefinitionRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Strategy2$StrategyDefinitionRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Strategy2$StrategyDefinitionRequest$Builder newBuilder() {
    return (Strategy2$StrategyDefinitionRequest$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Strategy2$StrategyDefinitionRequest$Builder newBuilder(Strategy2$StrategyDefinitionRequest prototype) {
    return (Strategy2$StrategyDefinitionRequest$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @SuppressWarnings("unchecked")
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Strategy2$StrategyDefinitionRequest();
      }
      case NEW_BUILDER: {
        return new Strategy2$StrategyDefinitionRequest$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "strategyDefinition_",
          };
          String info =
              "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0001\u0001\u1509\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Lazily created once, double-checked under the class lock
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (Strategy2$StrategyDefinitionRequest.class) {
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
      memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private byte memoizedIsInitialized = 2;

  static {
    Strategy2$StrategyDefinitionRequest defaultInstance = new Strategy2$StrategyDefinitionRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Strategy2$StrategyDefinitionRequest.class, defaultInstance);
  }


  static final Strategy2$StrategyDefinitionRequest DEFAULT_INSTANCE;

  public static Strategy2$StrategyDefinitionRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser PARSER;

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
