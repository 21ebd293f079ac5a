package com.gartelix.webapi2;

/**
 * Read-only view shared by the fill cash order request message and its builder.
 */
public interface Otc1$FillCashOrderRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
