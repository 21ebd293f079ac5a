package com.gartelix.webapi2;

/**
 * Read-only view shared by the set rule request message and its builder.
 */
public interface Rules1$SetRuleRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
