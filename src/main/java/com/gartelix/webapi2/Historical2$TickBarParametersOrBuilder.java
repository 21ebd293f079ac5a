package com.gartelix.webapi2;

/**
 * Read-only view shared by the tick bar parameters message and its builder.
 */
public interface Historical2$TickBarParametersOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
