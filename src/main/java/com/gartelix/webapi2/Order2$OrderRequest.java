package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Order2$OrderRequest extends GeneratedMessageLite<Order2$OrderRequest, Order2$OrderRequest$Builder> implements com.gartelix.webapi2.Order2$OrderRequestOrBuilder {

    static {
        Order2$OrderRequest defaultInstance = new Order2$OrderRequest();
        DEFAULT_INSTANCE = defaultInstance;

        GeneratedMessageLite.registerDefaultInstance(Order2$OrderRequest.class, defaultInstance);
    }

    private int bitField0_;

    private Order2$OrderRequest() {
        this.onBehalfOfUser_ = "";
        this.mifidAlgorithmId_ = "";
        this.mifidInvestmentDecisionId_ = "";
        this.mifidExecutionDecisionId_ = "";
    }

    @Override
    public boolean hasRequestId() {
        return (bitField0_ & 1) != 0;
    }

    public static final int REQUEST_ID_FIELD_NUMBER = 1;
    private int requestId_;
    @Override
    public int getRequestId() {
        return requestId_;
    }
    final void setRequestId(int value) {
        bitField0_ |= 1;
        requestId_ = value;
    }
    final void clearRequestId() {
        bitField0_ = (bitField0_ & ~1);
        requestId_ = 0;
    }

    @Override
    public boolean hasNewOrder() {
        return (bitField0_ & 2) != 0;
    }

    public static final int NEW_ORDER_FIELD_NUMBER = 2;
    private com.gartelix.webapi2.Order2$NewOrder newOrder_;
    @Override
    public com.gartelix.webapi2.Order2$NewOrder getNewOrder() {
        return newOrder_ == null ? com.gartelix.webapi2.Order2$NewOrder.getDefaultInstance() : newOrder_;
    }
    final void setNewOrder(com.gartelix.webapi2.Order2$NewOrder value) {
        value.getClass();
        newOrder_ = value;
        bitField0_ |= 2;
    }
    final void mergeNewOrder(com.gartelix.webapi2.Order2$NewOrder value) {
        value.getClass();
        if (newOrder_ != null && newOrder_ != com.gartelix.webapi2.Order2$NewOrder.getDefaultInstance()) {
            newOrder_ = com.gartelix.webapi2.Order2$NewOrder.newBuilder(newOrder_).mergeFrom(value).buildPartial();
        } else {
            newOrder_ = value;
        }
        bitField0_ |= 2;
    }
    final void clearNewOrder() {
        newOrder_ = null;
        bitField0_ = (bitField0_ & ~2);
    }

    @Override
    public boolean hasModifyOrder() {
        return (bitField0_ & 4) != 0;
    }

    public static final int MODIFY_ORDER_FIELD_NUMBER = 3;
    private com.gartelix.webapi2.Order2$ModifyOrder modifyOrder_;
    @Override
    public com.gartelix.webapi2.Order2$ModifyOrder getModifyOrder() {
        return modifyOrder_ == null ? com.gartelix.webapi2.Order2$ModifyOrder.getDefaultInstance() : modifyOrder_;
    }
    final void setModifyOrder(com.gartelix.webapi2.Order2$ModifyOrder value) {
        value.getClass();
        modifyOrder_ = value;
        bitField0_ |= 4;
    }
    final void mergeModifyOrder(com.gartelix.webapi2.Order2$ModifyOrder value) {
        value.getClass();
        if (modifyOrder_ != null && modifyOrder_ != com.gartelix.webapi2.Order2$ModifyOrder.getDefaultInstance()) {
            modifyOrder_ = com.gartelix.webapi2.Order2$ModifyOrder.newBuilder(modifyOrder_).mergeFrom(value).buildPartial();
        } else {
            modifyOrder_ = value;
        }
        bitField0_ |= 4;
    }
    final void clearModifyOrder() {
        modifyOrder_ = null;
        bitField0_ = (bitField0_ & ~4);
    }

    @Override
    public boolean hasCancelOrder() {
        return (bitField0_ & 8) != 0;
    }

    public static final int CANCEL_ORDER_FIELD_NUMBER = 4;
    private com.gartelix.webapi2.Order2$CancelOrder cancelOrder_;
    @Override
    public com.gartelix.webapi2.Order2$CancelOrder getCancelOrder() {
        return cancelOrder_ == null ? com.gartelix.webapi2.Order2$CancelOrder.getDefaultInstance() : cancelOrder_;
    }
    final void setCancelOrder(com.gartelix.webapi2.Order2$CancelOrder value) {
        value.getClass();
        cancelOrder_ = value;
        bitField0_ |= 8;
    }
    final void mergeCancelOrder(com.gartelix.webapi2.Order2$CancelOrder value) {
        value.getClass();
        if (cancelOrder_ != null && cancelOrder_ != com.gartelix.webapi2.Order2$CancelOrder.getDefaultInstance()) {
            cancelOrder_ = com.gartelix.webapi2.Order2$CancelOrder.newBuilder(cancelOrder_).mergeFrom(value).buildPartial();
        } else {
            cancelOrder_ = value;
        }
        bitField0_ |= 8;
    }
    final void clearCancelOrder() {
        cancelOrder_ = null;
        bitField0_ = (bitField0_ & ~8);
    }

    @Override
    public boolean hasCancelAllOrders() {
        return (bitField0_ & 16) != 0;
    }

    public static final int CANCEL_ALL_ORDERS_FIELD_NUMBER = 14;
    private com.gartelix.webapi2.Order2$CancelAllOrders cancelAllOrders_;
    @Override
    public com.gartelix.webapi2.Order2$CancelAllOrders getCancelAllOrders() {
        return cancelAllOrders_ == null ? com.gartelix.webapi2.Order2$CancelAllOrders.getDefaultInstance() : cancelAllOrders_;
    }
    final void setCancelAllOrders(com.gartelix.webapi2.Order2$CancelAllOrders value) {
        value.getClass();
        cancelAllOrders_ = value;
        bitField0_ |= 16;
    }
    final void mergeCancelAllOrders(com.gartelix.webapi2.Order2$CancelAllOrders value) {
        value.getClass();
        if (cancelAllOrders_ != null && cancelAllOrders_ != com.gartelix.webapi2.Order2$CancelAllOrders.getDefaultInstance()) {
            cancelAllOrders_ = com.gartelix.webapi2.Order2$CancelAllOrders.newBuilder(cancelAllOrders_).mergeFrom(value).buildPartial();
        } else {
            cancelAllOrders_ = value;
        }
        bitField0_ |= 16;
    }
    final void clearCancelAllOrders() {
        cancelAllOrders_ = null;
        bitField0_ = (bitField0_ & ~16);
    }

    @Override
    public boolean hasLiquidateAll() {
        return (bitField0_ & 32) != 0;
    }

    public static final int LIQUIDATE_ALL_FIELD_NUMBER = 20;
    private com.gartelix.webapi2.Order2$LiquidateAll liquidateAll_;
    @Override
    public com.gartelix.webapi2.Order2$LiquidateAll getLiquidateAll() {
        return liquidateAll_ == null ? com.gartelix.webapi2.Order2$LiquidateAll.getDefaultInstance() : liquidateAll_;
    }
    final void setLiquidateAll(com.gartelix.webapi2.Order2$LiquidateAll value) {
        value.getClass();
        liquidateAll_ = value;
        bitField0_ |= 32;
    }
    final void mergeLiquidateAll(com.gartelix.webapi2.Order2$LiquidateAll value) {
        value.getClass();
        if (liquidateAll_ != null && liquidateAll_ != com.gartelix.webapi2.Order2$LiquidateAll.getDefaultInstance()) {
            liquidateAll_ = com.gartelix.webapi2.Order2$LiquidateAll.newBuilder(liquidateAll_).mergeFrom(value).buildPartial();
        } else {
            liquidateAll_ = value;
        }
        bitField0_ |= 32;
    }
    final void clearLiquidateAll() {
        liquidateAll_ = null;
        bitField0_ = (bitField0_ & ~32);
    }

    @Override
    public boolean hasGoFlat() {
        return (bitField0_ & 64) != 0;
    }

    public static final int GO_FLAT_FIELD_NUMBER = 21;
    private com.gartelix.webapi2.Order2$GoFlat goFlat_;
    @Override
    public com.gartelix.webapi2.Order2$GoFlat getGoFlat() {
        return goFlat_ == null ? com.gartelix.webapi2.Order2$GoFlat.getDefaultInstance() : goFlat_;
    }
    final void setGoFlat(com.gartelix.webapi2.Order2$GoFlat value) {
        value.getClass();
        goFlat_ = value;
        bitField0_ |= 64;
    }
    final void mergeGoFlat(com.gartelix.webapi2.Order2$GoFlat value) {
        value.getClass();
        if (goFlat_ != null && goFlat_ != com.gartelix.webapi2.Order2$GoFlat.getDefaultInstance()) {
            goFlat_ = com.gartelix.webapi2.Order2$GoFlat.newBuilder(goFlat_).mergeFrom(value).buildPartial();
        } else {
            goFlat_ = value;
        }
        bitField0_ |= 64;
    }
    final void clearGoFlat() {
        goFlat_ = null;
        bitField0_ = (bitField0_ & ~64);
    }

    @Override
    public boolean hasSuspendOrder() {
        return (bitField0_ & 128) != 0;
    }

    public static final int SUSPEND_ORDER_FIELD_NUMBER = 10;
    private com.gartelix.webapi2.Order2$SuspendOrder suspendOrder_;
    @Override
    public com.gartelix.webapi2.Order2$SuspendOrder getSuspendOrder() {
        return suspendOrder_ == null ? com.gartelix.webapi2.Order2$SuspendOrder.getDefaultInstance() : suspendOrder_;
    }
    final void setSuspendOrder(com.gartelix.webapi2.Order2$SuspendOrder value) {
        value.getClass();
        suspendOrder_ = value;
        bitField0_ |= 128;
    }
    final void mergeSuspendOrder(com.gartelix.webapi2.Order2$SuspendOrder value) {
        value.getClass();
        if (suspendOrder_ != null && suspendOrder_ != com.gartelix.webapi2.Order2$SuspendOrder.getDefaultInstance()) {
            suspendOrder_ = com.gartelix.webapi2.Order2$SuspendOrder.newBuilder(suspendOrder_).mergeFrom(value).buildPartial();
        } else {
            suspendOrder_ = value;
        }
        bitField0_ |= 128;
    }
    final void clearSuspendOrder() {
        suspendOrder_ = null;
        bitField0_ = (bitField0_ & ~128);
    }

    @Override
    public boolean hasActivateOrder() {
        return (bitField0_ & 256) != 0;
    }

    public static final int ACTIVATE_ORDER_FIELD_NUMBER = 5;
    private com.gartelix.webapi2.Order2$ActivateOrder activateOrder_;
    @Override
    public com.gartelix.webapi2.Order2$ActivateOrder getActivateOrder() {
        return activateOrder_ == null ? com.gartelix.webapi2.Order2$ActivateOrder.getDefaultInstance() : activateOrder_;
    }
    final void setActivateOrder(com.gartelix.webapi2.Order2$ActivateOrder value) {
        value.getClass();
        activateOrder_ = value;
        bitField0_ |= 256;
    }
    final void mergeActivateOrder(com.gartelix.webapi2.Order2$ActivateOrder value) {
        value.getClass();
        if (activateOrder_ != null && activateOrder_ != com.gartelix.webapi2.Order2$ActivateOrder.getDefaultInstance()) {
            activateOrder_ = com.gartelix.webapi2.Order2$ActivateOrder.newBuilder(activateOrder_).mergeFrom(value).buildPartial();
        } else {
            activateOrder_ = value;
        }
        bitField0_ |= 256;
    }
    final void clearActivateOrder() {
        activateOrder_ = null;
        bitField0_ = (bitField0_ & ~256);
    }

    @Override
    public boolean hasModifyUserAttributes() {
        return (bitField0_ & 512) != 0;
    }

    public static final int MODIFY_USER_ATTRIBUTES_FIELD_NUMBER = 6;
    private com.gartelix.webapi2.UserAttribute2$ModifyUserAttributes modifyUserAttributes_;
    @Override
    public com.gartelix.webapi2.UserAttribute2$ModifyUserAttributes getModifyUserAttributes() {
        return modifyUserAttributes_ == null ? com.gartelix.webapi2.UserAttribute2$ModifyUserAttributes.getDefaultInstance() : modifyUserAttributes_;
    }
    final void setModifyUserAttributes(com.gartelix.webapi2.UserAttribute2$ModifyUserAttributes value) {
        value.getClass();
        modifyUserAttributes_ = value;
        bitField0_ |= 512;
    }
    final void mergeModifyUserAttributes(com.gartelix.webapi2.UserAttribute2$ModifyUserAttributes value) {
        value.getClass();
        if (modifyUserAttributes_ != null && modifyUserAttributes_ != com.gartelix.webapi2.UserAttribute2$ModifyUserAttributes.getDefaultInstance()) {
            modifyUserAttributes_ = com.gartelix.webapi2.UserAttribute2$ModifyUserAttributes.newBuilder(modifyUserAttributes_).mergeFrom(value).buildPartial();
        } else {
            modifyUserAttributes_ = value;
        }
        bitField0_ |= 512;
    }
    final void clearModifyUserAttributes() {
        modifyUserAttributes_ = null;
        bitField0_ = (bitField0_ & ~512);
    }

    @Override
    public boolean hasNewCompoundOrder() {
        return (bitField0_ & 1024) != 0;
    }

    public static final int NEW_COMPOUND_ORDER_FIELD_NUMBER = 8;
    private com.gartelix.webapi2.Order2$NewCompoundOrder newCompoundOrder_;
    @Override
    public com.gartelix.webapi2.Order2$NewCompoundOrder getNewCompoundOrder() {
        return newCompoundOrder_ == null ? com.gartelix.webapi2.Order2$NewCompoundOrder.getDefaultInstance() : newCompoundOrder_;
    }
    final void setNewCompoundOrder(com.gartelix.webapi2.Order2$NewCompoundOrder value) {
        value.getClass();
        newCompoundOrder_ = value;
        bitField0_ |= 1024;
    }
    final void mergeNewCompoundOrder(com.gartelix.webapi2.Order2$NewCompoundOrder value) {
        value.getClass();
        if (newCompoundOrder_ != null && newCompoundOrder_ != com.gartelix.webapi2.Order2$NewCompoundOrder.getDefaultInstance()) {
            newCompoundOrder_ = com.gartelix.webapi2.Order2$NewCompoundOrder.newBuilder(newCompoundOrder_).mergeFrom(value).buildPartial();
        } else {
            newCompoundOrder_ = value;
        }
        bitField0_ |= 1024;
    }
    final void clearNewCompoundOrder() {
        newCompoundOrder_ = null;
        bitField0_ = (bitField0_ & ~1024);
    }

    @Override
    public boolean hasSyntheticLiquidate() {
        return (bitField0_ & 2048) != 0;
    }

    public static final int SYNTHETIC_LIQUIDATE_FIELD_NUMBER = 11;
    private com.gartelix.webapi2.Strategy2$SyntheticLiquidate syntheticLiquidate_;
    @Override
    public com.gartelix.webapi2.Strategy2$SyntheticLiquidate getSyntheticLiquidate() {
        return syntheticLiquidate_ == null ? com.gartelix.webapi2.Strategy2$SyntheticLiquidate.getDefaultInstance() : syntheticLiquidate_;
    }
    final void setSyntheticLiquidate(com.gartelix.webapi2.Strategy2$SyntheticLiquidate value) {
        value.getClass();
        syntheticLiquidate_ = value;
        bitField0_ |= 2048;
    }
    final void mergeSyntheticLiquidate(com.gartelix.webapi2.Strategy2$SyntheticLiquidate value) {
        value.getClass();
        if (syntheticLiquidate_ != null && syntheticLiquidate_ != com.gartelix.webapi2.Strategy2$SyntheticLiquidate.getDefaultInstance()) {
            syntheticLiquidate_ = com.gartelix.webapi2.Strategy2$SyntheticLiquidate.newBuilder(syntheticLiquidate_).mergeFrom(value).buildPartial();
        } else {
            syntheticLiquidate_ = value;
        }
        bitField0_ |= 2048;
    }
    final void clearSyntheticLiquidate() {
        syntheticLiquidate_ = null;
        bitField0_ = (bitField0_ & ~2048);
    }

    @Override
    public boolean hasSyntheticScratch() {
        return (bitField0_ & 4096) != 0;
    }

    public static final int SYNTHETIC_SCRATCH_FIELD_NUMBER = 12;
    private com.gartelix.webapi2.Strategy2$SyntheticScratch syntheticScratch_;
    @Override
    public com.gartelix.webapi2.Strategy2$SyntheticScratch getSyntheticScratch() {
        return syntheticScratch_ == null ? com.gartelix.webapi2.Strategy2$SyntheticScratch.getDefaultInstance() : syntheticScratch_;
    }
    final void setSyntheticScratch(com.gartelix.webapi2.Strategy2$SyntheticScratch value) {
        value.getClass();
        syntheticScratch_ = value;
        bitField0_ |= 4096;
    }
    final void mergeSyntheticScratch(com.gartelix.webapi2.Strategy2$SyntheticScratch value) {
        value.getClass();
        if (syntheticScratch_ != null && syntheticScratch_ != com.gartelix.webapi2.Strategy2$SyntheticScratch.getDefaultInstance()) {
            syntheticScratch_ = com.gartelix.webapi2.Strategy2$SyntheticScratch.newBuilder(syntheticScratch_).mergeFrom(value).buildPartial();
        } else {
            syntheticScratch_ = value;
        }
        bitField0_ |= 4096;
    }
    final void clearSyntheticScratch() {
        syntheticScratch_ = null;
        bitField0_ = (bitField0_ & ~4096);
    }

    @Override
    public boolean hasGoMarket() {
        return (bitField0_ & 8192) != 0;
    }

    public static final int GO_MARKET_FIELD_NUMBER = 13;
    private com.gartelix.webapi2.Strategy2$GoMarket goMarket_;
    @Override
    public com.gartelix.webapi2.Strategy2$GoMarket getGoMarket() {
        return goMarket_ == null ? com.gartelix.webapi2.Strategy2$GoMarket.getDefaultInstance() : goMarket_;
    }
    final void setGoMarket(com.gartelix.webapi2.Strategy2$GoMarket value) {
        value.getClass();
        goMarket_ = value;
        bitField0_ |= 8192;
    }
    final void mergeGoMarket(com.gartelix.webapi2.Strategy2$GoMarket value) {
        value.getClass();
        if (goMarket_ != null && goMarket_ != com.gartelix.webapi2.Strategy2$GoMarket.getDefaultInstance()) {
            goMarket_ = com.gartelix.webapi2.Strategy2$GoMarket.newBuilder(goMarket_).mergeFrom(value).buildPartial();
        } else {
            goMarket_ = value;
        }
        bitField0_ |= 8192;
    }
    final void clearGoMarket() {
        goMarket_ = null;
        bitField0_ = (bitField0_ & ~8192);
    }

    @Override
    public boolean hasApproveOrder() {
        return (bitField0_ & 16384) != 0;
    }

    public static final int APPROVE_ORDER_FIELD_NUMBER = 22;
    private com.gartelix.webapi2.Order2$ApproveOrder approveOrder_;
    @Override
    public com.gartelix.webapi2.Order2$ApproveOrder getApproveOrder() {
        return approveOrder_ == null ? com.gartelix.webapi2.Order2$ApproveOrder.getDefaultInstance() : approveOrder_;
    }
    final void setApproveOrder(com.gartelix.webapi2.Order2$ApproveOrder value) {
        value.getClass();
        approveOrder_ = value;
        bitField0_ |= 16384;
    }
    final void mergeApproveOrder(com.gartelix.webapi2.Order2$ApproveOrder value) {
        value.getClass();
        if (approveOrder_ != null && approveOrder_ != com.gartelix.webapi2.Order2$ApproveOrder.getDefaultInstance()) {
            approveOrder_ = com.gartelix.webapi2.Order2$ApproveOrder.newBuilder(approveOrder_).mergeFrom(value).buildPartial();
        } else {
            approveOrder_ = value;
        }
        bitField0_ |= 16384;
    }
    final void clearApproveOrder() {
        approveOrder_ = null;
        bitField0_ = (bitField0_ & ~16384);
    }

    @Override
    public boolean hasOnBehalfOfUser() {
        return (bitField0_ & 32768) != 0;
    }

    public static final int ON_BEHALF_OF_USER_FIELD_NUMBER = 7;
    private String onBehalfOfUser_;
    @Override
    public String getOnBehalfOfUser() {
        return onBehalfOfUser_;
    }
    @Override
    public ByteString getOnBehalfOfUserBytes() {
        return ByteString.copyFromUtf8(onBehalfOfUser_);
    }
    final void setOnBehalfOfUser(String value) {
        value.getClass();
        bitField0_ |= 32768;
        onBehalfOfUser_ = value;
    }
    final void clearOnBehalfOfUser() {
        bitField0_ = (bitField0_ & ~32768);
        onBehalfOfUser_ = getDefaultInstance().getOnBehalfOfUser();
    }
    final void setOnBehalfOfUserBytes(ByteString value) {
        onBehalfOfUser_ = value.toStringUtf8();
        bitField0_ |= 32768;
    }

    @Override
    public boolean hasClientRegulatoryAlgorithmId() {
        return (bitField0_ & 65536) != 0;
    }

    public static final int CLIENT_REGULATORY_ALGORITHM_ID_FIELD_NUMBER = 9;
    private int clientRegulatoryAlgorithmId_;
    @Override
    public int getClientRegulatoryAlgorithmId() {
        return clientRegulatoryAlgorithmId_;
    }
    final void setClientRegulatoryAlgorithmId(int value) {
        bitField0_ |= 65536;
        clientRegulatoryAlgorithmId_ = value;
    }
    final void clearClientRegulatoryAlgorithmId() {
        bitField0_ = (bitField0_ & ~65536);
        clientRegulatoryAlgorithmId_ = 0;
    }

    @Override
    public boolean hasMifidAlgorithmId() {
        return (bitField0_ & 131072) != 0;
    }

    public static final int MIFID_ALGORITHM_ID_FIELD_NUMBER = 15;
    private String mifidAlgorithmId_;
    @Override
    public String getMifidAlgorithmId() {
        return mifidAlgorithmId_;
    }
    @Override
    public ByteString getMifidAlgorithmIdBytes() {
        return ByteString.copyFromUtf8(mifidAlgorithmId_);
    }
    final void setMifidAlgorithmId(String value) {
        value.getClass();
        bitField0_ |= 131072;
        mifidAlgorithmId_ = value;
    }
    final void clearMifidAlgorithmId() {
        bitField0_ = (bitField0_ & ~131072);
        mifidAlgorithmId_ = getDefaultInstance().getMifidAlgorithmId();
    }
    final void setMifidAlgorithmIdBytes(ByteString value) {
        mifidAlgorithmId_ = value.toStringUtf8();
        bitField0_ |= 131072;
    }

    @Override
    public boolean hasMifidAlgorithmIdType() {
        return (bitField0_ & 262144) != 0;
    }

    public static final int MIFID_ALGORITHM_ID_TYPE_FIELD_NUMBER = 16;
    private int mifidAlgorithmIdType_;
    @Override
    public int getMifidAlgorithmIdType() {
        return mifidAlgorithmIdType_;
    }
    final void setMifidAlgorithmIdType(int value) {
        bitField0_ |= 262144;
        mifidAlgorithmIdType_ = value;
    }
    final void clearMifidAlgorithmIdType() {
        bitField0_ = (bitField0_ & ~262144);
        mifidAlgorithmIdType_ = 0;
    }

    @Override
    public boolean hasOverrideExecutionWithinFirmWithNore() {
        return (bitField0_ & 524288) != 0;
    }

    public static final int OVERRIDE_EXECUTION_WITHIN_FIRM_WITH_NORE_FIELD_NUMBER = 17;
    private boolean overrideExecutionWithinFirmWithNore_;
    @Override
    public boolean getOverrideExecutionWithinFirmWithNore() {
        return overrideExecutionWithinFirmWithNore_;
    }
    final void setOverrideExecutionWithinFirmWithNore(boolean value) {
        bitField0_ |= 524288;
        overrideExecutionWithinFirmWithNore_ = value;
    }
    final void clearOverrideExecutionWithinFirmWithNore() {
        bitField0_ = (bitField0_ & ~524288);
        overrideExecutionWithinFirmWithNore_ = false;
    }

    @Override
    public boolean hasMifidInvestmentDecisionId() {
        return (bitField0_ & 1048576) != 0;
    }

    public static final int MIFID_INVESTMENT_DECISION_ID_FIELD_NUMBER = 18;
    private String mifidInvestmentDecisionId_;
    @Override
    public String getMifidInvestmentDecisionId() {
        return mifidInvestmentDecisionId_;
    }
    @Override
    public ByteString getMifidInvestmentDecisionIdBytes() {
        return ByteString.copyFromUtf8(mifidInvestmentDecisionId_);
    }
    final void setMifidInvestmentDecisionId(String value) {
        value.getClass();
        bitField0_ |= 1048576;
        mifidInvestmentDecisionId_ = value;
    }
    final void clearMifidInvestmentDecisionId() {
        bitField0_ = (bitField0_ & ~1048576);
        mifidInvestmentDecisionId_ = getDefaultInstance().getMifidInvestmentDecisionId();
    }
    final void setMifidInvestmentDecisionIdBytes(ByteString value) {
        mifidInvestmentDecisionId_ = value.toStringUtf8();
        bitField0_ |= 1048576;
    }

    @Override
    public boolean hasMifidInvestmentDecisionIdType() {
        return (bitField0_ & 2097152) != 0;
    }

    public static final int MIFID_INVESTMENT_DECISION_ID_TYPE_FIELD_NUMBER = 19;
    private int mifidInvestmentDecisionIdType_;
    @Override
    public int getMifidInvestmentDecisionIdType() {
        return mifidInvestmentDecisionIdType_;
    }
    final void setMifidInvestmentDecisionIdType(int value) {
        bitField0_ |= 2097152;
        mifidInvestmentDecisionIdType_ = value;
    }
    final void clearMifidInvestmentDecisionIdType() {
        bitField0_ = (bitField0_ & ~2097152);
        mifidInvestmentDecisionIdType_ = 0;
    }

    @Override
    public boolean hasMifidExecutionDecisionId() {
        return (bitField0_ & 4194304) != 0;
    }

    public static final int MIFID_EXECUTION_DECISION_ID_FIELD_NUMBER = 24;
    private String mifidExecutionDecisionId_;
    @Override
    public String getMifidExecutionDecisionId() {
        return mifidExecutionDecisionId_;
    }
    @Override
    public ByteString getMifidExecutionDecisionIdBytes() {
        return ByteString.copyFromUtf8(mifidExecutionDecisionId_);
    }
    final void setMifidExecutionDecisionId(String value) {
        value.getClass();
        bitField0_ |= 4194304;
        mifidExecutionDecisionId_ = value;
    }
    final void clearMifidExecutionDecisionId() {
        bitField0_ = (bitField0_ & ~4194304);
        mifidExecutionDecisionId_ = getDefaultInstance().getMifidExecutionDecisionId();
    }
    final void setMifidExecutionDecisionIdBytes(ByteString value) {
        mifidExecutionDecisionId_ = value.toStringUtf8();
        bitField0_ |= 4194304;
    }

    @Override
    public boolean hasMifidExecutionDecisionIdType() {
        return (bitField0_ & 8388608) != 0;
    }

    public static final int MIFID_EXECUTION_DECISION_ID_TYPE_FIELD_NUMBER = 25;
    private int mifidExecutionDecisionIdType_;
    @Override
    public int getMifidExecutionDecisionIdType() {
        return mifidExecutionDecisionIdType_;
    }
    final void setMifidExecutionDecisionIdType(int value) {
        bitField0_ |= 8388608;
        mifidExecutionDecisionIdType_ = value;
    }
    final void clearMifidExecutionDecisionIdType() {
        bitField0_ = (bitField0_ & ~8388608);
        mifidExecutionDecisionIdType_ = 0;
    }

    @Override
    public boolean hasIsAutomated() {
        return (bitField0_ & 16777216) != 0;
    }

    public static final int IS_AUTOMATED_FIELD_NUMBER = 23;
    private boolean isAutomated_;
    @Override
    public boolean getIsAutomated() {
        return isAutomated_;
    }
    final void setIsAutomated(boolean value) {
        bitField0_ |= 16777216;
        isAutomated_ = value;
    }
    final void clearIsAutomated() {
        bitField0_ = (bitField0_ & ~16777216);
        isAutomated_ = false;
    }

    public static com.gartelix.webapi2.Order2$OrderRequest parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.gartelix.webapi2.Order2$OrderRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.gartelix.webapi2.Order2$OrderRequest parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.gartelix.webapi2.Order2$OrderRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.gartelix.webapi2.Order2$OrderRequest parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.gartelix.webapi2.Order2$OrderRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.gartelix.webapi2.Order2$OrderRequest parseFrom(InputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static com.gartelix.webapi2.Order2$OrderRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.gartelix.webapi2.Order2$OrderRequest parseDelimitedFrom(InputStream input) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.gartelix.webapi2.Order2$OrderRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.gartelix.webapi2.Order2$OrderRequest parseFrom(CodedInputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static com.gartelix.webapi2.Order2$OrderRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Order2$OrderRequest$Builder newBuilder() {
        return (Order2$OrderRequest$Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Order2$OrderRequest$Builder newBuilder(com.gartelix.webapi2.Order2$OrderRequest message) {
        return DEFAULT_INSTANCE.createBuilder(message);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new com.gartelix.webapi2.Order2$OrderRequest();
            case NEW_BUILDER:
                return new Order2$OrderRequest$Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[] {
                    "bitField0_",
                    "requestId_",
                    "newOrder_",
                    "modifyOrder_",
                    "cancelOrder_",
                    "activateOrder_",
                    "modifyUserAttributes_",
                    "onBehalfOfUser_",
                    "newCompoundOrder_",
                    "clientRegulatoryAlgorithmId_",
                    "suspendOrder_",
                    "syntheticLiquidate_",
                    "syntheticScratch_",
                    "goMarket_",
                    "cancelAllOrders_",
                    "mifidAlgorithmId_",
                    "mifidAlgorithmIdType_",
                    "overrideExecutionWithinFirmWithNore_",
                    "mifidInvestmentDecisionId_",
                    "mifidInvestmentDecisionIdType_",
                    "liquidateAll_",
                    "goFlat_",
                    "approveOrder_",
                    "isAutomated_",
                    "mifidExecutionDecisionId_",
                    "mifidExecutionDecisionIdType_",
                };
                String info =
                    "\u0001\u0019\u0000\u0001\u0001\u0019\u0019\u0000\u0000\u000f" +
                    "\u0001\u150b\u0000\u0002\u1409\u0001\u0003\u1409\u0002\u0004\u1409\u0003" +
                    "\u0005\u1409\b\u0006\u1409\t\u0007\u1008\u000f\b\u1409\n\t\u100b" +
                    "\u0010\n\u1409\u0007\u000b\u1409\u000b\f\u1409\f\r\u1409\r\u000e" +
                    "\u1409\u0004\u000f\u1008\u0011\u0010\u100b\u0012\u0011\u1007\u0013\u0012" +
                    "\u1008\u0014\u0013\u100b\u0015\u0014\u1409\u0005\u0015\u1409\u0006\u0016\u1409" +
                    "\u000e\u0017\u1007\u0018\u0018\u1008\u0016\u0019\u100b\u0017";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<com.gartelix.webapi2.Order2$OrderRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (com.gartelix.webapi2.Order2$OrderRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new DefaultInstanceBasedParser<com.gartelix.webapi2.Order2$OrderRequest>(
                                    DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return memoizedIsInitialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                return null;
        }
        throw new UnsupportedOperationException();
    }

    static final com.gartelix.webapi2.Order2$OrderRequest DEFAULT_INSTANCE;
    private byte memoizedIsInitialized = 2;

    public static com.gartelix.webapi2.Order2$OrderRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<com.gartelix.webapi2.Order2$OrderRequest> PARSER;

    public static Parser<com.gartelix.webapi2.Order2$OrderRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

}
