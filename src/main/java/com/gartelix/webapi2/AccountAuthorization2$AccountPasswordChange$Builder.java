package com.gartelix.webapi2;

public final class AccountAuthorization2$AccountPasswordChange$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      AccountAuthorization2$AccountPasswordChange, AccountAuthorization2$AccountPasswordChange$Builder> implements
    AccountAuthorization2$AccountPasswordChangeOrBuilder {
  // Construct using AccountAuthorization2$AccountPasswordChange.newBuilder()
  AccountAuthorization2$AccountPasswordChange$Builder() {
    super(AccountAuthorization2$AccountPasswordChange.DEFAULT_INSTANCE);
  }
}
