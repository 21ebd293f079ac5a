package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class StrategyDefinition2$NestedStrategy extends GeneratedMessageLite
    implements StrategyDefinition2$NestedStrategyOrBuilder {
  private StrategyDefinition2$NestedStrategy() {
  }
  private int bitField0_;
  public static final int DEFINITION_FIELD_NUMBER = 1;
  private StrategyDefinition2$StrategyDefinition definition_;

  @java.lang.Override
  public boolean hasDefinition() {
    return ((bitField0_ & 0x00000001) != 0);
  }

  @java.lang.Override
  public StrategyDefinition2$StrategyDefinition getDefinition() {
    return definition_ == null ? StrategyDefinition2$StrategyDefinition.getDefaultInstance() : definition_;
  }

  final void setDefinition(StrategyDefinition2$StrategyDefinition value) {
    value.getClass();
    definition_ = value;
    bitField0_ |= 0x00000001;
  }

  // Merges into an existing non-default definition, otherwise takes the given one as is.
  final void mergeDefinition(StrategyDefinition2$StrategyDefinition value) {
    value.getClass();
    if (definition_ != null &&
        definition_ != StrategyDefinition2$StrategyDefinition.getDefaultInstance()) {
      definition_ =
            StrategyDefinition2$StrategyDefinition.newBuilder(definition_).mergeFrom(value).buildPartial();
    } else {
      definition_ = value;
    }
    bitField0_ |= 0x00000001;
  }

  final void clearDefinition() {
    definition_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  public static final int QTY_RATIO_FIELD_NUMBER = 2;
  private double qtyRatio_;

  @java.lang.Override
  public boolean hasQtyRatio() {
    return ((bitField0_ & 0x00000002) != 0);
  }

  @java.lang.Override
  public double getQtyRatio() {
    return qtyRatio_;
  }

  final void setQtyRatio(double value) {
    bitField0_ |= 0x00000002;
    qtyRatio_ = value;
  }

  final void clearQtyRatio() {
    bitField0_ = (bitField0_ & ~0x00000002);
    qtyRatio_ = 0D;
  }

  public static final int PRICE_RATIO_FIELD_NUMBER = 3;
  private double priceRatio_;

  @java.lang.Override
  public boolean hasPriceRatio() {
    return ((bitField0_ & 0x00000004) != 0);
  }

  @java.lang.Override
  public double getPriceRatio() {
    return priceRatio_;
  }

  final void setPriceRatio(double value) {
    bitField0_ |= 0x00000004;
    priceRatio_ = value;
  }

  final void clearPriceRatio() {
    bitField0_ = (bitField0_ & ~0x00000004);
    priceRatio_ = 0D;
  }

  public static StrategyDefinition2$NestedStrategy parseFrom(
      ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static StrategyDefinition2$NestedStrategy parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static StrategyDefinition2$NestedStrategy parseFrom(
      ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static StrategyDefinition2$NestedStrategy parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static StrategyDefinition2$NestedStrategy parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static StrategyDefinition2$NestedStrategy parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static StrategyDefinition2$NestedStrategy parseFrom(InputStream input) throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static StrategyDefinition2$NestedStrategy parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static StrategyDefinition2$NestedStrategy parseDelimitedFrom(InputStream input) throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static StrategyDefinition2$NestedStrategy parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static StrategyDefinition2$NestedStrategy parseFrom(
      CodedInputStream input) throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static StrategyDefinition2$NestedStrategy parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static StrategyDefinition2$NestedStrategy$Builder newBuilder() {
    return (StrategyDefinition2$NestedStrategy$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static StrategyDefinition2$NestedStrategy$Builder newBuilder(StrategyDefinition2$NestedStrategy prototype) {
    return (StrategyDefinition2$NestedStrategy$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object argument, java.lang.Object secondArgument) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new StrategyDefinition2$NestedStrategy();
      }
      case NEW_BUILDER: {
        return new StrategyDefinition2$NestedStrategy$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "definition_",
            "qtyRatio_",
            "priceRatio_",
          };
          // Field layout read by the lite runtime for the fields listed in objects
          java.lang.String info =
              "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0001\u0001\u1509\u0000" +
              "\u0002\u1000\u0001\u0003\u1000\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (StrategyDefinition2$NestedStrategy.class) {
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
      memoizedIsInitialized = (byte) (argument == null ? 0 : 1);
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private byte memoizedIsInitialized = 2;
  static final StrategyDefinition2$NestedStrategy DEFAULT_INSTANCE;
  static {
    StrategyDefinition2$NestedStrategy defaultInstance = new StrategyDefinition2$NestedStrategy();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      StrategyDefinition2$NestedStrategy.class, defaultInstance);
  }

  public static StrategyDefinition2$NestedStrategy getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser PARSER;

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
