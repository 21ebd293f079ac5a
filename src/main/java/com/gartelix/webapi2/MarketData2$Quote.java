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

public final class MarketData2$Quote
extends GeneratedMessageLite
implements MarketData2$QuoteOrBuilder {
    private int bitField0_;
    public static final int TYPE_FIELD_NUMBER = 1;
    private int type_;
    public static final int QUOTE_UTC_TIME_FIELD_NUMBER = 2;
    private long quoteUtcTime_;
    public static final int SCALED_PRICE_FIELD_NUMBER = 3;
    private int scaledPrice_;
    public static final int SCALED_SOURCE_PRICE_FIELD_NUMBER = 8;
    private int scaledSourcePrice_;
    public static final int PRICE_YIELD_FIELD_NUMBER = 6;
    private double priceYield_;
    public static final int SCALED_VOLUME_FIELD_NUMBER = 4;
    private long scaledVolume_;
    public static final int INDICATORS_FIELD_NUMBER = 5;
    private IntList indicators_;
    public static final int SALES_CONDITION_FIELD_NUMBER = 7;
    private int salesCondition_;
    public static final int TRADE_ATTRIBUTES_FIELD_NUMBER = 9;
    private MarketData2$TradeAttributes tradeAttributes_;

    private MarketData2$Quote() {
        this.indicators_ = emptyIntList();
    }

    @Override
    public boolean hasType() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public int getType() {
        return this.type_;
    }

    final void setType(int n) {
        MarketData2$Quote quote = this;
        quote.bitField0_ |= 1;
        quote.type_ = n;
    }

    final void clearType() {
        MarketData2$Quote quote = this;
        quote.bitField0_ &= -2;
        quote.type_ = 0;
    }

    @Override
    public boolean hasQuoteUtcTime() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public long getQuoteUtcTime() {
        return this.quoteUtcTime_;
    }

    final void setQuoteUtcTime(long l) {
        MarketData2$Quote quote = this;
        quote.bitField0_ |= 2;
        quote.quoteUtcTime_ = l;
    }

    final void clearQuoteUtcTime() {
        MarketData2$Quote quote = this;
        quote.bitField0_ &= -3;
        quote.quoteUtcTime_ = 0L;
    }

    @Override
    public boolean hasScaledPrice() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override
    public int getScaledPrice() {
        return this.scaledPrice_;
    }

    final void setScaledPrice(int n) {
        MarketData2$Quote quote = this;
        quote.bitField0_ |= 4;
        quote.scaledPrice_ = n;
    }

    final void clearScaledPrice() {
        MarketData2$Quote quote = this;
        quote.bitField0_ &= -5;
        quote.scaledPrice_ = 0;
    }

    @Override
    public boolean hasScaledSourcePrice() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override
    public int getScaledSourcePrice() {
        return this.scaledSourcePrice_;
    }

    final void setScaledSourcePrice(int n) {
        MarketData2$Quote quote = this;
        quote.bitField0_ |= 8;
        quote.scaledSourcePrice_ = n;
    }

    final void clearScaledSourcePrice() {
        MarketData2$Quote quote = this;
        quote.bitField0_ &= -9;
        quote.scaledSourcePrice_ = 0;
    }

    @Override
    public boolean hasPriceYield() {
        return (this.bitField0_ & 0x10) != 0;
    }

    @Override
    public double getPriceYield() {
        return this.priceYield_;
    }

    final void setPriceYield(double d) {
        MarketData2$Quote quote = this;
        quote.bitField0_ |= 0x10;
        quote.priceYield_ = d;
    }

    final void clearPriceYield() {
        MarketData2$Quote quote = this;
        quote.bitField0_ &= 0xFFFFFFEF;
        quote.priceYield_ = 0.0;
    }

    @Override
    public boolean hasScaledVolume() {
        return (this.bitField0_ & 0x20) != 0;
    }

    @Override
    public long getScaledVolume() {
        return this.scaledVolume_;
    }

    final void setScaledVolume(long l) {
        MarketData2$Quote quote = this;
        quote.bitField0_ |= 0x20;
        quote.scaledVolume_ = l;
    }

    final void clearScaledVolume() {
        MarketData2$Quote quote = this;
        quote.bitField0_ &= 0xFFFFFFDF;
        quote.scaledVolume_ = 0L;
    }

    @Override
    public List getIndicatorsList() {
        return this.indicators_;
    }

    @Override
    public int getIndicatorsCount() {
        return this.indicators_.size();
    }

    @Override
    public int getIndicators(int n) {
        return this.indicators_.getInt(n);
    }

    private void ensureIndicatorsIsMutable() {
        IntList intList = this.indicators_;
        if (!intList.isModifiable()) {
            this.indicators_ = GeneratedMessageLite.mutableCopy(intList);
        }
    }

    final void setIndicators(int n, int n2) {
        this.ensureIndicatorsIsMutable();
        this.indicators_.setInt(n, n2);
    }

    final void addIndicators(int n) {
        this.ensureIndicatorsIsMutable();
        this.indicators_.addInt(n);
    }

    final void addAllIndicators(Iterable iterable) {
        this.ensureIndicatorsIsMutable();
        AbstractMessageLite.addAll(iterable, this.indicators_);
    }

    final void clearIndicators() {
        this.indicators_ = emptyIntList();
    }

    @Override
    public boolean hasSalesCondition() {
        return (this.bitField0_ & 0x40) != 0;
    }

    @Override
    public int getSalesCondition() {
        return this.salesCondition_;
    }

    final void setSalesCondition(int n) {
        MarketData2$Quote quote = this;
        quote.bitField0_ |= 0x40;
        quote.salesCondition_ = n;
    }

    final void clearSalesCondition() {
        MarketData2$Quote quote = this;
        quote.bitField0_ &= 0xFFFFFFBF;
        quote.salesCondition_ = 0;
    }

    @Override
    public boolean hasTradeAttributes() {
        return (this.bitField0_ & 0x80) != 0;
    }

    @Override
    public MarketData2$TradeAttributes getTradeAttributes() {
        MarketData2$TradeAttributes tradeAttributes = this.tradeAttributes_ == null ? MarketData2$TradeAttributes.getDefaultInstance() : this.tradeAttributes_;
        return tradeAttributes;
    }

    final void setTradeAttributes(MarketData2$TradeAttributes tradeAttributes) {
        tradeAttributes.getClass();
        this.tradeAttributes_ = tradeAttributes;
        MarketData2$Quote quote = this;
        quote.bitField0_ |= 0x80;
    }

    final void mergeTradeAttributes(MarketData2$TradeAttributes tradeAttributes) {
        tradeAttributes.getClass();
        this.tradeAttributes_ = this.tradeAttributes_ != null && this.tradeAttributes_ != MarketData2$TradeAttributes.getDefaultInstance() ? MarketData2$TradeAttributes.newBuilder(this.tradeAttributes_).mergeFrom(tradeAttributes).buildPartial() : tradeAttributes;
        MarketData2$Quote quote = this;
        quote.bitField0_ |= 0x80;
    }

    final void clearTradeAttributes() {
        this.tradeAttributes_ = null;
        MarketData2$Quote quote = this;
        quote.bitField0_ &= 0xFFFFFF7F;
    }

    public static MarketData2$Quote parseFrom(ByteBuffer byteBuffer) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static MarketData2$Quote parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static MarketData2$Quote parseFrom(ByteString byteString) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static MarketData2$Quote parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static MarketData2$Quote parseFrom(byte[] bytes) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static MarketData2$Quote parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static MarketData2$Quote parseFrom(InputStream inputStream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static MarketData2$Quote parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static MarketData2$Quote parseDelimitedFrom(InputStream inputStream) throws java.io.IOException {
        return MarketData2$Quote.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static MarketData2$Quote parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return MarketData2$Quote.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static MarketData2$Quote parseFrom(CodedInputStream codedInputStream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static MarketData2$Quote parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static MarketData2$Quote$Builder newBuilder() {
        return (MarketData2$Quote$Builder)DEFAULT_INSTANCE.createBuilder();
    }

    public static MarketData2$Quote$Builder newBuilder(MarketData2$Quote quote) {
        return (MarketData2$Quote$Builder)DEFAULT_INSTANCE.createBuilder(quote);
    }

    private byte memoizedIsInitialized = 2;
    static final MarketData2$Quote DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new MarketData2$Quote();
            }
            case NEW_BUILDER: {
                return new MarketData2$Quote$Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{"bitField0_", "type_", "quoteUtcTime_", "scaledPrice_", "scaledVolume_", "indicators_", "priceYield_", "salesCondition_", "scaledSourcePrice_", "tradeAttributes_"};
                return MarketData2$Quote.newMessageInfo(DEFAULT_INSTANCE, "\u0001\t\u0000\u0001\u0001\t\t\u0000\u0001\u0002\u0001\u150b\u0000\u0002\u1010\u0001\u0003\u150f\u0002\u0004\u1003\u0005\u0005\u001d\u0006\u1000\u0004\u0007\u100b\u0006\b\u100f\u0003\t\u1009\u0007", objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (MarketData2$Quote.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return this.memoizedIsInitialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static MarketData2$Quote getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        MarketData2$Quote quote;
        DEFAULT_INSTANCE = quote = new MarketData2$Quote();
        GeneratedMessageLite.registerDefaultInstance(MarketData2$Quote.class, quote);
    }

}
