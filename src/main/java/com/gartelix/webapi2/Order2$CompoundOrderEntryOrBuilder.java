package com.gartelix.webapi2;

/**
 * Read-only view shared by the compound order entry message and its builder.
 */
public interface Order2$CompoundOrderEntryOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasOrder();
  Order2$Order getOrder();

  boolean hasCompoundOrder();
  Order2$CompoundOrder getCompoundOrder();
}
