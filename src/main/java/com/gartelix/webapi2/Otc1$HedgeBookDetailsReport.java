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

public final class Otc1$HedgeBookDetailsReport extends GeneratedMessageLite<Otc1$HedgeBookDetailsReport, Otc1$HedgeBookDetailsReport$Builder>
        implements Otc1$HedgeBookDetailsReportOrBuilder {
    private Otc1$HedgeBookDetailsReport() {
        cashOrderDetails_ = emptyProtobufList();
        hedgeOrderDetails_ = emptyProtobufList();
        cashToHedgeOrdersLinks_ = emptyProtobufList();
    }
    // Presence bits of the optional scalar fields
    private int bitField0_;
    public static final int IS_SNAPSHOT_FIELD_NUMBER = 1;
    private boolean isSnapshot_;
    @Override
    public boolean hasIsSnapshot() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    @Override
    public boolean getIsSnapshot() {
        return isSnapshot_;
    }
    final void setIsSnapshot(boolean value) {
        bitField0_ |= 0x00000001;
        isSnapshot_ = value;
    }
    final void clearIsSnapshot() {
        bitField0_ = (bitField0_ & ~0x00000001);
        isSnapshot_ = false;
    }

    public static final int IS_LAST_PART_FIELD_NUMBER = 2;
    private boolean isLastPart_;
    @Override
    public boolean hasIsLastPart() {
        return ((bitField0_ & 0x00000002) != 0);
    }
    @Override
    public boolean getIsLastPart() {
        return isLastPart_;
    }
    final void setIsLastPart(boolean value) {
        bitField0_ |= 0x00000002;
        isLastPart_ = value;
    }
    final void clearIsLastPart() {
        bitField0_ = (bitField0_ & ~0x00000002);
        isLastPart_ = false;
    }

    public static final int CASH_ORDER_DETAILS_FIELD_NUMBER = 3;
    private ProtobufList cashOrderDetails_;
    @Override
    public List getCashOrderDetailsList() {
        return cashOrderDetails_;
    }
    public List
            getCashOrderDetailsOrBuilderList() {
        return cashOrderDetails_;
    }
    @Override
    public int getCashOrderDetailsCount() {
        return cashOrderDetails_.size();
    }
    @Override
    public Otc1$CashOrderDetails getCashOrderDetails(int index) {
        return (Otc1$CashOrderDetails) cashOrderDetails_.get(index);
    }
    public Otc1$CashOrderDetailsOrBuilder getCashOrderDetailsOrBuilder(
            int index) {
        return (Otc1$CashOrderDetailsOrBuilder) cashOrderDetails_.get(index);
    }
    private void ensureCashOrderDetailsIsMutable() {
        ProtobufList tmp =
                cashOrderDetails_;
        if (!tmp.isModifiable()) {
            cashOrderDetails_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    final void setCashOrderDetails(
            int index, Otc1$CashOrderDetails value) {
        value.getClass();
        ensureCashOrderDetailsIsMutable();
        cashOrderDetails_.set(index, value);
    }
    final void addCashOrderDetails(Otc1$CashOrderDetails value) {
        value.getClass();
        ensureCashOrderDetailsIsMutable();
        cashOrderDetails_.add(value);
    }
    final void addCashOrderDetails(
            int index, Otc1$CashOrderDetails value) {
        value.getClass();
        ensureCashOrderDetailsIsMutable();
        cashOrderDetails_.add(index, value);
    }
    final void addAllCashOrderDetails(
            Iterable values) {
        ensureCashOrderDetailsIsMutable();
        AbstractMessageLite.addAll(
                values, cashOrderDetails_);
    }
    final void clearCashOrderDetails() {
        cashOrderDetails_ = emptyProtobufList();
    }
    final void removeCashOrderDetails(int index) {
        ensureCashOrderDetailsIsMutable();
        cashOrderDetails_.remove(index);
    }

    public static final int HEDGE_ORDER_DETAILS_FIELD_NUMBER = 4;
    private ProtobufList hedgeOrderDetails_;
    @Override
    public List getHedgeOrderDetailsList() {
        return hedgeOrderDetails_;
    }
    public List
            getHedgeOrderDetailsOrBuilderList() {
        return hedgeOrderDetails_;
    }
    @Override
    public int getHedgeOrderDetailsCount() {
        return hedgeOrderDetails_.size();
    }
    @Override
    public Otc1$HedgeOrderDetails getHedgeOrderDetails(int index) {
        return (Otc1$HedgeOrderDetails) hedgeOrderDetails_.get(index);
    }
    public Otc1$HedgeOrderDetailsOrBuilder getHedgeOrderDetailsOrBuilder(
            int index) {
        return (Otc1$HedgeOrderDetailsOrBuilder) hedgeOrderDetails_.get(index);
    }
    private void ensureHedgeOrderDetailsIsMutable() {
        ProtobufList tmp =
                hedgeOrderDetails_;
        if (!tmp.isModifiable()) {
            hedgeOrderDetails_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    final void setHedgeOrderDetails(
            int index, Otc1$HedgeOrderDetails value) {
        value.getClass();
        ensureHedgeOrderDetailsIsMutable();
        hedgeOrderDetails_.set(index, value);
    }
    final void addHedgeOrderDetails(Otc1$HedgeOrderDetails value) {
        value.getClass();
        ensureHedgeOrderDetailsIsMutable();
        hedgeOrderDetails_.add(value);
    }
    final void addHedgeOrderDetails(
            int index, Otc1$HedgeOrderDetails value) {
        value.getClass();
        ensureHedgeOrderDetailsIsMutable();
        hedgeOrderDetails_.add(index, value);
    }
    final void addAllHedgeOrderDetails(
            Iterable values) {
        ensureHedgeOrderDetailsIsMutable();
        AbstractMessageLite.addAll(
                values, hedgeOrderDetails_);
    }
    final void clearHedgeOrderDetails() {
        hedgeOrderDetails_ = emptyProtobufList();
    }
    final void removeHedgeOrderDetails(int index) {
        ensureHedgeOrderDetailsIsMutable();
        hedgeOrderDetails_.remove(index);
    }

    public static final int CASH_TO_HEDGE_ORDERS_LINKS_FIELD_NUMBER = 5;
    private ProtobufList cashToHedgeOrdersLinks_;
    @Override
    public List getCashToHedgeOrdersLinksList() {
        return cashToHedgeOrdersLinks_;
    }
    public List
            getCashToHedgeOrdersLinksOrBuilderList() {
        return cashToHedgeOrdersLinks_;
    }
    @Override
    public int getCashToHedgeOrdersLinksCount() {
        return cashToHedgeOrdersLinks_.size();
    }
    @Override
    public Otc1$CashToHedgeOrdersLink getCashToHedgeOrdersLinks(int index) {
        return (Otc1$CashToHedgeOrdersLink) cashToHedgeOrdersLinks_.get(index);
    }
    public Otc1$CashToHedgeOrdersLinkOrBuilder getCashToHedgeOrdersLinksOrBuilder(
            int index) {
        return (Otc1$CashToHedgeOrdersLinkOrBuilder) cashToHedgeOrdersLinks_.get(index);
    }
    private void ensureCashToHedgeOrdersLinksIsMutable() {
        ProtobufList tmp =
                cashToHedgeOrdersLinks_;
        if (!tmp.isModifiable()) {
            cashToHedgeOrdersLinks_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    final void setCashToHedgeOrdersLinks(
            int index, Otc1$CashToHedgeOrdersLink value) {
        value.getClass();
        ensureCashToHedgeOrdersLinksIsMutable();
        cashToHedgeOrdersLinks_.set(index, value);
    }
    final void addCashToHedgeOrdersLinks(Otc1$CashToHedgeOrdersLink value) {
        value.getClass();
        ensureCashToHedgeOrdersLinksIsMutable();
        cashToHedgeOrdersLinks_.add(value);
    }
    final void addCashToHedgeOrdersLinks(
            int index, Otc1$CashToHedgeOrdersLink value) {
        value.getClass();
        ensureCashToHedgeOrdersLinksIsMutable();
        cashToHedgeOrdersLinks_.add(index, value);
    }
    final void addAllCashToHedgeOrdersLinks(
            Iterable values) {
        ensureCashToHedgeOrdersLinksIsMutable();
        AbstractMessageLite.addAll(
                values, cashToHedgeOrdersLinks_);
    }
    final void clearCashToHedgeOrdersLinks() {
        cashToHedgeOrdersLinks_ = emptyProtobufList();
    }
    final void removeCashToHedgeOrdersLinks(int index) {
        ensureCashToHedgeOrdersLinksIsMutable();
        cashToHedgeOrdersLinks_.remove(index);
    }

    public static Otc1$HedgeBookDetailsReport parseFrom(
            ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Otc1$HedgeBookDetailsReport parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Otc1$HedgeBookDetailsReport parseFrom(
            ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Otc1$HedgeBookDetailsReport parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Otc1$HedgeBookDetailsReport parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Otc1$HedgeBookDetailsReport parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Otc1$HedgeBookDetailsReport parseFrom(InputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Otc1$HedgeBookDetailsReport parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Otc1$HedgeBookDetailsReport parseDelimitedFrom(InputStream input) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Otc1$HedgeBookDetailsReport parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Otc1$HedgeBookDetailsReport parseFrom(
            CodedInputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Otc1$HedgeBookDetailsReport parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Otc1$HedgeBookDetailsReport$Builder newBuilder() {
        return (Otc1$HedgeBookDetailsReport$Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Otc1$HedgeBookDetailsReport$Builder newBuilder(Otc1$HedgeBookDetailsReport prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private byte memoizedIsInitialized = 2;

    @SuppressWarnings({"unchecked"})
    @java.lang.Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Otc1$HedgeBookDetailsReport();
            }
            case NEW_BUILDER: {
                return new Otc1$HedgeBookDetailsReport$Builder();
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[] {
                        "bitField0_",
                        "isSnapshot_",
                        "isLastPart_",
                        "cashOrderDetails_",
                        Otc1$CashOrderDetails.class,
                        "hedgeOrderDetails_",
                        Otc1$HedgeOrderDetails.class,
                        "cashToHedgeOrdersLinks_",
                        Otc1$CashToHedgeOrdersLink.class,
                };
                // Encoded field layout read by the protobuf runtime
                String info =
                        "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0003\u0001\u0001\u1007" +
                                "\u0000\u0002\u1007\u0001\u0003\u041b\u0004\u001b\u0005\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Otc1$HedgeBookDetailsReport.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser(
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


    static final Otc1$HedgeBookDetailsReport DEFAULT_INSTANCE;
    static {
        Otc1$HedgeBookDetailsReport defaultInstance = new Otc1$HedgeBookDetailsReport();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Otc1$HedgeBookDetailsReport.class, defaultInstance);
    }

    public static Otc1$HedgeBookDetailsReport getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser PARSER;

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
