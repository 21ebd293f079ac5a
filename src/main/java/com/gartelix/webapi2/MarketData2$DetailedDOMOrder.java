package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class MarketData2$DetailedDOMOrder extends GeneratedMessageLite
        implements MarketData2$DetailedDOMOrderOrBuilder {
    private int bitField0_;
    public static final int DETAILED_DOM_ORDER_ID_FIELD_NUMBER = 1;
    private String detailedDomOrderId_;
    public static final int OPERATION_FIELD_NUMBER = 2;
    private int operation_;
    public static final int ORDER_INDEX_FIELD_NUMBER = 3;
    private int orderIndex_;
    public static final int SCALED_VOLUME_FIELD_NUMBER = 5;
    private long scaledVolume_;
    public static final int DISCRETIONARY_OFFSET_FIELD_NUMBER = 6;
    private int discretionaryOffset_;

    private MarketData2$DetailedDOMOrder() {
        detailedDomOrderId_ = "";
    }

    public boolean hasDetailedDomOrderId() {
        return ((this.bitField0_ & 1) != 0);
    }

    public String getDetailedDomOrderId() {
        return this.detailedDomOrderId_;
    }

    public ByteString getDetailedDomOrderIdBytes() {
        return ByteString.copyFromUtf8(this.detailedDomOrderId_);
    }

    final void setDetailedDomOrderId(String value) {
        value.getClass();
        bitField0_ |= 1;
        detailedDomOrderId_ = value;
    }

    final void clearDetailedDomOrderId() {
        bitField0_ &= -2;
        detailedDomOrderId_ = getDefaultInstance().getDetailedDomOrderId();
    }

    final void setDetailedDomOrderIdBytes(ByteString value) {
        detailedDomOrderId_ = value.toStringUtf8();
        bitField0_ |= 1;
    }

    public boolean hasOperation() {
        return ((this.bitField0_ & 2) != 0);
    }

    public int getOperation() {
        return this.operation_;
    }

    final void setOperation(int value) {
        bitField0_ |= 2;
        operation_ = value;
    }

    final void clearOperation() {
        bitField0_ &= -3;
        operation_ = 0;
    }

    public boolean hasOrderIndex() {
        return ((this.bitField0_ & 4) != 0);
    }

    public int getOrderIndex() {
        return this.orderIndex_;
    }

    final void setOrderIndex(int value) {
        bitField0_ |= 4;
        orderIndex_ = value;
    }

    final void clearOrderIndex() {
        bitField0_ &= -5;
        orderIndex_ = 0;
    }

    public boolean hasScaledVolume() {
        return ((this.bitField0_ & 8) != 0);
    }

    public long getScaledVolume() {
        return this.scaledVolume_;
    }

    final void setScaledVolume(long value) {
        bitField0_ |= 8;
        scaledVolume_ = value;
    }

    final void clearScaledVolume() {
        bitField0_ &= -9;
        scaledVolume_ = 0;
    }

    public boolean hasDiscretionaryOffset() {
        return ((this.bitField0_ & 16) != 0);
    }

    public int getDiscretionaryOffset() {
        return this.discretionaryOffset_;
    }

    final void setDiscretionaryOffset(int value) {
        bitField0_ |= 16;
        discretionaryOffset_ = value;
    }

    final void clearDiscretionaryOffset() {
        bitField0_ &= -17;
        discretionaryOffset_ = 0;
    }

    public static MarketData2$DetailedDOMOrder parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MarketData2$DetailedDOMOrder parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MarketData2$DetailedDOMOrder parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MarketData2$DetailedDOMOrder parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MarketData2$DetailedDOMOrder parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MarketData2$DetailedDOMOrder parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MarketData2$DetailedDOMOrder parseFrom(InputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MarketData2$DetailedDOMOrder parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MarketData2$DetailedDOMOrder parseDelimitedFrom(InputStream input) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MarketData2$DetailedDOMOrder parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MarketData2$DetailedDOMOrder parseFrom(CodedInputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MarketData2$DetailedDOMOrder parseFrom(CodedInputStream input,
                                                         ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MarketData2$DetailedDOMOrder$Builder newBuilder() {
        return (MarketData2$DetailedDOMOrder$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static MarketData2$DetailedDOMOrder$Builder newBuilder(MarketData2$DetailedDOMOrder prototype) {
        return (MarketData2$DetailedDOMOrder$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private byte memoizedIsInitialized = 2;

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0,
                                         Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MarketData2$DetailedDOMOrder();
            }

            case NEW_BUILDER: {
                return new MarketData2$DetailedDOMOrder$Builder();
            }

            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"bitField0_", "detailedDomOrderId_", "operation_", "orderIndex_", "scaledVolume_",
                                    "discretionaryOffset_"};
                String info =
                        "\u0001\u0005\u0000\u0001\u0001\u0006\u0005\u0000\u0000\u0001\u0001\u1508\u0000\u0002\u100b\u0001\u0003\u100b\u0002\u0005" +
                                "\u1003\u0003\u0006\u100b\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }

            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }

            case GET_PARSER: {
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (MarketData2$DetailedDOMOrder.class) {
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
                return memoizedIsInitialized;
            }

            case SET_MEMOIZED_IS_INITIALIZED: {
                memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    static final MarketData2$DetailedDOMOrder DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    public static MarketData2$DetailedDOMOrder getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {

        MarketData2$DetailedDOMOrder marketData2$DetailedDOMOrder = new MarketData2$DetailedDOMOrder();
        DEFAULT_INSTANCE = marketData2$DetailedDOMOrder;
        GeneratedMessageLite.registerDefaultInstance(MarketData2$DetailedDOMOrder.class,
                                                     marketData2$DetailedDOMOrder);
    }
}
