/*
 * Gives read-only access to an order request, shared by the request message and its builder.
 * Besides a request id, it exposes many request kinds, from new, modify and cancel orders to
 * synthetic and approval requests. Each kind has a has method and a getter for its own message
 * type. Settings follow for the user acted for, algorithm ids and decision ids.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface Order2$OrderRequestOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasRequestId();
  int getRequestId();

  /**
   * Each request kind has its own has method, so a reader can test which kinds are set before
   * calling the getter.
   */
  boolean hasNewOrder();
  Order2$NewOrder getNewOrder();

  boolean hasModifyOrder();
  Order2$ModifyOrder getModifyOrder();

  boolean hasCancelOrder();
  Order2$CancelOrder getCancelOrder();

  boolean hasCancelAllOrders();
  Order2$CancelAllOrders getCancelAllOrders();

  boolean hasLiquidateAll();
  Order2$LiquidateAll getLiquidateAll();

  boolean hasGoFlat();
  Order2$GoFlat getGoFlat();

  boolean hasSuspendOrder();
  Order2$SuspendOrder getSuspendOrder();

  boolean hasActivateOrder();
  Order2$ActivateOrder getActivateOrder();

  boolean hasModifyUserAttributes();
  UserAttribute2$ModifyUserAttributes getModifyUserAttributes();

  boolean hasNewCompoundOrder();
  Order2$NewCompoundOrder getNewCompoundOrder();

  boolean hasSyntheticLiquidate();
  Strategy2$SyntheticLiquidate getSyntheticLiquidate();

  boolean hasSyntheticScratch();
  Strategy2$SyntheticScratch getSyntheticScratch();

  boolean hasGoMarket();
  Strategy2$GoMarket getGoMarket();

  boolean hasApproveOrder();
  Order2$ApproveOrder getApproveOrder();

  boolean hasOnBehalfOfUser();
  String getOnBehalfOfUser();
  ByteString
      getOnBehalfOfUserBytes();

  boolean hasClientRegulatoryAlgorithmId();
  int getClientRegulatoryAlgorithmId();

  /**
   * Each id below comes as a String, its ByteString form, and a separate int type field with its
   * own has method. An id and its type can therefore be set independently.
   */
  boolean hasMifidAlgorithmId();
  String getMifidAlgorithmId();
  ByteString
      getMifidAlgorithmIdBytes();

  boolean hasMifidAlgorithmIdType();
  int getMifidAlgorithmIdType();

  boolean hasOverrideExecutionWithinFirmWithNore();
  boolean getOverrideExecutionWithinFirmWithNore();

  boolean hasMifidInvestmentDecisionId();
  String getMifidInvestmentDecisionId();
  ByteString
      getMifidInvestmentDecisionIdBytes();

  boolean hasMifidInvestmentDecisionIdType();
  int getMifidInvestmentDecisionIdType();

  boolean hasMifidExecutionDecisionId();
  String getMifidExecutionDecisionId();
  ByteString
      getMifidExecutionDecisionIdBytes();

  boolean hasMifidExecutionDecisionIdType();
  int getMifidExecutionDecisionIdType();

  boolean hasIsAutomated();
  boolean getIsAutomated();
}
