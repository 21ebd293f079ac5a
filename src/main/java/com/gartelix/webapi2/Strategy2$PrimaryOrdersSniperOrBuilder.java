package com.gartelix.webapi2;

/**
 * Read-only view shared by the primary orders sniper message and its builder.
 */
public interface Strategy2$PrimaryOrdersSniperOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
