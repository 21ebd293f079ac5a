package com.gartelix.webapi2;

/**
 * Read-only view shared by the encoding message and its builder.
 */
public interface UserSession2$EncodingOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
