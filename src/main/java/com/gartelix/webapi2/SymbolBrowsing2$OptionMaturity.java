package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class SymbolBrowsing2$OptionMaturity extends GeneratedMessageLite<SymbolBrowsing2$OptionMaturity, SymbolBrowsing2$OptionMaturity$Builder> implements SymbolBrowsing2$OptionMaturityOrBuilder {
    static final SymbolBrowsing2$OptionMaturity DEFAULT_INSTANCE;
    private static volatile Parser PARSER = null;
    public static final int OPTION_MATURITY_ID_FIELD_NUMBER = 1;
    private int bitField0_;
    private String optionMaturityId_ = "";

    static {
        SymbolBrowsing2$OptionMaturity defaultInstance = new SymbolBrowsing2$OptionMaturity();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(SymbolBrowsing2$OptionMaturity.class, defaultInstance);
    }

    private SymbolBrowsing2$OptionMaturity() {
    }

    @Override // com.gartelix.webapi2.SymbolBrowsing2$OptionMaturityOrBuilder
    public boolean hasOptionMaturityId() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override // com.gartelix.webapi2.SymbolBrowsing2$OptionMaturityOrBuilder
    public String getOptionMaturityId() {
        return this.optionMaturityId_;
    }

    @Override // com.gartelix.webapi2.SymbolBrowsing2$OptionMaturityOrBuilder
    public ByteString getOptionMaturityIdBytes() {
        return ByteString.copyFromUtf8(this.optionMaturityId_);
    }

    final void setOptionMaturityId(String str) {
        str.getClass();
        this.bitField0_ |= 1;
        this.optionMaturityId_ = str;
    }

    final void clearOptionMaturityId() {
        this.bitField0_ &= -2;
        this.optionMaturityId_ = getDefaultInstance().getOptionMaturityId();
    }

    final void setOptionMaturityIdBytes(ByteString byteString) {
        this.optionMaturityId_ = byteString.toStringUtf8();
        this.bitField0_ |= 1;
    }

    public static SymbolBrowsing2$OptionMaturity parseFrom(ByteBuffer byteBuffer) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static SymbolBrowsing2$OptionMaturity parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static SymbolBrowsing2$OptionMaturity parseFrom(ByteString byteString) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static SymbolBrowsing2$OptionMaturity parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static SymbolBrowsing2$OptionMaturity parseFrom(byte[] bytes) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static SymbolBrowsing2$OptionMaturity parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static SymbolBrowsing2$OptionMaturity parseFrom(InputStream inputStream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static SymbolBrowsing2$OptionMaturity parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static SymbolBrowsing2$OptionMaturity parseDelimitedFrom(InputStream inputStream) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static SymbolBrowsing2$OptionMaturity parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static SymbolBrowsing2$OptionMaturity parseFrom(CodedInputStream codedInputStream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static SymbolBrowsing2$OptionMaturity parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static SymbolBrowsing2$OptionMaturity$Builder newBuilder() {
        return (SymbolBrowsing2$OptionMaturity$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SymbolBrowsing2$OptionMaturity$Builder newBuilder(SymbolBrowsing2$OptionMaturity prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(MethodToInvoke method, Object arg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SymbolBrowsing2$OptionMaturity();
            case NEW_BUILDER:
                return new SymbolBrowsing2$OptionMaturity$Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1008\u0000", new Object[]{"bitField0_", "optionMaturityId_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (SymbolBrowsing2$OptionMaturity.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static SymbolBrowsing2$OptionMaturity getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
