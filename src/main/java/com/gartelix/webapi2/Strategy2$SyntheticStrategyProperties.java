package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

public final class Strategy2$SyntheticStrategyProperties extends
        GeneratedMessageLite<Strategy2$SyntheticStrategyProperties,
                Strategy2$SyntheticStrategyProperties$Builder> implements
        Strategy2$SyntheticStrategyPropertiesOrBuilder {
    private Strategy2$SyntheticStrategyProperties() {
        originOrderId_ = "";
        rootOrderId_ = "";
    }

    private int bitField0_;
    public static final int STRATEGY_TRADING_PARAMETERS_FIELD_NUMBER = 1;
    private Strategy2$StrategyTradingParameters strategyTradingParameters_;

    @java.lang.Override
    public boolean hasStrategyTradingParameters() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    @java.lang.Override
    public Strategy2$StrategyTradingParameters getStrategyTradingParameters() {
        return strategyTradingParameters_ == null ? Strategy2$StrategyTradingParameters.getDefaultInstance() : strategyTradingParameters_;
    }

    final void setStrategyTradingParameters(Strategy2$StrategyTradingParameters value) {
        value.getClass();
        strategyTradingParameters_ = value;
        bitField0_ |= 0x00000001;
    }

    @SuppressWarnings({"ReferenceEquality"})
    final void mergeStrategyTradingParameters(Strategy2$StrategyTradingParameters value) {
        value.getClass();
        if (strategyTradingParameters_ != null &&
                strategyTradingParameters_ != Strategy2$StrategyTradingParameters.getDefaultInstance()) {
            strategyTradingParameters_ =
                    Strategy2$StrategyTradingParameters.newBuilder(strategyTradingParameters_).mergeFrom(value).buildPartial();
        } else {
            strategyTradingParameters_ = value;
        }
        bitField0_ |= 0x00000001;
    }

    final void clearStrategyTradingParameters() {
        strategyTradingParameters_ = null;
        bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int ORIGIN_ORDER_ID_FIELD_NUMBER = 2;
    private String originOrderId_;

    @java.lang.Override
    public boolean hasOriginOrderId() {
        return ((bitField0_ & 0x00000002) != 0);
    }

    @java.lang.Override
    public String getOriginOrderId() {
        return originOrderId_;
    }

    @java.lang.Override
    public com.google.protobuf.ByteString
    getOriginOrderIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(originOrderId_);
    }

    final void setOriginOrderId(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000002;
        originOrderId_ = value;
    }

    final void clearOriginOrderId() {
        bitField0_ = (bitField0_ & ~0x00000002);
        originOrderId_ = getDefaultInstance().getOriginOrderId();
    }

    final void setOriginOrderIdBytes(
            com.google.protobuf.ByteString value) {
        String s = value.toStringUtf8();
        {
            originOrderId_ = s;
        }
        bitField0_ |= 0x00000002;
    }

    public static final int ROOT_ORDER_ID_FIELD_NUMBER = 3;
    private String rootOrderId_;

    @java.lang.Override
    public boolean hasRootOrderId() {
        return ((bitField0_ & 0x00000004) != 0);
    }

    @java.lang.Override
    public String getRootOrderId() {
        return rootOrderId_;
    }

    @java.lang.Override
    public com.google.protobuf.ByteString
    getRootOrderIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(rootOrderId_);
    }

    final void setRootOrderId(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000004;
        rootOrderId_ = value;
    }

    final void clearRootOrderId() {
        bitField0_ = (bitField0_ & ~0x00000004);
        rootOrderId_ = getDefaultInstance().getRootOrderId();
    }

    final void setRootOrderIdBytes(
            com.google.protobuf.ByteString value) {
        String s = value.toStringUtf8();
        {
            rootOrderId_ = s;
        }
        bitField0_ |= 0x00000004;
    }

    public static final int NODE_INDEX_FIELD_NUMBER = 4;
    private int nodeIndex_;

    @java.lang.Override
    public boolean hasNodeIndex() {
        return ((bitField0_ & 0x00000008) != 0);
    }

    @java.lang.Override
    public int getNodeIndex() {
        return nodeIndex_;
    }

    final void setNodeIndex(int value) {
        bitField0_ |= 0x00000008;
        nodeIndex_ = value;
    }

    final void clearNodeIndex() {
        bitField0_ = (bitField0_ & ~0x00000008);
        nodeIndex_ = 0;
    }

    public static Strategy2$SyntheticStrategyProperties parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Strategy2$SyntheticStrategyProperties parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Strategy2$SyntheticStrategyProperties parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Strategy2$SyntheticStrategyProperties parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Strategy2$SyntheticStrategyProperties parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Strategy2$SyntheticStrategyProperties parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Strategy2$SyntheticStrategyProperties parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Strategy2$SyntheticStrategyProperties parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Strategy2$SyntheticStrategyProperties parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Strategy2$SyntheticStrategyProperties parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Strategy2$SyntheticStrategyProperties parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Strategy2$SyntheticStrategyProperties parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Strategy2$SyntheticStrategyProperties$Builder newBuilder() {
        return (Strategy2$SyntheticStrategyProperties$Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Strategy2$SyntheticStrategyProperties$Builder newBuilder(Strategy2$SyntheticStrategyProperties prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private byte memoizedIsInitialized = 2;

    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Strategy2$SyntheticStrategyProperties();
            }
            case NEW_BUILDER: {
                return new Strategy2$SyntheticStrategyProperties$Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "strategyTradingParameters_",
                        "originOrderId_",
                        "rootOrderId_",
                        "nodeIndex_",
                };
                // Encoded field layout read by the protobuf lite runtime
                String info =
                        "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0001\u0001\u1409" +
                                "\u0000\u0002\u1008\u0001\u0003\u1008\u0002\u0004\u100b\u0003";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<Strategy2$SyntheticStrategyProperties> parser = PARSER;
                if (parser == null) {
                    synchronized (Strategy2$SyntheticStrategyProperties.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Strategy2$SyntheticStrategyProperties>(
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


    static final Strategy2$SyntheticStrategyProperties DEFAULT_INSTANCE;
    static {
        Strategy2$SyntheticStrategyProperties defaultInstance = new Strategy2$SyntheticStrategyProperties();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Strategy2$SyntheticStrategyProperties.class, defaultInstance);
    }

    public static Strategy2$SyntheticStrategyProperties getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Strategy2$SyntheticStrategyProperties> PARSER;

    public static com.google.protobuf.Parser<Strategy2$SyntheticStrategyProperties> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
