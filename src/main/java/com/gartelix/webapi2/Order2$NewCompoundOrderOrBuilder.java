package com.gartelix.webapi2;

/**
 * Read-only view shared by the new compound order message and its builder.
 */
public interface Order2$NewCompoundOrderOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasCompoundOrder();
  Order2$CompoundOrder getCompoundOrder();
}
