package com.gartelix.webapi2;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class UserAttribute2$ReadUserAttributeRequest extends GeneratedMessageLite<UserAttribute2$ReadUserAttributeRequest, UserAttribute2$ReadUserAttributeRequest$Builder> implements UserAttribute2$ReadUserAttributeRequestOrBuilder {
   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new UserAttribute2$ReadUserAttributeRequest();
      case NEW_BUILDER:
         return new UserAttribute2$ReadUserAttributeRequest$Builder();
      case BUILD_MESSAGE_INFO:
         Object[] objects = new Object[]{"bitField0_", "requestId_", "attributeNames_"};
         return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\0\u0001\u0001\u0002\u0002\0\u0001\u0001\u0001\u150b\0\u0002\u001a", objects);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(UserAttribute2$ReadUserAttributeRequest.class) {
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
   public static final int ATTRIBUTE_NAMES_FIELD_NUMBER = 2;
   private ProtobufList attributeNames_;
   private byte memoizedIsInitialized;
   static final UserAttribute2$ReadUserAttributeRequest DEFAULT_INSTANCE;
   private static volatile Parser PARSER;

   private UserAttribute2$ReadUserAttributeRequest() {
      this.memoizedIsInitialized = 2;
      this.attributeNames_ = emptyProtobufList();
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

   public List<String> getAttributeNamesList() {
      return this.attributeNames_;
   }

   public int getAttributeNamesCount() {
      return this.attributeNames_.size();
   }

   public String getAttributeNames(int index) {
      return (String)this.attributeNames_.get(index);
   }

   public ByteString getAttributeNamesBytes(int index) {
      return ByteString.copyFromUtf8((String)this.attributeNames_.get(index));
   }

   private void ensureAttributeNamesIsMutable() {
      ProtobufList tmp = this.attributeNames_;
      if (!tmp.isModifiable()) {
         this.attributeNames_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setAttributeNames(int index, String value) {
      value.getClass();
      this.ensureAttributeNamesIsMutable();
      this.attributeNames_.set(index, value);
   }

   final void addAttributeNames(String value) {
      value.getClass();
      this.ensureAttributeNamesIsMutable();
      this.attributeNames_.add(value);
   }

   final void addAllAttributeNames(Iterable<String> values) {
      this.ensureAttributeNamesIsMutable();
      AbstractMessageLite.addAll(values, this.attributeNames_);
   }

   final void clearAttributeNames() {
      this.attributeNames_ = emptyProtobufList();
   }

   final void addAttributeNamesBytes(ByteString value) {
      this.ensureAttributeNamesIsMutable();
      this.attributeNames_.add(value.toStringUtf8());
   }

   public static UserAttribute2$ReadUserAttributeRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static UserAttribute2$ReadUserAttributeRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static UserAttribute2$ReadUserAttributeRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static UserAttribute2$ReadUserAttributeRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static UserAttribute2$ReadUserAttributeRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static UserAttribute2$ReadUserAttributeRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static UserAttribute2$ReadUserAttributeRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static UserAttribute2$ReadUserAttributeRequest parseFrom(InputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static UserAttribute2$ReadUserAttributeRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static UserAttribute2$ReadUserAttributeRequest parseDelimitedFrom(InputStream input) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static UserAttribute2$ReadUserAttributeRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static UserAttribute2$ReadUserAttributeRequest parseFrom(CodedInputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static UserAttribute2$ReadUserAttributeRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static UserAttribute2$ReadUserAttributeRequest$Builder newBuilder() {
      return (UserAttribute2$ReadUserAttributeRequest$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static UserAttribute2$ReadUserAttributeRequest$Builder newBuilder(UserAttribute2$ReadUserAttributeRequest prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   static {
      UserAttribute2$ReadUserAttributeRequest defaultInstance = new UserAttribute2$ReadUserAttributeRequest();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(UserAttribute2$ReadUserAttributeRequest.class, defaultInstance);
   }
}
