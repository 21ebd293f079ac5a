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

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Order2$CrossOrderParameters extends
    GeneratedMessageLite<
            Order2$CrossOrderParameters, Order2$CrossOrderParameters$Builder> implements
    Order2$CrossOrderParametersOrBuilder {
  private int bitField0_;
  private Order2$CrossOrderParameters() {
    sideAllocations_ = emptyProtobufList();
    transactionId_ = "";
  }
  public static final int SIDE_ALLOCATIONS_FIELD_NUMBER = 1;
  private ProtobufList<Order2$SideAllocation> sideAllocations_;
  @java.lang.Override
  public List<Order2$SideAllocation> getSideAllocationsList() {
    return sideAllocations_;
  }
  public List<? extends Order2$SideAllocationOrBuilder>
      getSideAllocationsOrBuilderList() {
    return sideAllocations_;
  }
  @java.lang.Override
  public int getSideAllocationsCount() {
    return sideAllocations_.size();
  }
  @java.lang.Override
  public Order2$SideAllocation getSideAllocations(int index) {
    return sideAllocations_.get(index);
  }
  public Order2$SideAllocationOrBuilder getSideAllocationsOrBuilder(
      int index) {
    return sideAllocations_.get(index);
  }
  private void ensureSideAllocationsIsMutable() {
    ProtobufList<Order2$SideAllocation> tmp = sideAllocations_;
    if (!tmp.isModifiable()) {
      sideAllocations_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  final void setSideAllocations(
      int index, Order2$SideAllocation value) {
    value.getClass();
  ensureSideAllocationsIsMutable();
    sideAllocations_.set(index, value);
  }
  final void addSideAllocations(Order2$SideAllocation value) {
    value.getClass();
  ensureSideAllocationsIsMutable();
    sideAllocations_.add(value);
  }
  final void addSideAllocations(
      int index, Order2$SideAllocation value) {
    value.getClass();
  ensureSideAllocationsIsMutable();
    sideAllocations_.add(index, value);
  }
  final void addAllSideAllocations(
      Iterable<? extends Order2$SideAllocation> values) {
    ensureSideAllocationsIsMutable();
    AbstractMessageLite.addAll(
        values, sideAllocations_);
  }
  final void clearSideAllocations() {
    sideAllocations_ = emptyProtobufList();
  }
  final void removeSideAllocations(int index) {
    ensureSideAllocationsIsMutable();
    sideAllocations_.remove(index);
  }

  public static final int PRICE_FIELD_NUMBER = 2;
  private double price_;
  /**
   * <code>optional double price = 2;</code>
   */
  @java.lang.Override
  public boolean hasPrice() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public double getPrice() {
    return price_;
  }
  final void setPrice(double value) {
      bitField0_ |= 0x00000001;
    price_ = value;
  }
  final void clearPrice() {
    bitField0_ = (bitField0_ & ~0x00000001);
    price_ = 0D;
  }

  public static final int TRANSACTION_ID_FIELD_NUMBER = 3;
  private String transactionId_;
  /**
   * <code>optional string transaction_id = 3;</code>
   */
  @java.lang.Override
  public boolean hasTransactionId() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public String getTransactionId() {
    return transactionId_;
  }
  @java.lang.Override
  public ByteString
      getTransactionIdBytes() {
    return ByteString.copyFromUtf8(transactionId_);
  }
  final void setTransactionId(
      String value) {
    value.getClass();
  bitField0_ |= 0x00000002;
    transactionId_ = value;
  }
  final void clearTransactionId() {
    bitField0_ = (bitField0_ & ~0x00000002);
    transactionId_ = getDefaultInstance().getTransactionId();
  }
  final void setTransactionIdBytes(
      ByteString value) {
    transactionId_ = value.toStringUtf8();
    bitField0_ |= 0x00000002;
  }

  public static Order2$CrossOrderParameters parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Order2$CrossOrderParameters parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order2$CrossOrderParameters parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Order2$CrossOrderParameters parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order2$CrossOrderParameters parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Order2$CrossOrderParameters parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order2$CrossOrderParameters parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Order2$CrossOrderParameters parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Order2$CrossOrderParameters parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Order2$CrossOrderParameters parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Order2$CrossOrderParameters parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Order2$CrossOrderParameters parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Order2$CrossOrderParameters$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Order2$CrossOrderParameters$Builder newBuilder(Order2$CrossOrderParameters prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Order2$CrossOrderParameters();
      }
      case NEW_BUILDER: {
        return new Order2$CrossOrderParameters$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "sideAllocations_",
            Order2$SideAllocation.class,
            "price_",
            "transactionId_",
          };
          // Encoded field layout read by the lite runtime's schema parser.
          String info =
              "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0001\u0001\u0001\u041b\u0002"
              + "\u1000\u0000\u0003\u1008\u0001";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Order2$CrossOrderParameters> parser = PARSER;
        if (parser == null) {
          synchronized (Order2$CrossOrderParameters.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Order2$CrossOrderParameters>(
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
    }
    throw new UnsupportedOperationException();
  }


  private byte memoizedIsInitialized = 2;
  static final Order2$CrossOrderParameters DEFAULT_INSTANCE;
  static {
    Order2$CrossOrderParameters defaultInstance = new Order2$CrossOrderParameters();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Order2$CrossOrderParameters.class, defaultInstance);
  }

  public static Order2$CrossOrderParameters getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Order2$CrossOrderParameters> PARSER;

  public static Parser<Order2$CrossOrderParameters> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
