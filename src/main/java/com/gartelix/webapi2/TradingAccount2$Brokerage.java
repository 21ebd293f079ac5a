package com.gartelix.webapi2;

public final class TradingAccount2$Brokerage extends
    com.google.protobuf.GeneratedMessageLite<
        TradingAccount2$Brokerage, TradingAccount2$Brokerage$Builder> implements
    TradingAccount2$BrokerageOrBuilder {
  private TradingAccount2$Brokerage() {
    name_ = "";
    salesSeries_ = emptyProtobufList();
  }
  private int bitField0_;

  public static final int NAME_FIELD_NUMBER = 2;
  private java.lang.String name_;
  @java.lang.Override
  public boolean hasName() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public java.lang.String getName() {
    return name_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString getNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(name_);
  }
  final void setName(java.lang.String value) {
    value.getClass();
    bitField0_ |= 0x00000001;
    name_ = value;
  }
  final void clearName() {
    bitField0_ = (bitField0_ & ~0x00000001);
    name_ = getDefaultInstance().getName();
  }
  final void setNameBytes(com.google.protobuf.ByteString value) {
    name_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static final int SALES_SERIES_FIELD_NUMBER = 3;
  private com.google.protobuf.Internal.ProtobufList<TradingAccount2$SalesSeries> salesSeries_;
  @java.lang.Override
  public java.util.List<TradingAccount2$SalesSeries> getSalesSeriesList() {
    return salesSeries_;
  }
  @java.lang.Override
  public int getSalesSeriesCount() {
    return salesSeries_.size();
  }
  @java.lang.Override
  public TradingAccount2$SalesSeries getSalesSeries(int index) {
    return salesSeries_.get(index);
  }
  private void ensureSalesSeriesIsMutable() {
    com.google.protobuf.Internal.ProtobufList<TradingAccount2$SalesSeries> tmp = salesSeries_;
    if (!tmp.isModifiable()) {
      salesSeries_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  final void setSalesSeries(int index, TradingAccount2$SalesSeries value) {
    value.getClass();
    ensureSalesSeriesIsMutable();
    salesSeries_.set(index, value);
  }
  final void addSalesSeries(TradingAccount2$SalesSeries value) {
    value.getClass();
    ensureSalesSeriesIsMutable();
    salesSeries_.add(value);
  }
  final void addAllSalesSeries(java.lang.Iterable<? extends TradingAccount2$SalesSeries> values) {
    ensureSalesSeriesIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(values, salesSeries_);
  }
  final void clearSalesSeries() {
    salesSeries_ = emptyProtobufList();
  }

  public static TradingAccount2$Brokerage$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static TradingAccount2$Brokerage$Builder newBuilder(TradingAccount2$Brokerage prototype) {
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
        return new TradingAccount2$Brokerage();
      }
      case NEW_BUILDER: {
        return new TradingAccount2$Brokerage$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "bitField0_",
          "name_",
          "salesSeries_",
          TradingAccount2$SalesSeries.class,
        };
        java.lang.String info =
            "\u0001\u0002\u0000\u0001\u0002\u0003\u0002\u0000\u0001\u0000\u0002\u1008\u0000\u0003\u001b";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<TradingAccount2$Brokerage> parser = PARSER;
        if (parser == null) {
          synchronized (TradingAccount2$Brokerage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<TradingAccount2$Brokerage>(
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

  static final TradingAccount2$Brokerage DEFAULT_INSTANCE;
  static {
    TradingAccount2$Brokerage defaultInstance = new TradingAccount2$Brokerage();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      TradingAccount2$Brokerage.class, defaultInstance);
  }

  public static TradingAccount2$Brokerage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<TradingAccount2$Brokerage> PARSER;
}
