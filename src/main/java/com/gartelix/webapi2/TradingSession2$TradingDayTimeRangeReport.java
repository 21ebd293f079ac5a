package com.gartelix.webapi2;

public final class TradingSession2$TradingDayTimeRangeReport extends
    com.google.protobuf.GeneratedMessageLite<
        TradingSession2$TradingDayTimeRangeReport, TradingSession2$TradingDayTimeRangeReport$Builder> implements
    TradingSession2$TradingDayTimeRangeReportOrBuilder {
  private TradingSession2$TradingDayTimeRangeReport() {
  }

  public static TradingSession2$TradingDayTimeRangeReport$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static TradingSession2$TradingDayTimeRangeReport$Builder newBuilder(TradingSession2$TradingDayTimeRangeReport prototype) {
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
        return new TradingSession2$TradingDayTimeRangeReport();
      }
      case NEW_BUILDER: {
        return new TradingSession2$TradingDayTimeRangeReport$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<TradingSession2$TradingDayTimeRangeReport> parser = PARSER;
        if (parser == null) {
          synchronized (TradingSession2$TradingDayTimeRangeReport.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<TradingSession2$TradingDayTimeRangeReport>(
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

  static final TradingSession2$TradingDayTimeRangeReport DEFAULT_INSTANCE;
  static {
    TradingSession2$TradingDayTimeRangeReport defaultInstance = new TradingSession2$TradingDayTimeRangeReport();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      TradingSession2$TradingDayTimeRangeReport.class, defaultInstance);
  }

  public static TradingSession2$TradingDayTimeRangeReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<TradingSession2$TradingDayTimeRangeReport> PARSER;
}
