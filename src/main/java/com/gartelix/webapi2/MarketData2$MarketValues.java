package com.gartelix.webapi2;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.IntList;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class MarketData2$MarketValues extends GeneratedMessageLite implements MarketData2$MarketValuesOrBuilder {
   private int bitField0_;
   public static final int SCALED_OPEN_PRICE_FIELD_NUMBER = 1;
   private int scaledOpenPrice_;
   public static final int SCALED_HIGH_PRICE_FIELD_NUMBER = 2;
   private int scaledHighPrice_;
   public static final int SCALED_LOW_PRICE_FIELD_NUMBER = 3;
   private int scaledLowPrice_;
   public static final int SCALED_LAST_PRICE_FIELD_NUMBER = 4;
   private int scaledLastPrice_;
   public static final int SCALED_YESTERDAY_SETTLEMENT_FIELD_NUMBER = 5;
   private int scaledYesterdaySettlement_;
   public static final int SCALED_TOTAL_VOLUME_FIELD_NUMBER = 6;
   private long scaledTotalVolume_;
   public static final int SCALED_YESTERDAY_LAST_FIELD_NUMBER = 7;
   private int scaledYesterdayLast_;
   public static final int SCALED_INDICATIVE_OPEN_FIELD_NUMBER = 8;
   private int scaledIndicativeOpen_;
   public static final int SCALED_INDICATIVE_OPEN_VOLUME_FIELD_NUMBER = 15;
   private long scaledIndicativeOpenVolume_;
   public static final int DAY_INDEX_FIELD_NUMBER = 9;
   private int dayIndex_;
   public static final int SCALED_OPEN_INTEREST_FIELD_NUMBER = 10;
   private long scaledOpenInterest_;
   public static final int TICK_VOLUME_FIELD_NUMBER = 11;
   private int tickVolume_;
   public static final int SCALED_SETTLEMENT_FIELD_NUMBER = 12;
   private int scaledSettlement_;
   public static final int SCALED_MARKER_PRICE_FIELD_NUMBER = 18;
   private int scaledMarkerPrice_;
   public static final int SCALED_LAST_TRADE_PRICE_FIELD_NUMBER = 19;
   private int scaledLastTradePrice_;
   public static final int CLEARED_FIELDS_FIELD_NUMBER = 13;
   private IntList clearedFields_;
   public static final int TRADE_DATE_FIELD_NUMBER = 14;
   private long tradeDate_;
   public static final int SESSION_INDEX_FIELD_NUMBER = 17;
   private int sessionIndex_;
   public static final int MARKET_YIELDS_FIELD_NUMBER = 16;
   private MarketData2$MarketYields marketYields_;
   private byte memoizedIsInitialized = 2;
   static final MarketData2$MarketValues DEFAULT_INSTANCE;
   private static volatile Parser<MarketData2$MarketValues> PARSER;

   private MarketData2$MarketValues() {
      this.clearedFields_ = emptyIntList();
   }

   public boolean hasScaledOpenPrice() {
      return (this.bitField0_ & 1) != 0;
   }

   public int getScaledOpenPrice() {
      return this.scaledOpenPrice_;
   }

   final void setScaledOpenPrice(int value) {
      this.bitField0_ |= 1;
      this.scaledOpenPrice_ = value;
   }

   final void clearScaledOpenPrice() {
      this.bitField0_ &= -2;
      this.scaledOpenPrice_ = 0;
   }

   public boolean hasScaledHighPrice() {
      return (this.bitField0_ & 2) != 0;
   }

   public int getScaledHighPrice() {
      return this.scaledHighPrice_;
   }

   final void setScaledHighPrice(int value) {
      this.bitField0_ |= 2;
      this.scaledHighPrice_ = value;
   }

   final void clearScaledHighPrice() {
      this.bitField0_ &= -3;
      this.scaledHighPrice_ = 0;
   }

   public boolean hasScaledLowPrice() {
      return (this.bitField0_ & 4) != 0;
   }

   public int getScaledLowPrice() {
      return this.scaledLowPrice_;
   }

   final void setScaledLowPrice(int value) {
      this.bitField0_ |= 4;
      this.scaledLowPrice_ = value;
   }

   final void clearScaledLowPrice() {
      this.bitField0_ &= -5;
      this.scaledLowPrice_ = 0;
   }

   public boolean hasScaledLastPrice() {
      return (this.bitField0_ & 8) != 0;
   }

   public int getScaledLastPrice() {
      return this.scaledLastPrice_;
   }

   final void setScaledLastPrice(int value) {
      this.bitField0_ |= 8;
      this.scaledLastPrice_ = value;
   }

   final void clearScaledLastPrice() {
      this.bitField0_ &= -9;
      this.scaledLastPrice_ = 0;
   }

   public boolean hasScaledYesterdaySettlement() {
      return (this.bitField0_ & 16) != 0;
   }

   public int getScaledYesterdaySettlement() {
      return this.scaledYesterdaySettlement_;
   }

   final void setScaledYesterdaySettlement(int value) {
      this.bitField0_ |= 16;
      this.scaledYesterdaySettlement_ = value;
   }

   final void clearScaledYesterdaySettlement() {
      this.bitField0_ &= -17;
      this.scaledYesterdaySettlement_ = 0;
   }

   public boolean hasScaledTotalVolume() {
      return (this.bitField0_ & 32) != 0;
   }

   public long getScaledTotalVolume() {
      return this.scaledTotalVolume_;
   }

   final void setScaledTotalVolume(long value) {
      this.bitField0_ |= 32;
      this.scaledTotalVolume_ = value;
   }

   final void clearScaledTotalVolume() {
      this.bitField0_ &= -33;
      this.scaledTotalVolume_ = 0L;
   }

   public boolean hasScaledYesterdayLast() {
      return (this.bitField0_ & 64) != 0;
   }

   public int getScaledYesterdayLast() {
      return this.scaledYesterdayLast_;
   }

   final void setScaledYesterdayLast(int value) {
      this.bitField0_ |= 64;
      this.scaledYesterdayLast_ = value;
   }

   final void clearScaledYesterdayLast() {
      this.bitField0_ &= -65;
      this.scaledYesterdayLast_ = 0;
   }

   public boolean hasScaledIndicativeOpen() {
      return (this.bitField0_ & 128) != 0;
   }

   public int getScaledIndicativeOpen() {
      return this.scaledIndicativeOpen_;
   }

   final void setScaledIndicativeOpen(int value) {
      this.bitField0_ |= 128;
      this.scaledIndicativeOpen_ = value;
   }

   final void clearScaledIndicativeOpen() {
      this.bitField0_ &= -129;
      this.scaledIndicativeOpen_ = 0;
   }

   public boolean hasScaledIndicativeOpenVolume() {
      return (this.bitField0_ & 256) != 0;
   }

   public long getScaledIndicativeOpenVolume() {
      return this.scaledIndicativeOpenVolume_;
   }

   final void setScaledIndicativeOpenVolume(long value) {
      this.bitField0_ |= 256;
      this.scaledIndicativeOpenVolume_ = value;
   }

   final void clearScaledIndicativeOpenVolume() {
      this.bitField0_ &= -257;
      this.scaledIndicativeOpenVolume_ = 0L;
   }

   public boolean hasDayIndex() {
      return (this.bitField0_ & 512) != 0;
   }

   public int getDayIndex() {
      return this.dayIndex_;
   }

   final void setDayIndex(int value) {
      this.bitField0_ |= 512;
      this.dayIndex_ = value;
   }

   final void clearDayIndex() {
      this.bitField0_ &= -513;
      this.dayIndex_ = 0;
   }

   public boolean hasScaledOpenInterest() {
      return (this.bitField0_ & 1024) != 0;
   }

   public long getScaledOpenInterest() {
      return this.scaledOpenInterest_;
   }

   final void setScaledOpenInterest(long value) {
      this.bitField0_ |= 1024;
      this.scaledOpenInterest_ = value;
   }

   final void clearScaledOpenInterest() {
      this.bitField0_ &= -1025;
      this.scaledOpenInterest_ = 0L;
   }

   public boolean hasTickVolume() {
      return (this.bitField0_ & 2048) != 0;
   }

   public int getTickVolume() {
      return this.tickVolume_;
   }

   final void setTickVolume(int value) {
      this.bitField0_ |= 2048;
      this.tickVolume_ = value;
   }

   final void clearTickVolume() {
      this.bitField0_ &= -2049;
      this.tickVolume_ = 0;
   }

   public boolean hasScaledSettlement() {
      return (this.bitField0_ & 4096) != 0;
   }

   public int getScaledSettlement() {
      return this.scaledSettlement_;
   }

   final void setScaledSettlement(int value) {
      this.bitField0_ |= 4096;
      this.scaledSettlement_ = value;
   }

   final void clearScaledSettlement() {
      this.bitField0_ &= -4097;
      this.scaledSettlement_ = 0;
   }

   public boolean hasScaledMarkerPrice() {
      return (this.bitField0_ & 8192) != 0;
   }

   public int getScaledMarkerPrice() {
      return this.scaledMarkerPrice_;
   }

   final void setScaledMarkerPrice(int value) {
      this.bitField0_ |= 8192;
      this.scaledMarkerPrice_ = value;
   }

   final void clearScaledMarkerPrice() {
      this.bitField0_ &= -8193;
      this.scaledMarkerPrice_ = 0;
   }

   public boolean hasScaledLastTradePrice() {
      return (this.bitField0_ & 16384) != 0;
   }

   public int getScaledLastTradePrice() {
      return this.scaledLastTradePrice_;
   }

   final void setScaledLastTradePrice(int value) {
      this.bitField0_ |= 16384;
      this.scaledLastTradePrice_ = value;
   }

   final void clearScaledLastTradePrice() {
      this.bitField0_ &= -16385;
      this.scaledLastTradePrice_ = 0;
   }

   public List<Integer> getClearedFieldsList() {
      return this.clearedFields_;
   }

   public int getClearedFieldsCount() {
      return this.clearedFields_.size();
   }

   public int getClearedFields(int index) {
      return this.clearedFields_.getInt(index);
   }

   private void ensureClearedFieldsIsMutable() {
      IntList list = this.clearedFields_;
      if (!list.isModifiable()) {
         this.clearedFields_ = mutableCopy(list);
      }

   }

   final void setClearedFields(int index, int value) {
      this.ensureClearedFieldsIsMutable();
      this.clearedFields_.setInt(index, value);
   }

   final void addClearedFields(int value) {
      this.ensureClearedFieldsIsMutable();
      this.clearedFields_.addInt(value);
   }

   final void addAllClearedFields(Iterable<? extends Integer> values) {
      this.ensureClearedFieldsIsMutable();
      AbstractMessageLite.addAll(values, this.clearedFields_);
   }

   final void clearClearedFields() {
      this.clearedFields_ = emptyIntList();
   }

   public boolean hasTradeDate() {
      return (this.bitField0_ & 32768) != 0;
   }

   public long getTradeDate() {
      return this.tradeDate_;
   }

   final void setTradeDate(long value) {
      this.bitField0_ |= 32768;
      this.tradeDate_ = value;
   }

   final void clearTradeDate() {
      this.bitField0_ &= -32769;
      this.tradeDate_ = 0L;
   }

   public boolean hasSessionIndex() {
      return (this.bitField0_ & 65536) != 0;
   }

   public int getSessionIndex() {
      return this.sessionIndex_;
   }

   final void setSessionIndex(int value) {
      this.bitField0_ |= 65536;
      this.sessionIndex_ = value;
   }

   final void clearSessionIndex() {
      this.bitField0_ &= -65537;
      this.sessionIndex_ = 0;
   }

   public boolean hasMarketYields() {
      return (this.bitField0_ & 131072) != 0;
   }

   public MarketData2$MarketYields getMarketYields() {
      return this.marketYields_ == null ? MarketData2$MarketYields.getDefaultInstance() : this.marketYields_;
   }

   final void setMarketYields(MarketData2$MarketYields value) {
      value.getClass();
      this.marketYields_ = value;
      this.bitField0_ |= 131072;
   }

   final void mergeMarketYields(MarketData2$MarketYields value) {
      value.getClass();
      if (this.marketYields_ != null && this.marketYields_ != MarketData2$MarketYields.getDefaultInstance()) {
         this.marketYields_ = (MarketData2$MarketYields)((MarketData2$MarketYields$Builder)MarketData2$MarketYields.newBuilder(this.marketYields_).mergeFrom(value)).buildPartial();
      } else {
         this.marketYields_ = value;
      }

      this.bitField0_ |= 131072;
   }

   final void clearMarketYields() {
      this.marketYields_ = null;
      this.bitField0_ &= -131073;
   }

   public static MarketData2$MarketValues parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static MarketData2$MarketValues parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static MarketData2$MarketValues parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static MarketData2$MarketValues parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static MarketData2$MarketValues parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static MarketData2$MarketValues parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static MarketData2$MarketValues parseFrom(InputStream input) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static MarketData2$MarketValues parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static MarketData2$MarketValues parseDelimitedFrom(InputStream input) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static MarketData2$MarketValues parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static MarketData2$MarketValues parseFrom(CodedInputStream input) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static MarketData2$MarketValues parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static MarketData2$MarketValues$Builder newBuilder() {
      return (MarketData2$MarketValues$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static MarketData2$MarketValues$Builder newBuilder(MarketData2$MarketValues prototype) {
      return (MarketData2$MarketValues$Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new MarketData2$MarketValues();
      case NEW_BUILDER:
         return new MarketData2$MarketValues$Builder();
      case BUILD_MESSAGE_INFO:
         String info = "\u0001\u0013\0\u0001\u0001\u0013\u0013\0\u0001\u0002\u0001\u100f\0\u0002\u100f\u0001\u0003\u100f\u0002\u0004\u100f\u0003\u0005\u100f\u0004\u0006\u1003\u0005\u0007\u100f\u0006\b\u100f\u0007\t\u150f\t\n\u1010\n\u000b\u100b\u000b\f\u100f\f\r\u001d\u000e\u1510\u000f\u000f\u1003\b\u0010\u1009\u0011\u0011\u100b\u0010\u0012\u100f\r\u0013\u100f\u000e";
         Object[] objects = new Object[]{"bitField0_", "scaledOpenPrice_", "scaledHighPrice_", "scaledLowPrice_", "scaledLastPrice_", "scaledYesterdaySettlement_", "scaledTotalVolume_", "scaledYesterdayLast_", "scaledIndicativeOpen_", "dayIndex_", "scaledOpenInterest_", "tickVolume_", "scaledSettlement_", "clearedFields_", "tradeDate_", "scaledIndicativeOpenVolume_", "marketYields_", "sessionIndex_", "scaledMarkerPrice_", "scaledLastTradePrice_"};
         return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(MarketData2$MarketValues.class) {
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

   public static MarketData2$MarketValues getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<MarketData2$MarketValues> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   static {
      MarketData2$MarketValues defaultInstance = new MarketData2$MarketValues();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(MarketData2$MarketValues.class, defaultInstance);
   }
}
