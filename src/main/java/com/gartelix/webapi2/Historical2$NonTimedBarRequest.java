package com.gartelix.webapi2;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.IntList;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Historical2$NonTimedBarRequest extends GeneratedMessageLite<Historical2$NonTimedBarRequest, Historical2$NonTimedBarRequest$Builder> implements Historical2$NonTimedBarRequestOrBuilder {
    public static final int BAR_RANGE_FIELD_NUMBER = 5;
    public static final int CONSTANT_VOLUME_BAR_PARAMETERS_FIELD_NUMBER = 6;
    public static final int CONTINUATION_PARAMETERS_FIELD_NUMBER = 3;
    public static final int CONTRACT_ID_FIELD_NUMBER = 4;
    static final Historical2$NonTimedBarRequest DEFAULT_INSTANCE;
    private static volatile Parser<Historical2$NonTimedBarRequest> PARSER = null;
    public static final int POINT_AND_FIGURE_PARAMETERS_FIELD_NUMBER = 7;
    public static final int RANGE_BAR_PARAMETERS_FIELD_NUMBER = 9;
    public static final int RENKO_BAR_PARAMETERS_FIELD_NUMBER = 8;
    public static final int REQUEST_ID_FIELD_NUMBER = 1;
    public static final int REQUEST_TYPE_FIELD_NUMBER = 2;
    public static final int TICK_BAR_PARAMETERS_FIELD_NUMBER = 11;
    public static final int TICK_TYPES_FIELD_NUMBER = 10;
    private int bitField0_;
    private Historical2$BarRange barRange_;
    private Historical2$ConstantVolumeBarParameters constantVolumeBarParameters_;
    private Historical2$ContinuationParameters continuationParameters_;
    private int contractId_;
    private int requestId_;
    private int requestType_;
    private Historical2$PointAndFigureParameters pointAndFigureParameters_;
    private Historical2$RangeBarParameters rangeBarParameters_;
    private Historical2$RenkoBarParameters renkoBarParameters_;
    private Historical2$TickBarParameters tickBarParameters_;
    private IntList tickTypes_ = GeneratedMessageLite.emptyIntList();
    private byte memoizedIsInitialized = 2;

    private Historical2$NonTimedBarRequest() {
    }

    public boolean hasRequestId() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getRequestId() {
        return this.requestId_;
    }

    final void setRequestId(int value) {
        this.bitField0_ |= 1;
        this.requestId_ = value;
    }

    final void clearRequestId() {
        this.bitField0_ &= -2;
        this.requestId_ = 0;
    }

    public boolean hasRequestType() {
        return (this.bitField0_ & 2) != 0;
    }

    public int getRequestType() {
        return this.requestType_;
    }

    final void setRequestType(int value) {
        this.bitField0_ |= 2;
        this.requestType_ = value;
    }

    final void clearRequestType() {
        this.bitField0_ &= -3;
        this.requestType_ = 0;
    }

    public boolean hasContinuationParameters() {
        return (this.bitField0_ & 4) == 4;
    }

    public Historical2$ContinuationParameters getContinuationParameters() {
        return this.continuationParameters_ == null ? Historical2$ContinuationParameters.getDefaultInstance() : this.continuationParameters_;
    }

    final void setContinuationParameters(Historical2$ContinuationParameters value) {
        value.getClass();
        this.continuationParameters_ = value;
        this.bitField0_ |= 4;
    }

    final void mergeContinuationParameters(Historical2$ContinuationParameters value) {
        value.getClass();
        if (this.continuationParameters_ == null || this.continuationParameters_ == Historical2$ContinuationParameters.getDefaultInstance()) {
            this.continuationParameters_ = value;
        } else {
            this.continuationParameters_ = Historical2$ContinuationParameters.newBuilder(this.continuationParameters_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 4;
    }

    final void clearContinuationParameters() {
        this.continuationParameters_ = null;
        this.bitField0_ &= -5;
    }

    public boolean hasContractId() {
        return (this.bitField0_ & 8) == 8;
    }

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

    public boolean hasBarRange() {
        return (this.bitField0_ & 16) == 16;
    }

    public Historical2$BarRange getBarRange() {
        return this.barRange_ == null ? Historical2$BarRange.getDefaultInstance() : this.barRange_;
    }

    final void setBarRange(Historical2$BarRange value) {
        value.getClass();
        this.barRange_ = value;
        this.bitField0_ |= 16;
    }

    final void mergeBarRange(Historical2$BarRange value) {
        value.getClass();
        if (this.barRange_ == null || this.barRange_ == Historical2$BarRange.getDefaultInstance()) {
            this.barRange_ = value;
        } else {
            this.barRange_ = Historical2$BarRange.newBuilder(this.barRange_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 16;
    }

    final void clearBarRange() {
        this.barRange_ = null;
        this.bitField0_ &= -17;
    }

    public List<Integer> getTickTypesList() {
        return this.tickTypes_;
    }

    public int getTickTypesCount() {
        return this.tickTypes_.size();
    }

    public int getTickTypes(int index) {
        return this.tickTypes_.getInt(index);
    }

    private void ensureTickTypesIsMutable() {
        IntList tickTypes = this.tickTypes_;
        if (!tickTypes.isModifiable()) {
            this.tickTypes_ = GeneratedMessageLite.mutableCopy(tickTypes);
        }
    }

    final void setTickTypes(int index, int value) {
        ensureTickTypesIsMutable();
        this.tickTypes_.setInt(index, value);
    }

    final void addTickTypes(int value) {
        ensureTickTypesIsMutable();
        this.tickTypes_.addInt(value);
    }

    final void addAllTickTypes(Iterable<? extends Integer> values) {
        ensureTickTypesIsMutable();
        AbstractMessageLite.addAll(values, this.tickTypes_);
    }

    final void clearTickTypes() {
        this.tickTypes_ = GeneratedMessageLite.emptyIntList();
    }

    public boolean hasConstantVolumeBarParameters() {
        return (this.bitField0_ & 32) == 32;
    }

    public Historical2$ConstantVolumeBarParameters getConstantVolumeBarParameters() {
        return this.constantVolumeBarParameters_ == null ? Historical2$ConstantVolumeBarParameters.getDefaultInstance() : this.constantVolumeBarParameters_;
    }

    final void setConstantVolumeBarParameters(Historical2$ConstantVolumeBarParameters value) {
        value.getClass();
        this.constantVolumeBarParameters_ = value;
        this.bitField0_ |= 32;
    }

    final void mergeConstantVolumeBarParameters(Historical2$ConstantVolumeBarParameters value) {
        value.getClass();
        if (this.constantVolumeBarParameters_ == null || this.constantVolumeBarParameters_ == Historical2$ConstantVolumeBarParameters.getDefaultInstance()) {
            this.constantVolumeBarParameters_ = value;
        } else {
            this.constantVolumeBarParameters_ = Historical2$ConstantVolumeBarParameters.newBuilder(this.constantVolumeBarParameters_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 32;
    }

    final void clearConstantVolumeBarParameters() {
        this.constantVolumeBarParameters_ = null;
        this.bitField0_ &= -33;
    }

    public boolean hasPointAndFigureParameters() {
        return (this.bitField0_ & 64) == 64;
    }

    public Historical2$PointAndFigureParameters getPointAndFigureParameters() {
        return this.pointAndFigureParameters_ == null ? Historical2$PointAndFigureParameters.getDefaultInstance() : this.pointAndFigureParameters_;
    }

    final void setPointAndFigureParameters(Historical2$PointAndFigureParameters value) {
        value.getClass();
        this.pointAndFigureParameters_ = value;
        this.bitField0_ |= 64;
    }

    final void mergePointAndFigureParameters(Historical2$PointAndFigureParameters value) {
        value.getClass();
        if (this.pointAndFigureParameters_ == null || this.pointAndFigureParameters_ == Historical2$PointAndFigureParameters.getDefaultInstance()) {
            this.pointAndFigureParameters_ = value;
        } else {
            this.pointAndFigureParameters_ = Historical2$PointAndFigureParameters.newBuilder(this.pointAndFigureParameters_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 64;
    }

    final void clearPointAndFigureParameters() {
        this.pointAndFigureParameters_ = null;
        this.bitField0_ &= -65;
    }

    public boolean hasRenkoBarParameters() {
        return (this.bitField0_ & 128) == 128;
    }

    public Historical2$RenkoBarParameters getRenkoBarParameters() {
        return this.renkoBarParameters_ == null ? Historical2$RenkoBarParameters.getDefaultInstance() : this.renkoBarParameters_;
    }

    final void setRenkoBarParameters(Historical2$RenkoBarParameters value) {
        value.getClass();
        this.renkoBarParameters_ = value;
        this.bitField0_ |= 128;
    }

    final void mergeRenkoBarParameters(Historical2$RenkoBarParameters value) {
        value.getClass();
        if (this.renkoBarParameters_ == null || this.renkoBarParameters_ == Historical2$RenkoBarParameters.getDefaultInstance()) {
            this.renkoBarParameters_ = value;
        } else {
            this.renkoBarParameters_ = Historical2$RenkoBarParameters.newBuilder(this.renkoBarParameters_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 128;
    }

    final void clearRenkoBarParameters() {
        this.renkoBarParameters_ = null;
        this.bitField0_ &= -129;
    }

    public boolean hasRangeBarParameters() {
        return (this.bitField0_ & 256) == 256;
    }

    public Historical2$RangeBarParameters getRangeBarParameters() {
        return this.rangeBarParameters_ == null ? Historical2$RangeBarParameters.getDefaultInstance() : this.rangeBarParameters_;
    }

    final void setRangeBarParameters(Historical2$RangeBarParameters value) {
        value.getClass();
        this.rangeBarParameters_ = value;
        this.bitField0_ |= 256;
    }

    final void mergeRangeBarParameters(Historical2$RangeBarParameters value) {
        value.getClass();
        if (this.rangeBarParameters_ == null || this.rangeBarParameters_ == Historical2$RangeBarParameters.getDefaultInstance()) {
            this.rangeBarParameters_ = value;
        } else {
            this.rangeBarParameters_ = Historical2$RangeBarParameters.newBuilder(this.rangeBarParameters_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 256;
    }

    final void clearRangeBarParameters() {
        this.rangeBarParameters_ = null;
        this.bitField0_ &= -257;
    }

    public boolean hasTickBarParameters() {
        return (this.bitField0_ & 512) == 512;
    }

    public Historical2$TickBarParameters getTickBarParameters() {
        return this.tickBarParameters_ == null ? Historical2$TickBarParameters.getDefaultInstance() : this.tickBarParameters_;
    }

    final void setTickBarParameters(Historical2$TickBarParameters value) {
        value.getClass();
        this.tickBarParameters_ = value;
        this.bitField0_ |= 512;
    }

    final void mergeTickBarParameters(Historical2$TickBarParameters value) {
        value.getClass();
        if (this.tickBarParameters_ == null || this.tickBarParameters_ == Historical2$TickBarParameters.getDefaultInstance()) {
            this.tickBarParameters_ = value;
        } else {
            this.tickBarParameters_ = Historical2$TickBarParameters.newBuilder(this.tickBarParameters_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 512;
    }

    final void clearTickBarParameters() {
        this.tickBarParameters_ = null;
        this.bitField0_ &= -513;
    }

    public static Historical2$NonTimedBarRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Historical2$NonTimedBarRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Historical2$NonTimedBarRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Historical2$NonTimedBarRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Historical2$NonTimedBarRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Historical2$NonTimedBarRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Historical2$NonTimedBarRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Historical2$NonTimedBarRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Historical2$NonTimedBarRequest parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Historical2$NonTimedBarRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Historical2$NonTimedBarRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Historical2$NonTimedBarRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Historical2$NonTimedBarRequest$Builder newBuilder() {
        return (Historical2$NonTimedBarRequest$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Historical2$NonTimedBarRequest$Builder newBuilder(Historical2$NonTimedBarRequest prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    static {
        Historical2$NonTimedBarRequest defaultInstance = new Historical2$NonTimedBarRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Historical2$NonTimedBarRequest.class, defaultInstance);
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Historical2$NonTimedBarRequest();
            case NEW_BUILDER:
                return new Historical2$NonTimedBarRequest$Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u000b\u0000\u0001\u0001\u000b\u000b\u0000\u0001\u0007\u0001\u150b\u0000\u0002\u100b\u0001\u0003\u1409\u0002\u0004\u100b\u0003\u0005\u1409\u0004\u0006\u1409\u0005\u0007\u1409\u0006\b\u1409\u0007\t\u1409\b\n\u001d\u000b\u1009\t", new Object[]{"bitField0_", "requestId_", "requestType_", "continuationParameters_", "contractId_", "barRange_", "constantVolumeBarParameters_", "pointAndFigureParameters_", "renkoBarParameters_", "rangeBarParameters_", "tickTypes_", "tickBarParameters_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Historical2$NonTimedBarRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Historical2$NonTimedBarRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf(this.memoizedIsInitialized);
            case SET_MEMOIZED_IS_INITIALIZED:
                this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Historical2$NonTimedBarRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Historical2$NonTimedBarRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
