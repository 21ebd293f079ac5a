package com.gartelix.webapi2;

public final class Otc1$HedgeBooksSubscription extends
    com.google.protobuf.GeneratedMessageLite<
        Otc1$HedgeBooksSubscription, Otc1$HedgeBooksSubscription$Builder> implements
    Otc1$HedgeBooksSubscriptionOrBuilder {
  private Otc1$HedgeBooksSubscription() {
  }

  public static Otc1$HedgeBooksSubscription$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Otc1$HedgeBooksSubscription$Builder newBuilder(Otc1$HedgeBooksSubscription prototype) {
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
        return new Otc1$HedgeBooksSubscription();
      }
      case NEW_BUILDER: {
        return new Otc1$HedgeBooksSubscription$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Otc1$HedgeBooksSubscription> parser = PARSER;
        if (parser == null) {
          synchronized (Otc1$HedgeBooksSubscription.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Otc1$HedgeBooksSubscription>(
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

  static final Otc1$HedgeBooksSubscription DEFAULT_INSTANCE;
  static {
    Otc1$HedgeBooksSubscription defaultInstance = new Otc1$HedgeBooksSubscription();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Otc1$HedgeBooksSubscription.class, defaultInstance);
  }

  public static Otc1$HedgeBooksSubscription getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Otc1$HedgeBooksSubscription> PARSER;
}
