/*
 * Read-only view of an Entitlement's type and code, each with a has-check reporting whether that
 * field was set.
 */
package com.gartelix.webapi2;

public interface Shared1$EntitlementOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    boolean hasEntitlementType();

    int getEntitlementType();

    boolean hasEntitlementCode();

    java.lang.String getEntitlementCode();

    com.google.protobuf.ByteString
    getEntitlementCodeBytes();
}
