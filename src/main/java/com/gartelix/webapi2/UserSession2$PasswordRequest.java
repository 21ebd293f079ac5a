package com.gartelix.webapi2;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class UserSession2$PasswordRequest extends GeneratedMessageLite
        implements UserSession2$PasswordRequestOrBuilder {
    private UserSession2$PasswordRequest() {
        userPromptType_ = "";
        userPromptTypeAlt_ = "";
        userPrompt_ = "";
        encodings_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int REQUEST_ID_FIELD_NUMBER = 1;
    private int requestId_;
    @Override
    public boolean hasRequestId() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    @Override
    public int getRequestId() {
        return requestId_;
    }
    final void setRequestId(int value) {
        bitField0_ |= 0x00000001;
        requestId_ = value;
    }
    final void clearRequestId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        requestId_ = 0;
    }

    public static final int PASSWORD_TYPE_FIELD_NUMBER = 2;
    private int passwordType_;
    @Override
    public boolean hasPasswordType() {
        return ((bitField0_ & 0x00000002) != 0);
    }
    @Override
    public int getPasswordType() {
        return passwordType_;
    }
    final void setPasswordType(int value) {
        bitField0_ |= 0x00000002;
        passwordType_ = value;
    }
    final void clearPasswordType() {
        bitField0_ = (bitField0_ & ~0x00000002);
        passwordType_ = 0;
    }

    public static final int USER_PROMPT_TYPE_FIELD_NUMBER = 3;
    private String userPromptType_;
    @Override
    public boolean hasUserPromptType() {
        return ((bitField0_ & 0x00000004) != 0);
    }
    @Override
    public String getUserPromptType() {
        return userPromptType_;
    }
    @Override
    public ByteString
    getUserPromptTypeBytes() {
        return ByteString.copyFromUtf8(userPromptType_);
    }
    final void setUserPromptType(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000004;
        userPromptType_ = value;
    }
    final void clearUserPromptType() {
        bitField0_ = (bitField0_ & ~0x00000004);
        userPromptType_ = getDefaultInstance().getUserPromptType();
    }
    final void setUserPromptTypeBytes(
            ByteString value) {
        userPromptType_ = value.toStringUtf8();
        bitField0_ |= 0x00000004;
    }

    public static final int USER_PROMPT_TYPE_ALT_FIELD_NUMBER = 4;
    private String userPromptTypeAlt_;
    @Override
    public boolean hasUserPromptTypeAlt() {
        return ((bitField0_ & 0x00000008) != 0);
    }
    @Override
    public String getUserPromptTypeAlt() {
        return userPromptTypeAlt_;
    }
    @Override
    public ByteString
    getUserPromptTypeAltBytes() {
        return ByteString.copyFromUtf8(userPromptTypeAlt_);
    }
    final void setUserPromptTypeAlt(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000008;
        userPromptTypeAlt_ = value;
    }
    final void clearUserPromptTypeAlt() {
        bitField0_ = (bitField0_ & ~0x00000008);
        userPromptTypeAlt_ = getDefaultInstance().getUserPromptTypeAlt();
    }
    final void setUserPromptTypeAltBytes(
            ByteString value) {
        userPromptTypeAlt_ = value.toStringUtf8();
        bitField0_ |= 0x00000008;
    }

    public static final int USER_PROMPT_FIELD_NUMBER = 5;
    private String userPrompt_;
    @Override
    public boolean hasUserPrompt() {
        return ((bitField0_ & 0x00000010) != 0);
    }
    @Override
    public String getUserPrompt() {
        return userPrompt_;
    }
    @Override
    public ByteString
    getUserPromptBytes() {
        return ByteString.copyFromUtf8(userPrompt_);
    }
    final void setUserPrompt(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000010;
        userPrompt_ = value;
    }
    final void clearUserPrompt() {
        bitField0_ = (bitField0_ & ~0x00000010);
        userPrompt_ = getDefaultInstance().getUserPrompt();
    }
    final void setUserPromptBytes(
            ByteString value) {
        userPrompt_ = value.toStringUtf8();
        bitField0_ |= 0x00000010;
    }

    public static final int ENCODINGS_FIELD_NUMBER = 6;
    private ProtobufList encodings_;
    @Override
    public List getEncodingsList() {
        return encodings_;
    }
    public List
    getEncodingsOrBuilderList() {
        return encodings_;
    }
    @Override
    public int getEncodingsCount() {
        return encodings_.size();
    }
    @Override
    public UserSession2$Encoding getEncodings(int index) {
        return (UserSession2$Encoding) encodings_.get(index);
    }
    public UserSession2$EncodingOrBuilder getEncodingsOrBuilder(
            int index) {
        return (UserSession2$EncodingOrBuilder) encodings_.get(index);
    }
    private void ensureEncodingsIsMutable() {
        ProtobufList tmp = encodings_;
        if (!tmp.isModifiable()) {
            encodings_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    final void setEncodings(
            int index, UserSession2$Encoding value) {
        value.getClass();
        ensureEncodingsIsMutable();
        encodings_.set(index, value);
    }
    final void addEncodings(UserSession2$Encoding value) {
        value.getClass();
        ensureEncodingsIsMutable();
        encodings_.add(value);
    }
    final void addEncodings(
            int index, UserSession2$Encoding value) {
        value.getClass();
        ensureEncodingsIsMutable();
        encodings_.add(index, value);
    }
    final void addAllEncodings(
            Iterable values) {
        ensureEncodingsIsMutable();
        AbstractMessageLite.addAll(
                values, encodings_);
    }
    final void clearEncodings() {
        encodings_ = emptyProtobufList();
    }
    final void removeEncodings(int index) {
        ensureEncodingsIsMutable();
        encodings_.remove(index);
    }

    public static UserSession2$PasswordRequest parseFrom(
            ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static UserSession2$PasswordRequest parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UserSession2$PasswordRequest parseFrom(
            ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static UserSession2$PasswordRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UserSession2$PasswordRequest parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static UserSession2$PasswordRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UserSession2$PasswordRequest parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static UserSession2$PasswordRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UserSession2$PasswordRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UserSession2$PasswordRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UserSession2$PasswordRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static UserSession2$PasswordRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserSession2$PasswordRequest$Builder newBuilder() {
        return (UserSession2$PasswordRequest$Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static UserSession2$PasswordRequest$Builder newBuilder(UserSession2$PasswordRequest prototype) {
        return (UserSession2$PasswordRequest$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private byte memoizedIsInitialized = 2;

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UserSession2$PasswordRequest();
            }
            case NEW_BUILDER: {
                return new UserSession2$PasswordRequest$Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "requestId_",
                        "passwordType_",
                        "userPromptType_",
                        "userPromptTypeAlt_",
                        "userPrompt_",
                        "encodings_",
                        UserSession2$Encoding.class,
                };
                // Encoded field layout read by the protobuf lite runtime
                String info =
                        "\u0001\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0001\u0003\u0001\u150b\u0000" +
                                "\u0002\u150b\u0001\u0003\u1008\u0002\u0004\u1008\u0003\u0005\u1008\u0004\u0006\u041b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (UserSession2$PasswordRequest.class) {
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
                memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                return null;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }


    static final UserSession2$PasswordRequest DEFAULT_INSTANCE;
    static {
        UserSession2$PasswordRequest defaultInstance = new UserSession2$PasswordRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                UserSession2$PasswordRequest.class, defaultInstance);
    }

    public static UserSession2$PasswordRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser PARSER;

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
