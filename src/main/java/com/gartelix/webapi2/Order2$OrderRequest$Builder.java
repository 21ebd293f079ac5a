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
    return instance.hasRequestId();
  }
  /**
   * @return The requestId.
   */
  @java.lang.Override
  public int getRequestId() {
    // This returns the value held by the current instance, which is the default instance's value
    // until a setter has run.
    return instance.getRequestId();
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
    instance.setRequestId(value);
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
    instance.clearRequestId();
    return this;
  }

  /**
   * @return Whether the newOrder field is set.
   */
  @java.lang.Override
  public boolean hasNewOrder() {
    // This reports whether newOrder has been set, which is different from getNewOrder returning a
    // default-looking message.
    return instance.hasNewOrder();
  }
  /**
   * @return The newOrder.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Order2$NewOrder getNewOrder() {
    // When newOrder has not been set, check hasNewOrder first rather than treating the returned
    // message as a real value.
    return instance.getNewOrder();
  }
  public Order2$OrderRequest$Builder setNewOrder(com.gartelix.webapi2.Order2$NewOrder value) {
    // This replaces any newOrder value already held by the current instance with the given
    // message.
    copyOnWrite();
    instance.setNewOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder setNewOrder(
      com.gartelix.webapi2.Order2$NewOrder$Builder builderForValue) {
    // The nested builder is built at this moment, so the request keeps a snapshot of it; later
    // calls on that nested builder do not reach this request unless it is passed in again.
    copyOnWrite();
    instance.setNewOrder(builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeNewOrder(com.gartelix.webapi2.Order2$NewOrder value) {
    // Merging combines the given message with whatever newOrder value is already present, instead
    // of replacing it as setNewOrder does; call setNewOrder when the old contents must not
    // survive.
    copyOnWrite();
    instance.mergeNewOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearNewOrder() {
    // After clearing, hasNewOrder reports false on this builder.
    copyOnWrite();
    instance.clearNewOrder();
    return this;
  }

  /**
   * @return Whether the modifyOrder field is set.
   */
  @java.lang.Override
  public boolean hasModifyOrder() {
    return instance.hasModifyOrder();
  }
  /**
   * @return The modifyOrder.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Order2$ModifyOrder getModifyOrder() {
    return instance.getModifyOrder();
  }
  public Order2$OrderRequest$Builder setModifyOrder(com.gartelix.webapi2.Order2$ModifyOrder value) {
    copyOnWrite();
    instance.setModifyOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder setModifyOrder(
      com.gartelix.webapi2.Order2$ModifyOrder$Builder builderForValue) {
    // As with the other builder overloads, modifyOrder is taken from a build() snapshot of the
    // passed builder at call time.
    copyOnWrite();
    instance.setModifyOrder(builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeModifyOrder(com.gartelix.webapi2.Order2$ModifyOrder value) {
    // This merges into any existing modifyOrder value rather than replacing it.
    copyOnWrite();
    instance.mergeModifyOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearModifyOrder() {
    copyOnWrite();
    instance.clearModifyOrder();
    return this;
  }

  /**
   * @return Whether the cancelOrder field is set.
   */
  @java.lang.Override
  public boolean hasCancelOrder() {
    return instance.hasCancelOrder();
  }
  /**
   * @return The cancelOrder.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Order2$CancelOrder getCancelOrder() {
    return instance.getCancelOrder();
  }
  public Order2$OrderRequest$Builder setCancelOrder(com.gartelix.webapi2.Order2$CancelOrder value) {
    copyOnWrite();
    instance.setCancelOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder setCancelOrder(
      com.gartelix.webapi2.Order2$CancelOrder$Builder builderForValue) {
    // The cancelOrder builder is built here, so changes made to it after this call are not seen.
    copyOnWrite();
    instance.setCancelOrder(builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeCancelOrder(com.gartelix.webapi2.Order2$CancelOrder value) {
    // This merges into any existing cancelOrder value; use setCancelOrder for a full replacement.
    copyOnWrite();
    instance.mergeCancelOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearCancelOrder() {
    copyOnWrite();
    instance.clearCancelOrder();
    return this;
  }

  /**
   * @return Whether the cancelAllOrders field is set.
   */
  @java.lang.Override
  public boolean hasCancelAllOrders() {
    return instance.hasCancelAllOrders();
  }
  /**
   * @return The cancelAllOrders.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Order2$CancelAllOrders getCancelAllOrders() {
    return instance.getCancelAllOrders();
  }
  public Order2$OrderRequest$Builder setCancelAllOrders(com.gartelix.webapi2.Order2$CancelAllOrders value) {
    copyOnWrite();
    instance.setCancelAllOrders(value);
    return this;
  }
  public Order2$OrderRequest$Builder setCancelAllOrders(
      com.gartelix.webapi2.Order2$CancelAllOrders$Builder builderForValue) {
    // cancelAllOrders is copied from the nested builder's build() result at call time.
    copyOnWrite();
    instance.setCancelAllOrders(builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeCancelAllOrders(com.gartelix.webapi2.Order2$CancelAllOrders value) {
    // This merges into any existing cancelAllOrders value rather than replacing it.
    copyOnWrite();
    instance.mergeCancelAllOrders(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearCancelAllOrders() {
    copyOnWrite();
    instance.clearCancelAllOrders();
    return this;
  }

  /**
   * @return Whether the liquidateAll field is set.
   */
  @java.lang.Override
  public boolean hasLiquidateAll() {
    return instance.hasLiquidateAll();
  }
  /**
   * @return The liquidateAll.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Order2$LiquidateAll getLiquidateAll() {
    return instance.getLiquidateAll();
  }
  public Order2$OrderRequest$Builder setLiquidateAll(com.gartelix.webapi2.Order2$LiquidateAll value) {
    copyOnWrite();
    instance.setLiquidateAll(value);
    return this;
  }
  public Order2$OrderRequest$Builder setLiquidateAll(
      com.gartelix.webapi2.Order2$LiquidateAll$Builder builderForValue) {
    // liquidateAll takes a build() snapshot of the nested builder.
    copyOnWrite();
    instance.setLiquidateAll(builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeLiquidateAll(com.gartelix.webapi2.Order2$LiquidateAll value) {
    // This merges into any existing liquidateAll value rather than replacing it.
    copyOnWrite();
    instance.mergeLiquidateAll(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearLiquidateAll() {
    copyOnWrite();
    instance.clearLiquidateAll();
    return this;
  }

  /**
   * @return Whether the goFlat field is set.
   */
  @java.lang.Override
  public boolean hasGoFlat() {
    return instance.hasGoFlat();
  }
  /**
   * @return The goFlat.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Order2$GoFlat getGoFlat() {
    return instance.getGoFlat();
  }
  public Order2$OrderRequest$Builder setGoFlat(com.gartelix.webapi2.Order2$GoFlat value) {
    copyOnWrite();
    instance.setGoFlat(value);
    return this;
  }
  public Order2$OrderRequest$Builder setGoFlat(
      com.gartelix.webapi2.Order2$GoFlat$Builder builderForValue) {
    // goFlat takes a build() snapshot of the nested builder.
    copyOnWrite();
    instance.setGoFlat(builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeGoFlat(com.gartelix.webapi2.Order2$GoFlat value) {
    // This merges into any existing goFlat value rather than replacing it.
    copyOnWrite();
    instance.mergeGoFlat(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearGoFlat() {
    copyOnWrite();
    instance.clearGoFlat();
    return this;
  }

  /**
   * @return Whether the suspendOrder field is set.
   */
  @java.lang.Override
  public boolean hasSuspendOrder() {
    return instance.hasSuspendOrder();
  }
  /**
   * @return The suspendOrder.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Order2$SuspendOrder getSuspendOrder() {
    return instance.getSuspendOrder();
  }
  public Order2$OrderRequest$Builder setSuspendOrder(com.gartelix.webapi2.Order2$SuspendOrder value) {
    copyOnWrite();
    instance.setSuspendOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder setSuspendOrder(
      com.gartelix.webapi2.Order2$SuspendOrder$Builder builderForValue) {
    // suspendOrder takes a build() snapshot of the nested builder.
    copyOnWrite();
    instance.setSuspendOrder(builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeSuspendOrder(com.gartelix.webapi2.Order2$SuspendOrder value) {
    // This merges into any existing suspendOrder value rather than replacing it.
    copyOnWrite();
    instance.mergeSuspendOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearSuspendOrder() {
    copyOnWrite();
    instance.clearSuspendOrder();
    return this;
  }

  /**
   * @return Whether the activateOrder field is set.
   */
  @java.lang.Override
  public boolean hasActivateOrder() {
    return instance.hasActivateOrder();
  }
  /**
   * @return The activateOrder.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Order2$ActivateOrder getActivateOrder() {
    return instance.getActivateOrder();
  }
  public Order2$OrderRequest$Builder setActivateOrder(com.gartelix.webapi2.Order2$ActivateOrder value) {
    copyOnWrite();
    instance.setActivateOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder setActivateOrder(
      com.gartelix.webapi2.Order2$ActivateOrder$Builder builderForValue) {
    // activateOrder takes a build() snapshot of the nested builder.
    copyOnWrite();
    instance.setActivateOrder(builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeActivateOrder(com.gartelix.webapi2.Order2$ActivateOrder value) {
    // This merges into any existing activateOrder value rather than replacing it.
    copyOnWrite();
    instance.mergeActivateOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearActivateOrder() {
    copyOnWrite();
    instance.clearActivateOrder();
    return this;
  }

  /**
   * @return Whether the modifyUserAttributes field is set.
   */
  @java.lang.Override
  public boolean hasModifyUserAttributes() {
    return instance.hasModifyUserAttributes();
  }
  /**
   * @return The modifyUserAttributes.
   */
  @java.lang.Override
  public com.gartelix.webapi2.UserAttribute2$ModifyUserAttributes getModifyUserAttributes() {
    return instance.getModifyUserAttributes();
  }
  public Order2$OrderRequest$Builder setModifyUserAttributes(com.gartelix.webapi2.UserAttribute2$ModifyUserAttributes value) {
    copyOnWrite();
    instance.setModifyUserAttributes(value);
    return this;
  }
  public Order2$OrderRequest$Builder setModifyUserAttributes(
      com.gartelix.webapi2.UserAttribute2$ModifyUserAttributes$Builder builderForValue) {
    // modifyUserAttributes takes a build() snapshot of the nested builder.
    copyOnWrite();
    instance.setModifyUserAttributes(builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeModifyUserAttributes(com.gartelix.webapi2.UserAttribute2$ModifyUserAttributes value) {
    // This merges into any existing modifyUserAttributes value rather than replacing it.
    copyOnWrite();
    instance.mergeModifyUserAttributes(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearModifyUserAttributes() {
    copyOnWrite();
    instance.clearModifyUserAttributes();
    return this;
  }

  /**
   * @return Whether the newCompoundOrder field is set.
   */
  @java.lang.Override
  public boolean hasNewCompoundOrder() {
    return instance.hasNewCompoundOrder();
  }
  /**
   * @return The newCompoundOrder.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Order2$NewCompoundOrder getNewCompoundOrder() {
    return instance.getNewCompoundOrder();
  }
  public Order2$OrderRequest$Builder setNewCompoundOrder(com.gartelix.webapi2.Order2$NewCompoundOrder value) {
    copyOnWrite();
    instance.setNewCompoundOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder setNewCompoundOrder(
      com.gartelix.webapi2.Order2$NewCompoundOrder$Builder builderForValue) {
    // newCompoundOrder takes a build() snapshot of the nested builder.
    copyOnWrite();
    instance.setNewCompoundOrder(builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeNewCompoundOrder(com.gartelix.webapi2.Order2$NewCompoundOrder value) {
    // This merges into any existing newCompoundOrder value rather than replacing it.
    copyOnWrite();
    instance.mergeNewCompoundOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearNewCompoundOrder() {
    copyOnWrite();
    instance.clearNewCompoundOrder();
    return this;
  }

  /**
   * @return Whether the syntheticLiquidate field is set.
   */
  @java.lang.Override
  public boolean hasSyntheticLiquidate() {
    return instance.hasSyntheticLiquidate();
  }
  /**
   * @return The syntheticLiquidate.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Strategy2$SyntheticLiquidate getSyntheticLiquidate() {
    return instance.getSyntheticLiquidate();
  }
  public Order2$OrderRequest$Builder setSyntheticLiquidate(com.gartelix.webapi2.Strategy2$SyntheticLiquidate value) {
    copyOnWrite();
    instance.setSyntheticLiquidate(value);
    return this;
  }
  public Order2$OrderRequest$Builder setSyntheticLiquidate(
      com.gartelix.webapi2.Strategy2$SyntheticLiquidate$Builder builderForValue) {
    // syntheticLiquidate takes a build() snapshot of the nested builder.
    copyOnWrite();
    instance.setSyntheticLiquidate(builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeSyntheticLiquidate(com.gartelix.webapi2.Strategy2$SyntheticLiquidate value) {
    // This merges into any existing syntheticLiquidate value rather than replacing it.
    copyOnWrite();
    instance.mergeSyntheticLiquidate(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearSyntheticLiquidate() {
    copyOnWrite();
    instance.clearSyntheticLiquidate();
    return this;
  }

  /**
   * @return Whether the syntheticScratch field is set.
   */
  @java.lang.Override
  public boolean hasSyntheticScratch() {
    return instance.hasSyntheticScratch();
  }
  /**
   * @return The syntheticScratch.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Strategy2$SyntheticScratch getSyntheticScratch() {
    return instance.getSyntheticScratch();
  }
  public Order2$OrderRequest$Builder setSyntheticScratch(com.gartelix.webapi2.Strategy2$SyntheticScratch value) {
    copyOnWrite();
    instance.setSyntheticScratch(value);
    return this;
  }
  public Order2$OrderRequest$Builder setSyntheticScratch(
      com.gartelix.webapi2.Strategy2$SyntheticScratch$Builder builderForValue) {
    // syntheticScratch takes a build() snapshot of the nested builder.
    copyOnWrite();
    instance.setSyntheticScratch(builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeSyntheticScratch(com.gartelix.webapi2.Strategy2$SyntheticScratch value) {
    // This merges into any existing syntheticScratch value rather than replacing it.
    copyOnWrite();
    instance.mergeSyntheticScratch(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearSyntheticScratch() {
    copyOnWrite();
    instance.clearSyntheticScratch();
    return this;
  }

  /**
   * @return Whether the goMarket field is set.
   */
  @java.lang.Override
  public boolean hasGoMarket() {
    return instance.hasGoMarket();
  }
  /**
   * @return The goMarket.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Strategy2$GoMarket getGoMarket() {
    return instance.getGoMarket();
  }
  public Order2$OrderRequest$Builder setGoMarket(com.gartelix.webapi2.Strategy2$GoMarket value) {
    copyOnWrite();
    instance.setGoMarket(value);
    return this;
  }
  public Order2$OrderRequest$Builder setGoMarket(
      com.gartelix.webapi2.Strategy2$GoMarket$Builder builderForValue) {
    // goMarket takes a build() snapshot of the nested builder.
    copyOnWrite();
    instance.setGoMarket(builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeGoMarket(com.gartelix.webapi2.Strategy2$GoMarket value) {
    // This merges into any existing goMarket value rather than replacing it.
    copyOnWrite();
    instance.mergeGoMarket(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearGoMarket() {
    copyOnWrite();
    instance.clearGoMarket();
    return this;
  }

  /**
   * @return Whether the approveOrder field is set.
   */
  @java.lang.Override
  public boolean hasApproveOrder() {
    return instance.hasApproveOrder();
  }
  /**
   * @return The approveOrder.
   */
  @java.lang.Override
  public com.gartelix.webapi2.Order2$ApproveOrder getApproveOrder() {
    return instance.getApproveOrder();
  }
  public Order2$OrderRequest$Builder setApproveOrder(com.gartelix.webapi2.Order2$ApproveOrder value) {
    copyOnWrite();
    instance.setApproveOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder setApproveOrder(
      com.gartelix.webapi2.Order2$ApproveOrder$Builder builderForValue) {
    // approveOrder takes a build() snapshot of the nested builder.
    copyOnWrite();
    instance.setApproveOrder(builderForValue.build());
    return this;
  }
  public Order2$OrderRequest$Builder mergeApproveOrder(com.gartelix.webapi2.Order2$ApproveOrder value) {
    // This merges into any existing approveOrder value rather than replacing it.
    copyOnWrite();
    instance.mergeApproveOrder(value);
    return this;
  }
  public Order2$OrderRequest$Builder clearApproveOrder() {
    copyOnWrite();
    instance.clearApproveOrder();
    return this;
  }

  /**
   * @return Whether the onBehalfOfUser field is set.
   */
  @java.lang.Override
  public boolean hasOnBehalfOfUser() {
    return instance.hasOnBehalfOfUser();
  }
  /**
   * @return The onBehalfOfUser.
   */
  @java.lang.Override
  public java.lang.String getOnBehalfOfUser() {
    return instance.getOnBehalfOfUser();
  }
  /**
   * @return The bytes for onBehalfOfUser.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getOnBehalfOfUserBytes() {
    // This is the byte form of the same onBehalfOfUser field, not a separate value; setting either
    // form changes what both getters return.
    return instance.getOnBehalfOfUserBytes();
  }
  /**
   * @param value The onBehalfOfUser to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setOnBehalfOfUser(
      java.lang.String value) {
    // The String and ByteString setters write the same field, so the last one called wins.
    copyOnWrite();
    instance.setOnBehalfOfUser(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder clearOnBehalfOfUser() {
    copyOnWrite();
    instance.clearOnBehalfOfUser();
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
    instance.setOnBehalfOfUserBytes(value);
    return this;
  }

  /**
   * @return Whether the clientRegulatoryAlgorithmId field is set.
   */
  @java.lang.Override
  public boolean hasClientRegulatoryAlgorithmId() {
    // Use this presence check to tell an unset clientRegulatoryAlgorithmId apart from one set to
    // zero.
    return instance.hasClientRegulatoryAlgorithmId();
  }
  /**
   * @return The clientRegulatoryAlgorithmId.
   */
  @java.lang.Override
  public int getClientRegulatoryAlgorithmId() {
    return instance.getClientRegulatoryAlgorithmId();
  }
  /**
   * @param value The clientRegulatoryAlgorithmId to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setClientRegulatoryAlgorithmId(int value) {
    copyOnWrite();
    instance.setClientRegulatoryAlgorithmId(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder clearClientRegulatoryAlgorithmId() {
    copyOnWrite();
    instance.clearClientRegulatoryAlgorithmId();
    return this;
  }

  /**
   * @return Whether the mifidAlgorithmId field is set.
   */
  @java.lang.Override
  public boolean hasMifidAlgorithmId() {
    return instance.hasMifidAlgorithmId();
  }
  /**
   * @return The mifidAlgorithmId.
   */
  @java.lang.Override
  public java.lang.String getMifidAlgorithmId() {
    return instance.getMifidAlgorithmId();
  }
  /**
   * @return The bytes for mifidAlgorithmId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMifidAlgorithmIdBytes() {
    // This is the byte form of the same mifidAlgorithmId field as getMifidAlgorithmId.
    return instance.getMifidAlgorithmIdBytes();
  }
  /**
   * @param value The mifidAlgorithmId to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setMifidAlgorithmId(
      java.lang.String value) {
    copyOnWrite();
    instance.setMifidAlgorithmId(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder clearMifidAlgorithmId() {
    copyOnWrite();
    instance.clearMifidAlgorithmId();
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
    instance.setMifidAlgorithmIdBytes(value);
    return this;
  }

  /**
   * @return Whether the mifidAlgorithmIdType field is set.
   */
  @java.lang.Override
  public boolean hasMifidAlgorithmIdType() {
    // mifidAlgorithmIdType is held as a plain int here; this builder does no range check on it.
    return instance.hasMifidAlgorithmIdType();
  }
  /**
   * @return The mifidAlgorithmIdType.
   */
  @java.lang.Override
  public int getMifidAlgorithmIdType() {
    return instance.getMifidAlgorithmIdType();
  }
  /**
   * @param value The mifidAlgorithmIdType to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setMifidAlgorithmIdType(int value) {
    copyOnWrite();
    instance.setMifidAlgorithmIdType(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder clearMifidAlgorithmIdType() {
    copyOnWrite();
    instance.clearMifidAlgorithmIdType();
    return this;
  }

  /**
   * @return Whether the overrideExecutionWithinFirmWithNore field is set.
   */
  @java.lang.Override
  public boolean hasOverrideExecutionWithinFirmWithNore() {
    // A false value from the getter does not mean the field is unset; only this presence check
    // shows whether it was set.
    return instance.hasOverrideExecutionWithinFirmWithNore();
  }
  /**
   * @return The overrideExecutionWithinFirmWithNore.
   */
  @java.lang.Override
  public boolean getOverrideExecutionWithinFirmWithNore() {
    return instance.getOverrideExecutionWithinFirmWithNore();
  }
  /**
   * @param value The overrideExecutionWithinFirmWithNore to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setOverrideExecutionWithinFirmWithNore(boolean value) {
    // Setting false still marks the field as present, so hasOverrideExecutionWithinFirmWithNore
    // then reports true.
    copyOnWrite();
    instance.setOverrideExecutionWithinFirmWithNore(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder clearOverrideExecutionWithinFirmWithNore() {
    // Clearing removes presence, which differs from setting the value to false.
    copyOnWrite();
    instance.clearOverrideExecutionWithinFirmWithNore();
    return this;
  }

  /**
   * @return Whether the mifidInvestmentDecisionId field is set.
   */
  @java.lang.Override
  public boolean hasMifidInvestmentDecisionId() {
    return instance.hasMifidInvestmentDecisionId();
  }
  /**
   * @return The mifidInvestmentDecisionId.
   */
  @java.lang.Override
  public java.lang.String getMifidInvestmentDecisionId() {
    return instance.getMifidInvestmentDecisionId();
  }
  /**
   * @return The bytes for mifidInvestmentDecisionId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMifidInvestmentDecisionIdBytes() {
    // This is the byte form of the same mifidInvestmentDecisionId field.
    return instance.getMifidInvestmentDecisionIdBytes();
  }
  /**
   * @param value The mifidInvestmentDecisionId to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setMifidInvestmentDecisionId(
      java.lang.String value) {
    copyOnWrite();
    instance.setMifidInvestmentDecisionId(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder clearMifidInvestmentDecisionId() {
    copyOnWrite();
    instance.clearMifidInvestmentDecisionId();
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
    instance.setMifidInvestmentDecisionIdBytes(value);
    return this;
  }

  /**
   * @return Whether the mifidInvestmentDecisionIdType field is set.
   */
  @java.lang.Override
  public boolean hasMifidInvestmentDecisionIdType() {
    // mifidInvestmentDecisionIdType is held as a plain int here; this builder does no range check
    // on it.
    return instance.hasMifidInvestmentDecisionIdType();
  }
  /**
   * @return The mifidInvestmentDecisionIdType.
   */
  @java.lang.Override
  public int getMifidInvestmentDecisionIdType() {
    return instance.getMifidInvestmentDecisionIdType();
  }
  /**
   * @param value The mifidInvestmentDecisionIdType to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setMifidInvestmentDecisionIdType(int value) {
    copyOnWrite();
    instance.setMifidInvestmentDecisionIdType(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder clearMifidInvestmentDecisionIdType() {
    copyOnWrite();
    instance.clearMifidInvestmentDecisionIdType();
    return this;
  }

  /**
   * @return Whether the mifidExecutionDecisionId field is set.
   */
  @java.lang.Override
  public boolean hasMifidExecutionDecisionId() {
    return instance.hasMifidExecutionDecisionId();
  }
  /**
   * @return The mifidExecutionDecisionId.
   */
  @java.lang.Override
  public java.lang.String getMifidExecutionDecisionId() {
    return instance.getMifidExecutionDecisionId();
  }
  /**
   * @return The bytes for mifidExecutionDecisionId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMifidExecutionDecisionIdBytes() {
    // This is the byte form of the same mifidExecutionDecisionId field.
    return instance.getMifidExecutionDecisionIdBytes();
  }
  /**
   * @param value The mifidExecutionDecisionId to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setMifidExecutionDecisionId(
      java.lang.String value) {
    copyOnWrite();
    instance.setMifidExecutionDecisionId(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder clearMifidExecutionDecisionId() {
    copyOnWrite();
    instance.clearMifidExecutionDecisionId();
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
    instance.setMifidExecutionDecisionIdBytes(value);
    return this;
  }

  /**
   * @return Whether the mifidExecutionDecisionIdType field is set.
   */
  @java.lang.Override
  public boolean hasMifidExecutionDecisionIdType() {
    // mifidExecutionDecisionIdType is held as a plain int here; this builder does no range check
    // on it.
    return instance.hasMifidExecutionDecisionIdType();
  }
  /**
   * @return The mifidExecutionDecisionIdType.
   */
  @java.lang.Override
  public int getMifidExecutionDecisionIdType() {
    return instance.getMifidExecutionDecisionIdType();
  }
  /**
   * @param value The mifidExecutionDecisionIdType to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setMifidExecutionDecisionIdType(int value) {
    copyOnWrite();
    instance.setMifidExecutionDecisionIdType(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder clearMifidExecutionDecisionIdType() {
    copyOnWrite();
    instance.clearMifidExecutionDecisionIdType();
    return this;
  }

  /**
   * @return Whether the isAutomated field is set.
   */
  @java.lang.Override
  public boolean hasIsAutomated() {
    // Use this presence check to tell an unset isAutomated apart from one explicitly set to false.
    return instance.hasIsAutomated();
  }
  /**
   * @return The isAutomated.
   */
  @java.lang.Override
  public boolean getIsAutomated() {
    return instance.getIsAutomated();
  }
  /**
   * @param value The isAutomated to set.
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder setIsAutomated(boolean value) {
    // Setting false still marks isAutomated as present.
    copyOnWrite();
    instance.setIsAutomated(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Order2$OrderRequest$Builder clearIsAutomated() {
    // Clearing removes presence, which differs from setting isAutomated to false.
    copyOnWrite();
    instance.clearIsAutomated();
    return this;
  }
}
