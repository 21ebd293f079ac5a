package com.gartelix.webapi2;

/**
 * Read-only view shared by the change otc state request message and its builder.
 */
public interface Otc1$ChangeOtcStateRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
