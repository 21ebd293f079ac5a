package com.gartelix.webapi2;

public final class TradingSession2$SessionInformationReport extends
    com.google.protobuf.GeneratedMessageLite<
        TradingSession2$SessionInformationReport, TradingSession2$SessionInformationReport$Builder> implements
    TradingSession2$SessionInformationReportOrBuilder {
  private TradingSession2$SessionInformationReport() {
  }

  public static TradingSession2$SessionInformationReport$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static TradingSession2$SessionInformationReport$Builder newBuilder(TradingSession2$SessionInformationReport prototype) {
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
        return new TradingSession2$SessionInformationReport();
      }
      case NEW_BUILDER: {
        return new TradingSession2$SessionInformationReport$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<TradingSession2$SessionInformationReport> parser = PARSER;
        if (parser == null) {
          synchronized (TradingSession2$SessionInformationReport.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<TradingSession2$SessionInformationReport>(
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

  static final TradingSession2$SessionInformationReport DEFAULT_INSTANCE;
  static {
    TradingSession2$SessionInformationReport defaultInstance = new TradingSession2$SessionInformationReport();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      TradingSession2$SessionInformationReport.class, defaultInstance);
  }

  public static TradingSession2$SessionInformationReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<TradingSession2$SessionInformationReport> PARSER;
}
