package com.gartelix.webapi2;

/**
 * Read-only view shared by the compound order structure message and its builder.
 */
public interface Order2$CompoundOrderStructureOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasType();
  int getType();

  boolean hasClCompoundId();
  java.lang.String getClCompoundId();
  com.google.protobuf.ByteString getClCompoundIdBytes();

  java.util.List<Order2$CompoundOrderStructureEntry> getCompoundOrderEntriesList();
  int getCompoundOrderEntriesCount();
  Order2$CompoundOrderStructureEntry getCompoundOrderEntries(int index);
}
