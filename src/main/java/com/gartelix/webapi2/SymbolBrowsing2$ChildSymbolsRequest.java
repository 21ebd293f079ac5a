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

public final class SymbolBrowsing2$ChildSymbolsRequest extends GeneratedMessageLite implements SymbolBrowsing2$ChildSymbolsRequestOrBuilder {
    public static final int CATEGORY_IDS_FIELD_NUMBER = 2;
    static final SymbolBrowsing2$ChildSymbolsRequest DEFAULT_INSTANCE;
    private static volatile Parser PARSER = null;
    public static final int PARENT_SYMBOL_ID_FIELD_NUMBER = 1;
    private int bitField0_;
    private ProtobufList categoryIds_ = GeneratedMessageLite.emptyProtobufList();
    private byte memoizedIsInitialized = 2;
    private String parentSymbolId_ = "";

    static {
        SymbolBrowsing2$ChildSymbolsRequest defaultInstance = new SymbolBrowsing2$ChildSymbolsRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(SymbolBrowsing2$ChildSymbolsRequest.class, defaultInstance);
    }

    private SymbolBrowsing2$ChildSymbolsRequest() {
    }

    @Override // com.gartelix.webapi2.SymbolBrowsing2$ChildSymbolsRequestOrBuilder
    public boolean hasParentSymbolId() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override // com.gartelix.webapi2.SymbolBrowsing2$ChildSymbolsRequestOrBuilder
    public String getParentSymbolId() {
        return this.parentSymbolId_;
    }

    @Override // com.gartelix.webapi2.SymbolBrowsing2$ChildSymbolsRequestOrBuilder
    public ByteString getParentSymbolIdBytes() {
        return ByteString.copyFromUtf8(this.parentSymbolId_);
    }

    final void setParentSymbolId(String str) {
        str.getClass();
        this.bitField0_ |= 1;
        this.parentSymbolId_ = str;
    }

    final void clearParentSymbolId() {
        this.bitField0_ &= -2;
        this.parentSymbolId_ = getDefaultInstance().getParentSymbolId();
    }

    final void setParentSymbolIdBytes(ByteString byteString) {
        this.parentSymbolId_ = byteString.toStringUtf8();
        this.bitField0_ |= 1;
    }

    @Override // com.gartelix.webapi2.SymbolBrowsing2$ChildSymbolsRequestOrBuilder
    public List<String> getCategoryIdsList() {
        return this.categoryIds_;
    }

    @Override // com.gartelix.webapi2.SymbolBrowsing2$ChildSymbolsRequestOrBuilder
    public int getCategoryIdsCount() {
        return this.categoryIds_.size();
    }

    @Override // com.gartelix.webapi2.SymbolBrowsing2$ChildSymbolsRequestOrBuilder
    public String getCategoryIds(int i) {
        return (String) this.categoryIds_.get(i);
    }

    @Override // com.gartelix.webapi2.SymbolBrowsing2$ChildSymbolsRequestOrBuilder
    public ByteString getCategoryIdsBytes(int i) {
        return ByteString.copyFromUtf8((String) this.categoryIds_.get(i));
    }

    private void ensureCategoryIdsIsMutable() {
        ProtobufList list = this.categoryIds_;
        if (!list.isModifiable()) {
            this.categoryIds_ = GeneratedMessageLite.mutableCopy(list);
        }
    }

    final void setCategoryIds(int i, String str) {
        str.getClass();
        ensureCategoryIdsIsMutable();
        this.categoryIds_.set(i, str);
    }

    final void addCategoryIds(String str) {
        str.getClass();
        ensureCategoryIdsIsMutable();
        this.categoryIds_.add(str);
    }

    final void addAllCategoryIds(Iterable<String> iterable) {
        ensureCategoryIdsIsMutable();
        AbstractMessageLite.addAll(iterable, this.categoryIds_);
    }

    final void clearCategoryIds() {
        this.categoryIds_ = GeneratedMessageLite.emptyProtobufList();
    }

    final void addCategoryIdsBytes(ByteString byteString) {
        ensureCategoryIdsIsMutable();
        this.categoryIds_.add(byteString.toStringUtf8());
    }

    public static SymbolBrowsing2$ChildSymbolsRequest parseFrom(ByteBuffer byteBuffer) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static SymbolBrowsing2$ChildSymbolsRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static SymbolBrowsing2$ChildSymbolsRequest parseFrom(ByteString byteString) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static SymbolBrowsing2$ChildSymbolsRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static SymbolBrowsing2$ChildSymbolsRequest parseFrom(byte[] bytes) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static SymbolBrowsing2$ChildSymbolsRequest parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static SymbolBrowsing2$ChildSymbolsRequest parseFrom(InputStream inputStream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static SymbolBrowsing2$ChildSymbolsRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static SymbolBrowsing2$ChildSymbolsRequest parseDelimitedFrom(InputStream inputStream) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static SymbolBrowsing2$ChildSymbolsRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static SymbolBrowsing2$ChildSymbolsRequest parseFrom(CodedInputStream codedInputStream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static SymbolBrowsing2$ChildSymbolsRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static SymbolBrowsing2$ChildSymbolsRequest$Builder newBuilder() {
        return (SymbolBrowsing2$ChildSymbolsRequest$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SymbolBrowsing2$ChildSymbolsRequest$Builder newBuilder(SymbolBrowsing2$ChildSymbolsRequest prototype) {
        return (SymbolBrowsing2$ChildSymbolsRequest$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(MethodToInvoke method, Object arg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SymbolBrowsing2$ChildSymbolsRequest();
            case NEW_BUILDER:
                return new SymbolBrowsing2$ChildSymbolsRequest$Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0001\u0001\u1508\u0000\u0002\u001a", new Object[]{"bitField0_", "parentSymbolId_", "categoryIds_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (SymbolBrowsing2$ChildSymbolsRequest.class) {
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
                this.memoizedIsInitialized = (byte) (arg == null ? 0 : 1);
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static SymbolBrowsing2$ChildSymbolsRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
