package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * <pre>
 * Return code of the ModifyUserAttributeRequest.
 * </pre>
 *
 * <p>Protobuf type {@code cqg.webapi2.UserAttribute2.ModifyUserAttributeResult}
 */
public final class UserAttribute2$ModifyUserAttributeResult$Builder
    extends Builder
    implements UserAttribute2$ModifyUserAttributeResultOrBuilder {
  /**
   * Starts from the shared default instance; every setter calls copyOnWrite before changing it.
   */
  UserAttribute2$ModifyUserAttributeResult$Builder() {
    super(UserAttribute2$ModifyUserAttributeResult.DEFAULT_INSTANCE);
  }

  /**
   * Presence is tracked apart from the value, so a set 0 and an unset field can be told apart
   * here.
   */
  @Override
  public boolean hasRequestId() {
    return ((UserAttribute2$ModifyUserAttributeResult) instance).hasRequestId();
  }
  /**
   * <pre>
   * Request identifier.
   * </pre>
   *
   * <code>optional int32 request_id = 1;</code>
   *
   * @return The requestId.
   */
  @Override
  public int getRequestId() {
    return ((UserAttribute2$ModifyUserAttributeResult) instance).getRequestId();
  }
  /**
   * <pre>
   * Request identifier.
   * </pre>
   *
   * <code>optional int32 request_id = 1;</code>
   *
   * @param value The requestId to set.
   * @return This builder for chaining.
   */
  public UserAttribute2$ModifyUserAttributeResult$Builder setRequestId(int value) {
    // copyOnWrite before writing keeps messages already built from this builder unchanged.
    copyOnWrite();
    ((UserAttribute2$ModifyUserAttributeResult) instance).setRequestId(value);
    return this;
  }
  /**
   * <pre>
   * Request identifier.
   * </pre>
   *
   * <code>optional int32 request_id = 1;</code>
   *
   * @return This builder for chaining.
   */
  public UserAttribute2$ModifyUserAttributeResult$Builder clearRequestId() {
    copyOnWrite();
    ((UserAttribute2$ModifyUserAttributeResult) instance).clearRequestId();
    return this;
  }

  /**
   * Tells an explicit result code apart from an unset field whose getter still returns a default.
   */
  @Override
  public boolean hasResultCode() {
    return ((UserAttribute2$ModifyUserAttributeResult) instance).hasResultCode();
  }
  /**
   * <code>optional .cqg.webapi2.UserAttribute2.ModifyUserAttributeResult.ResultCode result_code = 2;</code>
   *
   * @return The resultCode.
   */
  @Override
  public int getResultCode() {
    // Returns the raw int, which may be a number the ResultCode enum does not list; map it with
    // ResultCode.forNumber, which gives null for such numbers.
    return ((UserAttribute2$ModifyUserAttributeResult) instance).getResultCode();
  }
  /**
   * <code>optional .cqg.webapi2.UserAttribute2.ModifyUserAttributeResult.ResultCode result_code = 2;</code>
   *
   * @param value The resultCode to set.
   * @return This builder for chaining.
   */
  public UserAttribute2$ModifyUserAttributeResult$Builder setResultCode(int value) {
    // Takes a plain int, so no range check happens here; values outside the enum can be stored.
    copyOnWrite();
    ((UserAttribute2$ModifyUserAttributeResult) instance).setResultCode(value);
    return this;
  }
  /**
   * <code>optional .cqg.webapi2.UserAttribute2.ModifyUserAttributeResult.ResultCode result_code = 2;</code>
   *
   * @return This builder for chaining.
   */
  public UserAttribute2$ModifyUserAttributeResult$Builder clearResultCode() {
    copyOnWrite();
    ((UserAttribute2$ModifyUserAttributeResult) instance).clearResultCode();
    return this;
  }

  @Override
  public boolean hasTextMessage() {
    // An empty text message and an unset one are different states; check this before relying on
    // getTextMessage().
    return ((UserAttribute2$ModifyUserAttributeResult) instance).hasTextMessage();
  }
  /**
   * <pre>
   * Error message.
   * </pre>
   *
   * <code>optional string text_message = 3;</code>
   *
   * @return The textMessage.
   */
  @Override
  public String getTextMessage() {
    // Returns the field as a String; getTextMessageBytes gives the same field as bytes.
    return ((UserAttribute2$ModifyUserAttributeResult) instance).getTextMessage();
  }
  /**
   * <pre>
   * Error message.
   * </pre>
   *
   * <code>optional string text_message = 3;</code>
   *
   * @return The bytes for textMessage.
   */
  @Override
  public ByteString
      getTextMessageBytes() {
    return ((UserAttribute2$ModifyUserAttributeResult) instance).getTextMessageBytes();
  }
  /**
   * <pre>
   * Error message.
   * </pre>
   *
   * <code>optional string text_message = 3;</code>
   *
   * @param value The textMessage to set.
   * @return This builder for chaining.
   */
  public UserAttribute2$ModifyUserAttributeResult$Builder setTextMessage(
      String value) {
    // Stores the string and marks text_message as present.
    copyOnWrite();
    ((UserAttribute2$ModifyUserAttributeResult) instance).setTextMessage(value);
    return this;
  }
  /**
   * <pre>
   * Error message.
   * </pre>
   *
   * <code>optional string text_message = 3;</code>
   *
   * @return This builder for chaining.
   */
  public UserAttribute2$ModifyUserAttributeResult$Builder clearTextMessage() {
    // Clearing removes presence, so hasTextMessage() reports false afterwards.
    copyOnWrite();
    ((UserAttribute2$ModifyUserAttributeResult) instance).clearTextMessage();
    return this;
  }
  /**
   * <pre>
   * Error message.
   * </pre>
   *
   * <code>optional string text_message = 3;</code>
   *
   * @param value The bytes for textMessage to set.
   * @return This builder for chaining.
   */
  public UserAttribute2$ModifyUserAttributeResult$Builder setTextMessageBytes(
      ByteString value) {
    // Sets the same field from raw bytes; the ByteString form and the String form are
    // interchangeable.
    copyOnWrite();
    ((UserAttribute2$ModifyUserAttributeResult) instance).setTextMessageBytes(value);
    return this;
  }
}
