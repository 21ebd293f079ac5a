/*
 * Wraps an Order2$TransactionStatus held in the inherited instance field and offers, for each of
 * its fields, read methods that forward straight to that message and mutating methods that return
 * this so calls can be chained. Every set, clear, add, addAll, remove and merge method calls
 * copyOnWrite() from the protobuf lite Builder base before it touches the message, and no read
 * method does. Reads therefore never cause a copy, and the shared DEFAULT_INSTANCE the builder
 * starts from is not changed by writes. Repeated fields are returned as unmodifiable views, so
 * changes to them go through the builder's own methods. The inherited build() yields the message
 * as these calls left it.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * Builder for {@link Order2$TransactionStatus}. Every mutator copies the
 * wrapped message on write before delegating to it.
 */
public final class Order2$TransactionStatus$Builder extends
    Builder implements
    Order2$TransactionStatusOrBuilder {
  /**
   * Package-private, so builders are obtained from code in this package rather than constructed by
   * outside callers. The builder starts out pointing at the shared
   * Order2$TransactionStatus.DEFAULT_INSTANCE instead of a fresh message. That is why each mutator
   * below must call copyOnWrite() first: the library then gives the builder a message of its own,
   * and the default instance that other code reads is left as it was.
   */
  Order2$TransactionStatus$Builder() {
    super(Order2$TransactionStatus.DEFAULT_INSTANCE);
  }


  /**
   * Read methods such as this one skip copyOnWrite(). They only look at the current instance, so a
   * builder that is only read keeps pointing at DEFAULT_INSTANCE and never pays for a copy. The
   * presence answer comes entirely from the wrapped message.
   */
  public boolean hasStatus() {
    return ((Order2$TransactionStatus) instance).hasStatus();
  }
  /**
   * Builder is extended here as a raw type, so the inherited instance field is seen only as a
   * GeneratedMessageLite. Each accessor casts it to Order2$TransactionStatus before calling the
   * typed method. The cast cannot fail while instance holds the message the constructor seeded or
   * a copy made from it.
   */
  public int getStatus() {
    return ((Order2$TransactionStatus) instance).getStatus();
  }
  /**
   * The order of steps matters. copyOnWrite() runs before the setter so the write lands on the
   * builder's own message and not on DEFAULT_INSTANCE or a message already handed out by build().
   * Returning this allows chains such as setStatus(s).setTransId(t). The int is passed through
   * unchanged, and the builder checks no range of its own.
   */
  public Order2$TransactionStatus$Builder setStatus(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setStatus(value);
    return this;
  }
  /**
   * Clearing is also a write. It goes through copyOnWrite() first, just like a set, so even
   * removing a value never alters the instance the builder started from.
   */
  public Order2$TransactionStatus$Builder clearStatus() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearStatus();
    return this;
  }

  public boolean hasTransId() {
    return ((Order2$TransactionStatus) instance).hasTransId();
  }
  /**
   * Returns the long exactly as the wrapped message holds it. A later setTransId on this builder
   * changes what this method returns, because both work on the same instance reference.
   */
  public long getTransId() {
    return ((Order2$TransactionStatus) instance).getTransId();
  }
  /**
   * Follows the same copy-then-delegate pattern as setStatus. The value can be any long, including
   * 0 or negative, because no check happens in this builder before it is handed to the message.
   */
  public Order2$TransactionStatus$Builder setTransId(long value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setTransId(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearTransId() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearTransId();
    return this;
  }

  @java.lang.Deprecated
  public boolean hasTransUtcTime() {
    return ((Order2$TransactionStatus) instance).hasTransUtcTime();
  }
  @java.lang.Deprecated
  public long getTransUtcTime() {
    return ((Order2$TransactionStatus) instance).getTransUtcTime();
  }
  /**
   * Writes only the long-typed TransUtcTime field through the message's own setter. This builder
   * does nothing to the TransUtcTimestamp accessors when this is called.
   */
  @java.lang.Deprecated
  public Order2$TransactionStatus$Builder setTransUtcTime(long value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setTransUtcTime(value);
    return this;
  }
  @java.lang.Deprecated
  public Order2$TransactionStatus$Builder clearTransUtcTime() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearTransUtcTime();
    return this;
  }

  /**
   * Presence of the Timestamp-typed field is reported by the message. The builder itself keeps no
   * flag of its own, so the answer always matches what instance currently holds.
   */
  public boolean hasTransUtcTimestamp() {
    return ((Order2$TransactionStatus) instance).hasTransUtcTimestamp();
  }
  /**
   * Returns the nested TimestampProto$Timestamp message from the wrapped instance. No copy is made
   * by this builder, and no copyOnWrite() is triggered.
   */
  public TimestampProto$Timestamp getTransUtcTimestamp() {
    return ((Order2$TransactionStatus) instance).getTransUtcTimestamp();
  }
  /**
   * Takes an already-built Timestamp message and passes it to the message's setter after
   * copyOnWrite(). No null check is made here; what happens on null is up to the wrapped message.
   */
  public Order2$TransactionStatus$Builder setTransUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setTransUtcTimestamp(value);
    return this;
  }
  /**
   * This overload accepts a nested builder. It calls builderForValue.build() at the moment of the
   * call and stores the resulting message. So the field holds whatever that builder contained when
   * this method ran, not a link to the builder itself.
   */
  public Order2$TransactionStatus$Builder setTransUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setTransUtcTimestamp(builderForValue.build());
    return this;
  }
  /**
   * Delegates to the message's merge operation instead of its setter. Use this when the incoming
   * Timestamp should be combined with any value already present rather than replace it. The
   * builder adds nothing beyond copyOnWrite() and chaining.
   */
  public Order2$TransactionStatus$Builder mergeTransUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).mergeTransUtcTimestamp(value);
    return this;
  }
  /**
   * Clears the Timestamp-typed field on the builder's own copy. DEFAULT_INSTANCE and earlier
   * build() results keep their value because copyOnWrite() ran first.
   */
  public Order2$TransactionStatus$Builder clearTransUtcTimestamp() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearTransUtcTimestamp();
    return this;
  }

  /**
   * Another scalar long field with the usual has, get, set and clear group. Reading it never
   * copies the message.
   */
  public boolean hasRefTransId() {
    return ((Order2$TransactionStatus) instance).hasRefTransId();
  }
  public long getRefTransId() {
    return ((Order2$TransactionStatus) instance).getRefTransId();
  }
  /**
   * Copy-then-delegate like every mutator here. Chained calls keep acting on the same builder
   * because this method returns this.
   */
  public Order2$TransactionStatus$Builder setRefTransId(long value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setRefTransId(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearRefTransId() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearRefTransId();
    return this;
  }

  /**
   * Text fields such as OrigClOrderId come with six methods: has, String get, ByteString get,
   * String set, ByteString set and clear. All six reach the same wrapped message.
   */
  public boolean hasOrigClOrderId() {
    return ((Order2$TransactionStatus) instance).hasOrigClOrderId();
  }
  public String getOrigClOrderId() {
    return ((Order2$TransactionStatus) instance).getOrigClOrderId();
  }
  /**
   * Returns the field as a com.google.protobuf.ByteString taken from the message. This suits
   * callers that want raw bytes without going through a Java String.
   */
  public com.google.protobuf.ByteString
      getOrigClOrderIdBytes() {
    return ((Order2$TransactionStatus) instance).getOrigClOrderIdBytes();
  }
  /**
   * Hands the String straight to the message's setter after copyOnWrite(). No validation or null
   * check is done in this builder.
   */
  public Order2$TransactionStatus$Builder setOrigClOrderId(
      String value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setOrigClOrderId(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearOrigClOrderId() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearOrigClOrderId();
    return this;
  }
  /**
   * The bytes variant of the setter. The ByteString is passed unchanged to the message's
   * setOrigClOrderIdBytes, so any checks on its contents happen there, not here.
   */
  public Order2$TransactionStatus$Builder setOrigClOrderIdBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setOrigClOrderIdBytes(value);
    return this;
  }

  /**
   * ClOrderId has the same six-method group as OrigClOrderId, but each call reaches different
   * methods on the message, so the two fields are read and written independently.
   */
  public boolean hasClOrderId() {
    return ((Order2$TransactionStatus) instance).hasClOrderId();
  }
  public String getClOrderId() {
    return ((Order2$TransactionStatus) instance).getClOrderId();
  }
  public com.google.protobuf.ByteString
      getClOrderIdBytes() {
    return ((Order2$TransactionStatus) instance).getClOrderIdBytes();
  }
  public Order2$TransactionStatus$Builder setClOrderId(
      String value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setClOrderId(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearClOrderId() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearClOrderId();
    return this;
  }
  /**
   * Writes ClOrderId from a ByteString through the message's own bytes setter. It follows the
   * copyOnWrite() ordering that every mutator here keeps.
   */
  public Order2$TransactionStatus$Builder setClOrderIdBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setClOrderIdBytes(value);
    return this;
  }

  /**
   * A deprecated int-typed reader kept beside the DecimalProto$Decimal FillQty accessors further
   * down. Both groups forward to separate methods on the message.
   */
  @java.lang.Deprecated
  public boolean hasUint32FillQty() {
    return ((Order2$TransactionStatus) instance).hasUint32FillQty();
  }
  @java.lang.Deprecated
  public int getUint32FillQty() {
    return ((Order2$TransactionStatus) instance).getUint32FillQty();
  }
  /**
   * Sets the deprecated int field only. Callers working with the Decimal-typed FillQty need
   * setFillQty or mergeFillQty instead.
   */
  @java.lang.Deprecated
  public Order2$TransactionStatus$Builder setUint32FillQty(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setUint32FillQty(value);
    return this;
  }
  @java.lang.Deprecated
  public Order2$TransactionStatus$Builder clearUint32FillQty() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearUint32FillQty();
    return this;
  }

  /**
   * Reports presence of the Decimal-typed fill quantity, as answered by the wrapped message.
   */
  public boolean hasFillQty() {
    return ((Order2$TransactionStatus) instance).hasFillQty();
  }
  public DecimalProto$Decimal getFillQty() {
    return ((Order2$TransactionStatus) instance).getFillQty();
  }
  /**
   * Stores an already-built DecimalProto$Decimal. As with every setter here, copyOnWrite() has
   * already run, so the write never reaches DEFAULT_INSTANCE.
   */
  public Order2$TransactionStatus$Builder setFillQty(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setFillQty(value);
    return this;
  }
  /**
   * Builds the nested Decimal at call time and stores the result. Changes made to builderForValue
   * after this call are not sent through this setter again.
   */
  public Order2$TransactionStatus$Builder setFillQty(
      DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setFillQty(builderForValue.build());
    return this;
  }
  /**
   * Goes to the message's mergeFillQty rather than setFillQty, so the existing value is handed to
   * the message's merge logic instead of being replaced by this builder.
   */
  public Order2$TransactionStatus$Builder mergeFillQty(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).mergeFillQty(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearFillQty() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearFillQty();
    return this;
  }

  /**
   * A long-typed price field. Like the other Scaled* longs, it is passed through as a raw long
   * with no conversion in this builder.
   */
  public boolean hasScaledFillPrice() {
    return ((Order2$TransactionStatus) instance).hasScaledFillPrice();
  }
  public long getScaledFillPrice() {
    return ((Order2$TransactionStatus) instance).getScaledFillPrice();
  }
  public Order2$TransactionStatus$Builder setScaledFillPrice(long value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setScaledFillPrice(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearScaledFillPrice() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearScaledFillPrice();
    return this;
  }

  /**
   * Wraps the message's list in Collections.unmodifiableList. A caller that tries to add to or
   * remove from the returned list gets an UnsupportedOperationException. Changes to the trades go
   * through setTrades, addTrades, addAllTrades, removeTrades and clearTrades, each of which calls
   * copyOnWrite() first.
   */
  public java.util.List<Order2$Trade> getTradesList() {
    return java.util.Collections.unmodifiableList(((Order2$TransactionStatus) instance).getTradesList());
  }
  /**
   * The count comes from the message directly, so it stays cheaper than building the list view
   * just to ask its size.
   */
  public int getTradesCount() {
    return ((Order2$TransactionStatus) instance).getTradesCount();
  }
  /**
   * The index goes straight to the message, and this builder makes no range check of its own. It
   * returns the Order2$Trade stored at that position.
   */
  public Order2$Trade getTrades(int index) {
    return ((Order2$TransactionStatus) instance).getTrades(index);
  }
  /**
   * Replaces the element at index on the builder's own copy. No bounds check or null check happens
   * before the message's setTrades is called.
   */
  public Order2$TransactionStatus$Builder setTrades(
      int index, Order2$Trade value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setTrades(index, value);
    return this;
  }
  /**
   * Builds the Order2$Trade from builderForValue at call time and then replaces the element at
   * index with that result.
   */
  public Order2$TransactionStatus$Builder setTrades(
      int index, Order2$Trade$Builder builderForValue) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setTrades(index, builderForValue.build());
    return this;
  }
  /**
   * Appends one Trade at the end of the repeated field. Calling it twice with the same Trade
   * stores it twice, because nothing here looks for duplicates.
   */
  public Order2$TransactionStatus$Builder addTrades(Order2$Trade value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).addTrades(value);
    return this;
  }
  /**
   * The two-argument add passes both the position and the Trade to the message's addTrades(index,
   * value). Where the element ends up is decided there.
   */
  public Order2$TransactionStatus$Builder addTrades(
      int index, Order2$Trade value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).addTrades(index, value);
    return this;
  }
  /**
   * Appends the message that builderForValue.build() produces at the time of the call.
   */
  public Order2$TransactionStatus$Builder addTrades(
      Order2$Trade$Builder builderForValue) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).addTrades(builderForValue.build());
    return this;
  }
  public Order2$TransactionStatus$Builder addTrades(
      int index, Order2$Trade$Builder builderForValue) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).addTrades(index, builderForValue.build());
    return this;
  }
  /**
   * The Iterable is handed to the message as a whole. This builder does not walk it, copy it or
   * filter it, so an empty Iterable reaches the message unchanged.
   */
  public Order2$TransactionStatus$Builder addAllTrades(
      Iterable<? extends Order2$Trade> values) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).addAllTrades(values);
    return this;
  }
  /**
   * Removes every trade through the message after copyOnWrite(). A builder that never wrote before
   * this point still gets its own copy first.
   */
  public Order2$TransactionStatus$Builder clearTrades() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearTrades();
    return this;
  }
  /**
   * Removing by index is offered for trades and strategy leg fills, but not for the two
   * exec-instruction int lists further down. Those lists have only set, add, addAll and clear.
   */
  public Order2$TransactionStatus$Builder removeTrades(int index) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).removeTrades(index);
    return this;
  }

  /**
   * Returns a read-only view of the strategy leg fills, for the same reason as getTradesList.
   * Changes must go through the builder methods that follow.
   */
  public java.util.List<Strategy2$StrategyLegFill> getStrategyLegFillsList() {
    return java.util.Collections.unmodifiableList(
        ((Order2$TransactionStatus) instance).getStrategyLegFillsList());
  }
  public int getStrategyLegFillsCount() {
    return ((Order2$TransactionStatus) instance).getStrategyLegFillsCount();
  }
  public Strategy2$StrategyLegFill getStrategyLegFills(int index) {
    return ((Order2$TransactionStatus) instance).getStrategyLegFills(index);
  }
  /**
   * Replaces one Strategy2$StrategyLegFill at index after copyOnWrite(). No range check happens
   * here.
   */
  public Order2$TransactionStatus$Builder setStrategyLegFills(
      int index, Strategy2$StrategyLegFill value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setStrategyLegFills(index, value);
    return this;
  }
  public Order2$TransactionStatus$Builder setStrategyLegFills(
      int index, Strategy2$StrategyLegFill$Builder builderForValue) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setStrategyLegFills(index, builderForValue.build());
    return this;
  }
  /**
   * Appends a single leg fill. It works the same way as addTrades but writes to the strategy leg
   * fills list.
   */
  public Order2$TransactionStatus$Builder addStrategyLegFills(Strategy2$StrategyLegFill value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).addStrategyLegFills(value);
    return this;
  }
  public Order2$TransactionStatus$Builder addStrategyLegFills(
      int index, Strategy2$StrategyLegFill value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).addStrategyLegFills(index, value);
    return this;
  }
  public Order2$TransactionStatus$Builder addStrategyLegFills(
      Strategy2$StrategyLegFill$Builder builderForValue) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).addStrategyLegFills(builderForValue.build());
    return this;
  }
  public Order2$TransactionStatus$Builder addStrategyLegFills(
      int index, Strategy2$StrategyLegFill$Builder builderForValue) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).addStrategyLegFills(index, builderForValue.build());
    return this;
  }
  /**
   * Passes the whole Iterable of leg fills on to the message in one call after a single
   * copyOnWrite().
   */
  public Order2$TransactionStatus$Builder addAllStrategyLegFills(
      Iterable<? extends Strategy2$StrategyLegFill> values) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).addAllStrategyLegFills(values);
    return this;
  }
  public Order2$TransactionStatus$Builder clearStrategyLegFills() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearStrategyLegFills();
    return this;
  }
  /**
   * Removes the leg fill at index on the builder's own copy. Earlier build() results keep their
   * lists.
   */
  public Order2$TransactionStatus$Builder removeStrategyLegFills(int index) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).removeStrategyLegFills(index);
    return this;
  }

  /**
   * Strategy2$SyntheticHang is a nested message field with the full has, get, set, builder-set,
   * merge and clear group.
   */
  public boolean hasSyntheticHang() {
    return ((Order2$TransactionStatus) instance).hasSyntheticHang();
  }
  public Strategy2$SyntheticHang getSyntheticHang() {
    return ((Order2$TransactionStatus) instance).getSyntheticHang();
  }
  public Order2$TransactionStatus$Builder setSyntheticHang(Strategy2$SyntheticHang value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setSyntheticHang(value);
    return this;
  }
  public Order2$TransactionStatus$Builder setSyntheticHang(
      Strategy2$SyntheticHang$Builder builderForValue) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setSyntheticHang(builderForValue.build());
    return this;
  }
  /**
   * Hands the SyntheticHang to the message's merge operation, unlike the two setSyntheticHang
   * overloads, which replace the value.
   */
  public Order2$TransactionStatus$Builder mergeSyntheticHang(Strategy2$SyntheticHang value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).mergeSyntheticHang(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearSyntheticHang() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearSyntheticHang();
    return this;
  }

  /**
   * A deprecated int reader for the previous order quantity. A Decimal-typed PrevOrderQty group
   * sits right after it.
   */
  @java.lang.Deprecated
  public boolean hasUint32PrevOrderQty() {
    return ((Order2$TransactionStatus) instance).hasUint32PrevOrderQty();
  }
  @java.lang.Deprecated
  public int getUint32PrevOrderQty() {
    return ((Order2$TransactionStatus) instance).getUint32PrevOrderQty();
  }
  @java.lang.Deprecated
  public Order2$TransactionStatus$Builder setUint32PrevOrderQty(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setUint32PrevOrderQty(value);
    return this;
  }
  @java.lang.Deprecated
  public Order2$TransactionStatus$Builder clearUint32PrevOrderQty() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearUint32PrevOrderQty();
    return this;
  }

  /**
   * Prev-prefixed fields such as PrevOrderQty and their unprefixed partners (OrderQty) are
   * separate fields with separate accessors. A call on one reaches only that field's methods on
   * the message.
   */
  public boolean hasPrevOrderQty() {
    return ((Order2$TransactionStatus) instance).hasPrevOrderQty();
  }
  public DecimalProto$Decimal getPrevOrderQty() {
    return ((Order2$TransactionStatus) instance).getPrevOrderQty();
  }
  public Order2$TransactionStatus$Builder setPrevOrderQty(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setPrevOrderQty(value);
    return this;
  }
  public Order2$TransactionStatus$Builder setPrevOrderQty(
      DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setPrevOrderQty(builderForValue.build());
    return this;
  }
  /**
   * Merges a Decimal into PrevOrderQty through the message. Callers who want plain replacement use
   * setPrevOrderQty instead.
   */
  public Order2$TransactionStatus$Builder mergePrevOrderQty(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).mergePrevOrderQty(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearPrevOrderQty() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearPrevOrderQty();
    return this;
  }

  /**
   * A deprecated int-typed order quantity. Only the int field is read or written by this group,
   * separate from the Decimal OrderQty methods that follow.
   */
  @java.lang.Deprecated
  public boolean hasUint32OrderQty() {
    return ((Order2$TransactionStatus) instance).hasUint32OrderQty();
  }
  @java.lang.Deprecated
  public int getUint32OrderQty() {
    return ((Order2$TransactionStatus) instance).getUint32OrderQty();
  }
  @java.lang.Deprecated
  public Order2$TransactionStatus$Builder setUint32OrderQty(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setUint32OrderQty(value);
    return this;
  }
  @java.lang.Deprecated
  public Order2$TransactionStatus$Builder clearUint32OrderQty() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearUint32OrderQty();
    return this;
  }

  /**
   * Presence check for the Decimal-typed order quantity. It never copies the message.
   */
  public boolean hasOrderQty() {
    return ((Order2$TransactionStatus) instance).hasOrderQty();
  }
  public DecimalProto$Decimal getOrderQty() {
    return ((Order2$TransactionStatus) instance).getOrderQty();
  }
  /**
   * Stores a built Decimal in OrderQty. The builder performs no null or range check before
   * delegating.
   */
  public Order2$TransactionStatus$Builder setOrderQty(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setOrderQty(value);
    return this;
  }
  public Order2$TransactionStatus$Builder setOrderQty(
      DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setOrderQty(builderForValue.build());
    return this;
  }
  public Order2$TransactionStatus$Builder mergeOrderQty(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).mergeOrderQty(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearOrderQty() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearOrderQty();
    return this;
  }

  /**
   * ScaledPrevLimitPrice and ScaledLimitPrice form another previous/current pair of long fields.
   * Each has its own has, get, set and clear, and none converts the long.
   */
  public boolean hasScaledPrevLimitPrice() {
    return ((Order2$TransactionStatus) instance).hasScaledPrevLimitPrice();
  }
  public long getScaledPrevLimitPrice() {
    return ((Order2$TransactionStatus) instance).getScaledPrevLimitPrice();
  }
  public Order2$TransactionStatus$Builder setScaledPrevLimitPrice(long value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setScaledPrevLimitPrice(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearScaledPrevLimitPrice() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearScaledPrevLimitPrice();
    return this;
  }

  /**
   * The current limit price is read from the same instance that setScaledLimitPrice writes to, so
   * a set followed by a get on this builder returns the value just set.
   */
  public boolean hasScaledLimitPrice() {
    return ((Order2$TransactionStatus) instance).hasScaledLimitPrice();
  }
  public long getScaledLimitPrice() {
    return ((Order2$TransactionStatus) instance).getScaledLimitPrice();
  }
  public Order2$TransactionStatus$Builder setScaledLimitPrice(long value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setScaledLimitPrice(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearScaledLimitPrice() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearScaledLimitPrice();
    return this;
  }

  /**
   * The previous stop price is a long field separate from ScaledStopPrice. Clearing one does not
   * call the other's clear method.
   */
  public boolean hasScaledPrevStopPrice() {
    return ((Order2$TransactionStatus) instance).hasScaledPrevStopPrice();
  }
  public long getScaledPrevStopPrice() {
    return ((Order2$TransactionStatus) instance).getScaledPrevStopPrice();
  }
  public Order2$TransactionStatus$Builder setScaledPrevStopPrice(long value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setScaledPrevStopPrice(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearScaledPrevStopPrice() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearScaledPrevStopPrice();
    return this;
  }

  /**
   * Same shape as the limit-price group. The long is passed through to the message without scaling
   * or checks.
   */
  public boolean hasScaledStopPrice() {
    return ((Order2$TransactionStatus) instance).hasScaledStopPrice();
  }
  public long getScaledStopPrice() {
    return ((Order2$TransactionStatus) instance).getScaledStopPrice();
  }
  public Order2$TransactionStatus$Builder setScaledStopPrice(long value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setScaledStopPrice(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearScaledStopPrice() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearScaledStopPrice();
    return this;
  }

  /**
   * A deprecated int reader for the previous visible quantity. The Decimal-typed PrevVisibleQty
   * accessors follow it.
   */
  @java.lang.Deprecated
  public boolean hasUint32PrevVisibleQty() {
    return ((Order2$TransactionStatus) instance).hasUint32PrevVisibleQty();
  }
  @java.lang.Deprecated
  public int getUint32PrevVisibleQty() {
    return ((Order2$TransactionStatus) instance).getUint32PrevVisibleQty();
  }
  @java.lang.Deprecated
  public Order2$TransactionStatus$Builder setUint32PrevVisibleQty(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setUint32PrevVisibleQty(value);
    return this;
  }
  @java.lang.Deprecated
  public Order2$TransactionStatus$Builder clearUint32PrevVisibleQty() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearUint32PrevVisibleQty();
    return this;
  }

  /**
   * Presence of the Decimal previous visible quantity, answered by the wrapped message.
   */
  public boolean hasPrevVisibleQty() {
    return ((Order2$TransactionStatus) instance).hasPrevVisibleQty();
  }
  public DecimalProto$Decimal getPrevVisibleQty() {
    return ((Order2$TransactionStatus) instance).getPrevVisibleQty();
  }
  public Order2$TransactionStatus$Builder setPrevVisibleQty(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setPrevVisibleQty(value);
    return this;
  }
  public Order2$TransactionStatus$Builder setPrevVisibleQty(
      DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setPrevVisibleQty(builderForValue.build());
    return this;
  }
  public Order2$TransactionStatus$Builder mergePrevVisibleQty(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).mergePrevVisibleQty(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearPrevVisibleQty() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearPrevVisibleQty();
    return this;
  }

  /**
   * A deprecated int visible quantity, kept beside the Decimal VisibleQty group. It forwards the
   * same way as the non-deprecated readers.
   */
  @java.lang.Deprecated
  public boolean hasUint32VisibleQty() {
    return ((Order2$TransactionStatus) instance).hasUint32VisibleQty();
  }
  @java.lang.Deprecated
  public int getUint32VisibleQty() {
    return ((Order2$TransactionStatus) instance).getUint32VisibleQty();
  }
  @java.lang.Deprecated
  public Order2$TransactionStatus$Builder setUint32VisibleQty(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setUint32VisibleQty(value);
    return this;
  }
  @java.lang.Deprecated
  public Order2$TransactionStatus$Builder clearUint32VisibleQty() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearUint32VisibleQty();
    return this;
  }

  /**
   * Reads presence of the Decimal VisibleQty without triggering copyOnWrite().
   */
  public boolean hasVisibleQty() {
    return ((Order2$TransactionStatus) instance).hasVisibleQty();
  }
  public DecimalProto$Decimal getVisibleQty() {
    return ((Order2$TransactionStatus) instance).getVisibleQty();
  }
  public Order2$TransactionStatus$Builder setVisibleQty(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setVisibleQty(value);
    return this;
  }
  public Order2$TransactionStatus$Builder setVisibleQty(
      DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setVisibleQty(builderForValue.build());
    return this;
  }
  /**
   * Merges into VisibleQty through the message's merge operation after copyOnWrite().
   */
  public Order2$TransactionStatus$Builder mergeVisibleQty(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).mergeVisibleQty(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearVisibleQty() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearVisibleQty();
    return this;
  }

  /**
   * A deprecated int previous minimum visible quantity. The Decimal PrevMinVisibleQty accessors
   * follow it.
   */
  @java.lang.Deprecated
  public boolean hasUint32PrevMinVisibleQty() {
    return ((Order2$TransactionStatus) instance).hasUint32PrevMinVisibleQty();
  }
  @java.lang.Deprecated
  public int getUint32PrevMinVisibleQty() {
    return ((Order2$TransactionStatus) instance).getUint32PrevMinVisibleQty();
  }
  @java.lang.Deprecated
  public Order2$TransactionStatus$Builder setUint32PrevMinVisibleQty(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setUint32PrevMinVisibleQty(value);
    return this;
  }
  @java.lang.Deprecated
  public Order2$TransactionStatus$Builder clearUint32PrevMinVisibleQty() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearUint32PrevMinVisibleQty();
    return this;
  }

  /**
   * Presence check for the Decimal previous minimum visible quantity.
   */
  public boolean hasPrevMinVisibleQty() {
    return ((Order2$TransactionStatus) instance).hasPrevMinVisibleQty();
  }
  public DecimalProto$Decimal getPrevMinVisibleQty() {
    return ((Order2$TransactionStatus) instance).getPrevMinVisibleQty();
  }
  public Order2$TransactionStatus$Builder setPrevMinVisibleQty(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setPrevMinVisibleQty(value);
    return this;
  }
  public Order2$TransactionStatus$Builder setPrevMinVisibleQty(
      DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setPrevMinVisibleQty(builderForValue.build());
    return this;
  }
  public Order2$TransactionStatus$Builder mergePrevMinVisibleQty(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).mergePrevMinVisibleQty(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearPrevMinVisibleQty() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearPrevMinVisibleQty();
    return this;
  }

  /**
   * A deprecated int minimum visible quantity. It is separate from the Decimal MinVisibleQty group
   * below.
   */
  @java.lang.Deprecated
  public boolean hasUint32MinVisibleQty() {
    return ((Order2$TransactionStatus) instance).hasUint32MinVisibleQty();
  }
  @java.lang.Deprecated
  public int getUint32MinVisibleQty() {
    return ((Order2$TransactionStatus) instance).getUint32MinVisibleQty();
  }
  @java.lang.Deprecated
  public Order2$TransactionStatus$Builder setUint32MinVisibleQty(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setUint32MinVisibleQty(value);
    return this;
  }
  @java.lang.Deprecated
  public Order2$TransactionStatus$Builder clearUint32MinVisibleQty() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearUint32MinVisibleQty();
    return this;
  }

  /**
   * Presence check for the Decimal minimum visible quantity, forwarded without copying.
   */
  public boolean hasMinVisibleQty() {
    return ((Order2$TransactionStatus) instance).hasMinVisibleQty();
  }
  public DecimalProto$Decimal getMinVisibleQty() {
    return ((Order2$TransactionStatus) instance).getMinVisibleQty();
  }
  public Order2$TransactionStatus$Builder setMinVisibleQty(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setMinVisibleQty(value);
    return this;
  }
  public Order2$TransactionStatus$Builder setMinVisibleQty(
      DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setMinVisibleQty(builderForValue.build());
    return this;
  }
  public Order2$TransactionStatus$Builder mergeMinVisibleQty(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).mergeMinVisibleQty(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearMinVisibleQty() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearMinVisibleQty();
    return this;
  }

  /**
   * A deprecated int previous fill quantity, alongside the Decimal PrevFillQty accessors that
   * follow.
   */
  @java.lang.Deprecated
  public boolean hasUint32PrevFillQty() {
    return ((Order2$TransactionStatus) instance).hasUint32PrevFillQty();
  }
  @java.lang.Deprecated
  public int getUint32PrevFillQty() {
    return ((Order2$TransactionStatus) instance).getUint32PrevFillQty();
  }
  @java.lang.Deprecated
  public Order2$TransactionStatus$Builder setUint32PrevFillQty(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setUint32PrevFillQty(value);
    return this;
  }
  @java.lang.Deprecated
  public Order2$TransactionStatus$Builder clearUint32PrevFillQty() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearUint32PrevFillQty();
    return this;
  }

  /**
   * Presence check for the Decimal previous fill quantity.
   */
  public boolean hasPrevFillQty() {
    return ((Order2$TransactionStatus) instance).hasPrevFillQty();
  }
  public DecimalProto$Decimal getPrevFillQty() {
    return ((Order2$TransactionStatus) instance).getPrevFillQty();
  }
  public Order2$TransactionStatus$Builder setPrevFillQty(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setPrevFillQty(value);
    return this;
  }
  public Order2$TransactionStatus$Builder setPrevFillQty(
      DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setPrevFillQty(builderForValue.build());
    return this;
  }
  public Order2$TransactionStatus$Builder mergePrevFillQty(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).mergePrevFillQty(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearPrevFillQty() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearPrevFillQty();
    return this;
  }

  /**
   * A previous fill price held as a long, separate from ScaledFillPrice higher up.
   */
  public boolean hasScaledPrevFillPrice() {
    return ((Order2$TransactionStatus) instance).hasScaledPrevFillPrice();
  }
  public long getScaledPrevFillPrice() {
    return ((Order2$TransactionStatus) instance).getScaledPrevFillPrice();
  }
  public Order2$TransactionStatus$Builder setScaledPrevFillPrice(long value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setScaledPrevFillPrice(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearScaledPrevFillPrice() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearScaledPrevFillPrice();
    return this;
  }

  /**
   * The previous order type is an int field. The builder passes whatever int it receives, with no
   * mapping to named constants.
   */
  public boolean hasPrevOrderType() {
    return ((Order2$TransactionStatus) instance).hasPrevOrderType();
  }
  public int getPrevOrderType() {
    return ((Order2$TransactionStatus) instance).getPrevOrderType();
  }
  public Order2$TransactionStatus$Builder setPrevOrderType(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setPrevOrderType(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearPrevOrderType() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearPrevOrderType();
    return this;
  }

  /**
   * The current order type, also a plain int, forwarded unchanged to and from the message.
   */
  public boolean hasOrderType() {
    return ((Order2$TransactionStatus) instance).hasOrderType();
  }
  public int getOrderType() {
    return ((Order2$TransactionStatus) instance).getOrderType();
  }
  public Order2$TransactionStatus$Builder setOrderType(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setOrderType(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearOrderType() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearOrderType();
    return this;
  }

  /**
   * The returned list is a read-only List<Integer> view. Its elements are boxed, while
   * getPrevExecInstructions(index) returns a primitive int for the same positions.
   */
  public java.util.List<Integer> getPrevExecInstructionsList() {
    return java.util.Collections.unmodifiableList(
        ((Order2$TransactionStatus) instance).getPrevExecInstructionsList());
  }
  public int getPrevExecInstructionsCount() {
    return ((Order2$TransactionStatus) instance).getPrevExecInstructionsCount();
  }
  /**
   * Reads one entry by index and returns it as an int. The index is passed to the message
   * unchecked by this builder.
   */
  public int getPrevExecInstructions(int index) {
    return ((Order2$TransactionStatus) instance).getPrevExecInstructions(index);
  }
  /**
   * Replaces the int at index on the builder's own copy after copyOnWrite().
   */
  public Order2$TransactionStatus$Builder setPrevExecInstructions(
      int index, int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setPrevExecInstructions(index, value);
    return this;
  }
  /**
   * Appends one int. Duplicate values are allowed here, because the builder does not inspect the
   * existing entries.
   */
  public Order2$TransactionStatus$Builder addPrevExecInstructions(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).addPrevExecInstructions(value);
    return this;
  }
  /**
   * Passes an Iterable of boxed Integers to the message in one call. What a null element would do
   * is decided by the message, not here.
   */
  public Order2$TransactionStatus$Builder addAllPrevExecInstructions(
      Iterable<? extends Integer> values) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).addAllPrevExecInstructions(values);
    return this;
  }
  /**
   * Empties the previous exec-instructions list. This list has no remove-by-index method on this
   * builder, so clearing and re-adding is the way to drop single entries.
   */
  public Order2$TransactionStatus$Builder clearPrevExecInstructions() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearPrevExecInstructions();
    return this;
  }

  /**
   * The current exec instructions use the same read-only List<Integer> view as the previous ones,
   * but they reach separate methods on the message.
   */
  public java.util.List<Integer> getExecInstructionsList() {
    return java.util.Collections.unmodifiableList(
        ((Order2$TransactionStatus) instance).getExecInstructionsList());
  }
  public int getExecInstructionsCount() {
    return ((Order2$TransactionStatus) instance).getExecInstructionsCount();
  }
  public int getExecInstructions(int index) {
    return ((Order2$TransactionStatus) instance).getExecInstructions(index);
  }
  public Order2$TransactionStatus$Builder setExecInstructions(
      int index, int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setExecInstructions(index, value);
    return this;
  }
  public Order2$TransactionStatus$Builder addExecInstructions(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).addExecInstructions(value);
    return this;
  }
  public Order2$TransactionStatus$Builder addAllExecInstructions(
      Iterable<? extends Integer> values) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).addAllExecInstructions(values);
    return this;
  }
  public Order2$TransactionStatus$Builder clearExecInstructions() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearExecInstructions();
    return this;
  }

  /**
   * The previous duration is an int field with has, get, set and clear, forwarded unchanged.
   */
  public boolean hasPrevDuration() {
    return ((Order2$TransactionStatus) instance).hasPrevDuration();
  }
  public int getPrevDuration() {
    return ((Order2$TransactionStatus) instance).getPrevDuration();
  }
  public Order2$TransactionStatus$Builder setPrevDuration(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setPrevDuration(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearPrevDuration() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearPrevDuration();
    return this;
  }

  /**
   * The current duration, separate from PrevDuration, with the same int pass-through.
   */
  public boolean hasDuration() {
    return ((Order2$TransactionStatus) instance).hasDuration();
  }
  public int getDuration() {
    return ((Order2$TransactionStatus) instance).getDuration();
  }
  public Order2$TransactionStatus$Builder setDuration(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setDuration(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearDuration() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearDuration();
    return this;
  }

  /**
   * The previous good-thru date is held as a long. This builder does no date conversion.
   */
  public boolean hasPrevGoodThruDate() {
    return ((Order2$TransactionStatus) instance).hasPrevGoodThruDate();
  }
  public long getPrevGoodThruDate() {
    return ((Order2$TransactionStatus) instance).getPrevGoodThruDate();
  }
  public Order2$TransactionStatus$Builder setPrevGoodThruDate(long value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setPrevGoodThruDate(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearPrevGoodThruDate() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearPrevGoodThruDate();
    return this;
  }

  /**
   * The current good-thru date, also a raw long. Reading it leaves instance untouched.
   */
  public boolean hasGoodThruDate() {
    return ((Order2$TransactionStatus) instance).hasGoodThruDate();
  }
  public long getGoodThruDate() {
    return ((Order2$TransactionStatus) instance).getGoodThruDate();
  }
  public Order2$TransactionStatus$Builder setGoodThruDate(long value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setGoodThruDate(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearGoodThruDate() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearGoodThruDate();
    return this;
  }

  /**
   * The reject code is a plain int read from the message. The builder does not interpret the
   * value.
   */
  public boolean hasRejectCode() {
    return ((Order2$TransactionStatus) instance).hasRejectCode();
  }
  public int getRejectCode() {
    return ((Order2$TransactionStatus) instance).getRejectCode();
  }
  public Order2$TransactionStatus$Builder setRejectCode(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setRejectCode(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearRejectCode() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearRejectCode();
    return this;
  }

  /**
   * FillCounterparty is another text field with String and ByteString forms of both get and set.
   */
  public boolean hasFillCounterparty() {
    return ((Order2$TransactionStatus) instance).hasFillCounterparty();
  }
  public String getFillCounterparty() {
    return ((Order2$TransactionStatus) instance).getFillCounterparty();
  }
  public com.google.protobuf.ByteString
      getFillCounterpartyBytes() {
    return ((Order2$TransactionStatus) instance).getFillCounterpartyBytes();
  }
  /**
   * Sets the counterparty from a String after copyOnWrite(), with no check here.
   */
  public Order2$TransactionStatus$Builder setFillCounterparty(
      String value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setFillCounterparty(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearFillCounterparty() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearFillCounterparty();
    return this;
  }
  /**
   * The ByteString form of the counterparty setter passes its argument unchanged to the message.
   */
  public Order2$TransactionStatus$Builder setFillCounterpartyBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setFillCounterpartyBytes(value);
    return this;
  }

  /**
   * RouteClOrderId has its own six-method text group, separate from ClOrderId and OrigClOrderId.
   */
  public boolean hasRouteClOrderId() {
    return ((Order2$TransactionStatus) instance).hasRouteClOrderId();
  }
  public String getRouteClOrderId() {
    return ((Order2$TransactionStatus) instance).getRouteClOrderId();
  }
  public com.google.protobuf.ByteString
      getRouteClOrderIdBytes() {
    return ((Order2$TransactionStatus) instance).getRouteClOrderIdBytes();
  }
  public Order2$TransactionStatus$Builder setRouteClOrderId(
      String value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setRouteClOrderId(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearRouteClOrderId() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearRouteClOrderId();
    return this;
  }
  public Order2$TransactionStatus$Builder setRouteClOrderIdBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setRouteClOrderIdBytes(value);
    return this;
  }

  /**
   * TextMessage follows the same text pattern. Both the String and the ByteString getters read
   * from the current instance.
   */
  public boolean hasTextMessage() {
    return ((Order2$TransactionStatus) instance).hasTextMessage();
  }
  public String getTextMessage() {
    return ((Order2$TransactionStatus) instance).getTextMessage();
  }
  public com.google.protobuf.ByteString
      getTextMessageBytes() {
    return ((Order2$TransactionStatus) instance).getTextMessageBytes();
  }
  public Order2$TransactionStatus$Builder setTextMessage(
      String value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setTextMessage(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearTextMessage() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearTextMessage();
    return this;
  }
  public Order2$TransactionStatus$Builder setTextMessageBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setTextMessageBytes(value);
    return this;
  }

  /**
   * A deprecated long-typed previous good-thru time. The PrevGoodThruUtcTimestamp accessors typed
   * as TimestampProto$Timestamp follow it.
   */
  @java.lang.Deprecated
  public boolean hasPrevGoodThruUtcTime() {
    return ((Order2$TransactionStatus) instance).hasPrevGoodThruUtcTime();
  }
  @java.lang.Deprecated
  public long getPrevGoodThruUtcTime() {
    return ((Order2$TransactionStatus) instance).getPrevGoodThruUtcTime();
  }
  @java.lang.Deprecated
  public Order2$TransactionStatus$Builder setPrevGoodThruUtcTime(long value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setPrevGoodThruUtcTime(value);
    return this;
  }
  @java.lang.Deprecated
  public Order2$TransactionStatus$Builder clearPrevGoodThruUtcTime() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearPrevGoodThruUtcTime();
    return this;
  }

  /**
   * Presence check for the Timestamp-typed previous good-thru time.
   */
  public boolean hasPrevGoodThruUtcTimestamp() {
    return ((Order2$TransactionStatus) instance).hasPrevGoodThruUtcTimestamp();
  }
  public TimestampProto$Timestamp getPrevGoodThruUtcTimestamp() {
    return ((Order2$TransactionStatus) instance).getPrevGoodThruUtcTimestamp();
  }
  public Order2$TransactionStatus$Builder setPrevGoodThruUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setPrevGoodThruUtcTimestamp(value);
    return this;
  }
  /**
   * Builds the Timestamp from builderForValue at call time and stores that message.
   */
  public Order2$TransactionStatus$Builder setPrevGoodThruUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setPrevGoodThruUtcTimestamp(builderForValue.build());
    return this;
  }
  public Order2$TransactionStatus$Builder mergePrevGoodThruUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).mergePrevGoodThruUtcTimestamp(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearPrevGoodThruUtcTimestamp() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearPrevGoodThruUtcTimestamp();
    return this;
  }

  /**
   * A deprecated long good-thru time, kept beside the Timestamp-typed GoodThruUtcTimestamp group.
   */
  @java.lang.Deprecated
  public boolean hasGoodThruUtcTime() {
    return ((Order2$TransactionStatus) instance).hasGoodThruUtcTime();
  }
  @java.lang.Deprecated
  public long getGoodThruUtcTime() {
    return ((Order2$TransactionStatus) instance).getGoodThruUtcTime();
  }
  @java.lang.Deprecated
  public Order2$TransactionStatus$Builder setGoodThruUtcTime(long value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setGoodThruUtcTime(value);
    return this;
  }
  @java.lang.Deprecated
  public Order2$TransactionStatus$Builder clearGoodThruUtcTime() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearGoodThruUtcTime();
    return this;
  }

  /**
   * Presence check for the Timestamp-typed good-thru time. It is forwarded without copying.
   */
  public boolean hasGoodThruUtcTimestamp() {
    return ((Order2$TransactionStatus) instance).hasGoodThruUtcTimestamp();
  }
  public TimestampProto$Timestamp getGoodThruUtcTimestamp() {
    return ((Order2$TransactionStatus) instance).getGoodThruUtcTimestamp();
  }
  public Order2$TransactionStatus$Builder setGoodThruUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setGoodThruUtcTimestamp(value);
    return this;
  }
  public Order2$TransactionStatus$Builder setGoodThruUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setGoodThruUtcTimestamp(builderForValue.build());
    return this;
  }
  /**
   * Merges a Timestamp into GoodThruUtcTimestamp through the message rather than replacing the
   * value.
   */
  public Order2$TransactionStatus$Builder mergeGoodThruUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).mergeGoodThruUtcTimestamp(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearGoodThruUtcTimestamp() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearGoodThruUtcTimestamp();
    return this;
  }

  /**
   * A boolean field with a separate presence check. hasIsAggressive tells whether the field is
   * set, while getIsAggressive returns its value.
   */
  public boolean hasIsAggressive() {
    return ((Order2$TransactionStatus) instance).hasIsAggressive();
  }
  public boolean getIsAggressive() {
    return ((Order2$TransactionStatus) instance).getIsAggressive();
  }
  public Order2$TransactionStatus$Builder setIsAggressive(boolean value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setIsAggressive(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearIsAggressive() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearIsAggressive();
    return this;
  }

  /**
   * The client regulatory algorithm id is an int field, separate from
   * EffectiveRegulatoryAlgorithmId below.
   */
  public boolean hasClientRegulatoryAlgorithmId() {
    return ((Order2$TransactionStatus) instance).hasClientRegulatoryAlgorithmId();
  }
  public int getClientRegulatoryAlgorithmId() {
    return ((Order2$TransactionStatus) instance).getClientRegulatoryAlgorithmId();
  }
  public Order2$TransactionStatus$Builder setClientRegulatoryAlgorithmId(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setClientRegulatoryAlgorithmId(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearClientRegulatoryAlgorithmId() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearClientRegulatoryAlgorithmId();
    return this;
  }

  /**
   * The effective regulatory algorithm id is read and written only through its own methods on the
   * message.
   */
  public boolean hasEffectiveRegulatoryAlgorithmId() {
    return ((Order2$TransactionStatus) instance).hasEffectiveRegulatoryAlgorithmId();
  }
  public int getEffectiveRegulatoryAlgorithmId() {
    return ((Order2$TransactionStatus) instance).getEffectiveRegulatoryAlgorithmId();
  }
  public Order2$TransactionStatus$Builder setEffectiveRegulatoryAlgorithmId(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setEffectiveRegulatoryAlgorithmId(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearEffectiveRegulatoryAlgorithmId() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearEffectiveRegulatoryAlgorithmId();
    return this;
  }

  /**
   * MifidAlgorithmId is a text field with String and ByteString accessors. Its type is held in the
   * int MifidAlgorithmIdType field that follows.
   */
  public boolean hasMifidAlgorithmId() {
    return ((Order2$TransactionStatus) instance).hasMifidAlgorithmId();
  }
  public String getMifidAlgorithmId() {
    return ((Order2$TransactionStatus) instance).getMifidAlgorithmId();
  }
  public com.google.protobuf.ByteString
      getMifidAlgorithmIdBytes() {
    return ((Order2$TransactionStatus) instance).getMifidAlgorithmIdBytes();
  }
  public Order2$TransactionStatus$Builder setMifidAlgorithmId(
      String value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setMifidAlgorithmId(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearMifidAlgorithmId() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearMifidAlgorithmId();
    return this;
  }
  public Order2$TransactionStatus$Builder setMifidAlgorithmIdBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setMifidAlgorithmIdBytes(value);
    return this;
  }

  /**
   * An int field read and written apart from the MifidAlgorithmId text itself.
   */
  public boolean hasMifidAlgorithmIdType() {
    return ((Order2$TransactionStatus) instance).hasMifidAlgorithmIdType();
  }
  public int getMifidAlgorithmIdType() {
    return ((Order2$TransactionStatus) instance).getMifidAlgorithmIdType();
  }
  public Order2$TransactionStatus$Builder setMifidAlgorithmIdType(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setMifidAlgorithmIdType(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearMifidAlgorithmIdType() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearMifidAlgorithmIdType();
    return this;
  }

  /**
   * MifidAppliedAlgorithmId has its own text accessors, separate from MifidAlgorithmId.
   */
  public boolean hasMifidAppliedAlgorithmId() {
    return ((Order2$TransactionStatus) instance).hasMifidAppliedAlgorithmId();
  }
  public String getMifidAppliedAlgorithmId() {
    return ((Order2$TransactionStatus) instance).getMifidAppliedAlgorithmId();
  }
  public com.google.protobuf.ByteString
      getMifidAppliedAlgorithmIdBytes() {
    return ((Order2$TransactionStatus) instance).getMifidAppliedAlgorithmIdBytes();
  }
  public Order2$TransactionStatus$Builder setMifidAppliedAlgorithmId(
      String value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setMifidAppliedAlgorithmId(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearMifidAppliedAlgorithmId() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearMifidAppliedAlgorithmId();
    return this;
  }
  public Order2$TransactionStatus$Builder setMifidAppliedAlgorithmIdBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setMifidAppliedAlgorithmIdBytes(value);
    return this;
  }

  /**
   * The int type for the applied algorithm id, forwarded unchanged.
   */
  public boolean hasMifidAppliedAlgorithmIdType() {
    return ((Order2$TransactionStatus) instance).hasMifidAppliedAlgorithmIdType();
  }
  public int getMifidAppliedAlgorithmIdType() {
    return ((Order2$TransactionStatus) instance).getMifidAppliedAlgorithmIdType();
  }
  public Order2$TransactionStatus$Builder setMifidAppliedAlgorithmIdType(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setMifidAppliedAlgorithmIdType(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearMifidAppliedAlgorithmIdType() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearMifidAppliedAlgorithmIdType();
    return this;
  }

  /**
   * MifidExecutionDecision is a text field with the usual String and ByteString get and set pair.
   */
  public boolean hasMifidExecutionDecision() {
    return ((Order2$TransactionStatus) instance).hasMifidExecutionDecision();
  }
  public String getMifidExecutionDecision() {
    return ((Order2$TransactionStatus) instance).getMifidExecutionDecision();
  }
  public com.google.protobuf.ByteString
      getMifidExecutionDecisionBytes() {
    return ((Order2$TransactionStatus) instance).getMifidExecutionDecisionBytes();
  }
  public Order2$TransactionStatus$Builder setMifidExecutionDecision(
      String value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setMifidExecutionDecision(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearMifidExecutionDecision() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearMifidExecutionDecision();
    return this;
  }
  public Order2$TransactionStatus$Builder setMifidExecutionDecisionBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setMifidExecutionDecisionBytes(value);
    return this;
  }

  /**
   * The open/close effect is an int the builder passes through without interpreting it.
   */
  public boolean hasOpenCloseEffect() {
    return ((Order2$TransactionStatus) instance).hasOpenCloseEffect();
  }
  public int getOpenCloseEffect() {
    return ((Order2$TransactionStatus) instance).getOpenCloseEffect();
  }
  public Order2$TransactionStatus$Builder setOpenCloseEffect(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setOpenCloseEffect(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearOpenCloseEffect() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearOpenCloseEffect();
    return this;
  }

  /**
   * The speculation type is another int field, kept separate from the other int type fields.
   */
  public boolean hasSpeculationType() {
    return ((Order2$TransactionStatus) instance).hasSpeculationType();
  }
  public int getSpeculationType() {
    return ((Order2$TransactionStatus) instance).getSpeculationType();
  }
  public Order2$TransactionStatus$Builder setSpeculationType(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setSpeculationType(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearSpeculationType() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearSpeculationType();
    return this;
  }

  /**
   * The previous discretionary offset is an int field, separate from DiscretionaryOffset below.
   */
  public boolean hasPrevDiscretionaryOffset() {
    return ((Order2$TransactionStatus) instance).hasPrevDiscretionaryOffset();
  }
  public int getPrevDiscretionaryOffset() {
    return ((Order2$TransactionStatus) instance).getPrevDiscretionaryOffset();
  }
  public Order2$TransactionStatus$Builder setPrevDiscretionaryOffset(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setPrevDiscretionaryOffset(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearPrevDiscretionaryOffset() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearPrevDiscretionaryOffset();
    return this;
  }

  /**
   * The current discretionary offset is forwarded as a plain int with no range check.
   */
  public boolean hasDiscretionaryOffset() {
    return ((Order2$TransactionStatus) instance).hasDiscretionaryOffset();
  }
  public int getDiscretionaryOffset() {
    return ((Order2$TransactionStatus) instance).getDiscretionaryOffset();
  }
  public Order2$TransactionStatus$Builder setDiscretionaryOffset(int value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setDiscretionaryOffset(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearDiscretionaryOffset() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearDiscretionaryOffset();
    return this;
  }

  /**
   * FillCommission holds a nested Order2$Commission message with the full has, get, set,
   * builder-set, merge and clear group.
   */
  public boolean hasFillCommission() {
    return ((Order2$TransactionStatus) instance).hasFillCommission();
  }
  public Order2$Commission getFillCommission() {
    return ((Order2$TransactionStatus) instance).getFillCommission();
  }
  /**
   * Stores a built Commission after copyOnWrite(). The builder makes no null check before
   * delegating.
   */
  public Order2$TransactionStatus$Builder setFillCommission(Order2$Commission value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setFillCommission(value);
    return this;
  }
  /**
   * Builds the Commission from builderForValue at call time and stores the result, not the
   * builder.
   */
  public Order2$TransactionStatus$Builder setFillCommission(
      Order2$Commission$Builder builderForValue) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setFillCommission(builderForValue.build());
    return this;
  }
  /**
   * Sends the Commission to the message's merge operation, unlike the two setters, which replace
   * the value.
   */
  public Order2$TransactionStatus$Builder mergeFillCommission(Order2$Commission value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).mergeFillCommission(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearFillCommission() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearFillCommission();
    return this;
  }

  /**
   * MifidInvestmentDecision is a text field. Whether that decision was algorithmic is kept in the
   * boolean that follows.
   */
  public boolean hasMifidInvestmentDecision() {
    return ((Order2$TransactionStatus) instance).hasMifidInvestmentDecision();
  }
  public String getMifidInvestmentDecision() {
    return ((Order2$TransactionStatus) instance).getMifidInvestmentDecision();
  }
  public com.google.protobuf.ByteString
      getMifidInvestmentDecisionBytes() {
    return ((Order2$TransactionStatus) instance).getMifidInvestmentDecisionBytes();
  }
  public Order2$TransactionStatus$Builder setMifidInvestmentDecision(
      String value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setMifidInvestmentDecision(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearMifidInvestmentDecision() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearMifidInvestmentDecision();
    return this;
  }
  public Order2$TransactionStatus$Builder setMifidInvestmentDecisionBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setMifidInvestmentDecisionBytes(value);
    return this;
  }

  /**
   * A boolean with its own presence check, so an unset value can be told apart from an explicit
   * false via hasMifidInvestmentDecisionIsAlgo.
   */
  public boolean hasMifidInvestmentDecisionIsAlgo() {
    return ((Order2$TransactionStatus) instance).hasMifidInvestmentDecisionIsAlgo();
  }
  public boolean getMifidInvestmentDecisionIsAlgo() {
    return ((Order2$TransactionStatus) instance).getMifidInvestmentDecisionIsAlgo();
  }
  public Order2$TransactionStatus$Builder setMifidInvestmentDecisionIsAlgo(boolean value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setMifidInvestmentDecisionIsAlgo(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearMifidInvestmentDecisionIsAlgo() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearMifidInvestmentDecisionIsAlgo();
    return this;
  }

  /**
   * ExecutionSourceCode is a text field with String and ByteString accessors, all forwarded to the
   * message.
   */
  public boolean hasExecutionSourceCode() {
    return ((Order2$TransactionStatus) instance).hasExecutionSourceCode();
  }
  public String getExecutionSourceCode() {
    return ((Order2$TransactionStatus) instance).getExecutionSourceCode();
  }
  public com.google.protobuf.ByteString
      getExecutionSourceCodeBytes() {
    return ((Order2$TransactionStatus) instance).getExecutionSourceCodeBytes();
  }
  public Order2$TransactionStatus$Builder setExecutionSourceCode(
      String value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setExecutionSourceCode(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearExecutionSourceCode() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearExecutionSourceCode();
    return this;
  }
  public Order2$TransactionStatus$Builder setExecutionSourceCodeBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setExecutionSourceCodeBytes(value);
    return this;
  }

  /**
   * A boolean field with separate has and get methods, forwarded without copying on read.
   */
  public boolean hasIsAutomated() {
    return ((Order2$TransactionStatus) instance).hasIsAutomated();
  }
  public boolean getIsAutomated() {
    return ((Order2$TransactionStatus) instance).getIsAutomated();
  }
  public Order2$TransactionStatus$Builder setIsAutomated(boolean value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setIsAutomated(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearIsAutomated() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearIsAutomated();
    return this;
  }

  /**
   * TradeMatchId is the last text field. It follows the same six-method pattern as the other text
   * fields.
   */
  public boolean hasTradeMatchId() {
    return ((Order2$TransactionStatus) instance).hasTradeMatchId();
  }
  public String getTradeMatchId() {
    return ((Order2$TransactionStatus) instance).getTradeMatchId();
  }
  public com.google.protobuf.ByteString
      getTradeMatchIdBytes() {
    return ((Order2$TransactionStatus) instance).getTradeMatchIdBytes();
  }
  public Order2$TransactionStatus$Builder setTradeMatchId(
      String value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setTradeMatchId(value);
    return this;
  }
  public Order2$TransactionStatus$Builder clearTradeMatchId() {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).clearTradeMatchId();
    return this;
  }
  /**
   * Like every mutator here, this calls copyOnWrite() before writing, passes the ByteString
   * unchanged to the message, and returns this so it can be chained.
   */
  public Order2$TransactionStatus$Builder setTradeMatchIdBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((Order2$TransactionStatus) instance).setTradeMatchIdBytes(value);
    return this;
  }
}
