package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

public final class Strategy2$SyntheticScratch extends
        GeneratedMessageLite<Strategy2$SyntheticScratch,
                Strategy2$SyntheticScratch$Builder> implements
        Strategy2$SyntheticScratchOrBuilder {
    private Strategy2$SyntheticScratch() {
        orderId_ = "";
    }

    private int bitField0_;
    public static final int ACCOUNT_ID_FIELD_NUMBER = 1;
    private int accountId_;
    @java.lang.Override
    public boolean hasAccountId() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    @java.lang.Override
    public int getAccountId() {
        return accountId_;
    }
    final void setAccountId(int value) {
        bitField0_ |= 0x00000001;
        accountId_ = value;
    }
    final void clearAccountId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        accountId_ = 0;
    }

    public static final int ORDER_ID_FIELD_NUMBER = 2;
    private java.lang.String orderId_;
    @java.lang.Override
    public boolean hasOrderId() {
        return ((bitField0_ & 0x00000002) != 0);
    }
    @java.lang.Override
    public java.lang.String getOrderId() {
        return orderId_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
    getOrderIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(orderId_);
    }
    final void setOrderId(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 0x00000002;
        orderId_ = value;
    }
    final void clearOrderId() {
        bitField0_ = (bitField0_ & ~0x00000002);
        orderId_ = getDefaultInstance().getOrderId();
    }
    final void setOrderIdBytes(
            com.google.protobuf.ByteString value) {
        orderId_ = value.toStringUtf8();
        bitField0_ |= 0x00000002;
    }

    public static final int HANG_ID_FIELD_NUMBER = 3;
    private int hangId_;
    @java.lang.Override
    public boolean hasHangId() {
        return ((bitField0_ & 0x00000004) != 0);
    }
    @java.lang.Override
    public int getHangId() {
        return hangId_;
    }
    final void setHangId(int value) {
        bitField0_ |= 0x00000004;
        hangId_ = value;
    }
    final void clearHangId() {
        bitField0_ = (bitField0_ & ~0x00000004);
        hangId_ = 0;
    }

    public static final int WHEN_UTC_TIME_FIELD_NUMBER = 4;
    private long whenUtcTime_;
    @java.lang.Override
    @java.lang.Deprecated
    public boolean hasWhenUtcTime() {
        return ((bitField0_ & 0x00000008) != 0);
    }
    @java.lang.Override
    @java.lang.Deprecated
    public long getWhenUtcTime() {
        return whenUtcTime_;
    }
    final void setWhenUtcTime(long value) {
        bitField0_ |= 0x00000008;
        whenUtcTime_ = value;
    }
    final void clearWhenUtcTime() {
        bitField0_ = (bitField0_ & ~0x00000008);
        whenUtcTime_ = 0L;
    }

    public static final int WHEN_UTC_TIMESTAMP_FIELD_NUMBER = 5;
    private TimestampProto$Timestamp whenUtcTimestamp_;
    @java.lang.Override
    public boolean hasWhenUtcTimestamp() {
        return ((bitField0_ & 0x00000010) != 0);
    }
    @java.lang.Override
    public TimestampProto$Timestamp getWhenUtcTimestamp() {
        return whenUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : whenUtcTimestamp_;
    }
    final void setWhenUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        whenUtcTimestamp_ = value;
        bitField0_ |= 0x00000010;
    }
    // Merges into an existing non-default timestamp, otherwise replaces it.
    final void mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        if (whenUtcTimestamp_ != null &&
                whenUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
            whenUtcTimestamp_ =
                    TimestampProto$Timestamp.newBuilder(whenUtcTimestamp_).mergeFrom(value).buildPartial();
        } else {
            whenUtcTimestamp_ = value;
        }
        bitField0_ |= 0x00000010;
    }
    final void clearWhenUtcTimestamp() {  whenUtcTimestamp_ = null;
        bitField0_ = (bitField0_ & ~0x00000010);
    }

    public static Strategy2$SyntheticScratch parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Strategy2$SyntheticScratch parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Strategy2$SyntheticScratch parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Strategy2$SyntheticScratch parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Strategy2$SyntheticScratch parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Strategy2$SyntheticScratch parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Strategy2$SyntheticScratch parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Strategy2$SyntheticScratch parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Strategy2$SyntheticScratch parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Strategy2$SyntheticScratch parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Strategy2$SyntheticScratch parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Strategy2$SyntheticScratch parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Strategy2$SyntheticScratch$Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static Strategy2$SyntheticScratch$Builder newBuilder(Strategy2$SyntheticScratch prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Strategy2$SyntheticScratch();
            }
            case NEW_BUILDER: {
                return new Strategy2$SyntheticScratch$Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // Field names in the order the schema string below refers to them.
                java.lang.Object[] objects = new java.lang.Object[] {
                        "bitField0_",
                        "accountId_",
                        "orderId_",
                        "hangId_",
                        "whenUtcTime_",
                        "whenUtcTimestamp_",
                };
                java.lang.String info =
                        "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0003\u0001\u150f\u0000" +
                                "\u0002\u1508\u0001\u0003\u150f\u0002\u0004\u1010\u0003\u0005\u1009\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<Strategy2$SyntheticScratch> parser = PARSER;
                if (parser == null) {
                    synchronized (Strategy2$SyntheticScratch.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Strategy2$SyntheticScratch>(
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
        }
        throw new UnsupportedOperationException();
    }


    private byte memoizedIsInitialized = 2;
    static final Strategy2$SyntheticScratch DEFAULT_INSTANCE;
    static {
        Strategy2$SyntheticScratch defaultInstance = new Strategy2$SyntheticScratch();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                Strategy2$SyntheticScratch.class, defaultInstance);
    }

    public static Strategy2$SyntheticScratch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Strategy2$SyntheticScratch> PARSER;

    public static com.google.protobuf.Parser<Strategy2$SyntheticScratch> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
