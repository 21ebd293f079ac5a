package com.gartelix.webapi2;

public  final class Historical2$TimeBarReport extends
    com.google.protobuf.GeneratedMessageLite<
        Historical2$TimeBarReport, Historical2$TimeBarReport$Builder> implements
    Historical2$TimeBarReportOrBuilder {
  private Historical2$TimeBarReport() {
    timeBars_ = emptyProtobufList();
    isReportComplete_ = true;
    textMessage_ = "";
  }
  private int bitField0_;
  public static final int REQUEST_ID_FIELD_NUMBER = 1;
  private int requestId_;
  @java.lang.Override
  public boolean hasRequestId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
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

  public static final int STATUS_CODE_FIELD_NUMBER = 2;
  private int statusCode_;
  @java.lang.Override
  public boolean hasStatusCode() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public int getStatusCode() {
    return statusCode_;
  }
  final void setStatusCode(int value) {
      bitField0_ |= 0x00000002;
    statusCode_ = value;
  }
  final void clearStatusCode() {
    bitField0_ = (bitField0_ & ~0x00000002);
    statusCode_ = 0;
  }

  public static final int TIME_BARS_FIELD_NUMBER = 3;
  private com.google.protobuf.Internal.ProtobufList<Historical2$TimeBar> timeBars_;
  @java.lang.Override
  public java.util.List<Historical2$TimeBar> getTimeBarsList() {
    return timeBars_;
  }
  public java.util.List<? extends Historical2$TimeBarOrBuilder>
      getTimeBarsOrBuilderList() {
    return timeBars_;
  }
  @java.lang.Override
  public int getTimeBarsCount() {
    return timeBars_.size();
  }
  @java.lang.Override
  public Historical2$TimeBar getTimeBars(int index) {
    return timeBars_.get(index);
  }
  public Historical2$TimeBarOrBuilder getTimeBarsOrBuilder(
      int index) {
    return timeBars_.get(index);
  }
  private void ensureTimeBarsIsMutable() {
    com.google.protobuf.Internal.ProtobufList<Historical2$TimeBar> tmp = timeBars_;
    if (!tmp.isModifiable()) {
      timeBars_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  final void setTimeBars(
      int index, Historical2$TimeBar value) {
    value.getClass();  ensureTimeBarsIsMutable();
    timeBars_.set(index, value);
  }
  final void addTimeBars(Historical2$TimeBar value) {
    value.getClass();
  ensureTimeBarsIsMutable();
    timeBars_.add(value);
  }
  final void addTimeBars(
      int index, Historical2$TimeBar value) {
    value.getClass();
  ensureTimeBarsIsMutable();
    timeBars_.add(index, value);
  }
  final void addAllTimeBars(
      java.lang.Iterable<? extends Historical2$TimeBar> values) {
    ensureTimeBarsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, timeBars_);
  }
  final void clearTimeBars() {
    timeBars_ = emptyProtobufList();
  }
  final void removeTimeBars(int index) {
    ensureTimeBarsIsMutable();
    timeBars_.remove(index);
  }

  public static final int UP_TO_UTC_TIME_FIELD_NUMBER = 4;
  private long upToUtcTime_;
  @java.lang.Override
  public boolean hasUpToUtcTime() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public long getUpToUtcTime() {
    return upToUtcTime_;
  }
  final void setUpToUtcTime(long value) {
      bitField0_ |= 0x00000004;
    upToUtcTime_ = value;
  }
  final void clearUpToUtcTime() {
    bitField0_ = (bitField0_ & ~0x00000004);
    upToUtcTime_ = 0L;
  }

  public static final int IS_REPORT_COMPLETE_FIELD_NUMBER = 5;
  private boolean isReportComplete_;
  @java.lang.Override
  public boolean hasIsReportComplete() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @java.lang.Override
  public boolean getIsReportComplete() {
    return isReportComplete_;
  }
  final void setIsReportComplete(boolean value) {
      bitField0_ |= 0x00000008;
    isReportComplete_ = value;
  }
  // Clearing restores the field's default of true.
  final void clearIsReportComplete() {
    bitField0_ = (bitField0_ & ~0x00000008);
    isReportComplete_ = true;
  }

  public static final int TEXT_MESSAGE_FIELD_NUMBER = 6;
  private java.lang.String textMessage_;
  @java.lang.Override
  @java.lang.Deprecated
  public boolean hasTextMessage() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  @java.lang.Override
  @java.lang.Deprecated
  public java.lang.String getTextMessage() {
    return textMessage_;
  }
  @java.lang.Override
  @java.lang.Deprecated
  public com.google.protobuf.ByteString
      getTextMessageBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(textMessage_);
  }
  final void setTextMessage(
      java.lang.String value) {
    value.getClass();
  bitField0_ |= 0x00000010;
    textMessage_ = value;
  }
  final void clearTextMessage() {
    bitField0_ = (bitField0_ & ~0x00000010);
    textMessage_ = getDefaultInstance().getTextMessage();
  }
  final void setTextMessageBytes(
      com.google.protobuf.ByteString value) {
    textMessage_ = value.toStringUtf8();
      bitField0_ |= 0x00000010;
  }

  public static final int TRUNCATED_FIELD_NUMBER = 7;
  private boolean truncated_;
  @java.lang.Override
  public boolean hasTruncated() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  @java.lang.Override
  public boolean getTruncated() {
    return truncated_;
  }
  final void setTruncated(boolean value) {
      bitField0_ |= 0x00000020;
    truncated_ = value;
  }
  final void clearTruncated() {
    bitField0_ = (bitField0_ & ~0x00000020);
    truncated_ = false;
  }

  public static final int DETAILS_FIELD_NUMBER = 8;
  private Shared1$Text details_;
  @java.lang.Override
  public boolean hasDetails() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  @java.lang.Override
  public Shared1$Text getDetails() {
    return details_ == null ? Shared1$Text.getDefaultInstance() : details_;
  }
  final void setDetails(Shared1$Text value) {
    value.getClass();
  details_ = value;
      bitField0_ |= 0x00000040;
  }
  // Merges into an existing non-default value, otherwise replaces it.
  final void mergeDetails(Shared1$Text value) {
    value.getClass();
  if (details_ != null &&
        details_ != Shared1$Text.getDefaultInstance()) {
      details_ =
        Shared1$Text.newBuilder(details_).mergeFrom(value).buildPartial();
    } else {
      details_ = value;
    }
    bitField0_ |= 0x00000040;
  }
  final void clearDetails() {  details_ = null;
    bitField0_ = (bitField0_ & ~0x00000040);
  }

  public static Historical2$TimeBarReport parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Historical2$TimeBarReport parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$TimeBarReport parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Historical2$TimeBarReport parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$TimeBarReport parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Historical2$TimeBarReport parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Historical2$TimeBarReport parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Historical2$TimeBarReport parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Historical2$TimeBarReport parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Historical2$TimeBarReport parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Historical2$TimeBarReport parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Historical2$TimeBarReport parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Historical2$TimeBarReport$Builder newBuilder() {
    return (Historical2$TimeBarReport$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Historical2$TimeBarReport$Builder newBuilder(Historical2$TimeBarReport prototype) {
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
        return new Historical2$TimeBarReport();
      }
      case NEW_BUILDER: {
        return new Historical2$TimeBarReport$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "requestId_",
            "statusCode_",
            "timeBars_",
            Historical2$TimeBar.class,
            "upToUtcTime_",
            "isReportComplete_",
            "textMessage_",
            "truncated_",
            "details_",
          };
          java.lang.String info =
              "\u0001\b\u0000\u0001\u0001\b\b\u0000\u0001\u0004\u0001\u150b\u0000\u0002\u150b" +
              "\u0001\u0003\u041b\u0004\u1002\u0002\u0005\u1007\u0003\u0006\u1008\u0004\u0007" +
              "\u1007\u0005\b\u1409\u0006";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Historical2$TimeBarReport> parser = PARSER;
        if (parser == null) {
          synchronized (Historical2$TimeBarReport.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Historical2$TimeBarReport>(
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


  static final Historical2$TimeBarReport DEFAULT_INSTANCE;
  static {
    Historical2$TimeBarReport defaultInstance = new Historical2$TimeBarReport();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Historical2$TimeBarReport.class, defaultInstance);
  }

  public static Historical2$TimeBarReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Historical2$TimeBarReport> PARSER;

  public static com.google.protobuf.Parser<Historical2$TimeBarReport> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
