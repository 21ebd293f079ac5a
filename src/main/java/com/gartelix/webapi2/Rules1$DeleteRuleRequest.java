package com.gartelix.webapi2;

public final class Rules1$DeleteRuleRequest extends
    com.google.protobuf.GeneratedMessageLite<
        Rules1$DeleteRuleRequest, Rules1$DeleteRuleRequest$Builder> implements
    Rules1$DeleteRuleRequestOrBuilder {
  private Rules1$DeleteRuleRequest() {
    ruleId_ = "";
  }
  private int bitField0_;
  public static final int RULE_ID_FIELD_NUMBER = 1;
  private java.lang.String ruleId_;
  @java.lang.Override
  public boolean hasRuleId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public java.lang.String getRuleId() {
    return ruleId_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getRuleIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(ruleId_);
  }
  final void setRuleId(
      java.lang.String value) {
    bitField0_ |= 0x00000001;
    ruleId_ = value;
  }
  final void clearRuleId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    ruleId_ = getDefaultInstance().getRuleId();
  }
  final void setRuleIdBytes(
      com.google.protobuf.ByteString value) {
    ruleId_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static com.gartelix.webapi2.Rules1$DeleteRuleRequest parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.Rules1$DeleteRuleRequest parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.Rules1$DeleteRuleRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.Rules1$DeleteRuleRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.Rules1$DeleteRuleRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.Rules1$DeleteRuleRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.Rules1$DeleteRuleRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.Rules1$DeleteRuleRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.Rules1$DeleteRuleRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.Rules1$DeleteRuleRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.Rules1$DeleteRuleRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.Rules1$DeleteRuleRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Rules1$DeleteRuleRequest$Builder newBuilder() {
    return (Rules1$DeleteRuleRequest$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Rules1$DeleteRuleRequest$Builder newBuilder(com.gartelix.webapi2.Rules1$DeleteRuleRequest prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  private byte memoizedIsInitialized = 2;

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.gartelix.webapi2.Rules1$DeleteRuleRequest();
      }
      case NEW_BUILDER: {
        return new Rules1$DeleteRuleRequest$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "ruleId_",
          };
          java.lang.String info =
              "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0001\u0001\u1508\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.gartelix.webapi2.Rules1$DeleteRuleRequest> parser = PARSER;
        if (parser == null) {
          synchronized (com.gartelix.webapi2.Rules1$DeleteRuleRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.gartelix.webapi2.Rules1$DeleteRuleRequest>(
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
    }
    throw new UnsupportedOperationException();
  }


  static final com.gartelix.webapi2.Rules1$DeleteRuleRequest DEFAULT_INSTANCE;
  static {
    Rules1$DeleteRuleRequest defaultInstance = new Rules1$DeleteRuleRequest();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        Rules1$DeleteRuleRequest.class, defaultInstance);
  }

  public static com.gartelix.webapi2.Rules1$DeleteRuleRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<com.gartelix.webapi2.Rules1$DeleteRuleRequest> PARSER;

  public static com.google.protobuf.Parser<com.gartelix.webapi2.Rules1$DeleteRuleRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
