package com.gartelix.webapi2;

public final class Strategy2$PrimaryOrdersLimit extends
    com.google.protobuf.GeneratedMessageLite<
        Strategy2$PrimaryOrdersLimit, Strategy2$PrimaryOrdersLimit$Builder> implements
    Strategy2$PrimaryOrdersLimitOrBuilder {
  private Strategy2$PrimaryOrdersLimit() {
  }

  public static Strategy2$PrimaryOrdersLimit$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Strategy2$PrimaryOrdersLimit$Builder newBuilder(Strategy2$PrimaryOrdersLimit prototype) {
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
        return new Strategy2$PrimaryOrdersLimit();
      }
      case NEW_BUILDER: {
        return new Strategy2$PrimaryOrdersLimit$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Strategy2$PrimaryOrdersLimit> parser = PARSER;
        if (parser == null) {
          synchronized (Strategy2$PrimaryOrdersLimit.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Strategy2$PrimaryOrdersLimit>(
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

  static final Strategy2$PrimaryOrdersLimit DEFAULT_INSTANCE;
  static {
    Strategy2$PrimaryOrdersLimit defaultInstance = new Strategy2$PrimaryOrdersLimit();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Strategy2$PrimaryOrdersLimit.class, defaultInstance);
  }

  public static Strategy2$PrimaryOrdersLimit getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Strategy2$PrimaryOrdersLimit> PARSER;
}
