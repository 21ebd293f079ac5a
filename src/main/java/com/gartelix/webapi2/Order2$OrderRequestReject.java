package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Order2$OrderRequestReject extends
    GeneratedMessageLite<
        Order2$OrderRequestReject, Order2$OrderRequestReject$Builder> implements
    Order2$OrderRequestRejectOrBuilder {
  private Order2$OrderRequestReject() {
    textMessage_ = "";
  }
  private int bitField0_;
  public static final int REQUEST_ID_FIELD_NUMBER = 1;
  private int requestId_;
  @Override
  public boolean hasRequestId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @Override
  public int getRequestId() {
    return requestId_;
  }
  final void setRequestId(int value) {
    bitField0_ |= 0x00000001;
    requestId_ = value;
  }
  final void clearRequestId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    requestId_ = 0;
  }

  public static final int REJECT_CODE_FIELD_NUMBER = 2;
  private int rejectCode_;
  @Override
  public boolean hasRejectCode() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @Override
  public int getRejectCode() {
    return rejectCode_;
  }
  final void setRejectCode(int value) {
    bitField0_ |= 0x00000002;
    rejectCode_ = value;
  }
  final void clearRejectCode() {
    bitField0_ = (bitField0_ & ~0x00000002);
    rejectCode_ = 0;
  }

  public static final int TEXT_MESSAGE_FIELD_NUMBER = 3;
  private String textMessage_;
  @Override
  public boolean hasTextMessage() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @Override
  public String getTextMessage() {
    return textMessage_;
  }
  @Override
  public ByteString
      getTextMessageBytes() {
    return ByteString.copyFromUtf8(textMessage_);
  }
  final void setTextMessage(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
    textMessage_ = value;
  }
  final void clearTextMessage() {
    bitField0_ = (bitField0_ & ~0x00000004);
    textMessage_ = getDefaultInstance().getTextMessage();
  }
  final void setTextMessageBytes(
      ByteString value) {
    textMessage_ = value.toStringUtf8();
    bitField0_ |= 0x00000004;
  }

  public static Order2$OrderRequestReject parseFrom(
      ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Order2$OrderRequestReject parseFrom(
      ByteBuffer data, 
      ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order2$OrderRequestReject parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Order2$OrderRequestReject parseFrom(
      ByteString data, 
      ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order2$OrderRequestReject parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Order2$OrderRequestReject parseFrom(
      byte[] data, 
      ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order2$OrderRequestReject parseFrom(InputStream input) throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Order2$OrderRequestReject parseFrom(
      InputStream input, 
      ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Order2$OrderRequestReject parseDelimitedFrom(InputStream input) throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Order2$OrderRequestReject parseDelimitedFrom(
      InputStream input, 
      ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Order2$OrderRequestReject parseFrom(
      CodedInputStream input) throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Order2$OrderRequestReject parseFrom(
      CodedInputStream input, 
      ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Order2$OrderRequestReject$Builder newBuilder() {
    return (Order2$OrderRequestReject$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Order2$OrderRequestReject$Builder newBuilder(Order2$OrderRequestReject prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Order2$OrderRequestReject();
      }
      case NEW_BUILDER: {
        return new Order2$OrderRequestReject$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "requestId_",
            "rejectCode_",
            "textMessage_",
          };
          String info =
              "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0002\u0001\u150b\u0000" +
              "\u0002\u150b\u0001\u0003\u1008\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Order2$OrderRequestReject> theParser = PARSER;
        if (theParser == null) {
          synchronized (Order2$OrderRequestReject.class) {
            theParser = PARSER;
            if (theParser == null) {
              theParser =
                  new DefaultInstanceBasedParser(
                      DEFAULT_INSTANCE);
              PARSER = theParser;
            }
          }
        }
        return theParser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return memoizedIsInitialized;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  // 2 = not yet computed; set through SET_MEMOIZED_IS_INITIALIZED
  private byte memoizedIsInitialized = 2;
  static final Order2$OrderRequestReject DEFAULT_INSTANCE;
  static {
    Order2$OrderRequestReject defaultInstance = new Order2$OrderRequestReject();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Order2$OrderRequestReject.class, defaultInstance);
  }

  public static Order2$OrderRequestReject getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Order2$OrderRequestReject> PARSER;

  public static Parser<Order2$OrderRequestReject> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
