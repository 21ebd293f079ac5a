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
   * Package-private, so instances come from the message class rather than callers; the builder
   * starts from the shared default instance and copies it on the first write.
   */
  Order2$ModifyOrder$Builder() {
    super(Order2$ModifyOrder.DEFAULT_INSTANCE);
  }


  @Override
  public boolean hasOrderId() {
    return ((Order2$ModifyOrder) instance).hasOrderId();
  }
  @Override
  public String getOrderId() {
    return ((Order2$ModifyOrder) instance).getOrderId();
  }
  @Override
  public ByteString
      getOrderIdBytes() {
    return ((Order2$ModifyOrder) instance).getOrderIdBytes();
  }
  /**
   * The message applies its own checks to value; this builder only copies before writing and
   * forwards the call.
   */
  public Order2$ModifyOrder$Builder setOrderId(
      String value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setOrderId(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearOrderId() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearOrderId();
    return this;
  }
  /**
   * Sets the same field as setOrderId, but from raw bytes, so later getOrderId reads them back as
   * text.
   */
  public Order2$ModifyOrder$Builder setOrderIdBytes(
      ByteString value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setOrderIdBytes(value);
    return this;
  }

  @Override
  public boolean hasAccountId() {
    return ((Order2$ModifyOrder) instance).hasAccountId();
  }
  @Override
  public int getAccountId() {
    return ((Order2$ModifyOrder) instance).getAccountId();
  }
  /**
   * Plain int with its own has flag, so setting 0 still marks it present while clearAccountId
   * removes it.
   */
  public Order2$ModifyOrder$Builder setAccountId(int value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setAccountId(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearAccountId() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearAccountId();
    return this;
  }

  @Override
  public boolean hasOrigClOrderId() {
    return ((Order2$ModifyOrder) instance).hasOrigClOrderId();
  }
  @Override
  public String getOrigClOrderId() {
    return ((Order2$ModifyOrder) instance).getOrigClOrderId();
  }
  @Override
  public ByteString
      getOrigClOrderIdBytes() {
    return ((Order2$ModifyOrder) instance).getOrigClOrderIdBytes();
  }
  /**
   * The original client id is kept apart from clOrderId below; each string has its own has flag
   * and setter.
   */
  public Order2$ModifyOrder$Builder setOrigClOrderId(
      String value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setOrigClOrderId(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearOrigClOrderId() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearOrigClOrderId();
    return this;
  }
  public Order2$ModifyOrder$Builder setOrigClOrderIdBytes(
      ByteString value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setOrigClOrderIdBytes(value);
    return this;
  }

  @Override
  public boolean hasClOrderId() {
    return ((Order2$ModifyOrder) instance).hasClOrderId();
  }
  @Override
  public String getClOrderId() {
    return ((Order2$ModifyOrder) instance).getClOrderId();
  }
  @Override
  public ByteString
      getClOrderIdBytes() {
    return ((Order2$ModifyOrder) instance).getClOrderIdBytes();
  }
  /**
   * The new client id for this modification, separate from origClOrderId above.
   */
  public Order2$ModifyOrder$Builder setClOrderId(
      String value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setClOrderId(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearClOrderId() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearClOrderId();
    return this;
  }
  public Order2$ModifyOrder$Builder setClOrderIdBytes(
      ByteString value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setClOrderIdBytes(value);
    return this;
  }

  /**
   * Deprecated long form of the same moment carried by whenUtcTimestamp; both have their own has
   * flag, so setting one does not set or clear the other here.
   */
  @java.lang.Deprecated @Override
  public boolean hasWhenUtcTime() {
    return ((Order2$ModifyOrder) instance).hasWhenUtcTime();
  }
  @java.lang.Deprecated @Override
  public long getWhenUtcTime() {
    return ((Order2$ModifyOrder) instance).getWhenUtcTime();
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder setWhenUtcTime(long value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setWhenUtcTime(value);
    return this;
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder clearWhenUtcTime() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearWhenUtcTime();
    return this;
  }

  @Override
  public boolean hasWhenUtcTimestamp() {
    return ((Order2$ModifyOrder) instance).hasWhenUtcTimestamp();
  }
  @Override
  public TimestampProto$Timestamp getWhenUtcTimestamp() {
    return ((Order2$ModifyOrder) instance).getWhenUtcTimestamp();
  }
  public Order2$ModifyOrder$Builder setWhenUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setWhenUtcTimestamp(value);
    return this;
  }
  /**
   * The nested builder is built once, here; editing it afterwards has no effect on the stored
   * timestamp.
   */
  public Order2$ModifyOrder$Builder setWhenUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setWhenUtcTimestamp((TimestampProto$Timestamp) builderForValue.build());
    return this;
  }
  /**
   * Merges field by field into any timestamp already set instead of replacing it; use
   * setWhenUtcTimestamp to overwrite the whole value.
   */
  public Order2$ModifyOrder$Builder mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).mergeWhenUtcTimestamp(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearWhenUtcTimestamp() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearWhenUtcTimestamp();
    return this;
  }

  /**
   * Deprecated integer quantity kept beside the decimal qty field; the two are stored separately
   * and each has its own has flag.
   */
  @java.lang.Deprecated @Override
  public boolean hasUint32Qty() {
    return ((Order2$ModifyOrder) instance).hasUint32Qty();
  }
  @java.lang.Deprecated @Override
  public int getUint32Qty() {
    return ((Order2$ModifyOrder) instance).getUint32Qty();
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder setUint32Qty(int value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setUint32Qty(value);
    return this;
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder clearUint32Qty() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearUint32Qty();
    return this;
  }

  @java.lang.Deprecated @Override
  public boolean hasUint32VisibleQty() {
    return ((Order2$ModifyOrder) instance).hasUint32VisibleQty();
  }
  @java.lang.Deprecated @Override
  public int getUint32VisibleQty() {
    return ((Order2$ModifyOrder) instance).getUint32VisibleQty();
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder setUint32VisibleQty(int value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setUint32VisibleQty(value);
    return this;
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder clearUint32VisibleQty() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearUint32VisibleQty();
    return this;
  }

  @java.lang.Deprecated @Override
  public boolean hasUint32MinVisibleQty() {
    return ((Order2$ModifyOrder) instance).hasUint32MinVisibleQty();
  }
  @java.lang.Deprecated @Override
  public int getUint32MinVisibleQty() {
    return ((Order2$ModifyOrder) instance).getUint32MinVisibleQty();
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder setUint32MinVisibleQty(int value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setUint32MinVisibleQty(value);
    return this;
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder clearUint32MinVisibleQty() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearUint32MinVisibleQty();
    return this;
  }

  /**
   * Decimal replacement for uint32Qty; hasQty reports only this field, not the deprecated one.
   */
  @Override
  public boolean hasQty() {
    return ((Order2$ModifyOrder) instance).hasQty();
  }
  @Override
  public DecimalProto$Decimal getQty() {
    return ((Order2$ModifyOrder) instance).getQty();
  }
  public Order2$ModifyOrder$Builder setQty(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setQty(value);
    return this;
  }
  /**
   * Takes a snapshot of the builder at call time, as the other builder overloads do.
   */
  public Order2$ModifyOrder$Builder setQty(
      DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setQty((DecimalProto$Decimal) builderForValue.build());
    return this;
  }
  /**
   * Merges into the quantity already set instead of replacing it.
   */
  public Order2$ModifyOrder$Builder mergeQty(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).mergeQty(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearQty() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearQty();
    return this;
  }

  @Override
  public boolean hasVisibleQty() {
    return ((Order2$ModifyOrder) instance).hasVisibleQty();
  }
  @Override
  public DecimalProto$Decimal getVisibleQty() {
    return ((Order2$ModifyOrder) instance).getVisibleQty();
  }
  public Order2$ModifyOrder$Builder setVisibleQty(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setVisibleQty(value);
    return this;
  }
  public Order2$ModifyOrder$Builder setVisibleQty(
      DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setVisibleQty((DecimalProto$Decimal) builderForValue.build());
    return this;
  }
  public Order2$ModifyOrder$Builder mergeVisibleQty(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).mergeVisibleQty(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearVisibleQty() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearVisibleQty();
    return this;
  }

  @Override
  public boolean hasMinVisibleQty() {
    return ((Order2$ModifyOrder) instance).hasMinVisibleQty();
  }
  @Override
  public DecimalProto$Decimal getMinVisibleQty() {
    return ((Order2$ModifyOrder) instance).getMinVisibleQty();
  }
  public Order2$ModifyOrder$Builder setMinVisibleQty(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setMinVisibleQty(value);
    return this;
  }
  public Order2$ModifyOrder$Builder setMinVisibleQty(
      DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setMinVisibleQty((DecimalProto$Decimal) builderForValue.build());
    return this;
  }
  public Order2$ModifyOrder$Builder mergeMinVisibleQty(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).mergeMinVisibleQty(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearMinVisibleQty() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearMinVisibleQty();
    return this;
  }

  /**
   * Prices travel as scaled long integers rather than decimals, so the value depends on a scale
   * applied outside this builder.
   */
  @Override
  public boolean hasScaledLimitPrice() {
    return ((Order2$ModifyOrder) instance).hasScaledLimitPrice();
  }
  @Override
  public long getScaledLimitPrice() {
    return ((Order2$ModifyOrder) instance).getScaledLimitPrice();
  }
  public Order2$ModifyOrder$Builder setScaledLimitPrice(long value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setScaledLimitPrice(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearScaledLimitPrice() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearScaledLimitPrice();
    return this;
  }

  @Override
  public boolean hasScaledStopPrice() {
    return ((Order2$ModifyOrder) instance).hasScaledStopPrice();
  }
  @Override
  public long getScaledStopPrice() {
    return ((Order2$ModifyOrder) instance).getScaledStopPrice();
  }
  public Order2$ModifyOrder$Builder setScaledStopPrice(long value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setScaledStopPrice(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearScaledStopPrice() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearScaledStopPrice();
    return this;
  }

  /**
   * Deprecated long form kept beside activationUtcTimestamp; each field is set and cleared
   * independently.
   */
  @java.lang.Deprecated @Override
  public boolean hasActivationUtcTime() {
    return ((Order2$ModifyOrder) instance).hasActivationUtcTime();
  }
  @java.lang.Deprecated @Override
  public long getActivationUtcTime() {
    return ((Order2$ModifyOrder) instance).getActivationUtcTime();
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder setActivationUtcTime(long value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setActivationUtcTime(value);
    return this;
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder clearActivationUtcTime() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearActivationUtcTime();
    return this;
  }

  @Override
  public boolean hasActivationUtcTimestamp() {
    return ((Order2$ModifyOrder) instance).hasActivationUtcTimestamp();
  }
  @Override
  public TimestampProto$Timestamp getActivationUtcTimestamp() {
    return ((Order2$ModifyOrder) instance).getActivationUtcTimestamp();
  }
  public Order2$ModifyOrder$Builder setActivationUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setActivationUtcTimestamp(value);
    return this;
  }
  public Order2$ModifyOrder$Builder setActivationUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setActivationUtcTimestamp((TimestampProto$Timestamp) builderForValue.build());
    return this;
  }
  public Order2$ModifyOrder$Builder mergeActivationUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).mergeActivationUtcTimestamp(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearActivationUtcTimestamp() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearActivationUtcTimestamp();
    return this;
  }

  /**
   * A separate boolean flag, independent of the activation time fields: clearing a time and
   * setting this flag are different changes.
   */
  @Override
  public boolean hasRemoveActivationTime() {
    return ((Order2$ModifyOrder) instance).hasRemoveActivationTime();
  }
  @Override
  public boolean getRemoveActivationTime() {
    return ((Order2$ModifyOrder) instance).getRemoveActivationTime();
  }
  /**
   * The has flag is set even when value is false, so an explicit false can be told apart from
   * never setting the field.
   */
  public Order2$ModifyOrder$Builder setRemoveActivationTime(boolean value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setRemoveActivationTime(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearRemoveActivationTime() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearRemoveActivationTime();
    return this;
  }

  /**
   * Deprecated long form kept beside suspensionUtcTimestamp; setting one leaves the other
   * untouched.
   */
  @java.lang.Deprecated @Override
  public boolean hasSuspensionUtcTime() {
    return ((Order2$ModifyOrder) instance).hasSuspensionUtcTime();
  }
  @java.lang.Deprecated @Override
  public long getSuspensionUtcTime() {
    return ((Order2$ModifyOrder) instance).getSuspensionUtcTime();
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder setSuspensionUtcTime(long value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setSuspensionUtcTime(value);
    return this;
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder clearSuspensionUtcTime() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearSuspensionUtcTime();
    return this;
  }

  @Override
  public boolean hasSuspensionUtcTimestamp() {
    return ((Order2$ModifyOrder) instance).hasSuspensionUtcTimestamp();
  }
  @Override
  public TimestampProto$Timestamp getSuspensionUtcTimestamp() {
    return ((Order2$ModifyOrder) instance).getSuspensionUtcTimestamp();
  }
  public Order2$ModifyOrder$Builder setSuspensionUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setSuspensionUtcTimestamp(value);
    return this;
  }
  public Order2$ModifyOrder$Builder setSuspensionUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setSuspensionUtcTimestamp((TimestampProto$Timestamp) builderForValue.build());
    return this;
  }
  public Order2$ModifyOrder$Builder mergeSuspensionUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).mergeSuspensionUtcTimestamp(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearSuspensionUtcTimestamp() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearSuspensionUtcTimestamp();
    return this;
  }

  /**
   * Independent of the suspension time fields in the same way removeActivationTime is independent
   * of the activation fields.
   */
  @Override
  public boolean hasRemoveSuspensionUtcTime() {
    return ((Order2$ModifyOrder) instance).hasRemoveSuspensionUtcTime();
  }
  @Override
  public boolean getRemoveSuspensionUtcTime() {
    return ((Order2$ModifyOrder) instance).getRemoveSuspensionUtcTime();
  }
  /**
   * Like setRemoveActivationTime, writing false still marks the field as present.
   */
  public Order2$ModifyOrder$Builder setRemoveSuspensionUtcTime(boolean value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setRemoveSuspensionUtcTime(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearRemoveSuspensionUtcTime() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearRemoveSuspensionUtcTime();
    return this;
  }

  @Override
  public boolean hasDuration() {
    return ((Order2$ModifyOrder) instance).hasDuration();
  }
  @Override
  public int getDuration() {
    return ((Order2$ModifyOrder) instance).getDuration();
  }
  /**
   * Stored as an int code with a has flag, so 0 set on purpose differs from the field left unset.
   */
  public Order2$ModifyOrder$Builder setDuration(int value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setDuration(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearDuration() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearDuration();
    return this;
  }

  /**
   * Stored as a plain long apart from the good-thru time fields; setting it does not change either
   * of them.
   */
  @Override
  public boolean hasGoodThruDate() {
    return ((Order2$ModifyOrder) instance).hasGoodThruDate();
  }
  @Override
  public long getGoodThruDate() {
    return ((Order2$ModifyOrder) instance).getGoodThruDate();
  }
  public Order2$ModifyOrder$Builder setGoodThruDate(long value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setGoodThruDate(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearGoodThruDate() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearGoodThruDate();
    return this;
  }

  /**
   * Deprecated long form kept beside goodThruUtcTimestamp; each keeps its own has flag.
   */
  @java.lang.Deprecated @Override
  public boolean hasGoodThruUtcTime() {
    return ((Order2$ModifyOrder) instance).hasGoodThruUtcTime();
  }
  @java.lang.Deprecated @Override
  public long getGoodThruUtcTime() {
    return ((Order2$ModifyOrder) instance).getGoodThruUtcTime();
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder setGoodThruUtcTime(long value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setGoodThruUtcTime(value);
    return this;
  }
  @java.lang.Deprecated public Order2$ModifyOrder$Builder clearGoodThruUtcTime() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearGoodThruUtcTime();
    return this;
  }

  @Override
  public boolean hasGoodThruUtcTimestamp() {
    return ((Order2$ModifyOrder) instance).hasGoodThruUtcTimestamp();
  }
  @Override
  public TimestampProto$Timestamp getGoodThruUtcTimestamp() {
    return ((Order2$ModifyOrder) instance).getGoodThruUtcTimestamp();
  }
  public Order2$ModifyOrder$Builder setGoodThruUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setGoodThruUtcTimestamp(value);
    return this;
  }
  public Order2$ModifyOrder$Builder setGoodThruUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setGoodThruUtcTimestamp((TimestampProto$Timestamp) builderForValue.build());
    return this;
  }
  /**
   * Merges into any good-thru timestamp already present rather than replacing it.
   */
  public Order2$ModifyOrder$Builder mergeGoodThruUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).mergeGoodThruUtcTimestamp(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearGoodThruUtcTimestamp() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearGoodThruUtcTimestamp();
    return this;
  }

  @Override
  public boolean hasDiscretionaryOffset() {
    return ((Order2$ModifyOrder) instance).hasDiscretionaryOffset();
  }
  @Override
  public int getDiscretionaryOffset() {
    return ((Order2$ModifyOrder) instance).getDiscretionaryOffset();
  }
  /**
   * Plain int offset; as with the other scalars, an explicit 0 still makes hasDiscretionaryOffset
   * true.
   */
  public Order2$ModifyOrder$Builder setDiscretionaryOffset(int value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setDiscretionaryOffset(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearDiscretionaryOffset() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearDiscretionaryOffset();
    return this;
  }

  /**
   * The returned view cannot be modified, so callers must use the add, set, remove and clear
   * methods below, which copy before writing; changing the list in place would bypass that copy.
   */
  @Override
  public List getExtraAttributesList() {
    return Collections.unmodifiableList(
        ((Order2$ModifyOrder) instance).getExtraAttributesList());
  }
  @Override
  public int getExtraAttributesCount() {
    return ((Order2$ModifyOrder) instance).getExtraAttributesCount();
  }
  @Override
  public Shared1$NamedValue getExtraAttributes(int index) {
    return ((Order2$ModifyOrder) instance).getExtraAttributes(index);
  }
  /**
   * Replaces the element at an existing position and leaves the list length unchanged, unlike
   * addExtraAttributes with an index.
   */
  public Order2$ModifyOrder$Builder setExtraAttributes(
      int index, Shared1$NamedValue value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setExtraAttributes(index, value);
    return this;
  }
  /**
   * The builder is built at call time, so later changes to builderForValue do not reach this
   * message.
   */
  public Order2$ModifyOrder$Builder setExtraAttributes(
      int index, Shared1$NamedValue$Builder builderForValue) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setExtraAttributes(index, (Shared1$NamedValue) builderForValue.build());
    return this;
  }
  public Order2$ModifyOrder$Builder addExtraAttributes(Shared1$NamedValue value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).addExtraAttributes(value);
    return this;
  }
  /**
   * Inserts at the given position and shifts later elements up by one; for a list of three, index
   * 3 appends and index 0 puts the new value first.
   */
  public Order2$ModifyOrder$Builder addExtraAttributes(
      int index, Shared1$NamedValue value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).addExtraAttributes(index, value);
    return this;
  }
  public Order2$ModifyOrder$Builder addExtraAttributes(
      Shared1$NamedValue$Builder builderForValue) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).addExtraAttributes((Shared1$NamedValue) builderForValue.build());
    return this;
  }
  public Order2$ModifyOrder$Builder addExtraAttributes(
      int index, Shared1$NamedValue$Builder builderForValue) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).addExtraAttributes(index, (Shared1$NamedValue) builderForValue.build());
    return this;
  }
  /**
   * All values are appended after any elements already present; call clearExtraAttributes first to
   * replace the list rather than extend it.
   */
  public Order2$ModifyOrder$Builder addAllExtraAttributes(
      Iterable values) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).addAllExtraAttributes(values);
    return this;
  }
  /**
   * Empties the list in the copied message only; messages built earlier keep their elements.
   */
  public Order2$ModifyOrder$Builder clearExtraAttributes() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearExtraAttributes();
    return this;
  }
  /**
   * The index refers to the current list, so removing several elements in ascending order shifts
   * the later ones; removing from the highest index down keeps the remaining indices stable.
   */
  public Order2$ModifyOrder$Builder removeExtraAttributes(int index) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).removeExtraAttributes(index);
    return this;
  }

  @Override
  public boolean hasExecutionSourceCode() {
    return ((Order2$ModifyOrder) instance).hasExecutionSourceCode();
  }
  @Override
  public String getExecutionSourceCode() {
    return ((Order2$ModifyOrder) instance).getExecutionSourceCode();
  }
  @Override
  public ByteString
      getExecutionSourceCodeBytes() {
    return ((Order2$ModifyOrder) instance).getExecutionSourceCodeBytes();
  }
  /**
   * Sets the same field that setExecutionSourceCodeBytes writes as bytes; the last call wins.
   */
  public Order2$ModifyOrder$Builder setExecutionSourceCode(
      String value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setExecutionSourceCode(value);
    return this;
  }
  public Order2$ModifyOrder$Builder clearExecutionSourceCode() {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).clearExecutionSourceCode();
    return this;
  }
  public Order2$ModifyOrder$Builder setExecutionSourceCodeBytes(
      ByteString value) {
    copyOnWrite();
    ((Order2$ModifyOrder) instance).setExecutionSourceCodeBytes(value);
    return this;
  }
}
