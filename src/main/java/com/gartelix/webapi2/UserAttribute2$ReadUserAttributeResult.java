package com.gartelix.webapi2;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class UserAttribute2$ReadUserAttributeResult extends
    GeneratedMessageLite<
        UserAttribute2$ReadUserAttributeResult, UserAttribute2$ReadUserAttributeResult$Builder> implements
    UserAttribute2$ReadUserAttributeResultOrBuilder {
  private UserAttribute2$ReadUserAttributeResult() {
    userAttributes_ = emptyProtobufList();
    textMessage_ = "";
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

  public static final int RESULT_CODE_FIELD_NUMBER = 2;
  private int resultCode_;
  @Override
  public boolean hasResultCode() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @Override
  public int getResultCode() {
    return resultCode_;
  }
  final void setResultCode(int value) {
    bitField0_ |= 0x00000002;
    resultCode_ = value;
  }
  final void clearResultCode() {
    bitField0_ = (bitField0_ & ~0x00000002);
    resultCode_ = 0;
  }

  public static final int USER_ATTRIBUTES_FIELD_NUMBER = 3;
  private Internal.ProtobufList<UserAttribute2$UserAttribute> userAttributes_;
  @Override
  public List<UserAttribute2$UserAttribute> getUserAttributesList() {
    return userAttributes_;
  }
  public List<? extends UserAttribute2$UserAttributeOrBuilder>
      getUserAttributesOrBuilderList() {
    return userAttributes_;
  }
  @Override
  public int getUserAttributesCount() {
    return userAttributes_.size();
  }
  @Override
  public UserAttribute2$UserAttribute getUserAttributes(int index) {
    return userAttributes_.get(index);
  }
  public UserAttribute2$UserAttributeOrBuilder getUserAttributesOrBuilder(
      int index) {
    return userAttributes_.get(index);
  }
  private void ensureUserAttributesIsMutable() {
    Internal.ProtobufList<UserAttribute2$UserAttribute> tmp = userAttributes_;
    if (!tmp.isModifiable()) {
      userAttributes_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  final void setUserAttributes(
      int index, UserAttribute2$UserAttribute value) {
    // rejects null
    value.getClass();
  ensureUserAttributesIsMutable();
    userAttributes_.set(index, value);
  }
  final void addUserAttributes(UserAttribute2$UserAttribute value) {
    value.getClass();
  ensureUserAttributesIsMutable();
    userAttributes_.add(value);
  }
  final void addUserAttributes(
      int index, UserAttribute2$UserAttribute value) {
    value.getClass();
  ensureUserAttributesIsMutable();
    userAttributes_.add(index, value);
  }
  final void addAllUserAttributes(
      Iterable<? extends UserAttribute2$UserAttribute> values) {
    ensureUserAttributesIsMutable();
    AbstractMessageLite.addAll(
        values, userAttributes_);
  }
  final void clearUserAttributes() {
    userAttributes_ = emptyProtobufList();
  }
  final void removeUserAttributes(int index) {
    ensureUserAttributesIsMutable();
    userAttributes_.remove(index);
  }

  public static final int TEXT_MESSAGE_FIELD_NUMBER = 4;
  private String textMessage_;
  @Override
  public boolean hasTextMessage() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @Override
  public String getTextMessage() {
    return textMessage_;
  }
  @Override
  public ByteString
      getTextMessageBytes() {
    return ByteString.copyFromUtf8(textMessage_);
  }
  final void setTextMessage(
      String value) {
    value.getClass();
  bitField0_ |= 0x00000004;
    textMessage_ = value;
  }
  final void clearTextMessage() {
    bitField0_ = (bitField0_ & ~0x00000004);
    textMessage_ = getDefaultInstance().getTextMessage();
  }
  final void setTextMessageBytes(
      ByteString value) {
    textMessage_ = value.toStringUtf8();
    bitField0_ |= 0x00000004;
  }

  public static UserAttribute2$ReadUserAttributeResult parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static UserAttribute2$ReadUserAttributeResult parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UserAttribute2$ReadUserAttributeResult parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static UserAttribute2$ReadUserAttributeResult parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UserAttribute2$ReadUserAttributeResult parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static UserAttribute2$ReadUserAttributeResult parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UserAttribute2$ReadUserAttributeResult parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static UserAttribute2$ReadUserAttributeResult parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static UserAttribute2$ReadUserAttributeResult parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static UserAttribute2$ReadUserAttributeResult parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static UserAttribute2$ReadUserAttributeResult parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static UserAttribute2$ReadUserAttributeResult parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static UserAttribute2$ReadUserAttributeResult$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static UserAttribute2$ReadUserAttributeResult$Builder newBuilder(UserAttribute2$ReadUserAttributeResult prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new UserAttribute2$ReadUserAttributeResult();
      }
      case NEW_BUILDER: {
        return new UserAttribute2$ReadUserAttributeResult$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "requestId_",
            "resultCode_",
            "userAttributes_",
            UserAttribute2$UserAttribute.class,
            "textMessage_",
          };
          // field layout read by the protobuf runtime
          String info =
              "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0001\u0003\u0001\u150b\u0000\u0002" +
              "\u150b\u0001\u0003\u041b\u0004\u1008\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<UserAttribute2$ReadUserAttributeResult> parser = PARSER;
        if (parser == null) {
          synchronized (UserAttribute2$ReadUserAttributeResult.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<UserAttribute2$ReadUserAttributeResult>(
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

  private byte memoizedIsInitialized = 2;

  static final UserAttribute2$ReadUserAttributeResult DEFAULT_INSTANCE;
  static {
    UserAttribute2$ReadUserAttributeResult defaultInstance = new UserAttribute2$ReadUserAttributeResult();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      UserAttribute2$ReadUserAttributeResult.class, defaultInstance);
  }

  public static UserAttribute2$ReadUserAttributeResult getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<UserAttribute2$ReadUserAttributeResult> PARSER;

  public static Parser<UserAttribute2$ReadUserAttributeResult> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
