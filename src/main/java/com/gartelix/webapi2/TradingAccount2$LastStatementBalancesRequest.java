package com.gartelix.webapi2;

public final class TradingAccount2$LastStatementBalancesRequest extends
    com.google.protobuf.GeneratedMessageLite<
        TradingAccount2$LastStatementBalancesRequest, TradingAccount2$LastStatementBalancesRequest$Builder> implements
    TradingAccount2$LastStatementBalancesRequestOrBuilder {
  private TradingAccount2$LastStatementBalancesRequest() {
  }

  public static TradingAccount2$LastStatementBalancesRequest$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static TradingAccount2$LastStatementBalancesRequest$Builder newBuilder(TradingAccount2$LastStatementBalancesRequest prototype) {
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
        return new TradingAccount2$LastStatementBalancesRequest();
      }
      case NEW_BUILDER: {
        return new TradingAccount2$LastStatementBalancesRequest$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<TradingAccount2$LastStatementBalancesRequest> parser = PARSER;
        if (parser == null) {
          synchronized (TradingAccount2$LastStatementBalancesRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<TradingAccount2$LastStatementBalancesRequest>(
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

  static final TradingAccount2$LastStatementBalancesRequest DEFAULT_INSTANCE;
  static {
    TradingAccount2$LastStatementBalancesRequest defaultInstance = new TradingAccount2$LastStatementBalancesRequest();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      TradingAccount2$LastStatementBalancesRequest.class, defaultInstance);
  }

  public static TradingAccount2$LastStatementBalancesRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<TradingAccount2$LastStatementBalancesRequest> PARSER;
}
