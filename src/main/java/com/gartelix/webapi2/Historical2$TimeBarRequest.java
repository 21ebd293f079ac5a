package com.gartelix.webapi2;

public final class Historical2$TimeBarRequest extends
    com.google.protobuf.GeneratedMessageLite<
        Historical2$TimeBarRequest, Historical2$TimeBarRequest$Builder> implements
    Historical2$TimeBarRequestOrBuilder {
  private Historical2$TimeBarRequest() {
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

  public static final int TIME_BAR_PARAMETERS_FIELD_NUMBER = 2;
  private Historical2$TimeBarParameters timeBarParameters_;
  @java.lang.Override
  public boolean hasTimeBarParameters() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public Historical2$TimeBarParameters getTimeBarParameters() {
    return timeBarParameters_ == null ? Historical2$TimeBarParameters.getDefaultInstance() : timeBarParameters_;
  }
  final void setTimeBarParameters(Historical2$TimeBarParameters value) {
    value.getClass();
    timeBarParameters_ = value;
    bitField0_ |= 0x00000002;
  }
  final void mergeTimeBarParameters(Historical2$TimeBarParameters value) {
    value.getClass();
    if (timeBarParameters_ != null &&
        timeBarParameters_ != Historical2$TimeBarParameters.getDefaultInstance()) {
      timeBarParameters_ =
        Historical2$TimeBarParameters.newBuilder(timeBarParameters_).mergeFrom(value).buildPartial();
    } else {
      timeBarParameters_ = value;
    }
    bitField0_ |= 0x00000002;
  }
  final void clearTimeBarParameters() {
    timeBarParameters_ = null;
    bitField0_ = (bitField0_ & ~0x00000002);
  }

  public static final int REQUEST_TYPE_FIELD_NUMBER = 3;
  private int requestType_;
  @java.lang.Override
  public boolean hasRequestType() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public int getRequestType() {
    return requestType_;
  }
  final void setRequestType(int value) {
    bitField0_ |= 0x00000004;
    requestType_ = value;
  }
  final void clearRequestType() {
    bitField0_ = (bitField0_ & ~0x00000004);
    requestType_ = 0;
  }

  public static Historical2$TimeBarRequest$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Historical2$TimeBarRequest$Builder newBuilder(Historical2$TimeBarRequest prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  // 2 until the initialization check has run, then 1 or 0
  private byte memoizedIsInitialized = 2;

  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Historical2$TimeBarRequest();
      }
      case NEW_BUILDER: {
        return new Historical2$TimeBarRequest$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "bitField0_",
          "requestId_",
          "timeBarParameters_",
          "requestType_",
        };
        java.lang.String info =
            "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u100b\u0000\u0002\u1009\u0001\u0003\u100b\u0002";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Historical2$TimeBarRequest> parser = PARSER;
        if (parser == null) {
          synchronized (Historical2$TimeBarRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Historical2$TimeBarRequest>(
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

  static final Historical2$TimeBarRequest DEFAULT_INSTANCE;
  static {
    Historical2$TimeBarRequest defaultInstance = new Historical2$TimeBarRequest();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Historical2$TimeBarRequest.class, defaultInstance);
  }

  public static Historical2$TimeBarRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Historical2$TimeBarRequest> PARSER;
}
