/*
 * Assembles an order event rule from three repeated integer lists: account ids, order statuses and
 * transaction statuses. It does this by wrapping a mutable message in the inherited instance
 * field. Readers delegate straight to that message, and whole-list readers return an unmodifiable
 * view. Every writer first calls copyOnWrite, then forwards to the message's package-private
 * mutator and returns this so calls can be chained.
 */
package com.gartelix.webapi2;

public  final class Rules1$OrderEventRule$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Rules1$OrderEventRule, Rules1$OrderEventRule$Builder> implements
    Rules1$OrderEventRuleOrBuilder {
  /**
   * Starts from the default message, whose private constructor sets all three lists to empty int
   * lists.
   */
  Rules1$OrderEventRule$Builder() {
    super(Rules1$OrderEventRule.DEFAULT_INSTANCE);
  }


  @java.lang.Override
  public java.util.List<java.lang.Integer>
      getAccountIdList() {
    // The wrapper stops callers from editing the list directly, so every change goes through the
    // copyOnWrite path below.
    return java.util.Collections.unmodifiableList(
        instance.getAccountIdList());
  }
  @java.lang.Override
  public int getAccountIdCount() {
    return instance.getAccountIdCount();
  }
  @java.lang.Override
  public int getAccountId(int index) {
    // Reads via IntList.getInt, so index must lie from 0 to getAccountIdCount() minus 1.
    return instance.getAccountId(index);
  }
  public Rules1$OrderEventRule$Builder setAccountId(
      int index, int value) {
    // copyOnWrite must run before the mutation: it gives the builder its own message if the
    // current one was already returned by build(), so that built message is not changed
    // afterwards.
    copyOnWrite();
    // Overwrites an existing slot and does not grow the list, so index must already exist.
    instance.setAccountId(index, value);
    return this;
  }
  public Rules1$OrderEventRule$Builder addAccountId(int value) {
    copyOnWrite();
    instance.addAccountId(value);
    return this;
  }
  public Rules1$OrderEventRule$Builder addAllAccountId(
      java.lang.Iterable<? extends java.lang.Integer> values) {
    copyOnWrite();
    instance.addAllAccountId(values);
    return this;
  }
  /**
   * The message points the field at a fresh empty list rather than emptying the old one in place.
   */
  public Rules1$OrderEventRule$Builder clearAccountId() {
    copyOnWrite();
    instance.clearAccountId();
    return this;
  }

  @java.lang.Override
  public java.util.List<java.lang.Integer> getOrderStatusList() {
    return java.util.Collections.unmodifiableList(
        instance.getOrderStatusList());
  }
  @java.lang.Override
  public int getOrderStatusCount() {
    return instance.getOrderStatusCount();
  }
  @java.lang.Override
  public int getOrderStatus(int index) {
    return instance.getOrderStatus(index);
  }
  public Rules1$OrderEventRule$Builder setOrderStatus(
      int index, int value) {
    copyOnWrite();
    instance.setOrderStatus(index, value);
    return this;
  }
  public Rules1$OrderEventRule$Builder addOrderStatus(int value) {
    copyOnWrite();
    instance.addOrderStatus(value);
    return this;
  }
  public Rules1$OrderEventRule$Builder addAllOrderStatus(
      java.lang.Iterable<? extends java.lang.Integer> values) {
    copyOnWrite();
    instance.addAllOrderStatus(values);
    return this;
  }
  public Rules1$OrderEventRule$Builder clearOrderStatus() {
    copyOnWrite();
    instance.clearOrderStatus();
    return this;
  }

  @java.lang.Override
  public java.util.List<java.lang.Integer> getTransactionStatusList() {
    return java.util.Collections.unmodifiableList(
        instance.getTransactionStatusList());
  }
  @java.lang.Override
  public int getTransactionStatusCount() {
    return instance.getTransactionStatusCount();
  }
  @java.lang.Override
  public int getTransactionStatus(int index) {
    return instance.getTransactionStatus(index);
  }
  public Rules1$OrderEventRule$Builder setTransactionStatus(
      int index, int value) {
    copyOnWrite();
    instance.setTransactionStatus(index, value);
    return this;
  }
  /**
   * Appends one value; the message first swaps its list for a modifiable copy when the current
   * list cannot be changed.
   */
  public Rules1$OrderEventRule$Builder addTransactionStatus(int value) {
    copyOnWrite();
    instance.addTransactionStatus(value);
    return this;
  }
  public Rules1$OrderEventRule$Builder addAllTransactionStatus(
      java.lang.Iterable<? extends java.lang.Integer> values) {
    copyOnWrite();
    instance.addAllTransactionStatus(values);
    return this;
  }
  public Rules1$OrderEventRule$Builder clearTransactionStatus() {
    copyOnWrite();
    instance.clearTransactionStatus();
    return this;
  }
}
