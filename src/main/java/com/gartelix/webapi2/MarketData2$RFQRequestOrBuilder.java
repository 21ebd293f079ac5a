package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by RFQRequest and its Builder, so callers can inspect either one. Each get
 * method returns 0, false or the default message when its field is unset, and never null. Only the
 * matching has method tells an unset field from one explicitly set to that value.
 */
public interface MarketData2$RFQRequestOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * @return Whether the clientRequestId field is set.
   */
  boolean hasClientRequestId();
  /**
   * @return The clientRequestId.
   */
  int getClientRequestId();

  /**
   * @return Whether the accountId field is set.
   */
  boolean hasAccountId();
  /**
   * @return The accountId.
   */
  int getAccountId();

  /**
   * @return Whether the contractId field is set.
   */
  boolean hasContractId();
  /**
   * @return The contractId.
   */
  int getContractId();

  /**
   * @return Whether the isManual field is set.
   */
  boolean hasIsManual();
  /**
   * @return The isManual.
   */
  boolean getIsManual();

  /**
   * @return Whether the side field is set.
   */
  boolean hasSide();
  /**
   * @return The side.
   */
  int getSide();

  /**
   * @return Whether the size field is set.
   */
  boolean hasSize();
  /**
   * @return The size.
   */
  DecimalProto$Decimal getSize();

  /**
   * @return Whether the executionUtcTimestamp field is set.
   */
  boolean hasExecutionUtcTimestamp();
  /**
   * @return The executionUtcTimestamp.
   */
  TimestampProto$Timestamp getExecutionUtcTimestamp();

  /**
   * @return Whether the clientRegulatoryAlgorithmId field is set.
   */
  boolean hasClientRegulatoryAlgorithmId();
  /**
   * @return The clientRegulatoryAlgorithmId.
   */
  int getClientRegulatoryAlgorithmId();

  /**
   * @return Whether the expirationUtcTimestamp field is set.
   */
  boolean hasExpirationUtcTimestamp();
  /**
   * @return The expirationUtcTimestamp.
   */
  TimestampProto$Timestamp getExpirationUtcTimestamp();
}
