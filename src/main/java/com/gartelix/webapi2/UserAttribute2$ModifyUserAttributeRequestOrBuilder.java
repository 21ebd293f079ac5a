package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read-only view shared by the message and its builder, so code can accept either one.
 */
public interface UserAttribute2$ModifyUserAttributeRequestOrBuilder extends
        MessageLiteOrBuilder {
    /**
     * <pre>
     * Request identifier.
     * </pre>
     *
     * <code>optional int32 request_id = 1;</code>
     *
     * @return Whether the requestId field is set.
     */
    boolean hasRequestId();
    /**
     * <pre>
     * Request identifier.
     * </pre>
     *
     * <code>optional int32 request_id = 1;</code>
     *
     * @return The requestId.
     */
    int getRequestId();

    /**
     * <pre>
     * Contains specified user attributes.
     * </pre>
     *
     * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
     */
    List<com.gartelix.webapi2.UserAttribute2$UserAttribute>
    getUserAttributesList();
    /**
     * <pre>
     * Contains specified user attributes.
     * </pre>
     *
     * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
     */
    com.gartelix.webapi2.UserAttribute2$UserAttribute getUserAttributes(int index);
    /**
     * <pre>
     * Contains specified user attributes.
     * </pre>
     *
     * <code>repeated .cqg.webapi2.UserAttribute2.UserAttribute user_attributes = 2;</code>
     */
    int getUserAttributesCount();
}
