package com.gartelix.webapi2;

import java.util.List;

/**
 * Protobuf type {@code MetadataAdmin2.ContributorParameters}
 */
public final  class MetadataAdmin2$ContributorParameters extends
        com.google.protobuf.GeneratedMessageLite<
                MetadataAdmin2$ContributorParameters, MetadataAdmin2$ContributorParameters$Builder> implements
        MetadataAdmin2$ContributorParametersOrBuilder {
    private MetadataAdmin2$ContributorParameters() {
        contributorId_ = "";
        parameters_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int CONTRIBUTOR_ID_FIELD_NUMBER = 1;
    private String contributorId_;
    /**
     * <code>optional string contributor_id = 1;</code>
     */
    @Override
    public boolean hasContributorId() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string contributor_id = 1;</code>
     */
    @Override
    public String getContributorId() {
        return contributorId_;
    }
    /**
     * <code>optional string contributor_id = 1;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getContributorIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(contributorId_);
    }
    /**
     * <code>optional string contributor_id = 1;</code>
     */
    final void setContributorId(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000001;
        contributorId_ = value;
    }
    /**
     * <code>optional string contributor_id = 1;</code>
     */
    final void clearContributorId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        contributorId_ = getDefaultInstance().getContributorId();
    }
    /**
     * <code>optional string contributor_id = 1;</code>
     */
    final void setContributorIdBytes(
            com.google.protobuf.ByteString value) {

        contributorId_ = value.toStringUtf8();
        bitField0_ |= 0x00000001;
    }

    public static final int PARAMETERS_FIELD_NUMBER = 2;
    private com.google.protobuf.Internal.ProtobufList<Shared1$NamedValue> parameters_;
    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    @Override
    public List<Shared1$NamedValue> getParametersList() {
        return parameters_;
    }
    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    public List<? extends Shared1$NamedValueOrBuilder>
    getParametersOrBuilderList() {
        return parameters_;
    }
    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    @Override
    public int getParametersCount() {
        return parameters_.size();
    }
    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    @Override
    public Shared1$NamedValue getParameters(int index) {
        return parameters_.get(index);
    }
    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    public Shared1$NamedValueOrBuilder getParametersOrBuilder(
            int index) {
        return parameters_.get(index);
    }
    private void ensureParametersIsMutable() {
        com.google.protobuf.Internal.ProtobufList<Shared1$NamedValue> tmp = parameters_;
        if (!tmp.isModifiable()) {
            parameters_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    final void setParameters(
            int index, Shared1$NamedValue value) {
        value.getClass();
        ensureParametersIsMutable();
        parameters_.set(index, value);
    }
    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    final void addParameters(Shared1$NamedValue value) {
        value.getClass();
        ensureParametersIsMutable();
        parameters_.add(value);
    }
    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    final void addParameters(
            int index, Shared1$NamedValue value) {
        value.getClass();
        ensureParametersIsMutable();
        parameters_.add(index, value);
    }
    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    final void addAllParameters(
            Iterable<? extends Shared1$NamedValue> values) {
        ensureParametersIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, parameters_);
    }
    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    final void clearParameters() {
        parameters_ = emptyProtobufList();
    }
    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    final void removeParameters(int index) {
        ensureParametersIsMutable();
        parameters_.remove(index);
    }

    public static MetadataAdmin2$ContributorParameters parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static MetadataAdmin2$ContributorParameters parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MetadataAdmin2$ContributorParameters parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static MetadataAdmin2$ContributorParameters parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MetadataAdmin2$ContributorParameters parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static MetadataAdmin2$ContributorParameters parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MetadataAdmin2$ContributorParameters parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static MetadataAdmin2$ContributorParameters parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MetadataAdmin2$ContributorParameters parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MetadataAdmin2$ContributorParameters parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MetadataAdmin2$ContributorParameters parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static MetadataAdmin2$ContributorParameters parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MetadataAdmin2$ContributorParameters$Builder newBuilder() {
        return (MetadataAdmin2$ContributorParameters$Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static MetadataAdmin2$ContributorParameters$Builder newBuilder(MetadataAdmin2$ContributorParameters prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private byte memoizedIsInitialized = 2;

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MetadataAdmin2$ContributorParameters();
            }
            case NEW_BUILDER: {
                return new MetadataAdmin2$ContributorParameters$Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "contributorId_",
                        "parameters_",
                        Shared1$NamedValue.class,
                };
                String info =
                        "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0002\u0001\u1508\u0000\u0002" +
                                "\u041b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<MetadataAdmin2$ContributorParameters> parser = PARSER;
                if (parser == null) {
                    synchronized (MetadataAdmin2$ContributorParameters.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<MetadataAdmin2$ContributorParameters>(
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
                byte isInitialized = (byte) (arg0 == null ? 0 : 1);
                memoizedIsInitialized = isInitialized;
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    static final MetadataAdmin2$ContributorParameters DEFAULT_INSTANCE;
    static {
        MetadataAdmin2$ContributorParameters defaultInstance = new MetadataAdmin2$ContributorParameters();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                MetadataAdmin2$ContributorParameters.class, defaultInstance);
    }

    public static MetadataAdmin2$ContributorParameters getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<MetadataAdmin2$ContributorParameters> PARSER;

    public static com.google.protobuf.Parser<MetadataAdmin2$ContributorParameters> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
