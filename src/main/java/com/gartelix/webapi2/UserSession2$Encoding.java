package com.gartelix.webapi2;

public final class UserSession2$Encoding extends
    com.google.protobuf.GeneratedMessageLite<
        UserSession2$Encoding, UserSession2$Encoding$Builder> implements
    UserSession2$EncodingOrBuilder {
  private UserSession2$Encoding() {
  }

  public static UserSession2$Encoding$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static UserSession2$Encoding$Builder newBuilder(UserSession2$Encoding prototype) {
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
        return new UserSession2$Encoding();
      }
      case NEW_BUILDER: {
        return new UserSession2$Encoding$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<UserSession2$Encoding> parser = PARSER;
        if (parser == null) {
          synchronized (UserSession2$Encoding.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<UserSession2$Encoding>(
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

  static final UserSession2$Encoding DEFAULT_INSTANCE;
  static {
    UserSession2$Encoding defaultInstance = new UserSession2$Encoding();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      UserSession2$Encoding.class, defaultInstance);
  }

  public static UserSession2$Encoding getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<UserSession2$Encoding> PARSER;
}
