package com.gartelix.webapi2;

public  final class Rules1$NotificationReport extends
    com.google.protobuf.GeneratedMessageLite<
        Rules1$NotificationReport, Rules1$NotificationReport$Builder> implements
    Rules1$NotificationReportOrBuilder {

  // Presence bits of the optional fields: 1 = title, 2 = body, 4 = rule id, 8 = timestamp.
  private int bitField0_;

  private Rules1$NotificationReport() {
    ruleId_ = "";
    notificationProperty_ = emptyProtobufList();
  }

  public static final int TITLE_FIELD_NUMBER = 1;
  private com.gartelix.webapi2.Shared1$Text title_;
  @java.lang.Override
  public boolean hasTitle() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public com.gartelix.webapi2.Shared1$Text getTitle() {
    return title_ == null ? com.gartelix.webapi2.Shared1$Text.getDefaultInstance() : title_;
  }
  final void setTitle(com.gartelix.webapi2.Shared1$Text value) {
    value.getClass();
  title_ = value;
  bitField0_ |= 0x00000001;
    }
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  final void mergeTitle(com.gartelix.webapi2.Shared1$Text value) {
    value.getClass();
  if (title_ != null &&
      title_ != com.gartelix.webapi2.Shared1$Text.getDefaultInstance()) {
    title_ =
      com.gartelix.webapi2.Shared1$Text.newBuilder(title_).mergeFrom(value).buildPartial();
  } else {
    title_ = value;
  }
  bitField0_ |= 0x00000001;
    }
  final void clearTitle() {  title_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  public static final int BODY_FIELD_NUMBER = 2;
  private com.gartelix.webapi2.Shared1$Text body_;
  @java.lang.Override
  public boolean hasBody() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public com.gartelix.webapi2.Shared1$Text getBody() {
    return body_ == null ? com.gartelix.webapi2.Shared1$Text.getDefaultInstance() : body_;
  }
  final void setBody(com.gartelix.webapi2.Shared1$Text value) {
    value.getClass();
  body_ = value;
  bitField0_ |= 0x00000002;
    }
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  final void mergeBody(com.gartelix.webapi2.Shared1$Text value) {
    value.getClass();
  if (body_ != null &&
      body_ != com.gartelix.webapi2.Shared1$Text.getDefaultInstance()) {
    body_ =
      com.gartelix.webapi2.Shared1$Text.newBuilder(body_).mergeFrom(value).buildPartial();
  } else {
    body_ = value;
  }
  bitField0_ |= 0x00000002;
    }
  final void clearBody() {  body_ = null;
    bitField0_ = (bitField0_ & ~0x00000002);
  }

  public static final int RULE_ID_FIELD_NUMBER = 3;
  private java.lang.String ruleId_;
  @java.lang.Override
  public boolean hasRuleId() {
    return ((bitField0_ & 0x00000004) != 0);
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
    bitField0_ |= 0x00000004;
  ruleId_ = value;
    }
  final void clearRuleId() {
    bitField0_ = (bitField0_ & ~0x00000004);
    ruleId_ = getDefaultInstance().getRuleId();
  }
  final void setRuleIdBytes(
      com.google.protobuf.ByteString value) {
    ruleId_ = value.toStringUtf8();
    bitField0_ |= 0x00000004;
  }

  public static final int NOTIFICATION_PROPERTY_FIELD_NUMBER = 4;
  private com.google.protobuf.Internal.ProtobufList<com.gartelix.webapi2.Shared1$NotificationProperty> notificationProperty_;
  @java.lang.Override
  public java.util.List<com.gartelix.webapi2.Shared1$NotificationProperty> getNotificationPropertyList() {
    return notificationProperty_;
  }
  public java.util.List<? extends com.gartelix.webapi2.Shared1$NotificationPropertyOrBuilder>
      getNotificationPropertyOrBuilderList() {
    return notificationProperty_;
  }
  @java.lang.Override
  public int getNotificationPropertyCount() {
    return notificationProperty_.size();
  }
  @java.lang.Override
  public com.gartelix.webapi2.Shared1$NotificationProperty getNotificationProperty(int index) {
    return notificationProperty_.get(index);
  }
  public com.gartelix.webapi2.Shared1$NotificationPropertyOrBuilder getNotificationPropertyOrBuilder(
      int index) {
    return notificationProperty_.get(index);
  }
  private void ensureNotificationPropertyIsMutable() {
    com.google.protobuf.Internal.ProtobufList<com.gartelix.webapi2.Shared1$NotificationProperty> tmp = notificationProperty_;
    if (!tmp.isModifiable()) {
      notificationProperty_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

  final void setNotificationProperty(
      int index, com.gartelix.webapi2.Shared1$NotificationProperty value) {
    value.getClass();
  ensureNotificationPropertyIsMutable();
    notificationProperty_.set(index, value);
  }
  final void addNotificationProperty(com.gartelix.webapi2.Shared1$NotificationProperty value) {
    value.getClass();
  ensureNotificationPropertyIsMutable();
    notificationProperty_.add(value);
  }
  final void addNotificationProperty(
      int index, com.gartelix.webapi2.Shared1$NotificationProperty value) {
    value.getClass();
  ensureNotificationPropertyIsMutable();
    notificationProperty_.add(index, value);
  }
  final void addAllNotificationProperty(
      java.lang.Iterable<? extends com.gartelix.webapi2.Shared1$NotificationProperty> values) {
    ensureNotificationPropertyIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, notificationProperty_);
  }
  final void clearNotificationProperty() {
    notificationProperty_ = emptyProtobufList();
  }
  final void removeNotificationProperty(int index) {
    ensureNotificationPropertyIsMutable();
    notificationProperty_.remove(index);
  }

  public static final int WHEN_UTC_TIMESTAMP_FIELD_NUMBER = 5;
  private com.gartelix.webapi2.TimestampProto$Timestamp whenUtcTimestamp_;
  @java.lang.Override
  public boolean hasWhenUtcTimestamp() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @java.lang.Override
  public com.gartelix.webapi2.TimestampProto$Timestamp getWhenUtcTimestamp() {
    return whenUtcTimestamp_ == null ? com.gartelix.webapi2.TimestampProto$Timestamp.getDefaultInstance() : whenUtcTimestamp_;
  }
  final void setWhenUtcTimestamp(com.gartelix.webapi2.TimestampProto$Timestamp value) {
    value.getClass();
  whenUtcTimestamp_ = value;
  bitField0_ |= 0x00000008;
    }
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  final void mergeWhenUtcTimestamp(com.gartelix.webapi2.TimestampProto$Timestamp value) {
    value.getClass();
  if (whenUtcTimestamp_ != null &&
      whenUtcTimestamp_ != com.gartelix.webapi2.TimestampProto$Timestamp.getDefaultInstance()) {
    whenUtcTimestamp_ =
      com.gartelix.webapi2.TimestampProto$Timestamp.newBuilder(whenUtcTimestamp_).mergeFrom(value).buildPartial();
  } else {
    whenUtcTimestamp_ = value;
  }
  bitField0_ |= 0x00000008;
    }
  final void clearWhenUtcTimestamp() {  whenUtcTimestamp_ = null;
    bitField0_ = (bitField0_ & ~0x00000008);
  }

  public static com.gartelix.webapi2.Rules1$NotificationReport parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.Rules1$NotificationReport parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.Rules1$NotificationReport parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.Rules1$NotificationReport parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.Rules1$NotificationReport parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.Rules1$NotificationReport parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.Rules1$NotificationReport parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.Rules1$NotificationReport parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.Rules1$NotificationReport parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.Rules1$NotificationReport parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.Rules1$NotificationReport parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.Rules1$NotificationReport parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Rules1$NotificationReport$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Rules1$NotificationReport$Builder newBuilder(com.gartelix.webapi2.Rules1$NotificationReport prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  // 2 = not yet computed, 0 = not initialized, 1 = initialized.
  private byte memoizedIsInitialized = 2;

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.gartelix.webapi2.Rules1$NotificationReport();
      }
      case NEW_BUILDER: {
        return new Rules1$NotificationReport$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "title_",
            "body_",
            "ruleId_",
            "notificationProperty_",
            com.gartelix.webapi2.Shared1$NotificationProperty.class,
            "whenUtcTimestamp_",
          };
          java.lang.String info =
              "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0001\u0005\u0001\u1509\u0000" +
              "\u0002\u1509\u0001\u0003\u1508\u0002\u0004\u041b\u0005\u1509\u0003";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.gartelix.webapi2.Rules1$NotificationReport> parser = PARSER;
        if (parser == null) {
          synchronized (com.gartelix.webapi2.Rules1$NotificationReport.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.gartelix.webapi2.Rules1$NotificationReport>(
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


  static final com.gartelix.webapi2.Rules1$NotificationReport DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Rules1$NotificationReport();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Rules1$NotificationReport.class, DEFAULT_INSTANCE);
  }

  public static com.gartelix.webapi2.Rules1$NotificationReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<com.gartelix.webapi2.Rules1$NotificationReport> PARSER;

  public static com.google.protobuf.Parser<com.gartelix.webapi2.Rules1$NotificationReport> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
