package com.gartelix.webapi2;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.IntList;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class TradeRouting2$TradeSubscription extends GeneratedMessageLite<TradeRouting2$TradeSubscription, TradeRouting2$TradeSubscription$Builder> implements TradeRouting2$TradeSubscriptionOrBuilder {
    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    private int id_;
    public static final int SUBSCRIPTION_SCOPES_FIELD_NUMBER = 2;
    private IntList subscriptionScopes_;
    public static final int PUBLICATION_TYPE_FIELD_NUMBER = 3;
    private int publicationType_;
    public static final int ACCOUNT_ID_FIELD_NUMBER = 4;
    private int accountId_;
    public static final int SALES_SERIES_NUMBER_FIELD_NUMBER = 5;
    private String salesSeriesNumber_;
    public static final int BROKERAGE_ID_FIELD_NUMBER = 6;
    private int brokerageId_;
    public static final int SUBSCRIBE_FIELD_NUMBER = 7;
    private boolean subscribe_;
    public static final int LAST_ORDER_UPDATE_UTC_TIME_FIELD_NUMBER = 8;
    private long lastOrderUpdateUtcTime_;
    public static final int LAST_ORDER_UPDATE_UTC_TIMESTAMP_FIELD_NUMBER = 14;
    private TimestampProto$Timestamp lastOrderUpdateUtcTimestamp_;
    public static final int SKIP_ORDERS_SNAPSHOT_FIELD_NUMBER = 9;
    private boolean skipOrdersSnapshot_;
    public static final int CONFIRMED_POSITIONS_ONLY_FIELD_NUMBER = 10;
    private boolean confirmedPositionsOnly_;
    public static final int MATCHING_ALGORITHM_FIELD_NUMBER = 11;
    private int matchingAlgorithm_;
    public static final int MATCH_INTRADAY_FIRST_FIELD_NUMBER = 12;
    private boolean matchIntradayFirst_;
    public static final int HISTORICAL_MATCHING_ALGORITHM_FIELD_NUMBER = 13;
    private int historicalMatchingAlgorithm_;
    public static final int INCLUDE_CROSS_ORDERS_FIELD_NUMBER = 15;
    private boolean includeCrossOrders_;
    public static final int ORDER_SNAPSHOT_FILTER_FIELD_NUMBER = 16;
    private TradeRouting2$OrderSnapshotFilter orderSnapshotFilter_;

    private TradeRouting2$TradeSubscription() {
        this.subscriptionScopes_ = GeneratedMessageLite.emptyIntList();
        this.salesSeriesNumber_ = "";
    }

    public boolean hasId() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getId() {
        return this.id_;
    }

    final void setId(int value) {
        this.bitField0_ |= 1;
        this.id_ = value;
    }

    final void clearId() {
        this.bitField0_ &= -2;
        this.id_ = 0;
    }

    public List getSubscriptionScopesList() {
        return this.subscriptionScopes_;
    }

    public int getSubscriptionScopesCount() {
        return this.subscriptionScopes_.size();
    }

    public int getSubscriptionScopes(int index) {
        return this.subscriptionScopes_.getInt(index);
    }

    private void ensureSubscriptionScopesIsMutable() {
        IntList tmp = this.subscriptionScopes_;
        if (!tmp.isModifiable()) {
            this.subscriptionScopes_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    final void setSubscriptionScopes(int index, int value) {
        ensureSubscriptionScopesIsMutable();
        this.subscriptionScopes_.setInt(index, value);
    }

    final void addSubscriptionScopes(int value) {
        ensureSubscriptionScopesIsMutable();
        this.subscriptionScopes_.addInt(value);
    }

    final void addAllSubscriptionScopes(Iterable values) {
        ensureSubscriptionScopesIsMutable();
        AbstractMessageLite.addAll(values, this.subscriptionScopes_);
    }

    final void clearSubscriptionScopes() {
        this.subscriptionScopes_ = GeneratedMessageLite.emptyIntList();
    }

    public boolean hasPublicationType() {
        return (this.bitField0_ & 2) != 0;
    }

    public int getPublicationType() {
        return this.publicationType_;
    }

    final void setPublicationType(int value) {
        this.bitField0_ |= 2;
        this.publicationType_ = value;
    }

    final void clearPublicationType() {
        this.bitField0_ &= -3;
        this.publicationType_ = 0;
    }

    public boolean hasAccountId() {
        return (this.bitField0_ & 4) != 0;
    }

    public int getAccountId() {
        return this.accountId_;
    }

    final void setAccountId(int value) {
        this.bitField0_ |= 4;
        this.accountId_ = value;
    }

    final void clearAccountId() {
        this.bitField0_ &= -5;
        this.accountId_ = 0;
    }

    public boolean hasSalesSeriesNumber() {
        return (this.bitField0_ & 8) != 0;
    }

    public String getSalesSeriesNumber() {
        return this.salesSeriesNumber_;
    }

    public ByteString getSalesSeriesNumberBytes() {
        return ByteString.copyFromUtf8(this.salesSeriesNumber_);
    }

    final void setSalesSeriesNumber(String value) {
        value.getClass();
        this.bitField0_ |= 8;
        this.salesSeriesNumber_ = value;
    }

    final void clearSalesSeriesNumber() {
        this.bitField0_ &= -9;
        this.salesSeriesNumber_ = getDefaultInstance().getSalesSeriesNumber();
    }

    final void setSalesSeriesNumberBytes(ByteString value) {
        this.salesSeriesNumber_ = value.toStringUtf8();
        this.bitField0_ |= 8;
    }

    public boolean hasBrokerageId() {
        return (this.bitField0_ & 16) != 0;
    }

    public int getBrokerageId() {
        return this.brokerageId_;
    }

    final void setBrokerageId(int value) {
        this.bitField0_ |= 16;
        this.brokerageId_ = value;
    }

    final void clearBrokerageId() {
        this.bitField0_ &= -17;
        this.brokerageId_ = 0;
    }

    public boolean hasSubscribe() {
        return (this.bitField0_ & 32) != 0;
    }

    public boolean getSubscribe() {
        return this.subscribe_;
    }

    final void setSubscribe(boolean value) {
        this.bitField0_ |= 32;
        this.subscribe_ = value;
    }

    final void clearSubscribe() {
        this.bitField0_ &= -33;
        this.subscribe_ = false;
    }

    @Deprecated
    public boolean hasLastOrderUpdateUtcTime() {
        return (this.bitField0_ & 64) != 0;
    }

    @Deprecated
    public long getLastOrderUpdateUtcTime() {
        return this.lastOrderUpdateUtcTime_;
    }

    final void setLastOrderUpdateUtcTime(long value) {
        this.bitField0_ |= 64;
        this.lastOrderUpdateUtcTime_ = value;
    }

    final void clearLastOrderUpdateUtcTime() {
        this.bitField0_ &= -65;
        this.lastOrderUpdateUtcTime_ = 0;
    }

    public boolean hasLastOrderUpdateUtcTimestamp() {
        return (this.bitField0_ & 128) != 0;
    }

    public TimestampProto$Timestamp getLastOrderUpdateUtcTimestamp() {
        TimestampProto$Timestamp timestamp = this.lastOrderUpdateUtcTimestamp_;
        return timestamp == null ? TimestampProto$Timestamp.getDefaultInstance() : timestamp;
    }

    final void setLastOrderUpdateUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        this.lastOrderUpdateUtcTimestamp_ = value;
        this.bitField0_ |= 128;
    }

    final void mergeLastOrderUpdateUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        TimestampProto$Timestamp timestamp = this.lastOrderUpdateUtcTimestamp_;
        if (timestamp != null && timestamp != TimestampProto$Timestamp.getDefaultInstance()) {
            this.lastOrderUpdateUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(this.lastOrderUpdateUtcTimestamp_).mergeFrom(value).buildPartial();
        } else {
            this.lastOrderUpdateUtcTimestamp_ = value;
        }
        this.bitField0_ |= 128;
    }

    final void clearLastOrderUpdateUtcTimestamp() {
        this.lastOrderUpdateUtcTimestamp_ = null;
        this.bitField0_ &= -129;
    }

    public boolean hasSkipOrdersSnapshot() {
        return (this.bitField0_ & 256) != 0;
    }

    public boolean getSkipOrdersSnapshot() {
        return this.skipOrdersSnapshot_;
    }

    final void setSkipOrdersSnapshot(boolean value) {
        this.bitField0_ |= 256;
        this.skipOrdersSnapshot_ = value;
    }

    final void clearSkipOrdersSnapshot() {
        this.bitField0_ &= -257;
        this.skipOrdersSnapshot_ = false;
    }

    public boolean hasConfirmedPositionsOnly() {
        return (this.bitField0_ & 512) != 0;
    }

    public boolean getConfirmedPositionsOnly() {
        return this.confirmedPositionsOnly_;
    }

    final void setConfirmedPositionsOnly(boolean value) {
        this.bitField0_ |= 512;
        this.confirmedPositionsOnly_ = value;
    }

    final void clearConfirmedPositionsOnly() {
        this.bitField0_ &= -513;
        this.confirmedPositionsOnly_ = false;
    }

    public boolean hasMatchingAlgorithm() {
        return (this.bitField0_ & 1024) != 0;
    }

    public int getMatchingAlgorithm() {
        return this.matchingAlgorithm_;
    }

    final void setMatchingAlgorithm(int value) {
        this.bitField0_ |= 1024;
        this.matchingAlgorithm_ = value;
    }

    final void clearMatchingAlgorithm() {
        this.bitField0_ &= -1025;
        this.matchingAlgorithm_ = 0;
    }

    public boolean hasMatchIntradayFirst() {
        return (this.bitField0_ & 2048) != 0;
    }

    public boolean getMatchIntradayFirst() {
        return this.matchIntradayFirst_;
    }

    final void setMatchIntradayFirst(boolean value) {
        this.bitField0_ |= 2048;
        this.matchIntradayFirst_ = value;
    }

    final void clearMatchIntradayFirst() {
        this.bitField0_ &= -2049;
        this.matchIntradayFirst_ = false;
    }

    public boolean hasHistoricalMatchingAlgorithm() {
        return (this.bitField0_ & 4096) != 0;
    }

    public int getHistoricalMatchingAlgorithm() {
        return this.historicalMatchingAlgorithm_;
    }

    final void setHistoricalMatchingAlgorithm(int value) {
        this.bitField0_ |= 4096;
        this.historicalMatchingAlgorithm_ = value;
    }

    final void clearHistoricalMatchingAlgorithm() {
        this.bitField0_ &= -4097;
        this.historicalMatchingAlgorithm_ = 0;
    }

    public boolean hasIncludeCrossOrders() {
        return (this.bitField0_ & 8192) != 0;
    }

    public boolean getIncludeCrossOrders() {
        return this.includeCrossOrders_;
    }

    final void setIncludeCrossOrders(boolean value) {
        this.bitField0_ |= 8192;
        this.includeCrossOrders_ = value;
    }

    final void clearIncludeCrossOrders() {
        this.bitField0_ &= -8193;
        this.includeCrossOrders_ = false;
    }

    public boolean hasOrderSnapshotFilter() {
        return (this.bitField0_ & 16384) != 0;
    }

    public TradeRouting2$OrderSnapshotFilter getOrderSnapshotFilter() {
        TradeRouting2$OrderSnapshotFilter filter = this.orderSnapshotFilter_;
        return filter == null ? TradeRouting2$OrderSnapshotFilter.getDefaultInstance() : filter;
    }

    final void setOrderSnapshotFilter(TradeRouting2$OrderSnapshotFilter value) {
        value.getClass();
        this.orderSnapshotFilter_ = value;
        this.bitField0_ |= 16384;
    }

    final void mergeOrderSnapshotFilter(TradeRouting2$OrderSnapshotFilter value) {
        value.getClass();
        TradeRouting2$OrderSnapshotFilter filter = this.orderSnapshotFilter_;
        if (filter != null && filter != TradeRouting2$OrderSnapshotFilter.getDefaultInstance()) {
            this.orderSnapshotFilter_ = TradeRouting2$OrderSnapshotFilter.newBuilder(this.orderSnapshotFilter_).mergeFrom(value).buildPartial();
        } else {
            this.orderSnapshotFilter_ = value;
        }
        this.bitField0_ |= 16384;
    }

    final void clearOrderSnapshotFilter() {
        this.orderSnapshotFilter_ = null;
        this.bitField0_ &= -16385;
    }

    public static TradeRouting2$TradeSubscription parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TradeRouting2$TradeSubscription parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TradeRouting2$TradeSubscription parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TradeRouting2$TradeSubscription parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TradeRouting2$TradeSubscription parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TradeRouting2$TradeSubscription parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TradeRouting2$TradeSubscription parseFrom(InputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TradeRouting2$TradeSubscription parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TradeRouting2$TradeSubscription parseDelimitedFrom(InputStream input) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TradeRouting2$TradeSubscription parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TradeRouting2$TradeSubscription parseFrom(CodedInputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TradeRouting2$TradeSubscription parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TradeRouting2$TradeSubscription$Builder newBuilder() {
        return (TradeRouting2$TradeSubscription$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static TradeRouting2$TradeSubscription$Builder newBuilder(TradeRouting2$TradeSubscription prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private byte memoizedIsInitialized = 2;
    static final TradeRouting2$TradeSubscription DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    static {
        TradeRouting2$TradeSubscription defaultInstance = new TradeRouting2$TradeSubscription();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(TradeRouting2$TradeSubscription.class, defaultInstance);
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TradeRouting2$TradeSubscription();
            case NEW_BUILDER:
                return new TradeRouting2$TradeSubscription$Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0010\u0000\u0001\u0001\u0010\u0010\u0000\u0001\u0002\u0001\u150b\u0000\u0002\u001d\u0003\u100b\u0001\u0004\u100b\u0002\u0005\u1008\u0003\u0006\u100b\u0004\u0007\u1507\u0005\b\u1010\u0006\t\u1007\b\n\u1007\t\u000b\u100b\n\f\u1007\u000b\r\u100b\f\u000e\u1009\u0007\u000f\u1007\r\u0010\u1009\u000e", new Object[]{"bitField0_", "id_", "subscriptionScopes_", "publicationType_", "accountId_", "salesSeriesNumber_", "brokerageId_", "subscribe_", "lastOrderUpdateUtcTime_", "skipOrdersSnapshot_", "confirmedPositionsOnly_", "matchingAlgorithm_", "matchIntradayFirst_", "historicalMatchingAlgorithm_", "lastOrderUpdateUtcTimestamp_", "includeCrossOrders_", "orderSnapshotFilter_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser tmp = PARSER;
                if (tmp == null) {
                    synchronized (TradeRouting2$TradeSubscription.class) {
                        tmp = PARSER;
                        if (tmp == null) {
                            tmp = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = tmp;
                        }
                    }
                }
                return tmp;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf(this.memoizedIsInitialized);
            case SET_MEMOIZED_IS_INITIALIZED:
                this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static TradeRouting2$TradeSubscription getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
