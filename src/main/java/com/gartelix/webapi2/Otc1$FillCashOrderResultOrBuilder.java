package com.gartelix.webapi2;

/**
 * Read-only view shared by the fill cash order result message and its builder.
 */
public interface Otc1$FillCashOrderResultOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
