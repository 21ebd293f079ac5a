package com.gartelix.webapi2;

/**
 * Read-only view shared by the order status request message and its builder.
 */
public interface Order2$OrderStatusRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
