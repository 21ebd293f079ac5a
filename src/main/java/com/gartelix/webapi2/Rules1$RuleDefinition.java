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

public final class Rules1$RuleDefinition extends GeneratedMessageLite<Rules1$RuleDefinition, Rules1$RuleDefinition$Builder> implements Rules1$RuleDefinitionOrBuilder {
   private int bitField0_;
   public static final int RULE_ID_FIELD_NUMBER = 1;
   private String ruleId_;
   public static final int RULE_TAG_FIELD_NUMBER = 2;
   private ProtobufList ruleTag_;
   public static final int EXPIRATION_UTC_TIMESTAMP_FIELD_NUMBER = 3;
   private TimestampProto$Timestamp expirationUtcTimestamp_;
   public static final int ACTION_FIELD_NUMBER = 4;
   private ProtobufList action_;
   public static final int ORDER_EVENT_RULE_FIELD_NUMBER = 5;
   private Rules1$OrderEventRule orderEventRule_;
   public static final int ENABLED_FIELD_NUMBER = 6;
   private boolean enabled_ = true;
   private byte memoizedIsInitialized = 2;
   static final Rules1$RuleDefinition DEFAULT_INSTANCE;
   private static volatile Parser PARSER;

   private Rules1$RuleDefinition() {
      this.ruleId_ = "";
      this.ruleTag_ = GeneratedMessageLite.emptyProtobufList();
      this.action_ = emptyProtobufList();
   }

   public boolean hasRuleId() {
      return (this.bitField0_ & 1) != 0;
   }

   public String getRuleId() {
      return this.ruleId_;
   }

   public ByteString getRuleIdBytes() {
      return ByteString.copyFromUtf8(this.ruleId_);
   }

   final void setRuleId(String value) {
      this.bitField0_ |= 1;
      this.ruleId_ = value;
   }

   final void clearRuleId() {
      this.bitField0_ &= -2;
      this.ruleId_ = getDefaultInstance().getRuleId();
   }

   final void setRuleIdBytes(ByteString value) {
      this.ruleId_ = value.toStringUtf8();
      this.bitField0_ |= 1;
   }

   @Deprecated
   public List getRuleTagList() {
      return this.ruleTag_;
   }

   @Deprecated
   public int getRuleTagCount() {
      return this.ruleTag_.size();
   }

   @Deprecated
   public String getRuleTag(int index) {
      return (String)this.ruleTag_.get(index);
   }

   @Deprecated
   public ByteString getRuleTagBytes(int index) {
      return ByteString.copyFromUtf8((String)this.ruleTag_.get(index));
   }

   private void ensureRuleTagIsMutable() {
      ProtobufList tmp = this.ruleTag_;
      if (!tmp.isModifiable()) {
         this.ruleTag_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setRuleTag(int index, String value) {
      this.ensureRuleTagIsMutable();
      this.ruleTag_.set(index, value);
   }

   final void addRuleTag(String value) {
      this.ensureRuleTagIsMutable();
      this.ruleTag_.add(value);
   }

   final void addAllRuleTag(Iterable values) {
      this.ensureRuleTagIsMutable();
      AbstractMessageLite.addAll(values, this.ruleTag_);
   }

   final void clearRuleTag() {
      this.ruleTag_ = GeneratedMessageLite.emptyProtobufList();
   }

   final void addRuleTagBytes(ByteString value) {
      this.ensureRuleTagIsMutable();
      this.ruleTag_.add(value.toStringUtf8());
   }

   @Deprecated
   public boolean hasExpirationUtcTimestamp() {
      return (this.bitField0_ & 2) != 0;
   }

   @Deprecated
   public TimestampProto$Timestamp getExpirationUtcTimestamp() {
      return this.expirationUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : this.expirationUtcTimestamp_;
   }

   final void setExpirationUtcTimestamp(TimestampProto$Timestamp value) {
      value.getClass();
      this.expirationUtcTimestamp_ = value;
      this.bitField0_ |= 2;
   }

   final void mergeExpirationUtcTimestamp(TimestampProto$Timestamp value) {
      value.getClass();
      if (this.expirationUtcTimestamp_ != null && this.expirationUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
         this.expirationUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(this.expirationUtcTimestamp_).mergeFrom(value).buildPartial();
      } else {
         this.expirationUtcTimestamp_ = value;
      }

      this.bitField0_ |= 2;
   }

   final void clearExpirationUtcTimestamp() {
      this.expirationUtcTimestamp_ = null;
      this.bitField0_ &= -3;
   }

   public List getActionList() {
      return this.action_;
   }

   public List getActionOrBuilderList() {
      return this.action_;
   }

   public int getActionCount() {
      return this.action_.size();
   }

   public Rules1$Action getAction(int index) {
      return (Rules1$Action)this.action_.get(index);
   }

   public Rules1$ActionOrBuilder getActionOrBuilder(int index) {
      return (Rules1$ActionOrBuilder)this.action_.get(index);
   }

   private void ensureActionIsMutable() {
      ProtobufList tmp = this.action_;
      if (!tmp.isModifiable()) {
         this.action_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setAction(int index, Rules1$Action value) {
      value.getClass();
      this.ensureActionIsMutable();
      this.action_.set(index, value);
   }

   final void addAction(Rules1$Action value) {
      value.getClass();
      this.ensureActionIsMutable();
      this.action_.add(value);
   }

   final void addAction(int index, Rules1$Action value) {
      value.getClass();
      this.ensureActionIsMutable();
      this.action_.add(index, value);
   }

   final void addAllAction(Iterable values) {
      this.ensureActionIsMutable();
      AbstractMessageLite.addAll(values, this.action_);
   }

   final void clearAction() {
      this.action_ = emptyProtobufList();
   }

   final void removeAction(int index) {
      this.ensureActionIsMutable();
      this.action_.remove(index);
   }

   public boolean hasOrderEventRule() {
      return (this.bitField0_ & 4) != 0;
   }

   public Rules1$OrderEventRule getOrderEventRule() {
      return this.orderEventRule_ == null ? Rules1$OrderEventRule.getDefaultInstance() : this.orderEventRule_;
   }

   final void setOrderEventRule(Rules1$OrderEventRule value) {
      value.getClass();
      this.orderEventRule_ = value;
      this.bitField0_ |= 4;
   }

   final void mergeOrderEventRule(Rules1$OrderEventRule value) {
      value.getClass();
      if (this.orderEventRule_ != null && this.orderEventRule_ != Rules1$OrderEventRule.getDefaultInstance()) {
         this.orderEventRule_ = Rules1$OrderEventRule.newBuilder(this.orderEventRule_).mergeFrom(value).buildPartial();
      } else {
         this.orderEventRule_ = value;
      }

      this.bitField0_ |= 4;
   }

   final void clearOrderEventRule() {
      this.orderEventRule_ = null;
      this.bitField0_ &= -5;
   }

   public boolean hasEnabled() {
      return (this.bitField0_ & 8) != 0;
   }

   public boolean getEnabled() {
      return this.enabled_;
   }

   final void setEnabled(boolean value) {
      this.bitField0_ |= 8;
      this.enabled_ = value;
   }

   final void clearEnabled() {
      this.bitField0_ &= -9;
      this.enabled_ = true;
   }

   public static Rules1$RuleDefinition parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Rules1$RuleDefinition parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Rules1$RuleDefinition parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Rules1$RuleDefinition parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Rules1$RuleDefinition parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Rules1$RuleDefinition parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Rules1$RuleDefinition parseFrom(InputStream input) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Rules1$RuleDefinition parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Rules1$RuleDefinition parseDelimitedFrom(InputStream input) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Rules1$RuleDefinition parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Rules1$RuleDefinition parseFrom(CodedInputStream input) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Rules1$RuleDefinition parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Rules1$RuleDefinition$Builder newBuilder() {
      return (Rules1$RuleDefinition$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Rules1$RuleDefinition$Builder newBuilder(Rules1$RuleDefinition prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
   }

   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new Rules1$RuleDefinition();
         case NEW_BUILDER:
            return new Rules1$RuleDefinition$Builder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"bitField0_", "ruleId_", "ruleTag_", "expirationUtcTimestamp_", "action_", Rules1$Action.class, "orderEventRule_", "enabled_"};
            return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0002\u0002\u0001\u1508\u0000\u0002\u001a\u0003\u1009\u0001\u0004\u041b\u0005\u1009\u0002\u0006\u1007\u0003", objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized(Rules1$RuleDefinition.class) {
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

   public static Rules1$RuleDefinition getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   static {
      Rules1$RuleDefinition defaultInstance = new Rules1$RuleDefinition();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(Rules1$RuleDefinition.class, defaultInstance);
   }
}
