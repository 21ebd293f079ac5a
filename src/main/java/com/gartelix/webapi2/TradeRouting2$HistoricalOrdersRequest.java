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

public final class TradeRouting2$HistoricalOrdersRequest extends GeneratedMessageLite implements TradeRouting2$HistoricalOrdersRequestOrBuilder {
    private int bitField0_;
    public static final int FROM_DATE_FIELD_NUMBER = 1;
    private long fromDate_;
    public static final int TO_DATE_FIELD_NUMBER = 2;
    private long toDate_;
    public static final int ACCOUNT_IDS_FIELD_NUMBER = 3;
    private IntList accountIds_;
    public static final int INCLUDE_CROSS_ORDERS_FIELD_NUMBER = 4;
    private boolean includeCrossOrders_;
    public static final int ORDER_SNAPSHOT_FILTER_FIELD_NUMBER = 5;
    private TradeRouting2$OrderSnapshotFilter orderSnapshotFilter_;
    public static final int MAX_ORDER_STATUS_COUNT_FIELD_NUMBER = 6;
    private int maxOrderStatusCount_;
    public static final int MAX_TRANSACTION_STATUS_COUNT_FIELD_NUMBER = 7;
    private int maxTransactionStatusCount_;
    private byte memoizedIsInitialized = 2;
    static final TradeRouting2$HistoricalOrdersRequest DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    private TradeRouting2$HistoricalOrdersRequest() {
        this.accountIds_ = GeneratedMessageLite.emptyIntList();
    }

    @Override
    public boolean hasFromDate() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public long getFromDate() {
        return this.fromDate_;
    }

    final void setFromDate(long l) {
        this.bitField0_ = 1 | this.bitField0_;
        this.fromDate_ = l;
    }

    final void clearFromDate() {
        this.bitField0_ = -2 & this.bitField0_;
        this.fromDate_ = 0L;
    }

    @Override
    public boolean hasToDate() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public long getToDate() {
        return this.toDate_;
    }

    final void setToDate(long l) {
        this.bitField0_ = 2 | this.bitField0_;
        this.toDate_ = l;
    }

    final void clearToDate() {
        this.bitField0_ = -3 & this.bitField0_;
        this.toDate_ = 0L;
    }

    @Override
    public List getAccountIdsList() {
        return this.accountIds_;
    }

    @Override
    public int getAccountIdsCount() {
        return this.accountIds_.size();
    }

    @Override
    public int getAccountIds(int n) {
        return this.accountIds_.getInt(n);
    }

    private void ensureAccountIdsIsMutable() {
        IntList intList = this.accountIds_;
        if (!intList.isModifiable()) {
            this.accountIds_ = GeneratedMessageLite.mutableCopy(intList);
        }
    }

    final void setAccountIds(int n, int n2) {
        this.ensureAccountIdsIsMutable();
        this.accountIds_.setInt(n, n2);
    }

    final void addAccountIds(int n) {
        this.ensureAccountIdsIsMutable();
        this.accountIds_.addInt(n);
    }

    final void addAllAccountIds(Iterable iterable) {
        this.ensureAccountIdsIsMutable();
        AbstractMessageLite.addAll(iterable, this.accountIds_);
    }

    final void clearAccountIds() {
        this.accountIds_ = GeneratedMessageLite.emptyIntList();
    }

    @Override
    public boolean hasIncludeCrossOrders() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override
    public boolean getIncludeCrossOrders() {
        return this.includeCrossOrders_;
    }

    final void setIncludeCrossOrders(boolean bl) {
        this.bitField0_ = 4 | this.bitField0_;
        this.includeCrossOrders_ = bl;
    }

    final void clearIncludeCrossOrders() {
        this.bitField0_ = -5 & this.bitField0_;
        this.includeCrossOrders_ = false;
    }

    @Override
    public boolean hasOrderSnapshotFilter() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override
    public TradeRouting2$OrderSnapshotFilter getOrderSnapshotFilter() {
        TradeRouting2$OrderSnapshotFilter filter = this.orderSnapshotFilter_ == null ? TradeRouting2$OrderSnapshotFilter.getDefaultInstance() : this.orderSnapshotFilter_;
        return filter;
    }

    final void setOrderSnapshotFilter(TradeRouting2$OrderSnapshotFilter filter) {
        filter.getClass();
        this.orderSnapshotFilter_ = filter;
        this.bitField0_ = 8 | this.bitField0_;
    }

    final void mergeOrderSnapshotFilter(TradeRouting2$OrderSnapshotFilter filter) {
        filter.getClass();
        this.orderSnapshotFilter_ = this.orderSnapshotFilter_ == null || this.orderSnapshotFilter_ == TradeRouting2$OrderSnapshotFilter.getDefaultInstance() ? filter : TradeRouting2$OrderSnapshotFilter.newBuilder(this.orderSnapshotFilter_).mergeFrom(filter).buildPartial();
        this.bitField0_ = 8 | this.bitField0_;
    }

    final void clearOrderSnapshotFilter() {
        this.orderSnapshotFilter_ = null;
        this.bitField0_ = -9 & this.bitField0_;
    }

    @Override
    public boolean hasMaxOrderStatusCount() {
        return (this.bitField0_ & 0x10) != 0;
    }

    @Override
    public int getMaxOrderStatusCount() {
        return this.maxOrderStatusCount_;
    }

    final void setMaxOrderStatusCount(int n) {
        this.bitField0_ = 0x10 | this.bitField0_;
        this.maxOrderStatusCount_ = n;
    }

    final void clearMaxOrderStatusCount() {
        this.bitField0_ = -17 & this.bitField0_;
        this.maxOrderStatusCount_ = 0;
    }

    @Override
    public boolean hasMaxTransactionStatusCount() {
        return (this.bitField0_ & 0x20) != 0;
    }

    @Override
    public int getMaxTransactionStatusCount() {
        return this.maxTransactionStatusCount_;
    }

    final void setMaxTransactionStatusCount(int n) {
        this.bitField0_ = 0x20 | this.bitField0_;
        this.maxTransactionStatusCount_ = n;
    }

    final void clearMaxTransactionStatusCount() {
        this.bitField0_ = -33 & this.bitField0_;
        this.maxTransactionStatusCount_ = 0;
    }

    public static TradeRouting2$HistoricalOrdersRequest parseFrom(ByteBuffer byteBuffer) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static TradeRouting2$HistoricalOrdersRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static TradeRouting2$HistoricalOrdersRequest parseFrom(ByteString byteString) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static TradeRouting2$HistoricalOrdersRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static TradeRouting2$HistoricalOrdersRequest parseFrom(byte[] byArray) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byArray);
    }

    public static TradeRouting2$HistoricalOrdersRequest parseFrom(byte[] byArray, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byArray, extensionRegistryLite);
    }

    public static TradeRouting2$HistoricalOrdersRequest parseFrom(InputStream inputStream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static TradeRouting2$HistoricalOrdersRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static TradeRouting2$HistoricalOrdersRequest parseDelimitedFrom(InputStream inputStream) throws java.io.IOException {
        return TradeRouting2$HistoricalOrdersRequest.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static TradeRouting2$HistoricalOrdersRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return TradeRouting2$HistoricalOrdersRequest.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static TradeRouting2$HistoricalOrdersRequest parseFrom(CodedInputStream codedInputStream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static TradeRouting2$HistoricalOrdersRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static TradeRouting2$HistoricalOrdersRequest$Builder newBuilder() {
        return (TradeRouting2$HistoricalOrdersRequest$Builder)DEFAULT_INSTANCE.createBuilder();
    }

    public static TradeRouting2$HistoricalOrdersRequest$Builder newBuilder(TradeRouting2$HistoricalOrdersRequest prototype) {
        return (TradeRouting2$HistoricalOrdersRequest$Builder)DEFAULT_INSTANCE.createBuilder(prototype);
    }

    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object object, Object object2) {
        switch (methodToInvoke) {
            default: {
                throw new UnsupportedOperationException();
            }
            case NEW_MUTABLE_INSTANCE: {
                return new TradeRouting2$HistoricalOrdersRequest();
            }
            case NEW_BUILDER: {
                return new TradeRouting2$HistoricalOrdersRequest$Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objectArray = new Object[]{"bitField0_", "fromDate_", "toDate_", "accountIds_", "includeCrossOrders_", "orderSnapshotFilter_", "maxOrderStatusCount_", "maxTransactionStatusCount_"};
                String string = "\u0001\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0001\u0001\u0001\u1510\u0000\u0002\u1010\u0001\u0003!\u0004\u1007\u0002\u0005\u1009\u0003\u0006\u100b\u0004\u0007\u100b\u0005";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, string, objectArray);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (TradeRouting2$HistoricalOrdersRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                        return parser;
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return this.memoizedIsInitialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED: 
        }
        byte by = object == null ? (byte)0 : 1;
        this.memoizedIsInitialized = by;
        return null;
    }

    public static TradeRouting2$HistoricalOrdersRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        TradeRouting2$HistoricalOrdersRequest request = new TradeRouting2$HistoricalOrdersRequest();
        DEFAULT_INSTANCE = request;
        GeneratedMessageLite.registerDefaultInstance(TradeRouting2$HistoricalOrdersRequest.class, request);
    }
}
