package com.gartelix.webapi2;

public final class TradingAccount2$SalesSeries extends
    com.google.protobuf.GeneratedMessageLite<
        TradingAccount2$SalesSeries, TradingAccount2$SalesSeries$Builder> implements
    TradingAccount2$SalesSeriesOrBuilder {
  private TradingAccount2$SalesSeries() {
    accounts_ = emptyProtobufList();
  }

  public static final int ACCOUNTS_FIELD_NUMBER = 3;
  private com.google.protobuf.Internal.ProtobufList<TradingAccount2$Account> accounts_;
  @java.lang.Override
  public java.util.List<TradingAccount2$Account> getAccountsList() {
    return accounts_;
  }
  @java.lang.Override
  public int getAccountsCount() {
    return accounts_.size();
  }
  @java.lang.Override
  public TradingAccount2$Account getAccounts(int index) {
    return accounts_.get(index);
  }
  private void ensureAccountsIsMutable() {
    com.google.protobuf.Internal.ProtobufList<TradingAccount2$Account> tmp = accounts_;
    if (!tmp.isModifiable()) {
      accounts_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  final void setAccounts(int index, TradingAccount2$Account value) {
    value.getClass();
    ensureAccountsIsMutable();
    accounts_.set(index, value);
  }
  final void addAccounts(TradingAccount2$Account value) {
    value.getClass();
    ensureAccountsIsMutable();
    accounts_.add(value);
  }
  final void addAllAccounts(java.lang.Iterable<? extends TradingAccount2$Account> values) {
    ensureAccountsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(values, accounts_);
  }
  final void clearAccounts() {
    accounts_ = emptyProtobufList();
  }

  public static TradingAccount2$SalesSeries$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static TradingAccount2$SalesSeries$Builder newBuilder(TradingAccount2$SalesSeries prototype) {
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
        return new TradingAccount2$SalesSeries();
      }
      case NEW_BUILDER: {
        return new TradingAccount2$SalesSeries$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "accounts_",
          TradingAccount2$Account.class,
        };
        java.lang.String info =
            "\u0001\u0001\u0000\u0000\u0003\u0003\u0001\u0000\u0001\u0000\u0003\u001b";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<TradingAccount2$SalesSeries> parser = PARSER;
        if (parser == null) {
          synchronized (TradingAccount2$SalesSeries.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<TradingAccount2$SalesSeries>(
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

  static final TradingAccount2$SalesSeries DEFAULT_INSTANCE;
  static {
    TradingAccount2$SalesSeries defaultInstance = new TradingAccount2$SalesSeries();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      TradingAccount2$SalesSeries.class, defaultInstance);
  }

  public static TradingAccount2$SalesSeries getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<TradingAccount2$SalesSeries> PARSER;
}
