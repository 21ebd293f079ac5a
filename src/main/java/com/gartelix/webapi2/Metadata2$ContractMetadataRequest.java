package com.gartelix.webapi2;

public final class Metadata2$ContractMetadataRequest extends
    com.google.protobuf.GeneratedMessageLite<
        Metadata2$ContractMetadataRequest, Metadata2$ContractMetadataRequest$Builder> implements
    Metadata2$ContractMetadataRequestOrBuilder {
  private Metadata2$ContractMetadataRequest() {
  }
  private int bitField0_;

  public static final int CONTRACT_ID_FIELD_NUMBER = 1;
  private int contractId_;
  @java.lang.Override
  public boolean hasContractId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public int getContractId() {
    return contractId_;
  }
  final void setContractId(int value) {
    bitField0_ |= 0x00000001;
    contractId_ = value;
  }
  final void clearContractId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    contractId_ = 0;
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
        java.lang.Object[] objects = new java.lang.Object[] {
          "bitField0_",
          "contractId_",
        };
        java.lang.String info =
            "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u100b\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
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
