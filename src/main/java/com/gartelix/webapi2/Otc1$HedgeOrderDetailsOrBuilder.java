/*
 * Read-only accessors for a hedge order record; each field pairs a presence check with a getter,
 * because an unset getter still returns a default value.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface Otc1$HedgeOrderDetailsOrBuilder extends MessageLiteOrBuilder {
  boolean hasChainOrderId();

  String getChainOrderId();

  ByteString getChainOrderIdBytes();

  boolean hasDeleted();

  boolean getDeleted();

  boolean hasHedgeUtcTimestamp();

  TimestampProto$Timestamp getHedgeUtcTimestamp();

  boolean hasUnits();

  DecimalProto$Decimal getUnits();

  boolean hasOpenUnits();

  DecimalProto$Decimal getOpenUnits();
}
