package com.gartelix.webapi2;

/**
 * Read-only view shared by the price shifting message and its builder.
 */
public interface Strategy2$PriceShiftingOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
