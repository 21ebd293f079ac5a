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

public final class Rules1$RulesListResult extends GeneratedMessageLite implements Rules1$RulesListResultOrBuilder {
   private Rules1$RulesListResult() {
      this.ruleDefinition_ = emptyProtobufList();
   }

   public static final int RULE_DEFINITION_FIELD_NUMBER = 1;
   private ProtobufList ruleDefinition_;

   @Override
   public List<Rules1$RuleDefinition> getRuleDefinitionList() {
      return this.ruleDefinition_;
   }

   public List<? extends Rules1$RuleDefinitionOrBuilder> getRuleDefinitionOrBuilderList() {
      return this.ruleDefinition_;
   }

   @Override
   public int getRuleDefinitionCount() {
      return this.ruleDefinition_.size();
   }

   @Override
   public Rules1$RuleDefinition getRuleDefinition(int index) {
      return (Rules1$RuleDefinition)this.ruleDefinition_.get(index);
   }

   public Rules1$RuleDefinitionOrBuilder getRuleDefinitionOrBuilder(int index) {
      return (Rules1$RuleDefinitionOrBuilder)this.ruleDefinition_.get(index);
   }

   private void ensureRuleDefinitionIsMutable() {
      ProtobufList tmp = this.ruleDefinition_;
      if (!tmp.isModifiable()) {
         this.ruleDefinition_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setRuleDefinition(int index, Rules1$RuleDefinition value) {
      value.getClass();
      this.ensureRuleDefinitionIsMutable();
      this.ruleDefinition_.set(index, value);
   }

   final void addRuleDefinition(Rules1$RuleDefinition value) {
      value.getClass();
      this.ensureRuleDefinitionIsMutable();
      this.ruleDefinition_.add(value);
   }

   final void addRuleDefinition(int index, Rules1$RuleDefinition value) {
      value.getClass();
      this.ensureRuleDefinitionIsMutable();
      this.ruleDefinition_.add(index, value);
   }

   final void addAllRuleDefinition(Iterable<? extends Rules1$RuleDefinition> values) {
      this.ensureRuleDefinitionIsMutable();
      AbstractMessageLite.addAll(values, this.ruleDefinition_);
   }

   final void clearRuleDefinition() {
      this.ruleDefinition_ = emptyProtobufList();
   }

   final void removeRuleDefinition(int index) {
      this.ensureRuleDefinitionIsMutable();
      this.ruleDefinition_.remove(index);
   }

   public static Rules1$RulesListResult parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Rules1$RulesListResult parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Rules1$RulesListResult parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Rules1$RulesListResult parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Rules1$RulesListResult parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Rules1$RulesListResult parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Rules1$RulesListResult parseFrom(InputStream input) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Rules1$RulesListResult parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Rules1$RulesListResult parseDelimitedFrom(InputStream input) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Rules1$RulesListResult parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Rules1$RulesListResult parseFrom(CodedInputStream input) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Rules1$RulesListResult parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Rules1$RulesListResult$Builder newBuilder() {
      return (Rules1$RulesListResult$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Rules1$RulesListResult$Builder newBuilder(Rules1$RulesListResult prototype) {
      return (Rules1$RulesListResult$Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   private byte memoizedIsInitialized = 2;
   static final Rules1$RulesListResult DEFAULT_INSTANCE;
   private static volatile Parser PARSER;

   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new Rules1$RulesListResult();
         case NEW_BUILDER:
            return new Rules1$RulesListResult$Builder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"ruleDefinition_", Rules1$RuleDefinition.class};
            String info = "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0001\u0001\u041b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser tmpParser = PARSER;
            if (tmpParser == null) {
               synchronized(Rules1$RulesListResult.class) {
                  tmpParser = PARSER;
                  if (tmpParser == null) {
                     PARSER = tmpParser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  }
               }
            }

            return tmpParser;
         case GET_MEMOIZED_IS_INITIALIZED:
            return memoizedIsInitialized;
         case SET_MEMOIZED_IS_INITIALIZED:
            memoizedIsInitialized = (byte)(arg0 == null ? 0 : 1);
            return null;
         default:
            throw new UnsupportedOperationException();
      }
   }

   public static Rules1$RulesListResult getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   static {
      GeneratedMessageLite.registerDefaultInstance(Rules1$RulesListResult.class, DEFAULT_INSTANCE = new Rules1$RulesListResult());
   }
}
