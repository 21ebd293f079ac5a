package com.gartelix.webapi2;

public final class AccountAuthorization2$AccountLogon extends
    com.google.protobuf.GeneratedMessageLite<
        AccountAuthorization2$AccountLogon, AccountAuthorization2$AccountLogon$Builder> implements
    AccountAuthorization2$AccountLogonOrBuilder {
  private AccountAuthorization2$AccountLogon() {
  }

  public static AccountAuthorization2$AccountLogon$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static AccountAuthorization2$AccountLogon$Builder newBuilder(AccountAuthorization2$AccountLogon prototype) {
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
        return new AccountAuthorization2$AccountLogon();
      }
      case NEW_BUILDER: {
        return new AccountAuthorization2$AccountLogon$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<AccountAuthorization2$AccountLogon> parser = PARSER;
        if (parser == null) {
          synchronized (AccountAuthorization2$AccountLogon.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<AccountAuthorization2$AccountLogon>(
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

  static final AccountAuthorization2$AccountLogon DEFAULT_INSTANCE;
  static {
    AccountAuthorization2$AccountLogon defaultInstance = new AccountAuthorization2$AccountLogon();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      AccountAuthorization2$AccountLogon.class, defaultInstance);
  }

  public static AccountAuthorization2$AccountLogon getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<AccountAuthorization2$AccountLogon> PARSER;
}
