package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Historical2$PointAndFigureBar extends GeneratedMessageLite
      implements Historical2$PointAndFigureBarOrBuilder {
   private int bitField0_;
   public static final int BAR_UTC_TIME_FIELD_NUMBER = 1;
   private long barUtcTime_;
   public static final int INDEX_FIELD_NUMBER = 2;
   private int index_;
   public static final int TRADE_DATE_FIELD_NUMBER = 3;
   private long tradeDate_;
   public static final int PF_SCALED_OPEN_PRICE_FIELD_NUMBER = 4;
   private long pfScaledOpenPrice_;
   public static final int PF_SCALED_HIGH_PRICE_FIELD_NUMBER = 5;
   private long pfScaledHighPrice_;
   public static final int PF_SCALED_LOW_PRICE_FIELD_NUMBER = 6;
   private long pfScaledLowPrice_;
   public static final int PF_SCALED_CLOSE_PRICE_FIELD_NUMBER = 7;
   private long pfScaledClosePrice_;
   public static final int SCALED_HIGH_PRICE_FIELD_NUMBER = 8;
   private long scaledHighPrice_;
   public static final int SCALED_LOW_PRICE_FIELD_NUMBER = 9;
   private long scaledLowPrice_;
   public static final int SCALED_VOLUME_FIELD_NUMBER = 10;
   private long scaledVolume_;
   public static final int TICK_VOLUME_FIELD_NUMBER = 11;
   private long tickVolume_;
   public static final int UP_FIELD_NUMBER = 12;
   private boolean up_;
   public static final int CONTINUATION_SEGMENT_FIELD_NUMBER = 13;
   private Historical2$ContinuationSegment continuationSegment_;
   static final Historical2$PointAndFigureBar DEFAULT_INSTANCE;
   private static volatile Parser PARSER;

   private Historical2$PointAndFigureBar() {
   }

   public boolean hasBarUtcTime() {
      return (this.bitField0_ & 1) != 0;
   }

   public long getBarUtcTime() {
      return this.barUtcTime_;
   }

   final void setBarUtcTime(long value) {
      this.bitField0_ |= 1;
      this.barUtcTime_ = value;
   }

   final void clearBarUtcTime() {
      this.bitField0_ &= -2;
      this.barUtcTime_ = 0L;
   }

   public boolean hasIndex() {
      return (this.bitField0_ & 2) != 0;
   }

   public int getIndex() {
      return this.index_;
   }

   final void setIndex(int value) {
      this.bitField0_ |= 2;
      this.index_ = value;
   }

   final void clearIndex() {
      this.bitField0_ &= -3;
      this.index_ = 0;
   }

   public boolean hasTradeDate() {
      return (this.bitField0_ & 4) != 0;
   }

   public long getTradeDate() {
      return this.tradeDate_;
   }

   final void setTradeDate(long value) {
      this.bitField0_ |= 4;
      this.tradeDate_ = value;
   }

   final void clearTradeDate() {
      this.bitField0_ &= -5;
      this.tradeDate_ = 0L;
   }

   public boolean hasPfScaledOpenPrice() {
      return (this.bitField0_ & 8) != 0;
   }

   public long getPfScaledOpenPrice() {
      return this.pfScaledOpenPrice_;
   }

   final void setPfScaledOpenPrice(long value) {
      this.bitField0_ |= 8;
      this.pfScaledOpenPrice_ = value;
   }

   final void clearPfScaledOpenPrice() {
      this.bitField0_ &= -9;
      this.pfScaledOpenPrice_ = 0L;
   }

   public boolean hasPfScaledHighPrice() {
      return (this.bitField0_ & 16) != 0;
   }

   public long getPfScaledHighPrice() {
      return this.pfScaledHighPrice_;
   }

   final void setPfScaledHighPrice(long value) {
      this.bitField0_ |= 16;
      this.pfScaledHighPrice_ = value;
   }

   final void clearPfScaledHighPrice() {
      this.bitField0_ &= -17;
      this.pfScaledHighPrice_ = 0L;
   }

   public boolean hasPfScaledLowPrice() {
      return (this.bitField0_ & 32) != 0;
   }

   public long getPfScaledLowPrice() {
      return this.pfScaledLowPrice_;
   }

   final void setPfScaledLowPrice(long value) {
      this.bitField0_ |= 32;
      this.pfScaledLowPrice_ = value;
   }

   final void clearPfScaledLowPrice() {
      this.bitField0_ &= -33;
      this.pfScaledLowPrice_ = 0L;
   }

   public boolean hasPfScaledClosePrice() {
      return (this.bitField0_ & 64) != 0;
   }

   public long getPfScaledClosePrice() {
      return this.pfScaledClosePrice_;
   }

   final void setPfScaledClosePrice(long value) {
      this.bitField0_ |= 64;
      this.pfScaledClosePrice_ = value;
   }

   final void clearPfScaledClosePrice() {
      this.bitField0_ &= -65;
      this.pfScaledClosePrice_ = 0L;
   }

   public boolean hasScaledHighPrice() {
      return (this.bitField0_ & 128) != 0;
   }

   public long getScaledHighPrice() {
      return this.scaledHighPrice_;
   }

   final void setScaledHighPrice(long value) {
      this.bitField0_ |= 128;
      this.scaledHighPrice_ = value;
   }

   final void clearScaledHighPrice() {
      this.bitField0_ &= -129;
      this.scaledHighPrice_ = 0L;
   }

   public boolean hasScaledLowPrice() {
      return (this.bitField0_ & 256) != 0;
   }

   public long getScaledLowPrice() {
      return this.scaledLowPrice_;
   }

   final void setScaledLowPrice(long value) {
      this.bitField0_ |= 256;
      this.scaledLowPrice_ = value;
   }

   final void clearScaledLowPrice() {
      this.bitField0_ &= -257;
      this.scaledLowPrice_ = 0L;
   }

   public boolean hasScaledVolume() {
      return (this.bitField0_ & 512) != 0;
   }

   public long getScaledVolume() {
      return this.scaledVolume_;
   }

   final void setScaledVolume(long value) {
      this.bitField0_ |= 512;
      this.scaledVolume_ = value;
   }

   final void clearScaledVolume() {
      this.bitField0_ &= -513;
      this.scaledVolume_ = 0L;
   }

   public boolean hasTickVolume() {
      return (this.bitField0_ & 1024) != 0;
   }

   public long getTickVolume() {
      return this.tickVolume_;
   }

   final void setTickVolume(long value) {
      this.bitField0_ |= 1024;
      this.tickVolume_ = value;
   }

   final void clearTickVolume() {
      this.bitField0_ &= -1025;
      this.tickVolume_ = 0L;
   }

   public boolean hasUp() {
      return (this.bitField0_ & 2048) != 0;
   }

   public boolean getUp() {
      return this.up_;
   }

   final void setUp(boolean value) {
      this.bitField0_ |= 2048;
      this.up_ = value;
   }

   final void clearUp() {
      this.bitField0_ &= -2049;
      this.up_ = false;
   }

   public boolean hasContinuationSegment() {
      return (this.bitField0_ & 4096) != 0;
   }

   public Historical2$ContinuationSegment getContinuationSegment() {
      return this.continuationSegment_ == null ? Historical2$ContinuationSegment.getDefaultInstance() : this.continuationSegment_;
   }

   final void setContinuationSegment(Historical2$ContinuationSegment value) {
      value.getClass();
      this.continuationSegment_ = value;
      this.bitField0_ |= 4096;
   }

   final void mergeContinuationSegment(Historical2$ContinuationSegment value) {
      value.getClass();
      if (this.continuationSegment_ != null && this.continuationSegment_ != Historical2$ContinuationSegment.getDefaultInstance()) {
         this.continuationSegment_ = Historical2$ContinuationSegment.newBuilder(this.continuationSegment_).mergeFrom(value).buildPartial();
      } else {
         this.continuationSegment_ = value;
      }

      this.bitField0_ |= 4096;
   }

   final void clearContinuationSegment() {
      this.continuationSegment_ = null;
      this.bitField0_ &= -4097;
   }

   public static Historical2$PointAndFigureBar parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Historical2$PointAndFigureBar parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Historical2$PointAndFigureBar parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Historical2$PointAndFigureBar parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Historical2$PointAndFigureBar parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Historical2$PointAndFigureBar parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Historical2$PointAndFigureBar parseFrom(InputStream input) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Historical2$PointAndFigureBar parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Historical2$PointAndFigureBar parseDelimitedFrom(InputStream input) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Historical2$PointAndFigureBar parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Historical2$PointAndFigureBar parseFrom(CodedInputStream input) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Historical2$PointAndFigureBar parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Historical2$PointAndFigureBar$Builder newBuilder() {
      return (Historical2$PointAndFigureBar$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Historical2$PointAndFigureBar$Builder newBuilder(Historical2$PointAndFigureBar prototype) {
      return (Historical2$PointAndFigureBar$Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new Historical2$PointAndFigureBar();
      case NEW_BUILDER:
         return new Historical2$PointAndFigureBar$Builder();
      case BUILD_MESSAGE_INFO:
         Object[] objects = new Object[]{"bitField0_", "barUtcTime_", "index_", "tradeDate_", "pfScaledOpenPrice_", "pfScaledHighPrice_", "pfScaledLowPrice_", "pfScaledClosePrice_", "scaledHighPrice_", "scaledLowPrice_", "scaledVolume_", "tickVolume_", "up_", "continuationSegment_"};
         // Encoded field layout used by the lite runtime's schema.
         String info = "\u0001\r\0\u0001\u0001\r\r\0\0\0\u0001\u1010\0\u0002\u100f\u0001\u0003\u1010\u0002\u0004\u1010\u0003\u0005\u1010\u0004\u0006\u1010\u0005\u0007\u1010\u0006\b\u1010\u0007\t\u1010\b\n\u1003\t\u000b\u1003\n\f\u1007\u000b\r\u1009\f";
         return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(Historical2$PointAndFigureBar.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  PARSER = parser;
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

   public static Historical2$PointAndFigureBar getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   static {
      Historical2$PointAndFigureBar defaultInstance = new Historical2$PointAndFigureBar();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(Historical2$PointAndFigureBar.class, defaultInstance);
   }
}
