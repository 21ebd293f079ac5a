package com.gartelix.webapi2;

/**
 * Read-only view shared by the text message and its builder.
 */
public interface Shared1$TextOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasText();
  java.lang.String getText();
  com.google.protobuf.ByteString getTextBytes();
}
