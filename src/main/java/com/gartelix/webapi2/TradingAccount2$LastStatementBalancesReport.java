package com.gartelix.webapi2;

public final class TradingAccount2$LastStatementBalancesReport extends
    com.google.protobuf.GeneratedMessageLite<
        TradingAccount2$LastStatementBalancesReport, TradingAccount2$LastStatementBalancesReport$Builder> implements
    TradingAccount2$LastStatementBalancesReportOrBuilder {
  private TradingAccount2$LastStatementBalancesReport() {
    balances_ = emptyProtobufList();
  }

  public static final int BALANCES_FIELD_NUMBER = 1;
  private com.google.protobuf.Internal.ProtobufList<TradingAccount2$Balance> balances_;
  @java.lang.Override
  public java.util.List<TradingAccount2$Balance> getBalancesList() {
    return balances_;
  }
  @java.lang.Override
  public int getBalancesCount() {
    return balances_.size();
  }
  @java.lang.Override
  public TradingAccount2$Balance getBalances(int index) {
    return balances_.get(index);
  }
  private void ensureBalancesIsMutable() {
    com.google.protobuf.Internal.ProtobufList<TradingAccount2$Balance> tmp = balances_;
    if (!tmp.isModifiable()) {
      balances_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  final void setBalances(int index, TradingAccount2$Balance value) {
    value.getClass();
    ensureBalancesIsMutable();
    balances_.set(index, value);
  }
  final void addBalances(TradingAccount2$Balance value) {
    value.getClass();
    ensureBalancesIsMutable();
    balances_.add(value);
  }
  final void addAllBalances(java.lang.Iterable<? extends TradingAccount2$Balance> values) {
    ensureBalancesIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(values, balances_);
  }
  final void clearBalances() {
    balances_ = emptyProtobufList();
  }

  public static TradingAccount2$LastStatementBalancesReport$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static TradingAccount2$LastStatementBalancesReport$Builder newBuilder(TradingAccount2$LastStatementBalancesReport prototype) {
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
        return new TradingAccount2$LastStatementBalancesReport();
      }
      case NEW_BUILDER: {
        return new TradingAccount2$LastStatementBalancesReport$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "balances_",
          TradingAccount2$Balance.class,
        };
        java.lang.String info =
            "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<TradingAccount2$LastStatementBalancesReport> parser = PARSER;
        if (parser == null) {
          synchronized (TradingAccount2$LastStatementBalancesReport.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<TradingAccount2$LastStatementBalancesReport>(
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

  static final TradingAccount2$LastStatementBalancesReport DEFAULT_INSTANCE;
  static {
    TradingAccount2$LastStatementBalancesReport defaultInstance = new TradingAccount2$LastStatementBalancesReport();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      TradingAccount2$LastStatementBalancesReport.class, defaultInstance);
  }

  public static TradingAccount2$LastStatementBalancesReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<TradingAccount2$LastStatementBalancesReport> PARSER;
}
