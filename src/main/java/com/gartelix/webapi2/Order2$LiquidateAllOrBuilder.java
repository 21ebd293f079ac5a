/*
 * Read-only accessors implemented by both the LiquidateAll message and its builder, so either can
 * be read the same way. An unset timestamp reads as the Timestamp default instance, and
 * hasWhenUtcTimestamp tells that apart from a set one.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public abstract interface Order2$LiquidateAllOrBuilder
  extends MessageLiteOrBuilder
{
  public abstract List<Order2$AccountPositionFilter> getAccountPositionFiltersList();
  
  public abstract Order2$AccountPositionFilter getAccountPositionFilters(int index);
  
  public abstract int getAccountPositionFiltersCount();
  
  public abstract boolean hasWhenUtcTimestamp();
  
  public abstract TimestampProto$Timestamp getWhenUtcTimestamp();
  
  public abstract boolean hasExecutionSourceCode();
  
  public abstract String getExecutionSourceCode();
  
  public abstract ByteString getExecutionSourceCodeBytes();
}
