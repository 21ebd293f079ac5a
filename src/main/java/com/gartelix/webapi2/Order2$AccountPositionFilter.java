package com.gartelix.webapi2;

public final class Order2$AccountPositionFilter extends
    com.google.protobuf.GeneratedMessageLite<
        Order2$AccountPositionFilter, Order2$AccountPositionFilter$Builder> implements
    Order2$AccountPositionFilterOrBuilder {
  private Order2$AccountPositionFilter() {
  }

  public static Order2$AccountPositionFilter$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Order2$AccountPositionFilter$Builder newBuilder(Order2$AccountPositionFilter prototype) {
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
        return new Order2$AccountPositionFilter();
      }
      case NEW_BUILDER: {
        return new Order2$AccountPositionFilter$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Order2$AccountPositionFilter> parser = PARSER;
        if (parser == null) {
          synchronized (Order2$AccountPositionFilter.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Order2$AccountPositionFilter>(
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

  static final Order2$AccountPositionFilter DEFAULT_INSTANCE;
  static {
    Order2$AccountPositionFilter defaultInstance = new Order2$AccountPositionFilter();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Order2$AccountPositionFilter.class, defaultInstance);
  }

  public static Order2$AccountPositionFilter getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Order2$AccountPositionFilter> PARSER;
}
