package com.gartelix.webapi2;

/**
 * Read-only view shared by the point and figure parameters message and its builder.
 */
public interface Historical2$PointAndFigureParametersOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
