package com.gartelix.webapi2;

public final class ApiLimit2$ApiLimitReport extends
    com.google.protobuf.GeneratedMessageLite<
        ApiLimit2$ApiLimitReport, ApiLimit2$ApiLimitReport$Builder> implements
    ApiLimit2$ApiLimitReportOrBuilder {
  private ApiLimit2$ApiLimitReport() {
  }

  public static ApiLimit2$ApiLimitReport$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static ApiLimit2$ApiLimitReport$Builder newBuilder(ApiLimit2$ApiLimitReport prototype) {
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
        return new ApiLimit2$ApiLimitReport();
      }
      case NEW_BUILDER: {
        return new ApiLimit2$ApiLimitReport$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ApiLimit2$ApiLimitReport> parser = PARSER;
        if (parser == null) {
          synchronized (ApiLimit2$ApiLimitReport.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<ApiLimit2$ApiLimitReport>(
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

  static final ApiLimit2$ApiLimitReport DEFAULT_INSTANCE;
  static {
    ApiLimit2$ApiLimitReport defaultInstance = new ApiLimit2$ApiLimitReport();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      ApiLimit2$ApiLimitReport.class, defaultInstance);
  }

  public static ApiLimit2$ApiLimitReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ApiLimit2$ApiLimitReport> PARSER;
}
