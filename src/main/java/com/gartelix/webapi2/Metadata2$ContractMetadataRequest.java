package com.gartelix.webapi2;

public final class Metadata2$ContractMetadataRequest extends
    com.google.protobuf.GeneratedMessageLite<
        Metadata2$ContractMetadataRequest, Metadata2$ContractMetadataRequest$Builder> implements
    Metadata2$ContractMetadataRequestOrBuilder {
  private Metadata2$ContractMetadataRequest() {
  }

  public static Metadata2$ContractMetadataRequest$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Metadata2$ContractMetadataRequest$Builder newBuilder(Metadata2$ContractMetadataRequest prototype) {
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
        return new Metadata2$ContractMetadataRequest();
      }
      case NEW_BUILDER: {
        return new Metadata2$ContractMetadataRequest$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Metadata2$ContractMetadataRequest> parser = PARSER;
        if (parser == null) {
          synchronized (Metadata2$ContractMetadataRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Metadata2$ContractMetadataRequest>(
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

  static final Metadata2$ContractMetadataRequest DEFAULT_INSTANCE;
  static {
    Metadata2$ContractMetadataRequest defaultInstance = new Metadata2$ContractMetadataRequest();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Metadata2$ContractMetadataRequest.class, defaultInstance);
  }

  public static Metadata2$ContractMetadataRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Metadata2$ContractMetadataRequest> PARSER;
}
