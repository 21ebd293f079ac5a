package com.gartelix.webapi2;

/**
 * Read-only view shared by the named value message and its builder.
 */
public interface Shared1$NamedValueOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
