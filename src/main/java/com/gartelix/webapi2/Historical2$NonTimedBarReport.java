package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Non-timed bar report message, which carries request id, status code,
 * details and the bar values.
 */
public  final class Historical2$NonTimedBarReport extends GeneratedMessageLite<Historical2$NonTimedBarReport, Historical2$NonTimedBarReport$Builder> implements com.gartelix.webapi2.Historical2$NonTimedBarReportOrBuilder {
    private Historical2$NonTimedBarReport() {
        isReportComplete_ = true;
        constantVolumeBars_ = emptyProtobufList();
        pointAndFigureBars_ = emptyProtobufList();
        renkoBars_ = emptyProtobufList();
        rangeBars_ = emptyProtobufList();
        tickBars_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int REQUEST_ID_FIELD_NUMBER = 1;
    private int requestId_;
    public boolean hasRequestId() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    public int getRequestId() {
        return requestId_;
    }
    final void setRequestId(int value) {
        bitField0_ |= 0x00000001;
        requestId_ = value;
    }
    final void clearRequestId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        requestId_ = 0;
    }

    public static final int STATUS_CODE_FIELD_NUMBER = 2;
    private int statusCode_;
    public boolean hasStatusCode() {
        return ((bitField0_ & 0x00000002) != 0);
    }
    public int getStatusCode() {
        return statusCode_;
    }
    final void setStatusCode(int value) {
        bitField0_ |= 0x00000002;
        statusCode_ = value;
    }
    final void clearStatusCode() {
        bitField0_ = (bitField0_ & ~0x00000002);
        statusCode_ = 0;
    }

    public static final int DETAILS_FIELD_NUMBER = 3;
    private com.gartelix.webapi2.Shared1$Text details_;
    public boolean hasDetails() {
        return ((bitField0_ & 0x00000004) != 0);
    }
    public com.gartelix.webapi2.Shared1$Text getDetails() {
        return details_ == null ? com.gartelix.webapi2.Shared1$Text.getDefaultInstance() : details_;
    }
    final void setDetails(com.gartelix.webapi2.Shared1$Text value) {
        value.getClass();
        details_ = value;
        bitField0_ |= 0x00000004;
    }
    final void mergeDetails(com.gartelix.webapi2.Shared1$Text value) {
        value.getClass();
        if (details_ != null &&
                details_ != com.gartelix.webapi2.Shared1$Text.getDefaultInstance()) {
            details_ =
                    com.gartelix.webapi2.Shared1$Text.newBuilder(details_).mergeFrom(value).buildPartial();
        } else {
            details_ = value;
        }
        bitField0_ |= 0x00000004;
    }
    final void clearDetails() {
        details_ = null;
        bitField0_ = (bitField0_ & ~0x00000004);
    }

    public static final int INVALIDATED_FROM_UTC_TIME_FIELD_NUMBER = 4;
    private long invalidatedFromUtcTime_;
    public boolean hasInvalidatedFromUtcTime() {
        return ((bitField0_ & 0x00000008) != 0);
    }
    public long getInvalidatedFromUtcTime() {
        return invalidatedFromUtcTime_;
    }
    final void setInvalidatedFromUtcTime(long value) {
        bitField0_ |= 0x00000008;
        invalidatedFromUtcTime_ = value;
    }
    final void clearInvalidatedFromUtcTime() {
        bitField0_ = (bitField0_ & ~0x00000008);
        invalidatedFromUtcTime_ = 0L;
    }

    public static final int INVALIDATED_TO_UTC_TIME_FIELD_NUMBER = 5;
    private long invalidatedToUtcTime_;
    public boolean hasInvalidatedToUtcTime() {
        return ((bitField0_ & 0x00000010) != 0);
    }
    public long getInvalidatedToUtcTime() {
        return invalidatedToUtcTime_;
    }
    final void setInvalidatedToUtcTime(long value) {
        bitField0_ |= 0x00000010;
        invalidatedToUtcTime_ = value;
    }
    final void clearInvalidatedToUtcTime() {
        bitField0_ = (bitField0_ & ~0x00000010);
        invalidatedToUtcTime_ = 0L;
    }

    public static final int UP_TO_UTC_TIME_FIELD_NUMBER = 6;
    private long upToUtcTime_;
    public boolean hasUpToUtcTime() {
        return ((bitField0_ & 0x00000020) != 0);
    }
    public long getUpToUtcTime() {
        return upToUtcTime_;
    }
    final void setUpToUtcTime(long value) {
        bitField0_ |= 0x00000020;
        upToUtcTime_ = value;
    }
    final void clearUpToUtcTime() {
        bitField0_ = (bitField0_ & ~0x00000020);
        upToUtcTime_ = 0L;
    }

    public static final int TRUNCATED_BY_BAR_COUNT_FIELD_NUMBER = 7;
    private boolean truncatedByBarCount_;
    public boolean hasTruncatedByBarCount() {
        return ((bitField0_ & 0x00000040) != 0);
    }
    public boolean getTruncatedByBarCount() {
        return truncatedByBarCount_;
    }
    final void setTruncatedByBarCount(boolean value) {
        bitField0_ |= 0x00000040;
        truncatedByBarCount_ = value;
    }
    final void clearTruncatedByBarCount() {
        bitField0_ = (bitField0_ & ~0x00000040);
        truncatedByBarCount_ = false;
    }

    public static final int IS_REPORT_COMPLETE_FIELD_NUMBER = 8;
    private boolean isReportComplete_;
    public boolean hasIsReportComplete() {
        return ((bitField0_ & 0x00000080) != 0);
    }
    public boolean getIsReportComplete() {
        return isReportComplete_;
    }
    final void setIsReportComplete(boolean value) {
        bitField0_ |= 0x00000080;
        isReportComplete_ = value;
    }
    final void clearIsReportComplete() {
        bitField0_ = (bitField0_ & ~0x00000080);
        isReportComplete_ = true;
    }

    public static final int CONSTANT_VOLUME_BARS_FIELD_NUMBER = 9;
    private ProtobufList<com.gartelix.webapi2.Historical2$ConstantVolumeBar> constantVolumeBars_;
    public java.util.List<com.gartelix.webapi2.Historical2$ConstantVolumeBar> getConstantVolumeBarsList() {
        return constantVolumeBars_;
    }
    public java.util.List<? extends com.gartelix.webapi2.Historical2$ConstantVolumeBarOrBuilder>
    getConstantVolumeBarsOrBuilderList() {
        return constantVolumeBars_;
    }
    public int getConstantVolumeBarsCount() {
        return constantVolumeBars_.size();
    }
    public com.gartelix.webapi2.Historical2$ConstantVolumeBar getConstantVolumeBars(int index) {
        return constantVolumeBars_.get(index);
    }
    public com.gartelix.webapi2.Historical2$ConstantVolumeBarOrBuilder getConstantVolumeBarsOrBuilder(
            int index) {
        return constantVolumeBars_.get(index);
    }
    private void ensureConstantVolumeBarsIsMutable() {
        ProtobufList<com.gartelix.webapi2.Historical2$ConstantVolumeBar> tmp = constantVolumeBars_;
        if (!tmp.isModifiable()) {
            constantVolumeBars_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    final void setConstantVolumeBars(
            int index, com.gartelix.webapi2.Historical2$ConstantVolumeBar value) {
        value.getClass();
        ensureConstantVolumeBarsIsMutable();
        constantVolumeBars_.set(index, value);
    }
    final void addConstantVolumeBars(com.gartelix.webapi2.Historical2$ConstantVolumeBar value) {
        value.getClass();
        ensureConstantVolumeBarsIsMutable();
        constantVolumeBars_.add(value);
    }
    final void addConstantVolumeBars(
            int index, com.gartelix.webapi2.Historical2$ConstantVolumeBar value) {
        value.getClass();
        ensureConstantVolumeBarsIsMutable();
        constantVolumeBars_.add(index, value);
    }
    final void addAllConstantVolumeBars(
            Iterable<? extends com.gartelix.webapi2.Historical2$ConstantVolumeBar> values) {
        ensureConstantVolumeBarsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, constantVolumeBars_);
    }
    final void clearConstantVolumeBars() {
        constantVolumeBars_ = emptyProtobufList();
    }
    final void removeConstantVolumeBars(int index) {
        ensureConstantVolumeBarsIsMutable();
        constantVolumeBars_.remove(index);
    }

    public static final int POINT_AND_FIGURE_BARS_FIELD_NUMBER = 10;
    private ProtobufList<com.gartelix.webapi2.Historical2$PointAndFigureBar> pointAndFigureBars_;
    public java.util.List<com.gartelix.webapi2.Historical2$PointAndFigureBar> getPointAndFigureBarsList() {
        return pointAndFigureBars_;
    }
    public java.util.List<? extends com.gartelix.webapi2.Historical2$PointAndFigureBarOrBuilder>
    getPointAndFigureBarsOrBuilderList() {
        return pointAndFigureBars_;
    }
    public int getPointAndFigureBarsCount() {
        return pointAndFigureBars_.size();
    }
    public com.gartelix.webapi2.Historical2$PointAndFigureBar getPointAndFigureBars(int index) {
        return pointAndFigureBars_.get(index);
    }
    public com.gartelix.webapi2.Historical2$PointAndFigureBarOrBuilder getPointAndFigureBarsOrBuilder(
            int index) {
        return pointAndFigureBars_.get(index);
    }
    private void ensurePointAndFigureBarsIsMutable() {
        ProtobufList<com.gartelix.webapi2.Historical2$PointAndFigureBar> tmp = pointAndFigureBars_;
        if (!tmp.isModifiable()) {
            pointAndFigureBars_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    final void setPointAndFigureBars(
            int index, com.gartelix.webapi2.Historical2$PointAndFigureBar value) {
        value.getClass();
        ensurePointAndFigureBarsIsMutable();
        pointAndFigureBars_.set(index, value);
    }
    final void addPointAndFigureBars(com.gartelix.webapi2.Historical2$PointAndFigureBar value) {
        value.getClass();
        ensurePointAndFigureBarsIsMutable();
        pointAndFigureBars_.add(value);
    }
    final void addPointAndFigureBars(
            int index, com.gartelix.webapi2.Historical2$PointAndFigureBar value) {
        value.getClass();
        ensurePointAndFigureBarsIsMutable();
        pointAndFigureBars_.add(index, value);
    }
    final void addAllPointAndFigureBars(
            Iterable<? extends com.gartelix.webapi2.Historical2$PointAndFigureBar> values) {
        ensurePointAndFigureBarsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, pointAndFigureBars_);
    }
    final void clearPointAndFigureBars() {
        pointAndFigureBars_ = emptyProtobufList();
    }
    final void removePointAndFigureBars(int index) {
        ensurePointAndFigureBarsIsMutable();
        pointAndFigureBars_.remove(index);
    }

    public static final int RENKO_BARS_FIELD_NUMBER = 11;
    private ProtobufList<com.gartelix.webapi2.Historical2$RenkoBar> renkoBars_;
    public java.util.List<com.gartelix.webapi2.Historical2$RenkoBar> getRenkoBarsList() {
        return renkoBars_;
    }
    public java.util.List<? extends com.gartelix.webapi2.Historical2$RenkoBarOrBuilder>
    getRenkoBarsOrBuilderList() {
        return renkoBars_;
    }
    public int getRenkoBarsCount() {
        return renkoBars_.size();
    }
    public com.gartelix.webapi2.Historical2$RenkoBar getRenkoBars(int index) {
        return renkoBars_.get(index);
    }
    public com.gartelix.webapi2.Historical2$RenkoBarOrBuilder getRenkoBarsOrBuilder(
            int index) {
        return renkoBars_.get(index);
    }
    private void ensureRenkoBarsIsMutable() {
        ProtobufList<com.gartelix.webapi2.Historical2$RenkoBar> tmp = renkoBars_;
        if (!tmp.isModifiable()) {
            renkoBars_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    final void setRenkoBars(
            int index, com.gartelix.webapi2.Historical2$RenkoBar value) {
        value.getClass();
        ensureRenkoBarsIsMutable();
        renkoBars_.set(index, value);
    }
    final void addRenkoBars(com.gartelix.webapi2.Historical2$RenkoBar value) {
        value.getClass();
        ensureRenkoBarsIsMutable();
        renkoBars_.add(value);
    }
    final void addRenkoBars(
            int index, com.gartelix.webapi2.Historical2$RenkoBar value) {
        value.getClass();
        ensureRenkoBarsIsMutable();
        renkoBars_.add(index, value);
    }
    final void addAllRenkoBars(
            Iterable<? extends com.gartelix.webapi2.Historical2$RenkoBar> values) {
        ensureRenkoBarsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, renkoBars_);
    }
    final void clearRenkoBars() {
        renkoBars_ = emptyProtobufList();
    }
    final void removeRenkoBars(int index) {
        ensureRenkoBarsIsMutable();
        renkoBars_.remove(index);
    }

    public static final int RANGE_BARS_FIELD_NUMBER = 12;
    private ProtobufList<com.gartelix.webapi2.Historical2$RangeBar> rangeBars_;
    public java.util.List<com.gartelix.webapi2.Historical2$RangeBar> getRangeBarsList() {
        return rangeBars_;
    }
    public java.util.List<? extends com.gartelix.webapi2.Historical2$RangeBarOrBuilder>
    getRangeBarsOrBuilderList() {
        return rangeBars_;
    }
    public int getRangeBarsCount() {
        return rangeBars_.size();
    }
    public com.gartelix.webapi2.Historical2$RangeBar getRangeBars(int index) {
        return rangeBars_.get(index);
    }
    public com.gartelix.webapi2.Historical2$RangeBarOrBuilder getRangeBarsOrBuilder(
            int index) {
        return rangeBars_.get(index);
    }
    private void ensureRangeBarsIsMutable() {
        ProtobufList<com.gartelix.webapi2.Historical2$RangeBar> tmp = rangeBars_;
        if (!tmp.isModifiable()) {
            rangeBars_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    final void setRangeBars(
            int index, com.gartelix.webapi2.Historical2$RangeBar value) {
        value.getClass();
        ensureRangeBarsIsMutable();
        rangeBars_.set(index, value);
    }
    final void addRangeBars(com.gartelix.webapi2.Historical2$RangeBar value) {
        value.getClass();
        ensureRangeBarsIsMutable();
        rangeBars_.add(value);
    }
    final void addRangeBars(
            int index, com.gartelix.webapi2.Historical2$RangeBar value) {
        value.getClass();
        ensureRangeBarsIsMutable();
        rangeBars_.add(index, value);
    }
    final void addAllRangeBars(
            Iterable<? extends com.gartelix.webapi2.Historical2$RangeBar> values) {
        ensureRangeBarsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, rangeBars_);
    }
    final void clearRangeBars() {
        rangeBars_ = emptyProtobufList();
    }
    final void removeRangeBars(int index) {
        ensureRangeBarsIsMutable();
        rangeBars_.remove(index);
    }

    public static final int TICK_BARS_FIELD_NUMBER = 13;
    private ProtobufList<com.gartelix.webapi2.Historical2$TickBar> tickBars_;
    public java.util.List<com.gartelix.webapi2.Historical2$TickBar> getTickBarsList() {
        return tickBars_;
    }
    public java.util.List<? extends com.gartelix.webapi2.Historical2$TickBarOrBuilder>
    getTickBarsOrBuilderList() {
        return tickBars_;
    }
    public int getTickBarsCount() {
        return tickBars_.size();
    }
    public com.gartelix.webapi2.Historical2$TickBar getTickBars(int index) {
        return tickBars_.get(index);
    }
    public com.gartelix.webapi2.Historical2$TickBarOrBuilder getTickBarsOrBuilder(
            int index) {
        return tickBars_.get(index);
    }
    private void ensureTickBarsIsMutable() {
        ProtobufList<com.gartelix.webapi2.Historical2$TickBar> tmp = tickBars_;
        if (!tmp.isModifiable()) {
            tickBars_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    final void setTickBars(
            int index, com.gartelix.webapi2.Historical2$TickBar value) {
        value.getClass();
        ensureTickBarsIsMutable();
        tickBars_.set(index, value);
    }
    final void addTickBars(com.gartelix.webapi2.Historical2$TickBar value) {
        value.getClass();
        ensureTickBarsIsMutable();
        tickBars_.add(value);
    }
    final void addTickBars(
            int index, com.gartelix.webapi2.Historical2$TickBar value) {
        value.getClass();
        ensureTickBarsIsMutable();
        tickBars_.add(index, value);
    }
    final void addAllTickBars(
            Iterable<? extends com.gartelix.webapi2.Historical2$TickBar> values) {
        ensureTickBarsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, tickBars_);
    }
    final void clearTickBars() {
        tickBars_ = emptyProtobufList();
    }
    final void removeTickBars(int index) {
        ensureTickBarsIsMutable();
        tickBars_.remove(index);
    }

    public static com.gartelix.webapi2.Historical2$NonTimedBarReport parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.gartelix.webapi2.Historical2$NonTimedBarReport parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.gartelix.webapi2.Historical2$NonTimedBarReport parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.gartelix.webapi2.Historical2$NonTimedBarReport parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.gartelix.webapi2.Historical2$NonTimedBarReport parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.gartelix.webapi2.Historical2$NonTimedBarReport parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.gartelix.webapi2.Historical2$NonTimedBarReport parseFrom(InputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.gartelix.webapi2.Historical2$NonTimedBarReport parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.gartelix.webapi2.Historical2$NonTimedBarReport parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.gartelix.webapi2.Historical2$NonTimedBarReport parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.gartelix.webapi2.Historical2$NonTimedBarReport parseFrom(
            CodedInputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.gartelix.webapi2.Historical2$NonTimedBarReport parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.gartelix.webapi2.Historical2$NonTimedBarReport$Builder newBuilder() {
        return (com.gartelix.webapi2.Historical2$NonTimedBarReport$Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static com.gartelix.webapi2.Historical2$NonTimedBarReport$Builder newBuilder(com.gartelix.webapi2.Historical2$NonTimedBarReport prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private byte memoizedIsInitialized = 2;

    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new com.gartelix.webapi2.Historical2$NonTimedBarReport();
            }
            case NEW_BUILDER: {
                return new com.gartelix.webapi2.Historical2$NonTimedBarReport$Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "requestId_",
                        "statusCode_",
                        "details_",
                        "invalidatedFromUtcTime_",
                        "invalidatedToUtcTime_",
                        "upToUtcTime_",
                        "truncatedByBarCount_",
                        "isReportComplete_",
                        "constantVolumeBars_",
                        com.gartelix.webapi2.Historical2$ConstantVolumeBar.class,
                        "pointAndFigureBars_",
                        com.gartelix.webapi2.Historical2$PointAndFigureBar.class,
                        "renkoBars_",
                        com.gartelix.webapi2.Historical2$RenkoBar.class,
                        "rangeBars_",
                        com.gartelix.webapi2.Historical2$RangeBar.class,
                        "tickBars_",
                        com.gartelix.webapi2.Historical2$TickBar.class,
                };
                java.lang.String info =
                        "\u0001\r\u0000\u0001\u0001\r\r\u0000\u0005\u0003\u0001\u150b\u0000\u0002\u150b"
                                + "\u0001\u0003\u1409\u0002\u0004\u1010\u0003\u0005\u1010\u0004\u0006\u1002"
                                + "\u0005\u0007\u1007\u0006\b\u1007\u0007\t\u001b\n\u001b\u000b\u001b\f\u001b"
                                + "\r\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<com.gartelix.webapi2.Historical2$NonTimedBarReport> parser = PARSER;
                if (parser == null) {
                    synchronized (com.gartelix.webapi2.Historical2$NonTimedBarReport.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<com.gartelix.webapi2.Historical2$NonTimedBarReport>(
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
                memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    static final com.gartelix.webapi2.Historical2$NonTimedBarReport DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new com.gartelix.webapi2.Historical2$NonTimedBarReport();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                com.gartelix.webapi2.Historical2$NonTimedBarReport.class, DEFAULT_INSTANCE);
    }

    public static com.gartelix.webapi2.Historical2$NonTimedBarReport getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<com.gartelix.webapi2.Historical2$NonTimedBarReport> PARSER;

    public static com.google.protobuf.Parser<com.gartelix.webapi2.Historical2$NonTimedBarReport> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
