/*
 * Read-only accessors shared by the message and its builder; each field pairs a presence check
 * with a getter, and the string ids also read as UTF-8 bytes.
 */
package com.gartelix.webapi2;

public interface Strategy2$SyntheticStrategyPropertiesOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    boolean hasStrategyTradingParameters();

    Strategy2$StrategyTradingParameters getStrategyTradingParameters();

    boolean hasOriginOrderId();

    String getOriginOrderId();

    com.google.protobuf.ByteString
    getOriginOrderIdBytes();

    boolean hasRootOrderId();

    String getRootOrderId();

    com.google.protobuf.ByteString
    getRootOrderIdBytes();

    boolean hasNodeIndex();

    /**
     * Unset reads as 0, so only hasNodeIndex tells it from an explicit zero.
     */
    int getNodeIndex();
}
