package com.gartelix.webapi2;

/**
 * Read-only view shared by the ping message and its builder.
 */
public interface UserSession2$PingOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasToken();
  java.lang.String getToken();
  com.google.protobuf.ByteString getTokenBytes();

  boolean hasPingUtcTime();
  long getPingUtcTime();
}
