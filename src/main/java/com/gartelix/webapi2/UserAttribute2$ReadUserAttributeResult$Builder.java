/*
 * Builder for the read-result message. It keeps one message in the inherited instance field and
 * answers every read from it. Every write first calls copyOnWrite() and then the message's
 * package-private setter. Each mutator returns this, so calls can be chained before the base
 * class's build() returns the message.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

import java.util.Collections;
import java.util.List;

public final class UserAttribute2$ReadUserAttributeResult$Builder extends
    GeneratedMessageLite.Builder<
      UserAttribute2$ReadUserAttributeResult, UserAttribute2$ReadUserAttributeResult$Builder> implements
    UserAttribute2$ReadUserAttributeResultOrBuilder {
  // Construct using UserAttribute2$ReadUserAttributeResult.newBuilder()
  UserAttribute2$ReadUserAttributeResult$Builder() {
    // Starts from the shared default instance. Mutators call copyOnWrite() first, so neither that
    // default nor a message already returned by build() is changed in place.
    super(UserAttribute2$ReadUserAttributeResult.DEFAULT_INSTANCE);
  }


  @Override
  public boolean hasRequestId() {
    return instance.hasRequestId();
  }
  @Override
  public int getRequestId() {
    return instance.getRequestId();
  }
  public UserAttribute2$ReadUserAttributeResult$Builder setRequestId(int value) {
    // copyOnWrite() must come before the write; without it, a message that may already be handed
    // out would be altered.
    copyOnWrite();
    instance.setRequestId(value);
    return this;
  }
  /**
   * Clearing drops the presence bit and resets the value to 0, so hasRequestId() becomes false.
   * setRequestId(0) instead leaves hasRequestId() true.
   */
  public UserAttribute2$ReadUserAttributeResult$Builder clearRequestId() {
    copyOnWrite();
    instance.clearRequestId();
    return this;
  }

  @Override
  public boolean hasResultCode() {
    return instance.hasResultCode();
  }
  @Override
  public int getResultCode() {
    return instance.getResultCode();
  }
  /**
   * The int is stored as given and not checked against the ResultCode enum. For example, 5 is kept
   * even though forNumber(5) returns null.
   */
  public UserAttribute2$ReadUserAttributeResult$Builder setResultCode(int value) {
    copyOnWrite();
    instance.setResultCode(value);
    return this;
  }
  public UserAttribute2$ReadUserAttributeResult$Builder clearResultCode() {
    copyOnWrite();
    instance.clearResultCode();
    return this;
  }

  @Override
  public List<UserAttribute2$UserAttribute> getUserAttributesList() {
    // Wrapped read-only so the list changes only through the mutators below, which copy first.
    return Collections.unmodifiableList(
        instance.getUserAttributesList());
  }
  @Override
  public int getUserAttributesCount() {
    return instance.getUserAttributesCount();
  }
  @Override
  public UserAttribute2$UserAttribute getUserAttributes(int index) {
    return instance.getUserAttributes(index);
  }
  /**
   * index must name an existing element, 0 to count-1. A null value is rejected by the message's
   * setter with a NullPointerException.
   */
  public UserAttribute2$ReadUserAttributeResult$Builder setUserAttributes(
      int index, UserAttribute2$UserAttribute value) {
    copyOnWrite();
    instance.setUserAttributes(index, value);
    return this;
  }
  public UserAttribute2$ReadUserAttributeResult$Builder setUserAttributes(
      int index, UserAttribute2$UserAttribute$Builder builderForValue) {
    copyOnWrite();
    // builderForValue is built at this call, so later changes to that builder do not reach the
    // list.
    instance.setUserAttributes(index, builderForValue.build());
    return this;
  }
  public UserAttribute2$ReadUserAttributeResult$Builder addUserAttributes(UserAttribute2$UserAttribute value) {
    copyOnWrite();
    instance.addUserAttributes(value);
    return this;
  }
  /**
   * Inserts at index, 0 to count, and shifts later elements up by one.
   */
  public UserAttribute2$ReadUserAttributeResult$Builder addUserAttributes(
      int index, UserAttribute2$UserAttribute value) {
    copyOnWrite();
    instance.addUserAttributes(index, value);
    return this;
  }
  public UserAttribute2$ReadUserAttributeResult$Builder addUserAttributes(
      UserAttribute2$UserAttribute$Builder builderForValue) {
    copyOnWrite();
    instance.addUserAttributes(builderForValue.build());
    return this;
  }
  public UserAttribute2$ReadUserAttributeResult$Builder addUserAttributes(
      int index, UserAttribute2$UserAttribute$Builder builderForValue) {
    copyOnWrite();
    instance.addUserAttributes(index, builderForValue.build());
    return this;
  }
  public UserAttribute2$ReadUserAttributeResult$Builder addAllUserAttributes(
      Iterable<? extends UserAttribute2$UserAttribute> values) {
    copyOnWrite();
    instance.addAllUserAttributes(values);
    return this;
  }
  /**
   * Replaces the list with an empty one instead of removing elements one by one.
   */
  public UserAttribute2$ReadUserAttributeResult$Builder clearUserAttributes() {
    copyOnWrite();
    instance.clearUserAttributes();
    return this;
  }
  /**
   * Later elements shift down. For example, removing index 1 from [a, b, c] leaves [a, c].
   */
  public UserAttribute2$ReadUserAttributeResult$Builder removeUserAttributes(int index) {
    copyOnWrite();
    instance.removeUserAttributes(index);
    return this;
  }

  @Override
  public boolean hasTextMessage() {
    return instance.hasTextMessage();
  }
  @Override
  public String getTextMessage() {
    return instance.getTextMessage();
  }
  @Override
  public ByteString
      getTextMessageBytes() {
    // The message re-encodes its stored String as UTF-8 on each call, so every call builds a new
    // ByteString.
    return instance.getTextMessageBytes();
  }
  /**
   * A null value throws a NullPointerException; otherwise the presence bit is set.
   */
  public UserAttribute2$ReadUserAttributeResult$Builder setTextMessage(
      String value) {
    copyOnWrite();
    instance.setTextMessage(value);
    return this;
  }
  public UserAttribute2$ReadUserAttributeResult$Builder clearTextMessage() {
    copyOnWrite();
    instance.clearTextMessage();
    return this;
  }
  /**
   * The bytes are decoded with toStringUtf8 and kept only as a String, so getTextMessageBytes()
   * later returns a re-encoding, not this ByteString.
   */
  public UserAttribute2$ReadUserAttributeResult$Builder setTextMessageBytes(
      ByteString value) {
    copyOnWrite();
    instance.setTextMessageBytes(value);
    return this;
  }
}
