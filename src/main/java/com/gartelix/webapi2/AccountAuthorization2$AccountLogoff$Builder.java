package com.gartelix.webapi2;

public final class AccountAuthorization2$AccountLogoff$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      AccountAuthorization2$AccountLogoff, AccountAuthorization2$AccountLogoff$Builder> implements
    AccountAuthorization2$AccountLogoffOrBuilder {
  // Construct using AccountAuthorization2$AccountLogoff.newBuilder()
  AccountAuthorization2$AccountLogoff$Builder() {
    super(AccountAuthorization2$AccountLogoff.DEFAULT_INSTANCE);
  }
}
