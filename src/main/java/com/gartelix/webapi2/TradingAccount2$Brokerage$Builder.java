package com.gartelix.webapi2;

public final class TradingAccount2$Brokerage$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradingAccount2$Brokerage, TradingAccount2$Brokerage$Builder> implements
    TradingAccount2$BrokerageOrBuilder {
  // Construct using TradingAccount2$Brokerage.newBuilder()
  TradingAccount2$Brokerage$Builder() {
    super(TradingAccount2$Brokerage.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasName() {
    return instance.hasName();
  }
  @java.lang.Override
  public java.lang.String getName() {
    return instance.getName();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString getNameBytes() {
    return instance.getNameBytes();
  }
  public TradingAccount2$Brokerage$Builder setName(java.lang.String value) {
    copyOnWrite();
    instance.setName(value);
    return this;
  }
  public TradingAccount2$Brokerage$Builder setNameBytes(com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setNameBytes(value);
    return this;
  }
  public TradingAccount2$Brokerage$Builder clearName() {
    copyOnWrite();
    instance.clearName();
    return this;
  }

  @java.lang.Override
  public java.util.List<TradingAccount2$SalesSeries> getSalesSeriesList() {
    return java.util.Collections.unmodifiableList(instance.getSalesSeriesList());
  }
  @java.lang.Override
  public int getSalesSeriesCount() {
    return instance.getSalesSeriesCount();
  }
  @java.lang.Override
  public TradingAccount2$SalesSeries getSalesSeries(int index) {
    return instance.getSalesSeries(index);
  }
  public TradingAccount2$Brokerage$Builder setSalesSeries(int index, TradingAccount2$SalesSeries value) {
    copyOnWrite();
    instance.setSalesSeries(index, value);
    return this;
  }
  public TradingAccount2$Brokerage$Builder addSalesSeries(TradingAccount2$SalesSeries value) {
    copyOnWrite();
    instance.addSalesSeries(value);
    return this;
  }
  public TradingAccount2$Brokerage$Builder addSalesSeries(TradingAccount2$SalesSeries$Builder builderForValue) {
    copyOnWrite();
    instance.addSalesSeries(builderForValue.build());
    return this;
  }
  public TradingAccount2$Brokerage$Builder addAllSalesSeries(java.lang.Iterable<? extends TradingAccount2$SalesSeries> values) {
    copyOnWrite();
    instance.addAllSalesSeries(values);
    return this;
  }
  public TradingAccount2$Brokerage$Builder clearSalesSeries() {
    copyOnWrite();
    instance.clearSalesSeries();
    return this;
  }
}
