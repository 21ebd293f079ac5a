package com.gartelix.webapi2;

/**
 * Read-only view shared by the side allocation message and its builder.
 */
public interface Order2$SideAllocationOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
