package com.gartelix.webapi2;

public final class TradingAccount2$Balance extends
        com.google.protobuf.GeneratedMessageLite<
                TradingAccount2$Balance, TradingAccount2$Balance$Builder> implements
        TradingAccount2$BalanceOrBuilder {
  private TradingAccount2$Balance() {
    currency_ = "";
  }
  // Presence bits of the optional fields, one bit per field in field-number order
  private int bitField0_;
  public static final int ID_FIELD_NUMBER = 1;
  private int id_;
  @java.lang.Override
  public boolean hasId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public int getId() {
    return id_;
  }
  final void setId(int value) {
    bitField0_ |= 0x00000001;
    id_ = value;
  }
  final void clearId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    id_ = 0;
  }

  public static final int ACCOUNT_ID_FIELD_NUMBER = 2;
  private int accountId_;
  @java.lang.Override
  public boolean hasAccountId() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public int getAccountId() {
    return accountId_;
  }
  final void setAccountId(int value) {
    bitField0_ |= 0x00000002;
    accountId_ = value;
  }
  final void clearAccountId() {
    bitField0_ = (bitField0_ & ~0x00000002);
    accountId_ = 0;
  }

  public static final int STATEMENT_DATE_FIELD_NUMBER = 3;
  private long statementDate_;
  @java.lang.Override
  public boolean hasStatementDate() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public long getStatementDate() {
    return statementDate_;
  }
  final void setStatementDate(long value) {
    bitField0_ |= 0x00000004;
    statementDate_ = value;
  }
  final void clearStatementDate() {
    bitField0_ = (bitField0_ & ~0x00000004);
    statementDate_ = 0L;
  }

  public static final int CURRENCY_FIELD_NUMBER = 4;
  private java.lang.String currency_;
  @java.lang.Override
  public boolean hasCurrency() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @java.lang.Override
  public java.lang.String getCurrency() {
    return currency_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCurrencyBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(currency_);
  }
  final void setCurrency(
      java.lang.String value) {
    value.getClass();
  bitField0_ |= 0x00000008;
    currency_ = value;
  }
  final void clearCurrency() {
    bitField0_ = (bitField0_ & ~0x00000008);
    currency_ = getDefaultInstance().getCurrency();
  }
  final void setCurrencyBytes(
      com.google.protobuf.ByteString value) {
    currency_ = value.toStringUtf8();
    bitField0_ |= 0x00000008;
  }

  public static final int BALANCE_FIELD_NUMBER = 5;
  private double balance_;
  @java.lang.Override
  public boolean hasBalance() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  @java.lang.Override
  public double getBalance() {
    return balance_;
  }
  final void setBalance(double value) {
    bitField0_ |= 0x00000010;
    balance_ = value;
  }
  final void clearBalance() {
    bitField0_ = (bitField0_ & ~0x00000010);
    balance_ = 0D;
  }

  public static final int TOTAL_VALUE_FIELD_NUMBER = 6;
  private double totalValue_;
  @java.lang.Override
  public boolean hasTotalValue() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  @java.lang.Override
  public double getTotalValue() {
    return totalValue_;
  }
  final void setTotalValue(double value) {
    bitField0_ |= 0x00000020;
    totalValue_ = value;
  }
  final void clearTotalValue() {
    bitField0_ = (bitField0_ & ~0x00000020);
    totalValue_ = 0D;
  }

  public static final int OTE_FIELD_NUMBER = 7;
  private double ote_;
  @java.lang.Override
  public boolean hasOte() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  @java.lang.Override
  public double getOte() {
    return ote_;
  }
  final void setOte(double value) {
    bitField0_ |= 0x00000040;
    ote_ = value;
  }
  final void clearOte() {
    bitField0_ = (bitField0_ & ~0x00000040);
    ote_ = 0D;
  }

  public static final int UPL_FIELD_NUMBER = 8;
  private double upl_;
  @java.lang.Override
  public boolean hasUpl() {
    return ((bitField0_ & 0x00000080) != 0);
  }
  @java.lang.Override
  public double getUpl() {
    return upl_;
  }
  final void setUpl(double value) {
    bitField0_ |= 0x00000080;
    upl_ = value;
  }
  final void clearUpl() {
    bitField0_ = (bitField0_ & ~0x00000080);
    upl_ = 0D;
  }

  public static final int MVO_FIELD_NUMBER = 9;
  private double mvo_;
  @java.lang.Override
  public boolean hasMvo() {
    return ((bitField0_ & 0x00000100) != 0);
  }
  @java.lang.Override
  public double getMvo() {
    return mvo_;
  }
  final void setMvo(double value) {
    bitField0_ |= 0x00000100;
    mvo_ = value;
  }
  final void clearMvo() {
    bitField0_ = (bitField0_ & ~0x00000100);
    mvo_ = 0D;
  }

  public static final int CASH_EXCESS_FIELD_NUMBER = 10;
  private double cashExcess_;
  @java.lang.Override
  public boolean hasCashExcess() {
    return ((bitField0_ & 0x00000200) != 0);
  }
  @java.lang.Override
  public double getCashExcess() {
    return cashExcess_;
  }
  final void setCashExcess(double value) {
    bitField0_ |= 0x00000200;
    cashExcess_ = value;
  }
  final void clearCashExcess() {
    bitField0_ = (bitField0_ & ~0x00000200);
    cashExcess_ = 0D;
  }

  public static final int COLLATERAL_FIELD_NUMBER = 11;
  private double collateral_;
  @java.lang.Override
  public boolean hasCollateral() {
    return ((bitField0_ & 0x00000400) != 0);
  }
  @java.lang.Override
  public double getCollateral() {
    return collateral_;
  }
  final void setCollateral(double value) {
    bitField0_ |= 0x00000400;
    collateral_ = value;
  }
  final void clearCollateral() {
    bitField0_ = (bitField0_ & ~0x00000400);
    collateral_ = 0D;
  }

  public static final int INITIAL_MARGIN_FIELD_NUMBER = 12;
  private double initialMargin_;
  @java.lang.Override
  public boolean hasInitialMargin() {
    return ((bitField0_ & 0x00000800) != 0);
  }
  @java.lang.Override
  public double getInitialMargin() {
    return initialMargin_;
  }
  final void setInitialMargin(double value) {
    bitField0_ |= 0x00000800;
    initialMargin_ = value;
  }
  final void clearInitialMargin() {
    bitField0_ = (bitField0_ & ~0x00000800);
    initialMargin_ = 0D;
  }

  public static com.gartelix.webapi2.TradingAccount2$Balance parseFrom(
          java.nio.ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.TradingAccount2$Balance parseFrom(
          java.nio.ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.TradingAccount2$Balance parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.TradingAccount2$Balance parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.TradingAccount2$Balance parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.TradingAccount2$Balance parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.TradingAccount2$Balance parseFrom(java.io.InputStream input)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.TradingAccount2$Balance parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.TradingAccount2$Balance parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.TradingAccount2$Balance parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.TradingAccount2$Balance parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.TradingAccount2$Balance parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static TradingAccount2$Balance$Builder newBuilder() {
    return (TradingAccount2$Balance$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static TradingAccount2$Balance$Builder newBuilder(com.gartelix.webapi2.TradingAccount2$Balance prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  private byte memoizedIsInitialized = 2;

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.gartelix.webapi2.TradingAccount2$Balance();
      }
      case NEW_BUILDER: {
        return new TradingAccount2$Balance$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {
                "bitField0_",
                "id_",
                "accountId_",
                "statementDate_",
                "currency_",
                "balance_",
                "totalValue_",
                "ote_",
                "upl_",
                "mvo_",
                "cashExcess_",
                "collateral_",
                "initialMargin_",
        };
        // Encoded schema describing the field numbers, types and presence bits of the fields above
        java.lang.String info =
                "\u0001\f\u0000\u0001\u0001\f\f\u0000\u0000\f\u0001\u150f\u0000\u0002\u150f" +
                        "\u0001\u0003\u1510\u0002\u0004\u1508\u0003\u0005\u1500\u0004\u0006\u1500\u0005\u0007" +
                        "\u1500\u0006\b\u1500\u0007\t\u1500\b\n\u1500\t\u000b\u1500\n\f\u1500\u000b";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.gartelix.webapi2.TradingAccount2$Balance> parser = PARSER;
        if (parser == null) {
          synchronized (com.gartelix.webapi2.TradingAccount2$Balance.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                      new DefaultInstanceBasedParser<com.gartelix.webapi2.TradingAccount2$Balance>(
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


  static final com.gartelix.webapi2.TradingAccount2$Balance DEFAULT_INSTANCE;
  static {
    com.gartelix.webapi2.TradingAccount2$Balance defaultInstance = new com.gartelix.webapi2.TradingAccount2$Balance();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
            com.gartelix.webapi2.TradingAccount2$Balance.class, defaultInstance);
  }

  public static com.gartelix.webapi2.TradingAccount2$Balance getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<com.gartelix.webapi2.TradingAccount2$Balance> PARSER;

  public static com.google.protobuf.Parser<com.gartelix.webapi2.TradingAccount2$Balance> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
