/*
 * Read-only accessors for cross order parameters: a list of side allocations, an optional price
 * and an optional transaction id, each optional with a has-method for presence.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface Order2$CrossOrderParametersOrBuilder extends
    MessageLiteOrBuilder {

  List<Order2$SideAllocation> 
      getSideAllocationsList();
  Order2$SideAllocation getSideAllocations(int index);
  int getSideAllocationsCount();

  /**
   * <code>optional double price = 2;</code>
   */
  boolean hasPrice();
  /**
   * Yields 0 when price is unset, so use hasPrice to tell that apart from a real zero.
   */
  double getPrice();

  /**
   * <code>optional string transaction_id = 3;</code>
   */
  boolean hasTransactionId();
  String getTransactionId();
  ByteString
      getTransactionIdBytes();
}
