package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Strategy2$StrategyTradingParameters extends GeneratedMessageLite<Strategy2$StrategyTradingParameters, Strategy2$StrategyTradingParameters$Builder> implements Strategy2$StrategyTradingParametersOrBuilder {
    private Strategy2$StrategyTradingParameters() {
        marketOrderParameters_ = emptyProtobufList();
        limitOrderParameters_ = emptyProtobufList();
        stopOrderParameters_ = emptyProtobufList();
        aggregationParameters_ = emptyProtobufList();
        legParameters_ = emptyProtobufList();
    }

    public static final int MARKET_ORDER_PARAMETERS_FIELD_NUMBER = 1;
    private ProtobufList marketOrderParameters_;

    @Override
    public List getMarketOrderParametersList() {
        return marketOrderParameters_;
    }

    public List getMarketOrderParametersOrBuilderList() {
        return marketOrderParameters_;
    }

    @Override
    public int getMarketOrderParametersCount() {
        return marketOrderParameters_.size();
    }

    @Override
    public Strategy2$StrategyMarketOrderParameters getMarketOrderParameters(int index) {
        return (Strategy2$StrategyMarketOrderParameters) marketOrderParameters_.get(index);
    }

    public Strategy2$StrategyMarketOrderParametersOrBuilder getMarketOrderParametersOrBuilder(int index) {
        return (Strategy2$StrategyMarketOrderParametersOrBuilder) marketOrderParameters_.get(index);
    }

    private void ensureMarketOrderParametersIsMutable() {
        ProtobufList tmp = marketOrderParameters_;
        if (!tmp.isModifiable()) {
            marketOrderParameters_ = mutableCopy(tmp);
        }
    }

    final void setMarketOrderParameters(int index, Strategy2$StrategyMarketOrderParameters value) {
        value.getClass();
        ensureMarketOrderParametersIsMutable();
        marketOrderParameters_.set(index, value);
    }

    final void addMarketOrderParameters(Strategy2$StrategyMarketOrderParameters value) {
        value.getClass();
        ensureMarketOrderParametersIsMutable();
        marketOrderParameters_.add(value);
    }

    final void addMarketOrderParameters(int index, Strategy2$StrategyMarketOrderParameters value) {
        value.getClass();
        ensureMarketOrderParametersIsMutable();
        marketOrderParameters_.add(index, value);
    }

    final void addAllMarketOrderParameters(Iterable values) {
        ensureMarketOrderParametersIsMutable();
        addAll(values, marketOrderParameters_);
    }

    final void clearMarketOrderParameters() {
        marketOrderParameters_ = emptyProtobufList();
    }

    final void removeMarketOrderParameters(int index) {
        ensureMarketOrderParametersIsMutable();
        marketOrderParameters_.remove(index);
    }

    public static final int LIMIT_ORDER_PARAMETERS_FIELD_NUMBER = 2;
    private ProtobufList limitOrderParameters_;

    @Override
    public List getLimitOrderParametersList() {
        return limitOrderParameters_;
    }

    public List getLimitOrderParametersOrBuilderList() {
        return limitOrderParameters_;
    }

    @Override
    public int getLimitOrderParametersCount() {
        return limitOrderParameters_.size();
    }

    @Override
    public Strategy2$StrategyLimitOrderParameters getLimitOrderParameters(int index) {
        return (Strategy2$StrategyLimitOrderParameters) limitOrderParameters_.get(index);
    }

    public Strategy2$StrategyLimitOrderParametersOrBuilder getLimitOrderParametersOrBuilder(int index) {
        return (Strategy2$StrategyLimitOrderParametersOrBuilder) limitOrderParameters_.get(index);
    }

    private void ensureLimitOrderParametersIsMutable() {
        ProtobufList tmp = limitOrderParameters_;
        if (!tmp.isModifiable()) {
            limitOrderParameters_ = mutableCopy(tmp);
        }
    }

    final void setLimitOrderParameters(int index, Strategy2$StrategyLimitOrderParameters value) {
        value.getClass();
        ensureLimitOrderParametersIsMutable();
        limitOrderParameters_.set(index, value);
    }

    final void addLimitOrderParameters(Strategy2$StrategyLimitOrderParameters value) {
        value.getClass();
        ensureLimitOrderParametersIsMutable();
        limitOrderParameters_.add(value);
    }

    final void addLimitOrderParameters(int index, Strategy2$StrategyLimitOrderParameters value) {
        value.getClass();
        ensureLimitOrderParametersIsMutable();
        limitOrderParameters_.add(index, value);
    }

    final void addAllLimitOrderParameters(Iterable values) {
        ensureLimitOrderParametersIsMutable();
        addAll(values, limitOrderParameters_);
    }

    final void clearLimitOrderParameters() {
        limitOrderParameters_ = emptyProtobufList();
    }

    final void removeLimitOrderParameters(int index) {
        ensureLimitOrderParametersIsMutable();
        limitOrderParameters_.remove(index);
    }

    public static final int STOP_ORDER_PARAMETERS_FIELD_NUMBER = 3;
    private ProtobufList stopOrderParameters_;

    @Override
    public List getStopOrderParametersList() {
        return stopOrderParameters_;
    }

    public List getStopOrderParametersOrBuilderList() {
        return stopOrderParameters_;
    }

    @Override
    public int getStopOrderParametersCount() {
        return stopOrderParameters_.size();
    }

    @Override
    public Strategy2$StrategyStopOrderParameters getStopOrderParameters(int index) {
        return (Strategy2$StrategyStopOrderParameters) stopOrderParameters_.get(index);
    }

    public Strategy2$StrategyStopOrderParametersOrBuilder getStopOrderParametersOrBuilder(int index) {
        return (Strategy2$StrategyStopOrderParametersOrBuilder) stopOrderParameters_.get(index);
    }

    private void ensureStopOrderParametersIsMutable() {
        ProtobufList tmp = stopOrderParameters_;
        if (!tmp.isModifiable()) {
            stopOrderParameters_ = mutableCopy(tmp);
        }
    }

    final void setStopOrderParameters(int index, Strategy2$StrategyStopOrderParameters value) {
        value.getClass();
        ensureStopOrderParametersIsMutable();
        stopOrderParameters_.set(index, value);
    }

    final void addStopOrderParameters(Strategy2$StrategyStopOrderParameters value) {
        value.getClass();
        ensureStopOrderParametersIsMutable();
        stopOrderParameters_.add(value);
    }

    final void addStopOrderParameters(int index, Strategy2$StrategyStopOrderParameters value) {
        value.getClass();
        ensureStopOrderParametersIsMutable();
        stopOrderParameters_.add(index, value);
    }

    final void addAllStopOrderParameters(Iterable values) {
        ensureStopOrderParametersIsMutable();
        addAll(values, stopOrderParameters_);
    }

    final void clearStopOrderParameters() {
        stopOrderParameters_ = emptyProtobufList();
    }

    final void removeStopOrderParameters(int index) {
        ensureStopOrderParametersIsMutable();
        stopOrderParameters_.remove(index);
    }

    public static final int AGGREGATION_PARAMETERS_FIELD_NUMBER = 4;
    private ProtobufList aggregationParameters_;

    @Override
    public List getAggregationParametersList() {
        return aggregationParameters_;
    }

    public List getAggregationParametersOrBuilderList() {
        return aggregationParameters_;
    }

    @Override
    public int getAggregationParametersCount() {
        return aggregationParameters_.size();
    }

    @Override
    public Strategy2$StrategyAggregationParameters getAggregationParameters(int index) {
        return (Strategy2$StrategyAggregationParameters) aggregationParameters_.get(index);
    }

    public Strategy2$StrategyAggregationParametersOrBuilder getAggregationParametersOrBuilder(int index) {
        return (Strategy2$StrategyAggregationParametersOrBuilder) aggregationParameters_.get(index);
    }

    private void ensureAggregationParametersIsMutable() {
        ProtobufList tmp = aggregationParameters_;
        if (!tmp.isModifiable()) {
            aggregationParameters_ = mutableCopy(tmp);
        }
    }

    final void setAggregationParameters(int index, Strategy2$StrategyAggregationParameters value) {
        value.getClass();
        ensureAggregationParametersIsMutable();
        aggregationParameters_.set(index, value);
    }

    final void addAggregationParameters(Strategy2$StrategyAggregationParameters value) {
        value.getClass();
        ensureAggregationParametersIsMutable();
        aggregationParameters_.add(value);
    }

    final void addAggregationParameters(int index, Strategy2$StrategyAggregationParameters value) {
        value.getClass();
        ensureAggregationParametersIsMutable();
        aggregationParameters_.add(index, value);
    }

    final void addAllAggregationParameters(Iterable values) {
        ensureAggregationParametersIsMutable();
        addAll(values, aggregationParameters_);
    }

    final void clearAggregationParameters() {
        aggregationParameters_ = emptyProtobufList();
    }

    final void removeAggregationParameters(int index) {
        ensureAggregationParametersIsMutable();
        aggregationParameters_.remove(index);
    }

    public static final int LEG_PARAMETERS_FIELD_NUMBER = 5;
    private ProtobufList legParameters_;

    @Override
    public List getLegParametersList() {
        return legParameters_;
    }

    public List getLegParametersOrBuilderList() {
        return legParameters_;
    }

    @Override
    public int getLegParametersCount() {
        return legParameters_.size();
    }

    @Override
    public Strategy2$StrategyOrderLegParameters getLegParameters(int index) {
        return (Strategy2$StrategyOrderLegParameters) legParameters_.get(index);
    }

    public Strategy2$StrategyOrderLegParametersOrBuilder getLegParametersOrBuilder(int index) {
        return (Strategy2$StrategyOrderLegParametersOrBuilder) legParameters_.get(index);
    }

    private void ensureLegParametersIsMutable() {
        ProtobufList tmp = legParameters_;
        if (!tmp.isModifiable()) {
            legParameters_ = mutableCopy(tmp);
        }
    }

    final void setLegParameters(int index, Strategy2$StrategyOrderLegParameters value) {
        value.getClass();
        ensureLegParametersIsMutable();
        legParameters_.set(index, value);
    }

    final void addLegParameters(Strategy2$StrategyOrderLegParameters value) {
        value.getClass();
        ensureLegParametersIsMutable();
        legParameters_.add(value);
    }

    final void addLegParameters(int index, Strategy2$StrategyOrderLegParameters value) {
        value.getClass();
        ensureLegParametersIsMutable();
        legParameters_.add(index, value);
    }

    final void addAllLegParameters(Iterable values) {
        ensureLegParametersIsMutable();
        addAll(values, legParameters_);
    }

    final void clearLegParameters() {
        legParameters_ = emptyProtobufList();
    }

    final void removeLegParameters(int index) {
        ensureLegParametersIsMutable();
        legParameters_.remove(index);
    }

    public static Strategy2$StrategyTradingParameters parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Strategy2$StrategyTradingParameters parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Strategy2$StrategyTradingParameters parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Strategy2$StrategyTradingParameters parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Strategy2$StrategyTradingParameters parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Strategy2$StrategyTradingParameters parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Strategy2$StrategyTradingParameters parseFrom(InputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Strategy2$StrategyTradingParameters parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Strategy2$StrategyTradingParameters parseDelimitedFrom(InputStream input) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Strategy2$StrategyTradingParameters parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Strategy2$StrategyTradingParameters parseFrom(CodedInputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Strategy2$StrategyTradingParameters parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Strategy2$StrategyTradingParameters$Builder newBuilder() {
        return (Strategy2$StrategyTradingParameters$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Strategy2$StrategyTradingParameters$Builder newBuilder(Strategy2$StrategyTradingParameters prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private byte memoizedIsInitialized = 2;

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Strategy2$StrategyTradingParameters();
            }
            case NEW_BUILDER: {
                return new Strategy2$StrategyTradingParameters$Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "marketOrderParameters_",
                        Strategy2$StrategyMarketOrderParameters.class,
                        "limitOrderParameters_",
                        Strategy2$StrategyLimitOrderParameters.class,
                        "stopOrderParameters_",
                        Strategy2$StrategyStopOrderParameters.class,
                        "aggregationParameters_",
                        Strategy2$StrategyAggregationParameters.class,
                        "legParameters_",
                        Strategy2$StrategyOrderLegParameters.class,
                };
                String info =
                        "\u0001\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0005\u0005\u0001\u041b\u0002" +
                                "\u041b\u0003\u041b\u0004\u041b\u0005\u041b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Strategy2$StrategyTradingParameters.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return memoizedIsInitialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                return null;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }


    static final Strategy2$StrategyTradingParameters DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Strategy2$StrategyTradingParameters();
        registerDefaultInstance(Strategy2$StrategyTradingParameters.class, DEFAULT_INSTANCE);
    }

    public static Strategy2$StrategyTradingParameters getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser PARSER;

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
