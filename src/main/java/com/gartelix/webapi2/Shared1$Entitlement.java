package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;

public final class Shared1$Entitlement extends
        GeneratedMessageLite implements
        Shared1$EntitlementOrBuilder {
    private int bitField0_;

    private Shared1$Entitlement() {
        entitlementCode_ = "";
    }

    public static final int ENTITLEMENT_TYPE_FIELD_NUMBER = 1;
    private int entitlementType_;

    @java.lang.Override
    public boolean hasEntitlementType() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    @java.lang.Override
    public int getEntitlementType() {
        return entitlementType_;
    }

    final void setEntitlementType(int value) {
        bitField0_ |= 0x00000001;
        entitlementType_ = value;
    }

    final void clearEntitlementType() {
        bitField0_ = (bitField0_ & ~0x00000001);
        entitlementType_ = 0;
    }

    public static final int ENTITLEMENT_CODE_FIELD_NUMBER = 2;
    private java.lang.String entitlementCode_;

    @java.lang.Override
    public boolean hasEntitlementCode() {
        return ((bitField0_ & 0x00000002) != 0);
    }

    @java.lang.Override
    public java.lang.String getEntitlementCode() {
        return entitlementCode_;
    }

    @java.lang.Override
    public com.google.protobuf.ByteString
    getEntitlementCodeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(entitlementCode_);
    }

    final void setEntitlementCode(
            java.lang.String value) {
        bitField0_ |= 0x00000002;
        entitlementCode_ = value;
    }

    final void clearEntitlementCode() {
        bitField0_ = (bitField0_ & ~0x00000002);
        entitlementCode_ = getDefaultInstance().getEntitlementCode();
    }

    final void setEntitlementCodeBytes(
            com.google.protobuf.ByteString value) {
        entitlementCode_ = value.toStringUtf8();
        bitField0_ |= 0x00000002;
    }

    public static com.gartelix.webapi2.Shared1$Entitlement parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.gartelix.webapi2.Shared1$Entitlement parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.gartelix.webapi2.Shared1$Entitlement parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.gartelix.webapi2.Shared1$Entitlement parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.gartelix.webapi2.Shared1$Entitlement parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.gartelix.webapi2.Shared1$Entitlement parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.gartelix.webapi2.Shared1$Entitlement parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.gartelix.webapi2.Shared1$Entitlement parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.gartelix.webapi2.Shared1$Entitlement parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.gartelix.webapi2.Shared1$Entitlement parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.gartelix.webapi2.Shared1$Entitlement parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.gartelix.webapi2.Shared1$Entitlement parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Shared1$Entitlement$Builder newBuilder() {
        return (Shared1$Entitlement$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Shared1$Entitlement$Builder newBuilder(Shared1$Entitlement prototype) {
        return (Shared1$Entitlement$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private byte memoizedIsInitialized = 2;

    // Lite runtime hook: instances, builders, schema info and the shared parser.
    @SuppressWarnings({"unchecked", "fallthrough"})
    @java.lang.Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Shared1$Entitlement();
            }
            case NEW_BUILDER: {
                return new Shared1$Entitlement$Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "entitlementType_",
                        "entitlementCode_",
                };
                String info =
                        "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0002\u0001\u150b"
                                + "\u0000\u0002\u1508\u0001";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser parser = PARSER;
                if (parser == null) {
                    synchronized (com.gartelix.webapi2.Shared1$Entitlement.class) {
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

    static final com.gartelix.webapi2.Shared1$Entitlement DEFAULT_INSTANCE;
    static {
        Shared1$Entitlement defaultInstance = new Shared1$Entitlement();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Shared1$Entitlement.class, defaultInstance);
    }

    public static com.gartelix.webapi2.Shared1$Entitlement getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser PARSER;

    public static com.google.protobuf.Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
