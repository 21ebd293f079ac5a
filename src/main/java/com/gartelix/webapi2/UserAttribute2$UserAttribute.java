package com.gartelix.webapi2;

public final class UserAttribute2$UserAttribute extends
    com.google.protobuf.GeneratedMessageLite<
        UserAttribute2$UserAttribute, UserAttribute2$UserAttribute$Builder> implements
    UserAttribute2$UserAttributeOrBuilder {
  private UserAttribute2$UserAttribute() {
  }

  public static UserAttribute2$UserAttribute$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static UserAttribute2$UserAttribute$Builder newBuilder(UserAttribute2$UserAttribute prototype) {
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
        return new UserAttribute2$UserAttribute();
      }
      case NEW_BUILDER: {
        return new UserAttribute2$UserAttribute$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<UserAttribute2$UserAttribute> parser = PARSER;
        if (parser == null) {
          synchronized (UserAttribute2$UserAttribute.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<UserAttribute2$UserAttribute>(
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

  static final UserAttribute2$UserAttribute DEFAULT_INSTANCE;
  static {
    UserAttribute2$UserAttribute defaultInstance = new UserAttribute2$UserAttribute();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      UserAttribute2$UserAttribute.class, defaultInstance);
  }

  public static UserAttribute2$UserAttribute getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<UserAttribute2$UserAttribute> PARSER;
}
