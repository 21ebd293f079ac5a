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

public final class Order2$CancelAllOrders extends GeneratedMessageLite<Order2$CancelAllOrders, Order2$CancelAllOrders$Builder> implements Order2$CancelAllOrdersOrBuilder {
    private int bitField0_;
    public static final int WHEN_UTC_TIME_FIELD_NUMBER = 1;
    private long whenUtcTime_;
    public static final int WHEN_UTC_TIMESTAMP_FIELD_NUMBER = 4;
    private TimestampProto$Timestamp whenUtcTimestamp_;
    public static final int CL_ORDER_ID_FIELD_NUMBER = 2;
    private String clOrderId_;
    public static final int ACCOUNT_ORDER_FILTERS_FIELD_NUMBER = 3;
    private ProtobufList accountOrderFilters_;

    private Order2$CancelAllOrders() {
        this.clOrderId_ = "";
        this.accountOrderFilters_ = emptyProtobufList();
    }

    @Deprecated
    public boolean hasWhenUtcTime() {
        return (this.bitField0_ & 1) != 0;
    }

    @Deprecated
    public long getWhenUtcTime() {
        return this.whenUtcTime_;
    }

    void setWhenUtcTime(long value) {
        this.bitField0_ |= 1;
        this.whenUtcTime_ = value;
    }

    void clearWhenUtcTime() {
        this.bitField0_ &= -2;
        this.whenUtcTime_ = 0;
    }

    public boolean hasWhenUtcTimestamp() {
        return (this.bitField0_ & 2) != 0;
    }

    public TimestampProto$Timestamp getWhenUtcTimestamp() {
        return this.whenUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : this.whenUtcTimestamp_;
    }

    void setWhenUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        this.whenUtcTimestamp_ = value;
        this.bitField0_ |= 2;
    }

    void mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        if (this.whenUtcTimestamp_ != null && this.whenUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
            this.whenUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(this.whenUtcTimestamp_).mergeFrom(value).buildPartial();
        } else {
            this.whenUtcTimestamp_ = value;
        }
        this.bitField0_ |= 2;
    }

    void clearWhenUtcTimestamp() {
        this.whenUtcTimestamp_ = null;
        this.bitField0_ &= -3;
    }

    public boolean hasClOrderId() {
        return (this.bitField0_ & 4) != 0;
    }

    public String getClOrderId() {
        return this.clOrderId_;
    }

    public ByteString getClOrderIdBytes() {
        return ByteString.copyFromUtf8(this.clOrderId_);
    }

    void setClOrderId(String value) {
        value.getClass();
        this.bitField0_ |= 4;
        this.clOrderId_ = value;
    }

    void clearClOrderId() {
        this.bitField0_ &= -5;
        this.clOrderId_ = getDefaultInstance().getClOrderId();
    }

    void setClOrderIdBytes(ByteString value) {
        this.clOrderId_ = value.toStringUtf8();
        this.bitField0_ |= 4;
    }

    public List getAccountOrderFiltersList() {
        return this.accountOrderFilters_;
    }

    public List getAccountOrderFiltersOrBuilderList() {
        return this.accountOrderFilters_;
    }

    public int getAccountOrderFiltersCount() {
        return this.accountOrderFilters_.size();
    }

    public Order2$AccountOrderFilter getAccountOrderFilters(int index) {
        return (Order2$AccountOrderFilter) this.accountOrderFilters_.get(index);
    }

    public Order2$AccountOrderFilterOrBuilder getAccountOrderFiltersOrBuilder(int index) {
        return (Order2$AccountOrderFilterOrBuilder) this.accountOrderFilters_.get(index);
    }

    private void ensureAccountOrderFiltersIsMutable() {
        ProtobufList tmp = this.accountOrderFilters_;
        if (!tmp.isModifiable()) {
            this.accountOrderFilters_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    void setAccountOrderFilters(int index, Order2$AccountOrderFilter value) {
        value.getClass();
        ensureAccountOrderFiltersIsMutable();
        this.accountOrderFilters_.set(index, value);
    }

    void addAccountOrderFilters(Order2$AccountOrderFilter value) {
        value.getClass();
        ensureAccountOrderFiltersIsMutable();
        this.accountOrderFilters_.add(value);
    }

    void addAccountOrderFilters(int index, Order2$AccountOrderFilter value) {
        value.getClass();
        ensureAccountOrderFiltersIsMutable();
        this.accountOrderFilters_.add(index, value);
    }

    void addAllAccountOrderFilters(Iterable values) {
        ensureAccountOrderFiltersIsMutable();
        AbstractMessageLite.addAll(values, this.accountOrderFilters_);
    }

    void clearAccountOrderFilters() {
        this.accountOrderFilters_ = emptyProtobufList();
    }

    void removeAccountOrderFilters(int index) {
        ensureAccountOrderFiltersIsMutable();
        this.accountOrderFilters_.remove(index);
    }

    public static Order2$CancelAllOrders parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Order2$CancelAllOrders parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Order2$CancelAllOrders parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Order2$CancelAllOrders parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Order2$CancelAllOrders parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Order2$CancelAllOrders parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Order2$CancelAllOrders parseFrom(InputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Order2$CancelAllOrders parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Order2$CancelAllOrders parseDelimitedFrom(InputStream input) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Order2$CancelAllOrders parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Order2$CancelAllOrders parseFrom(CodedInputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Order2$CancelAllOrders parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Order2$CancelAllOrders$Builder newBuilder() {
        return (Order2$CancelAllOrders$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Order2$CancelAllOrders$Builder newBuilder(Order2$CancelAllOrders prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Order2$CancelAllOrders();
            case NEW_BUILDER:
                return new Order2$CancelAllOrders$Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bitField0_", "whenUtcTime_", "clOrderId_", "accountOrderFilters_", Order2$AccountOrderFilter.class, "whenUtcTimestamp_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0004\0\u0001\u0001\u0004\u0004\0\u0001\u0001\u0001\u1010\0\u0002\u1008\u0002\u0003\u041b\u0004\u1009\u0001", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Order2$CancelAllOrders.class) {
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
                this.memoizedIsInitialized = arg0 == null ? (byte) 0 : 1;
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    private byte memoizedIsInitialized = 2;
    static final Order2$CancelAllOrders DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    static {
        Order2$CancelAllOrders defaultInstance = new Order2$CancelAllOrders();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Order2$CancelAllOrders.class, defaultInstance);
    }

    public static Order2$CancelAllOrders getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
