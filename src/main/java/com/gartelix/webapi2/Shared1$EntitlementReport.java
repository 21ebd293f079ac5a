package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.ProtobufList;

public final class Shared1$EntitlementReport extends
        GeneratedMessageLite<Shared1$EntitlementReport, Shared1$EntitlementReport$Builder> implements
        Shared1$EntitlementReportOrBuilder {
    private Shared1$EntitlementReport() {
        entitlement_ = emptyProtobufList();
    }

    public static final int ENTITLEMENT_FIELD_NUMBER = 1;
    private ProtobufList entitlement_;

    @java.lang.Override
    public java.util.List getEntitlementList() {
        return entitlement_;
    }

    public java.util.List
    getEntitlementOrBuilderList() {
        return entitlement_;
    }

    @java.lang.Override
    public int getEntitlementCount() {
        return entitlement_.size();
    }

    @java.lang.Override
    public Shared1$Entitlement getEntitlement(int index) {
        return (Shared1$Entitlement) entitlement_.get(index);
    }

    public Shared1$EntitlementOrBuilder getEntitlementOrBuilder(
            int index) {
        return (Shared1$EntitlementOrBuilder) entitlement_.get(index);
    }
    private void ensureEntitlementIsMutable() {
        ProtobufList tmp = entitlement_;
        if (!tmp.isModifiable()) {
            entitlement_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    final void setEntitlement(
            int index, Shared1$Entitlement value) {
        value.getClass();
        ensureEntitlementIsMutable();
        entitlement_.set(index, value);
    }

    final void addEntitlement(Shared1$Entitlement value) {
        value.getClass();
        ensureEntitlementIsMutable();
        entitlement_.add(value);
    }

    final void addEntitlement(
            int index, Shared1$Entitlement value) {
        value.getClass();
        ensureEntitlementIsMutable();
        entitlement_.add(index, value);
    }

    final void addAllEntitlement(
            Iterable values) {
        ensureEntitlementIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, entitlement_);
    }

    final void clearEntitlement() {
        entitlement_ = emptyProtobufList();
    }

    final void removeEntitlement(int index) {
        ensureEntitlementIsMutable();
        entitlement_.remove(index);
    }

    public static com.gartelix.webapi2.Shared1$EntitlementReport parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.gartelix.webapi2.Shared1$EntitlementReport parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.gartelix.webapi2.Shared1$EntitlementReport parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.gartelix.webapi2.Shared1$EntitlementReport parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.gartelix.webapi2.Shared1$EntitlementReport parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.gartelix.webapi2.Shared1$EntitlementReport parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.gartelix.webapi2.Shared1$EntitlementReport parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.gartelix.webapi2.Shared1$EntitlementReport parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.gartelix.webapi2.Shared1$EntitlementReport parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.gartelix.webapi2.Shared1$EntitlementReport parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.gartelix.webapi2.Shared1$EntitlementReport parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.gartelix.webapi2.Shared1$EntitlementReport parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Shared1$EntitlementReport$Builder newBuilder() {
        return (Shared1$EntitlementReport$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Shared1$EntitlementReport$Builder newBuilder(Shared1$EntitlementReport prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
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
                return new Shared1$EntitlementReport();
            }
            case NEW_BUILDER: {
                return new Shared1$EntitlementReport$Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "entitlement_",
                        Shared1$Entitlement.class,
                };
                String info =
                        "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0001\u0001\u041b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser parser = PARSER;
                if (parser == null) {
                    synchronized (com.gartelix.webapi2.Shared1$EntitlementReport.class) {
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

    static final Shared1$EntitlementReport DEFAULT_INSTANCE;
    static {
        Shared1$EntitlementReport defaultInstance = new Shared1$EntitlementReport();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Shared1$EntitlementReport.class, defaultInstance);
    }

    public static Shared1$EntitlementReport getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser PARSER;

    public static com.google.protobuf.Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
