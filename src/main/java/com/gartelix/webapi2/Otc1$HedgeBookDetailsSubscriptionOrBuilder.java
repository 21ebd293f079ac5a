package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by the message and its builder. Check the has methods to tell an unset field
 * from a set one, since getSubscribe returns true and message getters return default instances
 * when unset.
 */
public interface Otc1$HedgeBookDetailsSubscriptionOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>optional bool subscribe = 1 [default = true];</code>
     */
    boolean hasSubscribe();
    /**
     * <code>optional bool subscribe = 1 [default = true];</code>
     */
    boolean getSubscribe();

    /**
     * <code>optional uint32 otc_instance_id = 2;</code>
     */
    boolean hasOtcInstanceId();
    /**
     * <code>optional uint32 otc_instance_id = 2;</code>
     */
    int getOtcInstanceId();

    /**
     * <code>optional HedgeBalanceKey hedge_balance_key = 3;</code>
     */
    boolean hasHedgeBalanceKey();
    /**
     * <code>optional HedgeBalanceKey hedge_balance_key = 3;</code>
     */
    Otc1$HedgeBalanceKey getHedgeBalanceKey();

    /**
     * <code>optional Timestamp from_utc_timestamp = 4;</code>
     */
    boolean hasFromUtcTimestamp();
    /**
     * <code>optional Timestamp from_utc_timestamp = 4;</code>
     */
    TimestampProto$Timestamp getFromUtcTimestamp();
}
