package com.gartelix.webapi2;

public final class ApiLimit2$ApiLimitRequest extends
    com.google.protobuf.GeneratedMessageLite<
        ApiLimit2$ApiLimitRequest, ApiLimit2$ApiLimitRequest$Builder> implements
    ApiLimit2$ApiLimitRequestOrBuilder {
  private ApiLimit2$ApiLimitRequest() {
  }

  public static ApiLimit2$ApiLimitRequest$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static ApiLimit2$ApiLimitRequest$Builder newBuilder(ApiLimit2$ApiLimitRequest prototype) {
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
        return new ApiLimit2$ApiLimitRequest();
      }
      case NEW_BUILDER: {
        return new ApiLimit2$ApiLimitRequest$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ApiLimit2$ApiLimitRequest> parser = PARSER;
        if (parser == null) {
          synchronized (ApiLimit2$ApiLimitRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<ApiLimit2$ApiLimitRequest>(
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

  static final ApiLimit2$ApiLimitRequest DEFAULT_INSTANCE;
  static {
    ApiLimit2$ApiLimitRequest defaultInstance = new ApiLimit2$ApiLimitRequest();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      ApiLimit2$ApiLimitRequest.class, defaultInstance);
  }

  public static ApiLimit2$ApiLimitRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ApiLimit2$ApiLimitRequest> PARSER;
}
