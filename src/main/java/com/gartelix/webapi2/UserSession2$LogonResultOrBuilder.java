package com.gartelix.webapi2;

/**
 * Read-only view shared by the logon result message and its builder.
 */
public interface UserSession2$LogonResultOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasResultCode();
  int getResultCode();

  boolean hasBaseTime();
  java.lang.String getBaseTime();
  com.google.protobuf.ByteString getBaseTimeBytes();

  boolean hasSessionToken();
  java.lang.String getSessionToken();
  com.google.protobuf.ByteString getSessionTokenBytes();

  boolean hasTextMessage();
  java.lang.String getTextMessage();
  com.google.protobuf.ByteString getTextMessageBytes();
}
