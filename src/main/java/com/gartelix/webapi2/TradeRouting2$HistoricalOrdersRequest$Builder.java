/*
 * Builds TradeRouting2$HistoricalOrdersRequest messages by wrapping a message instance held in the
 * inherited instance field and forwarding every call to it. Reads go straight to that instance.
 * Each set, add, merge and clear first calls copyOnWrite, which in protobuf lite gives the builder
 * a private copy if the current instance was already handed out by build, so built messages stay
 * unchanged. Every mutator returns this, so calls can be chained before build.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

public final class TradeRouting2$HistoricalOrdersRequest$Builder extends Builder implements TradeRouting2$HistoricalOrdersRequestOrBuilder{
   /**
    * Package-private, so only code in this package can create one; it starts from the message's
    * empty DEFAULT_INSTANCE.
    */
   TradeRouting2$HistoricalOrdersRequest$Builder() {
      super(TradeRouting2$HistoricalOrdersRequest.DEFAULT_INSTANCE);
   }

   /**
    * getFromDate alone cannot tell an unset date from one set to its default value; hasFromDate
    * answers that from the message's presence tracking.
    */
   public boolean hasFromDate() {
      return ((TradeRouting2$HistoricalOrdersRequest)this.instance).hasFromDate();
   }

   public long getFromDate() {
      return ((TradeRouting2$HistoricalOrdersRequest)this.instance).getFromDate();
   }

   /**
    * copyOnWrite must run before the delegate call; in the other order the write would land in an
    * instance that an earlier build may already have returned.
    */
   public TradeRouting2$HistoricalOrdersRequest$Builder setFromDate(long value) {
      this.copyOnWrite();
      ((TradeRouting2$HistoricalOrdersRequest)this.instance).setFromDate(value);
      return this;
   }

   /**
    * Clearing also goes through copyOnWrite, so removing a field here never changes a message
    * built earlier.
    */
   public TradeRouting2$HistoricalOrdersRequest$Builder clearFromDate() {
      this.copyOnWrite();
      ((TradeRouting2$HistoricalOrdersRequest)this.instance).clearFromDate();
      return this;
   }

   public boolean hasToDate() {
      return ((TradeRouting2$HistoricalOrdersRequest)this.instance).hasToDate();
   }

   public long getToDate() {
      return ((TradeRouting2$HistoricalOrdersRequest)this.instance).getToDate();
   }

   public TradeRouting2$HistoricalOrdersRequest$Builder setToDate(long value) {
      this.copyOnWrite();
      ((TradeRouting2$HistoricalOrdersRequest)this.instance).setToDate(value);
      return this;
   }

   public TradeRouting2$HistoricalOrdersRequest$Builder clearToDate() {
      this.copyOnWrite();
      ((TradeRouting2$HistoricalOrdersRequest)this.instance).clearToDate();
      return this;
   }

   /**
    * Wraps the message's list as unmodifiable so callers cannot change ids behind copyOnWrite;
    * changes must go through setAccountIds, addAccountIds or addAllAccountIds.
    */
   public List getAccountIdsList() {
      return Collections.unmodifiableList(((TradeRouting2$HistoricalOrdersRequest)this.instance).getAccountIdsList());
   }

   public int getAccountIdsCount() {
      return ((TradeRouting2$HistoricalOrdersRequest)this.instance).getAccountIdsCount();
   }

   public int getAccountIds(int index) {
      return ((TradeRouting2$HistoricalOrdersRequest)this.instance).getAccountIds(index);
   }

   /**
    * Replaces an existing entry; index must lie below getAccountIdsCount, since nothing here grows
    * the list.
    */
   public TradeRouting2$HistoricalOrdersRequest$Builder setAccountIds(int index, int value) {
      this.copyOnWrite();
      ((TradeRouting2$HistoricalOrdersRequest)this.instance).setAccountIds(index, value);
      return this;
   }

   public TradeRouting2$HistoricalOrdersRequest$Builder addAccountIds(int value) {
      this.copyOnWrite();
      ((TradeRouting2$HistoricalOrdersRequest)this.instance).addAccountIds(value);
      return this;
   }

   /**
    * The whole batch is handed over after a single copyOnWrite rather than one per element.
    */
   public TradeRouting2$HistoricalOrdersRequest$Builder addAllAccountIds(Iterable values) {
      this.copyOnWrite();
      ((TradeRouting2$HistoricalOrdersRequest)this.instance).addAllAccountIds(values);
      return this;
   }

   public TradeRouting2$HistoricalOrdersRequest$Builder clearAccountIds() {
      this.copyOnWrite();
      ((TradeRouting2$HistoricalOrdersRequest)this.instance).clearAccountIds();
      return this;
   }

   public boolean hasIncludeCrossOrders() {
      return ((TradeRouting2$HistoricalOrdersRequest)this.instance).hasIncludeCrossOrders();
   }

   public boolean getIncludeCrossOrders() {
      return ((TradeRouting2$HistoricalOrdersRequest)this.instance).getIncludeCrossOrders();
   }

   public TradeRouting2$HistoricalOrdersRequest$Builder setIncludeCrossOrders(boolean value) {
      this.copyOnWrite();
      ((TradeRouting2$HistoricalOrdersRequest)this.instance).setIncludeCrossOrders(value);
      return this;
   }

   public TradeRouting2$HistoricalOrdersRequest$Builder clearIncludeCrossOrders() {
      this.copyOnWrite();
      ((TradeRouting2$HistoricalOrdersRequest)this.instance).clearIncludeCrossOrders();
      return this;
   }

   public boolean hasOrderSnapshotFilter() {
      return ((TradeRouting2$HistoricalOrdersRequest)this.instance).hasOrderSnapshotFilter();
   }

   public TradeRouting2$OrderSnapshotFilter getOrderSnapshotFilter() {
      return ((TradeRouting2$HistoricalOrdersRequest)this.instance).getOrderSnapshotFilter();
   }

   public TradeRouting2$HistoricalOrdersRequest$Builder setOrderSnapshotFilter(TradeRouting2$OrderSnapshotFilter value) {
      this.copyOnWrite();
      ((TradeRouting2$HistoricalOrdersRequest)this.instance).setOrderSnapshotFilter(value);
      return this;
   }

   /**
    * Calls build on the nested builder now, so only the filter state at call time is stored; later
    * changes to builderForValue do not reach this request unless this is called again.
    */
   public TradeRouting2$HistoricalOrdersRequest$Builder setOrderSnapshotFilter(TradeRouting2$OrderSnapshotFilter$Builder builderForValue) {
      this.copyOnWrite();
      ((TradeRouting2$HistoricalOrdersRequest)this.instance).setOrderSnapshotFilter(builderForValue.build());
      return this;
   }

   /**
    * Unlike the setters, leaves combining to the message's mergeOrderSnapshotFilter instead of
    * storing the value directly.
    */
   public TradeRouting2$HistoricalOrdersRequest$Builder mergeOrderSnapshotFilter(TradeRouting2$OrderSnapshotFilter value) {
      this.copyOnWrite();
      ((TradeRouting2$HistoricalOrdersRequest)this.instance).mergeOrderSnapshotFilter(value);
      return this;
   }

   public TradeRouting2$HistoricalOrdersRequest$Builder clearOrderSnapshotFilter() {
      this.copyOnWrite();
      ((TradeRouting2$HistoricalOrdersRequest)this.instance).clearOrderSnapshotFilter();
      return this;
   }

   /**
    * The two count limits are separate optional ints, each with its own presence check, so one can
    * be set while the other stays absent.
    */
   public boolean hasMaxOrderStatusCount() {
      return ((TradeRouting2$HistoricalOrdersRequest)this.instance).hasMaxOrderStatusCount();
   }

   public int getMaxOrderStatusCount() {
      return ((TradeRouting2$HistoricalOrdersRequest)this.instance).getMaxOrderStatusCount();
   }

   public TradeRouting2$HistoricalOrdersRequest$Builder setMaxOrderStatusCount(int value) {
      this.copyOnWrite();
      ((TradeRouting2$HistoricalOrdersRequest)this.instance).setMaxOrderStatusCount(value);
      return this;
   }

   public TradeRouting2$HistoricalOrdersRequest$Builder clearMaxOrderStatusCount() {
      this.copyOnWrite();
      ((TradeRouting2$HistoricalOrdersRequest)this.instance).clearMaxOrderStatusCount();
      return this;
   }

   public boolean hasMaxTransactionStatusCount() {
      return ((TradeRouting2$HistoricalOrdersRequest)this.instance).hasMaxTransactionStatusCount();
   }

   public int getMaxTransactionStatusCount() {
      return ((TradeRouting2$HistoricalOrdersRequest)this.instance).getMaxTransactionStatusCount();
   }

   public TradeRouting2$HistoricalOrdersRequest$Builder setMaxTransactionStatusCount(int value) {
      this.copyOnWrite();
      ((TradeRouting2$HistoricalOrdersRequest)this.instance).setMaxTransactionStatusCount(value);
      return this;
   }

   /**
    * Follows the same copyOnWrite-then-delegate order as every other mutator, which mutators for
    * any added field must keep too.
    */
   public TradeRouting2$HistoricalOrdersRequest$Builder clearMaxTransactionStatusCount() {
      this.copyOnWrite();
      ((TradeRouting2$HistoricalOrdersRequest)this.instance).clearMaxTransactionStatusCount();
      return this;
   }
}
