package com.gartelix.webapi2;

/**
 * Read-only view shared by the set rule result message and its builder.
 */
public interface Rules1$SetRuleResultOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
