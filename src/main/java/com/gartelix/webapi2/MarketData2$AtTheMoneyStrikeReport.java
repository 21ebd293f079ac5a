package com.gartelix.webapi2;

public final class MarketData2$AtTheMoneyStrikeReport extends
    com.google.protobuf.GeneratedMessageLite<
        MarketData2$AtTheMoneyStrikeReport, MarketData2$AtTheMoneyStrikeReport$Builder> implements
    MarketData2$AtTheMoneyStrikeReportOrBuilder {
  private MarketData2$AtTheMoneyStrikeReport() {
  }

  public static MarketData2$AtTheMoneyStrikeReport$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static MarketData2$AtTheMoneyStrikeReport$Builder newBuilder(MarketData2$AtTheMoneyStrikeReport prototype) {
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
        return new MarketData2$AtTheMoneyStrikeReport();
      }
      case NEW_BUILDER: {
        return new MarketData2$AtTheMoneyStrikeReport$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<MarketData2$AtTheMoneyStrikeReport> parser = PARSER;
        if (parser == null) {
          synchronized (MarketData2$AtTheMoneyStrikeReport.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<MarketData2$AtTheMoneyStrikeReport>(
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

  static final MarketData2$AtTheMoneyStrikeReport DEFAULT_INSTANCE;
  static {
    MarketData2$AtTheMoneyStrikeReport defaultInstance = new MarketData2$AtTheMoneyStrikeReport();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      MarketData2$AtTheMoneyStrikeReport.class, defaultInstance);
  }

  public static MarketData2$AtTheMoneyStrikeReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<MarketData2$AtTheMoneyStrikeReport> PARSER;
}
