package com.gartelix.webapi2;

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

public final class Order2$TransactionStatus extends GeneratedMessageLite implements Order2$TransactionStatusOrBuilder {
    private int bitField0_;
    private int bitField1_;
    public static final int STATUS_FIELD_NUMBER = 1;
    private int status_;
    public static final int TRANS_ID_FIELD_NUMBER = 2;
    private long transId_;
    public static final int TRANS_UTC_TIME_FIELD_NUMBER = 3;
    private long transUtcTime_;
    public static final int TRANS_UTC_TIMESTAMP_FIELD_NUMBER = 40;
    private TimestampProto$Timestamp transUtcTimestamp_;
    public static final int REF_TRANS_ID_FIELD_NUMBER = 4;
    private long refTransId_;
    public static final int ORIG_CL_ORDER_ID_FIELD_NUMBER = 5;
    private String origClOrderId_;
    public static final int CL_ORDER_ID_FIELD_NUMBER = 6;
    private String clOrderId_;
    public static final int UINT32_FILL_QTY_FIELD_NUMBER = 7;
    private int uint32FillQty_;
    public static final int FILL_QTY_FIELD_NUMBER = 52;
    private DecimalProto$Decimal fillQty_;
    public static final int SCALED_FILL_PRICE_FIELD_NUMBER = 8;
    private long scaledFillPrice_;
    public static final int TRADES_FIELD_NUMBER = 9;
    private ProtobufList trades_;
    public static final int STRATEGY_LEG_FILLS_FIELD_NUMBER = 38;
    private ProtobufList strategyLegFills_;
    public static final int SYNTHETIC_HANG_FIELD_NUMBER = 39;
    private Strategy2$SyntheticHang syntheticHang_;
    public static final int UINT32_PREV_ORDER_QTY_FIELD_NUMBER = 10;
    private int uint32PrevOrderQty_;
    public static final int PREV_ORDER_QTY_FIELD_NUMBER = 53;
    private DecimalProto$Decimal prevOrderQty_;
    public static final int UINT32_ORDER_QTY_FIELD_NUMBER = 11;
    private int uint32OrderQty_;
    public static final int ORDER_QTY_FIELD_NUMBER = 54;
    private DecimalProto$Decimal orderQty_;
    public static final int SCALED_PREV_LIMIT_PRICE_FIELD_NUMBER = 12;
    private long scaledPrevLimitPrice_;
    public static final int SCALED_LIMIT_PRICE_FIELD_NUMBER = 13;
    private long scaledLimitPrice_;
    public static final int SCALED_PREV_STOP_PRICE_FIELD_NUMBER = 14;
    private long scaledPrevStopPrice_;
    public static final int SCALED_STOP_PRICE_FIELD_NUMBER = 15;
    private long scaledStopPrice_;
    public static final int UINT32_PREV_VISIBLE_QTY_FIELD_NUMBER = 16;
    private int uint32PrevVisibleQty_;
    public static final int PREV_VISIBLE_QTY_FIELD_NUMBER = 55;
    private DecimalProto$Decimal prevVisibleQty_;
    public static final int UINT32_VISIBLE_QTY_FIELD_NUMBER = 17;
    private int uint32VisibleQty_;
    public static final int VISIBLE_QTY_FIELD_NUMBER = 56;
    private DecimalProto$Decimal visibleQty_;
    public static final int UINT32_PREV_MIN_VISIBLE_QTY_FIELD_NUMBER = 18;
    private int uint32PrevMinVisibleQty_;
    public static final int PREV_MIN_VISIBLE_QTY_FIELD_NUMBER = 57;
    private DecimalProto$Decimal prevMinVisibleQty_;
    public static final int UINT32_MIN_VISIBLE_QTY_FIELD_NUMBER = 19;
    private int uint32MinVisibleQty_;
    public static final int MIN_VISIBLE_QTY_FIELD_NUMBER = 58;
    private DecimalProto$Decimal minVisibleQty_;
    public static final int UINT32_PREV_FILL_QTY_FIELD_NUMBER = 20;
    private int uint32PrevFillQty_;
    public static final int PREV_FILL_QTY_FIELD_NUMBER = 59;
    private DecimalProto$Decimal prevFillQty_;
    public static final int SCALED_PREV_FILL_PRICE_FIELD_NUMBER = 21;
    private long scaledPrevFillPrice_;
    public static final int PREV_ORDER_TYPE_FIELD_NUMBER = 22;
    private int prevOrderType_;
    public static final int ORDER_TYPE_FIELD_NUMBER = 23;
    private int orderType_;
    public static final int PREV_EXEC_INSTRUCTIONS_FIELD_NUMBER = 24;
    private IntList prevExecInstructions_;
    public static final int EXEC_INSTRUCTIONS_FIELD_NUMBER = 25;
    private IntList execInstructions_;
    public static final int PREV_DURATION_FIELD_NUMBER = 26;
    private int prevDuration_;
    public static final int DURATION_FIELD_NUMBER = 27;
    private int duration_;
    public static final int PREV_GOOD_THRU_DATE_FIELD_NUMBER = 28;
    private long prevGoodThruDate_;
    public static final int GOOD_THRU_DATE_FIELD_NUMBER = 29;
    private long goodThruDate_;
    public static final int REJECT_CODE_FIELD_NUMBER = 30;
    private int rejectCode_;
    public static final int FILL_COUNTERPARTY_FIELD_NUMBER = 31;
    private String fillCounterparty_;
    public static final int ROUTE_CL_ORDER_ID_FIELD_NUMBER = 32;
    private String routeClOrderId_;
    public static final int TEXT_MESSAGE_FIELD_NUMBER = 33;
    private String textMessage_;
    public static final int PREV_GOOD_THRU_UTC_TIME_FIELD_NUMBER = 34;
    private long prevGoodThruUtcTime_;
    public static final int PREV_GOOD_THRU_UTC_TIMESTAMP_FIELD_NUMBER = 41;
    private TimestampProto$Timestamp prevGoodThruUtcTimestamp_;
    public static final int GOOD_THRU_UTC_TIME_FIELD_NUMBER = 35;
    private long goodThruUtcTime_;
    public static final int GOOD_THRU_UTC_TIMESTAMP_FIELD_NUMBER = 42;
    private TimestampProto$Timestamp goodThruUtcTimestamp_;
    public static final int IS_AGGRESSIVE_FIELD_NUMBER = 64;
    private boolean isAggressive_;
    public static final int CLIENT_REGULATORY_ALGORITHM_ID_FIELD_NUMBER = 36;
    private int clientRegulatoryAlgorithmId_;
    public static final int EFFECTIVE_REGULATORY_ALGORITHM_ID_FIELD_NUMBER = 37;
    private int effectiveRegulatoryAlgorithmId_;
    public static final int MIFID_ALGORITHM_ID_FIELD_NUMBER = 43;
    private String mifidAlgorithmId_;
    public static final int MIFID_ALGORITHM_ID_TYPE_FIELD_NUMBER = 44;
    private int mifidAlgorithmIdType_;
    public static final int MIFID_APPLIED_ALGORITHM_ID_FIELD_NUMBER = 45;
    private String mifidAppliedAlgorithmId_;
    public static final int MIFID_APPLIED_ALGORITHM_ID_TYPE_FIELD_NUMBER = 46;
    private int mifidAppliedAlgorithmIdType_;
    public static final int MIFID_EXECUTION_DECISION_FIELD_NUMBER = 47;
    private String mifidExecutionDecision_;
    public static final int OPEN_CLOSE_EFFECT_FIELD_NUMBER = 48;
    private int openCloseEffect_;
    public static final int SPECULATION_TYPE_FIELD_NUMBER = 49;
    private int speculationType_;
    public static final int PREV_DISCRETIONARY_OFFSET_FIELD_NUMBER = 50;
    private int prevDiscretionaryOffset_;
    public static final int DISCRETIONARY_OFFSET_FIELD_NUMBER = 51;
    private int discretionaryOffset_;
    public static final int FILL_COMMISSION_FIELD_NUMBER = 60;
    private Order2$Commission fillCommission_;
    public static final int MIFID_INVESTMENT_DECISION_FIELD_NUMBER = 61;
    private String mifidInvestmentDecision_;
    public static final int MIFID_INVESTMENT_DECISION_IS_ALGO_FIELD_NUMBER = 62;
    private boolean mifidInvestmentDecisionIsAlgo_;
    public static final int EXECUTION_SOURCE_CODE_FIELD_NUMBER = 63;
    private String executionSourceCode_;
    public static final int IS_AUTOMATED_FIELD_NUMBER = 65;
    private boolean isAutomated_;
    public static final int TRADE_MATCH_ID_FIELD_NUMBER = 66;
    private String tradeMatchId_;

    private byte memoizedIsInitialized = 2;
    static final Order2$TransactionStatus DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    public static Order2$TransactionStatus getDefaultInstance() {
        return Order2$TransactionStatus.DEFAULT_INSTANCE;
    }
    
    public static Parser parser() {
        return Order2$TransactionStatus.DEFAULT_INSTANCE.getParserForType();
    }
    
    public static Order2$TransactionStatus parseFrom(final ByteBuffer byteBuffer) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Order2$TransactionStatus.DEFAULT_INSTANCE, byteBuffer);
    }
    
    public static Order2$TransactionStatus parseFrom(final ByteBuffer byteBuffer, final ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Order2$TransactionStatus.DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }
    
    public static Order2$TransactionStatus parseFrom(final ByteString byteString) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Order2$TransactionStatus.DEFAULT_INSTANCE, byteString);
    }
    
    public static Order2$TransactionStatus parseFrom(final ByteString byteString, final ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Order2$TransactionStatus.DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }
    
    public static Order2$TransactionStatus parseFrom(final byte[] array) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Order2$TransactionStatus.DEFAULT_INSTANCE, array);
    }
    
    public static Order2$TransactionStatus parseFrom(final byte[] array, final ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Order2$TransactionStatus.DEFAULT_INSTANCE, array, extensionRegistryLite);
    }
    
    public static Order2$TransactionStatus parseFrom(final InputStream inputStream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(Order2$TransactionStatus.DEFAULT_INSTANCE, inputStream);
    }
    
    public static Order2$TransactionStatus parseFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(Order2$TransactionStatus.DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }
    
    public static Order2$TransactionStatus parseDelimitedFrom(final InputStream inputStream) throws java.io.IOException {
        return parseDelimitedFrom(Order2$TransactionStatus.DEFAULT_INSTANCE, inputStream);
    }
    
    public static Order2$TransactionStatus parseDelimitedFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return parseDelimitedFrom(Order2$TransactionStatus.DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }
    
    public static Order2$TransactionStatus parseFrom(final CodedInputStream codedInputStream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(Order2$TransactionStatus.DEFAULT_INSTANCE, codedInputStream);
    }
    
    public static Order2$TransactionStatus parseFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(Order2$TransactionStatus.DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }
    
    public static Order2$TransactionStatus$Builder newBuilder() {
        return (Order2$TransactionStatus$Builder)Order2$TransactionStatus.DEFAULT_INSTANCE.createBuilder();
    }
    
    public static Order2$TransactionStatus$Builder newBuilder(final Order2$TransactionStatus order2$TransactionStatus) {
        return (Order2$TransactionStatus$Builder)Order2$TransactionStatus.DEFAULT_INSTANCE.createBuilder(order2$TransactionStatus);
    }
    
    private Order2$TransactionStatus() {
        this.status_ = 0;
        this.transId_ = 0L;
        this.transUtcTime_ = 0L;
        this.refTransId_ = 0L;
        this.origClOrderId_ = "";
        this.clOrderId_ = "";
        this.uint32FillQty_ = 0;
        this.scaledFillPrice_ = 0L;
        this.trades_ = emptyProtobufList();
        this.strategyLegFills_ = emptyProtobufList();
        this.uint32PrevOrderQty_ = 0;
        this.uint32OrderQty_ = 0;
        this.scaledPrevLimitPrice_ = 0L;
        this.scaledLimitPrice_ = 0L;
        this.scaledPrevStopPrice_ = 0L;
        this.scaledStopPrice_ = 0L;
        this.uint32PrevVisibleQty_ = 0;
        this.uint32VisibleQty_ = 0;
        this.uint32PrevMinVisibleQty_ = 0;
        this.uint32MinVisibleQty_ = 0;
        this.uint32PrevFillQty_ = 0;
        this.scaledPrevFillPrice_ = 0L;
        this.prevOrderType_ = 0;
        this.orderType_ = 0;
        this.prevExecInstructions_ = emptyIntList();
        this.execInstructions_ = emptyIntList();
        this.prevDuration_ = 0;
        this.duration_ = 0;
        this.prevGoodThruDate_ = 0L;
        this.goodThruDate_ = 0L;
        this.rejectCode_ = 0;
        this.fillCounterparty_ = "";
        this.routeClOrderId_ = "";
        this.textMessage_ = "";
        this.prevGoodThruUtcTime_ = 0L;
        this.goodThruUtcTime_ = 0L;
        this.clientRegulatoryAlgorithmId_ = 0;
        this.effectiveRegulatoryAlgorithmId_ = 0;
        this.mifidAlgorithmId_ = "";
        this.mifidAlgorithmIdType_ = 0;
        this.mifidAppliedAlgorithmId_ = "";
        this.mifidAppliedAlgorithmIdType_ = 0;
        this.mifidExecutionDecision_ = "";
        this.openCloseEffect_ = 0;
        this.speculationType_ = 0;
        this.prevDiscretionaryOffset_ = 0;
        this.discretionaryOffset_ = 0;
        this.mifidInvestmentDecision_ = "";
        this.mifidInvestmentDecisionIsAlgo_ = false;
        this.executionSourceCode_ = "";
        this.isAggressive_ = false;
        this.isAutomated_ = false;
        this.tradeMatchId_ = "";
    }
    
    @Override
    public boolean hasStatus() {
        return (this.bitField0_ & 0x1) != 0x0;
    }
    
    @Override
    public int getStatus() {
        return this.status_;
    }
    
    final void setStatus(final int status_) {
        this.bitField0_ |= 0x1;
        this.status_ = status_;
    }
    
    final void clearStatus() {
        this.bitField0_ &= 0xFFFFFFFE;
        this.status_ = 0;
    }
    
    @Override
    public boolean hasTransId() {
        return (this.bitField0_ & 0x2) != 0x0;
    }
    
    @Override
    public long getTransId() {
        return this.transId_;
    }
    
    final void setTransId(final long transId_) {
        this.bitField0_ |= 0x2;
        this.transId_ = transId_;
    }
    
    final void clearTransId() {
        this.bitField0_ &= 0xFFFFFFFD;
        this.transId_ = 0L;
    }
    
    @Override
    @Deprecated
    public boolean hasTransUtcTime() {
        return (this.bitField0_ & 0x4) != 0x0;
    }
    
    @Override
    @Deprecated
    public long getTransUtcTime() {
        return this.transUtcTime_;
    }
    
    final void setTransUtcTime(final long transUtcTime_) {
        this.bitField0_ |= 0x4;
        this.transUtcTime_ = transUtcTime_;
    }
    
    final void clearTransUtcTime() {
        this.bitField0_ &= 0xFFFFFFFB;
        this.transUtcTime_ = 0L;
    }
    
    @Override
    public boolean hasTransUtcTimestamp() {
        return (this.bitField0_ & 0x8) != 0x0;
    }
    
    @Override
    public TimestampProto$Timestamp getTransUtcTimestamp() {
        return (this.transUtcTimestamp_ == null) ? TimestampProto$Timestamp.getDefaultInstance() : this.transUtcTimestamp_;
    }
    
    final void setTransUtcTimestamp(final TimestampProto$Timestamp transUtcTimestamp_) {
        transUtcTimestamp_.getClass();
        this.transUtcTimestamp_ = transUtcTimestamp_;
        this.bitField0_ |= 0x8;
    }
    
    final void mergeTransUtcTimestamp(final TimestampProto$Timestamp transUtcTimestamp_) {
        transUtcTimestamp_.getClass();
        if (this.transUtcTimestamp_ != null && this.transUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
            this.transUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(this.transUtcTimestamp_).mergeFrom(transUtcTimestamp_).buildPartial();
        }
        else {
            this.transUtcTimestamp_ = transUtcTimestamp_;
        }
        this.bitField0_ |= 0x8;
    }
    
    final void clearTransUtcTimestamp() {
        this.transUtcTimestamp_ = null;
        this.bitField0_ &= 0xFFFFFFF7;
    }
    
    @Override
    public boolean hasRefTransId() {
        return (this.bitField0_ & 0x10) != 0x0;
    }
    
    @Override
    public long getRefTransId() {
        return this.refTransId_;
    }
    
    final void setRefTransId(final long refTransId_) {
        this.bitField0_ |= 0x10;
        this.refTransId_ = refTransId_;
    }
    
    final void clearRefTransId() {
        this.bitField0_ &= 0xFFFFFFEF;
        this.refTransId_ = 0L;
    }
    
    @Override
    public boolean hasOrigClOrderId() {
        return (this.bitField0_ & 0x20) != 0x0;
    }
    
    @Override
    public String getOrigClOrderId() {
        return this.origClOrderId_;
    }
    
    @Override
    public ByteString getOrigClOrderIdBytes() {
        return ByteString.copyFromUtf8(this.origClOrderId_);
    }
    
    final void setOrigClOrderId(final String origClOrderId_) {
        origClOrderId_.getClass();
        this.bitField0_ |= 0x20;
        this.origClOrderId_ = origClOrderId_;
    }
    
    final void clearOrigClOrderId() {
        this.bitField0_ &= 0xFFFFFFDF;
        this.origClOrderId_ = getDefaultInstance().getOrigClOrderId();
    }
    
    final void setOrigClOrderIdBytes(final ByteString byteString) {
        this.origClOrderId_ = byteString.toStringUtf8();
        this.bitField0_ |= 0x20;
    }
    
    @Override
    public boolean hasClOrderId() {
        return (this.bitField0_ & 0x40) != 0x0;
    }
    
    @Override
    public String getClOrderId() {
        return this.clOrderId_;
    }
    
    @Override
    public ByteString getClOrderIdBytes() {
        return ByteString.copyFromUtf8(this.clOrderId_);
    }
    
    final void setClOrderId(final String clOrderId_) {
        clOrderId_.getClass();
        this.bitField0_ |= 0x40;
        this.clOrderId_ = clOrderId_;
    }
    
    final void clearClOrderId() {
        this.bitField0_ &= 0xFFFFFFBF;
        this.clOrderId_ = getDefaultInstance().getClOrderId();
    }
    
    final void setClOrderIdBytes(final ByteString byteString) {
        this.clOrderId_ = byteString.toStringUtf8();
        this.bitField0_ |= 0x40;
    }
    
    @Override
    @Deprecated
    public boolean hasUint32FillQty() {
        return (this.bitField0_ & 0x80) != 0x0;
    }
    
    @Override
    @Deprecated
    public int getUint32FillQty() {
        return this.uint32FillQty_;
    }
    
    final void setUint32FillQty(final int uint32FillQty_) {
        this.bitField0_ |= 0x80;
        this.uint32FillQty_ = uint32FillQty_;
    }
    
    final void clearUint32FillQty() {
        this.bitField0_ &= 0xFFFFFF7F;
        this.uint32FillQty_ = 0;
    }
    
    @Override
    public boolean hasFillQty() {
        return (this.bitField0_ & 0x100) != 0x0;
    }
    
    @Override
    public DecimalProto$Decimal getFillQty() {
        return (this.fillQty_ == null) ? DecimalProto$Decimal.getDefaultInstance() : this.fillQty_;
    }
    
    final void setFillQty(final DecimalProto$Decimal fillQty_) {
        fillQty_.getClass();
        this.fillQty_ = fillQty_;
        this.bitField0_ |= 0x100;
    }
    
    final void mergeFillQty(final DecimalProto$Decimal fillQty_) {
        fillQty_.getClass();
        if (this.fillQty_ != null && this.fillQty_ != DecimalProto$Decimal.getDefaultInstance()) {
            this.fillQty_ = DecimalProto$Decimal.newBuilder(this.fillQty_).mergeFrom(fillQty_).buildPartial();
        }
        else {
            this.fillQty_ = fillQty_;
        }
        this.bitField0_ |= 0x100;
    }
    
    final void clearFillQty() {
        this.fillQty_ = null;
        this.bitField0_ &= 0xFFFFFEFF;
    }
    
    @Override
    public boolean hasScaledFillPrice() {
        return (this.bitField0_ & 0x200) != 0x0;
    }
    
    @Override
    public long getScaledFillPrice() {
        return this.scaledFillPrice_;
    }
    
    final void setScaledFillPrice(final long scaledFillPrice_) {
        this.bitField0_ |= 0x200;
        this.scaledFillPrice_ = scaledFillPrice_;
    }
    
    final void clearScaledFillPrice() {
        this.bitField0_ &= 0xFFFFFDFF;
        this.scaledFillPrice_ = 0L;
    }
    
    @Override
    public List getTradesList() {
        return this.trades_;
    }
    
    public List getTradesOrBuilderList() {
        return this.trades_;
    }
    
    @Override
    public int getTradesCount() {
        return this.trades_.size();
    }
    
    @Override
    public Order2$Trade getTrades(final int n) {
        return (Order2$Trade)this.trades_.get(n);
    }
    
    public Order2$TradeOrBuilder getTradesOrBuilder(final int n) {
        return (Order2$TradeOrBuilder)this.trades_.get(n);
    }
    
    private void ensureTradesIsMutable() {
        final ProtobufList trades_ = this.trades_;
        if (!trades_.isModifiable()) {
            this.trades_ = GeneratedMessageLite.mutableCopy(trades_);
        }
    }
    
    final void setTrades(final int n, final Order2$Trade order2$Trade) {
        order2$Trade.getClass();
        this.ensureTradesIsMutable();
        this.trades_.set(n, order2$Trade);
    }
    
    final void addTrades(final Order2$Trade order2$Trade) {
        order2$Trade.getClass();
        this.ensureTradesIsMutable();
        this.trades_.add(order2$Trade);
    }
    
    final void addTrades(final int n, final Order2$Trade order2$Trade) {
        order2$Trade.getClass();
        this.ensureTradesIsMutable();
        this.trades_.add(n, order2$Trade);
    }
    
    final void addAllTrades(final Iterable iterable) {
        this.ensureTradesIsMutable();
        addAll(iterable, this.trades_);
    }
    
    final void clearTrades() {
        this.trades_ = emptyProtobufList();
    }
    
    final void removeTrades(final int n) {
        this.ensureTradesIsMutable();
        this.trades_.remove(n);
    }
    
    @Override
    public List getStrategyLegFillsList() {
        return this.strategyLegFills_;
    }
    
    public List getStrategyLegFillsOrBuilderList() {
        return this.strategyLegFills_;
    }
    
    @Override
    public int getStrategyLegFillsCount() {
        return this.strategyLegFills_.size();
    }
    
    @Override
    public Strategy2$StrategyLegFill getStrategyLegFills(final int n) {
        return (Strategy2$StrategyLegFill)this.strategyLegFills_.get(n);
    }
    
    public Strategy2$StrategyLegFillOrBuilder getStrategyLegFillsOrBuilder(final int n) {
        return (Strategy2$StrategyLegFillOrBuilder)this.strategyLegFills_.get(n);
    }
    
    private void ensureStrategyLegFillsIsMutable() {
        final ProtobufList strategyLegFills_ = this.strategyLegFills_;
        if (!strategyLegFills_.isModifiable()) {
            this.strategyLegFills_ = GeneratedMessageLite.mutableCopy(strategyLegFills_);
        }
    }
    
    final void setStrategyLegFills(final int n, final Strategy2$StrategyLegFill strategy2$StrategyLegFill) {
        strategy2$StrategyLegFill.getClass();
        this.ensureStrategyLegFillsIsMutable();
        this.strategyLegFills_.set(n, strategy2$StrategyLegFill);
    }
    
    final void addStrategyLegFills(final Strategy2$StrategyLegFill strategy2$StrategyLegFill) {
        strategy2$StrategyLegFill.getClass();
        this.ensureStrategyLegFillsIsMutable();
        this.strategyLegFills_.add(strategy2$StrategyLegFill);
    }
    
    final void addStrategyLegFills(final int n, final Strategy2$StrategyLegFill strategy2$StrategyLegFill) {
        strategy2$StrategyLegFill.getClass();
        this.ensureStrategyLegFillsIsMutable();
        this.strategyLegFills_.add(n, strategy2$StrategyLegFill);
    }
    
    final void addAllStrategyLegFills(final Iterable iterable) {
        this.ensureStrategyLegFillsIsMutable();
        addAll(iterable, this.strategyLegFills_);
    }
    
    final void clearStrategyLegFills() {
        this.strategyLegFills_ = emptyProtobufList();
    }
    
    final void removeStrategyLegFills(final int n) {
        this.ensureStrategyLegFillsIsMutable();
        this.strategyLegFills_.remove(n);
    }
    
    @Override
    public boolean hasSyntheticHang() {
        return (this.bitField0_ & 0x400) != 0x0;
    }
    
    @Override
    public Strategy2$SyntheticHang getSyntheticHang() {
        return (this.syntheticHang_ == null) ? Strategy2$SyntheticHang.getDefaultInstance() : this.syntheticHang_;
    }
    
    final void setSyntheticHang(final Strategy2$SyntheticHang syntheticHang_) {
        syntheticHang_.getClass();
        this.syntheticHang_ = syntheticHang_;
        this.bitField0_ |= 0x400;
    }
    
    final void mergeSyntheticHang(final Strategy2$SyntheticHang syntheticHang_) {
        syntheticHang_.getClass();
        if (this.syntheticHang_ != null && this.syntheticHang_ != Strategy2$SyntheticHang.getDefaultInstance()) {
            this.syntheticHang_ = Strategy2$SyntheticHang.newBuilder(this.syntheticHang_).mergeFrom(syntheticHang_).buildPartial();
        }
        else {
            this.syntheticHang_ = syntheticHang_;
        }
        this.bitField0_ |= 0x400;
    }
    
    final void clearSyntheticHang() {
        this.syntheticHang_ = null;
        this.bitField0_ &= 0xFFFFFBFF;
    }
    
    @Override
    @Deprecated
    public boolean hasUint32PrevOrderQty() {
        return (this.bitField0_ & 0x800) != 0x0;
    }
    
    @Override
    @Deprecated
    public int getUint32PrevOrderQty() {
        return this.uint32PrevOrderQty_;
    }
    
    final void setUint32PrevOrderQty(final int uint32PrevOrderQty_) {
        this.bitField0_ |= 0x800;
        this.uint32PrevOrderQty_ = uint32PrevOrderQty_;
    }
    
    final void clearUint32PrevOrderQty() {
        this.bitField0_ &= 0xFFFFF7FF;
        this.uint32PrevOrderQty_ = 0;
    }
    
    @Override
    public boolean hasPrevOrderQty() {
        return (this.bitField0_ & 0x1000) != 0x0;
    }
    
    @Override
    public DecimalProto$Decimal getPrevOrderQty() {
        return (this.prevOrderQty_ == null) ? DecimalProto$Decimal.getDefaultInstance() : this.prevOrderQty_;
    }
    
    final void setPrevOrderQty(final DecimalProto$Decimal prevOrderQty_) {
        prevOrderQty_.getClass();
        this.prevOrderQty_ = prevOrderQty_;
        this.bitField0_ |= 0x1000;
    }
    
    final void mergePrevOrderQty(final DecimalProto$Decimal prevOrderQty_) {
        prevOrderQty_.getClass();
        if (this.prevOrderQty_ != null && this.prevOrderQty_ != DecimalProto$Decimal.getDefaultInstance()) {
            this.prevOrderQty_ = DecimalProto$Decimal.newBuilder(this.prevOrderQty_).mergeFrom(prevOrderQty_).buildPartial();
        }
        else {
            this.prevOrderQty_ = prevOrderQty_;
        }
        this.bitField0_ |= 0x1000;
    }
    
    final void clearPrevOrderQty() {
        this.prevOrderQty_ = null;
        this.bitField0_ &= 0xFFFFEFFF;
    }
    
    @Override
    @Deprecated
    public boolean hasUint32OrderQty() {
        return (this.bitField0_ & 0x2000) != 0x0;
    }
    
    @Override
    @Deprecated
    public int getUint32OrderQty() {
        return this.uint32OrderQty_;
    }
    
    final void setUint32OrderQty(final int uint32OrderQty_) {
        this.bitField0_ |= 0x2000;
        this.uint32OrderQty_ = uint32OrderQty_;
    }
    
    final void clearUint32OrderQty() {
        this.bitField0_ &= 0xFFFFDFFF;
        this.uint32OrderQty_ = 0;
    }
    
    @Override
    public boolean hasOrderQty() {
        return (this.bitField0_ & 0x4000) != 0x0;
    }
    
    @Override
    public DecimalProto$Decimal getOrderQty() {
        return (this.orderQty_ == null) ? DecimalProto$Decimal.getDefaultInstance() : this.orderQty_;
    }
    
    final void setOrderQty(final DecimalProto$Decimal orderQty_) {
        orderQty_.getClass();
        this.orderQty_ = orderQty_;
        this.bitField0_ |= 0x4000;
    }
    
    final void mergeOrderQty(final DecimalProto$Decimal orderQty_) {
        orderQty_.getClass();
        if (this.orderQty_ != null && this.orderQty_ != DecimalProto$Decimal.getDefaultInstance()) {
            this.orderQty_ = DecimalProto$Decimal.newBuilder(this.orderQty_).mergeFrom(orderQty_).buildPartial();
        }
        else {
            this.orderQty_ = orderQty_;
        }
        this.bitField0_ |= 0x4000;
    }
    
    final void clearOrderQty() {
        this.orderQty_ = null;
        this.bitField0_ &= 0xFFFFBFFF;
    }
    
    @Override
    public boolean hasScaledPrevLimitPrice() {
        return (this.bitField0_ & 0x8000) != 0x0;
    }
    
    @Override
    public long getScaledPrevLimitPrice() {
        return this.scaledPrevLimitPrice_;
    }
    
    final void setScaledPrevLimitPrice(final long scaledPrevLimitPrice_) {
        this.bitField0_ |= 0x8000;
        this.scaledPrevLimitPrice_ = scaledPrevLimitPrice_;
    }
    
    final void clearScaledPrevLimitPrice() {
        this.bitField0_ &= 0xFFFF7FFF;
        this.scaledPrevLimitPrice_ = 0L;
    }
    
    @Override
    public boolean hasScaledLimitPrice() {
        return (this.bitField0_ & 0x10000) != 0x0;
    }
    
    @Override
    public long getScaledLimitPrice() {
        return this.scaledLimitPrice_;
    }
    
    final void setScaledLimitPrice(final long scaledLimitPrice_) {
        this.bitField0_ |= 0x10000;
        this.scaledLimitPrice_ = scaledLimitPrice_;
    }
    
    final void clearScaledLimitPrice() {
        this.bitField0_ &= 0xFFFEFFFF;
        this.scaledLimitPrice_ = 0L;
    }
    
    @Override
    public boolean hasScaledPrevStopPrice() {
        return (this.bitField0_ & 0x20000) != 0x0;
    }
    
    @Override
    public long getScaledPrevStopPrice() {
        return this.scaledPrevStopPrice_;
    }
    
    final void setScaledPrevStopPrice(final long scaledPrevStopPrice_) {
        this.bitField0_ |= 0x20000;
        this.scaledPrevStopPrice_ = scaledPrevStopPrice_;
    }
    
    final void clearScaledPrevStopPrice() {
        this.bitField0_ &= 0xFFFDFFFF;
        this.scaledPrevStopPrice_ = 0L;
    }
    
    @Override
    public boolean hasScaledStopPrice() {
        return (this.bitField0_ & 0x40000) != 0x0;
    }
    
    @Override
    public long getScaledStopPrice() {
        return this.scaledStopPrice_;
    }
    
    final void setScaledStopPrice(final long scaledStopPrice_) {
        this.bitField0_ |= 0x40000;
        this.scaledStopPrice_ = scaledStopPrice_;
    }
    
    final void clearScaledStopPrice() {
        this.bitField0_ &= 0xFFFBFFFF;
        this.scaledStopPrice_ = 0L;
    }
    
    @Override
    @Deprecated
    public boolean hasUint32PrevVisibleQty() {
        return (this.bitField0_ & 0x80000) != 0x0;
    }
    
    @Override
    @Deprecated
    public int getUint32PrevVisibleQty() {
        return this.uint32PrevVisibleQty_;
    }
    
    final void setUint32PrevVisibleQty(final int uint32PrevVisibleQty_) {
        this.bitField0_ |= 0x80000;
        this.uint32PrevVisibleQty_ = uint32PrevVisibleQty_;
    }
    
    final void clearUint32PrevVisibleQty() {
        this.bitField0_ &= 0xFFF7FFFF;
        this.uint32PrevVisibleQty_ = 0;
    }
    
    @Override
    public boolean hasPrevVisibleQty() {
        return (this.bitField0_ & 0x100000) != 0x0;
    }
    
    @Override
    public DecimalProto$Decimal getPrevVisibleQty() {
        return (this.prevVisibleQty_ == null) ? DecimalProto$Decimal.getDefaultInstance() : this.prevVisibleQty_;
    }
    
    final void setPrevVisibleQty(final DecimalProto$Decimal prevVisibleQty_) {
        prevVisibleQty_.getClass();
        this.prevVisibleQty_ = prevVisibleQty_;
        this.bitField0_ |= 0x100000;
    }
    
    final void mergePrevVisibleQty(final DecimalProto$Decimal prevVisibleQty_) {
        prevVisibleQty_.getClass();
        if (this.prevVisibleQty_ != null && this.prevVisibleQty_ != DecimalProto$Decimal.getDefaultInstance()) {
            this.prevVisibleQty_ = DecimalProto$Decimal.newBuilder(this.prevVisibleQty_).mergeFrom(prevVisibleQty_).buildPartial();
        }
        else {
            this.prevVisibleQty_ = prevVisibleQty_;
        }
        this.bitField0_ |= 0x100000;
    }
    
    final void clearPrevVisibleQty() {
        this.prevVisibleQty_ = null;
        this.bitField0_ &= 0xFFEFFFFF;
    }
    
    @Override
    @Deprecated
    public boolean hasUint32VisibleQty() {
        return (this.bitField0_ & 0x200000) != 0x0;
    }
    
    @Override
    @Deprecated
    public int getUint32VisibleQty() {
        return this.uint32VisibleQty_;
    }
    
    final void setUint32VisibleQty(final int uint32VisibleQty_) {
        this.bitField0_ |= 0x200000;
        this.uint32VisibleQty_ = uint32VisibleQty_;
    }
    
    final void clearUint32VisibleQty() {
        this.bitField0_ &= 0xFFDFFFFF;
        this.uint32VisibleQty_ = 0;
    }
    
    @Override
    public boolean hasVisibleQty() {
        return (this.bitField0_ & 0x400000) != 0x0;
    }
    
    @Override
    public DecimalProto$Decimal getVisibleQty() {
        return (this.visibleQty_ == null) ? DecimalProto$Decimal.getDefaultInstance() : this.visibleQty_;
    }
    
    final void setVisibleQty(final DecimalProto$Decimal visibleQty_) {
        visibleQty_.getClass();
        this.visibleQty_ = visibleQty_;
        this.bitField0_ |= 0x400000;
    }
    
    final void mergeVisibleQty(final DecimalProto$Decimal visibleQty_) {
        visibleQty_.getClass();
        if (this.visibleQty_ != null && this.visibleQty_ != DecimalProto$Decimal.getDefaultInstance()) {
            this.visibleQty_ = DecimalProto$Decimal.newBuilder(this.visibleQty_).mergeFrom(visibleQty_).buildPartial();
        }
        else {
            this.visibleQty_ = visibleQty_;
        }
        this.bitField0_ |= 0x400000;
    }
    
    final void clearVisibleQty() {
        this.visibleQty_ = null;
        this.bitField0_ &= 0xFFBFFFFF;
    }
    
    @Override
    @Deprecated
    public boolean hasUint32PrevMinVisibleQty() {
        return (this.bitField0_ & 0x800000) != 0x0;
    }
    
    @Override
    @Deprecated
    public int getUint32PrevMinVisibleQty() {
        return this.uint32PrevMinVisibleQty_;
    }
    
    final void setUint32PrevMinVisibleQty(final int uint32PrevMinVisibleQty_) {
        this.bitField0_ |= 0x800000;
        this.uint32PrevMinVisibleQty_ = uint32PrevMinVisibleQty_;
    }
    
    final void clearUint32PrevMinVisibleQty() {
        this.bitField0_ &= 0xFF7FFFFF;
        this.uint32PrevMinVisibleQty_ = 0;
    }
    
    @Override
    public boolean hasPrevMinVisibleQty() {
        return (this.bitField0_ & 0x1000000) != 0x0;
    }
    
    @Override
    public DecimalProto$Decimal getPrevMinVisibleQty() {
        return (this.prevMinVisibleQty_ == null) ? DecimalProto$Decimal.getDefaultInstance() : this.prevMinVisibleQty_;
    }
    
    final void setPrevMinVisibleQty(final DecimalProto$Decimal prevMinVisibleQty_) {
        prevMinVisibleQty_.getClass();
        this.prevMinVisibleQty_ = prevMinVisibleQty_;
        this.bitField0_ |= 0x1000000;
    }
    
    final void mergePrevMinVisibleQty(final DecimalProto$Decimal prevMinVisibleQty_) {
        prevMinVisibleQty_.getClass();
        if (this.prevMinVisibleQty_ != null && this.prevMinVisibleQty_ != DecimalProto$Decimal.getDefaultInstance()) {
            this.prevMinVisibleQty_ = DecimalProto$Decimal.newBuilder(this.prevMinVisibleQty_).mergeFrom(prevMinVisibleQty_).buildPartial();
        }
        else {
            this.prevMinVisibleQty_ = prevMinVisibleQty_;
        }
        this.bitField0_ |= 0x1000000;
    }
    
    final void clearPrevMinVisibleQty() {
        this.prevMinVisibleQty_ = null;
        this.bitField0_ &= 0xFEFFFFFF;
    }
    
    @Override
    @Deprecated
    public boolean hasUint32MinVisibleQty() {
        return (this.bitField0_ & 0x2000000) != 0x0;
    }
    
    @Override
    @Deprecated
    public int getUint32MinVisibleQty() {
        return this.uint32MinVisibleQty_;
    }
    
    final void setUint32MinVisibleQty(final int uint32MinVisibleQty_) {
        this.bitField0_ |= 0x2000000;
        this.uint32MinVisibleQty_ = uint32MinVisibleQty_;
    }
    
    final void clearUint32MinVisibleQty() {
        this.bitField0_ &= 0xFDFFFFFF;
        this.uint32MinVisibleQty_ = 0;
    }
    
    @Override
    public boolean hasMinVisibleQty() {
        return (this.bitField0_ & 0x4000000) != 0x0;
    }
    
    @Override
    public DecimalProto$Decimal getMinVisibleQty() {
        return (this.minVisibleQty_ == null) ? DecimalProto$Decimal.getDefaultInstance() : this.minVisibleQty_;
    }
    
    final void setMinVisibleQty(final DecimalProto$Decimal minVisibleQty_) {
        minVisibleQty_.getClass();
        this.minVisibleQty_ = minVisibleQty_;
        this.bitField0_ |= 0x4000000;
    }
    
    final void mergeMinVisibleQty(final DecimalProto$Decimal minVisibleQty_) {
        minVisibleQty_.getClass();
        if (this.minVisibleQty_ != null && this.minVisibleQty_ != DecimalProto$Decimal.getDefaultInstance()) {
            this.minVisibleQty_ = DecimalProto$Decimal.newBuilder(this.minVisibleQty_).mergeFrom(minVisibleQty_).buildPartial();
        }
        else {
            this.minVisibleQty_ = minVisibleQty_;
        }
        this.bitField0_ |= 0x4000000;
    }
    
    final void clearMinVisibleQty() {
        this.minVisibleQty_ = null;
        this.bitField0_ &= 0xFBFFFFFF;
    }
    
    @Override
    @Deprecated
    public boolean hasUint32PrevFillQty() {
        return (this.bitField0_ & 0x8000000) != 0x0;
    }
    
    @Override
    @Deprecated
    public int getUint32PrevFillQty() {
        return this.uint32PrevFillQty_;
    }
    
    final void setUint32PrevFillQty(final int uint32PrevFillQty_) {
        this.bitField0_ |= 0x8000000;
        this.uint32PrevFillQty_ = uint32PrevFillQty_;
    }
    
    final void clearUint32PrevFillQty() {
        this.bitField0_ &= 0xF7FFFFFF;
        this.uint32PrevFillQty_ = 0;
    }
    
    @Override
    public boolean hasPrevFillQty() {
        return (this.bitField0_ & 0x10000000) != 0x0;
    }
    
    @Override
    public DecimalProto$Decimal getPrevFillQty() {
        return (this.prevFillQty_ == null) ? DecimalProto$Decimal.getDefaultInstance() : this.prevFillQty_;
    }
    
    final void setPrevFillQty(final DecimalProto$Decimal prevFillQty_) {
        prevFillQty_.getClass();
        this.prevFillQty_ = prevFillQty_;
        this.bitField0_ |= 0x10000000;
    }
    
    final void mergePrevFillQty(final DecimalProto$Decimal prevFillQty_) {
        prevFillQty_.getClass();
        if (this.prevFillQty_ != null && this.prevFillQty_ != DecimalProto$Decimal.getDefaultInstance()) {
            this.prevFillQty_ = DecimalProto$Decimal.newBuilder(this.prevFillQty_).mergeFrom(prevFillQty_).buildPartial();
        }
        else {
            this.prevFillQty_ = prevFillQty_;
        }
        this.bitField0_ |= 0x10000000;
    }
    
    final void clearPrevFillQty() {
        this.prevFillQty_ = null;
        this.bitField0_ &= 0xEFFFFFFF;
    }
    
    @Override
    public boolean hasScaledPrevFillPrice() {
        return (this.bitField0_ & 0x20000000) != 0x0;
    }
    
    @Override
    public long getScaledPrevFillPrice() {
        return this.scaledPrevFillPrice_;
    }
    
    final void setScaledPrevFillPrice(final long scaledPrevFillPrice_) {
        this.bitField0_ |= 0x20000000;
        this.scaledPrevFillPrice_ = scaledPrevFillPrice_;
    }
    
    final void clearScaledPrevFillPrice() {
        this.bitField0_ &= 0xDFFFFFFF;
        this.scaledPrevFillPrice_ = 0L;
    }
    
    @Override
    public boolean hasPrevOrderType() {
        return (this.bitField0_ & 0x40000000) != 0x0;
    }
    
    @Override
    public int getPrevOrderType() {
        return this.prevOrderType_;
    }
    
    final void setPrevOrderType(final int prevOrderType_) {
        this.bitField0_ |= 0x40000000;
        this.prevOrderType_ = prevOrderType_;
    }
    
    final void clearPrevOrderType() {
        this.bitField0_ &= 0xBFFFFFFF;
        this.prevOrderType_ = 0;
    }
    
    @Override
    public boolean hasOrderType() {
        return (this.bitField0_ & 0x80000000) != 0x0;
    }
    
    @Override
    public int getOrderType() {
        return this.orderType_;
    }
    
    final void setOrderType(final int orderType_) {
        this.bitField0_ |= Integer.MIN_VALUE;
        this.orderType_ = orderType_;
    }
    
    final void clearOrderType() {
        this.bitField0_ &= Integer.MAX_VALUE;
        this.orderType_ = 0;
    }
    
    @Override
    public List getPrevExecInstructionsList() {
        return this.prevExecInstructions_;
    }
    
    @Override
    public int getPrevExecInstructionsCount() {
        return this.prevExecInstructions_.size();
    }
    
    @Override
    public int getPrevExecInstructions(final int n) {
        return this.prevExecInstructions_.getInt(n);
    }
    
    private void ensurePrevExecInstructionsIsMutable() {
        final IntList prevExecInstructions_ = this.prevExecInstructions_;
        if (!prevExecInstructions_.isModifiable()) {
            this.prevExecInstructions_ = GeneratedMessageLite.mutableCopy(prevExecInstructions_);
        }
    }
    
    final void setPrevExecInstructions(final int n, final int n2) {
        this.ensurePrevExecInstructionsIsMutable();
        this.prevExecInstructions_.setInt(n, n2);
    }
    
    final void addPrevExecInstructions(final int n) {
        this.ensurePrevExecInstructionsIsMutable();
        this.prevExecInstructions_.addInt(n);
    }
    
    final void addAllPrevExecInstructions(final Iterable iterable) {
        this.ensurePrevExecInstructionsIsMutable();
        addAll(iterable, this.prevExecInstructions_);
    }
    
    final void clearPrevExecInstructions() {
        this.prevExecInstructions_ = emptyIntList();
    }
    
    @Override
    public List getExecInstructionsList() {
        return this.execInstructions_;
    }
    
    @Override
    public int getExecInstructionsCount() {
        return this.execInstructions_.size();
    }
    
    @Override
    public int getExecInstructions(final int n) {
        return this.execInstructions_.getInt(n);
    }
    
    private void ensureExecInstructionsIsMutable() {
        final IntList execInstructions_ = this.execInstructions_;
        if (!execInstructions_.isModifiable()) {
            this.execInstructions_ = GeneratedMessageLite.mutableCopy(execInstructions_);
        }
    }
    
    final void setExecInstructions(final int n, final int n2) {
        this.ensureExecInstructionsIsMutable();
        this.execInstructions_.setInt(n, n2);
    }
    
    final void addExecInstructions(final int n) {
        this.ensureExecInstructionsIsMutable();
        this.execInstructions_.addInt(n);
    }
    
    final void addAllExecInstructions(final Iterable iterable) {
        this.ensureExecInstructionsIsMutable();
        addAll(iterable, this.execInstructions_);
    }
    
    final void clearExecInstructions() {
        this.execInstructions_ = emptyIntList();
    }
    
    @Override
    public boolean hasPrevDuration() {
        return (this.bitField1_ & 0x1) != 0x0;
    }
    
    @Override
    public int getPrevDuration() {
        return this.prevDuration_;
    }
    
    final void setPrevDuration(final int prevDuration_) {
        this.bitField1_ |= 0x1;
        this.prevDuration_ = prevDuration_;
    }
    
    final void clearPrevDuration() {
        this.bitField1_ &= 0xFFFFFFFE;
        this.prevDuration_ = 0;
    }
    
    @Override
    public boolean hasDuration() {
        return (this.bitField1_ & 0x2) != 0x0;
    }
    
    @Override
    public int getDuration() {
        return this.duration_;
    }
    
    final void setDuration(final int duration_) {
        this.bitField1_ |= 0x2;
        this.duration_ = duration_;
    }
    
    final void clearDuration() {
        this.bitField1_ &= 0xFFFFFFFD;
        this.duration_ = 0;
    }
    
    @Override
    public boolean hasPrevGoodThruDate() {
        return (this.bitField1_ & 0x4) != 0x0;
    }
    
    @Override
    public long getPrevGoodThruDate() {
        return this.prevGoodThruDate_;
    }
    
    final void setPrevGoodThruDate(final long prevGoodThruDate_) {
        this.bitField1_ |= 0x4;
        this.prevGoodThruDate_ = prevGoodThruDate_;
    }
    
    final void clearPrevGoodThruDate() {
        this.bitField1_ &= 0xFFFFFFFB;
        this.prevGoodThruDate_ = 0L;
    }
    
    @Override
    public boolean hasGoodThruDate() {
        return (this.bitField1_ & 0x8) != 0x0;
    }
    
    @Override
    public long getGoodThruDate() {
        return this.goodThruDate_;
    }
    
    final void setGoodThruDate(final long goodThruDate_) {
        this.bitField1_ |= 0x8;
        this.goodThruDate_ = goodThruDate_;
    }
    
    final void clearGoodThruDate() {
        this.bitField1_ &= 0xFFFFFFF7;
        this.goodThruDate_ = 0L;
    }
    
    @Override
    public boolean hasRejectCode() {
        return (this.bitField1_ & 0x10) != 0x0;
    }
    
    @Override
    public int getRejectCode() {
        return this.rejectCode_;
    }
    
    final void setRejectCode(final int rejectCode_) {
        this.bitField1_ |= 0x10;
        this.rejectCode_ = rejectCode_;
    }
    
    final void clearRejectCode() {
        this.bitField1_ &= 0xFFFFFFEF;
        this.rejectCode_ = 0;
    }
    
    @Override
    public boolean hasFillCounterparty() {
        return (this.bitField1_ & 0x20) != 0x0;
    }
    
    @Override
    public String getFillCounterparty() {
        return this.fillCounterparty_;
    }
    
    @Override
    public ByteString getFillCounterpartyBytes() {
        return ByteString.copyFromUtf8(this.fillCounterparty_);
    }
    
    final void setFillCounterparty(final String fillCounterparty_) {
        fillCounterparty_.getClass();
        this.bitField1_ |= 0x20;
        this.fillCounterparty_ = fillCounterparty_;
    }
    
    final void clearFillCounterparty() {
        this.bitField1_ &= 0xFFFFFFDF;
        this.fillCounterparty_ = getDefaultInstance().getFillCounterparty();
    }
    
    final void setFillCounterpartyBytes(final ByteString byteString) {
        this.fillCounterparty_ = byteString.toStringUtf8();
        this.bitField1_ |= 0x20;
    }
    
    @Override
    public boolean hasRouteClOrderId() {
        return (this.bitField1_ & 0x40) != 0x0;
    }
    
    @Override
    public String getRouteClOrderId() {
        return this.routeClOrderId_;
    }
    
    @Override
    public ByteString getRouteClOrderIdBytes() {
        return ByteString.copyFromUtf8(this.routeClOrderId_);
    }
    
    final void setRouteClOrderId(final String routeClOrderId_) {
        routeClOrderId_.getClass();
        this.bitField1_ |= 0x40;
        this.routeClOrderId_ = routeClOrderId_;
    }
    
    final void clearRouteClOrderId() {
        this.bitField1_ &= 0xFFFFFFBF;
        this.routeClOrderId_ = getDefaultInstance().getRouteClOrderId();
    }
    
    final void setRouteClOrderIdBytes(final ByteString byteString) {
        this.routeClOrderId_ = byteString.toStringUtf8();
        this.bitField1_ |= 0x40;
    }
    
    @Override
    public boolean hasTextMessage() {
        return (this.bitField1_ & 0x80) != 0x0;
    }
    
    @Override
    public String getTextMessage() {
        return this.textMessage_;
    }
    
    @Override
    public ByteString getTextMessageBytes() {
        return ByteString.copyFromUtf8(this.textMessage_);
    }
    
    final void setTextMessage(final String textMessage_) {
        textMessage_.getClass();
        this.bitField1_ |= 0x80;
        this.textMessage_ = textMessage_;
    }
    
    final void clearTextMessage() {
        this.bitField1_ &= 0xFFFFFF7F;
        this.textMessage_ = getDefaultInstance().getTextMessage();
    }
    
    final void setTextMessageBytes(final ByteString byteString) {
        this.textMessage_ = byteString.toStringUtf8();
        this.bitField1_ |= 0x80;
    }
    
    @Override
    @Deprecated
    public boolean hasPrevGoodThruUtcTime() {
        return (this.bitField1_ & 0x100) != 0x0;
    }
    
    @Override
    @Deprecated
    public long getPrevGoodThruUtcTime() {
        return this.prevGoodThruUtcTime_;
    }
    
    final void setPrevGoodThruUtcTime(final long prevGoodThruUtcTime_) {
        this.bitField1_ |= 0x100;
        this.prevGoodThruUtcTime_ = prevGoodThruUtcTime_;
    }
    
    final void clearPrevGoodThruUtcTime() {
        this.bitField1_ &= 0xFFFFFEFF;
        this.prevGoodThruUtcTime_ = 0L;
    }
    
    @Override
    public boolean hasPrevGoodThruUtcTimestamp() {
        return (this.bitField1_ & 0x200) != 0x0;
    }
    
    @Override
    public TimestampProto$Timestamp getPrevGoodThruUtcTimestamp() {
        return (this.prevGoodThruUtcTimestamp_ == null) ? TimestampProto$Timestamp.getDefaultInstance() : this.prevGoodThruUtcTimestamp_;
    }
    
    final void setPrevGoodThruUtcTimestamp(final TimestampProto$Timestamp prevGoodThruUtcTimestamp_) {
        prevGoodThruUtcTimestamp_.getClass();
        this.prevGoodThruUtcTimestamp_ = prevGoodThruUtcTimestamp_;
        this.bitField1_ |= 0x200;
    }
    
    final void mergePrevGoodThruUtcTimestamp(final TimestampProto$Timestamp prevGoodThruUtcTimestamp_) {
        prevGoodThruUtcTimestamp_.getClass();
        if (this.prevGoodThruUtcTimestamp_ != null && this.prevGoodThruUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
            this.prevGoodThruUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(this.prevGoodThruUtcTimestamp_).mergeFrom(prevGoodThruUtcTimestamp_).buildPartial();
        }
        else {
            this.prevGoodThruUtcTimestamp_ = prevGoodThruUtcTimestamp_;
        }
        this.bitField1_ |= 0x200;
    }
    
    final void clearPrevGoodThruUtcTimestamp() {
        this.prevGoodThruUtcTimestamp_ = null;
        this.bitField1_ &= 0xFFFFFDFF;
    }
    
    @Override
    @Deprecated
    public boolean hasGoodThruUtcTime() {
        return (this.bitField1_ & 0x400) != 0x0;
    }
    
    @Override
    @Deprecated
    public long getGoodThruUtcTime() {
        return this.goodThruUtcTime_;
    }
    
    final void setGoodThruUtcTime(final long goodThruUtcTime_) {
        this.bitField1_ |= 0x400;
        this.goodThruUtcTime_ = goodThruUtcTime_;
    }
    
    final void clearGoodThruUtcTime() {
        this.bitField1_ &= 0xFFFFFBFF;
        this.goodThruUtcTime_ = 0L;
    }
    
    @Override
    public boolean hasGoodThruUtcTimestamp() {
        return (this.bitField1_ & 0x800) != 0x0;
    }
    
    @Override
    public TimestampProto$Timestamp getGoodThruUtcTimestamp() {
        return (this.goodThruUtcTimestamp_ == null) ? TimestampProto$Timestamp.getDefaultInstance() : this.goodThruUtcTimestamp_;
    }
    
    final void setGoodThruUtcTimestamp(final TimestampProto$Timestamp goodThruUtcTimestamp_) {
        goodThruUtcTimestamp_.getClass();
        this.goodThruUtcTimestamp_ = goodThruUtcTimestamp_;
        this.bitField1_ |= 0x800;
    }
    
    final void mergeGoodThruUtcTimestamp(final TimestampProto$Timestamp goodThruUtcTimestamp_) {
        goodThruUtcTimestamp_.getClass();
        if (this.goodThruUtcTimestamp_ != null && this.goodThruUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
            this.goodThruUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(this.goodThruUtcTimestamp_).mergeFrom(goodThruUtcTimestamp_).buildPartial();
        }
        else {
            this.goodThruUtcTimestamp_ = goodThruUtcTimestamp_;
        }
        this.bitField1_ |= 0x800;
    }
    
    final void clearGoodThruUtcTimestamp() {
        this.goodThruUtcTimestamp_ = null;
        this.bitField1_ &= 0xFFFFF7FF;
    }
    
    @Override
    public boolean hasIsAggressive() {
        return (this.bitField1_ & 0x1000) != 0x0;
    }
    
    @Override
    public boolean getIsAggressive() {
        return this.isAggressive_;
    }
    
    final void setIsAggressive(final boolean isAggressive_) {
        this.bitField1_ |= 0x1000;
        this.isAggressive_ = isAggressive_;
    }
    
    final void clearIsAggressive() {
        this.bitField1_ &= 0xFFFFEFFF;
        this.isAggressive_ = false;
    }
    
    @Override
    public boolean hasClientRegulatoryAlgorithmId() {
        return (this.bitField1_ & 0x2000) != 0x0;
    }
    
    @Override
    public int getClientRegulatoryAlgorithmId() {
        return this.clientRegulatoryAlgorithmId_;
    }
    
    final void setClientRegulatoryAlgorithmId(final int clientRegulatoryAlgorithmId_) {
        this.bitField1_ |= 0x2000;
        this.clientRegulatoryAlgorithmId_ = clientRegulatoryAlgorithmId_;
    }
    
    final void clearClientRegulatoryAlgorithmId() {
        this.bitField1_ &= 0xFFFFDFFF;
        this.clientRegulatoryAlgorithmId_ = 0;
    }
    
    @Override
    public boolean hasEffectiveRegulatoryAlgorithmId() {
        return (this.bitField1_ & 0x4000) != 0x0;
    }
    
    @Override
    public int getEffectiveRegulatoryAlgorithmId() {
        return this.effectiveRegulatoryAlgorithmId_;
    }
    
    final void setEffectiveRegulatoryAlgorithmId(final int effectiveRegulatoryAlgorithmId_) {
        this.bitField1_ |= 0x4000;
        this.effectiveRegulatoryAlgorithmId_ = effectiveRegulatoryAlgorithmId_;
    }
    
    final void clearEffectiveRegulatoryAlgorithmId() {
        this.bitField1_ &= 0xFFFFBFFF;
        this.effectiveRegulatoryAlgorithmId_ = 0;
    }
    
    @Override
    public boolean hasMifidAlgorithmId() {
        return (this.bitField1_ & 0x8000) != 0x0;
    }
    
    @Override
    public String getMifidAlgorithmId() {
        return this.mifidAlgorithmId_;
    }
    
    @Override
    public ByteString getMifidAlgorithmIdBytes() {
        return ByteString.copyFromUtf8(this.mifidAlgorithmId_);
    }
    
    final void setMifidAlgorithmId(final String mifidAlgorithmId_) {
        mifidAlgorithmId_.getClass();
        this.bitField1_ |= 0x8000;
        this.mifidAlgorithmId_ = mifidAlgorithmId_;
    }
    
    final void clearMifidAlgorithmId() {
        this.bitField1_ &= 0xFFFF7FFF;
        this.mifidAlgorithmId_ = getDefaultInstance().getMifidAlgorithmId();
    }
    
    final void setMifidAlgorithmIdBytes(final ByteString byteString) {
        this.mifidAlgorithmId_ = byteString.toStringUtf8();
        this.bitField1_ |= 0x8000;
    }
    
    @Override
    public boolean hasMifidAlgorithmIdType() {
        return (this.bitField1_ & 0x10000) != 0x0;
    }
    
    @Override
    public int getMifidAlgorithmIdType() {
        return this.mifidAlgorithmIdType_;
    }
    
    final void setMifidAlgorithmIdType(final int mifidAlgorithmIdType_) {
        this.bitField1_ |= 0x10000;
        this.mifidAlgorithmIdType_ = mifidAlgorithmIdType_;
    }
    
    final void clearMifidAlgorithmIdType() {
        this.bitField1_ &= 0xFFFEFFFF;
        this.mifidAlgorithmIdType_ = 0;
    }
    
    @Override
    public boolean hasMifidAppliedAlgorithmId() {
        return (this.bitField1_ & 0x20000) != 0x0;
    }
    
    @Override
    public String getMifidAppliedAlgorithmId() {
        return this.mifidAppliedAlgorithmId_;
    }
    
    @Override
    public ByteString getMifidAppliedAlgorithmIdBytes() {
        return ByteString.copyFromUtf8(this.mifidAppliedAlgorithmId_);
    }
    
    final void setMifidAppliedAlgorithmId(final String mifidAppliedAlgorithmId_) {
        mifidAppliedAlgorithmId_.getClass();
        this.bitField1_ |= 0x20000;
        this.mifidAppliedAlgorithmId_ = mifidAppliedAlgorithmId_;
    }
    
    final void clearMifidAppliedAlgorithmId() {
        this.bitField1_ &= 0xFFFDFFFF;
        this.mifidAppliedAlgorithmId_ = getDefaultInstance().getMifidAppliedAlgorithmId();
    }
    
    final void setMifidAppliedAlgorithmIdBytes(final ByteString byteString) {
        this.mifidAppliedAlgorithmId_ = byteString.toStringUtf8();
        this.bitField1_ |= 0x20000;
    }
    
    @Override
    public boolean hasMifidAppliedAlgorithmIdType() {
        return (this.bitField1_ & 0x40000) != 0x0;
    }
    
    @Override
    public int getMifidAppliedAlgorithmIdType() {
        return this.mifidAppliedAlgorithmIdType_;
    }
    
    final void setMifidAppliedAlgorithmIdType(final int mifidAppliedAlgorithmIdType_) {
        this.bitField1_ |= 0x40000;
        this.mifidAppliedAlgorithmIdType_ = mifidAppliedAlgorithmIdType_;
    }
    
    final void clearMifidAppliedAlgorithmIdType() {
        this.bitField1_ &= 0xFFFBFFFF;
        this.mifidAppliedAlgorithmIdType_ = 0;
    }
    
    @Override
    public boolean hasMifidExecutionDecision() {
        return (this.bitField1_ & 0x80000) != 0x0;
    }
    
    @Override
    public String getMifidExecutionDecision() {
        return this.mifidExecutionDecision_;
    }
    
    @Override
    public ByteString getMifidExecutionDecisionBytes() {
        return ByteString.copyFromUtf8(this.mifidExecutionDecision_);
    }
    
    final void setMifidExecutionDecision(final String mifidExecutionDecision_) {
        mifidExecutionDecision_.getClass();
        this.bitField1_ |= 0x80000;
        this.mifidExecutionDecision_ = mifidExecutionDecision_;
    }
    
    final void clearMifidExecutionDecision() {
        this.bitField1_ &= 0xFFF7FFFF;
        this.mifidExecutionDecision_ = getDefaultInstance().getMifidExecutionDecision();
    }
    
    final void setMifidExecutionDecisionBytes(final ByteString byteString) {
        this.mifidExecutionDecision_ = byteString.toStringUtf8();
        this.bitField1_ |= 0x80000;
    }
    
    @Override
    public boolean hasOpenCloseEffect() {
        return (this.bitField1_ & 0x100000) != 0x0;
    }
    
    @Override
    public int getOpenCloseEffect() {
        return this.openCloseEffect_;
    }
    
    final void setOpenCloseEffect(final int openCloseEffect_) {
        this.bitField1_ |= 0x100000;
        this.openCloseEffect_ = openCloseEffect_;
    }
    
    final void clearOpenCloseEffect() {
        this.bitField1_ &= 0xFFEFFFFF;
        this.openCloseEffect_ = 0;
    }
    
    @Override
    public boolean hasSpeculationType() {
        return (this.bitField1_ & 0x200000) != 0x0;
    }
    
    @Override
    public int getSpeculationType() {
        return this.speculationType_;
    }
    
    final void setSpeculationType(final int speculationType_) {
        this.bitField1_ |= 0x200000;
        this.speculationType_ = speculationType_;
    }
    
    final void clearSpeculationType() {
        this.bitField1_ &= 0xFFDFFFFF;
        this.speculationType_ = 0;
    }
    
    @Override
    public boolean hasPrevDiscretionaryOffset() {
        return (this.bitField1_ & 0x400000) != 0x0;
    }
    
    @Override
    public int getPrevDiscretionaryOffset() {
        return this.prevDiscretionaryOffset_;
    }
    
    final void setPrevDiscretionaryOffset(final int prevDiscretionaryOffset_) {
        this.bitField1_ |= 0x400000;
        this.prevDiscretionaryOffset_ = prevDiscretionaryOffset_;
    }
    
    final void clearPrevDiscretionaryOffset() {
        this.bitField1_ &= 0xFFBFFFFF;
        this.prevDiscretionaryOffset_ = 0;
    }
    
    @Override
    public boolean hasDiscretionaryOffset() {
        return (this.bitField1_ & 0x800000) != 0x0;
    }
    
    @Override
    public int getDiscretionaryOffset() {
        return this.discretionaryOffset_;
    }
    
    final void setDiscretionaryOffset(final int discretionaryOffset_) {
        this.bitField1_ |= 0x800000;
        this.discretionaryOffset_ = discretionaryOffset_;
    }
    
    final void clearDiscretionaryOffset() {
        this.bitField1_ &= 0xFF7FFFFF;
        this.discretionaryOffset_ = 0;
    }
    
    @Override
    public boolean hasFillCommission() {
        return (this.bitField1_ & 0x1000000) != 0x0;
    }
    
    @Override
    public Order2$Commission getFillCommission() {
        return (this.fillCommission_ == null) ? Order2$Commission.getDefaultInstance() : this.fillCommission_;
    }
    
    final void setFillCommission(final Order2$Commission fillCommission_) {
        fillCommission_.getClass();
        this.fillCommission_ = fillCommission_;
        this.bitField1_ |= 0x1000000;
    }
    
    final void mergeFillCommission(final Order2$Commission fillCommission_) {
        fillCommission_.getClass();
        if (this.fillCommission_ != null && this.fillCommission_ != Order2$Commission.getDefaultInstance()) {
            this.fillCommission_ = Order2$Commission.newBuilder(this.fillCommission_).mergeFrom(fillCommission_).buildPartial();
        }
        else {
            this.fillCommission_ = fillCommission_;
        }
        this.bitField1_ |= 0x1000000;
    }
    
    final void clearFillCommission() {
        this.fillCommission_ = null;
        this.bitField1_ &= 0xFEFFFFFF;
    }
    
    @Override
    public boolean hasMifidInvestmentDecision() {
        return (this.bitField1_ & 0x2000000) != 0x0;
    }
    
    @Override
    public String getMifidInvestmentDecision() {
        return this.mifidInvestmentDecision_;
    }
    
    @Override
    public ByteString getMifidInvestmentDecisionBytes() {
        return ByteString.copyFromUtf8(this.mifidInvestmentDecision_);
    }
    
    final void setMifidInvestmentDecision(final String mifidInvestmentDecision_) {
        mifidInvestmentDecision_.getClass();
        this.bitField1_ |= 0x2000000;
        this.mifidInvestmentDecision_ = mifidInvestmentDecision_;
    }
    
    final void clearMifidInvestmentDecision() {
        this.bitField1_ &= 0xFDFFFFFF;
        this.mifidInvestmentDecision_ = getDefaultInstance().getMifidInvestmentDecision();
    }
    
    final void setMifidInvestmentDecisionBytes(final ByteString byteString) {
        this.mifidInvestmentDecision_ = byteString.toStringUtf8();
        this.bitField1_ |= 0x2000000;
    }
    
    @Override
    public boolean hasMifidInvestmentDecisionIsAlgo() {
        return (this.bitField1_ & 0x4000000) != 0x0;
    }
    
    @Override
    public boolean getMifidInvestmentDecisionIsAlgo() {
        return this.mifidInvestmentDecisionIsAlgo_;
    }
    
    final void setMifidInvestmentDecisionIsAlgo(final boolean mifidInvestmentDecisionIsAlgo_) {
        this.bitField1_ |= 0x4000000;
        this.mifidInvestmentDecisionIsAlgo_ = mifidInvestmentDecisionIsAlgo_;
    }
    
    final void clearMifidInvestmentDecisionIsAlgo() {
        this.bitField1_ &= 0xFBFFFFFF;
        this.mifidInvestmentDecisionIsAlgo_ = false;
    }
    
    @Override
    public boolean hasExecutionSourceCode() {
        return (this.bitField1_ & 0x8000000) != 0x0;
    }
    
    @Override
    public String getExecutionSourceCode() {
        return this.executionSourceCode_;
    }
    
    @Override
    public ByteString getExecutionSourceCodeBytes() {
        return ByteString.copyFromUtf8(this.executionSourceCode_);
    }
    
    final void setExecutionSourceCode(final String executionSourceCode_) {
        executionSourceCode_.getClass();
        this.bitField1_ |= 0x8000000;
        this.executionSourceCode_ = executionSourceCode_;
    }
    
    final void clearExecutionSourceCode() {
        this.bitField1_ &= 0xF7FFFFFF;
        this.executionSourceCode_ = getDefaultInstance().getExecutionSourceCode();
    }
    
    final void setExecutionSourceCodeBytes(final ByteString byteString) {
        this.executionSourceCode_ = byteString.toStringUtf8();
        this.bitField1_ |= 0x8000000;
    }
    
    @Override
    public boolean hasIsAutomated() {
        return (this.bitField1_ & 0x10000000) != 0x0;
    }
    
    @Override
    public boolean getIsAutomated() {
        return this.isAutomated_;
    }
    
    final void setIsAutomated(final boolean isAutomated_) {
        this.bitField1_ |= 0x10000000;
        this.isAutomated_ = isAutomated_;
    }
    
    final void clearIsAutomated() {
        this.bitField1_ &= 0xEFFFFFFF;
        this.isAutomated_ = false;
    }
    
    @Override
    public boolean hasTradeMatchId() {
        return (this.bitField1_ & 0x20000000) != 0x0;
    }
    
    @Override
    public String getTradeMatchId() {
        return this.tradeMatchId_;
    }
    
    @Override
    public ByteString getTradeMatchIdBytes() {
        return ByteString.copyFromUtf8(this.tradeMatchId_);
    }
    
    final void setTradeMatchId(final String tradeMatchId_) {
        tradeMatchId_.getClass();
        this.bitField1_ |= 0x20000000;
        this.tradeMatchId_ = tradeMatchId_;
    }
    
    final void clearTradeMatchId() {
        this.bitField1_ &= 0xDFFFFFFF;
        this.tradeMatchId_ = getDefaultInstance().getTradeMatchId();
    }
    
    final void setTradeMatchIdBytes(final ByteString byteString) {
        this.tradeMatchId_ = byteString.toStringUtf8();
        this.bitField1_ |= 0x20000000;
    }
    
    @Override
    protected final Object dynamicMethod(final MethodToInvoke methodToInvoke, final Object o, final Object o2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new Order2$TransactionStatus();
            }
            case NEW_BUILDER: {
                return new Order2$TransactionStatus$Builder();
            }
            case BUILD_MESSAGE_INFO: {
                return newMessageInfo(Order2$TransactionStatus.DEFAULT_INSTANCE, "\u0001B\0\u0002\u0001BB\0\u0004\b\u0001\u150b\0\u0002\u1503\u0001\u0003\u1010\u0002\u0004\u1003\u0004\u0005\u1008\u0005\u0006\u1508\u0006\u0007\u100b\u0007\b\u1010\t\t\u041b\n\u100b\u000b\u000b\u100b\r\f\u1010\u000f\r\u1010\u0010\u000e\u1010\u0011\u000f\u1010\u0012\u0010\u100b\u0013\u0011\u100b\u0015\u0012\u100b\u0017\u0013\u100b\u0019\u0014\u100b\u001b\u0015\u1010\u001d\u0016\u100b\u001e\u0017\u100b\u001f\u0018\u001d\u0019\u001d\u001a\u100b \u001b\u100b!\u001c\u1010\"\u001d\u1010#\u001e\u100b$\u001f\u1008% \u1008&!\u1008'\"\u1010(#\u1010*$\u100b-%\u100b.&\u041b'\u1409\n(\u1509\u0003)\u1009)*\u1009++\u1008/,\u100b0-\u10081.\u100b2/\u100830\u100b41\u100b52\u100b63\u100b74\u1009\b5\u1009\f6\u1009\u000e7\u1009\u00148\u1009\u00169\u1009\u0018:\u1009\u001a;\u1009\u001c<\u14098=\u10089>\u1007:?\u1008;@\u1007,A\u1007<B\u1008=", new Object[] { "bitField0_", "bitField1_", "status_", "transId_", "transUtcTime_", "refTransId_", "origClOrderId_", "clOrderId_", "uint32FillQty_", "scaledFillPrice_", "trades_", Order2$Trade.class, "uint32PrevOrderQty_", "uint32OrderQty_", "scaledPrevLimitPrice_", "scaledLimitPrice_", "scaledPrevStopPrice_", "scaledStopPrice_", "uint32PrevVisibleQty_", "uint32VisibleQty_", "uint32PrevMinVisibleQty_", "uint32MinVisibleQty_", "uint32PrevFillQty_", "scaledPrevFillPrice_", "prevOrderType_", "orderType_", "prevExecInstructions_", "execInstructions_", "prevDuration_", "duration_", "prevGoodThruDate_", "goodThruDate_", "rejectCode_", "fillCounterparty_", "routeClOrderId_", "textMessage_", "prevGoodThruUtcTime_", "goodThruUtcTime_", "clientRegulatoryAlgorithmId_", "effectiveRegulatoryAlgorithmId_", "strategyLegFills_", Strategy2$StrategyLegFill.class, "syntheticHang_", "transUtcTimestamp_", "prevGoodThruUtcTimestamp_", "goodThruUtcTimestamp_", "mifidAlgorithmId_", "mifidAlgorithmIdType_", "mifidAppliedAlgorithmId_", "mifidAppliedAlgorithmIdType_", "mifidExecutionDecision_", "openCloseEffect_", "speculationType_", "prevDiscretionaryOffset_", "discretionaryOffset_", "fillQty_", "prevOrderQty_", "orderQty_", "prevVisibleQty_", "visibleQty_", "prevMinVisibleQty_", "minVisibleQty_", "prevFillQty_", "fillCommission_", "mifidInvestmentDecision_", "mifidInvestmentDecisionIsAlgo_", "executionSourceCode_", "isAggressive_", "isAutomated_", "tradeMatchId_" });
            }
            case GET_DEFAULT_INSTANCE: {
                return Order2$TransactionStatus.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                final Parser parser = Order2$TransactionStatus.PARSER;
                if (parser == null) {
                    synchronized (Order2$TransactionStatus.class) {
                        final Parser parser2 = Order2$TransactionStatus.PARSER;
                        if (parser2 == null) {
                            final Parser parser3 = new DefaultInstanceBasedParser(Order2$TransactionStatus.DEFAULT_INSTANCE);
                            Order2$TransactionStatus.PARSER = parser3;
                            return parser3;
                        }
                        return parser2;
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return this.memoizedIsInitialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                this.memoizedIsInitialized = (byte)((o == null) ? 0 : 1);
                return null;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }
    static {
        GeneratedMessageLite.registerDefaultInstance(Order2$TransactionStatus.class, DEFAULT_INSTANCE = new Order2$TransactionStatus());
    }
}
