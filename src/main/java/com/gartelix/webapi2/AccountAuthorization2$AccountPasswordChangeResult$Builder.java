package com.gartelix.webapi2;

import com.google.protobuf.ByteString;

public final class AccountAuthorization2$AccountPasswordChangeResult$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      AccountAuthorization2$AccountPasswordChangeResult, AccountAuthorization2$AccountPasswordChangeResult$Builder> implements
    AccountAuthorization2$AccountPasswordChangeResultOrBuilder {
  // Construct using AccountAuthorization2$AccountPasswordChangeResult.newBuilder()
  AccountAuthorization2$AccountPasswordChangeResult$Builder() {
    super(AccountAuthorization2$AccountPasswordChangeResult.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasAccountId() {
    return instance.hasAccountId();
  }

  @java.lang.Override
  public int getAccountId() {
    return instance.getAccountId();
  }

  @java.lang.Override
  public boolean hasResultCode() {
    return instance.hasResultCode();
  }

  @java.lang.Override
  public int getResultCode() {
    return instance.getResultCode();
  }

  @java.lang.Override
  public boolean hasTextMessage() {
    return instance.hasTextMessage();
  }

  @java.lang.Override
  public Shared1$Text getTextMessage() {
    return instance.getTextMessage();
  }
}
