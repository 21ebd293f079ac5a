package com.gartelix.webapi2;

public final class TradingSession2$TradingDayTimeRangeRequest extends
    com.google.protobuf.GeneratedMessageLite<
        TradingSession2$TradingDayTimeRangeRequest, TradingSession2$TradingDayTimeRangeRequest$Builder> implements
    TradingSession2$TradingDayTimeRangeRequestOrBuilder {
  private TradingSession2$TradingDayTimeRangeRequest() {
  }

  public static TradingSession2$TradingDayTimeRangeRequest$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static TradingSession2$TradingDayTimeRangeRequest$Builder newBuilder(TradingSession2$TradingDayTimeRangeRequest prototype) {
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
        return new TradingSession2$TradingDayTimeRangeRequest();
      }
      case NEW_BUILDER: {
        return new TradingSession2$TradingDayTimeRangeRequest$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<TradingSession2$TradingDayTimeRangeRequest> parser = PARSER;
        if (parser == null) {
          synchronized (TradingSession2$TradingDayTimeRangeRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<TradingSession2$TradingDayTimeRangeRequest>(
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

  static final TradingSession2$TradingDayTimeRangeRequest DEFAULT_INSTANCE;
  static {
    TradingSession2$TradingDayTimeRangeRequest defaultInstance = new TradingSession2$TradingDayTimeRangeRequest();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      TradingSession2$TradingDayTimeRangeRequest.class, defaultInstance);
  }

  public static TradingSession2$TradingDayTimeRangeRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<TradingSession2$TradingDayTimeRangeRequest> PARSER;
}
