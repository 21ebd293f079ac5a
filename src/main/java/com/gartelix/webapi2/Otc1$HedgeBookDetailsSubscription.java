package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

public final class Otc1$HedgeBookDetailsSubscription extends
        GeneratedMessageLite
        implements
        com.gartelix.webapi2.Otc1$HedgeBookDetailsSubscriptionOrBuilder {
    private Otc1$HedgeBookDetailsSubscription() {
        subscribe_ = true;
    }
    private int bitField0_;
    public static final int SUBSCRIBE_FIELD_NUMBER = 1;
    private boolean subscribe_;
    /**
     * <code>optional bool subscribe = 1 [default = true];</code>
     */
    @Override
    public boolean hasSubscribe() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional bool subscribe = 1 [default = true];</code>
     */
    @Override
    public boolean getSubscribe() {
        return subscribe_;
    }
    /**
     * <code>optional bool subscribe = 1 [default = true];</code>
     */
    final void setSubscribe(boolean value) {
        bitField0_ |= 0x00000001;
        subscribe_ = value;
    }
    /**
     * <code>optional bool subscribe = 1 [default = true];</code>
     */
    final void clearSubscribe() {
        bitField0_ = (bitField0_ & ~0x00000001);
        subscribe_ = true;
    }

    public static final int OTC_INSTANCE_ID_FIELD_NUMBER = 2;
    private int otcInstanceId_;
    /**
     * <code>optional uint32 otc_instance_id = 2;</code>
     */
    @Override
    public boolean hasOtcInstanceId() {
        return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional uint32 otc_instance_id = 2;</code>
     */
    @Override
    public int getOtcInstanceId() {
        return otcInstanceId_;
    }
    /**
     * <code>optional uint32 otc_instance_id = 2;</code>
     */
    final void setOtcInstanceId(int value) {
        bitField0_ |= 0x00000002;
        otcInstanceId_ = value;
    }
    /**
     * <code>optional uint32 otc_instance_id = 2;</code>
     */
    final void clearOtcInstanceId() {
        bitField0_ = (bitField0_ & ~0x00000002);
        otcInstanceId_ = 0;
    }

    public static final int HEDGE_BALANCE_KEY_FIELD_NUMBER = 3;
    private com.gartelix.webapi2.Otc1$HedgeBalanceKey hedgeBalanceKey_;
    /**
     * <code>optional HedgeBalanceKey hedge_balance_key = 3;</code>
     */
    @Override
    public boolean hasHedgeBalanceKey() {
        return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional HedgeBalanceKey hedge_balance_key = 3;</code>
     */
    @Override
    public com.gartelix.webapi2.Otc1$HedgeBalanceKey getHedgeBalanceKey() {
        return hedgeBalanceKey_ == null ? com.gartelix.webapi2.Otc1$HedgeBalanceKey.getDefaultInstance() : hedgeBalanceKey_;
    }
    /**
     * <code>optional HedgeBalanceKey hedge_balance_key = 3;</code>
     */
    final void setHedgeBalanceKey(com.gartelix.webapi2.Otc1$HedgeBalanceKey value) {
        value.getClass();
        hedgeBalanceKey_ = value;
        bitField0_ |= 0x00000004;
    }
    /**
     * <code>optional HedgeBalanceKey hedge_balance_key = 3;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    final void mergeHedgeBalanceKey(com.gartelix.webapi2.Otc1$HedgeBalanceKey value) {
        value.getClass();
        if (hedgeBalanceKey_ != null &&
                hedgeBalanceKey_ != com.gartelix.webapi2.Otc1$HedgeBalanceKey.getDefaultInstance()) {
            hedgeBalanceKey_ =
                    com.gartelix.webapi2.Otc1$HedgeBalanceKey.newBuilder(hedgeBalanceKey_).mergeFrom(value).buildPartial();
        } else {
            hedgeBalanceKey_ = value;
        }
        bitField0_ |= 0x00000004;
    }
    /**
     * <code>optional HedgeBalanceKey hedge_balance_key = 3;</code>
     */
    final void clearHedgeBalanceKey() {  hedgeBalanceKey_ = null;
        bitField0_ = (bitField0_ & ~0x00000004);
    }

    public static final int FROM_UTC_TIMESTAMP_FIELD_NUMBER = 4;
    private com.gartelix.webapi2.TimestampProto$Timestamp fromUtcTimestamp_;
    /**
     * <code>optional Timestamp from_utc_timestamp = 4;</code>
     */
    @Override
    public boolean hasFromUtcTimestamp() {
        return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional Timestamp from_utc_timestamp = 4;</code>
     */
    @Override
    public com.gartelix.webapi2.TimestampProto$Timestamp getFromUtcTimestamp() {
        return fromUtcTimestamp_ == null ? com.gartelix.webapi2.TimestampProto$Timestamp.getDefaultInstance() : fromUtcTimestamp_;
    }
    /**
     * <code>optional Timestamp from_utc_timestamp = 4;</code>
     */
    final void setFromUtcTimestamp(com.gartelix.webapi2.TimestampProto$Timestamp value) {
        value.getClass();
        fromUtcTimestamp_ = value;
        bitField0_ |= 0x00000008;
    }
    /**
     * <code>optional Timestamp from_utc_timestamp = 4;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    final void mergeFromUtcTimestamp(com.gartelix.webapi2.TimestampProto$Timestamp value) {
        value.getClass();
        if (fromUtcTimestamp_ != null &&
                fromUtcTimestamp_ != com.gartelix.webapi2.TimestampProto$Timestamp.getDefaultInstance()) {
            fromUtcTimestamp_ =
                    TimestampProto$Timestamp.newBuilder(fromUtcTimestamp_).mergeFrom(value).buildPartial();
        } else {
            fromUtcTimestamp_ = value;
        }
        bitField0_ |= 0x00000008;
    }
    /**
     * <code>optional Timestamp from_utc_timestamp = 4;</code>
     */
    final void clearFromUtcTimestamp() {  fromUtcTimestamp_ = null;
        bitField0_ = (bitField0_ & ~0x00000008);
    }

    public static com.gartelix.webapi2.Otc1$HedgeBookDetailsSubscription parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.gartelix.webapi2.Otc1$HedgeBookDetailsSubscription parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.gartelix.webapi2.Otc1$HedgeBookDetailsSubscription parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.gartelix.webapi2.Otc1$HedgeBookDetailsSubscription parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.gartelix.webapi2.Otc1$HedgeBookDetailsSubscription parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.gartelix.webapi2.Otc1$HedgeBookDetailsSubscription parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.gartelix.webapi2.Otc1$HedgeBookDetailsSubscription parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.gartelix.webapi2.Otc1$HedgeBookDetailsSubscription parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.gartelix.webapi2.Otc1$HedgeBookDetailsSubscription parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.gartelix.webapi2.Otc1$HedgeBookDetailsSubscription parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.gartelix.webapi2.Otc1$HedgeBookDetailsSubscription parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.gartelix.webapi2.Otc1$HedgeBookDetailsSubscription parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Otc1$HedgeBookDetailsSubscription$Builder newBuilder() {
        return (Otc1$HedgeBookDetailsSubscription$Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Otc1$HedgeBookDetailsSubscription$Builder newBuilder(com.gartelix.webapi2.Otc1$HedgeBookDetailsSubscription prototype) {
        return (Otc1$HedgeBookDetailsSubscription$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private byte memoizedIsInitialized = 2;

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new com.gartelix.webapi2.Otc1$HedgeBookDetailsSubscription();
            }
            case NEW_BUILDER: {
                return new Otc1$HedgeBookDetailsSubscription$Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "subscribe_",
                        "otcInstanceId_",
                        "hedgeBalanceKey_",
                        "fromUtcTimestamp_",
                };
                String info =
                        "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0001\u0001\u1007\u0000" +
                                "\u0002\u100b\u0001\u0003\u1409\u0002\u0004\u1009\u0003";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (com.gartelix.webapi2.Otc1$HedgeBookDetailsSubscription.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser =
                                            new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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


    static final Otc1$HedgeBookDetailsSubscription DEFAULT_INSTANCE;

    static {
        Otc1$HedgeBookDetailsSubscription defaultInstance = new Otc1$HedgeBookDetailsSubscription();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Otc1$HedgeBookDetailsSubscription.class, defaultInstance);
    }

    public static Otc1$HedgeBookDetailsSubscription getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser PARSER;

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
