package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Metadata2$ContractMetadataReport extends GeneratedMessageLite<Metadata2$ContractMetadataReport, Metadata2$ContractMetadataReport$Builder> implements Metadata2$ContractMetadataReportOrBuilder {
    private int bitField0_;
    public static final int CONTRACT_METADATA_FIELD_NUMBER = 1;
    private Metadata2$ContractMetadata contractMetadata_;

    private Metadata2$ContractMetadataReport() {
    }

    @Override
    public boolean hasContractMetadata() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public Metadata2$ContractMetadata getContractMetadata() {
        return this.contractMetadata_ == null ? Metadata2$ContractMetadata.getDefaultInstance() : this.contractMetadata_;
    }

    final void setContractMetadata(Metadata2$ContractMetadata value) {
        value.getClass();
        this.contractMetadata_ = value;
        this.bitField0_ |= 1;
    }

    final void mergeContractMetadata(Metadata2$ContractMetadata value) {
        value.getClass();
        if (this.contractMetadata_ != null && this.contractMetadata_ != Metadata2$ContractMetadata.getDefaultInstance()) {
            this.contractMetadata_ = Metadata2$ContractMetadata.newBuilder(this.contractMetadata_).mergeFrom(value).buildPartial();
        } else {
            this.contractMetadata_ = value;
        }

        this.bitField0_ |= 1;
    }

    final void clearContractMetadata() {
        this.contractMetadata_ = null;
        this.bitField0_ &= -2;
    }

    public static Metadata2$ContractMetadataReport parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Metadata2$ContractMetadataReport parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Metadata2$ContractMetadataReport parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Metadata2$ContractMetadataReport parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Metadata2$ContractMetadataReport parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Metadata2$ContractMetadataReport parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Metadata2$ContractMetadataReport parseFrom(InputStream input) throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Metadata2$ContractMetadataReport parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Metadata2$ContractMetadataReport parseDelimitedFrom(InputStream input) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Metadata2$ContractMetadataReport parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Metadata2$ContractMetadataReport parseFrom(CodedInputStream input) throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Metadata2$ContractMetadataReport parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Metadata2$ContractMetadataReport$Builder newBuilder() {
        return (Metadata2$ContractMetadataReport$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Metadata2$ContractMetadataReport$Builder newBuilder(Metadata2$ContractMetadataReport prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private byte memoizedIsInitialized = 2;
    static final Metadata2$ContractMetadataReport DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Metadata2$ContractMetadataReport();
            case NEW_BUILDER:
                return new Metadata2$ContractMetadataReport$Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"bitField0_", "contractMetadata_"};
                String info = "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0001\u0001\u1409\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Metadata2$ContractMetadataReport.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }

                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return memoizedIsInitialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Metadata2$ContractMetadataReport getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        Metadata2$ContractMetadataReport defaultInstance = new Metadata2$ContractMetadataReport();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Metadata2$ContractMetadataReport.class, defaultInstance);
    }
}
