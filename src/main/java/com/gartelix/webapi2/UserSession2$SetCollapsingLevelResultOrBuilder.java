package com.gartelix.webapi2;

public interface UserSession2$SetCollapsingLevelResultOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
  boolean hasResultCode();
  int getResultCode();
  boolean hasTextMessage();
  com.gartelix.webapi2.Shared1$Text getTextMessage();
  boolean hasMaxCollapsingLevel();
  int getMaxCollapsingLevel();
}
