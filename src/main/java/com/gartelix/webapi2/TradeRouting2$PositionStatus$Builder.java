package com.gartelix.webapi2;

public final class TradeRouting2$PositionStatus$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradeRouting2$PositionStatus, TradeRouting2$PositionStatus$Builder> implements
    TradeRouting2$PositionStatusOrBuilder {
  // Construct using TradeRouting2$PositionStatus.newBuilder()
  TradeRouting2$PositionStatus$Builder() {
    super(TradeRouting2$PositionStatus.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public java.util.List<java.lang.Integer> getSubscriptionIdsList() {
    return instance.getSubscriptionIdsList();
  }

  @java.lang.Override
  public int getSubscriptionIdsCount() {
    return instance.getSubscriptionIdsCount();
  }

  @java.lang.Override
  public int getSubscriptionIds(int index) {
    return instance.getSubscriptionIds(index);
  }

  @java.lang.Override
  public boolean hasIsSnapshot() {
    return instance.hasIsSnapshot();
  }

  @java.lang.Override
  public boolean getIsSnapshot() {
    return instance.getIsSnapshot();
  }

  @java.lang.Override
  public boolean hasAccountId() {
    return instance.hasAccountId();
  }

  @java.lang.Override
  public int getAccountId() {
    return instance.getAccountId();
  }

  @java.lang.Override
  public boolean hasContractId() {
    return instance.hasContractId();
  }

  @java.lang.Override
  public int getContractId() {
    return instance.getContractId();
  }

  @java.lang.Override
  public boolean hasIsShortOpenPosition() {
    return instance.hasIsShortOpenPosition();
  }

  @java.lang.Override
  public boolean getIsShortOpenPosition() {
    return instance.getIsShortOpenPosition();
  }

  @java.lang.Override
  public java.util.List<TradeRouting2$OpenPosition> getOpenPositionsList() {
    return instance.getOpenPositionsList();
  }

  @java.lang.Override
  public int getOpenPositionsCount() {
    return instance.getOpenPositionsCount();
  }

  @java.lang.Override
  public TradeRouting2$OpenPosition getOpenPositions(int index) {
    return instance.getOpenPositions(index);
  }

  @java.lang.Override
  public java.util.List<TradeRouting2$PurchaseAndSalesGroup> getPurchaseAndSalesGroupsList() {
    return instance.getPurchaseAndSalesGroupsList();
  }

  @java.lang.Override
  public int getPurchaseAndSalesGroupsCount() {
    return instance.getPurchaseAndSalesGroupsCount();
  }

  @java.lang.Override
  public TradeRouting2$PurchaseAndSalesGroup getPurchaseAndSalesGroups(int index) {
    return instance.getPurchaseAndSalesGroups(index);
  }

  @java.lang.Override
  public boolean hasContractMetadata() {
    return instance.hasContractMetadata();
  }

  @java.lang.Override
  public Metadata2$ContractMetadata getContractMetadata() {
    return instance.getContractMetadata();
  }

  @java.lang.Override
  public java.util.List<Order2$Commission> getTodayFillCommissionsList() {
    return instance.getTodayFillCommissionsList();
  }

  @java.lang.Override
  public int getTodayFillCommissionsCount() {
    return instance.getTodayFillCommissionsCount();
  }

  @java.lang.Override
  public Order2$Commission getTodayFillCommissions(int index) {
    return instance.getTodayFillCommissions(index);
  }

  public TradeRouting2$PositionStatus$Builder setAccountId(int value) {
    copyOnWrite();
    instance.setAccountId(value);
    return this;
  }

  public TradeRouting2$PositionStatus$Builder setContractId(int value) {
    copyOnWrite();
    instance.setContractId(value);
    return this;
  }

  public TradeRouting2$PositionStatus$Builder addOpenPositions(TradeRouting2$OpenPosition value) {
    copyOnWrite();
    instance.addOpenPositions(value);
    return this;
  }

  public TradeRouting2$PositionStatus$Builder setContractMetadata(Metadata2$ContractMetadata value) {
    copyOnWrite();
    instance.setContractMetadata(value);
    return this;
  }

  public TradeRouting2$PositionStatus$Builder setIsShortOpenPosition(boolean value) {
    copyOnWrite();
    instance.setIsShortOpenPosition(value);
    return this;
  }
}
