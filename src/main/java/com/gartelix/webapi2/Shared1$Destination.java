package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Shared1$Destination extends GeneratedMessageLite<Shared1$Destination, Shared1$Destination$Builder> implements com.gartelix.webapi2.Shared1$DestinationOrBuilder {
    private Shared1$Destination() {this.description_ = "";}

    @Override
    public boolean hasDescription() {
        return (bitField0_ & 1) != 0;
    }

    @Override
    public String getDescription() {
        return description_;
    }

    @Override
    public com.google.protobuf.ByteString getDescriptionBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(description_);
    }

    final void setDescription(String value) {
        bitField0_ |= 1;
        description_ = value;
    }

    final void clearDescription() {
        bitField0_ &= ~1;
        description_ = getDefaultInstance().getDescription();
    }

    final void setDescriptionBytes(com.google.protobuf.ByteString value) {
        description_ = value.toStringUtf8();
        bitField0_ |= 1;
    }

    @Override
    public boolean hasApplePushNotif() {
        return (bitField0_ & 2) != 0;
    }

    @Override
    public com.gartelix.webapi2.Shared1$ApplePushNotif getApplePushNotif() {
        return applePushNotif_ == null ? com.gartelix.webapi2.Shared1$ApplePushNotif.getDefaultInstance() : applePushNotif_;
    }

    final void setApplePushNotif(com.gartelix.webapi2.Shared1$ApplePushNotif value) {
        value.getClass();
        applePushNotif_ = value;
        bitField0_ |= 2;
    }

    final void mergeApplePushNotif(com.gartelix.webapi2.Shared1$ApplePushNotif value) {
        value.getClass();
        if (applePushNotif_ != null && applePushNotif_ != com.gartelix.webapi2.Shared1$ApplePushNotif.getDefaultInstance()) {
            applePushNotif_ = (com.gartelix.webapi2.Shared1$ApplePushNotif) ((com.gartelix.webapi2.Shared1$ApplePushNotif$Builder)
                    com.gartelix.webapi2.Shared1$ApplePushNotif.newBuilder(applePushNotif_).mergeFrom(value)).buildPartial();
        } else {
            applePushNotif_ = value;
        }
        bitField0_ |= 2;
    }

    final void clearApplePushNotif() {
        applePushNotif_ = null;
        bitField0_ &= ~2;
    }

    @Override
    public boolean hasGooglePushNotif() {
        return (bitField0_ & 4) != 0;
    }

    @Override
    public com.gartelix.webapi2.Shared1$GooglePushNotif getGooglePushNotif() {
        return googlePushNotif_ == null
                ? com.gartelix.webapi2.Shared1$GooglePushNotif.getDefaultInstance()
                : googlePushNotif_;
    }

    final void setGooglePushNotif(com.gartelix.webapi2.Shared1$GooglePushNotif value) {
        value.getClass();
        googlePushNotif_ = value;
        bitField0_ |= 4;
    }

    final void mergeGooglePushNotif(com.gartelix.webapi2.Shared1$GooglePushNotif value) {
        value.getClass();
        if (googlePushNotif_ != null && googlePushNotif_ != com.gartelix.webapi2.Shared1$GooglePushNotif.getDefaultInstance()) {
            googlePushNotif_ =
                    com.gartelix.webapi2.Shared1$GooglePushNotif.newBuilder(googlePushNotif_).mergeFrom(value).buildPartial();
        } else {
            googlePushNotif_ = value;
        }
        bitField0_ |= 4;
    }

    final void clearGooglePushNotif() {
        googlePushNotif_ = null;
        bitField0_ &= ~4;
    }

    @Override
    public boolean hasEmailNotif() {
        return (bitField0_ & 8) != 0;
    }

    @Override
    public com.gartelix.webapi2.Shared1$EmailNotif getEmailNotif() {
        return emailNotif_ == null ? com.gartelix.webapi2.Shared1$EmailNotif.getDefaultInstance() : emailNotif_;
    }

    final void setEmailNotif(com.gartelix.webapi2.Shared1$EmailNotif value) {
        value.getClass();
        emailNotif_ = value;
        bitField0_ |= 8;
    }

    final void mergeEmailNotif(com.gartelix.webapi2.Shared1$EmailNotif value) {
        value.getClass();
        if (emailNotif_ != null && emailNotif_ != com.gartelix.webapi2.Shared1$EmailNotif.getDefaultInstance()) {
            emailNotif_ = (com.gartelix.webapi2.Shared1$EmailNotif) ((com.gartelix.webapi2.Shared1$EmailNotif$Builder)
                    com.gartelix.webapi2.Shared1$EmailNotif.newBuilder(emailNotif_).mergeFrom(value)).buildPartial();
        } else {
            emailNotif_ = value;
        }
        bitField0_ |= 8;
    }

    final void clearEmailNotif() {
        emailNotif_ = null;
        bitField0_ &= ~8;
    }

    @Override
    public boolean hasSmsNotif() {
        return (bitField0_ & 0x10) != 0;
    }

    @Override
    public com.gartelix.webapi2.Shared1$SmsNotif getSmsNotif() {
        return smsNotif_ == null ? com.gartelix.webapi2.Shared1$SmsNotif.getDefaultInstance() : smsNotif_;
    }

    final void setSmsNotif(com.gartelix.webapi2.Shared1$SmsNotif value) {
        value.getClass();
        smsNotif_ = value;
        bitField0_ |= 0x10;
    }

    final void mergeSmsNotif(com.gartelix.webapi2.Shared1$SmsNotif value) {
        value.getClass();
        if (smsNotif_ != null && smsNotif_ != com.gartelix.webapi2.Shared1$SmsNotif.getDefaultInstance()) {
            smsNotif_ =
                    com.gartelix.webapi2.Shared1$SmsNotif.newBuilder(smsNotif_).mergeFrom(value).buildPartial();
        } else {
            smsNotif_ = value;
        }
        bitField0_ |= 0x10;
    }

    final void clearSmsNotif() {
        smsNotif_ = null;
        bitField0_ &= ~0x10;
    }

    public static com.gartelix.webapi2.Shared1$Destination parseFrom(ByteBuffer bytebuffer) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytebuffer);
    }

    public static com.gartelix.webapi2.Shared1$Destination parseFrom(ByteBuffer bytebuffer,
            ExtensionRegistryLite extensionregistrylite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytebuffer,
                extensionregistrylite);
    }

    public static com.gartelix.webapi2.Shared1$Destination parseFrom(com.google.protobuf.ByteString bytestring) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytestring);
    }

    public static com.gartelix.webapi2.Shared1$Destination parseFrom(com.google.protobuf.ByteString bytestring,
            ExtensionRegistryLite extensionregistrylite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytestring,
                extensionregistrylite);
    }

    public static com.gartelix.webapi2.Shared1$Destination parseFrom(byte[] bytes) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static com.gartelix.webapi2.Shared1$Destination parseFrom(byte[] bytes, ExtensionRegistryLite extensionregistrylite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes,
                extensionregistrylite);
    }

    public static com.gartelix.webapi2.Shared1$Destination parseFrom(InputStream inputstream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputstream);
    }

    public static com.gartelix.webapi2.Shared1$Destination parseFrom(InputStream inputstream,
            ExtensionRegistryLite extensionregistrylite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputstream,
                extensionregistrylite);
    }

    public static com.gartelix.webapi2.Shared1$Destination parseDelimitedFrom(InputStream inputstream) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputstream);
    }

    public static com.gartelix.webapi2.Shared1$Destination parseDelimitedFrom(InputStream inputstream,
            ExtensionRegistryLite extensionregistrylite) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputstream,
                extensionregistrylite);
    }

    public static com.gartelix.webapi2.Shared1$Destination parseFrom(com.google.protobuf.CodedInputStream codedinputstream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedinputstream);
    }

    public static com.gartelix.webapi2.Shared1$Destination parseFrom(com.google.protobuf.CodedInputStream codedinputstream,
            ExtensionRegistryLite extensionregistrylite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedinputstream,
                extensionregistrylite);
    }

    public static com.gartelix.webapi2.Shared1$Destination$Builder newBuilder() {
        return (com.gartelix.webapi2.Shared1$Destination$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static com.gartelix.webapi2.Shared1$Destination$Builder newBuilder(com.gartelix.webapi2.Shared1$Destination destination) {
        return DEFAULT_INSTANCE.createBuilder(destination);
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object param, Object unusedParam) {
        switch (method) {
        case NEW_MUTABLE_INSTANCE:
            return new com.gartelix.webapi2.Shared1$Destination();

        case NEW_BUILDER:
            return new com.gartelix.webapi2.Shared1$Destination$Builder();

        case BUILD_MESSAGE_INFO:
            Object fields[] = {"bitField0_", "description_", "applePushNotif_", "googlePushNotif_", "emailNotif_", "smsNotif_"};
            return newMessageInfo(DEFAULT_INSTANCE,
                    "\u0001\u0005\0\u0001\u0001\u0005\u0005\0\0\u0003\u0001\u1008\0\u0002\u1409\u0001\u0003\u1409\u0002\u0004\u1009\u0003\u0005\u1409\u0004",
                    fields);

        case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;

        case GET_PARSER:
            com.google.protobuf.Parser parser = PARSER;
            if (parser == null) {
                synchronized (com.gartelix.webapi2.Shared1$Destination.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
            }
            return parser;

        case GET_MEMOIZED_IS_INITIALIZED:
            return memoizedIsInitialized;

        case SET_MEMOIZED_IS_INITIALIZED:
            memoizedIsInitialized = param == null ? (byte) 0 : (byte) 1;
            return null;
        }
        throw new UnsupportedOperationException();
    }

    private int bitField0_;

    public static final int APPLE_PUSH_NOTIF_FIELD_NUMBER = 2;
    private com.gartelix.webapi2.Shared1$ApplePushNotif applePushNotif_;

    public static final int GOOGLE_PUSH_NOTIF_FIELD_NUMBER = 3;
    private com.gartelix.webapi2.Shared1$GooglePushNotif googlePushNotif_;

    public static final int EMAIL_NOTIF_FIELD_NUMBER = 4;
    private com.gartelix.webapi2.Shared1$EmailNotif emailNotif_;

    public static final int SMS_NOTIF_FIELD_NUMBER = 5;
    private com.gartelix.webapi2.Shared1$SmsNotif smsNotif_;

    public static final int DESCRIPTION_FIELD_NUMBER = 1;
    private String description_;

    private byte memoizedIsInitialized = 2;

    static final com.gartelix.webapi2.Shared1$Destination DEFAULT_INSTANCE;

    static {
        com.gartelix.webapi2.Shared1$Destination defaultinstance = new com.gartelix.webapi2.Shared1$Destination();
        DEFAULT_INSTANCE = defaultinstance;
        GeneratedMessageLite.registerDefaultInstance(com.gartelix.webapi2.Shared1$Destination.class, defaultinstance);
    }

    private static volatile com.google.protobuf.Parser PARSER;

    public static com.google.protobuf.Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static com.gartelix.webapi2.Shared1$Destination getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

}
