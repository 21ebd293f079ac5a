package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

/**
 * <pre>
 *----------------------------------------------------------------------------------------------------
 * Modifies user attributes.
 *----------------------------------------------------------------------------------------------------
 * </pre>
 *
 * <p>Protobuf type {@code cqg.webapi2.UserAttribute2.ModifyUserAttributeRequest}
 */
public final class UserAttribute2$ModifyUserAttributeRequest extends GeneratedMessageLite<UserAttribute2$ModifyUserAttributeRequest, UserAttribute2$ModifyUserAttributeRequest$Builder> implements UserAttribute2$ModifyUserAttributeRequestOrBuilder  {
    private UserAttribute2$ModifyUserAttributeRequest() {
        userAttributes_ = emptyProtobufList();
    }

    private int bitField0_;
    public static final int REQUEST_ID_FIELD_NUMBER = 1;
    private int requestId_;
    /**
     * <pre>
     * Request identifier.
     * </pre>
     *
     * <code>optional int32 request_id = 1;</code>
     *
     * @return Whether the requestId field is set.
     */
    @Override
    public boolean hasRequestId() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * Request identifier.
     * </pre>
     *
     * <code>optional int32 request_id = 1;</code>
     *
     * @return The requestId.
     */
    @Override
    public int getRequestId() {
        return requestId_;
    }
    /**
     * <pre>
     * Request identifier.
     * </pre>
     *
     * <code>optional int32 request_id = 1;</code>
     *
     * @param value The requestId to set.
     */
    final void setRequestId(int value) {
        bitField0_ |= 0x00000001;
        requestId_ = value;
    }
    /**
     * <pre>
     * Request identifier.
     * </pre>
     *
     * <code>optional int32 request_id = 1;</code>
     */
    final void clearRequestId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        requestId_ = 0;
    }

    public static final int USER_ATTRIBUTES_FIELD_NUMBER = 2;
    private com.google.protobuf.Internal.ProtobufList<com.gartelix.webapi2.UserAttribute2$UserAttribute> userAttributes_;
    /**
     * <pre>
     * Contains specified user attributes.
     * </pre>
     *
     * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
     */
    @Override
    public java.util.List<com.gartelix.webapi2.UserAttribute2$UserAttribute> getUserAttributesList() {
        return userAttributes_;
    }
    /**
     * <pre>
     * Contains specified user attributes.
     * </pre>
     *
     * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
     */
    public java.util.List<? extends com.gartelix.webapi2.UserAttribute2$UserAttributeOrBuilder> getUserAttributesOrBuilderList() {
        return userAttributes_;
    }
    /**
     * <pre>
     * Contains specified user attributes.
     * </pre>
     *
     * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
     */
    @Override
    public int getUserAttributesCount() {
        return userAttributes_.size();
    }
    /**
     * <pre>
     * Contains specified user attributes.
     * </pre>
     *
     * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
     */
    @Override
    public com.gartelix.webapi2.UserAttribute2$UserAttribute getUserAttributes(int index) {
        return userAttributes_.get(index);
    }
    /**
     * <pre>
     * Contains specified user attributes.
     * </pre>
     *
     * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
     */
    public com.gartelix.webapi2.UserAttribute2$UserAttributeOrBuilder getUserAttributesOrBuilder(
            int index) {
        return userAttributes_.get(index);
    }
    private void ensureUserAttributesIsMutable() {
        com.google.protobuf.Internal.ProtobufList<com.gartelix.webapi2.UserAttribute2$UserAttribute> tmp = userAttributes_;
        if (!tmp.isModifiable()) {
            userAttributes_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    /**
     * <pre>
     * Contains specified user attributes.
     * </pre>
     *
     * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
     */
    final void setUserAttributes(
            int index, com.gartelix.webapi2.UserAttribute2$UserAttribute value) {
        value.getClass();
        ensureUserAttributesIsMutable();
        userAttributes_.set(index, value);
    }
    /**
     * <pre>
     * Contains specified user attributes.
     * </pre>
     *
     * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
     */
    final void addUserAttributes(com.gartelix.webapi2.UserAttribute2$UserAttribute value) {
        value.getClass();
        ensureUserAttributesIsMutable();
        userAttributes_.add(value);
    }
    /**
     * <pre>
     * Contains specified user attributes.
     * </pre>
     *
     * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
     */
    final void addUserAttributes(
            int index, com.gartelix.webapi2.UserAttribute2$UserAttribute value) {
        value.getClass();
        ensureUserAttributesIsMutable();
        userAttributes_.add(index, value);
    }
    /**
     * <pre>
     * Contains specified user attributes.
     * </pre>
     *
     * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
     */
    final void addAllUserAttributes(
            Iterable<? extends com.gartelix.webapi2.UserAttribute2$UserAttribute> values) {
        ensureUserAttributesIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, userAttributes_);
    }
    /**
     * <pre>
     * Contains specified user attributes.
     * </pre>
     *
     * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
     */
    final void clearUserAttributes() {
        userAttributes_ = emptyProtobufList();
    }
    /**
     * <pre>
     * Contains specified user attributes.
     * </pre>
     *
     * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
     */
    final void removeUserAttributes(int index) {
        ensureUserAttributesIsMutable();
        userAttributes_.remove(index);
    }

    public static com.gartelix.webapi2.UserAttribute2$ModifyUserAttributeRequest parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.gartelix.webapi2.UserAttribute2$ModifyUserAttributeRequest parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.gartelix.webapi2.UserAttribute2$ModifyUserAttributeRequest parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.gartelix.webapi2.UserAttribute2$ModifyUserAttributeRequest parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.gartelix.webapi2.UserAttribute2$ModifyUserAttributeRequest parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.gartelix.webapi2.UserAttribute2$ModifyUserAttributeRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.gartelix.webapi2.UserAttribute2$ModifyUserAttributeRequest parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static com.gartelix.webapi2.UserAttribute2$ModifyUserAttributeRequest parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.gartelix.webapi2.UserAttribute2$ModifyUserAttributeRequest parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.gartelix.webapi2.UserAttribute2$ModifyUserAttributeRequest parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.gartelix.webapi2.UserAttribute2$ModifyUserAttributeRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static com.gartelix.webapi2.UserAttribute2$ModifyUserAttributeRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.gartelix.webapi2.UserAttribute2$ModifyUserAttributeRequest$Builder newBuilder() {
        return (com.gartelix.webapi2.UserAttribute2$ModifyUserAttributeRequest$Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static com.gartelix.webapi2.UserAttribute2$ModifyUserAttributeRequest$Builder newBuilder(com.gartelix.webapi2.UserAttribute2$ModifyUserAttributeRequest prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private byte memoizedIsInitialized = 2;
    static final com.gartelix.webapi2.UserAttribute2$ModifyUserAttributeRequest DEFAULT_INSTANCE;
    static {
        com.gartelix.webapi2.UserAttribute2$ModifyUserAttributeRequest defaultInstance = new com.gartelix.webapi2.UserAttribute2$ModifyUserAttributeRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                com.gartelix.webapi2.UserAttribute2$ModifyUserAttributeRequest.class, defaultInstance);
    }
    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new com.gartelix.webapi2.UserAttribute2$ModifyUserAttributeRequest();
            }
            case NEW_BUILDER: {
                return new UserAttribute2$ModifyUserAttributeRequest$Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "requestId_",
                        "userAttributes_",
                        com.gartelix.webapi2.UserAttribute2$UserAttribute.class,
                };
                String info =
                        "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0002\u0001\u150b"
                                +"\u0000\u0002\u041b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (com.gartelix.webapi2.UserAttribute2$ModifyUserAttributeRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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


    private static volatile Parser PARSER;

    public static com.gartelix.webapi2.UserAttribute2$ModifyUserAttributeRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
