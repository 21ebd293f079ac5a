package com.gartelix.webapi2;

/**
 * Read-only view shared by the otc instances subscription message and its builder.
 */
public interface Otc1$OtcInstancesSubscriptionOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
