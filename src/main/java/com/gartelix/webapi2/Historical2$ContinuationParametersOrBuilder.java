package com.gartelix.webapi2;

/**
 * Read-only view shared by the continuation parameters message and its builder.
 */
public interface Historical2$ContinuationParametersOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
