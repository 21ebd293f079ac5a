package com.gartelix.webapi2;

/**
 * Read-only view shared by the compound order structure entry message and its builder.
 */
public interface Order2$CompoundOrderStructureEntryOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasChainOrderId();
  java.lang.String getChainOrderId();
  com.google.protobuf.ByteString getChainOrderIdBytes();

  boolean hasCompoundOrderStructure();
  Order2$CompoundOrderStructure getCompoundOrderStructure();
}
