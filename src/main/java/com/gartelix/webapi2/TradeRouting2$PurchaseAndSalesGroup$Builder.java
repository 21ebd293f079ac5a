package com.gartelix.webapi2;

public final class TradeRouting2$PurchaseAndSalesGroup$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradeRouting2$PurchaseAndSalesGroup, TradeRouting2$PurchaseAndSalesGroup$Builder> implements
    TradeRouting2$PurchaseAndSalesGroupOrBuilder {
  // Construct using TradeRouting2$PurchaseAndSalesGroup.newBuilder()
  TradeRouting2$PurchaseAndSalesGroup$Builder() {
    super(TradeRouting2$PurchaseAndSalesGroup.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasId() {
    return instance.hasId();
  }
  @java.lang.Override
  public long getId() {
    return instance.getId();
  }
  public TradeRouting2$PurchaseAndSalesGroup$Builder setId(long value) {
    copyOnWrite();
    instance.setId(value);
    return this;
  }
  public TradeRouting2$PurchaseAndSalesGroup$Builder clearId() {
    copyOnWrite();
    instance.clearId();
    return this;
  }

  @java.lang.Override
  public boolean hasRealizedProfitLoss() {
    return instance.hasRealizedProfitLoss();
  }
  @java.lang.Override
  public double getRealizedProfitLoss() {
    return instance.getRealizedProfitLoss();
  }
  public TradeRouting2$PurchaseAndSalesGroup$Builder setRealizedProfitLoss(double value) {
    copyOnWrite();
    instance.setRealizedProfitLoss(value);
    return this;
  }
  public TradeRouting2$PurchaseAndSalesGroup$Builder clearRealizedProfitLoss() {
    copyOnWrite();
    instance.clearRealizedProfitLoss();
    return this;
  }

  @java.lang.Override
  public java.util.List<TradeRouting2$MatchedTrade> getMatchedTradesList() {
    return java.util.Collections.unmodifiableList(instance.getMatchedTradesList());
  }
  @java.lang.Override
  public int getMatchedTradesCount() {
    return instance.getMatchedTradesCount();
  }
  @java.lang.Override
  public TradeRouting2$MatchedTrade getMatchedTrades(int index) {
    return instance.getMatchedTrades(index);
  }
  public TradeRouting2$PurchaseAndSalesGroup$Builder setMatchedTrades(int index, TradeRouting2$MatchedTrade value) {
    copyOnWrite();
    instance.setMatchedTrades(index, value);
    return this;
  }
  public TradeRouting2$PurchaseAndSalesGroup$Builder addMatchedTrades(TradeRouting2$MatchedTrade value) {
    copyOnWrite();
    instance.addMatchedTrades(value);
    return this;
  }
  public TradeRouting2$PurchaseAndSalesGroup$Builder addMatchedTrades(TradeRouting2$MatchedTrade$Builder builderForValue) {
    copyOnWrite();
    instance.addMatchedTrades(builderForValue.build());
    return this;
  }
  public TradeRouting2$PurchaseAndSalesGroup$Builder addAllMatchedTrades(java.lang.Iterable<? extends TradeRouting2$MatchedTrade> values) {
    copyOnWrite();
    instance.addAllMatchedTrades(values);
    return this;
  }
  public TradeRouting2$PurchaseAndSalesGroup$Builder clearMatchedTrades() {
    copyOnWrite();
    instance.clearMatchedTrades();
    return this;
  }
}
