package com.gartelix.webapi2;

public final class Shared1$GooglePushNotif extends
    com.google.protobuf.GeneratedMessageLite<
        Shared1$GooglePushNotif, Shared1$GooglePushNotif$Builder> implements
    Shared1$GooglePushNotifOrBuilder {
  private Shared1$GooglePushNotif() {
  }

  public static Shared1$GooglePushNotif$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Shared1$GooglePushNotif$Builder newBuilder(Shared1$GooglePushNotif prototype) {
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
        return new Shared1$GooglePushNotif();
      }
      case NEW_BUILDER: {
        return new Shared1$GooglePushNotif$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Shared1$GooglePushNotif> parser = PARSER;
        if (parser == null) {
          synchronized (Shared1$GooglePushNotif.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Shared1$GooglePushNotif>(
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

  static final Shared1$GooglePushNotif DEFAULT_INSTANCE;
  static {
    Shared1$GooglePushNotif defaultInstance = new Shared1$GooglePushNotif();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Shared1$GooglePushNotif.class, defaultInstance);
  }

  public static Shared1$GooglePushNotif getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Shared1$GooglePushNotif> PARSER;
}
