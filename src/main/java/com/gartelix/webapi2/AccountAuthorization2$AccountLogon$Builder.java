package com.gartelix.webapi2;

public final class AccountAuthorization2$AccountLogon$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      AccountAuthorization2$AccountLogon, AccountAuthorization2$AccountLogon$Builder> implements
    AccountAuthorization2$AccountLogonOrBuilder {
  // Construct using AccountAuthorization2$AccountLogon.newBuilder()
  AccountAuthorization2$AccountLogon$Builder() {
    super(AccountAuthorization2$AccountLogon.DEFAULT_INSTANCE);
  }
}
