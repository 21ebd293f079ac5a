package com.gartelix.webapi2;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.IntList;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Order2$Order extends GeneratedMessageLite<Order2$Order, Order2$Order$Builder> implements Order2$OrderOrBuilder {
    public static final int ACCOUNT_ID_FIELD_NUMBER = 1;
    public static final int WHEN_UTC_TIME_FIELD_NUMBER = 2;
    public static final int WHEN_UTC_TIMESTAMP_FIELD_NUMBER = 27;
    public static final int CONTRACT_ID_FIELD_NUMBER = 3;
    public static final int CL_ORDER_ID_FIELD_NUMBER = 4;
    public static final int ORDER_TYPE_FIELD_NUMBER = 5;
    public static final int EXEC_INSTRUCTIONS_FIELD_NUMBER = 6;
    public static final int DURATION_FIELD_NUMBER = 7;
    public static final int GOOD_THRU_DATE_FIELD_NUMBER = 8;
    public static final int SIDE_FIELD_NUMBER = 9;
    public static final int SCALED_LIMIT_PRICE_FIELD_NUMBER = 10;
    public static final int SCALED_STOP_PRICE_FIELD_NUMBER = 11;
    public static final int UINT32_QTY_FIELD_NUMBER = 12;
    public static final int UINT32_VISIBLE_QTY_FIELD_NUMBER = 13;
    public static final int UINT32_MIN_VISIBLE_QTY_FIELD_NUMBER = 14;
    public static final int QTY_FIELD_NUMBER = 34;
    public static final int VISIBLE_QTY_FIELD_NUMBER = 35;
    public static final int MIN_VISIBLE_QTY_FIELD_NUMBER = 36;
    public static final int IS_MANUAL_FIELD_NUMBER = 15;
    public static final int IS_CLOSE_FIELD_NUMBER = 16;
    public static final int IS_AGGRESSIVE_FIELD_NUMBER = 17;
    public static final int SCALED_TRAIL_OFFSET_FIELD_NUMBER = 18;
    public static final int TRAILING_PEG_FIELD_NUMBER = 19;
    public static final int UINT32_TRIGGER_QTY_FIELD_NUMBER = 20;
    public static final int TRIGGER_QTY_FIELD_NUMBER = 37;
    public static final int ACTIVATION_UTC_TIME_FIELD_NUMBER = 21;
    public static final int ACTIVATION_UTC_TIMESTAMP_FIELD_NUMBER = 28;
    public static final int SUSPENSION_UTC_TIME_FIELD_NUMBER = 22;
    public static final int SUSPENSION_UTC_TIMESTAMP_FIELD_NUMBER = 29;
    public static final int USER_ATTRIBUTES_FIELD_NUMBER = 23;
    public static final int EXTRA_ATTRIBUTES_FIELD_NUMBER = 38;
    public static final int ALGO_STRATEGY_FIELD_NUMBER = 39;
    public static final int GOOD_THRU_UTC_TIME_FIELD_NUMBER = 24;
    public static final int GOOD_THRU_UTC_TIMESTAMP_FIELD_NUMBER = 30;
    public static final int IS_USER_ATTRIBUTE_CHECKED_FIELD_NUMBER = 25;
    public static final int STRATEGY_TRADING_PARAMETERS_FIELD_NUMBER = 26;
    public static final int OPEN_CLOSE_INSTRUCTION_FIELD_NUMBER = 31;
    public static final int SPECULATION_TYPE_FIELD_NUMBER = 32;
    public static final int DISCRETIONARY_OFFSET_FIELD_NUMBER = 33;
    public static final int CONTRIBUTOR_ID_FIELD_NUMBER = 40;
    public static final int EXECUTION_SOURCE_CODE_FIELD_NUMBER = 41;
    public static final int CROSS_ORDER_PARAMETERS_FIELD_NUMBER = 42;

    private int bitField0_;
    private int bitField1_;
    static final Order2$Order DEFAULT_INSTANCE;
    private static volatile Parser PARSER = null;
    private byte memoizedIsInitialized = 2;
    private int accountId_;
    private long activationUtcTime_;
    private TimestampProto$Timestamp activationUtcTimestamp_;
    private int contractId_;
    private int duration_;
    private boolean isAggressive_;
    private boolean isClose_;
    private boolean isManual_;
    private int openCloseInstruction_;
    private long scaledLimitPrice_;
    private long scaledStopPrice_;
    private int scaledTrailOffset_;
    private Strategy2$StrategyTradingParameters strategyTradingParameters_;
    private long suspensionUtcTime_;
    private TimestampProto$Timestamp suspensionUtcTimestamp_;
    private DecimalProto$Decimal triggerQty_;
    private int trailingPeg_;
    private int uint32MinVisibleQty_;
    private int uint32Qty_;
    private int uint32TriggerQty_;
    private int uint32VisibleQty_;
    private DecimalProto$Decimal visibleQty_;
    private DecimalProto$Decimal minVisibleQty_;
    private int side_;
    private DecimalProto$Decimal qty_;
    private int orderType_;
    private int discretionaryOffset_;
    private long goodThruDate_;
    private int speculationType_;
    private long whenUtcTime_;
    private long goodThruUtcTime_;
    private boolean isUserAttributeChecked_ = true;
    private String clOrderId_ = "";
    private IntList execInstructions_ = GeneratedMessageLite.emptyIntList();
    private ProtobufList userAttributes_ = GeneratedMessageLite.emptyProtobufList();
    private TimestampProto$Timestamp whenUtcTimestamp_ = null;
    private TimestampProto$Timestamp goodThruUtcTimestamp_ = null;
    private ProtobufList extraAttributes_ = GeneratedMessageLite.emptyProtobufList();
    private String algoStrategy_ = "";
    private String contributorId_ = "";
    private String executionSourceCode_ = "";
    private Order2$CrossOrderParameters crossOrderParameters_ = null;

    static {
        Order2$Order order = new Order2$Order();
        DEFAULT_INSTANCE = order;
        GeneratedMessageLite.registerDefaultInstance(Order2$Order.class, order);
    }

    private Order2$Order() {
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasAccountId() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public int getAccountId() {
        return this.accountId_;
    }

    final void setAccountId(int value) {
        this.bitField0_ |= 1;
        this.accountId_ = value;
    }

    final void clearAccountId() {
        this.bitField0_ &= -2;
        this.accountId_ = 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    @Deprecated
    public boolean hasWhenUtcTime() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    @Deprecated
    public long getWhenUtcTime() {
        return this.whenUtcTime_;
    }

    final void setWhenUtcTime(long value) {
        this.bitField0_ |= 2;
        this.whenUtcTime_ = value;
    }

    final void clearWhenUtcTime() {
        this.bitField0_ &= -3;
        this.whenUtcTime_ = 0L;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasWhenUtcTimestamp() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public TimestampProto$Timestamp getWhenUtcTimestamp() {
        TimestampProto$Timestamp current = this.whenUtcTimestamp_;
        return current == null ? TimestampProto$Timestamp.getDefaultInstance() : current;
    }

    final void setWhenUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        this.whenUtcTimestamp_ = value;
        this.bitField0_ |= 4;
    }

    final void mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        TimestampProto$Timestamp current = this.whenUtcTimestamp_;
        if (current == null || current == TimestampProto$Timestamp.getDefaultInstance()) {
            this.whenUtcTimestamp_ = value;
        } else {
            this.whenUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(this.whenUtcTimestamp_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 4;
    }

    final void clearWhenUtcTimestamp() {
        this.whenUtcTimestamp_ = null;
        this.bitField0_ &= -5;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasContractId() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public int getContractId() {
        return this.contractId_;
    }

    final void setContractId(int value) {
        this.bitField0_ |= 8;
        this.contractId_ = value;
    }

    final void clearContractId() {
        this.bitField0_ &= -9;
        this.contractId_ = 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasClOrderId() {
        return (this.bitField0_ & 16) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public String getClOrderId() {
        return this.clOrderId_;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public ByteString getClOrderIdBytes() {
        return ByteString.copyFromUtf8(this.clOrderId_);
    }

    final void setClOrderId(String value) {
        value.getClass();
        this.bitField0_ |= 16;
        this.clOrderId_ = value;
    }

    final void clearClOrderId() {
        this.bitField0_ &= -17;
        this.clOrderId_ = getDefaultInstance().getClOrderId();
    }

    final void setClOrderIdBytes(ByteString byteString) {
        this.clOrderId_ = byteString.toStringUtf8();
        this.bitField0_ |= 16;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasOrderType() {
        return (this.bitField0_ & 32) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public int getOrderType() {
        return this.orderType_;
    }

    final void setOrderType(int value) {
        this.bitField0_ |= 32;
        this.orderType_ = value;
    }

    final void clearOrderType() {
        this.bitField0_ &= -33;
        this.orderType_ = 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public List getExecInstructionsList() {
        return this.execInstructions_;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public int getExecInstructionsCount() {
        return this.execInstructions_.size();
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public int getExecInstructions(int i) {
        return this.execInstructions_.getInt(i);
    }

    private void ensureExecInstructionsIsMutable() {
        IntList list = this.execInstructions_;
        if (list.isModifiable()) {
            return;
        }
        this.execInstructions_ = GeneratedMessageLite.mutableCopy(list);
    }

    final void setExecInstructions(int i, int value) {
        ensureExecInstructionsIsMutable();
        this.execInstructions_.setInt(i, value);
    }

    final void addExecInstructions(int value) {
        ensureExecInstructionsIsMutable();
        this.execInstructions_.addInt(value);
    }

    final void addAllExecInstructions(Iterable iterable) {
        ensureExecInstructionsIsMutable();
        AbstractMessageLite.addAll(iterable, this.execInstructions_);
    }

    final void clearExecInstructions() {
        this.execInstructions_ = GeneratedMessageLite.emptyIntList();
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasDuration() {
        return (this.bitField0_ & 64) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public int getDuration() {
        return this.duration_;
    }

    final void setDuration(int value) {
        this.bitField0_ |= 64;
        this.duration_ = value;
    }

    final void clearDuration() {
        this.bitField0_ &= -65;
        this.duration_ = 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasGoodThruDate() {
        return (this.bitField0_ & 128) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public long getGoodThruDate() {
        return this.goodThruDate_;
    }

    final void setGoodThruDate(long value) {
        this.bitField0_ |= 128;
        this.goodThruDate_ = value;
    }

    final void clearGoodThruDate() {
        this.bitField0_ &= -129;
        this.goodThruDate_ = 0L;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasSide() {
        return (this.bitField0_ & 256) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public int getSide() {
        return this.side_;
    }

    final void setSide(int value) {
        this.bitField0_ |= 256;
        this.side_ = value;
    }

    final void clearSide() {
        this.bitField0_ &= -257;
        this.side_ = 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasScaledLimitPrice() {
        return (this.bitField0_ & 512) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public long getScaledLimitPrice() {
        return this.scaledLimitPrice_;
    }

    final void setScaledLimitPrice(long value) {
        this.bitField0_ |= 512;
        this.scaledLimitPrice_ = value;
    }

    final void clearScaledLimitPrice() {
        this.bitField0_ &= -513;
        this.scaledLimitPrice_ = 0L;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasScaledStopPrice() {
        return (this.bitField0_ & 1024) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public long getScaledStopPrice() {
        return this.scaledStopPrice_;
    }

    final void setScaledStopPrice(long value) {
        this.bitField0_ |= 1024;
        this.scaledStopPrice_ = value;
    }

    final void clearScaledStopPrice() {
        this.bitField0_ &= -1025;
        this.scaledStopPrice_ = 0L;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    @Deprecated
    public boolean hasUint32Qty() {
        return (this.bitField0_ & 2048) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    @Deprecated
    public int getUint32Qty() {
        return this.uint32Qty_;
    }

    final void setUint32Qty(int value) {
        this.bitField0_ |= 2048;
        this.uint32Qty_ = value;
    }

    final void clearUint32Qty() {
        this.bitField0_ &= -2049;
        this.uint32Qty_ = 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    @Deprecated
    public boolean hasUint32VisibleQty() {
        return (this.bitField0_ & 4096) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    @Deprecated
    public int getUint32VisibleQty() {
        return this.uint32VisibleQty_;
    }

    final void setUint32VisibleQty(int value) {
        this.bitField0_ |= 4096;
        this.uint32VisibleQty_ = value;
    }

    final void clearUint32VisibleQty() {
        this.bitField0_ &= -4097;
        this.uint32VisibleQty_ = 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    @Deprecated
    public boolean hasUint32MinVisibleQty() {
        return (this.bitField0_ & 8192) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    @Deprecated
    public int getUint32MinVisibleQty() {
        return this.uint32MinVisibleQty_;
    }

    final void setUint32MinVisibleQty(int value) {
        this.bitField0_ |= 8192;
        this.uint32MinVisibleQty_ = value;
    }

    final void clearUint32MinVisibleQty() {
        this.bitField0_ &= -8193;
        this.uint32MinVisibleQty_ = 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasQty() {
        return (this.bitField0_ & 16384) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public DecimalProto$Decimal getQty() {
        DecimalProto$Decimal current = this.qty_;
        return current == null ? DecimalProto$Decimal.getDefaultInstance() : current;
    }

    final void setQty(DecimalProto$Decimal value) {
        value.getClass();
        this.qty_ = value;
        this.bitField0_ |= 16384;
    }

    final void mergeQty(DecimalProto$Decimal value) {
        value.getClass();
        DecimalProto$Decimal current = this.qty_;
        if (current == null || current == DecimalProto$Decimal.getDefaultInstance()) {
            this.qty_ = value;
        } else {
            this.qty_ = DecimalProto$Decimal.newBuilder(this.qty_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 16384;
    }

    final void clearQty() {
        this.qty_ = null;
        this.bitField0_ &= -16385;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasVisibleQty() {
        return (this.bitField0_ & 32768) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public DecimalProto$Decimal getVisibleQty() {
        DecimalProto$Decimal current = this.visibleQty_;
        return current == null ? DecimalProto$Decimal.getDefaultInstance() : current;
    }

    final void setVisibleQty(DecimalProto$Decimal value) {
        value.getClass();
        this.visibleQty_ = value;
        this.bitField0_ |= 32768;
    }

    final void mergeVisibleQty(DecimalProto$Decimal value) {
        value.getClass();
        DecimalProto$Decimal current = this.visibleQty_;
        if (current == null || current == DecimalProto$Decimal.getDefaultInstance()) {
            this.visibleQty_ = value;
        } else {
            this.visibleQty_ = DecimalProto$Decimal.newBuilder(this.visibleQty_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 32768;
    }

    final void clearVisibleQty() {
        this.visibleQty_ = null;
        this.bitField0_ &= -32769;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasMinVisibleQty() {
        return (this.bitField0_ & 65536) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public DecimalProto$Decimal getMinVisibleQty() {
        DecimalProto$Decimal current = this.minVisibleQty_;
        return current == null ? DecimalProto$Decimal.getDefaultInstance() : current;
    }

    final void setMinVisibleQty(DecimalProto$Decimal value) {
        value.getClass();
        this.minVisibleQty_ = value;
        this.bitField0_ |= 65536;
    }

    final void mergeMinVisibleQty(DecimalProto$Decimal value) {
        value.getClass();
        DecimalProto$Decimal current = this.minVisibleQty_;
        if (current == null || current == DecimalProto$Decimal.getDefaultInstance()) {
            this.minVisibleQty_ = value;
        } else {
            this.minVisibleQty_ = DecimalProto$Decimal.newBuilder(this.minVisibleQty_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 65536;
    }

    final void clearMinVisibleQty() {
        this.minVisibleQty_ = null;
        this.bitField0_ &= -65537;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    @Deprecated
    public boolean hasIsManual() {
        return (this.bitField0_ & 131072) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    @Deprecated
    public boolean getIsManual() {
        return this.isManual_;
    }

    final void setIsManual(boolean value) {
        this.bitField0_ |= 131072;
        this.isManual_ = value;
    }

    final void clearIsManual() {
        this.bitField0_ &= -131073;
        this.isManual_ = false;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    @Deprecated
    public boolean hasIsClose() {
        return (this.bitField0_ & 262144) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    @Deprecated
    public boolean getIsClose() {
        return this.isClose_;
    }

    final void setIsClose(boolean value) {
        this.bitField0_ |= 262144;
        this.isClose_ = value;
    }

    final void clearIsClose() {
        this.bitField0_ &= -262145;
        this.isClose_ = false;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasIsAggressive() {
        return (this.bitField0_ & 524288) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean getIsAggressive() {
        return this.isAggressive_;
    }

    final void setIsAggressive(boolean value) {
        this.bitField0_ |= 524288;
        this.isAggressive_ = value;
    }

    final void clearIsAggressive() {
        this.bitField0_ &= -524289;
        this.isAggressive_ = false;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasScaledTrailOffset() {
        return (this.bitField0_ & 1048576) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public int getScaledTrailOffset() {
        return this.scaledTrailOffset_;
    }

    final void setScaledTrailOffset(int value) {
        this.bitField0_ |= 1048576;
        this.scaledTrailOffset_ = value;
    }

    final void clearScaledTrailOffset() {
        this.bitField0_ &= -1048577;
        this.scaledTrailOffset_ = 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasTrailingPeg() {
        return (this.bitField0_ & 2097152) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public int getTrailingPeg() {
        return this.trailingPeg_;
    }

    final void setTrailingPeg(int value) {
        this.bitField0_ |= 2097152;
        this.trailingPeg_ = value;
    }

    final void clearTrailingPeg() {
        this.bitField0_ &= -2097153;
        this.trailingPeg_ = 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    @Deprecated
    public boolean hasUint32TriggerQty() {
        return (this.bitField0_ & 4194304) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    @Deprecated
    public int getUint32TriggerQty() {
        return this.uint32TriggerQty_;
    }

    final void setUint32TriggerQty(int value) {
        this.bitField0_ |= 4194304;
        this.uint32TriggerQty_ = value;
    }

    final void clearUint32TriggerQty() {
        this.bitField0_ &= -4194305;
        this.uint32TriggerQty_ = 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasTriggerQty() {
        return (this.bitField0_ & 8388608) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public DecimalProto$Decimal getTriggerQty() {
        DecimalProto$Decimal current = this.triggerQty_;
        return current == null ? DecimalProto$Decimal.getDefaultInstance() : current;
    }

    final void setTriggerQty(DecimalProto$Decimal value) {
        value.getClass();
        this.triggerQty_ = value;
        this.bitField0_ |= 8388608;
    }

    final void mergeTriggerQty(DecimalProto$Decimal value) {
        value.getClass();
        DecimalProto$Decimal current = this.triggerQty_;
        if (current == null || current == DecimalProto$Decimal.getDefaultInstance()) {
            this.triggerQty_ = value;
        } else {
            this.triggerQty_ = DecimalProto$Decimal.newBuilder(this.triggerQty_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 8388608;
    }

    final void clearTriggerQty() {
        this.triggerQty_ = null;
        this.bitField0_ &= -8388609;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    @Deprecated
    public boolean hasActivationUtcTime() {
        return (this.bitField0_ & 16777216) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    @Deprecated
    public long getActivationUtcTime() {
        return this.activationUtcTime_;
    }

    final void setActivationUtcTime(long value) {
        this.bitField0_ |= 16777216;
        this.activationUtcTime_ = value;
    }

    final void clearActivationUtcTime() {
        this.bitField0_ &= -16777217;
        this.activationUtcTime_ = 0L;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasActivationUtcTimestamp() {
        return (this.bitField0_ & 33554432) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public TimestampProto$Timestamp getActivationUtcTimestamp() {
        TimestampProto$Timestamp current = this.activationUtcTimestamp_;
        return current == null ? TimestampProto$Timestamp.getDefaultInstance() : current;
    }

    final void setActivationUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        this.activationUtcTimestamp_ = value;
        this.bitField0_ |= 33554432;
    }

    final void mergeActivationUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        TimestampProto$Timestamp current = this.activationUtcTimestamp_;
        if (current == null || current == TimestampProto$Timestamp.getDefaultInstance()) {
            this.activationUtcTimestamp_ = value;
        } else {
            this.activationUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(this.activationUtcTimestamp_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 33554432;
    }

    final void clearActivationUtcTimestamp() {
        this.activationUtcTimestamp_ = null;
        this.bitField0_ &= -33554433;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    @Deprecated
    public boolean hasSuspensionUtcTime() {
        return (this.bitField0_ & 67108864) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    @Deprecated
    public long getSuspensionUtcTime() {
        return this.suspensionUtcTime_;
    }

    final void setSuspensionUtcTime(long value) {
        this.bitField0_ |= 67108864;
        this.suspensionUtcTime_ = value;
    }

    final void clearSuspensionUtcTime() {
        this.bitField0_ &= -67108865;
        this.suspensionUtcTime_ = 0L;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasSuspensionUtcTimestamp() {
        return (this.bitField0_ & 134217728) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public TimestampProto$Timestamp getSuspensionUtcTimestamp() {
        TimestampProto$Timestamp current = this.suspensionUtcTimestamp_;
        return current == null ? TimestampProto$Timestamp.getDefaultInstance() : current;
    }

    final void setSuspensionUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        this.suspensionUtcTimestamp_ = value;
        this.bitField0_ |= 134217728;
    }

    final void mergeSuspensionUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        TimestampProto$Timestamp current = this.suspensionUtcTimestamp_;
        if (current == null || current == TimestampProto$Timestamp.getDefaultInstance()) {
            this.suspensionUtcTimestamp_ = value;
        } else {
            this.suspensionUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(this.suspensionUtcTimestamp_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 134217728;
    }

    final void clearSuspensionUtcTimestamp() {
        this.suspensionUtcTimestamp_ = null;
        this.bitField0_ &= -134217729;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public List getUserAttributesList() {
        return this.userAttributes_;
    }

    public List getUserAttributesOrBuilderList() {
        return this.userAttributes_;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public int getUserAttributesCount() {
        return this.userAttributes_.size();
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public UserAttribute2$UserAttribute getUserAttributes(int i) {
        return (UserAttribute2$UserAttribute) this.userAttributes_.get(i);
    }

    public UserAttribute2$UserAttributeOrBuilder getUserAttributesOrBuilder(int i) {
        return (UserAttribute2$UserAttributeOrBuilder) this.userAttributes_.get(i);
    }

    private void ensureUserAttributesIsMutable() {
        ProtobufList list = this.userAttributes_;
        if (list.isModifiable()) {
            return;
        }
        this.userAttributes_ = GeneratedMessageLite.mutableCopy(list);
    }

    final void setUserAttributes(int i, UserAttribute2$UserAttribute attribute) {
        attribute.getClass();
        ensureUserAttributesIsMutable();
        this.userAttributes_.set(i, attribute);
    }

    final void addUserAttributes(UserAttribute2$UserAttribute attribute) {
        attribute.getClass();
        ensureUserAttributesIsMutable();
        this.userAttributes_.add(attribute);
    }

    final void addUserAttributes(int i, UserAttribute2$UserAttribute attribute) {
        attribute.getClass();
        ensureUserAttributesIsMutable();
        this.userAttributes_.add(i, attribute);
    }

    final void addAllUserAttributes(Iterable iterable) {
        ensureUserAttributesIsMutable();
        AbstractMessageLite.addAll(iterable, this.userAttributes_);
    }

    final void clearUserAttributes() {
        this.userAttributes_ = GeneratedMessageLite.emptyProtobufList();
    }

    final void removeUserAttributes(int i) {
        ensureUserAttributesIsMutable();
        this.userAttributes_.remove(i);
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public List getExtraAttributesList() {
        return this.extraAttributes_;
    }

    public List getExtraAttributesOrBuilderList() {
        return this.extraAttributes_;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public int getExtraAttributesCount() {
        return this.extraAttributes_.size();
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public Shared1$NamedValue getExtraAttributes(int i) {
        return (Shared1$NamedValue) this.extraAttributes_.get(i);
    }

    public Shared1$NamedValueOrBuilder getExtraAttributesOrBuilder(int i) {
        return (Shared1$NamedValueOrBuilder) this.extraAttributes_.get(i);
    }

    private void ensureExtraAttributesIsMutable() {
        ProtobufList list = this.extraAttributes_;
        if (list.isModifiable()) {
            return;
        }
        this.extraAttributes_ = GeneratedMessageLite.mutableCopy(list);
    }

    final void setExtraAttributes(int i, Shared1$NamedValue value) {
        value.getClass();
        ensureExtraAttributesIsMutable();
        this.extraAttributes_.set(i, value);
    }

    final void addExtraAttributes(Shared1$NamedValue value) {
        value.getClass();
        ensureExtraAttributesIsMutable();
        this.extraAttributes_.add(value);
    }

    final void addExtraAttributes(int i, Shared1$NamedValue value) {
        value.getClass();
        ensureExtraAttributesIsMutable();
        this.extraAttributes_.add(i, value);
    }

    final void addAllExtraAttributes(Iterable iterable) {
        ensureExtraAttributesIsMutable();
        AbstractMessageLite.addAll(iterable, this.extraAttributes_);
    }

    final void clearExtraAttributes() {
        this.extraAttributes_ = GeneratedMessageLite.emptyProtobufList();
    }

    final void removeExtraAttributes(int i) {
        ensureExtraAttributesIsMutable();
        this.extraAttributes_.remove(i);
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasAlgoStrategy() {
        return (this.bitField0_ & 268435456) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public String getAlgoStrategy() {
        return this.algoStrategy_;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public ByteString getAlgoStrategyBytes() {
        return ByteString.copyFromUtf8(this.algoStrategy_);
    }

    final void setAlgoStrategy(String value) {
        value.getClass();
        this.bitField0_ |= 268435456;
        this.algoStrategy_ = value;
    }

    final void clearAlgoStrategy() {
        this.bitField0_ &= -268435457;
        this.algoStrategy_ = getDefaultInstance().getAlgoStrategy();
    }

    final void setAlgoStrategyBytes(ByteString byteString) {
        this.algoStrategy_ = byteString.toStringUtf8();
        this.bitField0_ |= 268435456;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    @Deprecated
    public boolean hasGoodThruUtcTime() {
        return (this.bitField0_ & 536870912) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    @Deprecated
    public long getGoodThruUtcTime() {
        return this.goodThruUtcTime_;
    }

    final void setGoodThruUtcTime(long value) {
        this.bitField0_ |= 536870912;
        this.goodThruUtcTime_ = value;
    }

    final void clearGoodThruUtcTime() {
        this.bitField0_ &= -536870913;
        this.goodThruUtcTime_ = 0L;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasGoodThruUtcTimestamp() {
        return (this.bitField0_ & 1073741824) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public TimestampProto$Timestamp getGoodThruUtcTimestamp() {
        TimestampProto$Timestamp current = this.goodThruUtcTimestamp_;
        return current == null ? TimestampProto$Timestamp.getDefaultInstance() : current;
    }

    final void setGoodThruUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        this.goodThruUtcTimestamp_ = value;
        this.bitField0_ |= 1073741824;
    }

    final void mergeGoodThruUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        TimestampProto$Timestamp current = this.goodThruUtcTimestamp_;
        if (current == null || current == TimestampProto$Timestamp.getDefaultInstance()) {
            this.goodThruUtcTimestamp_ = value;
        } else {
            this.goodThruUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(this.goodThruUtcTimestamp_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 1073741824;
    }

    final void clearGoodThruUtcTimestamp() {
        this.goodThruUtcTimestamp_ = null;
        this.bitField0_ &= -1073741825;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasIsUserAttributeChecked() {
        return (this.bitField0_ & Integer.MIN_VALUE) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean getIsUserAttributeChecked() {
        return this.isUserAttributeChecked_;
    }

    final void setIsUserAttributeChecked(boolean value) {
        this.bitField0_ |= Integer.MIN_VALUE;
        this.isUserAttributeChecked_ = value;
    }

    final void clearIsUserAttributeChecked() {
        this.bitField0_ &= Integer.MAX_VALUE;
        this.isUserAttributeChecked_ = true;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasStrategyTradingParameters() {
        return (this.bitField1_ & 1) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public Strategy2$StrategyTradingParameters getStrategyTradingParameters() {
        Strategy2$StrategyTradingParameters current = this.strategyTradingParameters_;
        return current == null ? Strategy2$StrategyTradingParameters.getDefaultInstance() : current;
    }

    final void setStrategyTradingParameters(Strategy2$StrategyTradingParameters value) {
        value.getClass();
        this.strategyTradingParameters_ = value;
        this.bitField1_ |= 1;
    }

    final void mergeStrategyTradingParameters(Strategy2$StrategyTradingParameters value) {
        value.getClass();
        Strategy2$StrategyTradingParameters current = this.strategyTradingParameters_;
        if (current == null || current == Strategy2$StrategyTradingParameters.getDefaultInstance()) {
            this.strategyTradingParameters_ = value;
        } else {
            this.strategyTradingParameters_ = Strategy2$StrategyTradingParameters.newBuilder(this.strategyTradingParameters_).mergeFrom(value).buildPartial();
        }
        this.bitField1_ |= 1;
    }

    final void clearStrategyTradingParameters() {
        this.strategyTradingParameters_ = null;
        this.bitField1_ &= -2;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasOpenCloseInstruction() {
        return (this.bitField1_ & 2) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public int getOpenCloseInstruction() {
        return this.openCloseInstruction_;
    }

    final void setOpenCloseInstruction(int value) {
        this.bitField1_ |= 2;
        this.openCloseInstruction_ = value;
    }

    final void clearOpenCloseInstruction() {
        this.bitField1_ &= -3;
        this.openCloseInstruction_ = 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasSpeculationType() {
        return (this.bitField1_ & 4) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public int getSpeculationType() {
        return this.speculationType_;
    }

    final void setSpeculationType(int value) {
        this.bitField1_ |= 4;
        this.speculationType_ = value;
    }

    final void clearSpeculationType() {
        this.bitField1_ &= -5;
        this.speculationType_ = 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasDiscretionaryOffset() {
        return (this.bitField1_ & 8) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public int getDiscretionaryOffset() {
        return this.discretionaryOffset_;
    }

    final void setDiscretionaryOffset(int value) {
        this.bitField1_ |= 8;
        this.discretionaryOffset_ = value;
    }

    final void clearDiscretionaryOffset() {
        this.bitField1_ &= -9;
        this.discretionaryOffset_ = 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasContributorId() {
        return (this.bitField1_ & 16) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public String getContributorId() {
        return this.contributorId_;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public ByteString getContributorIdBytes() {
        return ByteString.copyFromUtf8(this.contributorId_);
    }

    final void setContributorId(String value) {
        value.getClass();
        this.bitField1_ |= 16;
        this.contributorId_ = value;
    }

    final void clearContributorId() {
        this.bitField1_ &= -17;
        this.contributorId_ = getDefaultInstance().getContributorId();
    }

    final void setContributorIdBytes(ByteString byteString) {
        this.contributorId_ = byteString.toStringUtf8();
        this.bitField1_ |= 16;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasExecutionSourceCode() {
        return (this.bitField1_ & 32) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public String getExecutionSourceCode() {
        return this.executionSourceCode_;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public ByteString getExecutionSourceCodeBytes() {
        return ByteString.copyFromUtf8(this.executionSourceCode_);
    }

    final void setExecutionSourceCode(String value) {
        value.getClass();
        this.bitField1_ |= 32;
        this.executionSourceCode_ = value;
    }

    final void clearExecutionSourceCode() {
        this.bitField1_ &= -33;
        this.executionSourceCode_ = getDefaultInstance().getExecutionSourceCode();
    }

    final void setExecutionSourceCodeBytes(ByteString byteString) {
        this.executionSourceCode_ = byteString.toStringUtf8();
        this.bitField1_ |= 32;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public boolean hasCrossOrderParameters() {
        return (this.bitField1_ & 64) != 0;
    }

    @Override // com.gartelix.webapi2.Order2$OrderOrBuilder
    public Order2$CrossOrderParameters getCrossOrderParameters() {
        Order2$CrossOrderParameters current = this.crossOrderParameters_;
        return current == null ? Order2$CrossOrderParameters.getDefaultInstance() : current;
    }

    final void setCrossOrderParameters(Order2$CrossOrderParameters value) {
        value.getClass();
        this.crossOrderParameters_ = value;
        this.bitField1_ |= 64;
    }

    final void mergeCrossOrderParameters(Order2$CrossOrderParameters value) {
        value.getClass();
        Order2$CrossOrderParameters current = this.crossOrderParameters_;
        if (current == null || current == Order2$CrossOrderParameters.getDefaultInstance()) {
            this.crossOrderParameters_ = value;
        } else {
            this.crossOrderParameters_ = Order2$CrossOrderParameters.newBuilder(this.crossOrderParameters_).mergeFrom(value).buildPartial();
        }
        this.bitField1_ |= 64;
    }

    final void clearCrossOrderParameters() {
        this.crossOrderParameters_ = null;
        this.bitField1_ &= -65;
    }

    public static Order2$Order parseFrom(ByteBuffer byteBuffer) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Order2$Order parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static Order2$Order parseFrom(ByteString byteString) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Order2$Order parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Order2$Order parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Order2$Order parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static Order2$Order parseFrom(InputStream inputStream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Order2$Order parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Order2$Order parseDelimitedFrom(InputStream inputStream) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Order2$Order parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Order2$Order parseFrom(CodedInputStream codedInputStream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Order2$Order parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Order2$Order$Builder newBuilder() {
        return (Order2$Order$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Order2$Order$Builder newBuilder(Order2$Order prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(MethodToInvoke method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Order2$Order();
            case NEW_BUILDER:
                return new Order2$Order$Builder();
            case BUILD_MESSAGE_INFO:
                // Encoded field layout for the lite runtime; its entries refer to the object array in order.
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001*\u0000\u0002\u0001**\u0000\u0003\t\u0001\u150f\u0000\u0002\u1010\u0001\u0003\u150b\u0003\u0004\u1508\u0004\u0005\u150b\u0005\u0006\u001d\u0007\u150b\u0006\b\u1010\u0007\t\u100b\b\n\u1010\t\u000b\u1010\n\f\u100b\u000b\r\u100b\f\u000e\u100b\r\u000f\u1007\u0011\u0010\u1007\u0012\u0011\u1007\u0013\u0012\u100f\u0014\u0013\u100b\u0015\u0014\u100b\u0016\u0015\u1010\u0018\u0016\u1010\u001a\u0017\u041b\u0018\u1010\u001d\u0019\u1007\u001f\u001a\u1409 \u001b\u1009\u0002\u001c\u1009\u0019\u001d\u1009\u001b\u001e\u1009\u001e\u001f\u100b! \u100b\"!\u100b#\"\u1009\u000e#\u1009\u000f$\u1009\u0010%\u1009\u0017&\u041b'\u1008\u001c(\u1008$)\u1008%*\u1409&", new Object[]{"bitField0_", "bitField1_", "accountId_", "whenUtcTime_", "contractId_", "clOrderId_", "orderType_", "execInstructions_", "duration_", "goodThruDate_", "side_", "scaledLimitPrice_", "scaledStopPrice_", "uint32Qty_", "uint32VisibleQty_", "uint32MinVisibleQty_", "isManual_", "isClose_", "isAggressive_", "scaledTrailOffset_", "trailingPeg_", "uint32TriggerQty_", "activationUtcTime_", "suspensionUtcTime_", "userAttributes_", UserAttribute2$UserAttribute.class, "goodThruUtcTime_", "isUserAttributeChecked_", "strategyTradingParameters_", "whenUtcTimestamp_", "activationUtcTimestamp_", "suspensionUtcTimestamp_", "goodThruUtcTimestamp_", "openCloseInstruction_", "speculationType_", "discretionaryOffset_", "qty_", "visibleQty_", "minVisibleQty_", "triggerQty_", "extraAttributes_", Shared1$NamedValue.class, "algoStrategy_", "contributorId_", "executionSourceCode_", "crossOrderParameters_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Order2$Order.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return this.memoizedIsInitialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                this.memoizedIsInitialized = (byte) (firstArg == null ? 0 : 1);
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Order2$Order getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
