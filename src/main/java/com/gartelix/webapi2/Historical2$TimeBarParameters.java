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

public final class Historical2$TimeBarParameters extends GeneratedMessageLite<Historical2$TimeBarParameters, Historical2$TimeBarParameters$Builder> implements Historical2$TimeBarParametersOrBuilder {
    private int bitField0_;
    public static final int CONTRACT_ID_FIELD_NUMBER = 1;
    private int contractId_;
    public static final int BAR_UNIT_FIELD_NUMBER = 2;
    private int barUnit_;
    public static final int UNIT_NUMBER_FIELD_NUMBER = 3;
    private int unitNumber_;
    public static final int FROM_UTC_TIME_FIELD_NUMBER = 4;
    private long fromUtcTime_;
    public static final int TO_UTC_TIME_FIELD_NUMBER = 5;
    private long toUtcTime_;
    public static final int USE_SETTLEMENTS_FIELD_NUMBER = 6;
    private boolean useSettlements_;
    public static final int CONTINUATION_PARAMETERS_FIELD_NUMBER = 7;
    private Historical2$ContinuationParameters continuationParameters_;
    public static final int TICK_TYPES_FIELD_NUMBER = 8;
    private IntList tickTypes_;

    private Historical2$TimeBarParameters() {
        this.tickTypes_ = GeneratedMessageLite.emptyIntList();
    }

    @Override
    public boolean hasContractId() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public int getContractId() {
        return this.contractId_;
    }

    final void setContractId(int value) {
        this.bitField0_ |= 1;
        this.contractId_ = value;
    }

    final void clearContractId() {
        this.bitField0_ &= -2;
        this.contractId_ = 0;
    }

    @Override
    public boolean hasBarUnit() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public int getBarUnit() {
        return this.barUnit_;
    }

    final void setBarUnit(int value) {
        this.bitField0_ |= 2;
        this.barUnit_ = value;
    }

    final void clearBarUnit() {
        this.bitField0_ &= -3;
        this.barUnit_ = 0;
    }

    @Override
    public boolean hasUnitNumber() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override
    public int getUnitNumber() {
        return this.unitNumber_;
    }

    final void setUnitNumber(int value) {
        this.bitField0_ |= 4;
        this.unitNumber_ = value;
    }

    final void clearUnitNumber() {
        this.bitField0_ &= -5;
        this.unitNumber_ = 0;
    }

    @Override
    public boolean hasFromUtcTime() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override
    public long getFromUtcTime() {
        return this.fromUtcTime_;
    }

    final void setFromUtcTime(long value) {
        this.bitField0_ |= 8;
        this.fromUtcTime_ = value;
    }

    final void clearFromUtcTime() {
        this.bitField0_ &= -9;
        this.fromUtcTime_ = 0L;
    }

    @Override
    public boolean hasToUtcTime() {
        return (this.bitField0_ & 16) != 0;
    }

    @Override
    public long getToUtcTime() {
        return this.toUtcTime_;
    }

    final void setToUtcTime(long value) {
        this.bitField0_ |= 16;
        this.toUtcTime_ = value;
    }

    final void clearToUtcTime() {
        this.bitField0_ &= -17;
        this.toUtcTime_ = 0L;
    }

    @Override
    public boolean hasUseSettlements() {
        return (this.bitField0_ & 32) != 0;
    }

    @Override
    public boolean getUseSettlements() {
        return this.useSettlements_;
    }

    final void setUseSettlements(boolean value) {
        this.bitField0_ |= 32;
        this.useSettlements_ = value;
    }

    final void clearUseSettlements() {
        this.bitField0_ &= -33;
        this.useSettlements_ = false;
    }

    @Override
    public boolean hasContinuationParameters() {
        return (this.bitField0_ & 64) != 0;
    }

    @Override
    public Historical2$ContinuationParameters getContinuationParameters() {
        return this.continuationParameters_ == null ? Historical2$ContinuationParameters.getDefaultInstance() : this.continuationParameters_;
    }

    final void setContinuationParameters(Historical2$ContinuationParameters value) {
        value.getClass();
        this.continuationParameters_ = value;
        this.bitField0_ |= 64;
    }

    final void mergeContinuationParameters(Historical2$ContinuationParameters value) {
        value.getClass();
        if (this.continuationParameters_ != null && this.continuationParameters_ != Historical2$ContinuationParameters.getDefaultInstance()) {
            this.continuationParameters_ = Historical2$ContinuationParameters.newBuilder(this.continuationParameters_).mergeFrom(value).buildPartial();
        } else {
            this.continuationParameters_ = value;
        }

        this.bitField0_ |= 64;
    }

    final void clearContinuationParameters() {
        this.continuationParameters_ = null;
        this.bitField0_ &= -65;
    }

    @Override
    public List getTickTypesList() {
        return this.tickTypes_;
    }

    @Override
    public int getTickTypesCount() {
        return this.tickTypes_.size();
    }

    @Override
    public int getTickTypes(int index) {
        return this.tickTypes_.getInt(index);
    }

    private void ensureTickTypesIsMutable() {
        IntList tmp = this.tickTypes_;
        if (!tmp.isModifiable()) {
            this.tickTypes_ = GeneratedMessageLite.mutableCopy(tmp);
        }

    }

    final void setTickTypes(int index, int value) {
        this.ensureTickTypesIsMutable();
        this.tickTypes_.setInt(index, value);
    }

    final void addTickTypes(int value) {
        this.ensureTickTypesIsMutable();
        this.tickTypes_.addInt(value);
    }

    final void addAllTickTypes(Iterable values) {
        this.ensureTickTypesIsMutable();
        AbstractMessageLite.addAll(values, this.tickTypes_);
    }

    final void clearTickTypes() {
        this.tickTypes_ = GeneratedMessageLite.emptyIntList();
    }

    public static Historical2$TimeBarParameters parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Historical2$TimeBarParameters parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Historical2$TimeBarParameters parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Historical2$TimeBarParameters parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Historical2$TimeBarParameters parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Historical2$TimeBarParameters parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Historical2$TimeBarParameters parseFrom(InputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Historical2$TimeBarParameters parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Historical2$TimeBarParameters parseDelimitedFrom(InputStream input) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Historical2$TimeBarParameters parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Historical2$TimeBarParameters parseFrom(CodedInputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Historical2$TimeBarParameters parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Historical2$TimeBarParameters$Builder newBuilder() {
        return (Historical2$TimeBarParameters$Builder)DEFAULT_INSTANCE.createBuilder();
    }

    public static Historical2$TimeBarParameters$Builder newBuilder(Historical2$TimeBarParameters prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private byte memoizedIsInitialized = 2;
    static final Historical2$TimeBarParameters DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Historical2$TimeBarParameters();
            case NEW_BUILDER:
                return new Historical2$TimeBarParameters$Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"bitField0_", "contractId_", "barUnit_", "unitNumber_", "fromUtcTime_", "toUtcTime_", "useSettlements_", "continuationParameters_", "tickTypes_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\b\u0000\u0001\u0001\b\b\u0000\u0001\u0004\u0001\u150b\u0000\u0002\u150b\u0001\u0003\u100b\u0002\u0004\u1510\u0003\u0005\u1010\u0004\u0006\u1007\u0005\u0007\u1409\u0006\b\u001d", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized(Historical2$TimeBarParameters.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }

                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return memoizedIsInitialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Historical2$TimeBarParameters getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        DEFAULT_INSTANCE = new Historical2$TimeBarParameters();
        GeneratedMessageLite.registerDefaultInstance(Historical2$TimeBarParameters.class, DEFAULT_INSTANCE);
    }
}
