package com.gartelix.webapi2;

public final class Order2$CompoundOrderStructure extends
    com.google.protobuf.GeneratedMessageLite<
        Order2$CompoundOrderStructure, Order2$CompoundOrderStructure$Builder> implements
    Order2$CompoundOrderStructureOrBuilder {
  private Order2$CompoundOrderStructure() {
  }

  public static Order2$CompoundOrderStructure$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Order2$CompoundOrderStructure$Builder newBuilder(Order2$CompoundOrderStructure prototype) {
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
        return new Order2$CompoundOrderStructure();
      }
      case NEW_BUILDER: {
        return new Order2$CompoundOrderStructure$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Order2$CompoundOrderStructure> parser = PARSER;
        if (parser == null) {
          synchronized (Order2$CompoundOrderStructure.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Order2$CompoundOrderStructure>(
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

  static final Order2$CompoundOrderStructure DEFAULT_INSTANCE;
  static {
    Order2$CompoundOrderStructure defaultInstance = new Order2$CompoundOrderStructure();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Order2$CompoundOrderStructure.class, defaultInstance);
  }

  public static Order2$CompoundOrderStructure getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Order2$CompoundOrderStructure> PARSER;
}
