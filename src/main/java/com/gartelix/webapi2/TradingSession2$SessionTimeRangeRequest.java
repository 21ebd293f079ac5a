package com.gartelix.webapi2;

public final class TradingSession2$SessionTimeRangeRequest extends
    com.google.protobuf.GeneratedMessageLite<
        TradingSession2$SessionTimeRangeRequest, TradingSession2$SessionTimeRangeRequest$Builder> implements
    TradingSession2$SessionTimeRangeRequestOrBuilder {
  private TradingSession2$SessionTimeRangeRequest() {
  }

  public static TradingSession2$SessionTimeRangeRequest$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static TradingSession2$SessionTimeRangeRequest$Builder newBuilder(TradingSession2$SessionTimeRangeRequest prototype) {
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
        return new TradingSession2$SessionTimeRangeRequest();
      }
      case NEW_BUILDER: {
        return new TradingSession2$SessionTimeRangeRequest$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<TradingSession2$SessionTimeRangeRequest> parser = PARSER;
        if (parser == null) {
          synchronized (TradingSession2$SessionTimeRangeRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<TradingSession2$SessionTimeRangeRequest>(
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

  static final TradingSession2$SessionTimeRangeRequest DEFAULT_INSTANCE;
  static {
    TradingSession2$SessionTimeRangeRequest defaultInstance = new TradingSession2$SessionTimeRangeRequest();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      TradingSession2$SessionTimeRangeRequest.class, defaultInstance);
  }

  public static TradingSession2$SessionTimeRangeRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<TradingSession2$SessionTimeRangeRequest> PARSER;
}
