package com.gartelix.webapi2;

/**
 * Read-only view shared by the user message message and its builder.
 */
public interface UserSession2$UserMessageOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasMessageType();
  int getMessageType();

  boolean hasSubject();
  java.lang.String getSubject();
  com.google.protobuf.ByteString getSubjectBytes();

  boolean hasText();
  java.lang.String getText();
  com.google.protobuf.ByteString getTextBytes();
}
