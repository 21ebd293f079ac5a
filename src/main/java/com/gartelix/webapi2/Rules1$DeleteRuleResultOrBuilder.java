package com.gartelix.webapi2;

/**
 * Read-only view shared by the delete rule result message and its builder.
 */
public interface Rules1$DeleteRuleResultOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
