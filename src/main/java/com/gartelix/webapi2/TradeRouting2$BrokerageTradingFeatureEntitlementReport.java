package com.gartelix.webapi2;

public final class TradeRouting2$BrokerageTradingFeatureEntitlementReport extends
    com.google.protobuf.GeneratedMessageLite<
        TradeRouting2$BrokerageTradingFeatureEntitlementReport, TradeRouting2$BrokerageTradingFeatureEntitlementReport$Builder> implements
    TradeRouting2$BrokerageTradingFeatureEntitlementReportOrBuilder {
  private TradeRouting2$BrokerageTradingFeatureEntitlementReport() {
  }

  public static TradeRouting2$BrokerageTradingFeatureEntitlementReport$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static TradeRouting2$BrokerageTradingFeatureEntitlementReport$Builder newBuilder(TradeRouting2$BrokerageTradingFeatureEntitlementReport prototype) {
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
        return new TradeRouting2$BrokerageTradingFeatureEntitlementReport();
      }
      case NEW_BUILDER: {
        return new TradeRouting2$BrokerageTradingFeatureEntitlementReport$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<TradeRouting2$BrokerageTradingFeatureEntitlementReport> parser = PARSER;
        if (parser == null) {
          synchronized (TradeRouting2$BrokerageTradingFeatureEntitlementReport.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<TradeRouting2$BrokerageTradingFeatureEntitlementReport>(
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

  static final TradeRouting2$BrokerageTradingFeatureEntitlementReport DEFAULT_INSTANCE;
  static {
    TradeRouting2$BrokerageTradingFeatureEntitlementReport defaultInstance = new TradeRouting2$BrokerageTradingFeatureEntitlementReport();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      TradeRouting2$BrokerageTradingFeatureEntitlementReport.class, defaultInstance);
  }

  public static TradeRouting2$BrokerageTradingFeatureEntitlementReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<TradeRouting2$BrokerageTradingFeatureEntitlementReport> PARSER;
}
