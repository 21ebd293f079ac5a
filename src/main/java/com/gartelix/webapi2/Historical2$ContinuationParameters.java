package com.gartelix.webapi2;

public final class Historical2$ContinuationParameters extends
    com.google.protobuf.GeneratedMessageLite<
        Historical2$ContinuationParameters, Historical2$ContinuationParameters$Builder> implements
    Historical2$ContinuationParametersOrBuilder {
  private Historical2$ContinuationParameters() {
  }

  public static Historical2$ContinuationParameters$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Historical2$ContinuationParameters$Builder newBuilder(Historical2$ContinuationParameters prototype) {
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
        return new Historical2$ContinuationParameters();
      }
      case NEW_BUILDER: {
        return new Historical2$ContinuationParameters$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Historical2$ContinuationParameters> parser = PARSER;
        if (parser == null) {
          synchronized (Historical2$ContinuationParameters.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Historical2$ContinuationParameters>(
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

  static final Historical2$ContinuationParameters DEFAULT_INSTANCE;
  static {
    Historical2$ContinuationParameters defaultInstance = new Historical2$ContinuationParameters();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Historical2$ContinuationParameters.class, defaultInstance);
  }

  public static Historical2$ContinuationParameters getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Historical2$ContinuationParameters> PARSER;
}
