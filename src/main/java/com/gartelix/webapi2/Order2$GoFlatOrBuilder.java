/*
 * Read-only accessors for a GoFlat message: a repeated list of int account ids with a count and
 * indexed access, an optional UTC Timestamp with a presence check, and an optional execution
 * source code as either a String or a ByteString.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public abstract interface Order2$GoFlatOrBuilder extends MessageLiteOrBuilder
{
  public abstract List<Integer> getAccountIdsList();
  
  public abstract int getAccountIdsCount();
  
  public abstract int getAccountIds(int index);
  
  public abstract boolean hasWhenUtcTimestamp();
  
  public abstract TimestampProto$Timestamp getWhenUtcTimestamp();
  
  public abstract boolean hasExecutionSourceCode();
  
  public abstract String getExecutionSourceCode();
  
  public abstract ByteString getExecutionSourceCodeBytes();
}
