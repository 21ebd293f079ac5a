package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.ExtendableMessageOrBuilder;

/**
 * Read view shared by the message and its builder, so code that only reads can accept either. Each
 * has method reports the field's presence bit. Each getter returns the type's default when unset:
 * an empty string, false, 0 or the message's default instance. Check has first wherever absence
 * and a default value mean different things.
 */
public interface Otc1$CashOrderDetailsOrBuilder extends
    ExtendableMessageOrBuilder {

  /**
   * <code>optional string chain_order_id = 1;</code>
   * @return Whether the chainOrderId field is set.
   */
  boolean hasChainOrderId();
  /**
   * <code>optional string chain_order_id = 1;</code>
   * @return The chainOrderId.
   */
  java.lang.String getChainOrderId();
  /**
   * <code>optional string chain_order_id = 1;</code>
   * @return The bytes for chainOrderId.
   */
  ByteString
      getChainOrderIdBytes();

  /**
   * <code>optional bool deleted = 2;</code>
   * @return Whether the deleted field is set.
   */
  boolean hasDeleted();
  /**
   * <code>optional bool deleted = 2;</code>
   * @return The deleted.
   */
  boolean getDeleted();

  /**
   * <code>optional int32 account_id = 3;</code>
   * @return Whether the accountId field is set.
   */
  boolean hasAccountId();
  /**
   * <code>optional int32 account_id = 3;</code>
   * @return The accountId.
   */
  int getAccountId();

  /**
   * <code>optional int32 contract_id = 4;</code>
   * @return Whether the contractId field is set.
   */
  boolean hasContractId();
  /**
   * <code>optional int32 contract_id = 4;</code>
   * @return The contractId.
   */
  int getContractId();

  /**
   * <code>optional .Timestamp hedge_utc_timestamp = 5;</code>
   * @return Whether the hedgeUtcTimestamp field is set.
   */
  boolean hasHedgeUtcTimestamp();
  /**
   * <code>optional .Timestamp hedge_utc_timestamp = 5;</code>
   * @return The hedgeUtcTimestamp.
   */
  TimestampProto$Timestamp getHedgeUtcTimestamp();

  /**
   * <code>optional .Decimal units = 6;</code>
   * @return Whether the units field is set.
   */
  boolean hasUnits();
  /**
   * <code>optional .Decimal units = 6;</code>
   * @return The units.
   */
  DecimalProto$Decimal getUnits();
}
