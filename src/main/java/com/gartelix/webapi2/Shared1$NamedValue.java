package com.gartelix.webapi2;

public final class Shared1$NamedValue extends
    com.google.protobuf.GeneratedMessageLite<
        Shared1$NamedValue, Shared1$NamedValue$Builder> implements
    Shared1$NamedValueOrBuilder {
  private Shared1$NamedValue() {
  }

  public static Shared1$NamedValue$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Shared1$NamedValue$Builder newBuilder(Shared1$NamedValue prototype) {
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
        return new Shared1$NamedValue();
      }
      case NEW_BUILDER: {
        return new Shared1$NamedValue$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Shared1$NamedValue> parser = PARSER;
        if (parser == null) {
          synchronized (Shared1$NamedValue.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Shared1$NamedValue>(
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

  static final Shared1$NamedValue DEFAULT_INSTANCE;
  static {
    Shared1$NamedValue defaultInstance = new Shared1$NamedValue();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Shared1$NamedValue.class, defaultInstance);
  }

  public static Shared1$NamedValue getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Shared1$NamedValue> PARSER;
}
