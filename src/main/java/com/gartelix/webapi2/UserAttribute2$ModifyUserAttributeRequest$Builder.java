package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

/** The Protobuf type {@code cqg.webapi2.UserAttribute2.ModifyUserAttributeRequest} */
public final class UserAttribute2$ModifyUserAttributeRequest$Builder
    extends Builder<UserAttribute2$ModifyUserAttributeRequest, UserAttribute2$ModifyUserAttributeRequest$Builder>
    implements UserAttribute2$ModifyUserAttributeRequestOrBuilder {
  /**
   * Builders start from the shared default instance; the first mutating call goes through
   * copyOnWrite so that instance is never changed in place.
   */
  UserAttribute2$ModifyUserAttributeRequest$Builder() {
    super(UserAttribute2$ModifyUserAttributeRequest.DEFAULT_INSTANCE);
  }

  /**
   * Reads go straight to the current instance, so they see every change made so far through this
   * builder.
   */
  @Override
  public boolean hasRequestId() {
    return instance.hasRequestId();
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
    return instance.getRequestId();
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
  public UserAttribute2$ModifyUserAttributeRequest$Builder setRequestId(int value) {
    // copyOnWrite must come before the mutation; without it the write could land on a message
    // already returned by build() or on the default instance.
    copyOnWrite();
    instance.setRequestId(value);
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
  public UserAttribute2$ModifyUserAttributeRequest$Builder clearRequestId() {
    // Clearing resets the presence bit and the value to 0, so hasRequestId() is false afterwards.
    copyOnWrite();
    instance.clearRequestId();
    return this;
  }

  @Override
  public List<com.gartelix.webapi2.UserAttribute2$UserAttribute> getUserAttributesList() {
    // The list is wrapped unmodifiable so callers cannot change the field behind the builder; all
    // edits must go through the add, set and remove methods.
    return Collections.unmodifiableList(instance.getUserAttributesList());
  }
  /**
   * <pre>
   * Contains specified user attributes.
   * </pre>
   *
   * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
   */
  @Override
  public int getUserAttributesCount() {
    return instance.getUserAttributesCount();
  }
  /**
   * <pre>
   * Contains specified user attributes.
   * </pre>
   *
   * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
   */
  @Override
  public com.gartelix.webapi2.UserAttribute2$UserAttribute getUserAttributes(int index) {
    // An index outside 0 to count minus 1 throws from the underlying list.
    return instance.getUserAttributes(index);
  }
  /**
   * <pre>
   * Contains specified user attributes.
   * </pre>
   *
   * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
   */
  public UserAttribute2$ModifyUserAttributeRequest$Builder setUserAttributes(
      int index, com.gartelix.webapi2.UserAttribute2$UserAttribute value) {
    // The message's setter rejects a null value through value.getClass() and then replaces the
    // element at index, which must already exist.
    copyOnWrite();
    instance.setUserAttributes(index, value);
    return this;
  }
  /**
   * <pre>
   * Contains specified user attributes.
   * </pre>
   *
   * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
   */
  public UserAttribute2$ModifyUserAttributeRequest$Builder setUserAttributes(
      int index, com.gartelix.webapi2.UserAttribute2$UserAttribute$Builder builderForValue) {
    // The nested builder is built at call time; later changes to builderForValue do not reach this
    // list.
    copyOnWrite();
    instance
        .setUserAttributes(index, builderForValue.build());
    return this;
  }
  /**
   * <pre>
   * Contains specified user attributes.
   * </pre>
   *
   * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
   */
  public UserAttribute2$ModifyUserAttributeRequest$Builder addUserAttributes(
      com.gartelix.webapi2.UserAttribute2$UserAttribute value) {
    // Elements are appended in call order, and duplicates are kept.
    copyOnWrite();
    instance.addUserAttributes(value);
    return this;
  }
  /**
   * <pre>
   * Contains specified user attributes.
   * </pre>
   *
   * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
   */
  public UserAttribute2$ModifyUserAttributeRequest$Builder addUserAttributes(
      int index, com.gartelix.webapi2.UserAttribute2$UserAttribute value) {
    // Inserting at index shifts later elements right; index may equal the current count, which
    // appends.
    copyOnWrite();
    instance.addUserAttributes(index, value);
    return this;
  }
  /**
   * <pre>
   * Contains specified user attributes.
   * </pre>
   *
   * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
   */
  public UserAttribute2$ModifyUserAttributeRequest$Builder addUserAttributes(
      com.gartelix.webapi2.UserAttribute2$UserAttribute$Builder builderForValue) {
    copyOnWrite();
    instance
        .addUserAttributes(builderForValue.build());
    return this;
  }
  /**
   * <pre>
   * Contains specified user attributes.
   * </pre>
   *
   * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
   */
  public UserAttribute2$ModifyUserAttributeRequest$Builder addUserAttributes(
      int index, com.gartelix.webapi2.UserAttribute2$UserAttribute$Builder builderForValue) {
    copyOnWrite();
    instance
        .addUserAttributes(index, builderForValue.build());
    return this;
  }
  /**
   * <pre>
   * Contains specified user attributes.
   * </pre>
   *
   * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
   */
  public UserAttribute2$ModifyUserAttributeRequest$Builder addAllUserAttributes(
      Iterable<? extends com.gartelix.webapi2.UserAttribute2$UserAttribute> values) {
    // Adds every element of values in iteration order; the element checks happen in the protobuf
    // addAll helper.
    copyOnWrite();
    instance.addAllUserAttributes(values);
    return this;
  }
  /**
   * <pre>
   * Contains specified user attributes.
   * </pre>
   *
   * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
   */
  public UserAttribute2$ModifyUserAttributeRequest$Builder clearUserAttributes() {
    // Replaces the list with the shared empty list rather than emptying the old one in place,
    // since that list may be shared with a built message.
    copyOnWrite();
    instance.clearUserAttributes();
    return this;
  }
  /**
   * <pre>
   * Contains specified user attributes.
   * </pre>
   *
   * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
   */
  public UserAttribute2$ModifyUserAttributeRequest$Builder removeUserAttributes(int index) {
    // Removing shifts later elements left, so indexes held by the caller past this one become
    // stale.
    copyOnWrite();
    instance.removeUserAttributes(index);
    return this;
  }
}
