/*
 * Builds a protobuf-lite market data subscription status message. Every reader forwards to the
 * library's working `instance`, and every writer first calls copyOnWrite and then forwards the
 * same change to that instance. The copy step keeps a message already returned by build from
 * seeing later writes. Fields come as has/get/set/clear groups, and the two string fields also
 * offer a ByteString getter and setter. Each setter and clearer returns the builder itself, so a
 * message can be filled in one chained expression.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.ExtendableBuilder;

/**
 * Extends the library's ExtendableBuilder, so besides the declared fields it carries the builder
 * side of protobuf extensions. Implementing the OrBuilder interface lets callers read fields
 * through one type whether they hold a built message or this builder.
 */
public final class MarketData2$MarketDataSubscriptionStatus$Builder extends
    ExtendableBuilder implements
    MarketData2$MarketDataSubscriptionStatusOrBuilder {
  /**
   * Package-private, so only code in com.gartelix.webapi2 can create a builder.
   */
  MarketData2$MarketDataSubscriptionStatus$Builder() {
    // Hands the shared DEFAULT_INSTANCE to the library builder as the template for this message
    // type. No write here reaches that shared object directly, because every mutator below calls
    // copyOnWrite before touching `instance`.
    super(MarketData2$MarketDataSubscriptionStatus.DEFAULT_INSTANCE);
  }


  /**
   * Readers cast `instance` to the concrete message type and never call copyOnWrite, so reading is
   * cheap and leaves the builder's state alone. The has-method reports presence, which tells an
   * unset field apart from one that was explicitly set.
   */
  @java.lang.Override
  public boolean hasContractId() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).hasContractId();
  }
  @java.lang.Override
  public int getContractId() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).getContractId();
  }
  public MarketData2$MarketDataSubscriptionStatus$Builder setContractId(int value) {
    // copyOnWrite must come before the forwarded write. It replaces `instance` with a fresh copy
    // when the current one has already been returned by build. Skipping it would change a message
    // that other code may already hold.
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).setContractId(value);
    return this;
  }
  /**
   * Clearing is a write too, so it goes through the same copy step as setting. Afterwards the
   * field reads as unset through hasContractId.
   */
  public MarketData2$MarketDataSubscriptionStatus$Builder clearContractId() {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).clearContractId();
    return this;
  }

  @java.lang.Override
  public boolean hasStatusCode() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).hasStatusCode();
  }
  @java.lang.Override
  public int getStatusCode() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).getStatusCode();
  }
  /**
   * Same pattern as setContractId: copy first, then write through to the working instance, then
   * return this for chaining.
   */
  public MarketData2$MarketDataSubscriptionStatus$Builder setStatusCode(int value) {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).setStatusCode(value);
    return this;
  }
  public MarketData2$MarketDataSubscriptionStatus$Builder clearStatusCode() {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).clearStatusCode();
    return this;
  }

  @java.lang.Override
  public boolean hasLevel() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).hasLevel();
  }
  @java.lang.Override
  public int getLevel() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).getLevel();
  }
  /**
   * The int value is forwarded unchanged, and the builder itself does no range check.
   */
  public MarketData2$MarketDataSubscriptionStatus$Builder setLevel(int value) {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).setLevel(value);
    return this;
  }
  public MarketData2$MarketDataSubscriptionStatus$Builder clearLevel() {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).clearLevel();
    return this;
  }

  @java.lang.Override
  public boolean hasTextMessage() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).hasTextMessage();
  }
  @java.lang.Override
  public java.lang.String getTextMessage() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).getTextMessage();
  }
  /**
   * Reads the same field as getTextMessage, but as a ByteString. The two getters are views of one
   * field, so setting either form below changes what both return.
   */
  @java.lang.Override
  public ByteString
      getTextMessageBytes() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).getTextMessageBytes();
  }
  public MarketData2$MarketDataSubscriptionStatus$Builder setTextMessage(
      java.lang.String value) {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).setTextMessage(value);
    return this;
  }
  public MarketData2$MarketDataSubscriptionStatus$Builder clearTextMessage() {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).clearTextMessage();
    return this;
  }
  /**
   * Writes the text field from a ByteString instead of a String. Because this is another entry
   * point into the same field, a later setTextMessage or clearTextMessage replaces whatever was
   * set here, and the reverse holds as well.
   */
  public MarketData2$MarketDataSubscriptionStatus$Builder setTextMessageBytes(
      ByteString value) {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).setTextMessageBytes(value);
    return this;
  }

  @java.lang.Override
  public boolean hasReserved1() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).hasReserved1();
  }
  @java.lang.Override
  public long getReserved1() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).getReserved1();
  }
  /**
   * Reserved1 is the only long-valued field in this builder. Like the int setters, it passes the
   * value through unchanged after the copy step.
   */
  public MarketData2$MarketDataSubscriptionStatus$Builder setReserved1(long value) {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).setReserved1(value);
    return this;
  }
  public MarketData2$MarketDataSubscriptionStatus$Builder clearReserved1() {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).clearReserved1();
    return this;
  }

  /**
   * The boolean flags from here down all follow one pattern. Since a getter alone cannot tell an
   * explicit value from an absent one, callers that need to know whether a flag was sent must
   * check the has-method as well.
   */
  @java.lang.Override
  public boolean hasPastQuotesIncluded() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).hasPastQuotesIncluded();
  }
  @java.lang.Override
  public boolean getPastQuotesIncluded() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).getPastQuotesIncluded();
  }
  public MarketData2$MarketDataSubscriptionStatus$Builder setPastQuotesIncluded(boolean value) {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).setPastQuotesIncluded(value);
    return this;
  }
  public MarketData2$MarketDataSubscriptionStatus$Builder clearPastQuotesIncluded() {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).clearPastQuotesIncluded();
    return this;
  }

  @java.lang.Override
  public boolean hasDiscretionaryQuotesIncluded() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).hasDiscretionaryQuotesIncluded();
  }
  @java.lang.Override
  public boolean getDiscretionaryQuotesIncluded() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).getDiscretionaryQuotesIncluded();
  }
  /**
   * Flags are independent of one another: setting this one does not touch the past-quotes flag or
   * any other flag.
   */
  public MarketData2$MarketDataSubscriptionStatus$Builder setDiscretionaryQuotesIncluded(boolean value) {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).setDiscretionaryQuotesIncluded(value);
    return this;
  }
  public MarketData2$MarketDataSubscriptionStatus$Builder clearDiscretionaryQuotesIncluded() {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).clearDiscretionaryQuotesIncluded();
    return this;
  }

  @java.lang.Override
  public boolean hasSessionMarketValuesIncluded() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).hasSessionMarketValuesIncluded();
  }
  @java.lang.Override
  public boolean getSessionMarketValuesIncluded() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).getSessionMarketValuesIncluded();
  }
  public MarketData2$MarketDataSubscriptionStatus$Builder setSessionMarketValuesIncluded(boolean value) {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).setSessionMarketValuesIncluded(value);
    return this;
  }
  public MarketData2$MarketDataSubscriptionStatus$Builder clearSessionMarketValuesIncluded() {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).clearSessionMarketValuesIncluded();
    return this;
  }

  @java.lang.Override
  public boolean hasYieldsIncluded() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).hasYieldsIncluded();
  }
  @java.lang.Override
  public boolean getYieldsIncluded() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).getYieldsIncluded();
  }
  /**
   * As with the other flags, set marks the field present even when the value written is false,
   * while clear removes that presence.
   */
  public MarketData2$MarketDataSubscriptionStatus$Builder setYieldsIncluded(boolean value) {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).setYieldsIncluded(value);
    return this;
  }
  public MarketData2$MarketDataSubscriptionStatus$Builder clearYieldsIncluded() {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).clearYieldsIncluded();
    return this;
  }

  @java.lang.Override
  public boolean hasSourcePriceIncluded() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).hasSourcePriceIncluded();
  }
  @java.lang.Override
  public boolean getSourcePriceIncluded() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).getSourcePriceIncluded();
  }
  public MarketData2$MarketDataSubscriptionStatus$Builder setSourcePriceIncluded(boolean value) {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).setSourcePriceIncluded(value);
    return this;
  }
  public MarketData2$MarketDataSubscriptionStatus$Builder clearSourcePriceIncluded() {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).clearSourcePriceIncluded();
    return this;
  }

  @java.lang.Override
  public boolean hasRequestsForQuotationIncluded() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).hasRequestsForQuotationIncluded();
  }
  @java.lang.Override
  public boolean getRequestsForQuotationIncluded() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).getRequestsForQuotationIncluded();
  }
  /**
   * Writes go to whichever instance copyOnWrite leaves in place, so changes made after an earlier
   * build affect only messages built later.
   */
  public MarketData2$MarketDataSubscriptionStatus$Builder setRequestsForQuotationIncluded(boolean value) {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).setRequestsForQuotationIncluded(value);
    return this;
  }
  public MarketData2$MarketDataSubscriptionStatus$Builder clearRequestsForQuotationIncluded() {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).clearRequestsForQuotationIncluded();
    return this;
  }

  @java.lang.Override
  public boolean hasTradeAttributesIncluded() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).hasTradeAttributesIncluded();
  }
  @java.lang.Override
  public boolean getTradeAttributesIncluded() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).getTradeAttributesIncluded();
  }
  public MarketData2$MarketDataSubscriptionStatus$Builder setTradeAttributesIncluded(boolean value) {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).setTradeAttributesIncluded(value);
    return this;
  }
  public MarketData2$MarketDataSubscriptionStatus$Builder clearTradeAttributesIncluded() {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).clearTradeAttributesIncluded();
    return this;
  }

  @java.lang.Override
  public boolean hasMarketStateIncluded() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).hasMarketStateIncluded();
  }
  @java.lang.Override
  public boolean getMarketStateIncluded() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).getMarketStateIncluded();
  }
  /**
   * Follows the same copy-then-forward order as every other mutator in this builder.
   */
  public MarketData2$MarketDataSubscriptionStatus$Builder setMarketStateIncluded(boolean value) {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).setMarketStateIncluded(value);
    return this;
  }
  public MarketData2$MarketDataSubscriptionStatus$Builder clearMarketStateIncluded() {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).clearMarketStateIncluded();
    return this;
  }

  @java.lang.Override
  public boolean hasRequestId() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).hasRequestId();
  }
  @java.lang.Override
  public int getRequestId() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).getRequestId();
  }
  /**
   * Because each setter returns this, a chain such as setRequestId(7).setLevel(2) applies both
   * writes to the same working instance. Afterwards getRequestId returns 7 and getLevel returns 2.
   */
  public MarketData2$MarketDataSubscriptionStatus$Builder setRequestId(int value) {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).setRequestId(value);
    return this;
  }
  public MarketData2$MarketDataSubscriptionStatus$Builder clearRequestId() {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).clearRequestId();
    return this;
  }

  @java.lang.Override
  public boolean hasContributorId() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).hasContributorId();
  }
  @java.lang.Override
  public java.lang.String getContributorId() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).getContributorId();
  }
  /**
   * Returns the contributor id as a ByteString view of the same field that getContributorId
   * returns as a String.
   */
  @java.lang.Override
  public ByteString
      getContributorIdBytes() {
    return ((MarketData2$MarketDataSubscriptionStatus) instance).getContributorIdBytes();
  }
  /**
   * The String form of the contributor id write. It shares the field with setContributorIdBytes,
   * so the later of the two calls wins.
   */
  public MarketData2$MarketDataSubscriptionStatus$Builder setContributorId(
      java.lang.String value) {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).setContributorId(value);
    return this;
  }
  public MarketData2$MarketDataSubscriptionStatus$Builder clearContributorId() {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).clearContributorId();
    return this;
  }
  /**
   * Writes the contributor id from a ByteString after the same copy step. This is the last
   * mutator, and like every setter and clearer here it returns this, so a chain can end directly
   * in build on the same builder.
   */
  public MarketData2$MarketDataSubscriptionStatus$Builder setContributorIdBytes(
      ByteString value) {
    copyOnWrite();
    ((MarketData2$MarketDataSubscriptionStatus) instance).setContributorIdBytes(value);
    return this;
  }
}
