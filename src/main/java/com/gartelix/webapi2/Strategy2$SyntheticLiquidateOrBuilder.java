/*
 * Declares the read access shared by a message and its builder, so callers can read the account,
 * order, hang and time fields from either one; each has-method reports whether its field is set.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface Strategy2$SyntheticLiquidateOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasAccountId();

  int getAccountId();

  boolean hasOrderId();

  java.lang.String getOrderId();

  ByteString
      getOrderIdBytes();

  boolean hasHangId();

  int getHangId();

  @java.lang.Deprecated boolean hasWhenUtcTime();

  @java.lang.Deprecated long getWhenUtcTime();

  boolean hasWhenUtcTimestamp();

  TimestampProto$Timestamp getWhenUtcTimestamp();
}
