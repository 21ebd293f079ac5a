package com.gartelix.webapi2;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Suspend order.
 */
@SuppressWarnings("rawtypes")
public final class Order2$SuspendOrder extends GeneratedMessageLite<Order2$SuspendOrder, Order2$SuspendOrder$Builder> implements
                Order2$SuspendOrderOrBuilder {
        private Order2$SuspendOrder() {
        this.orderId_ = "";
        this.origClOrderId_ = "";
        this.clOrderId_ = "";
        this.extraAttributes_ = emptyProtobufList();
    }

    private int bitField0_;
    public static final int ORDER_ID_FIELD_NUMBER = 1;
    private String orderId_;
    /**
     * @return Whether the orderId field is set.
     */
    @Override
    public boolean hasOrderId() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * @return The orderId.
     */
    @Override
    public String getOrderId() {
        return orderId_;
    }
    /**
     * @return The bytes for orderId.
     */
    @Override
    public ByteString
            getOrderIdBytes() {
        return ByteString.copyFromUtf8(orderId_);
    }
    /**
     * @param value The orderId to set.
     */
    final void setOrderId(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000001;
        orderId_ = value;
    }
    /**
     * Clears the value of the orderId field
     */
    final void clearOrderId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        orderId_ = getDefaultInstance().getOrderId();
    }
    /**
     * @param value The bytes for orderId to set.
     */
    final void setOrderIdBytes(
            ByteString value) {
        orderId_ = value.toStringUtf8();
        bitField0_ |= 0x00000001;
    }

    public static final int ACCOUNT_ID_FIELD_NUMBER = 2;
    private int accountId_;
    /**
     * @return Whether the accountId field is set.
     */
    @Override
    public boolean hasAccountId() {
        return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * @return The accountId.
     */
    @Override
    public int getAccountId() {
        return accountId_;
    }
    /**
     * @param value The accountId to set.
     */
    final void setAccountId(int value) {
        bitField0_ |= 0x00000002;
        accountId_ = value;
    }
    /**
     * Clears the value of the accountId field
     */
    final void clearAccountId() {
        bitField0_ = (bitField0_ & ~0x00000002);
        accountId_ = 0;
    }

    public static final int ORIG_CL_ORDER_ID_FIELD_NUMBER = 3;
    private String origClOrderId_;
    /**
     * @return Whether the origClOrderId field is set.
     */
    @Override
    public boolean hasOrigClOrderId() {
        return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * @return The origClOrderId.
     */
    @Override
    public String getOrigClOrderId() {
        return origClOrderId_;
    }
    /**
     * @return The bytes for origClOrderId.
     */
    @Override
    public ByteString
            getOrigClOrderIdBytes() {
        return ByteString.copyFromUtf8(origClOrderId_);
    }
    /**
     * @param value The origClOrderId to set.
     */
    final void setOrigClOrderId(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000004;
        origClOrderId_ = value;
    }
    /**
     * Clears the value of the origClOrderId field
     */
    final void clearOrigClOrderId() {
        bitField0_ = (bitField0_ & ~0x00000004);
        origClOrderId_ = getDefaultInstance().getOrigClOrderId();
    }
    /**
     * @param value The bytes for origClOrderId to set.
     */
    final void setOrigClOrderIdBytes(
            ByteString value) {
        origClOrderId_ = value.toStringUtf8();
        bitField0_ |= 0x00000004;
    }

    public static final int CL_ORDER_ID_FIELD_NUMBER = 4;
    private String clOrderId_;
    /**
     * @return Whether the clOrderId field is set.
     */
    @Override
    public boolean hasClOrderId() {
        return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * @return The clOrderId.
     */
    @Override
    public String getClOrderId() {
        return clOrderId_;
    }
    /**
     * @return The bytes for clOrderId.
     */
    @Override
    public ByteString
            getClOrderIdBytes() {
        return ByteString.copyFromUtf8(clOrderId_);
    }
    /**
     * @param value The clOrderId to set.
     */
    final void setClOrderId(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000008;
        clOrderId_ = value;
    }
    /**
     * Clears the value of the clOrderId field
     */
    final void clearClOrderId() {
        bitField0_ = (bitField0_ & ~0x00000008);
        clOrderId_ = getDefaultInstance().getClOrderId();
    }
    /**
     * @param value The bytes for clOrderId to set.
     */
    final void setClOrderIdBytes(
            ByteString value) {
        clOrderId_ = value.toStringUtf8();
        bitField0_ |= 0x00000008;
    }

    public static final int WHEN_UTC_TIME_FIELD_NUMBER = 5;
    private long whenUtcTime_;
    /**
     * @return Whether the whenUtcTime field is set.
     */
    @Override
    @Deprecated
    public boolean hasWhenUtcTime() {
        return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * @return The whenUtcTime.
     */
    @Override
    @Deprecated
    public long getWhenUtcTime() {
        return whenUtcTime_;
    }
    /**
     * @param value The whenUtcTime to set.
     */
    final void setWhenUtcTime(long value) {
        bitField0_ |= 0x00000010;
        whenUtcTime_ = value;
    }
    /**
     * Clears the value of the whenUtcTime field
     */
    final void clearWhenUtcTime() {
        bitField0_ = (bitField0_ & ~0x00000010);
        whenUtcTime_ = 0L;
    }

    public static final int WHEN_UTC_TIMESTAMP_FIELD_NUMBER = 7;
    private TimestampProto$Timestamp whenUtcTimestamp_;
    /**
     * @return Whether the whenUtcTimestamp field is set.
     */
    @Override
    public boolean hasWhenUtcTimestamp() {
        return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * @return The whenUtcTimestamp.
     */
    @Override
    public TimestampProto$Timestamp getWhenUtcTimestamp() {
        return whenUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : whenUtcTimestamp_;
    }
    final void setWhenUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        whenUtcTimestamp_ = value;
        bitField0_ |= 0x00000020;
    }
    final void mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        if (whenUtcTimestamp_ != null &&
                whenUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
            whenUtcTimestamp_ =
                    TimestampProto$Timestamp.newBuilder(whenUtcTimestamp_).mergeFrom(value).buildPartial();
        } else {
            whenUtcTimestamp_ = value;
        }
        bitField0_ |= 0x00000020;
    }
    final void clearWhenUtcTimestamp() {  whenUtcTimestamp_ = null;
        bitField0_ = (bitField0_ & ~0x00000020);
    }

    public static final int ACTIVATION_UTC_TIME_FIELD_NUMBER = 6;
    private long activationUtcTime_;
    /**
     * @return Whether the activationUtcTime field is set.
     */
    @Override
    @Deprecated
    public boolean hasActivationUtcTime() {
        return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * @return The activationUtcTime.
     */
    @Override
    @Deprecated
    public long getActivationUtcTime() {
        return activationUtcTime_;
    }
    /**
     * @param value The activationUtcTime to set.
     */
    final void setActivationUtcTime(long value) {
        bitField0_ |= 0x00000040;
        activationUtcTime_ = value;
    }
    /**
     * Clears the value of the activationUtcTime field
     */
    final void clearActivationUtcTime() {
        bitField0_ = (bitField0_ & ~0x00000040);
        activationUtcTime_ = 0L;
    }

    public static final int ACTIVATION_UTC_TIMESTAMP_FIELD_NUMBER = 8;
    private TimestampProto$Timestamp activationUtcTimestamp_;
    /**
     * @return Whether the activationUtcTimestamp field is set.
     */
    @Override
    public boolean hasActivationUtcTimestamp() {
        return ((bitField0_ & 0x00000080) != 0);
    }
    /**
     * @return The activationUtcTimestamp.
     */
    @Override
    public TimestampProto$Timestamp getActivationUtcTimestamp() {
        return activationUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : activationUtcTimestamp_;
    }
    final void setActivationUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        activationUtcTimestamp_ = value;
        bitField0_ |= 0x00000080;
    }
    final void mergeActivationUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        if (activationUtcTimestamp_ != null &&
                activationUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
            activationUtcTimestamp_ =
                    TimestampProto$Timestamp.newBuilder(activationUtcTimestamp_).mergeFrom(value).buildPartial();
        } else {
            activationUtcTimestamp_ = value;
        }
        bitField0_ |= 0x00000080;
    }
    final void clearActivationUtcTimestamp() {  activationUtcTimestamp_ = null;
        bitField0_ = (bitField0_ & ~0x00000080);
    }

    public static final int EXTRA_ATTRIBUTES_FIELD_NUMBER = 9;
    private ProtobufList extraAttributes_;
    @Override
    public List getExtraAttributesList() {
        return extraAttributes_;
    }
    public List 
            getExtraAttributesOrBuilderList() {
        return extraAttributes_;
    }
    @Override
    public int getExtraAttributesCount() {
        return extraAttributes_.size();
    }
    @Override
    public Shared1$NamedValue getExtraAttributes(int index) {
        return (Shared1$NamedValue) extraAttributes_.get(index);
    }
    public Shared1$NamedValueOrBuilder getExtraAttributesOrBuilder(
            int index) {
        return (Shared1$NamedValueOrBuilder) extraAttributes_.get(index);
    }
    private void ensureExtraAttributesIsMutable() {
        ProtobufList tmp = extraAttributes_;
        if (!tmp.isModifiable()) {
            extraAttributes_ =
                GeneratedMessageLite.mutableCopy(tmp);
         }
    }
    final void setExtraAttributes(
            int index, Shared1$NamedValue value) {
        value.getClass();
        ensureExtraAttributesIsMutable();
        extraAttributes_.set(index, value);
    }
    final void addExtraAttributes(Shared1$NamedValue value) {
        value.getClass();
        ensureExtraAttributesIsMutable();
        extraAttributes_.add(value);
    }
    final void addExtraAttributes(
            int index, Shared1$NamedValue value) {
        value.getClass();
        ensureExtraAttributesIsMutable();
        extraAttributes_.add(index, value);
    }
    final void addAllExtraAttributes(
            Iterable values) {
        ensureExtraAttributesIsMutable();
        AbstractMessageLite.addAll(
                values, extraAttributes_);
    }
    final void clearExtraAttributes() {
        extraAttributes_ = emptyProtobufList();
    }
    final void removeExtraAttributes(int index) {
        ensureExtraAttributesIsMutable();
        extraAttributes_.remove(index);
    }


    public static Order2$SuspendOrder parseFrom(
            ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Order2$SuspendOrder parseFrom(
            ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Order2$SuspendOrder parseFrom(
            ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Order2$SuspendOrder parseFrom(
            ByteString data,
                ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Order2$SuspendOrder parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Order2$SuspendOrder parseFrom(
            byte[] data,
                ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Order2$SuspendOrder parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Order2$SuspendOrder parseFrom(
            InputStream input,
                ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Order2$SuspendOrder parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Order2$SuspendOrder parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Order2$SuspendOrder parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Order2$SuspendOrder parseFrom(
            CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Order2$SuspendOrder$Builder newBuilder() {
        return (Order2$SuspendOrder$Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Order2$SuspendOrder$Builder newBuilder(Order2$SuspendOrder prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private byte memoizedIsInitialized = 2;

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
        case NEW_MUTABLE_INSTANCE: {
            return new Order2$SuspendOrder();
        }
        case NEW_BUILDER: {
            return new Order2$SuspendOrder$Builder();
        }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "bitField0_",
                    "orderId_",
                    "accountId_",
                    "origClOrderId_",
                    "clOrderId_",
                    "whenUtcTime_",
                    "activationUtcTime_",
                    "whenUtcTimestamp_",
                    "activationUtcTimestamp_",
                    "extraAttributes_",
                    Shared1$NamedValue.class,
                };
                String info =
                    "\u0001\t\u0000\u0001\u0001\t\t\u0000\u0001\u0005\u0001\u1508\u0000\u0002\u150f\u0001" +
                    "\u0003\u1508\u0002\u0004\u1508\u0003\u0005\u1010\u0004\u0006\u1010\u0006\u0007\u1009" +
                    "\u0005\b\u1009\u0007\t\u041b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
        case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
            Parser<Order2$SuspendOrder> parser = PARSER;
            if (parser == null) {
                synchronized (Order2$SuspendOrder.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser =
                            new DefaultInstanceBasedParser<Order2$SuspendOrder>(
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


    static final Order2$SuspendOrder DEFAULT_INSTANCE;
    static {
        Order2$SuspendOrder defaultInstance = new Order2$SuspendOrder();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
          Order2$SuspendOrder.class, defaultInstance);
    }

    public static Order2$SuspendOrder getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Order2$SuspendOrder> PARSER;

    public static Parser<Order2$SuspendOrder> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
