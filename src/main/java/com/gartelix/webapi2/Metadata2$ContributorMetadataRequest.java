package com.gartelix.webapi2;

public final class Metadata2$ContributorMetadataRequest extends
    com.google.protobuf.GeneratedMessageLite<
        Metadata2$ContributorMetadataRequest, Metadata2$ContributorMetadataRequest$Builder> implements
    Metadata2$ContributorMetadataRequestOrBuilder {
  private Metadata2$ContributorMetadataRequest() {
  }

  public static Metadata2$ContributorMetadataRequest$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Metadata2$ContributorMetadataRequest$Builder newBuilder(Metadata2$ContributorMetadataRequest prototype) {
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
        return new Metadata2$ContributorMetadataRequest();
      }
      case NEW_BUILDER: {
        return new Metadata2$ContributorMetadataRequest$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Metadata2$ContributorMetadataRequest> parser = PARSER;
        if (parser == null) {
          synchronized (Metadata2$ContributorMetadataRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Metadata2$ContributorMetadataRequest>(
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

  static final Metadata2$ContributorMetadataRequest DEFAULT_INSTANCE;
  static {
    Metadata2$ContributorMetadataRequest defaultInstance = new Metadata2$ContributorMetadataRequest();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Metadata2$ContributorMetadataRequest.class, defaultInstance);
  }

  public static Metadata2$ContributorMetadataRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Metadata2$ContributorMetadataRequest> PARSER;
}
