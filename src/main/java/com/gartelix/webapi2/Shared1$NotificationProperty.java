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

public final class Shared1$NotificationProperty extends GeneratedMessageLite<Shared1$NotificationProperty, Shared1$NotificationProperty$Builder> implements Shared1$NotificationPropertyOrBuilder {
    private int bitField0_;
    public static final int PROPERTY_NAME_FIELD_NUMBER = 1;
    private String propertyName_ = "";
    public static final int PROPERTY_VALUE_FIELD_NUMBER = 2;
    private String propertyValue_ = "";
    private byte memoizedIsInitialized = 2;
    static final Shared1$NotificationProperty DEFAULT_INSTANCE;
    private static volatile Parser<Shared1$NotificationProperty> PARSER;

    private Shared1$NotificationProperty() {
    }

    public boolean hasPropertyName() {
        return (this.bitField0_ & 1) != 0;
    }

    public String getPropertyName() {
        return this.propertyName_;
    }

    public ByteString getPropertyNameBytes() {
        return ByteString.copyFromUtf8(this.propertyName_);
    }

    final void setPropertyName(String value) {
        this.bitField0_ |= 1;
        this.propertyName_ = value;
    }

    final void clearPropertyName() {
        this.bitField0_ &= -2;
        this.propertyName_ = getDefaultInstance().getPropertyName();
    }

    final void setPropertyNameBytes(ByteString value) {
        this.propertyName_ = value.toStringUtf8();
        this.bitField0_ |= 1;
    }

    public boolean hasPropertyValue() {
        return (this.bitField0_ & 2) != 0;
    }

    public String getPropertyValue() {
        return this.propertyValue_;
    }

    public ByteString getPropertyValueBytes() {
        return ByteString.copyFromUtf8(this.propertyValue_);
    }

    final void setPropertyValue(String value) {
        this.bitField0_ |= 2;
        this.propertyValue_ = value;
    }

    final void clearPropertyValue() {
        this.bitField0_ &= -3;
        this.propertyValue_ = getDefaultInstance().getPropertyValue();
    }

    final void setPropertyValueBytes(ByteString value) {
        this.propertyValue_ = value.toStringUtf8();
        this.bitField0_ |= 2;
    }

    public static Shared1$NotificationProperty parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Shared1$NotificationProperty parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Shared1$NotificationProperty parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Shared1$NotificationProperty parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Shared1$NotificationProperty parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Shared1$NotificationProperty parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Shared1$NotificationProperty parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Shared1$NotificationProperty parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Shared1$NotificationProperty parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Shared1$NotificationProperty parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Shared1$NotificationProperty parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Shared1$NotificationProperty parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Shared1$NotificationProperty$Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Shared1$NotificationProperty$Builder newBuilder(Shared1$NotificationProperty prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Shared1$NotificationProperty();
            case NEW_BUILDER:
                return new Shared1$NotificationProperty$Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\0\u0001\u0001\u0002\u0002\0\0\u0002\u0001\u1508\0\u0002\u1508\u0001", new Object[]{"bitField0_", "propertyName_", "propertyValue_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Shared1$NotificationProperty> tmpPARSER = PARSER;
                if (tmpPARSER == null) {
                    synchronized (Shared1$NotificationProperty.class) {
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

    public static Shared1$NotificationProperty getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Shared1$NotificationProperty> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        Shared1$NotificationProperty defaultInstance = new Shared1$NotificationProperty();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Shared1$NotificationProperty.class, defaultInstance);
    }
}
