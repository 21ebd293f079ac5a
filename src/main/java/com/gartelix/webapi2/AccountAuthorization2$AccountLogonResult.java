package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class AccountAuthorization2$AccountLogonResult extends GeneratedMessageLite<AccountAuthorization2$AccountLogonResult, AccountAuthorization2$AccountLogonResult$Builder> implements AccountAuthorization2$AccountLogonResultOrBuilder {
    private int bitField0_;
    public static final int ACCOUNT_ID_FIELD_NUMBER = 1;
    private int accountId_;
    public static final int RESULT_CODE_FIELD_NUMBER = 2;
    private int resultCode_;
    public static final int TEXT_MESSAGE_FIELD_NUMBER = 3;
    private Shared1$Text textMessage_;
    public static final int SERVER_UTC_TIMESTAMP_FIELD_NUMBER = 4;
    private TimestampProto$Timestamp serverUtcTimestamp_;

    private AccountAuthorization2$AccountLogonResult() {
    }

    @Override
    public boolean hasAccountId() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public int getAccountId() {
        return this.accountId_;
    }

    final void setAccountId(int value) {
        this.bitField0_ |= 1;
        this.accountId_ = value;
    }

    final void clearAccountId() {
        this.bitField0_ &= 0xFFFFFFFE;
        this.accountId_ = 0;
    }

    @Override
    public boolean hasResultCode() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public int getResultCode() {
        return this.resultCode_;
    }

    final void setResultCode(int value) {
        this.bitField0_ |= 2;
        this.resultCode_ = value;
    }

    final void clearResultCode() {
        this.bitField0_ &= 0xFFFFFFFD;
        this.resultCode_ = 0;
    }

    @Override
    public boolean hasTextMessage() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override
    public Shared1$Text getTextMessage() {
        return this.textMessage_ == null ? Shared1$Text.getDefaultInstance() : this.textMessage_;
    }

    final void setTextMessage(Shared1$Text value) {
        value.getClass();
        this.textMessage_ = value;
        this.bitField0_ |= 4;
    }

    final void mergeTextMessage(Shared1$Text value) {
        value.getClass();
        if (this.textMessage_ != null && this.textMessage_ != Shared1$Text.getDefaultInstance()) {
            this.textMessage_ = Shared1$Text.newBuilder(this.textMessage_).mergeFrom(value).buildPartial();
        } else {
            this.textMessage_ = value;
        }
        this.bitField0_ |= 4;
    }

    final void clearTextMessage() {
        this.textMessage_ = null;
        this.bitField0_ &= 0xFFFFFFFB;
    }

    @Override
    public boolean hasServerUtcTimestamp() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override
    public TimestampProto$Timestamp getServerUtcTimestamp() {
        return this.serverUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : this.serverUtcTimestamp_;
    }

    final void setServerUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        this.serverUtcTimestamp_ = value;
        this.bitField0_ |= 8;
    }

    final void mergeServerUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        if (this.serverUtcTimestamp_ != null && this.serverUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
            this.serverUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(this.serverUtcTimestamp_).mergeFrom(value).buildPartial();
        } else {
            this.serverUtcTimestamp_ = value;
        }
        this.bitField0_ |= 8;
    }

    final void clearServerUtcTimestamp() {
        this.serverUtcTimestamp_ = null;
        this.bitField0_ &= 0xFFFFFFF7;
    }

    public static AccountAuthorization2$AccountLogonResult parseFrom(ByteBuffer byteBuffer) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static AccountAuthorization2$AccountLogonResult parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static AccountAuthorization2$AccountLogonResult parseFrom(ByteString byteString) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static AccountAuthorization2$AccountLogonResult parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static AccountAuthorization2$AccountLogonResult parseFrom(byte[] bytes) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static AccountAuthorization2$AccountLogonResult parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static AccountAuthorization2$AccountLogonResult parseFrom(InputStream inputStream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static AccountAuthorization2$AccountLogonResult parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static AccountAuthorization2$AccountLogonResult parseDelimitedFrom(InputStream inputStream) throws java.io.IOException {
        return AccountAuthorization2$AccountLogonResult.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static AccountAuthorization2$AccountLogonResult parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return AccountAuthorization2$AccountLogonResult.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static AccountAuthorization2$AccountLogonResult parseFrom(CodedInputStream codedInputStream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static AccountAuthorization2$AccountLogonResult parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static AccountAuthorization2$AccountLogonResult$Builder newBuilder() {
        return (AccountAuthorization2$AccountLogonResult$Builder)DEFAULT_INSTANCE.createBuilder();
    }

    public static AccountAuthorization2$AccountLogonResult$Builder newBuilder(AccountAuthorization2$AccountLogonResult prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private byte memoizedIsInitialized = 2;
    static final AccountAuthorization2$AccountLogonResult DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AccountAuthorization2$AccountLogonResult();
            }
            case NEW_BUILDER: {
                return new AccountAuthorization2$AccountLogonResult$Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] fields = new Object[]{"bitField0_", "accountId_", "resultCode_", "textMessage_", "serverUtcTimestamp_"};
                return AccountAuthorization2$AccountLogonResult.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0004\0\u0001\u0001\u0004\u0004\0\0\u0004\u0001\u150f\0\u0002\u150b\u0001\u0003\u1409\u0002\u0004\u1509\u0003", fields);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (AccountAuthorization2$AccountLogonResult.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return this.memoizedIsInitialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                this.memoizedIsInitialized = (byte)(arg0 == null ? 0 : 1);
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static AccountAuthorization2$AccountLogonResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<AccountAuthorization2$AccountLogonResult> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        AccountAuthorization2$AccountLogonResult defaultInstance = new AccountAuthorization2$AccountLogonResult();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(AccountAuthorization2$AccountLogonResult.class, defaultInstance);
    }
}
