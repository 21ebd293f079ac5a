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

public final class Rules1$NotificationHistoryResult extends GeneratedMessageLite<Rules1$NotificationHistoryResult, Rules1$NotificationHistoryResult$Builder> implements Rules1$NotificationHistoryResultOrBuilder {
   private Rules1$NotificationHistoryResult() {
      this.notificationReport_ = emptyProtobufList();
   }

   @Override
   public List<Rules1$NotificationReport> getNotificationReportList() {
      return this.notificationReport_;
   }

   public List<? extends Rules1$NotificationReportOrBuilder> getNotificationReportOrBuilderList() {
      return this.notificationReport_;
   }

   @Override
   public int getNotificationReportCount() {
      return this.notificationReport_.size();
   }

   @Override
   public Rules1$NotificationReport getNotificationReport(int index) {
      return this.notificationReport_.get(index);
   }

   public Rules1$NotificationReportOrBuilder getNotificationReportOrBuilder(int index) {
      return (Rules1$NotificationReportOrBuilder)this.notificationReport_.get(index);
   }

   private void ensureNotificationReportIsMutable() {
      ProtobufList<Rules1$NotificationReport> temp = this.notificationReport_;
      if (!temp.isModifiable()) {
         this.notificationReport_ = GeneratedMessageLite.mutableCopy(temp);
      }

   }

   final void setNotificationReport(int index, Rules1$NotificationReport value) {
      value.getClass();
      this.ensureNotificationReportIsMutable();
      this.notificationReport_.set(index, value);
   }

   final void addNotificationReport(Rules1$NotificationReport value) {
      value.getClass();
      this.ensureNotificationReportIsMutable();
      this.notificationReport_.add(value);
   }

   final void addNotificationReport(int index, Rules1$NotificationReport value) {
      value.getClass();
      this.ensureNotificationReportIsMutable();
      this.notificationReport_.add(index, value);
   }

   final void addAllNotificationReport(Iterable<? extends Rules1$NotificationReport> values) {
      this.ensureNotificationReportIsMutable();
      AbstractMessageLite.addAll(values, this.notificationReport_);
   }

   final void clearNotificationReport() {
      this.notificationReport_ = emptyProtobufList();
   }

   final void removeNotificationReport(int index) {
      this.ensureNotificationReportIsMutable();
      this.notificationReport_.remove(index);
   }

   public static Rules1$NotificationHistoryResult parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Rules1$NotificationHistoryResult parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Rules1$NotificationHistoryResult parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Rules1$NotificationHistoryResult parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Rules1$NotificationHistoryResult parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Rules1$NotificationHistoryResult parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Rules1$NotificationHistoryResult parseFrom(InputStream input) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Rules1$NotificationHistoryResult parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Rules1$NotificationHistoryResult parseDelimitedFrom(InputStream input) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Rules1$NotificationHistoryResult parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Rules1$NotificationHistoryResult parseFrom(CodedInputStream input) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Rules1$NotificationHistoryResult parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Rules1$NotificationHistoryResult$Builder newBuilder() {
      return (Rules1$NotificationHistoryResult$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Rules1$NotificationHistoryResult$Builder newBuilder(Rules1$NotificationHistoryResult prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
   }

   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new Rules1$NotificationHistoryResult();
      case BUILD_MESSAGE_INFO:
         Object[] objects = new Object[]{"notificationReport_", Rules1$NotificationReport.class};
         return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0001\u0001\u041b", objects);
      case NEW_BUILDER:
         return new Rules1$NotificationHistoryResult$Builder();
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser<Rules1$NotificationHistoryResult> parser = PARSER;
         if (parser == null) {
            synchronized(Rules1$NotificationHistoryResult.class) {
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

   public static Rules1$NotificationHistoryResult getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<Rules1$NotificationHistoryResult> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   public static final int NOTIFICATION_REPORT_FIELD_NUMBER = 1;
   private ProtobufList<Rules1$NotificationReport> notificationReport_;
   private byte memoizedIsInitialized = 2;
   static final Rules1$NotificationHistoryResult DEFAULT_INSTANCE;
   private static volatile Parser<Rules1$NotificationHistoryResult> PARSER;

   static {
      Rules1$NotificationHistoryResult defaultInstance = new Rules1$NotificationHistoryResult();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(Rules1$NotificationHistoryResult.class, defaultInstance);
   }
}
