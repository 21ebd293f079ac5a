package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Otc1$OtcRequest extends GeneratedMessageLite<Otc1$OtcRequest, Otc1$OtcRequest$Builder> implements Otc1$OtcRequestOrBuilder {
   private int bitField0_;
   public static final int REQUEST_ID_FIELD_NUMBER = 1;
   private String requestId_ = "";
   public static final int OTC_INSTANCES_SUBSCRIPTION_FIELD_NUMBER = 2;
   private Otc1$OtcInstancesSubscription otcInstancesSubscription_;
   public static final int HEDGE_BOOKS_SUBSCRIPTION_FIELD_NUMBER = 3;
   private Otc1$HedgeBooksSubscription hedgeBooksSubscription_;
   public static final int HEDGE_BOOK_DETAILS_SUBSCRIPTION_FIELD_NUMBER = 4;
   private Otc1$HedgeBookDetailsSubscription hedgeBookDetailsSubscription_;
   public static final int OFFSET_HEDGE_BALANCE_REQUEST_FIELD_NUMBER = 5;
   private Otc1$OffsetHedgeBalanceRequest offsetHedgeBalanceRequest_;
   public static final int CHANGE_OTC_STATE_REQUEST_FIELD_NUMBER = 6;
   private Otc1$ChangeOtcStateRequest changeOtcStateRequest_;
   public static final int FILL_CASH_ORDER_REQUEST_FIELD_NUMBER = 7;
   private Otc1$FillCashOrderRequest fillCashOrderRequest_;

   private Otc1$OtcRequest() {
   }

   public boolean hasRequestId() {
      return (this.bitField0_ & 1) != 0;
   }

   public String getRequestId() {
      return this.requestId_;
   }

   public ByteString getRequestIdBytes() {
      return ByteString.copyFromUtf8(this.requestId_);
   }

   final void setRequestId(String request_id) {
      request_id.getClass();
      this.bitField0_ |= 1;
      this.requestId_ = request_id;
   }

   final void clearRequestId() {
      this.bitField0_ &= -2;
      this.requestId_ = getDefaultInstance().getRequestId();
   }

   final void setRequestIdBytes(ByteString request_id) {
      this.requestId_ = request_id.toStringUtf8();
      this.bitField0_ |= 1;
   }

   public boolean hasOtcInstancesSubscription() {
      return (this.bitField0_ & 2) != 0;
   }

   public Otc1$OtcInstancesSubscription getOtcInstancesSubscription() {
      return this.otcInstancesSubscription_ == null ? Otc1$OtcInstancesSubscription.getDefaultInstance() : this.otcInstancesSubscription_;
   }

   final void setOtcInstancesSubscription(Otc1$OtcInstancesSubscription value) {
      value.getClass();
      this.otcInstancesSubscription_ = value;
      this.bitField0_ |= 2;
   }

   final void mergeOtcInstancesSubscription(Otc1$OtcInstancesSubscription value) {
      value.getClass();
      if (this.otcInstancesSubscription_ != null && this.otcInstancesSubscription_ != Otc1$OtcInstancesSubscription.getDefaultInstance()) {
         this.otcInstancesSubscription_ = Otc1$OtcInstancesSubscription.newBuilder(this.otcInstancesSubscription_).mergeFrom(value).buildPartial();
      } else {
         this.otcInstancesSubscription_ = value;
      }

      this.bitField0_ |= 2;
   }

   final void clearOtcInstancesSubscription() {
      this.otcInstancesSubscription_ = null;
      this.bitField0_ &= -3;
   }

   public boolean hasHedgeBooksSubscription() {
      return (this.bitField0_ & 4) != 0;
   }

   public Otc1$HedgeBooksSubscription getHedgeBooksSubscription() {
      return this.hedgeBooksSubscription_ == null ? Otc1$HedgeBooksSubscription.getDefaultInstance() : this.hedgeBooksSubscription_;
   }

   final void setHedgeBooksSubscription(Otc1$HedgeBooksSubscription value) {
      value.getClass();
      this.hedgeBooksSubscription_ = value;
      this.bitField0_ |= 4;
   }

   final void mergeHedgeBooksSubscription(Otc1$HedgeBooksSubscription value) {
      value.getClass();
      if (this.hedgeBooksSubscription_ != null && this.hedgeBooksSubscription_ != Otc1$HedgeBooksSubscription.getDefaultInstance()) {
         this.hedgeBooksSubscription_ = Otc1$HedgeBooksSubscription.newBuilder(this.hedgeBooksSubscription_).mergeFrom(value).buildPartial();
      } else {
         this.hedgeBooksSubscription_ = value;
      }

      this.bitField0_ |= 4;
   }

   final void clearHedgeBooksSubscription() {
      this.hedgeBooksSubscription_ = null;
      this.bitField0_ &= -5;
   }

   public boolean hasHedgeBookDetailsSubscription() {
      return (this.bitField0_ & 8) != 0;
   }

   public Otc1$HedgeBookDetailsSubscription getHedgeBookDetailsSubscription() {
      return this.hedgeBookDetailsSubscription_ == null ? Otc1$HedgeBookDetailsSubscription.getDefaultInstance() : this.hedgeBookDetailsSubscription_;
   }

   final void setHedgeBookDetailsSubscription(Otc1$HedgeBookDetailsSubscription value) {
      value.getClass();
      this.hedgeBookDetailsSubscription_ = value;
      this.bitField0_ |= 8;
   }

   final void mergeHedgeBookDetailsSubscription(Otc1$HedgeBookDetailsSubscription value) {
      value.getClass();
      if (this.hedgeBookDetailsSubscription_ != null && this.hedgeBookDetailsSubscription_ != Otc1$HedgeBookDetailsSubscription.getDefaultInstance()) {
         this.hedgeBookDetailsSubscription_ = (Otc1$HedgeBookDetailsSubscription)((Otc1$HedgeBookDetailsSubscription$Builder)Otc1$HedgeBookDetailsSubscription.newBuilder(this.hedgeBookDetailsSubscription_).mergeFrom(value)).buildPartial();
      } else {
         this.hedgeBookDetailsSubscription_ = value;
      }

      this.bitField0_ |= 8;
   }

   final void clearHedgeBookDetailsSubscription() {
      this.hedgeBookDetailsSubscription_ = null;
      this.bitField0_ &= -9;
   }

   public boolean hasOffsetHedgeBalanceRequest() {
      return (this.bitField0_ & 16) != 0;
   }

   public Otc1$OffsetHedgeBalanceRequest getOffsetHedgeBalanceRequest() {
      return this.offsetHedgeBalanceRequest_ == null ? Otc1$OffsetHedgeBalanceRequest.getDefaultInstance() : this.offsetHedgeBalanceRequest_;
   }

   final void setOffsetHedgeBalanceRequest(Otc1$OffsetHedgeBalanceRequest value) {
      value.getClass();
      this.offsetHedgeBalanceRequest_ = value;
      this.bitField0_ |= 16;
   }

   final void mergeOffsetHedgeBalanceRequest(Otc1$OffsetHedgeBalanceRequest value) {
      value.getClass();
      if (this.offsetHedgeBalanceRequest_ != null && this.offsetHedgeBalanceRequest_ != Otc1$OffsetHedgeBalanceRequest.getDefaultInstance()) {
         this.offsetHedgeBalanceRequest_ = Otc1$OffsetHedgeBalanceRequest.newBuilder(this.offsetHedgeBalanceRequest_).mergeFrom(value).buildPartial();
      } else {
         this.offsetHedgeBalanceRequest_ = value;
      }

      this.bitField0_ |= 16;
   }

   final void clearOffsetHedgeBalanceRequest() {
      this.offsetHedgeBalanceRequest_ = null;
      this.bitField0_ &= -17;
   }

   public boolean hasChangeOtcStateRequest() {
      return (this.bitField0_ & 32) != 0;
   }

   public Otc1$ChangeOtcStateRequest getChangeOtcStateRequest() {
      return this.changeOtcStateRequest_ == null ? Otc1$ChangeOtcStateRequest.getDefaultInstance() : this.changeOtcStateRequest_;
   }

   final void setChangeOtcStateRequest(Otc1$ChangeOtcStateRequest value) {
      value.getClass();
      this.changeOtcStateRequest_ = value;
      this.bitField0_ |= 32;
   }

   final void mergeChangeOtcStateRequest(Otc1$ChangeOtcStateRequest value) {
      value.getClass();
      if (this.changeOtcStateRequest_ != null && this.changeOtcStateRequest_ != Otc1$ChangeOtcStateRequest.getDefaultInstance()) {
         this.changeOtcStateRequest_ = Otc1$ChangeOtcStateRequest.newBuilder(this.changeOtcStateRequest_).mergeFrom(value).buildPartial();
      } else {
         this.changeOtcStateRequest_ = value;
      }

      this.bitField0_ |= 32;
   }

   final void clearChangeOtcStateRequest() {
      this.changeOtcStateRequest_ = null;
      this.bitField0_ &= -33;
   }

   public boolean hasFillCashOrderRequest() {
      return (this.bitField0_ & 64) != 0;
   }

   public Otc1$FillCashOrderRequest getFillCashOrderRequest() {
      return this.fillCashOrderRequest_ == null ? Otc1$FillCashOrderRequest.getDefaultInstance() : this.fillCashOrderRequest_;
   }

   final void setFillCashOrderRequest(Otc1$FillCashOrderRequest value) {
      value.getClass();
      this.fillCashOrderRequest_ = value;
      this.bitField0_ |= 64;
   }

   final void mergeFillCashOrderRequest(Otc1$FillCashOrderRequest value) {
      value.getClass();
      if (this.fillCashOrderRequest_ != null && this.fillCashOrderRequest_ != Otc1$FillCashOrderRequest.getDefaultInstance()) {
         this.fillCashOrderRequest_ = Otc1$FillCashOrderRequest.newBuilder(this.fillCashOrderRequest_).mergeFrom(value).buildPartial();
      } else {
         this.fillCashOrderRequest_ = value;
      }

      this.bitField0_ |= 64;
   }

   final void clearFillCashOrderRequest() {
      this.fillCashOrderRequest_ = null;
      this.bitField0_ &= -65;
   }

   public static Otc1$OtcRequest parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Otc1$OtcRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Otc1$OtcRequest parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Otc1$OtcRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Otc1$OtcRequest parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Otc1$OtcRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Otc1$OtcRequest parseFrom(InputStream input) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Otc1$OtcRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Otc1$OtcRequest parseDelimitedFrom(InputStream input) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Otc1$OtcRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Otc1$OtcRequest parseFrom(CodedInputStream input) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Otc1$OtcRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Otc1$OtcRequest$Builder newBuilder() {
      return (Otc1$OtcRequest$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Otc1$OtcRequest$Builder newBuilder(Otc1$OtcRequest prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
   }

   private byte memoizedIsInitialized = 2;
   static final Otc1$OtcRequest DEFAULT_INSTANCE;
   private static volatile Parser PARSER;

   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new Otc1$OtcRequest();
      case NEW_BUILDER:
         return new Otc1$OtcRequest$Builder();
      case BUILD_MESSAGE_INFO:
         Object[] objects = new Object[]{"bitField0_", "requestId_", "otcInstancesSubscription_", "hedgeBooksSubscription_", "hedgeBookDetailsSubscription_", "offsetHedgeBalanceRequest_", "changeOtcStateRequest_", "fillCashOrderRequest_"};
         String info = "\u0001\u0007\0\u0001\u0001\u0007\u0007\0\0\u0003\u0001\u1008\0\u0002\u1009\u0001\u0003\u1009\u0002\u0004\u1409\u0003\u0005\u1409\u0004\u0006\u1009\u0005\u0007\u1409\u0006";
         return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser<Otc1$OtcRequest> parser = PARSER;
         if (parser == null) {
            synchronized(Otc1$OtcRequest.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  PARSER = parser;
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

   public static Otc1$OtcRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   static {
      Otc1$OtcRequest defaultInstance = new Otc1$OtcRequest();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(Otc1$OtcRequest.class, defaultInstance);
   }
}
