/*
 * Builds a CollateralStatus message through a protobuf-lite builder that holds one working message
 * instance. Each getter reads that instance directly. Each mutator first calls copyOnWrite, then
 * forwards the change to the same-named method on the instance, and returns the builder so that
 * calls can chain, for example setAccountId(7).setCurrency("USD"). The fields are a repeated int
 * list of subscription ids, a snapshot flag, an account id, a currency string, seven double
 * amounts and a nested timestamp message. No setter depends on another having run first.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Builder for {@link TradeRouting2$CollateralStatus}.
 */
public final class TradeRouting2$CollateralStatus$Builder extends
    GeneratedMessageLite.Builder implements
    TradeRouting2$CollateralStatusOrBuilder {
  /**
   * The constructor is package-private, so only code in this package can create the builder. The
   * builder starts from the shared DEFAULT_INSTANCE, and the base builder works on a mutable copy
   * of it rather than on the default itself.
   */
  TradeRouting2$CollateralStatus$Builder() {
    super(TradeRouting2$CollateralStatus.DEFAULT_INSTANCE);
  }


  /**
   * Read accessors skip copyOnWrite because they only read, so a getter called after build() still
   * sees the values that build() returned.
   */
  @java.lang.Override
  public java.util.List<java.lang.Integer> getSubscriptionIdsList() {
    // Wrapping the list in an unmodifiable view means callers cannot add or remove ids through the
    // returned list. Every change has to pass through the mutators below, which run copyOnWrite
    // first.
    return java.util.Collections.unmodifiableList(
        ((TradeRouting2$CollateralStatus) instance).getSubscriptionIdsList());
  }

  /**
   * The count comes from the instance's list on each call, so after addSubscriptionIds(4) and
   * addSubscriptionIds(9) it reports 2.
   */
  @java.lang.Override
  public int getSubscriptionIdsCount() {
    return ((TradeRouting2$CollateralStatus) instance).getSubscriptionIdsCount();
  }

  /**
   * This reads one element by position. Any range check on the index is left to the message's own
   * accessor.
   */
  @java.lang.Override
  public int getSubscriptionIds(int index) {
    return ((TradeRouting2$CollateralStatus) instance).getSubscriptionIds(index);
  }

  /**
   * setSubscriptionIds replaces the element at an existing position. Unlike addSubscriptionIds, it
   * does not grow the list.
   */
  public TradeRouting2$CollateralStatus$Builder setSubscriptionIds(
      int index, int value) {
    // copyOnWrite comes before every mutation so that a message already returned by build() is not
    // changed by later edits to this builder.
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).setSubscriptionIds(index, value);
    return this;
  }

  /**
   * Appends one id at the end, so two calls with 5 and 5 leave two entries. Duplicates are kept as
   * given.
   */
  public TradeRouting2$CollateralStatus$Builder addSubscriptionIds(int value) {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).addSubscriptionIds(value);
    return this;
  }

  /**
   * Appends every value the iterable yields, in order, through a single copyOnWrite rather than
   * one per element.
   */
  public TradeRouting2$CollateralStatus$Builder addAllSubscriptionIds(
      java.lang.Iterable<? extends java.lang.Integer> values) {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).addAllSubscriptionIds(values);
    return this;
  }

  /**
   * Empties the repeated field so that the count returns to 0. Later adds then start from an empty
   * list.
   */
  public TradeRouting2$CollateralStatus$Builder clearSubscriptionIds() {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).clearSubscriptionIds();
    return this;
  }

  /**
   * hasIsSnapshot reports presence apart from the value, which lets a caller tell a flag never set
   * from one explicitly set to false.
   */
  @java.lang.Override
  public boolean hasIsSnapshot() {
    return ((TradeRouting2$CollateralStatus) instance).hasIsSnapshot();
  }

  @java.lang.Override
  public boolean getIsSnapshot() {
    return ((TradeRouting2$CollateralStatus) instance).getIsSnapshot();
  }

  /**
   * Setting false still records the field as present, so hasIsSnapshot afterwards returns true
   * even though getIsSnapshot returns false.
   */
  public TradeRouting2$CollateralStatus$Builder setIsSnapshot(boolean value) {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).setIsSnapshot(value);
    return this;
  }

  /**
   * Clearing removes presence, so hasIsSnapshot goes back to false. The same holds for every other
   * clear method in this builder.
   */
  public TradeRouting2$CollateralStatus$Builder clearIsSnapshot() {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).clearIsSnapshot();
    return this;
  }

  /**
   * Each scalar field comes as a has, get, set and clear group. The has method is the only way to
   * tell whether a zero returned by the getter was actually assigned.
   */
  @java.lang.Override
  public boolean hasAccountId() {
    return ((TradeRouting2$CollateralStatus) instance).hasAccountId();
  }

  @java.lang.Override
  public int getAccountId() {
    return ((TradeRouting2$CollateralStatus) instance).getAccountId();
  }

  /**
   * The account id is stored as a plain int, and this builder does no range checking on it.
   */
  public TradeRouting2$CollateralStatus$Builder setAccountId(int value) {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).setAccountId(value);
    return this;
  }

  public TradeRouting2$CollateralStatus$Builder clearAccountId() {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).clearAccountId();
    return this;
  }

  /**
   * The currency field exposes both String and ByteString views of the same value through the
   * instance.
   */
  @java.lang.Override
  public boolean hasCurrency() {
    return ((TradeRouting2$CollateralStatus) instance).hasCurrency();
  }

  @java.lang.Override
  public java.lang.String getCurrency() {
    return ((TradeRouting2$CollateralStatus) instance).getCurrency();
  }

  /**
   * getCurrencyBytes returns the currency as a ByteString, which serves callers that work with raw
   * bytes instead of Java strings.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCurrencyBytes() {
    return ((TradeRouting2$CollateralStatus) instance).getCurrencyBytes();
  }

  /**
   * Any null handling for the string is up to the message's own setCurrency, because this method
   * only forwards the value.
   */
  public TradeRouting2$CollateralStatus$Builder setCurrency(
      java.lang.String value) {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).setCurrency(value);
    return this;
  }

  public TradeRouting2$CollateralStatus$Builder clearCurrency() {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).clearCurrency();
    return this;
  }

  /**
   * setCurrencyBytes sets the same field as setCurrency, so whichever of the two runs last decides
   * the stored currency.
   */
  public TradeRouting2$CollateralStatus$Builder setCurrencyBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).setCurrencyBytes(value);
    return this;
  }

  /**
   * The seven double fields, from total margin through margin credit, all follow the same pattern
   * of presence check, getter, setter and clear.
   */
  @java.lang.Override
  public boolean hasTotalMargin() {
    return ((TradeRouting2$CollateralStatus) instance).hasTotalMargin();
  }

  @java.lang.Override
  public double getTotalMargin() {
    return ((TradeRouting2$CollateralStatus) instance).getTotalMargin();
  }

  /**
   * Any double is passed through unchanged, including negatives and 0.0. A value of 0.0 still
   * marks the field present.
   */
  public TradeRouting2$CollateralStatus$Builder setTotalMargin(double value) {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).setTotalMargin(value);
    return this;
  }

  public TradeRouting2$CollateralStatus$Builder clearTotalMargin() {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).clearTotalMargin();
    return this;
  }

  @java.lang.Override
  public boolean hasPositionMargin() {
    return ((TradeRouting2$CollateralStatus) instance).hasPositionMargin();
  }

  @java.lang.Override
  public double getPositionMargin() {
    return ((TradeRouting2$CollateralStatus) instance).getPositionMargin();
  }

  public TradeRouting2$CollateralStatus$Builder setPositionMargin(double value) {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).setPositionMargin(value);
    return this;
  }

  public TradeRouting2$CollateralStatus$Builder clearPositionMargin() {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).clearPositionMargin();
    return this;
  }

  @java.lang.Override
  public boolean hasPurchasingPower() {
    return ((TradeRouting2$CollateralStatus) instance).hasPurchasingPower();
  }

  @java.lang.Override
  public double getPurchasingPower() {
    return ((TradeRouting2$CollateralStatus) instance).getPurchasingPower();
  }

  public TradeRouting2$CollateralStatus$Builder setPurchasingPower(double value) {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).setPurchasingPower(value);
    return this;
  }

  public TradeRouting2$CollateralStatus$Builder clearPurchasingPower() {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).clearPurchasingPower();
    return this;
  }

  /**
   * Ote, mvo and mvf are further double fields with the same presence semantics as the margin
   * fields above.
   */
  @java.lang.Override
  public boolean hasOte() {
    return ((TradeRouting2$CollateralStatus) instance).hasOte();
  }

  @java.lang.Override
  public double getOte() {
    return ((TradeRouting2$CollateralStatus) instance).getOte();
  }

  public TradeRouting2$CollateralStatus$Builder setOte(double value) {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).setOte(value);
    return this;
  }

  public TradeRouting2$CollateralStatus$Builder clearOte() {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).clearOte();
    return this;
  }

  @java.lang.Override
  public boolean hasMvo() {
    return ((TradeRouting2$CollateralStatus) instance).hasMvo();
  }

  @java.lang.Override
  public double getMvo() {
    return ((TradeRouting2$CollateralStatus) instance).getMvo();
  }

  public TradeRouting2$CollateralStatus$Builder setMvo(double value) {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).setMvo(value);
    return this;
  }

  public TradeRouting2$CollateralStatus$Builder clearMvo() {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).clearMvo();
    return this;
  }

  @java.lang.Override
  public boolean hasMvf() {
    return ((TradeRouting2$CollateralStatus) instance).hasMvf();
  }

  @java.lang.Override
  public double getMvf() {
    return ((TradeRouting2$CollateralStatus) instance).getMvf();
  }

  public TradeRouting2$CollateralStatus$Builder setMvf(double value) {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).setMvf(value);
    return this;
  }

  public TradeRouting2$CollateralStatus$Builder clearMvf() {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).clearMvf();
    return this;
  }

  /**
   * Margin credit is the last of the double fields. It is handled the same way, with each value
   * forwarded as-is.
   */
  @java.lang.Override
  public boolean hasMarginCredit() {
    return ((TradeRouting2$CollateralStatus) instance).hasMarginCredit();
  }

  @java.lang.Override
  public double getMarginCredit() {
    return ((TradeRouting2$CollateralStatus) instance).getMarginCredit();
  }

  public TradeRouting2$CollateralStatus$Builder setMarginCredit(double value) {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).setMarginCredit(value);
    return this;
  }

  public TradeRouting2$CollateralStatus$Builder clearMarginCredit() {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).clearMarginCredit();
    return this;
  }

  /**
   * The timestamp is a nested message, so the has method matters here: the getter alone cannot
   * show whether a timestamp was supplied.
   */
  @java.lang.Override
  public boolean hasStatusUtcTimestamp() {
    return ((TradeRouting2$CollateralStatus) instance).hasStatusUtcTimestamp();
  }

  @java.lang.Override
  public TimestampProto$Timestamp getStatusUtcTimestamp() {
    return ((TradeRouting2$CollateralStatus) instance).getStatusUtcTimestamp();
  }

  /**
   * Replaces any existing timestamp with the given message as a whole.
   */
  public TradeRouting2$CollateralStatus$Builder setStatusUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).setStatusUtcTimestamp(value);
    return this;
  }

  /**
   * Calls build() on the given nested builder once, at the time of this call, and stores the
   * result. Edits made to that nested builder afterwards do not reach this field.
   */
  public TradeRouting2$CollateralStatus$Builder setStatusUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).setStatusUtcTimestamp(builderForValue.build());
    return this;
  }

  /**
   * Unlike setStatusUtcTimestamp, this delegates to the message's merge method, so the result
   * depends on the timestamp that is already set.
   */
  public TradeRouting2$CollateralStatus$Builder mergeStatusUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).mergeStatusUtcTimestamp(value);
    return this;
  }

  /**
   * Clearing the timestamp resets its presence, so a later merge starts from no existing value.
   */
  public TradeRouting2$CollateralStatus$Builder clearStatusUtcTimestamp() {
    copyOnWrite();
    ((TradeRouting2$CollateralStatus) instance).clearStatusUtcTimestamp();
    return this;
  }
}
