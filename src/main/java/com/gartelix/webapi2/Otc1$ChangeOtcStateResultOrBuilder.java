package com.gartelix.webapi2;

/**
 * Read-only view shared by the change otc state result message and its builder.
 */
public interface Otc1$ChangeOtcStateResultOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
