package com.gartelix.webapi2;

/**
 * Read-only view shared by the logged off message and its builder.
 */
public interface UserSession2$LoggedOffOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasTextMessage();
  java.lang.String getTextMessage();
  com.google.protobuf.ByteString getTextMessageBytes();
}
