package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Rules1$NotificationHistoryRequest extends GeneratedMessageLite<Rules1$NotificationHistoryRequest, Rules1$NotificationHistoryRequest$Builder> implements Rules1$NotificationHistoryRequestOrBuilder {
   private Rules1$NotificationHistoryRequest() {
   }

   @Override
   public boolean hasFromUtcTimestamp() {
      return (this.bitField0_ & 1) != 0;
   }

   @Override
   public TimestampProto$Timestamp getFromUtcTimestamp() {
      return this.fromUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : this.fromUtcTimestamp_;
   }

   final void setFromUtcTimestamp(TimestampProto$Timestamp value) {
      value.getClass();
      this.fromUtcTimestamp_ = value;
      this.bitField0_ |= 1;
   }

   final void mergeFromUtcTimestamp(TimestampProto$Timestamp value) {
      value.getClass();
      if (this.fromUtcTimestamp_ != null && this.fromUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
         this.fromUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(this.fromUtcTimestamp_).mergeFrom(value).buildPartial();
      } else {
         this.fromUtcTimestamp_ = value;
      }

      this.bitField0_ |= 1;
   }

   final void clearFromUtcTimestamp() {
      this.fromUtcTimestamp_ = null;
      this.bitField0_ &= -2;
   }

   @Override
   public boolean hasToUtcTimestamp() {
      return (this.bitField0_ & 2) != 0;
   }

   @Override
   public TimestampProto$Timestamp getToUtcTimestamp() {
      return this.toUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : this.toUtcTimestamp_;
   }

   final void setToUtcTimestamp(TimestampProto$Timestamp value) {
      value.getClass();
      this.toUtcTimestamp_ = value;
      this.bitField0_ |= 2;
   }

   final void mergeToUtcTimestamp(TimestampProto$Timestamp value) {
      value.getClass();
      if (this.toUtcTimestamp_ != null && this.toUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
         this.toUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(this.toUtcTimestamp_).mergeFrom(value).buildPartial();
      } else {
         this.toUtcTimestamp_ = value;
      }

      this.bitField0_ |= 2;
   }

   final void clearToUtcTimestamp() {
      this.toUtcTimestamp_ = null;
      this.bitField0_ &= -3;
   }

   public static Rules1$NotificationHistoryRequest parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Rules1$NotificationHistoryRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Rules1$NotificationHistoryRequest parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Rules1$NotificationHistoryRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Rules1$NotificationHistoryRequest parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Rules1$NotificationHistoryRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Rules1$NotificationHistoryRequest parseFrom(InputStream input) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Rules1$NotificationHistoryRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Rules1$NotificationHistoryRequest parseDelimitedFrom(InputStream input) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Rules1$NotificationHistoryRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Rules1$NotificationHistoryRequest parseFrom(CodedInputStream input) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Rules1$NotificationHistoryRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Rules1$NotificationHistoryRequest$Builder newBuilder() {
      return (Rules1$NotificationHistoryRequest$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Rules1$NotificationHistoryRequest$Builder newBuilder(Rules1$NotificationHistoryRequest prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
   }

   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new Rules1$NotificationHistoryRequest();
      case BUILD_MESSAGE_INFO:
         Object[] objects = new Object[]{"bitField0_", "fromUtcTimestamp_", "toUtcTimestamp_"};
         return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1009\u0000\u0002\u1009\u0001", objects);
      case NEW_BUILDER:
         return new Rules1$NotificationHistoryRequest$Builder();
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser<Rules1$NotificationHistoryRequest> parser = PARSER;
         if (parser == null) {
            synchronized(Rules1$NotificationHistoryRequest.class) {
               parser = PARSER;
               if (parser == null) {
                  PARSER = parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
               }
            }
         }

         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public static Rules1$NotificationHistoryRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<Rules1$NotificationHistoryRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   public static final int FROM_UTC_TIMESTAMP_FIELD_NUMBER = 1;
   private int bitField0_;
   private TimestampProto$Timestamp fromUtcTimestamp_;
   public static final int TO_UTC_TIMESTAMP_FIELD_NUMBER = 2;
   private TimestampProto$Timestamp toUtcTimestamp_;
   static final Rules1$NotificationHistoryRequest DEFAULT_INSTANCE;
   private static volatile Parser<Rules1$NotificationHistoryRequest> PARSER;

   static {
      Rules1$NotificationHistoryRequest defaultInstance = new Rules1$NotificationHistoryRequest();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(Rules1$NotificationHistoryRequest.class, defaultInstance);
   }
}
