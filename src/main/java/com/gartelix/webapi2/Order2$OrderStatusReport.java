package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Order2$OrderStatusReport extends GeneratedMessageLite<Order2$OrderStatusReport, Order2$OrderStatusReport$Builder> implements
    Order2$OrderStatusReportOrBuilder {
  private int bitField0_;
  public static final int ORDER_STATUS_FIELD_NUMBER = 1;
  private Order2$OrderStatus orderStatus_;

  private Order2$OrderStatusReport() {
  }

  @java.lang.Override
  public boolean hasOrderStatus() {
    return ((bitField0_ & 0x00000001) != 0);
  }

  @java.lang.Override
  public Order2$OrderStatus getOrderStatus() {
    return orderStatus_ == null ? Order2$OrderStatus.getDefaultInstance() : orderStatus_;
  }

  final void setOrderStatus(Order2$OrderStatus value) {
    value.getClass();
    orderStatus_ = value;
    bitField0_ |= 0x00000001;
  }

  final void mergeOrderStatus(Order2$OrderStatus value) {
    value.getClass();
    if (orderStatus_ != null &&
        orderStatus_ != Order2$OrderStatus.getDefaultInstance()) {
      orderStatus_ =
        (Order2$OrderStatus) ((Order2$OrderStatus$Builder) Order2$OrderStatus.newBuilder(orderStatus_)
            .mergeFrom(value)).buildPartial();
    } else {
      orderStatus_ = value;
    }
    bitField0_ |= 0x00000001;
  }

  final void clearOrderStatus() {
    orderStatus_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  public static Order2$OrderStatusReport parseFrom(
      ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Order2$OrderStatusReport parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order2$OrderStatusReport parseFrom(
      ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Order2$OrderStatusReport parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order2$OrderStatusReport parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Order2$OrderStatusReport parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order2$OrderStatusReport parseFrom(InputStream input) throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Order2$OrderStatusReport parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Order2$OrderStatusReport parseDelimitedFrom(InputStream input) throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Order2$OrderStatusReport parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Order2$OrderStatusReport parseFrom(
      CodedInputStream input) throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Order2$OrderStatusReport parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Order2$OrderStatusReport$Builder newBuilder() {
    return (Order2$OrderStatusReport$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Order2$OrderStatusReport$Builder newBuilder(Order2$OrderStatusReport prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  private byte memoizedIsInitialized = 2;
  static final Order2$OrderStatusReport DEFAULT_INSTANCE;
  private static volatile Parser PARSER;

  static {
    Order2$OrderStatusReport defaultInstance = new Order2$OrderStatusReport();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
        Order2$OrderStatusReport.class, defaultInstance);
  }

  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Order2$OrderStatusReport();
      }
      case NEW_BUILDER: {
        return new Order2$OrderStatusReport$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "orderStatus_",
          };
          // Encoded field layout read by the protobuf runtime
          java.lang.String info =
              "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0001\u0001\u1409\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (Order2$OrderStatusReport.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return memoizedIsInitialized;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
        return null;
      }
      default:
        throw new UnsupportedOperationException();
    }
  }

  public static Order2$OrderStatusReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
