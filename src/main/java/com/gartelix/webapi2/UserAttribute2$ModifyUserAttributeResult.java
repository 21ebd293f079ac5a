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

public final class UserAttribute2$ModifyUserAttributeResult extends GeneratedMessageLite implements UserAttribute2$ModifyUserAttributeResultOrBuilder {
   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new UserAttribute2$ModifyUserAttributeResult();
      case NEW_BUILDER:
         return new UserAttribute2$ModifyUserAttributeResult$Builder();
      case BUILD_MESSAGE_INFO:
         Object[] objects = new Object[]{"bitField0_", "requestId_", "resultCode_", "textMessage_"};
         return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0003\0\u0001\u0001\u0003\u0003\0\0\u0002\u0001\u150b\0\u0002\u150b\u0001\u0003\u1008\u0002", objects);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(UserAttribute2$ModifyUserAttributeResult.class) {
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

   private int bitField0_;
   public static final int REQUEST_ID_FIELD_NUMBER = 1;
   private int requestId_;
   public static final int RESULT_CODE_FIELD_NUMBER = 2;
   private int resultCode_;
   public static final int TEXT_MESSAGE_FIELD_NUMBER = 3;
   private String textMessage_;
   private byte memoizedIsInitialized;
   static final UserAttribute2$ModifyUserAttributeResult DEFAULT_INSTANCE;
   private static volatile Parser PARSER;

   private UserAttribute2$ModifyUserAttributeResult() {
      this.memoizedIsInitialized = 2;
      this.textMessage_ = "";
   }

   public boolean hasRequestId() {
      return (this.bitField0_ & 1) != 0;
   }

   public int getRequestId() {
      return this.requestId_;
   }

   final void setRequestId(int value) {
      this.bitField0_ |= 1;
      this.requestId_ = value;
   }

   final void clearRequestId() {
      this.bitField0_ &= -2;
      this.requestId_ = 0;
   }

   public boolean hasResultCode() {
      return (this.bitField0_ & 2) != 0;
   }

   public int getResultCode() {
      return this.resultCode_;
   }

   final void setResultCode(int value) {
      this.bitField0_ |= 2;
      this.resultCode_ = value;
   }

   final void clearResultCode() {
      this.bitField0_ &= -3;
      this.resultCode_ = 0;
   }

   public boolean hasTextMessage() {
      return (this.bitField0_ & 4) != 0;
   }

   public String getTextMessage() {
      return this.textMessage_;
   }

   public ByteString getTextMessageBytes() {
      return ByteString.copyFromUtf8(this.textMessage_);
   }

   final void setTextMessage(String value) {
      value.getClass();
      this.bitField0_ |= 4;
      this.textMessage_ = value;
   }

   final void clearTextMessage() {
      this.bitField0_ &= -5;
      this.textMessage_ = getDefaultInstance().getTextMessage();
   }

   final void setTextMessageBytes(ByteString value) {
      this.textMessage_ = value.toStringUtf8();
      this.bitField0_ |= 4;
   }

   public static UserAttribute2$ModifyUserAttributeResult getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static UserAttribute2$ModifyUserAttributeResult parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static UserAttribute2$ModifyUserAttributeResult parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static UserAttribute2$ModifyUserAttributeResult parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static UserAttribute2$ModifyUserAttributeResult parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static UserAttribute2$ModifyUserAttributeResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static UserAttribute2$ModifyUserAttributeResult parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static UserAttribute2$ModifyUserAttributeResult parseFrom(InputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static UserAttribute2$ModifyUserAttributeResult parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static UserAttribute2$ModifyUserAttributeResult parseDelimitedFrom(InputStream input) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static UserAttribute2$ModifyUserAttributeResult parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static UserAttribute2$ModifyUserAttributeResult parseFrom(CodedInputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static UserAttribute2$ModifyUserAttributeResult parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static UserAttribute2$ModifyUserAttributeResult$Builder newBuilder() {
      return (UserAttribute2$ModifyUserAttributeResult$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static UserAttribute2$ModifyUserAttributeResult$Builder newBuilder(UserAttribute2$ModifyUserAttributeResult prototype) {
      return (UserAttribute2$ModifyUserAttributeResult$Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   static {
      UserAttribute2$ModifyUserAttributeResult defaultInstance = new UserAttribute2$ModifyUserAttributeResult();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(UserAttribute2$ModifyUserAttributeResult.class, defaultInstance);
   }
}
