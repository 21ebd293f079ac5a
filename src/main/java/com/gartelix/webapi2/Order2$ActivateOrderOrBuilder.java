/*
 * Declares the read-only accessors of the activate-order message that Order2$ActivateOrder
 * implements: string and number fields each with a has-check, strings also as UTF-8 bytes, a
 * timestamp message, and a repeated attribute list.
 */
package com.gartelix.webapi2;

public interface Order2$ActivateOrderOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasOrderId();
  String getOrderId();
  com.google.protobuf.ByteString
      getOrderIdBytes();

  boolean hasAccountId();
  int getAccountId();

  boolean hasOrigClOrderId();
  String getOrigClOrderId();
  com.google.protobuf.ByteString
      getOrigClOrderIdBytes();

  boolean hasClOrderId();
  String getClOrderId();
  com.google.protobuf.ByteString
      getClOrderIdBytes();

  @java.lang.Deprecated boolean hasWhenUtcTime();
  @java.lang.Deprecated long getWhenUtcTime();

  boolean hasWhenUtcTimestamp();
  TimestampProto$Timestamp getWhenUtcTimestamp();

  /**
   * The list has no has-check, so an unset list simply reads as empty.
   */
  java.util.List<Shared1$NamedValue> 
      getExtraAttributesList();
  Shared1$NamedValue getExtraAttributes(int index);
  int getExtraAttributesCount();

  boolean hasExecutionSourceCode();
  String getExecutionSourceCode();
  com.google.protobuf.ByteString
      getExecutionSourceCodeBytes();
}
