/*
 * Collects the fields of a hedge book details report before it is built: two boolean flags, plus
 * three repeated lists of cash order details, hedge order details and cash-to-hedge order links.
 * Every getter reads straight from the wrapped instance. Every mutator first calls copyOnWrite and
 * then forwards to the matching method on that instance, so the builder keeps no state apart from
 * that message. Each mutator returns this, so calls can be chained in any order before building.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

/**
 * Builder for HedgeBookDetailsReport.
 */
public final class Otc1$HedgeBookDetailsReport$Builder extends Builder<Otc1$HedgeBookDetailsReport, Otc1$HedgeBookDetailsReport$Builder> implements
    Otc1$HedgeBookDetailsReportOrBuilder {
  /**
   * Package-private, so builders come from code in this package. It starts from the shared default
   * instance; later edits reach only the builder's own copy because each mutator calls copyOnWrite
   * first.
   */
  Otc1$HedgeBookDetailsReport$Builder() {
    super(Otc1$HedgeBookDetailsReport.DEFAULT_INSTANCE);
  }

  /**
   * Reports whether the flag has been set, so a false from getIsSnapshot can be told apart from a
   * field that was never set.
   */
  @Override
  public boolean hasIsSnapshot() {
    return instance.hasIsSnapshot();
  }

  @Override
  public boolean getIsSnapshot() {
    return instance.getIsSnapshot();
  }

  /**
   * copyOnWrite must come before the write: if instance is still shared with a message this
   * builder already built, the protobuf runtime copies it first, so that message is left
   * unchanged.
   */
  public Otc1$HedgeBookDetailsReport$Builder setIsSnapshot(boolean value) {
    copyOnWrite();
    instance.setIsSnapshot(value);
    return this;
  }

  /**
   * Resets the flag to unset, so hasIsSnapshot reports false afterwards, rather than storing an
   * explicit false.
   */
  public Otc1$HedgeBookDetailsReport$Builder clearIsSnapshot() {
    copyOnWrite();
    instance.clearIsSnapshot();
    return this;
  }

  @Override
  public boolean hasIsLastPart() {
    return instance.hasIsLastPart();
  }

  @Override
  public boolean getIsLastPart() {
    return instance.getIsLastPart();
  }

  /**
   * Follows the same copy-then-write order as setIsSnapshot, and for the same reason.
   */
  public Otc1$HedgeBookDetailsReport$Builder setIsLastPart(boolean value) {
    copyOnWrite();
    instance.setIsLastPart(value);
    return this;
  }

  public Otc1$HedgeBookDetailsReport$Builder clearIsLastPart() {
    copyOnWrite();
    instance.clearIsLastPart();
    return this;
  }

  /**
   * Wraps the list in a read-only view so callers cannot skip copyOnWrite by editing the list
   * directly; any attempt to modify it throws UnsupportedOperationException.
   */
  @Override
  public List getCashOrderDetailsList() {
    return Collections.unmodifiableList(
        instance.getCashOrderDetailsList());
  }

  @Override
  public int getCashOrderDetailsCount() {
    return instance.getCashOrderDetailsCount();
  }

  /**
   * Reads need no copyOnWrite because they leave the instance unchanged; the index is passed
   * through as is.
   */
  @Override
  public Otc1$CashOrderDetails getCashOrderDetails(int index) {
    return instance.getCashOrderDetails(index);
  }

  /**
   * Replaces the element at an existing position; unlike the indexed add overloads below, the list
   * does not grow.
   */
  public Otc1$HedgeBookDetailsReport$Builder setCashOrderDetails(
      int index, Otc1$CashOrderDetails value) {
    copyOnWrite();
    instance.setCashOrderDetails(index, value);
    return this;
  }

  /**
   * The element is built when this call runs, so later edits to builderForValue do not change what
   * was stored.
   */
  public Otc1$HedgeBookDetailsReport$Builder setCashOrderDetails(
      int index, Otc1$CashOrderDetails$Builder builderForValue) {
    copyOnWrite();
    instance.setCashOrderDetails(index, (Otc1$CashOrderDetails) builderForValue.build());
    return this;
  }

  public Otc1$HedgeBookDetailsReport$Builder addCashOrderDetails(Otc1$CashOrderDetails value) {
    copyOnWrite();
    instance.addCashOrderDetails(value);
    return this;
  }

  /**
   * Inserts at the given position instead of appending. For example, with three entries, index 1
   * places value second and moves the old second and third entries back one place.
   */
  public Otc1$HedgeBookDetailsReport$Builder addCashOrderDetails(
      int index, Otc1$CashOrderDetails value) {
    copyOnWrite();
    instance.addCashOrderDetails(index, value);
    return this;
  }

  public Otc1$HedgeBookDetailsReport$Builder addCashOrderDetails(
      Otc1$CashOrderDetails$Builder builderForValue) {
    copyOnWrite();
    instance.addCashOrderDetails((Otc1$CashOrderDetails) builderForValue.build());
    return this;
  }

  public Otc1$HedgeBookDetailsReport$Builder addCashOrderDetails(
      int index, Otc1$CashOrderDetails$Builder builderForValue) {
    copyOnWrite();
    instance.addCashOrderDetails(index, (Otc1$CashOrderDetails) builderForValue.build());
    return this;
  }

  /**
   * Because Iterable is a raw type here, the compiler does not check the element type; any
   * mismatch can only surface inside the instance's addAll method.
   */
  public Otc1$HedgeBookDetailsReport$Builder addAllCashOrderDetails(
      Iterable values) {
    copyOnWrite();
    instance.addAllCashOrderDetails(values);
    return this;
  }

  /**
   * Empties the whole list, while removeCashOrderDetails drops a single entry.
   */
  public Otc1$HedgeBookDetailsReport$Builder clearCashOrderDetails() {
    copyOnWrite();
    instance.clearCashOrderDetails();
    return this;
  }

  public Otc1$HedgeBookDetailsReport$Builder removeCashOrderDetails(int index) {
    copyOnWrite();
    instance.removeCashOrderDetails(index);
    return this;
  }

  /**
   * Uses the same read-only wrapping as getCashOrderDetailsList, for the same reason.
   */
  @Override
  public List getHedgeOrderDetailsList() {
    return Collections.unmodifiableList(
        instance.getHedgeOrderDetailsList());
  }

  @Override
  public int getHedgeOrderDetailsCount() {
    return instance.getHedgeOrderDetailsCount();
  }

  @Override
  public Otc1$HedgeOrderDetails getHedgeOrderDetails(int index) {
    return instance.getHedgeOrderDetails(index);
  }

  public Otc1$HedgeBookDetailsReport$Builder setHedgeOrderDetails(
      int index, Otc1$HedgeOrderDetails value) {
    copyOnWrite();
    instance.setHedgeOrderDetails(index, value);
    return this;
  }

  /**
   * As with the cash order overloads, builderForValue is built at call time, so the message stores
   * a snapshot of it.
   */
  public Otc1$HedgeBookDetailsReport$Builder setHedgeOrderDetails(
      int index, Otc1$HedgeOrderDetails$Builder builderForValue) {
    copyOnWrite();
    instance.setHedgeOrderDetails(index, (Otc1$HedgeOrderDetails) builderForValue.build());
    return this;
  }

  public Otc1$HedgeBookDetailsReport$Builder addHedgeOrderDetails(Otc1$HedgeOrderDetails value) {
    copyOnWrite();
    instance.addHedgeOrderDetails(value);
    return this;
  }

  public Otc1$HedgeBookDetailsReport$Builder addHedgeOrderDetails(
      int index, Otc1$HedgeOrderDetails value) {
    copyOnWrite();
    instance.addHedgeOrderDetails(index, value);
    return this;
  }

  public Otc1$HedgeBookDetailsReport$Builder addHedgeOrderDetails(
      Otc1$HedgeOrderDetails$Builder builderForValue) {
    copyOnWrite();
    instance.addHedgeOrderDetails((Otc1$HedgeOrderDetails) builderForValue.build());
    return this;
  }

  public Otc1$HedgeBookDetailsReport$Builder addHedgeOrderDetails(
      int index, Otc1$HedgeOrderDetails$Builder builderForValue) {
    copyOnWrite();
    instance.addHedgeOrderDetails(index, (Otc1$HedgeOrderDetails) builderForValue.build());
    return this;
  }

  /**
   * Like addAllCashOrderDetails, this takes a raw Iterable, so element types are not checked at
   * compile time.
   */
  public Otc1$HedgeBookDetailsReport$Builder addAllHedgeOrderDetails(
      Iterable values) {
    copyOnWrite();
    instance.addAllHedgeOrderDetails(values);
    return this;
  }

  public Otc1$HedgeBookDetailsReport$Builder clearHedgeOrderDetails() {
    copyOnWrite();
    instance.clearHedgeOrderDetails();
    return this;
  }

  public Otc1$HedgeBookDetailsReport$Builder removeHedgeOrderDetails(int index) {
    copyOnWrite();
    instance.removeHedgeOrderDetails(index);
    return this;
  }

  /**
   * Read-only view of the links list, guarded in the same way as the two order lists above.
   */
  @Override
  public List getCashToHedgeOrdersLinksList() {
    return Collections.unmodifiableList(
        instance.getCashToHedgeOrdersLinksList());
  }

  @Override
  public int getCashToHedgeOrdersLinksCount() {
    return instance.getCashToHedgeOrdersLinksCount();
  }

  @Override
  public Otc1$CashToHedgeOrdersLink getCashToHedgeOrdersLinks(int index) {
    return instance.getCashToHedgeOrdersLinks(index);
  }

  public Otc1$HedgeBookDetailsReport$Builder setCashToHedgeOrdersLinks(
      int index, Otc1$CashToHedgeOrdersLink value) {
    copyOnWrite();
    instance.setCashToHedgeOrdersLinks(index, value);
    return this;
  }

  public Otc1$HedgeBookDetailsReport$Builder setCashToHedgeOrdersLinks(
      int index, Otc1$CashToHedgeOrdersLink$Builder builderForValue) {
    copyOnWrite();
    // Unlike the cash and hedge order overloads, build() is passed here without a cast.
    instance.setCashToHedgeOrdersLinks(index, builderForValue.build());
    return this;
  }

  public Otc1$HedgeBookDetailsReport$Builder addCashToHedgeOrdersLinks(Otc1$CashToHedgeOrdersLink value) {
    copyOnWrite();
    instance.addCashToHedgeOrdersLinks(value);
    return this;
  }

  public Otc1$HedgeBookDetailsReport$Builder addCashToHedgeOrdersLinks(
      int index, Otc1$CashToHedgeOrdersLink value) {
    copyOnWrite();
    instance.addCashToHedgeOrdersLinks(index, value);
    return this;
  }

  public Otc1$HedgeBookDetailsReport$Builder addCashToHedgeOrdersLinks(
      Otc1$CashToHedgeOrdersLink$Builder builderForValue) {
    copyOnWrite();
    instance.addCashToHedgeOrdersLinks(builderForValue.build());
    return this;
  }

  public Otc1$HedgeBookDetailsReport$Builder addCashToHedgeOrdersLinks(
      int index, Otc1$CashToHedgeOrdersLink$Builder builderForValue) {
    copyOnWrite();
    instance.addCashToHedgeOrdersLinks(index, builderForValue.build());
    return this;
  }

  /**
   * Appends every element of values in one call, after a single copyOnWrite.
   */
  public Otc1$HedgeBookDetailsReport$Builder addAllCashToHedgeOrdersLinks(
      Iterable values) {
    copyOnWrite();
    instance.addAllCashToHedgeOrdersLinks(values);
    return this;
  }

  public Otc1$HedgeBookDetailsReport$Builder clearCashToHedgeOrdersLinks() {
    copyOnWrite();
    instance.clearCashToHedgeOrdersLinks();
    return this;
  }

  /**
   * Removes one link by position; the entries after it move forward one place, just as
   * removeCashOrderDetails and removeHedgeOrderDetails do for their lists.
   */
  public Otc1$HedgeBookDetailsReport$Builder removeCashToHedgeOrdersLinks(int index) {
    copyOnWrite();
    instance.removeCashToHedgeOrdersLinks(index);
    return this;
  }
}
