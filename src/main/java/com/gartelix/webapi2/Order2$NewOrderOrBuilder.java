package com.gartelix.webapi2;

/**
 * Read-only view shared by the new order message and its builder.
 */
public interface Order2$NewOrderOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasOrder();
  Order2$Order getOrder();
}
