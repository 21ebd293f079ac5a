package com.gartelix.webapi2;

public final class AccountAuthorization2$AccountLogoff extends
    com.google.protobuf.GeneratedMessageLite<
        AccountAuthorization2$AccountLogoff, AccountAuthorization2$AccountLogoff$Builder> implements
    AccountAuthorization2$AccountLogoffOrBuilder {
  private AccountAuthorization2$AccountLogoff() {
  }

  public static AccountAuthorization2$AccountLogoff$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static AccountAuthorization2$AccountLogoff$Builder newBuilder(AccountAuthorization2$AccountLogoff prototype) {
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
        return new AccountAuthorization2$AccountLogoff();
      }
      case NEW_BUILDER: {
        return new AccountAuthorization2$AccountLogoff$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<AccountAuthorization2$AccountLogoff> parser = PARSER;
        if (parser == null) {
          synchronized (AccountAuthorization2$AccountLogoff.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<AccountAuthorization2$AccountLogoff>(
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

  static final AccountAuthorization2$AccountLogoff DEFAULT_INSTANCE;
  static {
    AccountAuthorization2$AccountLogoff defaultInstance = new AccountAuthorization2$AccountLogoff();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      AccountAuthorization2$AccountLogoff.class, defaultInstance);
  }

  public static AccountAuthorization2$AccountLogoff getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<AccountAuthorization2$AccountLogoff> PARSER;
}
