package com.gartelix.webapi2;

import com.google.protobuf.ByteString;

public interface AccountAuthorization2$AccountPasswordChangeResultOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
  boolean hasAccountId();
  int getAccountId();
  boolean hasResultCode();
  int getResultCode();
  boolean hasTextMessage();
  Shared1$Text getTextMessage();
}
