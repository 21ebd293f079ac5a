package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

public final class Historical2$VolumeProfileReport
        extends GeneratedMessageLite<Historical2$VolumeProfileReport, Historical2$VolumeProfileReport$Builder>
        implements Historical2$VolumeProfileReportOrBuilder {
    private Historical2$VolumeProfileReport() {
        this.volumeProfileItems_ =
                emptyProtobufList();
        this.textMessage_ = "";
        this.isReportComplete_ = true;
    }

    private int bitField0_;
    public static final int REQUEST_ID_FIELD_NUMBER = 1;
    private int requestId_;
    @Override
    public boolean hasRequestId() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    @Override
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

    public static final int RESULT_CODE_FIELD_NUMBER = 2;
    private int resultCode_;
    @Override
    public boolean hasResultCode() {
        return ((bitField0_ & 0x00000002) != 0);
    }
    @Override
    public int getResultCode() {
        return resultCode_;
    }
    final void setResultCode(int value) {
        bitField0_ |= 0x00000002;
        resultCode_ = value;
    }
    final void clearResultCode() {
        bitField0_ = (bitField0_ & ~0x00000002);
        resultCode_ = 0;
    }

    public static final int VOLUME_PROFILE_ITEMS_FIELD_NUMBER = 3;
    private Internal.ProtobufList<Historical2$VolumeProfileItem> volumeProfileItems_;
    @Override
    public java.util.List<Historical2$VolumeProfileItem> getVolumeProfileItemsList() {
        return volumeProfileItems_;
    }
    public java.util.List<? extends Historical2$VolumeProfileItemOrBuilder>
    getVolumeProfileItemsOrBuilderList() {
        return volumeProfileItems_;
    }
    @Override
    public int getVolumeProfileItemsCount() {
        return volumeProfileItems_.size();
    }
    @Override
    public Historical2$VolumeProfileItem getVolumeProfileItems(int index) {
        return volumeProfileItems_.get(index);
    }
    public Historical2$VolumeProfileItemOrBuilder getVolumeProfileItemsOrBuilder(int index) {
        return volumeProfileItems_.get(index);
    }
    private void ensureVolumeProfileItemsIsMutable() {
        Internal.ProtobufList<Historical2$VolumeProfileItem> tmp = volumeProfileItems_;
        if (!tmp.isModifiable()) {
            volumeProfileItems_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    final void setVolumeProfileItems(int index, Historical2$VolumeProfileItem value) {
        value.getClass();
        ensureVolumeProfileItemsIsMutable();
        volumeProfileItems_.set(index, value);
    }
    final void addVolumeProfileItems(Historical2$VolumeProfileItem value) {
        value.getClass();
        ensureVolumeProfileItemsIsMutable();
        volumeProfileItems_.add(value);
    }
    final void addVolumeProfileItems(int index, Historical2$VolumeProfileItem value) {
        value.getClass();
        ensureVolumeProfileItemsIsMutable();
        volumeProfileItems_.add(index, value);
    }
    final void addAllVolumeProfileItems(Iterable<? extends Historical2$VolumeProfileItem> values) {
        ensureVolumeProfileItemsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, volumeProfileItems_);
    }
    final void clearVolumeProfileItems() {
        volumeProfileItems_ =
                emptyProtobufList();
    }
    final void removeVolumeProfileItems(int index) {
        ensureVolumeProfileItemsIsMutable();
        volumeProfileItems_.remove(index);
    }

    public static final int LAST_QUOTES_CUMULATIVE_STATISTICS_FIELD_NUMBER = 8;
    private Historical2$VolumeProfileLastQuotesCumulativeStatistics lastQuotesCumulativeStatistics_;
    @Override
    public boolean hasLastQuotesCumulativeStatistics() {
        return ((bitField0_ & 0x00000004) != 0);
    }
    @Override
    public Historical2$VolumeProfileLastQuotesCumulativeStatistics getLastQuotesCumulativeStatistics() {
        return lastQuotesCumulativeStatistics_ == null
                ? Historical2$VolumeProfileLastQuotesCumulativeStatistics.getDefaultInstance()
                : lastQuotesCumulativeStatistics_;
    }
    final void setLastQuotesCumulativeStatistics(
            Historical2$VolumeProfileLastQuotesCumulativeStatistics value) {
        value.getClass();
        lastQuotesCumulativeStatistics_ = value;
        bitField0_ |= 0x00000004;
    }
    final void mergeLastQuotesCumulativeStatistics(
            Historical2$VolumeProfileLastQuotesCumulativeStatistics value) {
        value.getClass();
        if (lastQuotesCumulativeStatistics_ != null
                && lastQuotesCumulativeStatistics_
                != Historical2$VolumeProfileLastQuotesCumulativeStatistics.getDefaultInstance()) {
            lastQuotesCumulativeStatistics_ =
                    Historical2$VolumeProfileLastQuotesCumulativeStatistics.newBuilder(
                                    lastQuotesCumulativeStatistics_)
                            .mergeFrom(value)
                            .buildPartial();
        } else {
            lastQuotesCumulativeStatistics_ = value;
        }
        bitField0_ |= 0x00000004;
    }
    final void clearLastQuotesCumulativeStatistics() {
        lastQuotesCumulativeStatistics_ = null;
        bitField0_ = (bitField0_ & ~0x00000004);
    }

    public static final int UP_TO_UTC_TIME_FIELD_NUMBER = 4;
    private long upToUtcTime_;
    @Override
    public boolean hasUpToUtcTime() {
        return ((bitField0_ & 0x00000008) != 0);
    }
    @Override
    public long getUpToUtcTime() {
        return upToUtcTime_;
    }
    final void setUpToUtcTime(long value) {
        bitField0_ |= 0x00000008;
        upToUtcTime_ = value;
    }
    final void clearUpToUtcTime() {
        bitField0_ = (bitField0_ & ~0x00000008);
        upToUtcTime_ = 0L;
    }

    public static final int TEXT_MESSAGE_FIELD_NUMBER = 5;
    private String textMessage_;
    @Override
    public boolean hasTextMessage() {
        return ((bitField0_ & 0x00000010) != 0);
    }
    @Override
    public String getTextMessage() {
        return textMessage_;
    }
    @Override
    public com.google.protobuf.ByteString getTextMessageBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(textMessage_);
    }
    final void setTextMessage(String value) {
        value.getClass();
        bitField0_ |= 0x00000010;
        textMessage_ = value;
    }
    final void clearTextMessage() {
        bitField0_ = (bitField0_ & ~0x00000010);
        textMessage_ = getDefaultInstance().getTextMessage();
    }
    final void setTextMessageBytes(com.google.protobuf.ByteString value) {
        textMessage_ = value.toStringUtf8();
        bitField0_ |= 0x00000010;
    }

    public static final int TRUNCATED_FIELD_NUMBER = 6;
    private boolean truncated_;
    @Override
    public boolean hasTruncated() {
        return ((bitField0_ & 0x00000020) != 0);
    }
    @Override
    public boolean getTruncated() {
        return truncated_;
    }
    final void setTruncated(boolean value) {
        bitField0_ |= 0x00000020;
        truncated_ = value;
    }
    final void clearTruncated() {
        bitField0_ = (bitField0_ & ~0x00000020);
        truncated_ = false;
    }

    public static final int IS_REPORT_COMPLETE_FIELD_NUMBER = 7;
    private boolean isReportComplete_;
    @Override
    public boolean hasIsReportComplete() {
        return ((bitField0_ & 0x00000040) != 0);
    }
    @Override
    public boolean getIsReportComplete() {
        return isReportComplete_;
    }
    final void setIsReportComplete(boolean value) {
        bitField0_ |= 0x00000040;
        isReportComplete_ = value;
    }
    final void clearIsReportComplete() {
        bitField0_ = (bitField0_ & ~0x00000040);
        isReportComplete_ = true;
    }

    public static Historical2$VolumeProfileReport parseFrom(java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Historical2$VolumeProfileReport parseFrom(
            java.nio.ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Historical2$VolumeProfileReport parseFrom(com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Historical2$VolumeProfileReport parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Historical2$VolumeProfileReport parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Historical2$VolumeProfileReport parseFrom(
            byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Historical2$VolumeProfileReport parseFrom(java.io.InputStream input) throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Historical2$VolumeProfileReport parseFrom(
            java.io.InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Historical2$VolumeProfileReport parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Historical2$VolumeProfileReport parseDelimitedFrom(
            java.io.InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Historical2$VolumeProfileReport parseFrom(com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Historical2$VolumeProfileReport parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Historical2$VolumeProfileReport$Builder newBuilder() {
        return (Historical2$VolumeProfileReport$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Historical2$VolumeProfileReport$Builder newBuilder(Historical2$VolumeProfileReport prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0,
            Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
        {
            return new Historical2$VolumeProfileReport();
        }
        case NEW_BUILDER:
        {
            return new Historical2$VolumeProfileReport$Builder();
        }
        case BUILD_MESSAGE_INFO:
        {
            // Field names in the order the encoded message info refers to them.
            java.lang.Object[] objects =
                    new java.lang.Object[] {
                            "bitField0_",
                            "requestId_",
                            "resultCode_",
                            "volumeProfileItems_",
                            Historical2$VolumeProfileItem.class,
                            "upToUtcTime_",
                            "textMessage_",
                            "truncated_",
                            "isReportComplete_",
                            "lastQuotesCumulativeStatistics_",
                    };
            java.lang.String info =
                    "\u0001\b\u0000\u0001\u0001\b\b\u0000\u0001\u0003\u0001\u150b\u0000\u0002\u150b"
                            + "\u0001\u0003\u041b\u0004\u1002\u0003\u0005\u1008\u0004\u0006\u1007\u0005"
                            + "\u0007\u1007\u0006\b\u1009\u0002";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE:
        {
            return DEFAULT_INSTANCE;
        }
        case GET_PARSER:
        {
            com.google.protobuf.Parser<Historical2$VolumeProfileReport> parser = PARSER;
            if (parser == null) {
                synchronized (Historical2$VolumeProfileReport.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser =
                                new DefaultInstanceBasedParser<Historical2$VolumeProfileReport>(
                                        DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
            }
            return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
        {
            return memoizedIsInitialized;
        }
        case SET_MEMOIZED_IS_INITIALIZED:
        {
            memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
            return null;
        }
        default:
        {
            throw new UnsupportedOperationException();
        }
    }
}

private byte memoizedIsInitialized = 2;

static final Historical2$VolumeProfileReport DEFAULT_INSTANCE;

static {
        Historical2$VolumeProfileReport defaultInstance = new Historical2$VolumeProfileReport();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                Historical2$VolumeProfileReport.class, defaultInstance);
        }

        public static Historical2$VolumeProfileReport getDefaultInstance() {
        return DEFAULT_INSTANCE;
        }

private static volatile com.google.protobuf.Parser<Historical2$VolumeProfileReport> PARSER;

public static com.google.protobuf.Parser<Historical2$VolumeProfileReport> parser() {
        return DEFAULT_INSTANCE.getParserForType();
        }
        }
