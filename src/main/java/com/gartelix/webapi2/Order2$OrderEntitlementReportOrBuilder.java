package com.gartelix.webapi2;

/**
 * Read-only view shared by the order entitlement report message and its builder.
 */
public interface Order2$OrderEntitlementReportOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
