/*
 * Builder for EntitlementRequest messages; it declares no setters of its own and starts from the
 * request's shared default instance.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

public final class Shared1$EntitlementRequest$Builder extends
        Builder<Shared1$EntitlementRequest, Shared1$EntitlementRequest$Builder> implements
        com.gartelix.webapi2.Shared1$EntitlementRequestOrBuilder {
    Shared1$EntitlementRequest$Builder() {
        super(Shared1$EntitlementRequest.DEFAULT_INSTANCE);
    }
}
