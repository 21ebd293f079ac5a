package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read-only view of a suspend-order message. Scalar and string fields report presence separately
 * from their value, so an unset field still returns its default (empty string, 0 or 0L) rather
 * than null.
 */
@SuppressWarnings("rawtypes")
public interface Order2$SuspendOrderOrBuilder extends
                MessageLiteOrBuilder {
    /**
     * @return Whether the orderId field is set.
     */
    boolean hasOrderId();
    /**
     * @return The orderId.
     */
    String getOrderId();
    /**
     * @return The bytes for orderId.
     */
    ByteString
            getOrderIdBytes();

    /**
     * @return Whether the accountId field is set.
     */
    boolean hasAccountId();
    /**
     * @return The accountId.
     */
    int getAccountId();

    /**
     * @return Whether the origClOrderId field is set.
     */
    boolean hasOrigClOrderId();
    /**
     * @return The origClOrderId.
     */
    String getOrigClOrderId();
    /**
     * @return The bytes for origClOrderId.
     */
    ByteString
            getOrigClOrderIdBytes();

    /**
     * @return Whether the clOrderId field is set.
     */
    boolean hasClOrderId();
    /**
     * @return The clOrderId.
     */
    String getClOrderId();
    /**
     * @return The bytes for clOrderId.
     */
    ByteString
            getClOrderIdBytes();

    /**
     * @return Whether the whenUtcTime field is set.
     */
    @Deprecated boolean hasWhenUtcTime();
    /**
     * @return The whenUtcTime.
     */
    @Deprecated long getWhenUtcTime();

    /**
     * @return Whether the whenUtcTimestamp field is set.
     */
    boolean hasWhenUtcTimestamp();
    /**
     * @return The whenUtcTimestamp.
     */
    TimestampProto$Timestamp getWhenUtcTimestamp();

    /**
     * @return Whether the activationUtcTime field is set.
     */
    @Deprecated boolean hasActivationUtcTime();
    /**
     * @return The activationUtcTime.
     */
    @Deprecated long getActivationUtcTime();

    /**
     * @return Whether the activationUtcTimestamp field is set.
     */
    boolean hasActivationUtcTimestamp();
    /**
     * @return The activationUtcTimestamp.
     */
    TimestampProto$Timestamp getActivationUtcTimestamp();

    /**
     * Extra attributes come back as a raw List of Shared1$NamedValue entries; an absent field
     * yields an empty list, never null.
     */
    List 
        getExtraAttributesList();
    /**
     * Throws IndexOutOfBoundsException unless index is in 0 to getExtraAttributesCount() minus
     * one.
     */
    Shared1$NamedValue getExtraAttributes(int index);
    int getExtraAttributesCount();
}
