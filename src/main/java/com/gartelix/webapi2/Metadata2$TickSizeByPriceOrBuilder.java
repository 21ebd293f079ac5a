package com.gartelix.webapi2;

/**
 * Read-only view shared by the tick size by price message and its builder.
 */
public interface Metadata2$TickSizeByPriceOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
