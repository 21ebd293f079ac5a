/*
 * Read-only view of an ApproveOrder. The message and its builder both implement it, so callers can
 * read fields from either without knowing which one they hold.
 */
package com.gartelix.webapi2;

public  interface Order2$ApproveOrderOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasOrderId();
    String getOrderId();
    com.google.protobuf.ByteString
        getOrderIdBytes();

    boolean hasAccountId();
    int getAccountId();

    boolean hasAction();
    int getAction();

    boolean hasWhenUtcTimestamp();
    TimestampProto$Timestamp getWhenUtcTimestamp();

    boolean hasSideAllocation();
    Order2$SideAllocation getSideAllocation();

    /**
     * A raw List. The count and index methods read the same entries, so valid indexes run from 0
     * to count minus 1.
     */
    java.util.List
        getExtraAttributesList();
    Shared1$NamedValue getExtraAttributes(int index);
    int getExtraAttributesCount();
  }
