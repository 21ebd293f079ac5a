package com.gartelix.webapi2;

/**
 * Read-only view shared by the user attribute message and its builder.
 */
public interface UserAttribute2$UserAttributeOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
