/*
 * Read-only view that both the message and its builder implement: a presence check and getter per
 * field, plus UTF-8 byte getters for the two string ids.
 */
package com.gartelix.webapi2;

public interface Otc1$CashToHedgeOrdersLinkOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasDeleted();
  boolean getDeleted();

  boolean hasLinkUtcTimestamp();
  TimestampProto$Timestamp getLinkUtcTimestamp();

  boolean hasCashOrderId();
  String getCashOrderId();
  com.google.protobuf.ByteString
      getCashOrderIdBytes();

  boolean hasHedgeOrderId();
  String getHedgeOrderId();
  com.google.protobuf.ByteString
      getHedgeOrderIdBytes();

  boolean hasLinkUnits();
  DecimalProto$Decimal getLinkUnits();
}
