package com.gartelix.webapi2;

public final class MetadataAdmin2$SetSecurityParametersResult extends
    com.google.protobuf.GeneratedMessageLite<
        MetadataAdmin2$SetSecurityParametersResult, MetadataAdmin2$SetSecurityParametersResult$Builder> implements
    MetadataAdmin2$SetSecurityParametersResultOrBuilder {
  private MetadataAdmin2$SetSecurityParametersResult() {
  }

  public static MetadataAdmin2$SetSecurityParametersResult$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static MetadataAdmin2$SetSecurityParametersResult$Builder newBuilder(MetadataAdmin2$SetSecurityParametersResult prototype) {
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
        return new MetadataAdmin2$SetSecurityParametersResult();
      }
      case NEW_BUILDER: {
        return new MetadataAdmin2$SetSecurityParametersResult$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<MetadataAdmin2$SetSecurityParametersResult> parser = PARSER;
        if (parser == null) {
          synchronized (MetadataAdmin2$SetSecurityParametersResult.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<MetadataAdmin2$SetSecurityParametersResult>(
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

  static final MetadataAdmin2$SetSecurityParametersResult DEFAULT_INSTANCE;
  static {
    MetadataAdmin2$SetSecurityParametersResult defaultInstance = new MetadataAdmin2$SetSecurityParametersResult();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      MetadataAdmin2$SetSecurityParametersResult.class, defaultInstance);
  }

  public static MetadataAdmin2$SetSecurityParametersResult getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<MetadataAdmin2$SetSecurityParametersResult> PARSER;
}
