package com.gartelix.webapi2;

/**
 * Read-only view shared by the entitlement request message and its builder.
 */
public interface Shared1$EntitlementRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
