package com.gartelix.webapi2;

/**
 * Read-only view shared by the order entitlement request message and its builder.
 */
public interface Order2$OrderEntitlementRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
