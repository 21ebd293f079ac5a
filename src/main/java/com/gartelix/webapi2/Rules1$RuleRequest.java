package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Rules1$RuleRequest extends GeneratedMessageLite<Rules1$RuleRequest, Rules1$RuleRequest$Builder> implements Rules1$RuleRequestOrBuilder {
   private int bitField0_;
   public static final int REQUEST_ID_FIELD_NUMBER = 1;
   private String requestId_ = "";
   public static final int SET_RULE_REQUEST_FIELD_NUMBER = 2;
   private Rules1$SetRuleRequest setRuleRequest_;
   public static final int DELETE_RULE_REQUEST_FIELD_NUMBER = 3;
   private Rules1$DeleteRuleRequest deleteRuleRequest_;
   public static final int RULES_LIST_REQUEST_FIELD_NUMBER = 4;
   private Rules1$RulesListRequest rulesListRequest_;
   public static final int NOTIFICATION_HISTORY_REQUEST_FIELD_NUMBER = 5;
   private Rules1$NotificationHistoryRequest notificationHistoryRequest_;
   private byte memoizedIsInitialized = 2;
   static final Rules1$RuleRequest DEFAULT_INSTANCE;
   private static volatile Parser<Rules1$RuleRequest> PARSER;

   private Rules1$RuleRequest() {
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

   final void setRequestId(String value) {
      this.bitField0_ |= 1;
      this.requestId_ = value;
   }

   final void clearRequestId() {
      this.bitField0_ &= -2;
      this.requestId_ = getDefaultInstance().getRequestId();
   }

   final void setRequestIdBytes(ByteString value) {
      this.requestId_ = value.toStringUtf8();
      this.bitField0_ |= 1;
   }

   public boolean hasSetRuleRequest() {
      return (this.bitField0_ & 2) != 0;
   }

   public Rules1$SetRuleRequest getSetRuleRequest() {
      return this.setRuleRequest_ == null ? Rules1$SetRuleRequest.getDefaultInstance() : this.setRuleRequest_;
   }

   final void setSetRuleRequest(Rules1$SetRuleRequest value) {
      value.getClass();
      this.setRuleRequest_ = value;
      this.bitField0_ |= 2;
   }

   final void mergeSetRuleRequest(Rules1$SetRuleRequest value) {
      value.getClass();
      if (this.setRuleRequest_ != null && this.setRuleRequest_ != Rules1$SetRuleRequest.getDefaultInstance()) {
         this.setRuleRequest_ = Rules1$SetRuleRequest.newBuilder(this.setRuleRequest_).mergeFrom(value).buildPartial();
      } else {
         this.setRuleRequest_ = value;
      }

      this.bitField0_ |= 2;
   }

   final void clearSetRuleRequest() {
      this.setRuleRequest_ = null;
      this.bitField0_ &= -3;
   }

   public boolean hasDeleteRuleRequest() {
      return (this.bitField0_ & 4) != 0;
   }

   public Rules1$DeleteRuleRequest getDeleteRuleRequest() {
      return this.deleteRuleRequest_ == null ? Rules1$DeleteRuleRequest.getDefaultInstance() : this.deleteRuleRequest_;
   }

   final void setDeleteRuleRequest(Rules1$DeleteRuleRequest value) {
      value.getClass();
      this.deleteRuleRequest_ = value;
      this.bitField0_ |= 4;
   }

   final void mergeDeleteRuleRequest(Rules1$DeleteRuleRequest value) {
      value.getClass();
      if (this.deleteRuleRequest_ != null && this.deleteRuleRequest_ != Rules1$DeleteRuleRequest.getDefaultInstance()) {
         this.deleteRuleRequest_ = Rules1$DeleteRuleRequest.newBuilder(this.deleteRuleRequest_).mergeFrom(value).buildPartial();
      } else {
         this.deleteRuleRequest_ = value;
      }

      this.bitField0_ |= 4;
   }

   final void clearDeleteRuleRequest() {
      this.deleteRuleRequest_ = null;
      this.bitField0_ &= -5;
   }

   public boolean hasRulesListRequest() {
      return (this.bitField0_ & 8) != 0;
   }

   public Rules1$RulesListRequest getRulesListRequest() {
      return this.rulesListRequest_ == null ? Rules1$RulesListRequest.getDefaultInstance() : this.rulesListRequest_;
   }

   final void setRulesListRequest(Rules1$RulesListRequest value) {
      value.getClass();
      this.rulesListRequest_ = value;
      this.bitField0_ |= 8;
   }

   final void mergeRulesListRequest(Rules1$RulesListRequest value) {
      value.getClass();
      if (this.rulesListRequest_ != null && this.rulesListRequest_ != Rules1$RulesListRequest.getDefaultInstance()) {
         this.rulesListRequest_ = Rules1$RulesListRequest.newBuilder(this.rulesListRequest_).mergeFrom(value).buildPartial();
      } else {
         this.rulesListRequest_ = value;
      }

      this.bitField0_ |= 8;
   }

   final void clearRulesListRequest() {
      this.rulesListRequest_ = null;
      this.bitField0_ &= -9;
   }

   public boolean hasNotificationHistoryRequest() {
      return (this.bitField0_ & 16) != 0;
   }

   public Rules1$NotificationHistoryRequest getNotificationHistoryRequest() {
      return this.notificationHistoryRequest_ == null ? Rules1$NotificationHistoryRequest.getDefaultInstance() : this.notificationHistoryRequest_;
   }

   final void setNotificationHistoryRequest(Rules1$NotificationHistoryRequest value) {
      value.getClass();
      this.notificationHistoryRequest_ = value;
      this.bitField0_ |= 16;
   }

   final void mergeNotificationHistoryRequest(Rules1$NotificationHistoryRequest value) {
      value.getClass();
      if (this.notificationHistoryRequest_ != null && this.notificationHistoryRequest_ != Rules1$NotificationHistoryRequest.getDefaultInstance()) {
         this.notificationHistoryRequest_ = Rules1$NotificationHistoryRequest.newBuilder(this.notificationHistoryRequest_).mergeFrom(value).buildPartial();
      } else {
         this.notificationHistoryRequest_ = value;
      }

      this.bitField0_ |= 16;
   }

   final void clearNotificationHistoryRequest() {
      this.notificationHistoryRequest_ = null;
      this.bitField0_ &= -17;
   }

   public static Rules1$RuleRequest parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Rules1$RuleRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Rules1$RuleRequest parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Rules1$RuleRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Rules1$RuleRequest parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Rules1$RuleRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Rules1$RuleRequest parseFrom(InputStream input) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Rules1$RuleRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Rules1$RuleRequest parseDelimitedFrom(InputStream input) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Rules1$RuleRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Rules1$RuleRequest parseFrom(CodedInputStream input) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Rules1$RuleRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Rules1$RuleRequest$Builder newBuilder() {
      return (Rules1$RuleRequest$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Rules1$RuleRequest$Builder newBuilder(Rules1$RuleRequest prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
   }

   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new Rules1$RuleRequest();
      case NEW_BUILDER:
         return new Rules1$RuleRequest$Builder();
      case BUILD_MESSAGE_INFO:
         Object[] objects = new Object[]{"bitField0_", "requestId_", "setRuleRequest_", "deleteRuleRequest_", "rulesListRequest_", "notificationHistoryRequest_"};
         String info = "\u0001\u0005\0\u0001\u0001\u0005\u0005\0\0\u0003\u0001\u1508\0\u0002\u1409\u0001\u0003\u1409\u0002\u0004\u1009\u0003\u0005\u1009\u0004";
         return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser<Rules1$RuleRequest> parser = PARSER;
         if (parser == null) {
            synchronized(Rules1$RuleRequest.class) {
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

   public static Rules1$RuleRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<Rules1$RuleRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   static {
      GeneratedMessageLite.registerDefaultInstance(Rules1$RuleRequest.class, DEFAULT_INSTANCE = new Rules1$RuleRequest());
   }
}
