package com.gartelix.webapi2;

/**
 * Read-only view shared by the bar range message and its builder.
 */
public interface Historical2$BarRangeOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
