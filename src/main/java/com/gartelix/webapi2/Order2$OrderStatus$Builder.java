/*
 * Holds an Order2$OrderStatus message under construction and gives it a chaining, mutable API.
 * Each reader forwards to the message in the inherited instance field. Each writer first calls
 * copyOnWrite, then applies the change to that message and returns the builder. The protobuf lite
 * base class uses copyOnWrite so that a message already returned by build is not changed by later
 * edits. Fields come in four shapes: scalars with has, get, set and clear; strings with a
 * ByteString twin; nested messages with set, merge and clear; and repeated lists with index, add,
 * addAll, clear and sometimes remove. The builder keeps no state of its own beyond the inherited
 * instance.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

/**
 * Implementing Order2$OrderStatusOrBuilder lets read-only code accept either a built message or a
 * builder in progress. Every getter here reads the current instance at call time rather than a
 * cached value.
 */
public final class Order2$OrderStatus$Builder extends Builder implements Order2$OrderStatusOrBuilder {
   /**
    * Package-private, so only code in com.gartelix.webapi2 can create a builder. Starting from
    * DEFAULT_INSTANCE means every has method reports false and every getter returns its default
    * until a setter or merge runs.
    */
   Order2$OrderStatus$Builder() {
      super(Order2$OrderStatus.DEFAULT_INSTANCE);
   }

   /**
    * Wraps the live list in an unmodifiable view, so callers cannot add ids around copyOnWrite.
    * Changes must go through setSubscriptionIds, addSubscriptionIds, addAllSubscriptionIds or
    * clearSubscriptionIds. The view is taken from the instance current at call time.
    */
   @Override
   public List<Integer> getSubscriptionIdsList() {
      return Collections.unmodifiableList(((Order2$OrderStatus)this.instance).getSubscriptionIdsList());
   }

   /**
    * Valid indexes for getSubscriptionIds and setSubscriptionIds run from 0 to this count minus
    * one. With three ids, index 2 is the last and index 3 is out of range.
    */
   @Override
   public int getSubscriptionIdsCount() {
      return ((Order2$OrderStatus)this.instance).getSubscriptionIdsCount();
   }

   @Override
   public int getSubscriptionIds(int index) {
      return ((Order2$OrderStatus)this.instance).getSubscriptionIds(index);
   }

   /**
    * Replaces the id at an existing position without changing the count. For ids [7, 9], a call
    * with index 1 and value 4 leaves [7, 4]. This method has no path that grows the list, so the
    * index must already exist.
    */
   public Order2$OrderStatus$Builder setSubscriptionIds(int index, int value) {
      // copyOnWrite has to come before the change. If build was already called, it gives this
      // builder its own copy, so the message returned earlier keeps its old ids. Skipping it would
      // let an edit here leak into a message that callers treat as fixed.
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setSubscriptionIds(index, value);
      return this;
   }

   /**
    * Appends at the end. For [7, 4], adding 5 yields [7, 4, 5] and the count goes from 2 to 3.
    * This method does no duplicate check.
    */
   public Order2$OrderStatus$Builder addSubscriptionIds(int value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).addSubscriptionIds(value);
      return this;
   }

   /**
    * Appends every value from the iterable in its iteration order, after the ids already present.
    * One copyOnWrite covers the whole batch, because the iterable goes to the message in a single
    * call.
    */
   public Order2$OrderStatus$Builder addAllSubscriptionIds(Iterable<? extends Integer> values) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).addAllSubscriptionIds(values);
      return this;
   }

   /**
    * Afterwards getSubscriptionIdsCount returns 0 and getSubscriptionIdsList returns an empty
    * view.
    */
   public Order2$OrderStatus$Builder clearSubscriptionIds() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearSubscriptionIds();
      return this;
   }

   /**
    * Optional boolean field. hasIsSnapshot is the only way to tell an explicit false from an unset
    * field, because getIsSnapshot returns false in both cases.
    */
   @Override
   public boolean hasIsSnapshot() {
      return ((Order2$OrderStatus)this.instance).hasIsSnapshot();
   }

   @Override
   public boolean getIsSnapshot() {
      return ((Order2$OrderStatus)this.instance).getIsSnapshot();
   }

   /**
    * After this call hasIsSnapshot returns true, even when value is false.
    */
   public Order2$OrderStatus$Builder setIsSnapshot(boolean value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setIsSnapshot(value);
      return this;
   }

   /**
    * Unlike setIsSnapshot(false), clearing also makes hasIsSnapshot return false again.
    */
   public Order2$OrderStatus$Builder clearIsSnapshot() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearIsSnapshot();
      return this;
   }

   @Override
   public boolean hasStatus() {
      return ((Order2$OrderStatus)this.instance).hasStatus();
   }

   /**
    * Returned as a plain int. This builder applies no range check before or after handing the
    * value to the message.
    */
   @Override
   public int getStatus() {
      return ((Order2$OrderStatus)this.instance).getStatus();
   }

   public Order2$OrderStatus$Builder setStatus(int value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setStatus(value);
      return this;
   }

   /**
    * Resets the field to unset, so hasStatus goes back to false and getStatus returns the default
    * int.
    */
   public Order2$OrderStatus$Builder clearStatus() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearStatus();
      return this;
   }

   @Override
   public boolean hasOrderId() {
      return ((Order2$OrderStatus)this.instance).hasOrderId();
   }

   /**
    * The String getter and getOrderIdBytes read the same field. The Bytes form is its UTF-8
    * encoding, so an id of ten ASCII characters gives ten bytes, while non-ASCII characters take
    * more than one byte each.
    */
   @Override
   public String getOrderId() {
      return ((Order2$OrderStatus)this.instance).getOrderId();
   }

   @Override
   public ByteString getOrderIdBytes() {
      return ((Order2$OrderStatus)this.instance).getOrderIdBytes();
   }

   /**
    * setOrderId and setOrderIdBytes write one and the same field, so whichever runs last wins.
    * clearOrderId resets it and makes hasOrderId false.
    */
   public Order2$OrderStatus$Builder setOrderId(String value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setOrderId(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearOrderId() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearOrderId();
      return this;
   }

   /**
    * Stores bytes that getOrderId later reads back as text, and getOrderIdBytes returns them as
    * they are. The builder does no encoding step of its own here.
    */
   public Order2$OrderStatus$Builder setOrderIdBytes(ByteString value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setOrderIdBytes(value);
      return this;
   }

   /**
    * The order, chain and exec id fields are separate. Setting or clearing one here leaves the
    * other two values and their has flags unchanged.
    */
   @Override
   public boolean hasChainOrderId() {
      return ((Order2$OrderStatus)this.instance).hasChainOrderId();
   }

   @Override
   public String getChainOrderId() {
      return ((Order2$OrderStatus)this.instance).getChainOrderId();
   }

   @Override
   public ByteString getChainOrderIdBytes() {
      return ((Order2$OrderStatus)this.instance).getChainOrderIdBytes();
   }

   /**
    * Follows the same String and ByteString pairing as setOrderId, and the last write through
    * either form decides the stored value.
    */
   public Order2$OrderStatus$Builder setChainOrderId(String value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setChainOrderId(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearChainOrderId() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearChainOrderId();
      return this;
   }

   public Order2$OrderStatus$Builder setChainOrderIdBytes(ByteString value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setChainOrderIdBytes(value);
      return this;
   }

   /**
    * Separate optional string. An unset field and one set to the empty string are told apart only
    * by hasExecOrderId.
    */
   @Override
   public boolean hasExecOrderId() {
      return ((Order2$OrderStatus)this.instance).hasExecOrderId();
   }

   @Override
   public String getExecOrderId() {
      return ((Order2$OrderStatus)this.instance).getExecOrderId();
   }

   @Override
   public ByteString getExecOrderIdBytes() {
      return ((Order2$OrderStatus)this.instance).getExecOrderIdBytes();
   }

   public Order2$OrderStatus$Builder setExecOrderId(String value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setExecOrderId(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearExecOrderId() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearExecOrderId();
      return this;
   }

   /**
    * Byte form of setExecOrderId. Like the other Bytes setters, it goes through copyOnWrite before
    * the message is touched.
    */
   public Order2$OrderStatus$Builder setExecOrderIdBytes(ByteString value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setExecOrderIdBytes(value);
      return this;
   }

   /**
    * Another independent optional string with the same has, get and Bytes trio as the other id
    * fields.
    */
   @Override
   public boolean hasDetailedDomOrderId() {
      return ((Order2$OrderStatus)this.instance).hasDetailedDomOrderId();
   }

   @Override
   public String getDetailedDomOrderId() {
      return ((Order2$OrderStatus)this.instance).getDetailedDomOrderId();
   }

   @Override
   public ByteString getDetailedDomOrderIdBytes() {
      return ((Order2$OrderStatus)this.instance).getDetailedDomOrderIdBytes();
   }

   public Order2$OrderStatus$Builder setDetailedDomOrderId(String value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setDetailedDomOrderId(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearDetailedDomOrderId() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearDetailedDomOrderId();
      return this;
   }

   public Order2$OrderStatus$Builder setDetailedDomOrderIdBytes(ByteString value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setDetailedDomOrderIdBytes(value);
      return this;
   }

   /**
    * Deprecated long form of a status time. Nothing in this builder copies a value between it and
    * the StatusUtcTimestamp accessors, so each keeps its own value and has flag.
    */
   @Override
   @Deprecated
   public boolean hasStatusUtcTime() {
      return ((Order2$OrderStatus)this.instance).hasStatusUtcTime();
   }

   @Override
   @Deprecated
   public long getStatusUtcTime() {
      return ((Order2$OrderStatus)this.instance).getStatusUtcTime();
   }

   @Deprecated
   public Order2$OrderStatus$Builder setStatusUtcTime(long value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setStatusUtcTime(value);
      return this;
   }

   @Deprecated
   public Order2$OrderStatus$Builder clearStatusUtcTime() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearStatusUtcTime();
      return this;
   }

   /**
    * Presence of the nested Timestamp. Use it before reading, because the getter does not signal
    * an unset field.
    */
   @Override
   public boolean hasStatusUtcTimestamp() {
      return ((Order2$OrderStatus)this.instance).hasStatusUtcTimestamp();
   }

   /**
    * When the field is unset, a protobuf message getter returns the Timestamp default instance
    * rather than null. Test hasStatusUtcTimestamp to tell an unset time apart from a default one.
    */
   @Override
   public TimestampProto$Timestamp getStatusUtcTimestamp() {
      return ((Order2$OrderStatus)this.instance).getStatusUtcTimestamp();
   }

   /**
    * Replaces the whole nested Timestamp with value and leaves none of its earlier contents.
    */
   public Order2$OrderStatus$Builder setStatusUtcTimestamp(TimestampProto$Timestamp value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setStatusUtcTimestamp(value);
      return this;
   }

   /**
    * Calls build on the passed builder now, so the field stores what that builder holds at this
    * moment. Later edits to that builder do not reach this field.
    */
   public Order2$OrderStatus$Builder setStatusUtcTimestamp(TimestampProto$Timestamp$Builder builderForValue) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setStatusUtcTimestamp(builderForValue.build());
      return this;
   }

   /**
    * Goes to the message's merge routine rather than its set routine. In protobuf, merging a
    * message field combines the parts set in value with those already present, while set replaces
    * them outright.
    */
   public Order2$OrderStatus$Builder mergeStatusUtcTimestamp(TimestampProto$Timestamp value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).mergeStatusUtcTimestamp(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearStatusUtcTimestamp() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearStatusUtcTimestamp();
      return this;
   }

   /**
    * Deprecated long counterpart of the submission time. Like the status pair, it is read and
    * written apart from SubmissionUtcTimestamp.
    */
   @Override
   @Deprecated
   public boolean hasSubmissionUtcTime() {
      return ((Order2$OrderStatus)this.instance).hasSubmissionUtcTime();
   }

   @Override
   @Deprecated
   public long getSubmissionUtcTime() {
      return ((Order2$OrderStatus)this.instance).getSubmissionUtcTime();
   }

   @Deprecated
   public Order2$OrderStatus$Builder setSubmissionUtcTime(long value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setSubmissionUtcTime(value);
      return this;
   }

   @Deprecated
   public Order2$OrderStatus$Builder clearSubmissionUtcTime() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearSubmissionUtcTime();
      return this;
   }

   @Override
   public boolean hasSubmissionUtcTimestamp() {
      return ((Order2$OrderStatus)this.instance).hasSubmissionUtcTimestamp();
   }

   @Override
   public TimestampProto$Timestamp getSubmissionUtcTimestamp() {
      return ((Order2$OrderStatus)this.instance).getSubmissionUtcTimestamp();
   }

   /**
    * Replaces the submission Timestamp. The merge variant further down keeps parts that value
    * leaves unset.
    */
   public Order2$OrderStatus$Builder setSubmissionUtcTimestamp(TimestampProto$Timestamp value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setSubmissionUtcTimestamp(value);
      return this;
   }

   /**
    * Builds the passed builder immediately, as the other builder-taking overloads do, so this
    * field does not change afterwards when that builder does.
    */
   public Order2$OrderStatus$Builder setSubmissionUtcTimestamp(TimestampProto$Timestamp$Builder builderForValue) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setSubmissionUtcTimestamp(builderForValue.build());
      return this;
   }

   public Order2$OrderStatus$Builder mergeSubmissionUtcTimestamp(TimestampProto$Timestamp value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).mergeSubmissionUtcTimestamp(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearSubmissionUtcTimestamp() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearSubmissionUtcTimestamp();
      return this;
   }

   /**
    * Deprecated int quantity, kept alongside the DecimalProto$Decimal FillQty field. This builder
    * does nothing to keep the two in step.
    */
   @Override
   @Deprecated
   public boolean hasUint32FillQty() {
      return ((Order2$OrderStatus)this.instance).hasUint32FillQty();
   }

   @Override
   @Deprecated
   public int getUint32FillQty() {
      return ((Order2$OrderStatus)this.instance).getUint32FillQty();
   }

   /**
    * Calls to this setter draw a deprecation warning. It changes only this int field, never
    * getFillQty.
    */
   @Deprecated
   public Order2$OrderStatus$Builder setUint32FillQty(int value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setUint32FillQty(value);
      return this;
   }

   @Deprecated
   public Order2$OrderStatus$Builder clearUint32FillQty() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearUint32FillQty();
      return this;
   }

   @Override
   public boolean hasFillQty() {
      return ((Order2$OrderStatus)this.instance).hasFillQty();
   }

   /**
    * Returns the nested DecimalProto$Decimal. An unset field gives the Decimal default, so
    * hasFillQty is needed to tell "unset" from "default".
    */
   @Override
   public DecimalProto$Decimal getFillQty() {
      return ((Order2$OrderStatus)this.instance).getFillQty();
   }

   public Order2$OrderStatus$Builder setFillQty(DecimalProto$Decimal value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setFillQty(value);
      return this;
   }

   /**
    * Uses the built Decimal snapshot of the passed builder, so reusing that builder for another
    * quantity afterwards leaves this field as it was.
    */
   public Order2$OrderStatus$Builder setFillQty(DecimalProto$Decimal$Builder builderForValue) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setFillQty(builderForValue.build());
      return this;
   }

   /**
    * Merge instead of replace. For a field already holding a Decimal, fields that value leaves
    * unset keep their current contents.
    */
   public Order2$OrderStatus$Builder mergeFillQty(DecimalProto$Decimal value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).mergeFillQty(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearFillQty() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearFillQty();
      return this;
   }

   /**
    * Optional int. hasFillCnt separates an explicit 0 from an unset count.
    */
   @Override
   public boolean hasFillCnt() {
      return ((Order2$OrderStatus)this.instance).hasFillCnt();
   }

   @Override
   public int getFillCnt() {
      return ((Order2$OrderStatus)this.instance).getFillCnt();
   }

   public Order2$OrderStatus$Builder setFillCnt(int value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setFillCnt(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearFillCnt() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearFillCnt();
      return this;
   }

   /**
    * Holds the stored long as is. This builder applies no scaling: whatever setScaledAvgFillPrice
    * stored, getScaledAvgFillPrice returns unchanged.
    */
   @Override
   public boolean hasScaledAvgFillPrice() {
      return ((Order2$OrderStatus)this.instance).hasScaledAvgFillPrice();
   }

   @Override
   public long getScaledAvgFillPrice() {
      return ((Order2$OrderStatus)this.instance).getScaledAvgFillPrice();
   }

   public Order2$OrderStatus$Builder setScaledAvgFillPrice(long value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setScaledAvgFillPrice(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearScaledAvgFillPrice() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearScaledAvgFillPrice();
      return this;
   }

   /**
    * Separate double field. This builder neither derives it from the scaled long above nor derives
    * that long from it, so a caller setting both must keep them consistent.
    */
   @Override
   public boolean hasAvgFillPriceCorrect() {
      return ((Order2$OrderStatus)this.instance).hasAvgFillPriceCorrect();
   }

   @Override
   public double getAvgFillPriceCorrect() {
      return ((Order2$OrderStatus)this.instance).getAvgFillPriceCorrect();
   }

   /**
    * Stores any double handed in, including NaN or negative values. There is no check in this
    * builder.
    */
   public Order2$OrderStatus$Builder setAvgFillPriceCorrect(double value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setAvgFillPriceCorrect(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearAvgFillPriceCorrect() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearAvgFillPriceCorrect();
      return this;
   }

   /**
    * Deprecated long form of the active-at time, separate from ActiveAtUtcTimestamp as the other
    * deprecated time fields are.
    */
   @Override
   @Deprecated
   public boolean hasActiveAtUtcTime() {
      return ((Order2$OrderStatus)this.instance).hasActiveAtUtcTime();
   }

   @Override
   @Deprecated
   public long getActiveAtUtcTime() {
      return ((Order2$OrderStatus)this.instance).getActiveAtUtcTime();
   }

   @Deprecated
   public Order2$OrderStatus$Builder setActiveAtUtcTime(long value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setActiveAtUtcTime(value);
      return this;
   }

   @Deprecated
   public Order2$OrderStatus$Builder clearActiveAtUtcTime() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearActiveAtUtcTime();
      return this;
   }

   @Override
   public boolean hasActiveAtUtcTimestamp() {
      return ((Order2$OrderStatus)this.instance).hasActiveAtUtcTimestamp();
   }

   @Override
   public TimestampProto$Timestamp getActiveAtUtcTimestamp() {
      return ((Order2$OrderStatus)this.instance).getActiveAtUtcTimestamp();
   }

   /**
    * Replaces the active-at Timestamp, and hasActiveAtUtcTimestamp then returns true.
    */
   public Order2$OrderStatus$Builder setActiveAtUtcTimestamp(TimestampProto$Timestamp value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setActiveAtUtcTimestamp(value);
      return this;
   }

   public Order2$OrderStatus$Builder setActiveAtUtcTimestamp(TimestampProto$Timestamp$Builder builderForValue) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setActiveAtUtcTimestamp(builderForValue.build());
      return this;
   }

   /**
    * Merges into the existing active-at Timestamp. On an unset field, protobuf merge leaves the
    * field holding value's set parts.
    */
   public Order2$OrderStatus$Builder mergeActiveAtUtcTimestamp(TimestampProto$Timestamp value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).mergeActiveAtUtcTimestamp(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearActiveAtUtcTimestamp() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearActiveAtUtcTimestamp();
      return this;
   }

   /**
    * Deprecated int quantity, kept next to the Decimal RemainingQty field and not synchronized
    * with it here.
    */
   @Override
   @Deprecated
   public boolean hasUint32RemainingQty() {
      return ((Order2$OrderStatus)this.instance).hasUint32RemainingQty();
   }

   @Override
   @Deprecated
   public int getUint32RemainingQty() {
      return ((Order2$OrderStatus)this.instance).getUint32RemainingQty();
   }

   @Deprecated
   public Order2$OrderStatus$Builder setUint32RemainingQty(int value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setUint32RemainingQty(value);
      return this;
   }

   @Deprecated
   public Order2$OrderStatus$Builder clearUint32RemainingQty() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearUint32RemainingQty();
      return this;
   }

   @Override
   public boolean hasRemainingQty() {
      return ((Order2$OrderStatus)this.instance).hasRemainingQty();
   }

   /**
    * Decimal remaining quantity. As with getFillQty, read hasRemainingQty first to tell an unset
    * value from a default one.
    */
   @Override
   public DecimalProto$Decimal getRemainingQty() {
      return ((Order2$OrderStatus)this.instance).getRemainingQty();
   }

   public Order2$OrderStatus$Builder setRemainingQty(DecimalProto$Decimal value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setRemainingQty(value);
      return this;
   }

   public Order2$OrderStatus$Builder setRemainingQty(DecimalProto$Decimal$Builder builderForValue) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setRemainingQty(builderForValue.build());
      return this;
   }

   /**
    * The merge variant for the remaining quantity. Use setRemainingQty when earlier contents must
    * not survive.
    */
   public Order2$OrderStatus$Builder mergeRemainingQty(DecimalProto$Decimal value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).mergeRemainingQty(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearRemainingQty() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearRemainingQty();
      return this;
   }

   @Override
   public boolean hasOrder() {
      return ((Order2$OrderStatus)this.instance).hasOrder();
   }

   /**
    * Returns the nested Order2$Order. Edits to an order go through setOrder or mergeOrder on this
    * builder, not through the returned object.
    */
   @Override
   public Order2$Order getOrder() {
      return ((Order2$OrderStatus)this.instance).getOrder();
   }

   public Order2$OrderStatus$Builder setOrder(Order2$Order value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setOrder(value);
      return this;
   }

   /**
    * Snapshots the passed order builder with build at this call. Later changes to that order
    * builder are not seen here.
    */
   public Order2$OrderStatus$Builder setOrder(Order2$Order$Builder builderForValue) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setOrder(builderForValue.build());
      return this;
   }

   /**
    * Hands value to the message's merge routine. Fields set in value win, and fields it leaves
    * unset keep the order's current contents.
    */
   public Order2$OrderStatus$Builder mergeOrder(Order2$Order value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).mergeOrder(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearOrder() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearOrder();
      return this;
   }

   /**
    * Unmodifiable view of the transaction statuses. Add, set, insert and remove all go through
    * this builder, so copyOnWrite runs before the list changes.
    */
   @Override
   public List<Order2$TransactionStatus> getTransactionStatusesList() {
      return Collections.unmodifiableList(((Order2$OrderStatus)this.instance).getTransactionStatusesList());
   }

   @Override
   public int getTransactionStatusesCount() {
      return ((Order2$OrderStatus)this.instance).getTransactionStatusesCount();
   }

   @Override
   public Order2$TransactionStatus getTransactionStatuses(int index) {
      return ((Order2$OrderStatus)this.instance).getTransactionStatuses(index);
   }

   /**
    * Replaces the entry at an existing index. For [A, B, C], index 2 with D gives [A, B, D], and
    * the count stays 3.
    */
   public Order2$OrderStatus$Builder setTransactionStatuses(int index, Order2$TransactionStatus value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setTransactionStatuses(index, value);
      return this;
   }

   /**
    * build on the passed builder is declared with a wider return type here, so its result is cast
    * to Order2$TransactionStatus before it is stored.
    */
   public Order2$OrderStatus$Builder setTransactionStatuses(int index, Order2$TransactionStatus$Builder builderForValue) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setTransactionStatuses(index, (Order2$TransactionStatus)builderForValue.build());
      return this;
   }

   public Order2$OrderStatus$Builder addTransactionStatuses(Order2$TransactionStatus value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).addTransactionStatuses(value);
      return this;
   }

   /**
    * Inserts at index and shifts later entries right. For [A, B, C], index 1 with D gives [A, D,
    * B, C]. An index equal to the count appends.
    */
   public Order2$OrderStatus$Builder addTransactionStatuses(int index, Order2$TransactionStatus value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).addTransactionStatuses(index, value);
      return this;
   }

   /**
    * Appends the built snapshot of the passed builder. The same builder can be edited and added
    * again to produce a second, different entry.
    */
   public Order2$OrderStatus$Builder addTransactionStatuses(Order2$TransactionStatus$Builder builderForValue) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).addTransactionStatuses((Order2$TransactionStatus)builderForValue.build());
      return this;
   }

   public Order2$OrderStatus$Builder addTransactionStatuses(int index, Order2$TransactionStatus$Builder builderForValue) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).addTransactionStatuses(index, (Order2$TransactionStatus)builderForValue.build());
      return this;
   }

   /**
    * Appends all values in iteration order after the current entries, under a single copyOnWrite.
    */
   public Order2$OrderStatus$Builder addAllTransactionStatuses(Iterable<? extends Order2$TransactionStatus> values) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).addAllTransactionStatuses(values);
      return this;
   }

   public Order2$OrderStatus$Builder clearTransactionStatuses() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearTransactionStatuses();
      return this;
   }

   /**
    * Removes the entry at index and shifts later ones left. From [A, D, B, C], removing index 1
    * gives [A, B, C], and the count drops from 4 to 3.
    */
   public Order2$OrderStatus$Builder removeTransactionStatuses(int index) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).removeTransactionStatuses(index);
      return this;
   }

   /**
    * Reject time as a nested Timestamp. Nothing here links it to getRejectMessage, so either can
    * be set without the other.
    */
   @Override
   public boolean hasRejectUtcTimestamp() {
      return ((Order2$OrderStatus)this.instance).hasRejectUtcTimestamp();
   }

   @Override
   public TimestampProto$Timestamp getRejectUtcTimestamp() {
      return ((Order2$OrderStatus)this.instance).getRejectUtcTimestamp();
   }

   /**
    * Replaces the reject time. mergeRejectUtcTimestamp below combines instead.
    */
   public Order2$OrderStatus$Builder setRejectUtcTimestamp(TimestampProto$Timestamp value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setRejectUtcTimestamp(value);
      return this;
   }

   public Order2$OrderStatus$Builder setRejectUtcTimestamp(TimestampProto$Timestamp$Builder builderForValue) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setRejectUtcTimestamp(builderForValue.build());
      return this;
   }

   public Order2$OrderStatus$Builder mergeRejectUtcTimestamp(TimestampProto$Timestamp value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).mergeRejectUtcTimestamp(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearRejectUtcTimestamp() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearRejectUtcTimestamp();
      return this;
   }

   /**
    * Optional reject text. hasRejectMessage separates an empty message from no message.
    */
   @Override
   public boolean hasRejectMessage() {
      return ((Order2$OrderStatus)this.instance).hasRejectMessage();
   }

   @Override
   public String getRejectMessage() {
      return ((Order2$OrderStatus)this.instance).getRejectMessage();
   }

   @Override
   public ByteString getRejectMessageBytes() {
      return ((Order2$OrderStatus)this.instance).getRejectMessageBytes();
   }

   public Order2$OrderStatus$Builder setRejectMessage(String value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setRejectMessage(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearRejectMessage() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearRejectMessage();
      return this;
   }

   /**
    * Byte form of setRejectMessage. Both write the one field, and getRejectMessage reads whichever
    * was written last.
    */
   public Order2$OrderStatus$Builder setRejectMessageBytes(ByteString value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setRejectMessageBytes(value);
      return this;
   }

   /**
    * Cancel time, set and cleared on its own without touching the reject or fill times.
    */
   @Override
   public boolean hasCancelUtcTimestamp() {
      return ((Order2$OrderStatus)this.instance).hasCancelUtcTimestamp();
   }

   @Override
   public TimestampProto$Timestamp getCancelUtcTimestamp() {
      return ((Order2$OrderStatus)this.instance).getCancelUtcTimestamp();
   }

   public Order2$OrderStatus$Builder setCancelUtcTimestamp(TimestampProto$Timestamp value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setCancelUtcTimestamp(value);
      return this;
   }

   public Order2$OrderStatus$Builder setCancelUtcTimestamp(TimestampProto$Timestamp$Builder builderForValue) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setCancelUtcTimestamp(builderForValue.build());
      return this;
   }

   public Order2$OrderStatus$Builder mergeCancelUtcTimestamp(TimestampProto$Timestamp value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).mergeCancelUtcTimestamp(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearCancelUtcTimestamp() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearCancelUtcTimestamp();
      return this;
   }

   /**
    * Fill time, with the same set, build-based set, merge and clear quartet as the other Timestamp
    * fields.
    */
   @Override
   public boolean hasFillUtcTimestamp() {
      return ((Order2$OrderStatus)this.instance).hasFillUtcTimestamp();
   }

   @Override
   public TimestampProto$Timestamp getFillUtcTimestamp() {
      return ((Order2$OrderStatus)this.instance).getFillUtcTimestamp();
   }

   public Order2$OrderStatus$Builder setFillUtcTimestamp(TimestampProto$Timestamp value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setFillUtcTimestamp(value);
      return this;
   }

   public Order2$OrderStatus$Builder setFillUtcTimestamp(TimestampProto$Timestamp$Builder builderForValue) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setFillUtcTimestamp(builderForValue.build());
      return this;
   }

   /**
    * Merges into the fill time. Pick setFillUtcTimestamp to replace it completely.
    */
   public Order2$OrderStatus$Builder mergeFillUtcTimestamp(TimestampProto$Timestamp value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).mergeFillUtcTimestamp(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearFillUtcTimestamp() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearFillUtcTimestamp();
      return this;
   }

   /**
    * The field name itself starts with Has, so the presence check is hasHasFillWithModifiedQty.
    * That method tells whether the flag was set at all, while getHasFillWithModifiedQty gives its
    * value, false when unset.
    */
   @Override
   @Deprecated
   public boolean hasHasFillWithModifiedQty() {
      return ((Order2$OrderStatus)this.instance).hasHasFillWithModifiedQty();
   }

   @Override
   @Deprecated
   public boolean getHasFillWithModifiedQty() {
      return ((Order2$OrderStatus)this.instance).getHasFillWithModifiedQty();
   }

   /**
    * Deprecated setter. After it runs, hasHasFillWithModifiedQty is true whatever value was
    * passed.
    */
   @Deprecated
   public Order2$OrderStatus$Builder setHasFillWithModifiedQty(boolean value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setHasFillWithModifiedQty(value);
      return this;
   }

   @Deprecated
   public Order2$OrderStatus$Builder clearHasFillWithModifiedQty() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearHasFillWithModifiedQty();
      return this;
   }

   /**
    * Same double Has naming as the modified-quantity flag, for a separate deprecated boolean.
    */
   @Override
   @Deprecated
   public boolean hasHasFillWithModifiedPrice() {
      return ((Order2$OrderStatus)this.instance).hasHasFillWithModifiedPrice();
   }

   @Override
   @Deprecated
   public boolean getHasFillWithModifiedPrice() {
      return ((Order2$OrderStatus)this.instance).getHasFillWithModifiedPrice();
   }

   @Deprecated
   public Order2$OrderStatus$Builder setHasFillWithModifiedPrice(boolean value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setHasFillWithModifiedPrice(value);
      return this;
   }

   @Deprecated
   public Order2$OrderStatus$Builder clearHasFillWithModifiedPrice() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearHasFillWithModifiedPrice();
      return this;
   }

   /**
    * Optional string with the usual String and ByteString pair. The last write through either form
    * wins.
    */
   @Override
   public boolean hasEnteredByUser() {
      return ((Order2$OrderStatus)this.instance).hasEnteredByUser();
   }

   @Override
   public String getEnteredByUser() {
      return ((Order2$OrderStatus)this.instance).getEnteredByUser();
   }

   @Override
   public ByteString getEnteredByUserBytes() {
      return ((Order2$OrderStatus)this.instance).getEnteredByUserBytes();
   }

   public Order2$OrderStatus$Builder setEnteredByUser(String value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setEnteredByUser(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearEnteredByUser() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearEnteredByUser();
      return this;
   }

   public Order2$OrderStatus$Builder setEnteredByUserBytes(ByteString value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setEnteredByUserBytes(value);
      return this;
   }

   /**
    * Plain long with no unit or range handling in this builder.
    */
   @Override
   public boolean hasFirstStatementDate() {
      return ((Order2$OrderStatus)this.instance).hasFirstStatementDate();
   }

   @Override
   public long getFirstStatementDate() {
      return ((Order2$OrderStatus)this.instance).getFirstStatementDate();
   }

   public Order2$OrderStatus$Builder setFirstStatementDate(long value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setFirstStatementDate(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearFirstStatementDate() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearFirstStatementDate();
      return this;
   }

   /**
    * Independent of the first statement date. This builder does not check that the last date is at
    * or after the first.
    */
   @Override
   public boolean hasLastStatementDate() {
      return ((Order2$OrderStatus)this.instance).hasLastStatementDate();
   }

   @Override
   public long getLastStatementDate() {
      return ((Order2$OrderStatus)this.instance).getLastStatementDate();
   }

   public Order2$OrderStatus$Builder setLastStatementDate(long value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setLastStatementDate(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearLastStatementDate() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearLastStatementDate();
      return this;
   }

   /**
    * Unmodifiable view of the contract metadata entries. The list keeps insertion order.
    */
   @Override
   public List<Metadata2$ContractMetadata> getContractMetadataList() {
      return Collections.unmodifiableList(((Order2$OrderStatus)this.instance).getContractMetadataList());
   }

   @Override
   public int getContractMetadataCount() {
      return ((Order2$OrderStatus)this.instance).getContractMetadataCount();
   }

   @Override
   public Metadata2$ContractMetadata getContractMetadata(int index) {
      return ((Order2$OrderStatus)this.instance).getContractMetadata(index);
   }

   public Order2$OrderStatus$Builder setContractMetadata(int index, Metadata2$ContractMetadata value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setContractMetadata(index, value);
      return this;
   }

   /**
    * Replaces the entry at an existing index with a snapshot built from the passed builder at this
    * call.
    */
   public Order2$OrderStatus$Builder setContractMetadata(int index, Metadata2$ContractMetadata$Builder builderForValue) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setContractMetadata(index, builderForValue.build());
      return this;
   }

   public Order2$OrderStatus$Builder addContractMetadata(Metadata2$ContractMetadata value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).addContractMetadata(value);
      return this;
   }

   /**
    * Inserts at index, shifting later entries right. For two entries, index 0 puts value first and
    * the old entries move to 1 and 2.
    */
   public Order2$OrderStatus$Builder addContractMetadata(int index, Metadata2$ContractMetadata value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).addContractMetadata(index, value);
      return this;
   }

   public Order2$OrderStatus$Builder addContractMetadata(Metadata2$ContractMetadata$Builder builderForValue) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).addContractMetadata(builderForValue.build());
      return this;
   }

   public Order2$OrderStatus$Builder addContractMetadata(int index, Metadata2$ContractMetadata$Builder builderForValue) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).addContractMetadata(index, builderForValue.build());
      return this;
   }

   /**
    * Appends every entry from the iterable in order. One copyOnWrite guards the whole batch.
    */
   public Order2$OrderStatus$Builder addAllContractMetadata(Iterable<? extends Metadata2$ContractMetadata> values) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).addAllContractMetadata(values);
      return this;
   }

   public Order2$OrderStatus$Builder clearContractMetadata() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearContractMetadata();
      return this;
   }

   /**
    * Removes one entry and shifts later ones left. A list of three becomes two.
    */
   public Order2$OrderStatus$Builder removeContractMetadata(int index) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).removeContractMetadata(index);
      return this;
   }

   /**
    * Optional int account id. hasAccountId separates an explicit 0 from an unset id.
    */
   @Override
   public boolean hasAccountId() {
      return ((Order2$OrderStatus)this.instance).hasAccountId();
   }

   @Override
   public int getAccountId() {
      return ((Order2$OrderStatus)this.instance).getAccountId();
   }

   public Order2$OrderStatus$Builder setAccountId(int value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setAccountId(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearAccountId() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearAccountId();
      return this;
   }

   @Override
   public boolean hasCompoundOrderStructure() {
      return ((Order2$OrderStatus)this.instance).hasCompoundOrderStructure();
   }

   /**
    * Nested Order2$CompoundOrderStructure. An unset field gives its default instance, so check
    * hasCompoundOrderStructure first.
    */
   @Override
   public Order2$CompoundOrderStructure getCompoundOrderStructure() {
      return ((Order2$OrderStatus)this.instance).getCompoundOrderStructure();
   }

   public Order2$OrderStatus$Builder setCompoundOrderStructure(Order2$CompoundOrderStructure value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setCompoundOrderStructure(value);
      return this;
   }

   public Order2$OrderStatus$Builder setCompoundOrderStructure(Order2$CompoundOrderStructure$Builder builderForValue) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setCompoundOrderStructure(builderForValue.build());
      return this;
   }

   /**
    * Merges value into the current structure rather than replacing it. clearCompoundOrderStructure
    * returns the field to unset.
    */
   public Order2$OrderStatus$Builder mergeCompoundOrderStructure(Order2$CompoundOrderStructure value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).mergeCompoundOrderStructure(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearCompoundOrderStructure() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearCompoundOrderStructure();
      return this;
   }

   /**
    * Optional int. This builder does not increase it on its own; only setHangCount changes it.
    */
   @Override
   public boolean hasHangCount() {
      return ((Order2$OrderStatus)this.instance).hasHangCount();
   }

   @Override
   public int getHangCount() {
      return ((Order2$OrderStatus)this.instance).getHangCount();
   }

   public Order2$OrderStatus$Builder setHangCount(int value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setHangCount(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearHangCount() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearHangCount();
      return this;
   }

   @Override
   public boolean hasStrategyProperties() {
      return ((Order2$OrderStatus)this.instance).hasStrategyProperties();
   }

   /**
    * Nested Strategy2$SyntheticStrategyProperties. Use hasStrategyProperties to tell unset apart
    * from default.
    */
   @Override
   public Strategy2$SyntheticStrategyProperties getStrategyProperties() {
      return ((Order2$OrderStatus)this.instance).getStrategyProperties();
   }

   public Order2$OrderStatus$Builder setStrategyProperties(Strategy2$SyntheticStrategyProperties value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setStrategyProperties(value);
      return this;
   }

   /**
    * Builds the passed properties builder now, so the stored value is fixed at this call.
    */
   public Order2$OrderStatus$Builder setStrategyProperties(Strategy2$SyntheticStrategyProperties$Builder builderForValue) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setStrategyProperties(builderForValue.build());
      return this;
   }

   public Order2$OrderStatus$Builder mergeStrategyProperties(Strategy2$SyntheticStrategyProperties value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).mergeStrategyProperties(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearStrategyProperties() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearStrategyProperties();
      return this;
   }

   /**
    * Optional string identifier with the same String and ByteString accessors as the id fields
    * above.
    */
   @Override
   public boolean hasCrossTransactionId() {
      return ((Order2$OrderStatus)this.instance).hasCrossTransactionId();
   }

   @Override
   public String getCrossTransactionId() {
      return ((Order2$OrderStatus)this.instance).getCrossTransactionId();
   }

   @Override
   public ByteString getCrossTransactionIdBytes() {
      return ((Order2$OrderStatus)this.instance).getCrossTransactionIdBytes();
   }

   public Order2$OrderStatus$Builder setCrossTransactionId(String value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setCrossTransactionId(value);
      return this;
   }

   public Order2$OrderStatus$Builder clearCrossTransactionId() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearCrossTransactionId();
      return this;
   }

   public Order2$OrderStatus$Builder setCrossTransactionIdBytes(ByteString value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setCrossTransactionIdBytes(value);
      return this;
   }

   /**
    * Unmodifiable view of Shared1$NamedValue entries, kept in insertion order. This builder offers
    * no lookup by name and no duplicate check, so finding an attribute means scanning the list.
    */
   @Override
   public List<Shared1$NamedValue> getExchangeExtraAttributesList() {
      return Collections.unmodifiableList(((Order2$OrderStatus)this.instance).getExchangeExtraAttributesList());
   }

   @Override
   public int getExchangeExtraAttributesCount() {
      return ((Order2$OrderStatus)this.instance).getExchangeExtraAttributesCount();
   }

   @Override
   public Shared1$NamedValue getExchangeExtraAttributes(int index) {
      return ((Order2$OrderStatus)this.instance).getExchangeExtraAttributes(index);
   }

   /**
    * Replaces the attribute at an existing index. The count is unchanged.
    */
   public Order2$OrderStatus$Builder setExchangeExtraAttributes(int index, Shared1$NamedValue value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setExchangeExtraAttributes(index, value);
      return this;
   }

   public Order2$OrderStatus$Builder setExchangeExtraAttributes(int index, Shared1$NamedValue$Builder builderForValue) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setExchangeExtraAttributes(index, builderForValue.build());
      return this;
   }

   public Order2$OrderStatus$Builder addExchangeExtraAttributes(Shared1$NamedValue value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).addExchangeExtraAttributes(value);
      return this;
   }

   /**
    * Inserts at index. For [X, Y], index 1 with Z gives [X, Z, Y].
    */
   public Order2$OrderStatus$Builder addExchangeExtraAttributes(int index, Shared1$NamedValue value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).addExchangeExtraAttributes(index, value);
      return this;
   }

   public Order2$OrderStatus$Builder addExchangeExtraAttributes(Shared1$NamedValue$Builder builderForValue) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).addExchangeExtraAttributes(builderForValue.build());
      return this;
   }

   public Order2$OrderStatus$Builder addExchangeExtraAttributes(int index, Shared1$NamedValue$Builder builderForValue) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).addExchangeExtraAttributes(index, builderForValue.build());
      return this;
   }

   /**
    * Appends the values in iteration order after the current attributes.
    */
   public Order2$OrderStatus$Builder addAllExchangeExtraAttributes(Iterable<? extends Shared1$NamedValue> values) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).addAllExchangeExtraAttributes(values);
      return this;
   }

   public Order2$OrderStatus$Builder clearExchangeExtraAttributes() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearExchangeExtraAttributes();
      return this;
   }

   /**
    * Removes the attribute at index and shifts later ones left.
    */
   public Order2$OrderStatus$Builder removeExchangeExtraAttributes(int index) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).removeExchangeExtraAttributes(index);
      return this;
   }

   /**
    * Presence of the nested Order2$Commission. The getter alone cannot show whether a commission
    * was set.
    */
   @Override
   public boolean hasFillCommission() {
      return ((Order2$OrderStatus)this.instance).hasFillCommission();
   }

   @Override
   public Order2$Commission getFillCommission() {
      return ((Order2$OrderStatus)this.instance).getFillCommission();
   }

   public Order2$OrderStatus$Builder setFillCommission(Order2$Commission value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setFillCommission(value);
      return this;
   }

   /**
    * Stores the built snapshot of the passed commission builder, taken at this call.
    */
   public Order2$OrderStatus$Builder setFillCommission(Order2$Commission$Builder builderForValue) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).setFillCommission(builderForValue.build());
      return this;
   }

   /**
    * Merges value into the current commission, keeping the parts that value leaves unset.
    */
   public Order2$OrderStatus$Builder mergeFillCommission(Order2$Commission value) {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).mergeFillCommission(value);
      return this;
   }

   /**
    * Clears the commission, so hasFillCommission returns false and getFillCommission gives the
    * default.
    */
   public Order2$OrderStatus$Builder clearFillCommission() {
      this.copyOnWrite();
      ((Order2$OrderStatus)this.instance).clearFillCommission();
      return this;
   }
}
