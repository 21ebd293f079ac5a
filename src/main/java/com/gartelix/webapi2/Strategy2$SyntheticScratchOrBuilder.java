/*
 * Declares the read-only accessors the scratch message implements: each has method reports whether
 * its field is present and each get method returns the stored value.
 */
package com.gartelix.webapi2;

public interface Strategy2$SyntheticScratchOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    boolean hasAccountId();
    int getAccountId();

    boolean hasOrderId();
    java.lang.String getOrderId();
    com.google.protobuf.ByteString
    getOrderIdBytes();

    boolean hasHangId();
    int getHangId();

    @java.lang.Deprecated
    boolean hasWhenUtcTime();
    @java.lang.Deprecated
    long getWhenUtcTime();

    boolean hasWhenUtcTimestamp();
    TimestampProto$Timestamp getWhenUtcTimestamp();
}
