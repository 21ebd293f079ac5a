/*
 * Read-only access to a report's ordered Entitlement list, as the whole list, by index or by
 * count.
 */
package com.gartelix.webapi2;

public interface Shared1$EntitlementReportOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    java.util.List
    getEntitlementList();

    Shared1$Entitlement getEntitlement(int index);

    int getEntitlementCount();
}
