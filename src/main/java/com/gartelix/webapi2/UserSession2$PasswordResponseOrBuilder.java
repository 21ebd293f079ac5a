/*
 * Read-only accessors shared by the password response message and its builder: presence checks and
 * getters, with strings also available as UTF-8 bytes.
 */
package com.gartelix.webapi2;

public  interface UserSession2$PasswordResponseOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasRequestId();
  int getRequestId();

  boolean hasEncodingType();
  java.lang.String getEncodingType();
  com.google.protobuf.ByteString
      getEncodingTypeBytes();

  boolean hasPassword();
  java.lang.String getPassword();
  com.google.protobuf.ByteString
      getPasswordBytes();
}
