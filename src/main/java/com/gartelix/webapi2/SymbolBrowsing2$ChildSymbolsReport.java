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

public final class SymbolBrowsing2$ChildSymbolsReport extends
    GeneratedMessageLite<SymbolBrowsing2$ChildSymbolsReport, SymbolBrowsing2$ChildSymbolsReport$Builder> implements
    SymbolBrowsing2$ChildSymbolsReportOrBuilder {
    private SymbolBrowsing2$ChildSymbolsReport() {
        symbols_ = emptyProtobufList();
    }

    public static final int SYMBOLS_FIELD_NUMBER = 1;
    public static SymbolBrowsing2$ChildSymbolsReport getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SymbolBrowsing2$ChildSymbolsReport parseFrom(
        ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
    }

    public static SymbolBrowsing2$ChildSymbolsReport parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SymbolBrowsing2$ChildSymbolsReport parseFrom(
        ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
    }

    public static SymbolBrowsing2$ChildSymbolsReport parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SymbolBrowsing2$ChildSymbolsReport parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
    }

    public static SymbolBrowsing2$ChildSymbolsReport parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SymbolBrowsing2$ChildSymbolsReport parseFrom(InputStream input)
        throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
    }

    public static SymbolBrowsing2$ChildSymbolsReport parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SymbolBrowsing2$ChildSymbolsReport parseDelimitedFrom(InputStream input)
        throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SymbolBrowsing2$ChildSymbolsReport parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SymbolBrowsing2$ChildSymbolsReport parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
    }

    public static SymbolBrowsing2$ChildSymbolsReport parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SymbolBrowsing2$ChildSymbolsReport$Builder newBuilder() {
        return (SymbolBrowsing2$ChildSymbolsReport$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SymbolBrowsing2$ChildSymbolsReport$Builder newBuilder(
        SymbolBrowsing2$ChildSymbolsReport prototype) {
        return DEFAULT_INSTANCE
            .createBuilder(prototype);
    }
    // 2 = not yet computed
    private byte memoizedIsInitialized = 2;
    static final SymbolBrowsing2$ChildSymbolsReport DEFAULT_INSTANCE;

    static {
        SymbolBrowsing2$ChildSymbolsReport defaultInstance = new SymbolBrowsing2$ChildSymbolsReport();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
            SymbolBrowsing2$ChildSymbolsReport.class, defaultInstance);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private ProtobufList symbols_;

    @Override
    public List<SymbolBrowsing2$Symbol> getSymbolsList() {
        return symbols_;
    }

    public List<? extends SymbolBrowsing2$SymbolOrBuilder>
    getSymbolsOrBuilderList() {
        return symbols_;
    }

    /**
     * <pre>
     * List of symbol metadata
     * </pre>
     */
    @Override
    public int getSymbolsCount() {
        return symbols_.size();
    }

    /**
     * <pre>
     * List of symbol metadata
     * </pre>
     */
    @Override
    public SymbolBrowsing2$Symbol getSymbols(int index) {
        return (SymbolBrowsing2$Symbol) symbols_.get(index);
    }

    /**
     * <pre>
     * List of symbol metadata
     * </pre>
     */
    public SymbolBrowsing2$SymbolOrBuilder getSymbolsOrBuilder(
        int index) {
        return (SymbolBrowsing2$SymbolOrBuilder) symbols_.get(index);
    }

    private void ensureSymbolsIsMutable() {
        ProtobufList tmp = symbols_;
        if (!tmp.isModifiable()) {
            symbols_ =
                GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <pre>
     * List of symbol metadata
     * </pre>
     */
    final void setSymbols(
        int index, SymbolBrowsing2$Symbol value) {
        value.getClass();
        ensureSymbolsIsMutable();
        symbols_.set(index, value);
    }

    /**
     * <pre>
     * List of symbol metadata
     * </pre>
     */
    final void addSymbols(SymbolBrowsing2$Symbol value) {
        value.getClass();
        ensureSymbolsIsMutable();
        symbols_.add(value);
    }

    /**
     * <pre>
     * List of symbol metadata
     * </pre>
     */
    final void addSymbols(
        int index, SymbolBrowsing2$Symbol value) {
        value.getClass();
        ensureSymbolsIsMutable();
        symbols_.add(index, value);
    }

    /**
     * <pre>
     * List of symbol metadata
     * </pre>
     */
    final void addAllSymbols(
        Iterable<? extends SymbolBrowsing2$Symbol> values) {
        ensureSymbolsIsMutable();
        AbstractMessageLite.addAll(values, symbols_);
    }

    /**
     * <pre>
     * List of symbol metadata
     * </pre>
     */
    final void clearSymbols() {
        symbols_ = emptyProtobufList();
    }

    /**
     * <pre>
     * List of symbol metadata
     * </pre>
     */
    final void removeSymbols(int index) {
        ensureSymbolsIsMutable();
        symbols_.remove(index);
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new SymbolBrowsing2$ChildSymbolsReport();
            }
            case NEW_BUILDER: {
                return new SymbolBrowsing2$ChildSymbolsReport$Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                    "symbols_",
                    SymbolBrowsing2$Symbol.class,
                };
                String info =
                    "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0001\u0001\u041b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser PARSER = SymbolBrowsing2$ChildSymbolsReport.PARSER;
                if (PARSER == null) {
                    synchronized (SymbolBrowsing2$ChildSymbolsReport.class) {
                        PARSER = SymbolBrowsing2$ChildSymbolsReport.PARSER;
                        if (PARSER == null) {
                            PARSER =
                                new DefaultInstanceBasedParser(
                                    DEFAULT_INSTANCE);
                            SymbolBrowsing2$ChildSymbolsReport.PARSER = PARSER;
                        }
                    }
                }
                return PARSER;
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

    private static volatile Parser PARSER;

}
