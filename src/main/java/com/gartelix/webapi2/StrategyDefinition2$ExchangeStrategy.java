package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class StrategyDefinition2$ExchangeStrategy extends GeneratedMessageLite implements StrategyDefinition2$ExchangeStrategyOrBuilder {
   private int bitField0_;
   public static final int EXCHANGE_STRATEGY_TYPE_FIELD_NUMBER = 1;
   private String exchangeStrategyType_ = "";
   static final StrategyDefinition2$ExchangeStrategy DEFAULT_INSTANCE;
   private static volatile Parser<StrategyDefinition2$ExchangeStrategy> PARSER;

   static {
      StrategyDefinition2$ExchangeStrategy defaultInstance = new StrategyDefinition2$ExchangeStrategy();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(StrategyDefinition2$ExchangeStrategy.class, defaultInstance);
   }

   private StrategyDefinition2$ExchangeStrategy() {
   }

   @Override
   public boolean hasExchangeStrategyType() {
      return (this.bitField0_ & 1) != 0;
   }

   @Override
   public String getExchangeStrategyType() {
      return this.exchangeStrategyType_;
   }

   @Override
   public ByteString getExchangeStrategyTypeBytes() {
      return ByteString.copyFromUtf8(this.exchangeStrategyType_);
   }

   final void setExchangeStrategyType(String value) {
      value.getClass();
      this.bitField0_ |= 1;
      this.exchangeStrategyType_ = value;
   }

   final void clearExchangeStrategyType() {
      this.bitField0_ &= -2;
      this.exchangeStrategyType_ = getDefaultInstance().getExchangeStrategyType();
   }

   final void setExchangeStrategyTypeBytes(ByteString bytes) {
      this.exchangeStrategyType_ = bytes.toStringUtf8();
      this.bitField0_ |= 1;
   }

   public static StrategyDefinition2$ExchangeStrategy parseFrom(ByteBuffer buffer) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, buffer);
   }

   public static StrategyDefinition2$ExchangeStrategy parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, buffer, extensionRegistry);
   }

   public static StrategyDefinition2$ExchangeStrategy parseFrom(ByteString bytes) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, bytes);
   }

   public static StrategyDefinition2$ExchangeStrategy parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
   }

   public static StrategyDefinition2$ExchangeStrategy parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static StrategyDefinition2$ExchangeStrategy parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static StrategyDefinition2$ExchangeStrategy parseFrom(InputStream input) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static StrategyDefinition2$ExchangeStrategy parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static StrategyDefinition2$ExchangeStrategy parseDelimitedFrom(InputStream input) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static StrategyDefinition2$ExchangeStrategy parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static StrategyDefinition2$ExchangeStrategy parseFrom(CodedInputStream input) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static StrategyDefinition2$ExchangeStrategy parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static StrategyDefinition2$ExchangeStrategy$Builder newBuilder() {
      return (StrategyDefinition2$ExchangeStrategy$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static StrategyDefinition2$ExchangeStrategy$Builder newBuilder(StrategyDefinition2$ExchangeStrategy prototype) {
      return (StrategyDefinition2$ExchangeStrategy$Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new StrategyDefinition2$ExchangeStrategy();
         case NEW_BUILDER:
            return new StrategyDefinition2$ExchangeStrategy$Builder();
         case BUILD_MESSAGE_INFO:
            Object[] fieldNames = new Object[]{"bitField0_", "exchangeStrategyType_"};
            return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1008\u0000", fieldNames);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized (StrategyDefinition2$ExchangeStrategy.class) {
                  parser = PARSER;
                  if (parser == null) {
                     PARSER = parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  }
               }
            }

            return parser;
         case GET_MEMOIZED_IS_INITIALIZED:
            return (byte)1;
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         default:
            throw new UnsupportedOperationException();
      }
   }

   public static StrategyDefinition2$ExchangeStrategy getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<StrategyDefinition2$ExchangeStrategy> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }
}
