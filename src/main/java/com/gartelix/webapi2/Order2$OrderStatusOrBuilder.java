/*
 * Read-only view of an order status message: fields are exposed through accessors only, with no
 * setters, so code typed against it can inspect the data but not change it. Optional fields pair a
 * has* presence check with a get* value, and text fields add a *Bytes form that gives the same
 * text as a ByteString. Repeated fields offer a whole-list getter, a count and an indexed getter.
 * Several deprecated scalar fields sit beside a message-typed field, a Timestamp or a Decimal,
 * that is not deprecated.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface Order2$OrderStatusOrBuilder extends MessageLiteOrBuilder {

  /**
   * Raw List whose elements are the int values that getSubscriptionIds(int) returns one at a time;
   * valid indexes run from 0 to getSubscriptionIdsCount() minus one.
   */
  List getSubscriptionIdsList();

  int getSubscriptionIdsCount();

  int getSubscriptionIds(int index);

  boolean hasIsSnapshot();

  boolean getIsSnapshot();

  boolean hasStatus();

  int getStatus();

  boolean hasOrderId();

  java.lang.String getOrderId();

  ByteString
      getOrderIdBytes();

  boolean hasChainOrderId();

  java.lang.String getChainOrderId();

  ByteString
      getChainOrderIdBytes();

  boolean hasExecOrderId();

  java.lang.String getExecOrderId();

  ByteString
      getExecOrderIdBytes();

  boolean hasDetailedDomOrderId();

  java.lang.String getDetailedDomOrderId();

  ByteString
      getDetailedDomOrderIdBytes();

  /**
   * Deprecated long form of the status time; hasStatusUtcTimestamp and getStatusUtcTimestamp below
   * are its Timestamp-typed counterpart that is not deprecated.
   */
  @java.lang.Deprecated boolean hasStatusUtcTime();

  @java.lang.Deprecated long getStatusUtcTime();

  boolean hasStatusUtcTimestamp();

  TimestampProto$Timestamp getStatusUtcTimestamp();

  @java.lang.Deprecated boolean hasSubmissionUtcTime();

  @java.lang.Deprecated long getSubmissionUtcTime();

  boolean hasSubmissionUtcTimestamp();

  TimestampProto$Timestamp getSubmissionUtcTimestamp();

  /**
   * Deprecated int fill quantity; getFillQty below carries a fill quantity as a Decimal instead.
   */
  @java.lang.Deprecated boolean hasUint32FillQty();

  @java.lang.Deprecated int getUint32FillQty();

  boolean hasFillQty();

  DecimalProto$Decimal getFillQty();

  boolean hasFillCnt();

  int getFillCnt();

  boolean hasScaledAvgFillPrice();

  long getScaledAvgFillPrice();

  boolean hasAvgFillPriceCorrect();

  double getAvgFillPriceCorrect();

  @java.lang.Deprecated boolean hasActiveAtUtcTime();

  @java.lang.Deprecated long getActiveAtUtcTime();

  boolean hasActiveAtUtcTimestamp();

  TimestampProto$Timestamp getActiveAtUtcTimestamp();

  @java.lang.Deprecated boolean hasUint32RemainingQty();

  @java.lang.Deprecated int getUint32RemainingQty();

  boolean hasRemainingQty();

  DecimalProto$Decimal getRemainingQty();

  boolean hasOrder();

  Order2$Order getOrder();

  /**
   * Raw List; its element type, Order2$TransactionStatus, follows from
   * getTransactionStatuses(int), which reads one element by index.
   */
  List
      getTransactionStatusesList();

  Order2$TransactionStatus getTransactionStatuses(int index);

  int getTransactionStatusesCount();

  boolean hasRejectUtcTimestamp();

  TimestampProto$Timestamp getRejectUtcTimestamp();

  boolean hasRejectMessage();

  java.lang.String getRejectMessage();

  ByteString
      getRejectMessageBytes();

  boolean hasCancelUtcTimestamp();

  TimestampProto$Timestamp getCancelUtcTimestamp();

  boolean hasFillUtcTimestamp();

  TimestampProto$Timestamp getFillUtcTimestamp();

  @java.lang.Deprecated boolean hasHasFillWithModifiedQty();

  @java.lang.Deprecated boolean getHasFillWithModifiedQty();

  @java.lang.Deprecated boolean hasHasFillWithModifiedPrice();

  @java.lang.Deprecated boolean getHasFillWithModifiedPrice();

  boolean hasEnteredByUser();

  java.lang.String getEnteredByUser();

  ByteString
      getEnteredByUserBytes();

  boolean hasFirstStatementDate();

  long getFirstStatementDate();

  boolean hasLastStatementDate();

  long getLastStatementDate();

  /**
   * Raw List of Metadata2$ContractMetadata elements, matching the indexed
   * getContractMetadata(int).
   */
  List
      getContractMetadataList();

  Metadata2$ContractMetadata getContractMetadata(int index);

  int getContractMetadataCount();

  boolean hasAccountId();

  int getAccountId();

  boolean hasCompoundOrderStructure();

  Order2$CompoundOrderStructure getCompoundOrderStructure();

  boolean hasHangCount();

  int getHangCount();

  boolean hasStrategyProperties();

  Strategy2$SyntheticStrategyProperties getStrategyProperties();

  boolean hasCrossTransactionId();

  java.lang.String getCrossTransactionId();

  ByteString
      getCrossTransactionIdBytes();

  /**
   * Raw List of Shared1$NamedValue elements, matching the indexed getExchangeExtraAttributes(int).
   */
  List
      getExchangeExtraAttributesList();

  Shared1$NamedValue getExchangeExtraAttributes(int index);

  int getExchangeExtraAttributesCount();

  boolean hasFillCommission();

  Order2$Commission getFillCommission();
}
