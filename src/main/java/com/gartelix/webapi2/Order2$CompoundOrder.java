package com.gartelix.webapi2;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Order2$CompoundOrder extends GeneratedMessageLite<Order2$CompoundOrder, Order2$CompoundOrder$Builder> implements Order2$CompoundOrderOrBuilder {
   public static final int CL_COMPOUND_ID_FIELD_NUMBER = 2;
   public static final int COMPOUND_ORDER_ENTRIES_FIELD_NUMBER = 3;
   static final Order2$CompoundOrder DEFAULT_INSTANCE;
   public static final int LOSS_TICK_OFFSET_FIELD_NUMBER = 5;
   public static final int PROFIT_TICK_OFFSET_FIELD_NUMBER = 4;
   public static final int STOP_LIMIT_TICK_OFFSET_FIELD_NUMBER = 6;
   public static final int TYPE_FIELD_NUMBER = 1;
   private static volatile Parser PARSER;
   private int bitField0_;
   private String clCompoundId_;
   private ProtobufList compoundOrderEntries_;
   private int lossTickOffset_;
   private byte memoizedIsInitialized;
   private int profitTickOffset_;
   private int stopLimitTickOffset_;
   private int type_;

   static {
      Order2$CompoundOrder defaultInstance = new Order2$CompoundOrder();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(Order2$CompoundOrder.class, defaultInstance);
   }

   private Order2$CompoundOrder() {
      this.memoizedIsInitialized = (byte)2;
      this.clCompoundId_ = "";
      this.compoundOrderEntries_ = emptyProtobufList();
   }

   private void ensureCompoundOrderEntriesIsMutable() {
      ProtobufList entries = this.compoundOrderEntries_;
      if (!entries.isModifiable()) {
         this.compoundOrderEntries_ = GeneratedMessageLite.mutableCopy(entries);
      }

   }

   public static Order2$CompoundOrder getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Order2$CompoundOrder$Builder newBuilder() {
      return (Order2$CompoundOrder$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Order2$CompoundOrder$Builder newBuilder(Order2$CompoundOrder prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static Order2$CompoundOrder parseDelimitedFrom(InputStream input) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Order2$CompoundOrder parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Order2$CompoundOrder parseFrom(CodedInputStream input) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Order2$CompoundOrder parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Order2$CompoundOrder parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Order2$CompoundOrder parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Order2$CompoundOrder parseFrom(InputStream input) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Order2$CompoundOrder parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Order2$CompoundOrder parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Order2$CompoundOrder parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Order2$CompoundOrder parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Order2$CompoundOrder parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   final void addAllCompoundOrderEntries(Iterable values) {
      this.ensureCompoundOrderEntriesIsMutable();
      AbstractMessageLite.addAll(values, this.compoundOrderEntries_);
   }

   final void addCompoundOrderEntries(int index, Order2$CompoundOrderEntry entry) {
      entry.getClass();
      this.ensureCompoundOrderEntriesIsMutable();
      this.compoundOrderEntries_.add(index, entry);
   }

   final void addCompoundOrderEntries(Order2$CompoundOrderEntry entry) {
      entry.getClass();
      this.ensureCompoundOrderEntriesIsMutable();
      this.compoundOrderEntries_.add(entry);
   }

   final void clearClCompoundId() {
      this.bitField0_ &= -3;
      this.clCompoundId_ = getDefaultInstance().getClCompoundId();
   }

   final void clearCompoundOrderEntries() {
      this.compoundOrderEntries_ = emptyProtobufList();
   }

   final void clearLossTickOffset() {
      this.bitField0_ &= -9;
      this.lossTickOffset_ = 0;
   }

   final void clearProfitTickOffset() {
      this.bitField0_ &= -5;
      this.profitTickOffset_ = 0;
   }

   final void clearStopLimitTickOffset() {
      this.bitField0_ &= -17;
      this.stopLimitTickOffset_ = 0;
   }

   final void clearType() {
      this.bitField0_ &= -2;
      this.type_ = 0;
   }

   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new Order2$CompoundOrder();
      case NEW_BUILDER:
         return new Order2$CompoundOrder$Builder();
      case BUILD_MESSAGE_INFO:
         return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0001\u0003\u0001\u150b\u0000\u0002\u1508\u0001\u0003\u041b\u0004\u100f\u0002\u0005\u100f\u0003\u0006\u100f\u0004", new Object[]{"bitField0_", "type_", "clCompoundId_", "compoundOrderEntries_", Order2$CompoundOrderEntry.class, "profitTickOffset_", "lossTickOffset_", "stopLimitTickOffset_"});
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser parser = PARSER;
         Parser result = parser;
         if (parser == null) {
            synchronized(Order2$CompoundOrder.class) {
               parser = PARSER;
               result = parser;
               if (parser == null) {
                  result = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  PARSER = result;
               }
            }
         }

         return result;
      case GET_MEMOIZED_IS_INITIALIZED:
         return this.memoizedIsInitialized;
      case SET_MEMOIZED_IS_INITIALIZED:
         this.memoizedIsInitialized = (byte)(arg0 == null ? 0 : 1);
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public final String getClCompoundId() {
      return this.clCompoundId_;
   }

   public final ByteString getClCompoundIdBytes() {
      return ByteString.copyFromUtf8(this.clCompoundId_);
   }

   public final Order2$CompoundOrderEntry getCompoundOrderEntries(int index) {
      return (Order2$CompoundOrderEntry)this.compoundOrderEntries_.get(index);
   }

   public final int getCompoundOrderEntriesCount() {
      return this.compoundOrderEntries_.size();
   }

   public final List getCompoundOrderEntriesList() {
      return this.compoundOrderEntries_;
   }

   public final Order2$CompoundOrderEntryOrBuilder getCompoundOrderEntriesOrBuilder(int index) {
      return (Order2$CompoundOrderEntryOrBuilder)this.compoundOrderEntries_.get(index);
   }

   public final List getCompoundOrderEntriesOrBuilderList() {
      return this.compoundOrderEntries_;
   }

   public final int getLossTickOffset() {
      return this.lossTickOffset_;
   }

   public final int getProfitTickOffset() {
      return this.profitTickOffset_;
   }

   public final int getStopLimitTickOffset() {
      return this.stopLimitTickOffset_;
   }

   public final int getType() {
      return this.type_;
   }

   public final boolean hasClCompoundId() {
      boolean result;
      if ((this.bitField0_ & 2) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean hasLossTickOffset() {
      boolean result;
      if ((this.bitField0_ & 8) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean hasProfitTickOffset() {
      boolean result;
      if ((this.bitField0_ & 4) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean hasStopLimitTickOffset() {
      boolean result;
      if ((this.bitField0_ & 16) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean hasType() {
      boolean result;
      if ((this.bitField0_ & 1) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   final void removeCompoundOrderEntries(int index) {
      this.ensureCompoundOrderEntriesIsMutable();
      this.compoundOrderEntries_.remove(index);
   }

   final void setClCompoundId(String value) {
      value.getClass();
      this.bitField0_ |= 2;
      this.clCompoundId_ = value;
   }

   final void setClCompoundIdBytes(ByteString value) {
      this.clCompoundId_ = value.toStringUtf8();
      this.bitField0_ |= 2;
   }

   final void setCompoundOrderEntries(int index, Order2$CompoundOrderEntry entry) {
      entry.getClass();
      this.ensureCompoundOrderEntriesIsMutable();
      this.compoundOrderEntries_.set(index, entry);
   }

   final void setLossTickOffset(int value) {
      this.bitField0_ |= 8;
      this.lossTickOffset_ = value;
   }

   final void setProfitTickOffset(int value) {
      this.bitField0_ |= 4;
      this.profitTickOffset_ = value;
   }

   final void setStopLimitTickOffset(int value) {
      this.bitField0_ |= 16;
      this.stopLimitTickOffset_ = value;
   }

   final void setType(int value) {
      this.bitField0_ |= 1;
      this.type_ = value;
   }
}
