package com.gartelix.webapi2;

public final class Order2$CompoundOrderEntry extends
    com.google.protobuf.GeneratedMessageLite<
        Order2$CompoundOrderEntry, Order2$CompoundOrderEntry$Builder> implements
    Order2$CompoundOrderEntryOrBuilder {
  private Order2$CompoundOrderEntry() {
  }
  private int bitField0_;

  public static final int ORDER_FIELD_NUMBER = 1;
  private Order2$Order order_;
  @java.lang.Override
  public boolean hasOrder() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public Order2$Order getOrder() {
    return order_ == null ? Order2$Order.getDefaultInstance() : order_;
  }
  final void setOrder(Order2$Order value) {
    value.getClass();
    order_ = value;
    bitField0_ |= 0x00000001;
  }
  final void mergeOrder(Order2$Order value) {
    value.getClass();
    if (order_ != null &&
        order_ != Order2$Order.getDefaultInstance()) {
      order_ =
        Order2$Order.newBuilder(order_).mergeFrom(value).buildPartial();
    } else {
      order_ = value;
    }
    bitField0_ |= 0x00000001;
  }
  final void clearOrder() {
    order_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  public static final int COMPOUND_ORDER_FIELD_NUMBER = 2;
  private Order2$CompoundOrder compoundOrder_;
  @java.lang.Override
  public boolean hasCompoundOrder() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public Order2$CompoundOrder getCompoundOrder() {
    return compoundOrder_ == null ? Order2$CompoundOrder.getDefaultInstance() : compoundOrder_;
  }
  final void setCompoundOrder(Order2$CompoundOrder value) {
    value.getClass();
    compoundOrder_ = value;
    bitField0_ |= 0x00000002;
  }
  final void mergeCompoundOrder(Order2$CompoundOrder value) {
    value.getClass();
    if (compoundOrder_ != null &&
        compoundOrder_ != Order2$CompoundOrder.getDefaultInstance()) {
      compoundOrder_ =
        Order2$CompoundOrder.newBuilder(compoundOrder_).mergeFrom(value).buildPartial();
    } else {
      compoundOrder_ = value;
    }
    bitField0_ |= 0x00000002;
  }
  final void clearCompoundOrder() {
    compoundOrder_ = null;
    bitField0_ = (bitField0_ & ~0x00000002);
  }

  public static Order2$CompoundOrderEntry$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Order2$CompoundOrderEntry$Builder newBuilder(Order2$CompoundOrderEntry prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  // 2 until the initialization check has run, then 1 or 0
  private byte memoizedIsInitialized = 2;

  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Order2$CompoundOrderEntry();
      }
      case NEW_BUILDER: {
        return new Order2$CompoundOrderEntry$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "bitField0_",
          "order_",
          "compoundOrder_",
        };
        java.lang.String info =
            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1009\u0000\u0002\u1009\u0001";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Order2$CompoundOrderEntry> parser = PARSER;
        if (parser == null) {
          synchronized (Order2$CompoundOrderEntry.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Order2$CompoundOrderEntry>(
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

  static final Order2$CompoundOrderEntry DEFAULT_INSTANCE;
  static {
    Order2$CompoundOrderEntry defaultInstance = new Order2$CompoundOrderEntry();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Order2$CompoundOrderEntry.class, defaultInstance);
  }

  public static Order2$CompoundOrderEntry getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Order2$CompoundOrderEntry> PARSER;
}
