/*
 * Builds password response messages with three optional fields: a request id and two strings.
 * Every getter reads the wrapped message instance. Every setter and clear first calls copyOnWrite,
 * so the change lands in a private copy rather than in a message that may be shared, then
 * delegates and returns this for chaining. Each field's presence is a bit flag in the message, so
 * hasX stays true even when the stored value equals the default.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

public  final class UserSession2$PasswordResponse$Builder extends
    Builder implements
    UserSession2$PasswordResponseOrBuilder {
  // Construct using UserSession2$PasswordResponse.newBuilder()
  UserSession2$PasswordResponse$Builder() {
    // Starts from the shared default instance; the copyOnWrite call in each mutator keeps that
    // instance unchanged.
    super(UserSession2$PasswordResponse.DEFAULT_INSTANCE);
  }


  @java.lang.Override
  public boolean hasRequestId() {
    return ((UserSession2$PasswordResponse) instance).hasRequestId();
  }
  @java.lang.Override
  public int getRequestId() {
    return ((UserSession2$PasswordResponse) instance).getRequestId();
  }
  public UserSession2$PasswordResponse$Builder setRequestId(int value) {
    copyOnWrite();
    ((UserSession2$PasswordResponse) instance).setRequestId(value);
    return this;
  }
  /**
   * Resets the value to 0 and clears bit 1, so after setRequestId(0) hasRequestId is true, but
   * after this call it is false.
   */
  public UserSession2$PasswordResponse$Builder clearRequestId() {
    copyOnWrite();
    ((UserSession2$PasswordResponse) instance).clearRequestId();
    return this;
  }

  @java.lang.Override
  public boolean hasEncodingType() {
    return ((UserSession2$PasswordResponse) instance).hasEncodingType();
  }
  @java.lang.Override
  public java.lang.String getEncodingType() {
    return ((UserSession2$PasswordResponse) instance).getEncodingType();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getEncodingTypeBytes() {
    // Encodes the stored string as UTF-8 into a new ByteString on each call.
    return ((UserSession2$PasswordResponse) instance).getEncodingTypeBytes();
  }
  public UserSession2$PasswordResponse$Builder setEncodingType(
      java.lang.String value) {
    // A null value throws NullPointerException in the message before the presence bit is set.
    copyOnWrite();
    ((UserSession2$PasswordResponse) instance).setEncodingType(value);
    return this;
  }
  public UserSession2$PasswordResponse$Builder clearEncodingType() {
    copyOnWrite();
    ((UserSession2$PasswordResponse) instance).clearEncodingType();
    return this;
  }
  /**
   * Decodes the bytes as UTF-8; the message stores the resulting String, not the ByteString.
   */
  public UserSession2$PasswordResponse$Builder setEncodingTypeBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((UserSession2$PasswordResponse) instance).setEncodingTypeBytes(value);
    return this;
  }

  @java.lang.Override
  public boolean hasPassword() {
    return ((UserSession2$PasswordResponse) instance).hasPassword();
  }
  @java.lang.Override
  public java.lang.String getPassword() {
    return ((UserSession2$PasswordResponse) instance).getPassword();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getPasswordBytes() {
    return ((UserSession2$PasswordResponse) instance).getPasswordBytes();
  }
  public UserSession2$PasswordResponse$Builder setPassword(
      java.lang.String value) {
    copyOnWrite();
    ((UserSession2$PasswordResponse) instance).setPassword(value);
    return this;
  }
  public UserSession2$PasswordResponse$Builder clearPassword() {
    copyOnWrite();
    ((UserSession2$PasswordResponse) instance).clearPassword();
    return this;
  }
  /**
   * Like setEncodingTypeBytes, decodes the bytes as UTF-8 into the stored password and then sets
   * bit 4.
   */
  public UserSession2$PasswordResponse$Builder setPasswordBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((UserSession2$PasswordResponse) instance).setPasswordBytes(value);
    return this;
  }
}
