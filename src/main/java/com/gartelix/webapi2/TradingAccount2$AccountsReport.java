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

public final class TradingAccount2$AccountsReport extends
        GeneratedMessageLite<TradingAccount2$AccountsReport,
                TradingAccount2$AccountsReport$Builder> implements
        TradingAccount2$AccountsReportOrBuilder {
    private TradingAccount2$AccountsReport() {
        brokerages_ = emptyProtobufList();
    }
    public static final int BROKERAGES_FIELD_NUMBER = 1;
    private ProtobufList<TradingAccount2$Brokerage> brokerages_;
    @Override
    public List<TradingAccount2$Brokerage> getBrokeragesList() {
        return brokerages_;
    }
    public List<? extends TradingAccount2$BrokerageOrBuilder>
    getBrokeragesOrBuilderList() {
        return brokerages_;
    }
    @Override
    public int getBrokeragesCount() {
        return brokerages_.size();
    }
    @Override
    public TradingAccount2$Brokerage getBrokerages(int index) {
        return brokerages_.get(index);
    }
    public TradingAccount2$BrokerageOrBuilder getBrokeragesOrBuilder(
            int index) {
        return brokerages_.get(index);
    }
    private void ensureBrokeragesIsMutable() {
        ProtobufList<TradingAccount2$Brokerage> tmp = brokerages_;
        if (!tmp.isModifiable()) {
            brokerages_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    final void setBrokerages(
            int index, TradingAccount2$Brokerage value) {
        value.getClass();
        ensureBrokeragesIsMutable();
        brokerages_.set(index, value);
    }
    final void addBrokerages(TradingAccount2$Brokerage value) {
        value.getClass();
        ensureBrokeragesIsMutable();
        brokerages_.add(value);
    }
    final void addBrokerages(
            int index, TradingAccount2$Brokerage value) {
        value.getClass();
        ensureBrokeragesIsMutable();
        brokerages_.add(index, value);
    }
    final void addAllBrokerages(
        Iterable<? extends TradingAccount2$Brokerage> values) {
        ensureBrokeragesIsMutable();
        AbstractMessageLite.addAll(
            values, brokerages_);
    }
    final void clearBrokerages() {
        brokerages_ = emptyProtobufList();
    }
    final void removeBrokerages(int index) {
        ensureBrokeragesIsMutable();
        brokerages_.remove(index);
    }

    public static TradingAccount2$AccountsReport parseFrom(
            ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static TradingAccount2$AccountsReport parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TradingAccount2$AccountsReport parseFrom(
            ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static TradingAccount2$AccountsReport parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TradingAccount2$AccountsReport parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static TradingAccount2$AccountsReport parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TradingAccount2$AccountsReport parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static TradingAccount2$AccountsReport parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TradingAccount2$AccountsReport parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TradingAccount2$AccountsReport parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TradingAccount2$AccountsReport parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static TradingAccount2$AccountsReport parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TradingAccount2$AccountsReport$Builder newBuilder() {
        return (TradingAccount2$AccountsReport$Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static TradingAccount2$AccountsReport$Builder newBuilder(TradingAccount2$AccountsReport prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    // Entry point used by the protobuf runtime for instances, builders, schema info and parsing.
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TradingAccount2$AccountsReport();
            }
            case NEW_BUILDER: {
                return new TradingAccount2$AccountsReport$Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "brokerages_",
                    TradingAccount2$Brokerage.class,
                };
                String info =
                    "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0001\u0001\u041b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<TradingAccount2$AccountsReport> parser = PARSER;
                if (parser == null) {
                    synchronized (TradingAccount2$AccountsReport.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<TradingAccount2$AccountsReport>(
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
    static final TradingAccount2$AccountsReport DEFAULT_INSTANCE;
    static {
        TradingAccount2$AccountsReport defaultInstance = new TradingAccount2$AccountsReport();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
            TradingAccount2$AccountsReport.class, defaultInstance);
    }

    public static TradingAccount2$AccountsReport getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<TradingAccount2$AccountsReport> PARSER;

    public static Parser<TradingAccount2$AccountsReport> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
