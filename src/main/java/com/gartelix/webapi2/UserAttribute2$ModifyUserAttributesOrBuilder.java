package com.gartelix.webapi2;

/**
 * Read-only view shared by the modify user attributes message and its builder.
 */
public interface UserAttribute2$ModifyUserAttributesOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
