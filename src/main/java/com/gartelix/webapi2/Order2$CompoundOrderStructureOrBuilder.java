package com.gartelix.webapi2;

/**
 * Read-only view shared by the compound order structure message and its builder.
 */
public interface Order2$CompoundOrderStructureOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
