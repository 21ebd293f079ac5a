/*
 * Mutable builder for LiquidateAll messages. Each getter reads straight from the wrapped instance.
 * Each setter first calls copyOnWrite, then hands off to the message's package-private mutator and
 * returns this so calls can be chained.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

public final class Order2$LiquidateAll$Builder extends Builder<Order2$LiquidateAll, Order2$LiquidateAll$Builder>
  implements Order2$LiquidateAllOrBuilder
{
  Order2$LiquidateAll$Builder()
  {
    // Starts from the shared default instance, and copyOnWrite swaps in a private mutable copy
    // before the first change, so the default itself is never altered.
    super(Order2$LiquidateAll.DEFAULT_INSTANCE);
  }
  
  public List<Order2$AccountPositionFilter> getAccountPositionFiltersList()
  {
    // The list is wrapped so callers cannot edit it in place, and every change must go through the
    // methods below, which make the list mutable first.
    return Collections.unmodifiableList(this.instance.getAccountPositionFiltersList());
  }
  
  public int getAccountPositionFiltersCount()
  {
    return this.instance.getAccountPositionFiltersCount();
  }
  
  public Order2$AccountPositionFilter getAccountPositionFilters(int index)
  {
    return this.instance.getAccountPositionFilters(index);
  }
  
  public Order2$LiquidateAll$Builder setAccountPositionFilters(int index, Order2$AccountPositionFilter value)
  {
    // The message throws NullPointerException for a null value, and the index must already exist,
    // since this replaces an element rather than inserting one.
    copyOnWrite();
    this.instance.setAccountPositionFilters(index, value);
    return this;
  }
  
  public Order2$LiquidateAll$Builder setAccountPositionFilters(int index, Order2$AccountPositionFilter$Builder builderForValue)
  {
    copyOnWrite();
    // build() snapshots the nested builder at this moment, so later edits to builderForValue do
    // not reach this list.
    this.instance.setAccountPositionFilters(index, builderForValue.build());
    return this;
  }
  
  public Order2$LiquidateAll$Builder addAccountPositionFilters(Order2$AccountPositionFilter value)
  {
    copyOnWrite();
    this.instance.addAccountPositionFilters(value);
    return this;
  }
  
  public Order2$LiquidateAll$Builder addAccountPositionFilters(int index, Order2$AccountPositionFilter value)
  {
    copyOnWrite();
    // Inserts and shifts later elements right: for filters [A, B], adding C at index 1 gives [A,
    // C, B].
    this.instance.addAccountPositionFilters(index, value);
    return this;
  }
  
  public Order2$LiquidateAll$Builder addAccountPositionFilters(Order2$AccountPositionFilter$Builder builderForValue)
  {
    copyOnWrite();
    this.instance.addAccountPositionFilters(builderForValue.build());
    return this;
  }
  
  public Order2$LiquidateAll$Builder addAccountPositionFilters(int index, Order2$AccountPositionFilter$Builder builderForValue)
  {
    copyOnWrite();
    this.instance.addAccountPositionFilters(index, builderForValue.build());
    return this;
  }
  
  public Order2$LiquidateAll$Builder addAllAccountPositionFilters(Iterable<? extends Order2$AccountPositionFilter> values)
  {
    copyOnWrite();
    this.instance.addAllAccountPositionFilters(values);
    return this;
  }
  
  /**
   * Puts the shared empty list back instead of clearing in place, and the next add makes a mutable
   * copy of it.
   */
  public Order2$LiquidateAll$Builder clearAccountPositionFilters()
  {
    copyOnWrite();
    this.instance.clearAccountPositionFilters();
    return this;
  }
  
  public Order2$LiquidateAll$Builder removeAccountPositionFilters(int index)
  {
    copyOnWrite();
    this.instance.removeAccountPositionFilters(index);
    return this;
  }
  
  public boolean hasWhenUtcTimestamp()
  {
    return this.instance.hasWhenUtcTimestamp();
  }
  
  public TimestampProto$Timestamp getWhenUtcTimestamp()
  {
    return this.instance.getWhenUtcTimestamp();
  }
  
  public Order2$LiquidateAll$Builder setWhenUtcTimestamp(TimestampProto$Timestamp value)
  {
    copyOnWrite();
    this.instance.setWhenUtcTimestamp(value);
    return this;
  }
  
  public Order2$LiquidateAll$Builder setWhenUtcTimestamp(TimestampProto$Timestamp$Builder builderForValue)
  {
    copyOnWrite();
    this.instance.setWhenUtcTimestamp(builderForValue.build());
    return this;
  }
  
  /**
   * If a non-default timestamp is already set, the fields of value are merged over it through a
   * Timestamp builder; otherwise value replaces it outright. Either way hasWhenUtcTimestamp then
   * returns true.
   */
  public Order2$LiquidateAll$Builder mergeWhenUtcTimestamp(TimestampProto$Timestamp value)
  {
    copyOnWrite();
    this.instance.mergeWhenUtcTimestamp(value);
    return this;
  }
  
  /**
   * Nulls the field and clears its presence bit, so the getter falls back to the Timestamp default
   * instance.
   */
  public Order2$LiquidateAll$Builder clearWhenUtcTimestamp()
  {
    copyOnWrite();
    this.instance.clearWhenUtcTimestamp();
    return this;
  }
  
  public boolean hasExecutionSourceCode()
  {
    return this.instance.hasExecutionSourceCode();
  }
  
  public String getExecutionSourceCode()
  {
    return this.instance.getExecutionSourceCode();
  }
  
  public ByteString getExecutionSourceCodeBytes()
  {
    return this.instance.getExecutionSourceCodeBytes();
  }
  
  public Order2$LiquidateAll$Builder setExecutionSourceCode(String value)
  {
    copyOnWrite();
    this.instance.setExecutionSourceCode(value);
    return this;
  }
  
  public Order2$LiquidateAll$Builder clearExecutionSourceCode()
  {
    copyOnWrite();
    this.instance.clearExecutionSourceCode();
    return this;
  }
  
  /**
   * Stores the bytes decoded as UTF-8 and marks the field present, while
   * getExecutionSourceCodeBytes re-encodes the String on each call.
   */
  public Order2$LiquidateAll$Builder setExecutionSourceCodeBytes(ByteString value)
  {
    copyOnWrite();
    this.instance.setExecutionSourceCodeBytes(value);
    return this;
  }
}
