/*
 * Builds Order2$ModifyOrder messages through the protobuf lite copy-on-write builder, with every
 * method working on the one inherited instance field that holds the message under construction.
 * Read methods forward to that message, and all but the extra-attribute list getter return its
 * answer unchanged. Each write method calls copyOnWrite, forwards to the same-named method on the
 * message, then returns this so calls can be chained. Scalar and string fields get set and clear
 * methods; nested message fields also get merge and builder-taking overloads; the repeated
 * extra-attribute field gets indexed set, add, insert, remove and bulk add. A caller makes the
 * builder, chains setters, then calls the base class build() to get the finished message.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

// Every mutator copies the wrapped message before writing and delegates to it.
public final class Order2$ModifyOrder$Builder
    extends Builder<Order2$ModifyOrder, Order2$ModifyOrder$Builder>
    implements Order2$ModifyOrderOrBuilder {
  /**
   * Package-private, so only code inside com.gartelix.webapi2 can create a builder directly.
   */
  Order2$ModifyOrder$Builder() {
    // Hands the message's default instance to the library base class as the starting point, so a
    // new builder reads every field as unset until a setter runs.
    super(Order2$ModifyOrder.DEFAULT_INSTANCE);
  }


  /**
   * Read methods never call copyOnWrite, so reading after build() neither copies the message nor
   * changes anything.
   */
  @Override
  public boolean hasOrderId() {
    // Check this before getOrderId when an unset id must be told apart from one explicitly set to
    // its default value.
    return instance.hasOrderId();
  }
  @Override
  public String getOrderId() {
    return instance.getOrderId();
  }
  @Override
  public ByteString
      getOrderIdBytes() {
    // Same field as getOrderId, returned as a ByteString instead of a String.
    return instance.getOrderIdBytes();
  }
  public Order2$ModifyOrder$Builder setOrderId(
      String value) {
    // Copying first keeps a message already returned by build() from changing when this builder is
    // reused; without this call the setter would write into that shared message.
    copyOnWrite();
    instance.setOrderId(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearOrderId() {
    copyOnWrite();
    instance.clearOrderId();
    return this;
  }
  /**
   * Takes the id as a ByteString, for callers that already hold the encoded bytes, and skips any
   * String conversion in this class.
   */
  public Order2$ModifyOrder$Builder setOrderIdBytes(
      ByteString value) {
    copyOnWrite();
    instance.setOrderIdBytes(value);
    return this;
  }

  @Override
  public boolean hasAccountId() {
    return instance.hasAccountId();
  }
  @Override
  public int getAccountId() {
    return instance.getAccountId();
  }
  /**
   * The int is passed through as given; no range check happens here, so negative or zero values
   * reach the message unchanged.
   */
  public Order2$ModifyOrder$Builder setAccountId(int value) {
    copyOnWrite();
    instance.setAccountId(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearAccountId() {
    copyOnWrite();
    instance.clearAccountId();
    return this;
  }

  @Override
  public boolean hasOrigClOrderId() {
    return instance.hasOrigClOrderId();
  }
  @Override
  public String getOrigClOrderId() {
    return instance.getOrigClOrderId();
  }
  @Override
  public ByteString
      getOrigClOrderIdBytes() {
    return instance.getOrigClOrderIdBytes();
  }
  public Order2$ModifyOrder$Builder setOrigClOrderId(
      String value) {
    copyOnWrite();
    instance.setOrigClOrderId(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearOrigClOrderId() {
    copyOnWrite();
    instance.clearOrigClOrderId();
    return this;
  }
  public Order2$ModifyOrder$Builder setOrigClOrderIdBytes(
      ByteString value) {
    copyOnWrite();
    instance.setOrigClOrderIdBytes(value);
    return this;
  }

  @Override
  public boolean hasClOrderId() {
    return instance.hasClOrderId();
  }
  @Override
  public String getClOrderId() {
    return instance.getClOrderId();
  }
  @Override
  public ByteString
      getClOrderIdBytes() {
    return instance.getClOrderIdBytes();
  }
  public Order2$ModifyOrder$Builder setClOrderId(
      String value) {
    copyOnWrite();
    instance.setClOrderId(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearClOrderId() {
    copyOnWrite();
    instance.clearClOrderId();
    return this;
  }
  public Order2$ModifyOrder$Builder setClOrderIdBytes(
      ByteString value) {
    copyOnWrite();
    instance.setClOrderIdBytes(value);
    return this;
  }

  /**
   * The deprecation annotation only makes callers' compilers warn; the method behaves exactly like
   * the non-deprecated accessors.
   */
  @java.lang.Deprecated @Override
  public boolean hasWhenUtcTime() {
    return instance.hasWhenUtcTime();
  }
  @java.lang.Deprecated @Override
  public long getWhenUtcTime() {
    return instance.getWhenUtcTime();
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder setWhenUtcTime(long value) {
    copyOnWrite();
    instance.setWhenUtcTime(value);
    return this;
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder clearWhenUtcTime() {
    copyOnWrite();
    instance.clearWhenUtcTime();
    return this;
  }

  @Override
  public boolean hasWhenUtcTimestamp() {
    return instance.hasWhenUtcTimestamp();
  }
  /**
   * Returns the nested timestamp message; when the field is unset, protobuf convention gives the
   * timestamp's default instance rather than null.
   */
  @Override
  public TimestampProto$Timestamp getWhenUtcTimestamp() {
    return instance.getWhenUtcTimestamp();
  }
  public Order2$ModifyOrder$Builder setWhenUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.setWhenUtcTimestamp(value);
    return this;
  }
  /**
   * Calls build() on the given builder at call time, so later changes to that builder do not reach
   * this message: set with builder b, then change b, and the stored timestamp keeps the earlier
   * value.
   */
  public Order2$ModifyOrder$Builder setWhenUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    instance.setWhenUtcTimestamp(builderForValue.build());
    return this;
  }
  /**
   * Goes to the message's merge method rather than its setter, which by protobuf convention
   * combines the given timestamp with one already stored instead of replacing it.
   */
  public Order2$ModifyOrder$Builder mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.mergeWhenUtcTimestamp(value);
    return this;
  }
  /**
   * After this, hasWhenUtcTimestamp reports false until another set or merge call.
   */
  public Order2$ModifyOrder$Builder clearWhenUtcTimestamp() {
    copyOnWrite();
    instance.clearWhenUtcTimestamp();
    return this;
  }

  @java.lang.Deprecated @Override
  public boolean hasUint32Qty() {
    return instance.hasUint32Qty();
  }
  @java.lang.Deprecated @Override
  public int getUint32Qty() {
    return instance.getUint32Qty();
  }
  /**
   * Writes the int as given; like every deprecated setter here it still copies first and returns
   * this.
   */
  @java.lang.Deprecated public Order2$ModifyOrder$Builder setUint32Qty(int value) {
    copyOnWrite();
    instance.setUint32Qty(value);
    return this;
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder clearUint32Qty() {
    copyOnWrite();
    instance.clearUint32Qty();
    return this;
  }

  @java.lang.Deprecated @Override
  public boolean hasUint32VisibleQty() {
    return instance.hasUint32VisibleQty();
  }
  @java.lang.Deprecated @Override
  public int getUint32VisibleQty() {
    return instance.getUint32VisibleQty();
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder setUint32VisibleQty(int value) {
    copyOnWrite();
    instance.setUint32VisibleQty(value);
    return this;
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder clearUint32VisibleQty() {
    copyOnWrite();
    instance.clearUint32VisibleQty();
    return this;
  }

  @java.lang.Deprecated @Override
  public boolean hasUint32MinVisibleQty() {
    return instance.hasUint32MinVisibleQty();
  }
  @java.lang.Deprecated @Override
  public int getUint32MinVisibleQty() {
    return instance.getUint32MinVisibleQty();
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder setUint32MinVisibleQty(int value) {
    copyOnWrite();
    instance.setUint32MinVisibleQty(value);
    return this;
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder clearUint32MinVisibleQty() {
    copyOnWrite();
    instance.clearUint32MinVisibleQty();
    return this;
  }

  @Override
  public boolean hasQty() {
    return instance.hasQty();
  }
  @Override
  public DecimalProto$Decimal getQty() {
    return instance.getQty();
  }
  /**
   * Replaces any quantity already stored with the given decimal message in one step.
   */
  public Order2$ModifyOrder$Builder setQty(DecimalProto$Decimal value) {
    copyOnWrite();
    instance.setQty(value);
    return this;
  }
  /**
   * Builds the decimal from the builder now, the same snapshot rule as the timestamp builder
   * overloads.
   */
  public Order2$ModifyOrder$Builder setQty(
      DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    instance.setQty(builderForValue.build());
    return this;
  }
  /**
   * Merges into the existing quantity rather than overwriting it; use setQty when the old value
   * must not carry over.
   */
  public Order2$ModifyOrder$Builder mergeQty(DecimalProto$Decimal value) {
    copyOnWrite();
    instance.mergeQty(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearQty() {
    copyOnWrite();
    instance.clearQty();
    return this;
  }

  @Override
  public boolean hasVisibleQty() {
    return instance.hasVisibleQty();
  }
  @Override
  public DecimalProto$Decimal getVisibleQty() {
    return instance.getVisibleQty();
  }
  public Order2$ModifyOrder$Builder setVisibleQty(DecimalProto$Decimal value) {
    copyOnWrite();
    instance.setVisibleQty(value);
    return this;
  }
  public Order2$ModifyOrder$Builder setVisibleQty(
      DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    instance.setVisibleQty(builderForValue.build());
    return this;
  }
  public Order2$ModifyOrder$Builder mergeVisibleQty(DecimalProto$Decimal value) {
    copyOnWrite();
    instance.mergeVisibleQty(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearVisibleQty() {
    copyOnWrite();
    instance.clearVisibleQty();
    return this;
  }

  @Override
  public boolean hasMinVisibleQty() {
    return instance.hasMinVisibleQty();
  }
  @Override
  public DecimalProto$Decimal getMinVisibleQty() {
    return instance.getMinVisibleQty();
  }
  /**
   * Like the other decimal fields, set replaces, merge combines, and clear returns the field to
   * unset.
   */
  public Order2$ModifyOrder$Builder setMinVisibleQty(DecimalProto$Decimal value) {
    copyOnWrite();
    instance.setMinVisibleQty(value);
    return this;
  }
  public Order2$ModifyOrder$Builder setMinVisibleQty(
      DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    instance.setMinVisibleQty(builderForValue.build());
    return this;
  }
  public Order2$ModifyOrder$Builder mergeMinVisibleQty(DecimalProto$Decimal value) {
    copyOnWrite();
    instance.mergeMinVisibleQty(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearMinVisibleQty() {
    copyOnWrite();
    instance.clearMinVisibleQty();
    return this;
  }

  @Override
  public boolean hasScaledLimitPrice() {
    return instance.hasScaledLimitPrice();
  }
  @Override
  public long getScaledLimitPrice() {
    return instance.getScaledLimitPrice();
  }
  /**
   * The long is stored exactly as given; this class applies no scaling or rounding to it.
   */
  public Order2$ModifyOrder$Builder setScaledLimitPrice(long value) {
    copyOnWrite();
    instance.setScaledLimitPrice(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearScaledLimitPrice() {
    copyOnWrite();
    instance.clearScaledLimitPrice();
    return this;
  }

  @Override
  public boolean hasScaledStopPrice() {
    return instance.hasScaledStopPrice();
  }
  @Override
  public long getScaledStopPrice() {
    return instance.getScaledStopPrice();
  }
  /**
   * No link to the limit price is kept here; each price is set and cleared on its own.
   */
  public Order2$ModifyOrder$Builder setScaledStopPrice(long value) {
    copyOnWrite();
    instance.setScaledStopPrice(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearScaledStopPrice() {
    copyOnWrite();
    instance.clearScaledStopPrice();
    return this;
  }

  @java.lang.Deprecated @Override
  public boolean hasActivationUtcTime() {
    return instance.hasActivationUtcTime();
  }
  @java.lang.Deprecated @Override
  public long getActivationUtcTime() {
    return instance.getActivationUtcTime();
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder setActivationUtcTime(long value) {
    copyOnWrite();
    instance.setActivationUtcTime(value);
    return this;
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder clearActivationUtcTime() {
    copyOnWrite();
    instance.clearActivationUtcTime();
    return this;
  }

  @Override
  public boolean hasActivationUtcTimestamp() {
    return instance.hasActivationUtcTimestamp();
  }
  @Override
  public TimestampProto$Timestamp getActivationUtcTimestamp() {
    return instance.getActivationUtcTimestamp();
  }
  /**
   * Same set, builder-snapshot, merge and clear pattern as the other timestamp fields.
   */
  public Order2$ModifyOrder$Builder setActivationUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.setActivationUtcTimestamp(value);
    return this;
  }
  public Order2$ModifyOrder$Builder setActivationUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    instance.setActivationUtcTimestamp(builderForValue.build());
    return this;
  }
  public Order2$ModifyOrder$Builder mergeActivationUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.mergeActivationUtcTimestamp(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearActivationUtcTimestamp() {
    copyOnWrite();
    instance.clearActivationUtcTimestamp();
    return this;
  }

  @Override
  public boolean hasRemoveActivationTime() {
    return instance.hasRemoveActivationTime();
  }
  @Override
  public boolean getRemoveActivationTime() {
    return instance.getRemoveActivationTime();
  }
  /**
   * With field presence, setting false still counts as set: setRemoveActivationTime(false) makes
   * hasRemoveActivationTime true while getRemoveActivationTime returns false; only the clear
   * method makes has report false again.
   */
  public Order2$ModifyOrder$Builder setRemoveActivationTime(boolean value) {
    copyOnWrite();
    instance.setRemoveActivationTime(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearRemoveActivationTime() {
    copyOnWrite();
    instance.clearRemoveActivationTime();
    return this;
  }

  @java.lang.Deprecated @Override
  public boolean hasSuspensionUtcTime() {
    return instance.hasSuspensionUtcTime();
  }
  @java.lang.Deprecated @Override
  public long getSuspensionUtcTime() {
    return instance.getSuspensionUtcTime();
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder setSuspensionUtcTime(long value) {
    copyOnWrite();
    instance.setSuspensionUtcTime(value);
    return this;
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder clearSuspensionUtcTime() {
    copyOnWrite();
    instance.clearSuspensionUtcTime();
    return this;
  }

  @Override
  public boolean hasSuspensionUtcTimestamp() {
    return instance.hasSuspensionUtcTimestamp();
  }
  @Override
  public TimestampProto$Timestamp getSuspensionUtcTimestamp() {
    return instance.getSuspensionUtcTimestamp();
  }
  public Order2$ModifyOrder$Builder setSuspensionUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.setSuspensionUtcTimestamp(value);
    return this;
  }
  public Order2$ModifyOrder$Builder setSuspensionUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    instance.setSuspensionUtcTimestamp(builderForValue.build());
    return this;
  }
  public Order2$ModifyOrder$Builder mergeSuspensionUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.mergeSuspensionUtcTimestamp(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearSuspensionUtcTimestamp() {
    copyOnWrite();
    instance.clearSuspensionUtcTimestamp();
    return this;
  }

  @Override
  public boolean hasRemoveSuspensionUtcTime() {
    return instance.hasRemoveSuspensionUtcTime();
  }
  @Override
  public boolean getRemoveSuspensionUtcTime() {
    return instance.getRemoveSuspensionUtcTime();
  }
  /**
   * Same presence rule as the activation flag: a stored false is still present, so read the has
   * method to know whether it was sent.
   */
  public Order2$ModifyOrder$Builder setRemoveSuspensionUtcTime(boolean value) {
    copyOnWrite();
    instance.setRemoveSuspensionUtcTime(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearRemoveSuspensionUtcTime() {
    copyOnWrite();
    instance.clearRemoveSuspensionUtcTime();
    return this;
  }

  @Override
  public boolean hasDuration() {
    return instance.hasDuration();
  }
  @Override
  public int getDuration() {
    return instance.getDuration();
  }
  /**
   * Stores the int unchanged; any meaning of its values is decided outside this builder.
   */
  public Order2$ModifyOrder$Builder setDuration(int value) {
    copyOnWrite();
    instance.setDuration(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearDuration() {
    copyOnWrite();
    instance.clearDuration();
    return this;
  }

  @Override
  public boolean hasGoodThruDate() {
    return instance.hasGoodThruDate();
  }
  @Override
  public long getGoodThruDate() {
    return instance.getGoodThruDate();
  }
  /**
   * The long is passed through without conversion or validation.
   */
  public Order2$ModifyOrder$Builder setGoodThruDate(long value) {
    copyOnWrite();
    instance.setGoodThruDate(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearGoodThruDate() {
    copyOnWrite();
    instance.clearGoodThruDate();
    return this;
  }

  @java.lang.Deprecated @Override
  public boolean hasGoodThruUtcTime() {
    return instance.hasGoodThruUtcTime();
  }
  @java.lang.Deprecated @Override
  public long getGoodThruUtcTime() {
    return instance.getGoodThruUtcTime();
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder setGoodThruUtcTime(long value) {
    copyOnWrite();
    instance.setGoodThruUtcTime(value);
    return this;
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder clearGoodThruUtcTime() {
    copyOnWrite();
    instance.clearGoodThruUtcTime();
    return this;
  }

  @Override
  public boolean hasGoodThruUtcTimestamp() {
    return instance.hasGoodThruUtcTimestamp();
  }
  @Override
  public TimestampProto$Timestamp getGoodThruUtcTimestamp() {
    return instance.getGoodThruUtcTimestamp();
  }
  /**
   * Replaces any stored good-thru timestamp; the deprecated long variant above is a separate field
   * with its own has and clear methods.
   */
  public Order2$ModifyOrder$Builder setGoodThruUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.setGoodThruUtcTimestamp(value);
    return this;
  }
  public Order2$ModifyOrder$Builder setGoodThruUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    instance.setGoodThruUtcTimestamp(builderForValue.build());
    return this;
  }
  public Order2$ModifyOrder$Builder mergeGoodThruUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.mergeGoodThruUtcTimestamp(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearGoodThruUtcTimestamp() {
    copyOnWrite();
    instance.clearGoodThruUtcTimestamp();
    return this;
  }

  @Override
  public boolean hasDiscretionaryOffset() {
    return instance.hasDiscretionaryOffset();
  }
  @Override
  public int getDiscretionaryOffset() {
    return instance.getDiscretionaryOffset();
  }
  /**
   * Accepts any int, including negative values, and forwards it untouched.
   */
  public Order2$ModifyOrder$Builder setDiscretionaryOffset(int value) {
    copyOnWrite();
    instance.setDiscretionaryOffset(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearDiscretionaryOffset() {
    copyOnWrite();
    instance.clearDiscretionaryOffset();
    return this;
  }

  /**
   * The wrapper blocks add, remove and set through the returned list, so changes must go through
   * this builder's mutators, where copyOnWrite runs first.
   */
  @Override
  public List getExtraAttributesList() {
    return Collections.unmodifiableList(
        instance.getExtraAttributesList());
  }
  @Override
  public int getExtraAttributesCount() {
    // Gives the number of stored attributes, which bounds the valid indexes of the indexed methods
    // below.
    return instance.getExtraAttributesCount();
  }
  @Override
  public Shared1$NamedValue getExtraAttributes(int index) {
    // The index must lie from zero up to one less than the count; the range check belongs to the
    // list held by the message.
    return instance.getExtraAttributes(index);
  }
  /**
   * Replaces the element at an existing index and leaves the count unchanged; it cannot append.
   */
  public Order2$ModifyOrder$Builder setExtraAttributes(
      int index, Shared1$NamedValue value) {
    copyOnWrite();
    instance.setExtraAttributes(index, value);
    return this;
  }
  public Order2$ModifyOrder$Builder setExtraAttributes(
      int index, Shared1$NamedValue$Builder builderForValue) {
    copyOnWrite();
    instance.setExtraAttributes(index, builderForValue.build());
    return this;
  }
  /**
   * Appends at the end: with two attributes stored, the new one lands at index 2 and the count
   * becomes 3.
   */
  public Order2$ModifyOrder$Builder addExtraAttributes(Shared1$NamedValue value) {
    copyOnWrite();
    instance.addExtraAttributes(value);
    return this;
  }
  /**
   * Inserts before the given position and shifts later elements up: list [a, b] with add at index
   * 1 of c becomes [a, c, b].
   */
  public Order2$ModifyOrder$Builder addExtraAttributes(
      int index, Shared1$NamedValue value) {
    copyOnWrite();
    instance.addExtraAttributes(index, value);
    return this;
  }
  /**
   * Builds the attribute from the builder before adding, so later edits to that builder are not
   * seen here.
   */
  public Order2$ModifyOrder$Builder addExtraAttributes(
      Shared1$NamedValue$Builder builderForValue) {
    copyOnWrite();
    instance.addExtraAttributes(builderForValue.build());
    return this;
  }
  public Order2$ModifyOrder$Builder addExtraAttributes(
      int index, Shared1$NamedValue$Builder builderForValue) {
    copyOnWrite();
    instance.addExtraAttributes(index, builderForValue.build());
    return this;
  }
  /**
   * Appends the values in the iterable's order after any attributes already stored.
   */
  public Order2$ModifyOrder$Builder addAllExtraAttributes(
      Iterable values) {
    copyOnWrite();
    instance.addAllExtraAttributes(values);
    return this;
  }
  /**
   * Empties the list, so the count becomes zero and any index lookup is out of range.
   */
  public Order2$ModifyOrder$Builder clearExtraAttributes() {
    copyOnWrite();
    instance.clearExtraAttributes();
    return this;
  }
  /**
   * Removes one element and shifts the rest down: [a, c, b] after removing index 0 becomes [c, b].
   */
  public Order2$ModifyOrder$Builder removeExtraAttributes(int index) {
    copyOnWrite();
    instance.removeExtraAttributes(index);
    return this;
  }

  @Override
  public boolean hasExecutionSourceCode() {
    return instance.hasExecutionSourceCode();
  }
  @Override
  public String getExecutionSourceCode() {
    return instance.getExecutionSourceCode();
  }
  /**
   * Same field as getExecutionSourceCode, returned as a ByteString.
   */
  @Override
  public ByteString
      getExecutionSourceCodeBytes() {
    return instance.getExecutionSourceCodeBytes();
  }
  public Order2$ModifyOrder$Builder setExecutionSourceCode(
      String value) {
    copyOnWrite();
    instance.setExecutionSourceCode(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearExecutionSourceCode() {
    copyOnWrite();
    instance.clearExecutionSourceCode();
    return this;
  }
  /**
   * ByteString form of the execution source code setter; it copies first and chains like every
   * other mutator.
   */
  public Order2$ModifyOrder$Builder setExecutionSourceCodeBytes(
      ByteString value) {
    copyOnWrite();
    instance.setExecutionSourceCodeBytes(value);
    return this;
  }
}
