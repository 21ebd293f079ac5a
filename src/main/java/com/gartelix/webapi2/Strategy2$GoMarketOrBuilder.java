package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by the message and its builder. For the four scalar and string fields,
 * each has-method reports the presence bit, not whether the value differs from its default; an
 * explicitly set zero or empty string still reports true.
 */
public interface Strategy2$GoMarketOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * @return Whether the accountId field is set.
   */
  boolean hasAccountId();
  /**
   * @return The accountId.
   */
  int getAccountId();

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
   * @return Whether the hangId field is set.
   */
  boolean hasHangId();
  /**
   * @return The hangId.
   */
  int getHangId();

  /**
   * @return Whether the whenUtcTime field is set.
   */
  @java.lang.Deprecated boolean hasWhenUtcTime();
  /**
   * @return The whenUtcTime.
   */
  @java.lang.Deprecated long getWhenUtcTime();

  /**
   * @return Whether the whenUtcTimestamp field is set.
   */
  boolean hasWhenUtcTimestamp();
  /**
   * @return The whenUtcTimestamp.
   */
  TimestampProto$Timestamp getWhenUtcTimestamp();
}
