package com.gartelix.webapi2;

import com.google.protobuf.AbstractMessageLite;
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

public final class Strategy2$StrategyAggregationParameters extends GeneratedMessageLite implements Strategy2$StrategyAggregationParametersOrBuilder {
    private int bitField0_;
    public static final int NODE_INDEX_FIELD_NUMBER = 1;
    private int nodeIndex_;
    public static final int OVERFILL_MODE_FIELD_NUMBER = 2;
    private int overfillMode_;
    public static final int PRICE_SHIFTING_FIELD_NUMBER = 3;
    private Strategy2$PriceShifting priceShifting_;
    public static final int PATTERN_LEGS_FIELD_NUMBER = 4;
    private ProtobufList patternLegs_;

    private Strategy2$StrategyAggregationParameters() {
        this.patternLegs_ = emptyProtobufList();
    }

    @Override
    public boolean hasNodeIndex() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public int getNodeIndex() {
        return this.nodeIndex_;
    }

    final void setNodeIndex(int value) {
        this.bitField0_ |= 1;
        this.nodeIndex_ = value;
    }

    final void clearNodeIndex() {
        this.bitField0_ &= -2;
        this.nodeIndex_ = 0;
    }

    @Override
    public boolean hasOverfillMode() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public int getOverfillMode() {
        return this.overfillMode_;
    }

    final void setOverfillMode(int value) {
        this.bitField0_ |= 2;
        this.overfillMode_ = value;
    }

    final void clearOverfillMode() {
        this.bitField0_ &= -3;
        this.overfillMode_ = 0;
    }

    @Override
    public boolean hasPriceShifting() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override
    public Strategy2$PriceShifting getPriceShifting() {
        return this.priceShifting_ == null ? Strategy2$PriceShifting.getDefaultInstance() : this.priceShifting_;
    }

    final void setPriceShifting(Strategy2$PriceShifting value) {
        value.getClass();
        this.priceShifting_ = value;
        this.bitField0_ |= 4;
    }

    final void mergePriceShifting(Strategy2$PriceShifting value) {
        value.getClass();
        if (this.priceShifting_ != null && this.priceShifting_ != Strategy2$PriceShifting.getDefaultInstance()) {
            this.priceShifting_ = Strategy2$PriceShifting.newBuilder(this.priceShifting_).mergeFrom(value).buildPartial();
        } else {
            this.priceShifting_ = value;
        }
        this.bitField0_ |= 4;
    }

    final void clearPriceShifting() {
        this.priceShifting_ = null;
        this.bitField0_ &= -5;
    }

    @Override
    public List<Strategy2$AggregationLegDescription> getPatternLegsList() {
        return this.patternLegs_;
    }

    public List<? extends Strategy2$AggregationLegDescriptionOrBuilder> getPatternLegsOrBuilderList() {
        return this.patternLegs_;
    }

    @Override
    public int getPatternLegsCount() {
        return this.patternLegs_.size();
    }

    @Override
    public Strategy2$AggregationLegDescription getPatternLegs(int index) {
        return (Strategy2$AggregationLegDescription) this.patternLegs_.get(index);
    }

    public Strategy2$AggregationLegDescriptionOrBuilder getPatternLegsOrBuilder(int index) {
        return (Strategy2$AggregationLegDescriptionOrBuilder) this.patternLegs_.get(index);
    }

    private void ensurePatternLegsIsMutable() {
        ProtobufList tmp = this.patternLegs_;
        if (!tmp.isModifiable()) {
            this.patternLegs_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    final void setPatternLegs(int index, Strategy2$AggregationLegDescription value) {
        value.getClass();
        ensurePatternLegsIsMutable();
        this.patternLegs_.set(index, value);
    }

    final void addPatternLegs(Strategy2$AggregationLegDescription value) {
        value.getClass();
        ensurePatternLegsIsMutable();
        this.patternLegs_.add(value);
    }

    final void addPatternLegs(int index, Strategy2$AggregationLegDescription value) {
        value.getClass();
        ensurePatternLegsIsMutable();
        this.patternLegs_.add(index, value);
    }

    final void addAllPatternLegs(Iterable values) {
        ensurePatternLegsIsMutable();
        AbstractMessageLite.addAll(values, (List) this.patternLegs_);
    }

    final void clearPatternLegs() {
        this.patternLegs_ = emptyProtobufList();
    }

    final void removePatternLegs(int index) {
        ensurePatternLegsIsMutable();
        this.patternLegs_.remove(index);
    }

    public static Strategy2$StrategyAggregationParameters parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Strategy2$StrategyAggregationParameters parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Strategy2$StrategyAggregationParameters parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Strategy2$StrategyAggregationParameters parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Strategy2$StrategyAggregationParameters parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Strategy2$StrategyAggregationParameters parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Strategy2$StrategyAggregationParameters parseFrom(InputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Strategy2$StrategyAggregationParameters parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Strategy2$StrategyAggregationParameters parseDelimitedFrom(InputStream input) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Strategy2$StrategyAggregationParameters parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Strategy2$StrategyAggregationParameters parseFrom(CodedInputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Strategy2$StrategyAggregationParameters parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Strategy2$StrategyAggregationParameters$Builder newBuilder() {
        return (Strategy2$StrategyAggregationParameters$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Strategy2$StrategyAggregationParameters$Builder newBuilder(Strategy2$StrategyAggregationParameters prototype) {
        return (Strategy2$StrategyAggregationParameters$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private byte memoizedIsInitialized = 2;
    static final Strategy2$StrategyAggregationParameters DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Strategy2$StrategyAggregationParameters();
            case NEW_BUILDER:
                return new Strategy2$StrategyAggregationParameters$Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bitField0_", "nodeIndex_", "overfillMode_", "priceShifting_", "patternLegs_", Strategy2$AggregationLegDescription.class};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0001\u0004\u0001\u150b\u0000\u0002\u150b\u0001\u0003\u1409\u0002\u0004\u041b", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                Parser tmp = parser;
                if (parser == null) {
                    synchronized (Strategy2$StrategyAggregationParameters.class) {
                        Parser tmp2 = PARSER;
                        tmp = tmp2;
                        if (tmp2 == null) {
                            Parser defaultInstanceBasedParser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            tmp = defaultInstanceBasedParser;
                            PARSER = defaultInstanceBasedParser;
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

    static {
        Strategy2$StrategyAggregationParameters defaultInstance = new Strategy2$StrategyAggregationParameters();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Strategy2$StrategyAggregationParameters.class, defaultInstance);
    }

    public static Strategy2$StrategyAggregationParameters getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
