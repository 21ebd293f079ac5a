package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * Order request builder.
 */
public final class Order2$OrderRequest$Builder
    extends Builder<Order2$OrderRequest, Order2$OrderRequest$Builder> implements
    com.gartelix.webapi2.Order2$OrderRequestOrBuilder {
  /**
   * The builder starts from the shared default instance of the request; nothing is copied until
   * the first mutating call, so creating a builder that is never changed costs no allocation.
   */
  Order2$OrderRequest$Builder() {
    super(com.gartelix.webapi2.Order2$OrderRequest.DEFAULT_INSTANCE);
  }


  /**
   * @return Whether the requestId field is set.
   */
  @java.lang.Override
  public boolean hasRequestId() {
    // Read accessors go straight to the current instance without copyOnWrite, because reading
    // never changes state and so needs no private copy.
    return ((Order2$OrderRequest) instance).hasRequestId();
  }
  /**
   * @return The requestId.
   */
  @java.lang.Override
  public int getRequestId() {
    // This returns the value held by the current instance, which is the default instance's value
    // until a setter has run.
    return ((Order2$OrderRequest) instance).getRequestId();
  }
  /**
   * @param value The requestId to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setRequestId(int value) {
    // Every mutating method calls copyOnWrite first so that a message already returned by build()
    // is never changed by later edits to this builder; dropping this call would let edits leak
    // into messages that were handed out earlier.
    copyOnWrite();
    ((Order2$OrderRequest) instance).setRequestId(value);
    // Returning this builder lets calls be chained; each call in a chain goes through copyOnWrite,
    // but only the first one after a build() actually copies.
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder clearRequestId() {
    // Clearing also goes through copyOnWrite, since clearing a field changes the instance just as
    // much as setting it does.
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearRequestId();
    return this;
  }

  /**
   * @return Whether the newOrder field is set.
   */
  @java.lang.Override
  public boolean hasNewOrder() {
    // This reports whether newOrder has been set, which is different from getNewOrder returning a
    // default-looking message.
    return ((Order2$OrderRequest) instance).hasNewOrder();
  }
  /**
   * @return The newOrder.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Order2$NewOrder getNewOrder() {
    // When newOrder has not been set, check hasNewOrder first rather than treating the returned
    // message as a real value.
    return ((Order2$OrderRequest) instance).getNewOrder();
  }
  public Order2$OrderRequest$Builder setNewOrder(com.gartelix.webapi2.Order2$NewOrder value) {
    // This replaces any newOrder value already held by the current instance with the given
    // message.
    copyOnWrite();
    ((Order2$OrderRequest) instance).setNewOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder setNewOrder(
      com.gartelix.webapi2.Order2$NewOrder$Builder builderForValue) {
    // The nested builder is built at this moment, so the request keeps a snapshot of it; later
    // calls on that nested builder do not reach this request unless it is passed in again.
    copyOnWrite();
    ((Order2$OrderRequest) instance).setNewOrder((com.gartelix.webapi2.Order2$NewOrder) builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeNewOrder(com.gartelix.webapi2.Order2$NewOrder value) {
    // Merging combines the given message with whatever newOrder value is already present, instead
    // of replacing it as setNewOrder does; call setNewOrder when the old contents must not
    // survive.
    copyOnWrite();
    ((Order2$OrderRequest) instance).mergeNewOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearNewOrder() {
    // After clearing, hasNewOrder reports false on this builder.
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearNewOrder();
    return this;
  }

  /**
   * @return Whether the modifyOrder field is set.
   */
  @java.lang.Override
  public boolean hasModifyOrder() {
    return ((Order2$OrderRequest) instance).hasModifyOrder();
  }
  /**
   * @return The modifyOrder.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Order2$ModifyOrder getModifyOrder() {
    return ((Order2$OrderRequest) instance).getModifyOrder();
  }
  public Order2$OrderRequest$Builder setModifyOrder(com.gartelix.webapi2.Order2$ModifyOrder value) {
    copyOnWrite();
    ((Order2$OrderRequest) instance).setModifyOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder setModifyOrder(
      com.gartelix.webapi2.Order2$ModifyOrder$Builder builderForValue) {
    // As with the other builder overloads, modifyOrder is taken from a build() snapshot of the
    // passed builder at call time.
    copyOnWrite();
    ((Order2$OrderRequest) instance).setModifyOrder((com.gartelix.webapi2.Order2$ModifyOrder) builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeModifyOrder(com.gartelix.webapi2.Order2$ModifyOrder value) {
    // This merges into any existing modifyOrder value rather than replacing it.
    copyOnWrite();
    ((Order2$OrderRequest) instance).mergeModifyOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearModifyOrder() {
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearModifyOrder();
    return this;
  }

  /**
   * @return Whether the cancelOrder field is set.
   */
  @java.lang.Override
  public boolean hasCancelOrder() {
    return ((Order2$OrderRequest) instance).hasCancelOrder();
  }
  /**
   * @return The cancelOrder.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Order2$CancelOrder getCancelOrder() {
    return ((Order2$OrderRequest) instance).getCancelOrder();
  }
  public Order2$OrderRequest$Builder setCancelOrder(com.gartelix.webapi2.Order2$CancelOrder value) {
    copyOnWrite();
    ((Order2$OrderRequest) instance).setCancelOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder setCancelOrder(
      com.gartelix.webapi2.Order2$CancelOrder$Builder builderForValue) {
    // The cancelOrder builder is built here, so changes made to it after this call are not seen.
    copyOnWrite();
    ((Order2$OrderRequest) instance).setCancelOrder((com.gartelix.webapi2.Order2$CancelOrder) builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeCancelOrder(com.gartelix.webapi2.Order2$CancelOrder value) {
    // This merges into any existing cancelOrder value; use setCancelOrder for a full replacement.
    copyOnWrite();
    ((Order2$OrderRequest) instance).mergeCancelOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearCancelOrder() {
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearCancelOrder();
    return this;
  }

  /**
   * @return Whether the cancelAllOrders field is set.
   */
  @java.lang.Override
  public boolean hasCancelAllOrders() {
    return ((Order2$OrderRequest) instance).hasCancelAllOrders();
  }
  /**
   * @return The cancelAllOrders.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Order2$CancelAllOrders getCancelAllOrders() {
    return ((Order2$OrderRequest) instance).getCancelAllOrders();
  }
  public Order2$OrderRequest$Builder setCancelAllOrders(com.gartelix.webapi2.Order2$CancelAllOrders value) {
    copyOnWrite();
    ((Order2$OrderRequest) instance).setCancelAllOrders(value);
    return this;
  }
  public Order2$OrderRequest$Builder setCancelAllOrders(
      com.gartelix.webapi2.Order2$CancelAllOrders$Builder builderForValue) {
    // cancelAllOrders is copied from the nested builder's build() result at call time.
    copyOnWrite();
    ((Order2$OrderRequest) instance).setCancelAllOrders((com.gartelix.webapi2.Order2$CancelAllOrders) builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeCancelAllOrders(com.gartelix.webapi2.Order2$CancelAllOrders value) {
    // This merges into any existing cancelAllOrders value rather than replacing it.
    copyOnWrite();
    ((Order2$OrderRequest) instance).mergeCancelAllOrders(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearCancelAllOrders() {
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearCancelAllOrders();
    return this;
  }

  /**
   * @return Whether the liquidateAll field is set.
   */
  @java.lang.Override
  public boolean hasLiquidateAll() {
    return ((Order2$OrderRequest) instance).hasLiquidateAll();
  }
  /**
   * @return The liquidateAll.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Order2$LiquidateAll getLiquidateAll() {
    return ((Order2$OrderRequest) instance).getLiquidateAll();
  }
  public Order2$OrderRequest$Builder setLiquidateAll(com.gartelix.webapi2.Order2$LiquidateAll value) {
    copyOnWrite();
    ((Order2$OrderRequest) instance).setLiquidateAll(value);
    return this;
  }
  public Order2$OrderRequest$Builder setLiquidateAll(
      com.gartelix.webapi2.Order2$LiquidateAll$Builder builderForValue) {
    // liquidateAll takes a build() snapshot of the nested builder.
    copyOnWrite();
    ((Order2$OrderRequest) instance).setLiquidateAll((com.gartelix.webapi2.Order2$LiquidateAll) builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeLiquidateAll(com.gartelix.webapi2.Order2$LiquidateAll value) {
    // This merges into any existing liquidateAll value rather than replacing it.
    copyOnWrite();
    ((Order2$OrderRequest) instance).mergeLiquidateAll(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearLiquidateAll() {
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearLiquidateAll();
    return this;
  }

  /**
   * @return Whether the goFlat field is set.
   */
  @java.lang.Override
  public boolean hasGoFlat() {
    return ((Order2$OrderRequest) instance).hasGoFlat();
  }
  /**
   * @return The goFlat.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Order2$GoFlat getGoFlat() {
    return ((Order2$OrderRequest) instance).getGoFlat();
  }
  public Order2$OrderRequest$Builder setGoFlat(com.gartelix.webapi2.Order2$GoFlat value) {
    copyOnWrite();
    ((Order2$OrderRequest) instance).setGoFlat(value);
    return this;
  }
  public Order2$OrderRequest$Builder setGoFlat(
      com.gartelix.webapi2.Order2$GoFlat$Builder builderForValue) {
    // goFlat takes a build() snapshot of the nested builder.
    copyOnWrite();
    ((Order2$OrderRequest) instance).setGoFlat((com.gartelix.webapi2.Order2$GoFlat) builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeGoFlat(com.gartelix.webapi2.Order2$GoFlat value) {
    // This merges into any existing goFlat value rather than replacing it.
    copyOnWrite();
    ((Order2$OrderRequest) instance).mergeGoFlat(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearGoFlat() {
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearGoFlat();
    return this;
  }

  /**
   * @return Whether the suspendOrder field is set.
   */
  @java.lang.Override
  public boolean hasSuspendOrder() {
    return ((Order2$OrderRequest) instance).hasSuspendOrder();
  }
  /**
   * @return The suspendOrder.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Order2$SuspendOrder getSuspendOrder() {
    return ((Order2$OrderRequest) instance).getSuspendOrder();
  }
  public Order2$OrderRequest$Builder setSuspendOrder(com.gartelix.webapi2.Order2$SuspendOrder value) {
    copyOnWrite();
    ((Order2$OrderRequest) instance).setSuspendOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder setSuspendOrder(
      com.gartelix.webapi2.Order2$SuspendOrder$Builder builderForValue) {
    // suspendOrder takes a build() snapshot of the nested builder.
    copyOnWrite();
    ((Order2$OrderRequest) instance).setSuspendOrder((com.gartelix.webapi2.Order2$SuspendOrder) builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeSuspendOrder(com.gartelix.webapi2.Order2$SuspendOrder value) {
    // This merges into any existing suspendOrder value rather than replacing it.
    copyOnWrite();
    ((Order2$OrderRequest) instance).mergeSuspendOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearSuspendOrder() {
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearSuspendOrder();
    return this;
  }

  /**
   * @return Whether the activateOrder field is set.
   */
  @java.lang.Override
  public boolean hasActivateOrder() {
    return ((Order2$OrderRequest) instance).hasActivateOrder();
  }
  /**
   * @return The activateOrder.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Order2$ActivateOrder getActivateOrder() {
    return ((Order2$OrderRequest) instance).getActivateOrder();
  }
  public Order2$OrderRequest$Builder setActivateOrder(com.gartelix.webapi2.Order2$ActivateOrder value) {
    copyOnWrite();
    ((Order2$OrderRequest) instance).setActivateOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder setActivateOrder(
      com.gartelix.webapi2.Order2$ActivateOrder$Builder builderForValue) {
    // activateOrder takes a build() snapshot of the nested builder.
    copyOnWrite();
    ((Order2$OrderRequest) instance).setActivateOrder((com.gartelix.webapi2.Order2$ActivateOrder) builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeActivateOrder(com.gartelix.webapi2.Order2$ActivateOrder value) {
    // This merges into any existing activateOrder value rather than replacing it.
    copyOnWrite();
    ((Order2$OrderRequest) instance).mergeActivateOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearActivateOrder() {
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearActivateOrder();
    return this;
  }

  /**
   * @return Whether the modifyUserAttributes field is set.
   */
  @java.lang.Override
  public boolean hasModifyUserAttributes() {
    return ((Order2$OrderRequest) instance).hasModifyUserAttributes();
  }
  /**
   * @return The modifyUserAttributes.
   */
  @java.lang.Override
  public com.gartelix.webapi2.UserAttribute2$ModifyUserAttributes getModifyUserAttributes() {
    return ((Order2$OrderRequest) instance).getModifyUserAttributes();
  }
  public Order2$OrderRequest$Builder setModifyUserAttributes(com.gartelix.webapi2.UserAttribute2$ModifyUserAttributes value) {
    copyOnWrite();
    ((Order2$OrderRequest) instance).setModifyUserAttributes(value);
    return this;
  }
  public Order2$OrderRequest$Builder setModifyUserAttributes(
      com.gartelix.webapi2.UserAttribute2$ModifyUserAttributes$Builder builderForValue) {
    // modifyUserAttributes takes a build() snapshot of the nested builder.
    copyOnWrite();
    ((Order2$OrderRequest) instance).setModifyUserAttributes((com.gartelix.webapi2.UserAttribute2$ModifyUserAttributes) builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeModifyUserAttributes(com.gartelix.webapi2.UserAttribute2$ModifyUserAttributes value) {
    // This merges into any existing modifyUserAttributes value rather than replacing it.
    copyOnWrite();
    ((Order2$OrderRequest) instance).mergeModifyUserAttributes(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearModifyUserAttributes() {
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearModifyUserAttributes();
    return this;
  }

  /**
   * @return Whether the newCompoundOrder field is set.
   */
  @java.lang.Override
  public boolean hasNewCompoundOrder() {
    return ((Order2$OrderRequest) instance).hasNewCompoundOrder();
  }
  /**
   * @return The newCompoundOrder.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Order2$NewCompoundOrder getNewCompoundOrder() {
    return ((Order2$OrderRequest) instance).getNewCompoundOrder();
  }
  public Order2$OrderRequest$Builder setNewCompoundOrder(com.gartelix.webapi2.Order2$NewCompoundOrder value) {
    copyOnWrite();
    ((Order2$OrderRequest) instance).setNewCompoundOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder setNewCompoundOrder(
      com.gartelix.webapi2.Order2$NewCompoundOrder$Builder builderForValue) {
    // newCompoundOrder takes a build() snapshot of the nested builder.
    copyOnWrite();
    ((Order2$OrderRequest) instance).setNewCompoundOrder((com.gartelix.webapi2.Order2$NewCompoundOrder) builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeNewCompoundOrder(com.gartelix.webapi2.Order2$NewCompoundOrder value) {
    // This merges into any existing newCompoundOrder value rather than replacing it.
    copyOnWrite();
    ((Order2$OrderRequest) instance).mergeNewCompoundOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearNewCompoundOrder() {
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearNewCompoundOrder();
    return this;
  }

  /**
   * @return Whether the syntheticLiquidate field is set.
   */
  @java.lang.Override
  public boolean hasSyntheticLiquidate() {
    return ((Order2$OrderRequest) instance).hasSyntheticLiquidate();
  }
  /**
   * @return The syntheticLiquidate.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Strategy2$SyntheticLiquidate getSyntheticLiquidate() {
    return ((Order2$OrderRequest) instance).getSyntheticLiquidate();
  }
  public Order2$OrderRequest$Builder setSyntheticLiquidate(com.gartelix.webapi2.Strategy2$SyntheticLiquidate value) {
    copyOnWrite();
    ((Order2$OrderRequest) instance).setSyntheticLiquidate(value);
    return this;
  }
  public Order2$OrderRequest$Builder setSyntheticLiquidate(
      com.gartelix.webapi2.Strategy2$SyntheticLiquidate$Builder builderForValue) {
    // syntheticLiquidate takes a build() snapshot of the nested builder.
    copyOnWrite();
    ((Order2$OrderRequest) instance).setSyntheticLiquidate((com.gartelix.webapi2.Strategy2$SyntheticLiquidate) builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeSyntheticLiquidate(com.gartelix.webapi2.Strategy2$SyntheticLiquidate value) {
    // This merges into any existing syntheticLiquidate value rather than replacing it.
    copyOnWrite();
    ((Order2$OrderRequest) instance).mergeSyntheticLiquidate(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearSyntheticLiquidate() {
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearSyntheticLiquidate();
    return this;
  }

  /**
   * @return Whether the syntheticScratch field is set.
   */
  @java.lang.Override
  public boolean hasSyntheticScratch() {
    return ((Order2$OrderRequest) instance).hasSyntheticScratch();
  }
  /**
   * @return The syntheticScratch.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Strategy2$SyntheticScratch getSyntheticScratch() {
    return ((Order2$OrderRequest) instance).getSyntheticScratch();
  }
  public Order2$OrderRequest$Builder setSyntheticScratch(com.gartelix.webapi2.Strategy2$SyntheticScratch value) {
    copyOnWrite();
    ((Order2$OrderRequest) instance).setSyntheticScratch(value);
    return this;
  }
  public Order2$OrderRequest$Builder setSyntheticScratch(
      com.gartelix.webapi2.Strategy2$SyntheticScratch$Builder builderForValue) {
    // syntheticScratch takes a build() snapshot of the nested builder.
    copyOnWrite();
    ((Order2$OrderRequest) instance).setSyntheticScratch((com.gartelix.webapi2.Strategy2$SyntheticScratch) builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeSyntheticScratch(com.gartelix.webapi2.Strategy2$SyntheticScratch value) {
    // This merges into any existing syntheticScratch value rather than replacing it.
    copyOnWrite();
    ((Order2$OrderRequest) instance).mergeSyntheticScratch(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearSyntheticScratch() {
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearSyntheticScratch();
    return this;
  }

  /**
   * @return Whether the goMarket field is set.
   */
  @java.lang.Override
  public boolean hasGoMarket() {
    return ((Order2$OrderRequest) instance).hasGoMarket();
  }
  /**
   * @return The goMarket.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Strategy2$GoMarket getGoMarket() {
    return ((Order2$OrderRequest) instance).getGoMarket();
  }
  public Order2$OrderRequest$Builder setGoMarket(com.gartelix.webapi2.Strategy2$GoMarket value) {
    copyOnWrite();
    ((Order2$OrderRequest) instance).setGoMarket(value);
    return this;
  }
  public Order2$OrderRequest$Builder setGoMarket(
      com.gartelix.webapi2.Strategy2$GoMarket$Builder builderForValue) {
    // goMarket takes a build() snapshot of the nested builder.
    copyOnWrite();
    ((Order2$OrderRequest) instance).setGoMarket((com.gartelix.webapi2.Strategy2$GoMarket) builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeGoMarket(com.gartelix.webapi2.Strategy2$GoMarket value) {
    // This merges into any existing goMarket value rather than replacing it.
    copyOnWrite();
    ((Order2$OrderRequest) instance).mergeGoMarket(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearGoMarket() {
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearGoMarket();
    return this;
  }

  /**
   * @return Whether the approveOrder field is set.
   */
  @java.lang.Override
  public boolean hasApproveOrder() {
    return ((Order2$OrderRequest) instance).hasApproveOrder();
  }
  /**
   * @return The approveOrder.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Order2$ApproveOrder getApproveOrder() {
    return ((Order2$OrderRequest) instance).getApproveOrder();
  }
  public Order2$OrderRequest$Builder setApproveOrder(com.gartelix.webapi2.Order2$ApproveOrder value) {
    copyOnWrite();
    ((Order2$OrderRequest) instance).setApproveOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder setApproveOrder(
      com.gartelix.webapi2.Order2$ApproveOrder$Builder builderForValue) {
    // approveOrder takes a build() snapshot of the nested builder.
    copyOnWrite();
    ((Order2$OrderRequest) instance).setApproveOrder((com.gartelix.webapi2.Order2$ApproveOrder) builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeApproveOrder(com.gartelix.webapi2.Order2$ApproveOrder value) {
    // This merges into any existing approveOrder value rather than replacing it.
    copyOnWrite();
    ((Order2$OrderRequest) instance).mergeApproveOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearApproveOrder() {
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearApproveOrder();
    return this;
  }

  /**
   * @return Whether the onBehalfOfUser field is set.
   */
  @java.lang.Override
  public boolean hasOnBehalfOfUser() {
    return ((Order2$OrderRequest) instance).hasOnBehalfOfUser();
  }
  /**
   * @return The onBehalfOfUser.
   */
  @java.lang.Override
  public java.lang.String getOnBehalfOfUser() {
    return ((Order2$OrderRequest) instance).getOnBehalfOfUser();
  }
  /**
   * @return The bytes for onBehalfOfUser.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getOnBehalfOfUserBytes() {
    // This is the byte form of the same onBehalfOfUser field, not a separate value; setting either
    // form changes what both getters return.
    return ((Order2$OrderRequest) instance).getOnBehalfOfUserBytes();
  }
  /**
   * @param value The onBehalfOfUser to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setOnBehalfOfUser(
      java.lang.String value) {
    // The String and ByteString setters write the same field, so the last one called wins.
    copyOnWrite();
    ((Order2$OrderRequest) instance).setOnBehalfOfUser(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder clearOnBehalfOfUser() {
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearOnBehalfOfUser();
    return this;
  }
  /**
   * @param value The bytes for onBehalfOfUser to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setOnBehalfOfUserBytes(
      com.google.protobuf.ByteString value) {
    // This sets onBehalfOfUser from raw bytes, replacing any value set earlier through
    // setOnBehalfOfUser.
    copyOnWrite();
    ((Order2$OrderRequest) instance).setOnBehalfOfUserBytes(value);
    return this;
  }

  /**
   * @return Whether the clientRegulatoryAlgorithmId field is set.
   */
  @java.lang.Override
  public boolean hasClientRegulatoryAlgorithmId() {
    // Use this presence check to tell an unset clientRegulatoryAlgorithmId apart from one set to
    // zero.
    return ((Order2$OrderRequest) instance).hasClientRegulatoryAlgorithmId();
  }
  /**
   * @return The clientRegulatoryAlgorithmId.
   */
  @java.lang.Override
  public int getClientRegulatoryAlgorithmId() {
    return ((Order2$OrderRequest) instance).getClientRegulatoryAlgorithmId();
  }
  /**
   * @param value The clientRegulatoryAlgorithmId to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setClientRegulatoryAlgorithmId(int value) {
    copyOnWrite();
    ((Order2$OrderRequest) instance).setClientRegulatoryAlgorithmId(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder clearClientRegulatoryAlgorithmId() {
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearClientRegulatoryAlgorithmId();
    return this;
  }

  /**
   * @return Whether the mifidAlgorithmId field is set.
   */
  @java.lang.Override
  public boolean hasMifidAlgorithmId() {
    return ((Order2$OrderRequest) instance).hasMifidAlgorithmId();
  }
  /**
   * @return The mifidAlgorithmId.
   */
  @java.lang.Override
  public java.lang.String getMifidAlgorithmId() {
    return ((Order2$OrderRequest) instance).getMifidAlgorithmId();
  }
  /**
   * @return The bytes for mifidAlgorithmId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMifidAlgorithmIdBytes() {
    // This is the byte form of the same mifidAlgorithmId field as getMifidAlgorithmId.
    return ((Order2$OrderRequest) instance).getMifidAlgorithmIdBytes();
  }
  /**
   * @param value The mifidAlgorithmId to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setMifidAlgorithmId(
      java.lang.String value) {
    copyOnWrite();
    ((Order2$OrderRequest) instance).setMifidAlgorithmId(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder clearMifidAlgorithmId() {
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearMifidAlgorithmId();
    return this;
  }
  /**
   * @param value The bytes for mifidAlgorithmId to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setMifidAlgorithmIdBytes(
      com.google.protobuf.ByteString value) {
    // This writes the same field as setMifidAlgorithmId, so the last call of either wins.
    copyOnWrite();
    ((Order2$OrderRequest) instance).setMifidAlgorithmIdBytes(value);
    return this;
  }

  /**
   * @return Whether the mifidAlgorithmIdType field is set.
   */
  @java.lang.Override
  public boolean hasMifidAlgorithmIdType() {
    // mifidAlgorithmIdType is held as a plain int here; this builder does no range check on it.
    return ((Order2$OrderRequest) instance).hasMifidAlgorithmIdType();
  }
  /**
   * @return The mifidAlgorithmIdType.
   */
  @java.lang.Override
  public int getMifidAlgorithmIdType() {
    return ((Order2$OrderRequest) instance).getMifidAlgorithmIdType();
  }
  /**
   * @param value The mifidAlgorithmIdType to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setMifidAlgorithmIdType(int value) {
    copyOnWrite();
    ((Order2$OrderRequest) instance).setMifidAlgorithmIdType(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder clearMifidAlgorithmIdType() {
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearMifidAlgorithmIdType();
    return this;
  }

  /**
   * @return Whether the overrideExecutionWithinFirmWithNore field is set.
   */
  @java.lang.Override
  public boolean hasOverrideExecutionWithinFirmWithNore() {
    // A false value from the getter does not mean the field is unset; only this presence check
    // shows whether it was set.
    return ((Order2$OrderRequest) instance).hasOverrideExecutionWithinFirmWithNore();
  }
  /**
   * @return The overrideExecutionWithinFirmWithNore.
   */
  @java.lang.Override
  public boolean getOverrideExecutionWithinFirmWithNore() {
    return ((Order2$OrderRequest) instance).getOverrideExecutionWithinFirmWithNore();
  }
  /**
   * @param value The overrideExecutionWithinFirmWithNore to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setOverrideExecutionWithinFirmWithNore(boolean value) {
    // Setting false still marks the field as present, so hasOverrideExecutionWithinFirmWithNore
    // then reports true.
    copyOnWrite();
    ((Order2$OrderRequest) instance).setOverrideExecutionWithinFirmWithNore(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder clearOverrideExecutionWithinFirmWithNore() {
    // Clearing removes presence, which differs from setting the value to false.
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearOverrideExecutionWithinFirmWithNore();
    return this;
  }

  /**
   * @return Whether the mifidInvestmentDecisionId field is set.
   */
  @java.lang.Override
  public boolean hasMifidInvestmentDecisionId() {
    return ((Order2$OrderRequest) instance).hasMifidInvestmentDecisionId();
  }
  /**
   * @return The mifidInvestmentDecisionId.
   */
  @java.lang.Override
  public java.lang.String getMifidInvestmentDecisionId() {
    return ((Order2$OrderRequest) instance).getMifidInvestmentDecisionId();
  }
  /**
   * @return The bytes for mifidInvestmentDecisionId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMifidInvestmentDecisionIdBytes() {
    // This is the byte form of the same mifidInvestmentDecisionId field.
    return ((Order2$OrderRequest) instance).getMifidInvestmentDecisionIdBytes();
  }
  /**
   * @param value The mifidInvestmentDecisionId to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setMifidInvestmentDecisionId(
      java.lang.String value) {
    copyOnWrite();
    ((Order2$OrderRequest) instance).setMifidInvestmentDecisionId(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder clearMifidInvestmentDecisionId() {
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearMifidInvestmentDecisionId();
    return this;
  }
  /**
   * @param value The bytes for mifidInvestmentDecisionId to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setMifidInvestmentDecisionIdBytes(
      com.google.protobuf.ByteString value) {
    // This writes the same field as setMifidInvestmentDecisionId, so the last call of either wins.
    copyOnWrite();
    ((Order2$OrderRequest) instance).setMifidInvestmentDecisionIdBytes(value);
    return this;
  }

  /**
   * @return Whether the mifidInvestmentDecisionIdType field is set.
   */
  @java.lang.Override
  public boolean hasMifidInvestmentDecisionIdType() {
    // mifidInvestmentDecisionIdType is held as a plain int here; this builder does no range check
    // on it.
    return ((Order2$OrderRequest) instance).hasMifidInvestmentDecisionIdType();
  }
  /**
   * @return The mifidInvestmentDecisionIdType.
   */
  @java.lang.Override
  public int getMifidInvestmentDecisionIdType() {
    return ((Order2$OrderRequest) instance).getMifidInvestmentDecisionIdType();
  }
  /**
   * @param value The mifidInvestmentDecisionIdType to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setMifidInvestmentDecisionIdType(int value) {
    copyOnWrite();
    ((Order2$OrderRequest) instance).setMifidInvestmentDecisionIdType(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder clearMifidInvestmentDecisionIdType() {
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearMifidInvestmentDecisionIdType();
    return this;
  }

  /**
   * @return Whether the mifidExecutionDecisionId field is set.
   */
  @java.lang.Override
  public boolean hasMifidExecutionDecisionId() {
    return ((Order2$OrderRequest) instance).hasMifidExecutionDecisionId();
  }
  /**
   * @return The mifidExecutionDecisionId.
   */
  @java.lang.Override
  public java.lang.String getMifidExecutionDecisionId() {
    return ((Order2$OrderRequest) instance).getMifidExecutionDecisionId();
  }
  /**
   * @return The bytes for mifidExecutionDecisionId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMifidExecutionDecisionIdBytes() {
    // This is the byte form of the same mifidExecutionDecisionId field.
    return ((Order2$OrderRequest) instance).getMifidExecutionDecisionIdBytes();
  }
  /**
   * @param value The mifidExecutionDecisionId to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setMifidExecutionDecisionId(
      java.lang.String value) {
    copyOnWrite();
    ((Order2$OrderRequest) instance).setMifidExecutionDecisionId(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder clearMifidExecutionDecisionId() {
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearMifidExecutionDecisionId();
    return this;
  }
  /**
   * @param value The bytes for mifidExecutionDecisionId to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setMifidExecutionDecisionIdBytes(
      com.google.protobuf.ByteString value) {
    // This writes the same field as setMifidExecutionDecisionId, so the last call of either wins.
    copyOnWrite();
    ((Order2$OrderRequest) instance).setMifidExecutionDecisionIdBytes(value);
    return this;
  }

  /**
   * @return Whether the mifidExecutionDecisionIdType field is set.
   */
  @java.lang.Override
  public boolean hasMifidExecutionDecisionIdType() {
    // mifidExecutionDecisionIdType is held as a plain int here; this builder does no range check
    // on it.
    return ((Order2$OrderRequest) instance).hasMifidExecutionDecisionIdType();
  }
  /**
   * @return The mifidExecutionDecisionIdType.
   */
  @java.lang.Override
  public int getMifidExecutionDecisionIdType() {
    return ((Order2$OrderRequest) instance).getMifidExecutionDecisionIdType();
  }
  /**
   * @param value The mifidExecutionDecisionIdType to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setMifidExecutionDecisionIdType(int value) {
    copyOnWrite();
    ((Order2$OrderRequest) instance).setMifidExecutionDecisionIdType(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder clearMifidExecutionDecisionIdType() {
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearMifidExecutionDecisionIdType();
    return this;
  }

  /**
   * @return Whether the isAutomated field is set.
   */
  @java.lang.Override
  public boolean hasIsAutomated() {
    // Use this presence check to tell an unset isAutomated apart from one explicitly set to false.
    return ((Order2$OrderRequest) instance).hasIsAutomated();
  }
  /**
   * @return The isAutomated.
   */
  @java.lang.Override
  public boolean getIsAutomated() {
    return ((Order2$OrderRequest) instance).getIsAutomated();
  }
  /**
   * @param value The isAutomated to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setIsAutomated(boolean value) {
    // Setting false still marks isAutomated as present.
    copyOnWrite();
    ((Order2$OrderRequest) instance).setIsAutomated(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder clearIsAutomated() {
    // Clearing removes presence, which differs from setting isAutomated to false.
    copyOnWrite();
    ((Order2$OrderRequest) instance).clearIsAutomated();
    return this;
  }
}
