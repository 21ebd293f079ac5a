/*
 * Read-only view of the RFQ fields, implemented by MarketData2$RFQ; each has method tells whether
 * its field was set, apart from the getter's value.
 */
package com.gartelix.webapi2;

public interface MarketData2$RFQOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasExchangeRequestId();
  java.lang.String getExchangeRequestId();
  com.google.protobuf.ByteString
      getExchangeRequestIdBytes();

  boolean hasTimestamp();
  TimestampProto$Timestamp getTimestamp();

  /**
   * An unset side reads as 0, so only hasSide tells an explicit zero from an absent one.
   */
  boolean hasSide();
  int getSide();

  boolean hasVolume();
  DecimalProto$Decimal getVolume();

  boolean hasExpirationUtcTimestamp();
  TimestampProto$Timestamp getExpirationUtcTimestamp();
}
