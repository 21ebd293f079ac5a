package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class StrategyDefinition2$LegDefinition extends GeneratedMessageLite
   implements StrategyDefinition2$LegDefinitionOrBuilder {
   private int bitField0_;
   public static final int CONTRACT_ID_FIELD_NUMBER = 1;
   private int contractId_;
   public static final int NODE_INDEX_FIELD_NUMBER = 2;
   private int nodeIndex_;
   public static final int QTY_RATIO_FIELD_NUMBER = 3;
   private double qtyRatio_;
   public static final int PRICE_RATIO_FIELD_NUMBER = 4;
   private double priceRatio_;
   public static final int PRICE_OFFSET_FIELD_NUMBER = 5;
   private double priceOffset_;
   // 2 = not yet computed, 0 = not initialized, 1 = initialized
   private byte memoizedIsInitialized = 2;
   static final StrategyDefinition2$LegDefinition DEFAULT_INSTANCE;
   private static volatile Parser<StrategyDefinition2$LegDefinition> PARSER;

   static {
      StrategyDefinition2$LegDefinition defaultInstance = new StrategyDefinition2$LegDefinition();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(StrategyDefinition2$LegDefinition.class, defaultInstance);
   }

   private StrategyDefinition2$LegDefinition() {
   }

   @Override
   public boolean hasContractId() {
      return (this.bitField0_ & 1) != 0;
   }

   @Override
   public int getContractId() {
      return this.contractId_;
   }

   final void setContractId(int value) {
      this.bitField0_ |= 1;
      this.contractId_ = value;
   }

   final void clearContractId() {
      this.bitField0_ &= -2;
      this.contractId_ = 0;
   }

   @Override
   public boolean hasNodeIndex() {
      return (this.bitField0_ & 2) != 0;
   }

   @Override
   public int getNodeIndex() {
      return this.nodeIndex_;
   }

   final void setNodeIndex(int value) {
      this.bitField0_ |= 2;
      this.nodeIndex_ = value;
   }

   final void clearNodeIndex() {
      this.bitField0_ &= -3;
      this.nodeIndex_ = 0;
   }

   @Override
   public boolean hasQtyRatio() {
      return (this.bitField0_ & 4) != 0;
   }

   @Override
   public double getQtyRatio() {
      return this.qtyRatio_;
   }

   final void setQtyRatio(double value) {
      this.bitField0_ |= 4;
      this.qtyRatio_ = value;
   }

   final void clearQtyRatio() {
      this.bitField0_ &= -5;
      this.qtyRatio_ = 0.0;
   }

   @Override
   public boolean hasPriceRatio() {
      return (this.bitField0_ & 8) != 0;
   }

   @Override
   public double getPriceRatio() {
      return this.priceRatio_;
   }

   final void setPriceRatio(double value) {
      this.bitField0_ |= 8;
      this.priceRatio_ = value;
   }

   final void clearPriceRatio() {
      this.bitField0_ &= -9;
      this.priceRatio_ = 0.0;
   }

   @Override
   public boolean hasPriceOffset() {
      return (this.bitField0_ & 16) != 0;
   }

   @Override
   public double getPriceOffset() {
      return this.priceOffset_;
   }

   final void setPriceOffset(double value) {
      this.bitField0_ |= 16;
      this.priceOffset_ = value;
   }

   final void clearPriceOffset() {
      this.bitField0_ &= -17;
      this.priceOffset_ = 0.0;
   }

   public static StrategyDefinition2$LegDefinition parseFrom(ByteBuffer buffer) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, buffer);
   }

   public static StrategyDefinition2$LegDefinition parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, buffer, extensionRegistry);
   }

   public static StrategyDefinition2$LegDefinition parseFrom(ByteString bytes) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, bytes);
   }

   public static StrategyDefinition2$LegDefinition parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
   }

   public static StrategyDefinition2$LegDefinition parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static StrategyDefinition2$LegDefinition parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static StrategyDefinition2$LegDefinition parseFrom(InputStream input) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static StrategyDefinition2$LegDefinition parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static StrategyDefinition2$LegDefinition parseDelimitedFrom(InputStream input) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static StrategyDefinition2$LegDefinition parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static StrategyDefinition2$LegDefinition parseFrom(CodedInputStream input) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static StrategyDefinition2$LegDefinition parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static StrategyDefinition2$LegDefinition$Builder newBuilder() {
      return (StrategyDefinition2$LegDefinition$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static StrategyDefinition2$LegDefinition$Builder newBuilder(StrategyDefinition2$LegDefinition prototype) {
      return (StrategyDefinition2$LegDefinition$Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new StrategyDefinition2$LegDefinition();
         case NEW_BUILDER:
            return new StrategyDefinition2$LegDefinition$Builder();
         case BUILD_MESSAGE_INFO:
            Object[] fieldNames = new Object[]{"bitField0_", "contractId_", "nodeIndex_", "qtyRatio_", "priceRatio_", "priceOffset_"};
            return newMessageInfo(
               DEFAULT_INSTANCE,
               "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0003\u0001\u150b\u0000\u0002\u150b\u0001\u0003\u1500\u0002\u0004\u1000\u0003\u0005\u1000\u0004",
               fieldNames
            );
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized (StrategyDefinition2$LegDefinition.class) {
                  parser = PARSER;
                  if (parser == null) {
                     PARSER = parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  }
               }
            }

            return parser;
         case GET_MEMOIZED_IS_INITIALIZED:
            return this.memoizedIsInitialized;
         case SET_MEMOIZED_IS_INITIALIZED:
            this.memoizedIsInitialized = (byte)(arg0 == null ? 0 : 1);
            return null;
         default:
            throw new UnsupportedOperationException();
      }
   }

   public static StrategyDefinition2$LegDefinition getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<StrategyDefinition2$LegDefinition> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }
}
