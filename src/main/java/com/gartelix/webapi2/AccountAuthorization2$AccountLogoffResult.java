package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class AccountAuthorization2$AccountLogoffResult extends GeneratedMessageLite implements AccountAuthorization2$AccountLogoffResultOrBuilder {
   private int bitField0_;

   private AccountAuthorization2$AccountLogoffResult() {
   }

   @Override
   public boolean hasAccountId() {
      return (this.bitField0_ & 1) != 0;
   }

   @Override
   public int getAccountId() {
      return this.accountId_;
   }

   final void setAccountId(int accountId) {
      this.bitField0_ |= 1;
      this.accountId_ = accountId;
   }

   final void clearAccountId() {
      this.bitField0_ &= -2;
      this.accountId_ = 0;
   }

   @Override
   public boolean hasResultCode() {
      return (this.bitField0_ & 2) != 0;
   }

   @Override
   public int getResultCode() {
      return this.resultCode_;
   }

   final void setResultCode(int resultCode) {
      this.bitField0_ |= 2;
      this.resultCode_ = resultCode;
   }

   final void clearResultCode() {
      this.bitField0_ &= -3;
      this.resultCode_ = 0;
   }

   @Override
   public boolean hasTextMessage() {
      return (this.bitField0_ & 4) != 0;
   }

   @Override
   public Shared1$Text getTextMessage() {
      return this.textMessage_ == null ? Shared1$Text.getDefaultInstance() : this.textMessage_;
   }

   final void setTextMessage(Shared1$Text textMessage) {
      textMessage.getClass();
      this.textMessage_ = textMessage;
      this.bitField0_ |= 4;
   }

   final void mergeTextMessage(Shared1$Text textMessage) {
      textMessage.getClass();
      if (this.textMessage_ != null && this.textMessage_ != Shared1$Text.getDefaultInstance()) {
         this.textMessage_ = Shared1$Text.newBuilder(this.textMessage_).mergeFrom(textMessage).buildPartial();
      } else {
         this.textMessage_ = textMessage;
      }

      this.bitField0_ |= 4;
   }

   final void clearTextMessage() {
      this.textMessage_ = null;
      this.bitField0_ &= -5;
   }

   @Override
   public boolean hasServerUtcTimestamp() {
      return (this.bitField0_ & 8) != 0;
   }

   @Override
   public TimestampProto$Timestamp getServerUtcTimestamp() {
      return this.serverUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : this.serverUtcTimestamp_;
   }

   final void setServerUtcTimestamp(TimestampProto$Timestamp timestamp) {
      timestamp.getClass();
      this.serverUtcTimestamp_ = timestamp;
      this.bitField0_ |= 8;
   }

   final void mergeServerUtcTimestamp(TimestampProto$Timestamp timestamp) {
      timestamp.getClass();
      if (this.serverUtcTimestamp_ != null && this.serverUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
         this.serverUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(this.serverUtcTimestamp_).mergeFrom(timestamp).buildPartial();
      } else {
         this.serverUtcTimestamp_ = timestamp;
      }

      this.bitField0_ |= 8;
   }

   final void clearServerUtcTimestamp() {
      this.serverUtcTimestamp_ = null;
      this.bitField0_ &= -9;
   }

   public static AccountAuthorization2$AccountLogoffResult parseFrom(ByteBuffer buffer) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
   }

   public static AccountAuthorization2$AccountLogoffResult parseFrom(ByteBuffer buffer, ExtensionRegistryLite registry) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry);
   }

   public static AccountAuthorization2$AccountLogoffResult parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static AccountAuthorization2$AccountLogoffResult parseFrom(ByteString data, ExtensionRegistryLite registry) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static AccountAuthorization2$AccountLogoffResult parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static AccountAuthorization2$AccountLogoffResult parseFrom(byte[] data, ExtensionRegistryLite registry) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static AccountAuthorization2$AccountLogoffResult parseFrom(InputStream stream) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }

   public static AccountAuthorization2$AccountLogoffResult parseFrom(InputStream stream, ExtensionRegistryLite registry) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static AccountAuthorization2$AccountLogoffResult parseDelimitedFrom(InputStream stream) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, stream);
   }

   public static AccountAuthorization2$AccountLogoffResult parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static AccountAuthorization2$AccountLogoffResult parseFrom(CodedInputStream stream) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }

   public static AccountAuthorization2$AccountLogoffResult parseFrom(CodedInputStream stream, ExtensionRegistryLite registry) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static AccountAuthorization2$AccountLogoffResult$Builder newBuilder() {
      return (AccountAuthorization2$AccountLogoffResult$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static AccountAuthorization2$AccountLogoffResult$Builder newBuilder(AccountAuthorization2$AccountLogoffResult prototype) {
      return (AccountAuthorization2$AccountLogoffResult$Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new AccountAuthorization2$AccountLogoffResult();
      case NEW_BUILDER:
         return new AccountAuthorization2$AccountLogoffResult$Builder();
      case BUILD_MESSAGE_INFO:
         Object[] fieldNames = new Object[]{"bitField0_", "accountId_", "resultCode_", "textMessage_", "serverUtcTimestamp_"};
         return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0004\u0001\u150f\u0000\u0002\u150b\u0001\u0003\u1409\u0002\u0004\u1509\u0003", fieldNames);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(AccountAuthorization2$AccountLogoffResult.class) {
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

   public static AccountAuthorization2$AccountLogoffResult getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   public static final int ACCOUNT_ID_FIELD_NUMBER = 1;
   private int accountId_;

   public static final int RESULT_CODE_FIELD_NUMBER = 2;
   private int resultCode_;

   public static final int TEXT_MESSAGE_FIELD_NUMBER = 3;
   private Shared1$Text textMessage_;

   public static final int SERVER_UTC_TIMESTAMP_FIELD_NUMBER = 4;
   private TimestampProto$Timestamp serverUtcTimestamp_;
   private byte memoizedIsInitialized = 2;
   static final AccountAuthorization2$AccountLogoffResult DEFAULT_INSTANCE;
   private static volatile Parser PARSER;

   static {
      AccountAuthorization2$AccountLogoffResult result = new AccountAuthorization2$AccountLogoffResult();
      DEFAULT_INSTANCE = result;
      GeneratedMessageLite.registerDefaultInstance(AccountAuthorization2$AccountLogoffResult.class, result);
   }
}
