package com.gartelix.webapi2;

/**
 * Shared read view of message and builder. The has methods tell a set field apart from its
 * default.
 */
public interface TradeRouting2$TradeSubscriptionStatusOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasId();
  int getId();

  boolean hasStatusCode();
  int getStatusCode();

  /**
   * <code>optional string text_message = 3;</code>
   */
  boolean hasTextMessage();
  /**
   * <code>optional string text_message = 3;</code>
   */
  String getTextMessage();
  /**
   * <code>optional string text_message = 3;</code>
   */
  com.google.protobuf.ByteString
      getTextMessageBytes();
}
