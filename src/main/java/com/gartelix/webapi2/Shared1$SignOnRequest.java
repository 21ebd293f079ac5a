package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Shared1$SignOnRequest extends GeneratedMessageLite<Shared1$SignOnRequest, Shared1$SignOnRequest$Builder> implements Shared1$SignOnRequestOrBuilder {
    private int bitField0_;
    public static final int ACCESS_KEY_FIELD_NUMBER = 1;
    private String accessKey_ = "";
    private byte memoizedIsInitialized = 2;
    static final Shared1$SignOnRequest DEFAULT_INSTANCE;
    private static volatile Parser<Shared1$SignOnRequest> PARSER;

    private Shared1$SignOnRequest() {
    }

    public boolean hasAccessKey() {
        return (this.bitField0_ & 1) != 0;
    }

    public String getAccessKey() {
        return this.accessKey_;
    }

    public ByteString getAccessKeyBytes() {
        return ByteString.copyFromUtf8(this.accessKey_);
    }

    final void setAccessKey(String value) {
        this.bitField0_ |= 1;
        this.accessKey_ = value;
    }

    final void clearAccessKey() {
        this.bitField0_ &= -2;
        this.accessKey_ = getDefaultInstance().getAccessKey();
    }

    final void setAccessKeyBytes(ByteString value) {
        this.accessKey_ = value.toStringUtf8();
        this.bitField0_ |= 1;
    }

    public static Shared1$SignOnRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Shared1$SignOnRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Shared1$SignOnRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Shared1$SignOnRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Shared1$SignOnRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Shared1$SignOnRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Shared1$SignOnRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Shared1$SignOnRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Shared1$SignOnRequest parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Shared1$SignOnRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Shared1$SignOnRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Shared1$SignOnRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Shared1$SignOnRequest$Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Shared1$SignOnRequest$Builder newBuilder(Shared1$SignOnRequest prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Shared1$SignOnRequest();
            case NEW_BUILDER:
                return new Shared1$SignOnRequest$Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0001\0\u0001\u0001\u0001\u0001\0\0\u0001\u0001\u1508\0", new Object[]{"bitField0_", "accessKey_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Shared1$SignOnRequest> tmpPARSER = PARSER;
                if (tmpPARSER == null) {
                    synchronized (Shared1$SignOnRequest.class) {
                        tmpPARSER = PARSER;
                        if (tmpPARSER == null) {
                            tmpPARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = tmpPARSER;
                        }
                    }
                }
                return tmpPARSER;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf(this.memoizedIsInitialized);
            case SET_MEMOIZED_IS_INITIALIZED:
                this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Shared1$SignOnRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Shared1$SignOnRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        Shared1$SignOnRequest defaultInstance = new Shared1$SignOnRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Shared1$SignOnRequest.class, defaultInstance);
    }
}
