package com.gartelix.webapi2;

public interface TradeRouting2$PositionStatusOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
  java.util.List<java.lang.Integer> getSubscriptionIdsList();
  int getSubscriptionIdsCount();
  int getSubscriptionIds(int index);
  boolean hasIsSnapshot();
  boolean getIsSnapshot();
  boolean hasAccountId();
  int getAccountId();
  boolean hasContractId();
  int getContractId();
  boolean hasIsShortOpenPosition();
  boolean getIsShortOpenPosition();
  java.util.List<TradeRouting2$OpenPosition> getOpenPositionsList();
  int getOpenPositionsCount();
  TradeRouting2$OpenPosition getOpenPositions(int index);
  java.util.List<TradeRouting2$PurchaseAndSalesGroup> getPurchaseAndSalesGroupsList();
  int getPurchaseAndSalesGroupsCount();
  TradeRouting2$PurchaseAndSalesGroup getPurchaseAndSalesGroups(int index);
  boolean hasContractMetadata();
  Metadata2$ContractMetadata getContractMetadata();
  java.util.List<Order2$Commission> getTodayFillCommissionsList();
  int getTodayFillCommissionsCount();
  Order2$Commission getTodayFillCommissions(int index);
}
