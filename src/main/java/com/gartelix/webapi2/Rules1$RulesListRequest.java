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

public final class Rules1$RulesListRequest extends GeneratedMessageLite<Rules1$RulesListRequest, Rules1$RulesListRequest$Builder> implements Rules1$RulesListRequestOrBuilder {
   private Rules1$RulesListRequest() {
      this.ruleTag_ = emptyProtobufList();
   }

   public static final int RULE_TAG_FIELD_NUMBER = 1;
   private ProtobufList ruleTag_;
   static final Rules1$RulesListRequest DEFAULT_INSTANCE;
   private static volatile Parser PARSER;

   @Override
   @Deprecated
   public List<String> getRuleTagList() {
      return this.ruleTag_;
   }

   @Override
   @Deprecated
   public int getRuleTagCount() {
      return this.ruleTag_.size();
   }

   @Override
   @Deprecated
   public String getRuleTag(int index) {
      return (String)this.ruleTag_.get(index);
   }

   @Override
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

   final void addAllRuleTag(Iterable<String> values) {
      this.ensureRuleTagIsMutable();
      AbstractMessageLite.addAll(values, this.ruleTag_);
   }

   final void clearRuleTag() {
      this.ruleTag_ = emptyProtobufList();
   }

   final void addRuleTagBytes(ByteString value) {
      this.ensureRuleTagIsMutable();
      this.ruleTag_.add(value.toStringUtf8());
   }

   public static Rules1$RulesListRequest parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Rules1$RulesListRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Rules1$RulesListRequest parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Rules1$RulesListRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Rules1$RulesListRequest parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Rules1$RulesListRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Rules1$RulesListRequest parseFrom(InputStream input) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Rules1$RulesListRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Rules1$RulesListRequest parseDelimitedFrom(InputStream input) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Rules1$RulesListRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Rules1$RulesListRequest parseFrom(CodedInputStream input) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Rules1$RulesListRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Rules1$RulesListRequest$Builder newBuilder() {
      return (Rules1$RulesListRequest$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Rules1$RulesListRequest$Builder newBuilder(Rules1$RulesListRequest prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
   }

   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new Rules1$RulesListRequest();
         case NEW_BUILDER:
            return new Rules1$RulesListRequest$Builder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"ruleTag_"};
            String info = "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001a";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser tmpParser = PARSER;
            if (tmpParser == null) {
               synchronized(Rules1$RulesListRequest.class) {
                  tmpParser = PARSER;
                  if (tmpParser == null) {
                     PARSER = tmpParser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  }
               }
            }

            return tmpParser;
         case GET_MEMOIZED_IS_INITIALIZED:
            return (byte)1;
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         default:
            throw new UnsupportedOperationException();
      }
   }

   public static Rules1$RulesListRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   static {
      GeneratedMessageLite.registerDefaultInstance(Rules1$RulesListRequest.class, DEFAULT_INSTANCE = new Rules1$RulesListRequest());
   }
}
