package com.gartelix.webapi2;

public final class Historical2$VolumeProfileRequest extends
    com.google.protobuf.GeneratedMessageLite<
        Historical2$VolumeProfileRequest, Historical2$VolumeProfileRequest$Builder> implements
    Historical2$VolumeProfileRequestOrBuilder {
  private Historical2$VolumeProfileRequest() {
  }

  public static Historical2$VolumeProfileRequest$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Historical2$VolumeProfileRequest$Builder newBuilder(Historical2$VolumeProfileRequest prototype) {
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
        return new Historical2$VolumeProfileRequest();
      }
      case NEW_BUILDER: {
        return new Historical2$VolumeProfileRequest$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Historical2$VolumeProfileRequest> parser = PARSER;
        if (parser == null) {
          synchronized (Historical2$VolumeProfileRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Historical2$VolumeProfileRequest>(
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

  static final Historical2$VolumeProfileRequest DEFAULT_INSTANCE;
  static {
    Historical2$VolumeProfileRequest defaultInstance = new Historical2$VolumeProfileRequest();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Historical2$VolumeProfileRequest.class, defaultInstance);
  }

  public static Historical2$VolumeProfileRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Historical2$VolumeProfileRequest> PARSER;
}
