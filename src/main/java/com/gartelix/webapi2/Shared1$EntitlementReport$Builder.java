/*
 * Builds EntitlementReport messages that hold an ordered list of Entitlement entries. Reads go
 * straight to the wrapped instance. Each mutator first calls copyOnWrite(), so the builder edits
 * its own copy and messages already returned by build() stay unchanged. The instance then makes
 * its list modifiable before applying the change.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

public final class Shared1$EntitlementReport$Builder extends
        Builder<Shared1$EntitlementReport, Shared1$EntitlementReport$Builder> implements
        com.gartelix.webapi2.Shared1$EntitlementReportOrBuilder {
    // Construct using com.gartelix.webapi2.Shared1$EntitlementReport.newBuilder()
    Shared1$EntitlementReport$Builder() {
        // Reached through EntitlementReport.newBuilder() or the NEW_BUILDER hook; because it
        // starts from the empty default, a new builder reports a count of zero.
        super(Shared1$EntitlementReport.DEFAULT_INSTANCE);
    }

    @java.lang.Override
    public java.util.List getEntitlementList() {
        // Wrapped read-only so callers cannot change the builder's list without going through
        // copyOnWrite().
        return java.util.Collections.unmodifiableList(
                instance.getEntitlementList());
    }

    @java.lang.Override
    public int getEntitlementCount() {
        return instance.getEntitlementCount();
    }

    @java.lang.Override
    public com.gartelix.webapi2.Shared1$Entitlement getEntitlement(int index) {
        return instance.getEntitlement(index);
    }

    public Shared1$EntitlementReport$Builder setEntitlement(
            int index, com.gartelix.webapi2.Shared1$Entitlement value) {
        copyOnWrite();
        // A null value throws NullPointerException from the instance's getClass() check; an index
        // outside 0 to count-1 fails in the list's set.
        instance.setEntitlement(index, value);
        return this;
    }

    public Shared1$EntitlementReport$Builder setEntitlement(
            int index, com.gartelix.webapi2.Shared1$Entitlement$Builder builderForValue) {
        copyOnWrite();
        // The nested builder's current fields are built into a message here, so later edits to
        // that builder do not reach this list.
        instance.setEntitlement(index, (Shared1$Entitlement) builderForValue.build());
        return this;
    }

    public Shared1$EntitlementReport$Builder addEntitlement(com.gartelix.webapi2.Shared1$Entitlement value) {
        copyOnWrite();
        instance.addEntitlement(value);
        return this;
    }

    public Shared1$EntitlementReport$Builder addEntitlement(
            int index, com.gartelix.webapi2.Shared1$Entitlement value) {
        copyOnWrite();
        // Inserts before index and shifts later entries: with [a, b], adding c at 1 gives [a, c,
        // b].
        instance.addEntitlement(index, value);
        return this;
    }

    public Shared1$EntitlementReport$Builder addEntitlement(
            com.gartelix.webapi2.Shared1$Entitlement$Builder builderForValue) {
        copyOnWrite();
        instance.addEntitlement((Shared1$Entitlement) builderForValue.build());
        return this;
    }

    public Shared1$EntitlementReport$Builder addEntitlement(
            int index, com.gartelix.webapi2.Shared1$Entitlement$Builder builderForValue) {
        copyOnWrite();
        instance.addEntitlement(index, (Shared1$Entitlement) builderForValue.build());
        return this;
    }

    public Shared1$EntitlementReport$Builder addAllEntitlement(
            java.lang.Iterable values) {
        copyOnWrite();
        instance.addAllEntitlement(values);
        return this;
    }

    public Shared1$EntitlementReport$Builder clearEntitlement() {
        copyOnWrite();
        // Swaps in the shared empty list instead of emptying the current one in place.
        instance.clearEntitlement();
        return this;
    }

    public Shared1$EntitlementReport$Builder removeEntitlement(int index) {
        copyOnWrite();
        instance.removeEntitlement(index);
        return this;
    }
}
