/*
 * Mutable builder for a GoFlat message that holds repeated account ids, an optional timestamp and
 * an optional execution source code. Getters read straight from the wrapped message instance.
 * Every mutator calls copyOnWrite first, so a message already returned by build() is left
 * unchanged by later edits. It then forwards to the message's package-private setter and returns
 * this for chaining.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

public final class Order2$GoFlat$Builder extends
        Builder<
                Order2$GoFlat, Order2$GoFlat$Builder> implements
        Order2$GoFlatOrBuilder {
  // Construct using Order2$GoFlat.newBuilder()
  Order2$GoFlat$Builder() {
    // Starts from the shared empty default message, so a new builder has no account ids and
    // reports both optional fields as unset.
    super(Order2$GoFlat.DEFAULT_INSTANCE);
  }


  /**
   * <code>repeated int32 account_ids = 1;</code>
   */
  @java.lang.Override
  public List<Integer> getAccountIdsList() {
    // Wrapped read-only so callers cannot change the list except through the mutators and their
    // copyOnWrite step.
    return Collections.unmodifiableList(instance.getAccountIdsList());
  }
  @java.lang.Override
  public int getAccountIdsCount() {
    return instance.getAccountIdsCount();
  }
  @java.lang.Override
  public int getAccountIds(int index) {
    return instance.getAccountIds(index);
  }
  public Order2$GoFlat$Builder setAccountIds(
      int index, int value) {
    copyOnWrite();
    // Replaces an existing entry; index must already lie between 0 and count minus one.
    instance.setAccountIds(index, value);
    return this;
  }
  public Order2$GoFlat$Builder addAccountIds(int value) {
    copyOnWrite();
    instance.addAccountIds(value);
    return this;
  }
  public Order2$GoFlat$Builder addAllAccountIds(
      Iterable<? extends Integer> values) {
    copyOnWrite();
    instance.addAllAccountIds(values);
    return this;
  }
  public Order2$GoFlat$Builder clearAccountIds() {
    copyOnWrite();
    instance.clearAccountIds();
    return this;
  }

  /**
   * <code>optional .cqg.TimestampProto.Timestamp when_utc_timestamp = 2;</code>
   */
  @java.lang.Override
  public boolean hasWhenUtcTimestamp() {
    return instance.hasWhenUtcTimestamp();
  }
  @java.lang.Override
  public TimestampProto$Timestamp getWhenUtcTimestamp() {
    // When unset this yields the default Timestamp, not null.
    return instance.getWhenUtcTimestamp();
  }
  public Order2$GoFlat$Builder setWhenUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.setWhenUtcTimestamp(value);
    return this;
    }
  public Order2$GoFlat$Builder setWhenUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    instance.setWhenUtcTimestamp(builderForValue.build());
    return this;
  }
  public Order2$GoFlat$Builder mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    // If a non-default timestamp is already held, the fields set in value are merged onto it;
    // otherwise value simply replaces it. Either way the field becomes set.
    instance.mergeWhenUtcTimestamp(value);
    return this;
  }
  public Order2$GoFlat$Builder clearWhenUtcTimestamp() {
    copyOnWrite();
    instance.clearWhenUtcTimestamp();
    return this;
  }

  /**
   * <code>optional string execution_source_code = 3;</code>
   */
  @java.lang.Override
  public boolean hasExecutionSourceCode() {
    return instance.hasExecutionSourceCode();
  }
  @java.lang.Override
  public String getExecutionSourceCode() {
    return instance.getExecutionSourceCode();
  }
  @java.lang.Override
  public ByteString
      getExecutionSourceCodeBytes() {
    return instance.getExecutionSourceCodeBytes();
  }
  public Order2$GoFlat$Builder setExecutionSourceCode(
      String value) {
    copyOnWrite();
    // A null value throws NullPointerException in the message setter before anything is assigned.
    instance.setExecutionSourceCode(value);
    return this;
  }
  public Order2$GoFlat$Builder clearExecutionSourceCode() {
    copyOnWrite();
    // Clears the presence bit and restores the default instance's string.
    instance.clearExecutionSourceCode();
    return this;
  }
  public Order2$GoFlat$Builder setExecutionSourceCodeBytes(
      ByteString value) {
    copyOnWrite();
    instance.setExecutionSourceCodeBytes(value);
    return this;
  }
}
