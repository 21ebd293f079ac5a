/*
 * Gives read access to a cancel-order message: each single-valued field pairs a has-method, which
 * tells whether it was set, with a getter. String fields also have a UTF-8 ByteString form, and
 * the repeated named-value attributes can be read as a list, by index or by count.
 */
package com.gartelix.webapi2;

public interface Order2$CancelOrderOrBuilder extends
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

  java.util.List<Shared1$NamedValue>
      getExtraAttributesList();
  Shared1$NamedValue getExtraAttributes(int index);
  int getExtraAttributesCount();
}
