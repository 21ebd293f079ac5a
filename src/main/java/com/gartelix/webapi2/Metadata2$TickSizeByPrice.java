package com.gartelix.webapi2;

public final class Metadata2$TickSizeByPrice extends
    com.google.protobuf.GeneratedMessageLite<
        Metadata2$TickSizeByPrice, Metadata2$TickSizeByPrice$Builder> implements
    Metadata2$TickSizeByPriceOrBuilder {
  private Metadata2$TickSizeByPrice() {
  }

  public static Metadata2$TickSizeByPrice$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Metadata2$TickSizeByPrice$Builder newBuilder(Metadata2$TickSizeByPrice prototype) {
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
        return new Metadata2$TickSizeByPrice();
      }
      case NEW_BUILDER: {
        return new Metadata2$TickSizeByPrice$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Metadata2$TickSizeByPrice> parser = PARSER;
        if (parser == null) {
          synchronized (Metadata2$TickSizeByPrice.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Metadata2$TickSizeByPrice>(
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

  static final Metadata2$TickSizeByPrice DEFAULT_INSTANCE;
  static {
    Metadata2$TickSizeByPrice defaultInstance = new Metadata2$TickSizeByPrice();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Metadata2$TickSizeByPrice.class, defaultInstance);
  }

  public static Metadata2$TickSizeByPrice getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Metadata2$TickSizeByPrice> PARSER;
}
