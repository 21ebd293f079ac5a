package com.gartelix.webapi2;

/**
 * Read-only view shared by the volume profile request message and its builder.
 */
public interface Historical2$VolumeProfileRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
