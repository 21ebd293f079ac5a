package com.gartelix.webapi2;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Shared1$EmailNotif extends GeneratedMessageLite implements com.gartelix.webapi2.Shared1$EmailNotifOrBuilder {
    private ProtobufList recipients_;

    private Shared1$EmailNotif() {recipients_ = emptyProtobufList();}

    @Override
    public List getRecipientsList() {
        return recipients_;
    }

    @Override
    public int getRecipientsCount() {
        return recipients_.size();
    }

    @Override
    public String getRecipients(int index) {
        return (String) recipients_.get(index);
    }

    @Override
    public com.google.protobuf.ByteString getRecipientsBytes(int index) {
        return com.google.protobuf.ByteString.copyFromUtf8((String) recipients_.get(index));
    }

    private void ensureRecipientsIsMutable() {
        ProtobufList protobuflist = recipients_;
        if (!protobuflist.isModifiable()) {
            recipients_ = GeneratedMessageLite.mutableCopy(protobuflist);
        }
    }

    final void setRecipients(int index, String value) {
        ensureRecipientsIsMutable();
        recipients_.set(index, value);
    }

    final void addRecipients(String value) {
        ensureRecipientsIsMutable();
        recipients_.add(value);
    }

    final void addAllRecipients(Iterable values) {
        ensureRecipientsIsMutable();
        AbstractMessageLite.addAll(values, recipients_);
    }

    final void clearRecipients() {
        recipients_ = emptyProtobufList();
    }

    final void addRecipientsBytes(com.google.protobuf.ByteString value) {
        ensureRecipientsIsMutable();
        recipients_.add(value.toStringUtf8());
    }

    public static com.gartelix.webapi2.Shared1$EmailNotif parseFrom(ByteBuffer bytebuffer) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytebuffer);
    }

    public static com.gartelix.webapi2.Shared1$EmailNotif parseFrom(ByteBuffer bytebuffer,
            ExtensionRegistryLite extensionregistrylite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytebuffer,
                extensionregistrylite);
    }

    public static com.gartelix.webapi2.Shared1$EmailNotif parseFrom(com.google.protobuf.ByteString bytestring) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytestring);
    }

    public static com.gartelix.webapi2.Shared1$EmailNotif parseFrom(com.google.protobuf.ByteString bytestring,
            ExtensionRegistryLite extensionregistrylite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytestring,
                extensionregistrylite);
    }

    public static com.gartelix.webapi2.Shared1$EmailNotif parseFrom(byte[] bytes) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static com.gartelix.webapi2.Shared1$EmailNotif parseFrom(byte[] bytes,
            ExtensionRegistryLite extensionregistrylite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes,
                extensionregistrylite);
    }

    public static com.gartelix.webapi2.Shared1$EmailNotif parseFrom(InputStream inputstream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputstream);
    }

    public static com.gartelix.webapi2.Shared1$EmailNotif parseFrom(InputStream inputstream,
            ExtensionRegistryLite extensionregistrylite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputstream,
                extensionregistrylite);
    }

    public static com.gartelix.webapi2.Shared1$EmailNotif parseDelimitedFrom(InputStream inputstream) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputstream);
    }

    public static com.gartelix.webapi2.Shared1$EmailNotif parseDelimitedFrom(InputStream inputstream,
            ExtensionRegistryLite extensionregistrylite) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputstream,
                extensionregistrylite);
    }

    public static com.gartelix.webapi2.Shared1$EmailNotif parseFrom(com.google.protobuf.CodedInputStream codedinputstream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedinputstream);
    }

    public static com.gartelix.webapi2.Shared1$EmailNotif parseFrom(com.google.protobuf.CodedInputStream codedinputstream,
            ExtensionRegistryLite extensionregistrylite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedinputstream,
                extensionregistrylite);
    }

    public static com.gartelix.webapi2.Shared1$EmailNotif$Builder newBuilder() {
        return (com.gartelix.webapi2.Shared1$EmailNotif$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static com.gartelix.webapi2.Shared1$EmailNotif$Builder newBuilder(
            com.gartelix.webapi2.Shared1$EmailNotif notif) {
        return (com.gartelix.webapi2.Shared1$EmailNotif$Builder) DEFAULT_INSTANCE.createBuilder(notif);
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object param, Object unusedParam) {
        switch (method) {
        case NEW_MUTABLE_INSTANCE:
            return new com.gartelix.webapi2.Shared1$EmailNotif();

        case NEW_BUILDER:
            return new com.gartelix.webapi2.Shared1$EmailNotif$Builder();

        case BUILD_MESSAGE_INFO:
            Object fields[] = {"recipients_"};
            return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001a", fields);

        case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;

        case GET_PARSER:
            com.google.protobuf.Parser parser = PARSER;
            if (parser == null) {
                synchronized (com.gartelix.webapi2.Shared1$EmailNotif.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new DefaultInstanceBasedParser(
                                DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
            }
            return parser;

        case GET_MEMOIZED_IS_INITIALIZED:
            return Byte.valueOf((byte) 1);

        case SET_MEMOIZED_IS_INITIALIZED:
            break;

        default:
            throw new UnsupportedOperationException();
        }
        return null;
    }

    public static final int RECIPIENTS_FIELD_NUMBER = 1;
    static final com.gartelix.webapi2.Shared1$EmailNotif DEFAULT_INSTANCE;

    static {
        com.gartelix.webapi2.Shared1$EmailNotif defaultinstance =
                new com.gartelix.webapi2.Shared1$EmailNotif();
        DEFAULT_INSTANCE = defaultinstance;
        GeneratedMessageLite.registerDefaultInstance(com.gartelix.webapi2.Shared1$EmailNotif.class, defaultinstance);
    }

    private static volatile com.google.protobuf.Parser PARSER;

    public static com.google.protobuf.Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static com.gartelix.webapi2.Shared1$EmailNotif getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

}
