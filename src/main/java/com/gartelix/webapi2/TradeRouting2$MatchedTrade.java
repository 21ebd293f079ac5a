package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class TradeRouting2$MatchedTrade extends GeneratedMessageLite<TradeRouting2$MatchedTrade, TradeRouting2$MatchedTrade$Builder> implements TradeRouting2$MatchedTradeOrBuilder {
    private DecimalProto$Decimal qty_;
    private TimestampProto$Timestamp tradeUtcTimestamp_;
    private int bitField0_;
    public static final int UINT32_QTY_FIELD_NUMBER = 1;
    private int uint32Qty_;
    public static final int QTY_FIELD_NUMBER = 12;
    public static final int IS_SHORT_FIELD_NUMBER = 2;
    private boolean isShort_;
    public static final int PRICE_FIELD_NUMBER = 3;
    private double price_;
    public static final int TRADE_DATE_FIELD_NUMBER = 4;
    private long tradeDate_;
    public static final int STATEMENT_DATE_FIELD_NUMBER = 5;
    private long statementDate_;
    public static final int TRADE_UTC_TIME_FIELD_NUMBER = 6;
    private long tradeUtcTime_;
    public static final int TRADE_UTC_TIMESTAMP_FIELD_NUMBER = 8;
    public static final int IS_AGGREGATED_FIELD_NUMBER = 7;
    private boolean isAggregated_;
    public static final int IS_YESTERDAY_FIELD_NUMBER = 9;
    private boolean isYesterday_;
    public static final int IS_CLOSE_FIELD_NUMBER = 10;
    private boolean isClose_;
    public static final int SPECULATION_TYPE_FIELD_NUMBER = 11;
    private int speculationType_;
    private byte memoizedIsInitialized = 2;
    static final TradeRouting2$MatchedTrade DEFAULT_INSTANCE;
    private static volatile Parser<TradeRouting2$MatchedTrade> PARSER;

    private TradeRouting2$MatchedTrade() {
    }

    @Deprecated
    public boolean hasUint32Qty() {
        return (this.bitField0_ & 1) != 0;
    }

    @Deprecated
    public int getUint32Qty() {
        return this.uint32Qty_;
    }

    final void setUint32Qty(int value) {
        this.bitField0_ |= 1;
        this.uint32Qty_ = value;
    }

    final void clearUint32Qty() {
        this.bitField0_ &= -2;
        this.uint32Qty_ = 0;
    }

    public boolean hasQty() {
        return (this.bitField0_ & 2) != 0;
    }

    public DecimalProto$Decimal getQty() {
        return this.qty_ == null ? DecimalProto$Decimal.getDefaultInstance() : this.qty_;
    }

    final void setQty(DecimalProto$Decimal value) {
        value.getClass();
        this.qty_ = value;
        this.bitField0_ |= 2;
    }

    final void mergeQty(DecimalProto$Decimal value) {
        value.getClass();
        if (this.qty_ != null && this.qty_ != DecimalProto$Decimal.getDefaultInstance()) {
            this.qty_ = DecimalProto$Decimal.newBuilder(this.qty_).mergeFrom(value).buildPartial();
        } else {
            this.qty_ = value;
        }

        this.bitField0_ |= 2;
    }

    final void clearQty() {
        this.qty_ = null;
        this.bitField0_ &= -3;
    }

    public boolean hasIsShort() {
        return (this.bitField0_ & 4) != 0;
    }

    public boolean getIsShort() {
        return this.isShort_;
    }

    final void setIsShort(boolean value) {
        this.bitField0_ |= 4;
        this.isShort_ = value;
    }

    final void clearIsShort() {
        this.bitField0_ &= -5;
        this.isShort_ = false;
    }

    public boolean hasPrice() {
        return (this.bitField0_ & 8) != 0;
    }

    public double getPrice() {
        return this.price_;
    }

    final void setPrice(double value) {
        this.bitField0_ |= 8;
        this.price_ = value;
    }

    final void clearPrice() {
        this.bitField0_ &= -9;
        this.price_ = 0.0D;
    }

    public boolean hasTradeDate() {
        return (this.bitField0_ & 16) != 0;
    }

    public long getTradeDate() {
        return this.tradeDate_;
    }

    final void setTradeDate(long value) {
        this.bitField0_ |= 16;
        this.tradeDate_ = value;
    }

    final void clearTradeDate() {
        this.bitField0_ &= -17;
        this.tradeDate_ = 0L;
    }

    public boolean hasStatementDate() {
        return (this.bitField0_ & 32) != 0;
    }

    public long getStatementDate() {
        return this.statementDate_;
    }

    final void setStatementDate(long value) {
        this.bitField0_ |= 32;
        this.statementDate_ = value;
    }

    final void clearStatementDate() {
        this.bitField0_ &= -33;
        this.statementDate_ = 0L;
    }

    @Deprecated
    public boolean hasTradeUtcTime() {
        return (this.bitField0_ & 64) != 0;
    }

    @Deprecated
    public long getTradeUtcTime() {
        return this.tradeUtcTime_;
    }

    final void setTradeUtcTime(long value) {
        this.bitField0_ |= 64;
        this.tradeUtcTime_ = value;
    }

    final void clearTradeUtcTime() {
        this.bitField0_ &= -65;
        this.tradeUtcTime_ = 0L;
    }

    public boolean hasTradeUtcTimestamp() {
        return (this.bitField0_ & 128) != 0;
    }

    public TimestampProto$Timestamp getTradeUtcTimestamp() {
        return this.tradeUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : this.tradeUtcTimestamp_;
    }

    final void setTradeUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        this.tradeUtcTimestamp_ = value;
        this.bitField0_ |= 128;
    }

    final void mergeTradeUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        if (this.tradeUtcTimestamp_ != null && this.tradeUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
            this.tradeUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(this.tradeUtcTimestamp_).mergeFrom(value).buildPartial();
        } else {
            this.tradeUtcTimestamp_ = value;
        }

        this.bitField0_ |= 128;
    }

    final void clearTradeUtcTimestamp() {
        this.tradeUtcTimestamp_ = null;
        this.bitField0_ &= -129;
    }

    public boolean hasIsAggregated() {
        return (this.bitField0_ & 256) != 0;
    }

    public boolean getIsAggregated() {
        return this.isAggregated_;
    }

    final void setIsAggregated(boolean value) {
        this.bitField0_ |= 256;
        this.isAggregated_ = value;
    }

    final void clearIsAggregated() {
        this.bitField0_ &= -257;
        this.isAggregated_ = false;
    }

    public boolean hasIsYesterday() {
        return (this.bitField0_ & 512) != 0;
    }

    public boolean getIsYesterday() {
        return this.isYesterday_;
    }

    final void setIsYesterday(boolean value) {
        this.bitField0_ |= 512;
        this.isYesterday_ = value;
    }

    final void clearIsYesterday() {
        this.bitField0_ &= -513;
        this.isYesterday_ = false;
    }

    public boolean hasIsClose() {
        return (this.bitField0_ & 1024) != 0;
    }

    public boolean getIsClose() {
        return this.isClose_;
    }

    final void setIsClose(boolean value) {
        this.bitField0_ |= 1024;
        this.isClose_ = value;
    }

    final void clearIsClose() {
        this.bitField0_ &= -1025;
        this.isClose_ = false;
    }

    public boolean hasSpeculationType() {
        return (this.bitField0_ & 2048) != 0;
    }

    public int getSpeculationType() {
        return this.speculationType_;
    }

    final void setSpeculationType(int value) {
        this.bitField0_ |= 2048;
        this.speculationType_ = value;
    }

    final void clearSpeculationType() {
        this.bitField0_ &= -2049;
        this.speculationType_ = 0;
    }

    public static TradeRouting2$MatchedTrade parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TradeRouting2$MatchedTrade parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TradeRouting2$MatchedTrade parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TradeRouting2$MatchedTrade parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TradeRouting2$MatchedTrade parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TradeRouting2$MatchedTrade parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TradeRouting2$MatchedTrade parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TradeRouting2$MatchedTrade parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TradeRouting2$MatchedTrade parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TradeRouting2$MatchedTrade parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TradeRouting2$MatchedTrade parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TradeRouting2$MatchedTrade parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TradeRouting2$MatchedTrade$Builder newBuilder() {
        return (TradeRouting2$MatchedTrade$Builder)DEFAULT_INSTANCE.createBuilder();
    }

    public static TradeRouting2$MatchedTrade$Builder newBuilder(TradeRouting2$MatchedTrade prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch(method) {
        case NEW_MUTABLE_INSTANCE:
            return new TradeRouting2$MatchedTrade();
        case NEW_BUILDER:
            return new TradeRouting2$MatchedTrade$Builder();
        case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"bitField0_", "uint32Qty_", "isShort_", "price_", "tradeDate_", "statementDate_", "tradeUtcTime_", "isAggregated_", "tradeUtcTimestamp_", "isYesterday_", "isClose_", "speculationType_", "qty_"};
            return newMessageInfo(DEFAULT_INSTANCE, "\u0001\f\u0000\u0001\u0001\f\f\u0000\u0000\u0004\u0001\u100b\u0000\u0002\u1007\u0002\u0003\u1500\u0003\u0004\u1510\u0004\u0005\u1510\u0005\u0006\u1010\u0006\u0007\u1507\b\b\u1009\u0007\t\u1007\t\n\u1007\n\u000b\u100b\u000b\f\u1009\u0001", objects);
        case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
        case GET_PARSER:
            Parser<TradeRouting2$MatchedTrade> parser = PARSER;
            if (parser == null) {
                synchronized(TradeRouting2$MatchedTrade.class) {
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
            this.memoizedIsInitialized = (byte)(arg0 == null ? 0 : 1);
            return null;
        default:
            throw new UnsupportedOperationException();
        }
    }

    public static TradeRouting2$MatchedTrade getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<TradeRouting2$MatchedTrade> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        DEFAULT_INSTANCE = new TradeRouting2$MatchedTrade();
        GeneratedMessageLite.registerDefaultInstance(TradeRouting2$MatchedTrade.class, DEFAULT_INSTANCE);
    }
}
