/*
 * Builds a market data subscription message by editing one wrapped instance of it. Every has and
 * get method reads straight from that instance, while every set and clear method first calls
 * copyOnWrite and then forwards to the instance's own mutator, returning the builder so calls can
 * be chained. The message class holds the field values and the presence state; this builder adds
 * no checks or conversions of its own, so any rule about allowed values is enforced, if at all, by
 * the message.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.ExtendableBuilder;

public final class MarketData2$MarketDataSubscription$Builder extends ExtendableBuilder<MarketData2$MarketDataSubscription, MarketData2$MarketDataSubscription$Builder> implements MarketData2$MarketDataSubscriptionOrBuilder {
  /**
   * Hands the shared default message to the base builder, which uses it as the template for the
   * instance this builder edits.
   */
  MarketData2$MarketDataSubscription$Builder() {
    super(MarketData2$MarketDataSubscription.DEFAULT_INSTANCE);}


  /**
   * Only the has method tells apart a contract id that was never set from one set to the same
   * value the getter returns by default.
   */
  public boolean hasContractId() {
    return this.instance.hasContractId();
  }
  public int getContractId() {
    return this.instance.getContractId();
  }
  public MarketData2$MarketDataSubscription$Builder setContractId(int value) {
    // copyOnWrite must come before any change: if build() has already handed out the current
    // instance, it moves the builder onto a fresh copy so that earlier message is not altered by
    // later calls.
    copyOnWrite();
    this.instance.setContractId(value);
    // Returning this allows chained calls such as builder.setContractId(5).setRequestId(9), each
    // applied in order to the same instance.
    return this;
  }
  public MarketData2$MarketDataSubscription$Builder clearContractId() {
    // Copies first for the same reason as the setter, because clearing also mutates the instance.
    copyOnWrite();
    // The message itself decides what value and presence state a cleared field returns to.
    this.instance.clearContractId();
    return this;
  }



  public boolean hasRequestId() {
    return this.instance.hasRequestId();
  }
  public int getRequestId() {
    return this.instance.getRequestId();
  }
  public MarketData2$MarketDataSubscription$Builder setRequestId(int value) {
    copyOnWrite();
    // Same copy-then-forward pattern; the int is passed through unchanged.
    this.instance.setRequestId(value);
    return this;
  }
  public MarketData2$MarketDataSubscription$Builder clearRequestId() {
    copyOnWrite();
    this.instance.clearRequestId();
    return this;
  }



  public boolean hasLevel() {
    return this.instance.hasLevel();
  }
  public int getLevel() {
    return this.instance.getLevel();
  }
  /**
   * Takes the raw number rather than the Level enum, so a caller passes, for example,
   * LEVEL_TRADES_BBA_DOM.getNumber(), which is 4.
   */
  public MarketData2$MarketDataSubscription$Builder setLevel(int value) {
    copyOnWrite();
    // No range check happens here; whatever int is given reaches the message as is.
    this.instance.setLevel(value);
    return this;
  }
  public MarketData2$MarketDataSubscription$Builder clearLevel() {
    copyOnWrite();
    this.instance.clearLevel();
    return this;
  }



  /**
   * For the boolean flags below, the has method is the only way to tell whether the flag was set
   * at all.
   */
  public boolean hasIncludePastMarketValues() {
    return this.instance.hasIncludePastMarketValues();
  }
  public boolean getIncludePastMarketValues() {
    return this.instance.getIncludePastMarketValues();
  }
  public MarketData2$MarketDataSubscription$Builder setIncludePastMarketValues(boolean value) {
    copyOnWrite();
    this.instance.setIncludePastMarketValues(value);
    return this;
  }
  public MarketData2$MarketDataSubscription$Builder clearIncludePastMarketValues() {
    copyOnWrite();
    this.instance.clearIncludePastMarketValues();
    return this;
  }



  public boolean hasReserved1() {
    return this.instance.hasReserved1();
  }
  public long getReserved1() {
    return this.instance.getReserved1();
  }
  /**
   * The long is forwarded without conversion, after the usual copy step.
   */
  public MarketData2$MarketDataSubscription$Builder setReserved1(long value) {
    copyOnWrite();
    this.instance.setReserved1(value);
    return this;
  }
  public MarketData2$MarketDataSubscription$Builder clearReserved1() {
    copyOnWrite();
    this.instance.clearReserved1();
    return this;
  }



  public boolean hasIncludePastQuotes() {
    return this.instance.hasIncludePastQuotes();
  }
  public boolean getIncludePastQuotes() {
    return this.instance.getIncludePastQuotes();
  }
  public MarketData2$MarketDataSubscription$Builder setIncludePastQuotes(boolean value) {
    copyOnWrite();
    this.instance.setIncludePastQuotes(value);
    return this;
  }
  public MarketData2$MarketDataSubscription$Builder clearIncludePastQuotes() {
    copyOnWrite();
    this.instance.clearIncludePastQuotes();
    return this;
  }



  public boolean hasIncludeDiscretionaryQuotes() {
    return this.instance.hasIncludeDiscretionaryQuotes();
  }
  public boolean getIncludeDiscretionaryQuotes() {
    return this.instance.getIncludeDiscretionaryQuotes();
  }
  /**
   * Each include setter follows the same order: copy if needed, set on the instance, return the
   * builder.
   */
  public MarketData2$MarketDataSubscription$Builder setIncludeDiscretionaryQuotes(boolean value) {
    copyOnWrite();
    this.instance.setIncludeDiscretionaryQuotes(value);
    return this;
  }
  public MarketData2$MarketDataSubscription$Builder clearIncludeDiscretionaryQuotes() {
    copyOnWrite();
    this.instance.clearIncludeDiscretionaryQuotes();
    return this;
  }



  public boolean hasIncludeSessionMarketValues() {
    return this.instance.hasIncludeSessionMarketValues();
  }
  public boolean getIncludeSessionMarketValues() {
    return this.instance.getIncludeSessionMarketValues();
  }
  public MarketData2$MarketDataSubscription$Builder setIncludeSessionMarketValues(boolean value) {
    copyOnWrite();
    this.instance.setIncludeSessionMarketValues(value);
    return this;
  }
  public MarketData2$MarketDataSubscription$Builder clearIncludeSessionMarketValues() {
    copyOnWrite();
    this.instance.clearIncludeSessionMarketValues();
    return this;
  }



  public boolean hasIncludeYields() {
    return this.instance.hasIncludeYields();
  }
  public boolean getIncludeYields() {
    return this.instance.getIncludeYields();
  }
  public MarketData2$MarketDataSubscription$Builder setIncludeYields(boolean value) {
    copyOnWrite();
    this.instance.setIncludeYields(value);
    return this;
  }
  public MarketData2$MarketDataSubscription$Builder clearIncludeYields() {
    copyOnWrite();
    this.instance.clearIncludeYields();
    return this;
  }



  /**
   * Reads are side-effect free and never trigger a copy, so calling get or has after build()
   * leaves the built message shared.
   */
  public boolean hasIncludeSourcePrices() {
    return this.instance.hasIncludeSourcePrices();
  }
  public boolean getIncludeSourcePrices() {
    return this.instance.getIncludeSourcePrices();
  }
  public MarketData2$MarketDataSubscription$Builder setIncludeSourcePrices(boolean value) {
    copyOnWrite();
    this.instance.setIncludeSourcePrices(value);
    return this;
  }
  public MarketData2$MarketDataSubscription$Builder clearIncludeSourcePrices() {
    copyOnWrite();
    this.instance.clearIncludeSourcePrices();
    return this;
  }



  public boolean hasIncludeRequestsForQuotation() {
    return this.instance.hasIncludeRequestsForQuotation();
  }
  public boolean getIncludeRequestsForQuotation() {
    return this.instance.getIncludeRequestsForQuotation();
  }
  public MarketData2$MarketDataSubscription$Builder setIncludeRequestsForQuotation(boolean value) {
    copyOnWrite();
    this.instance.setIncludeRequestsForQuotation(value);
    return this;
  }
  public MarketData2$MarketDataSubscription$Builder clearIncludeRequestsForQuotation() {
    copyOnWrite();
    this.instance.clearIncludeRequestsForQuotation();
    return this;
  }



  public boolean hasIncludeTradeAttributes() {
    return this.instance.hasIncludeTradeAttributes();
  }
  public boolean getIncludeTradeAttributes() {
    return this.instance.getIncludeTradeAttributes();
  }
  public MarketData2$MarketDataSubscription$Builder setIncludeTradeAttributes(boolean value) {
    copyOnWrite();
    this.instance.setIncludeTradeAttributes(value);
    return this;
  }
  public MarketData2$MarketDataSubscription$Builder clearIncludeTradeAttributes() {
    copyOnWrite();
    this.instance.clearIncludeTradeAttributes();
    return this;
  }



  /**
   * Clearing a flag differs from setting it to false, since only clearing also resets what the has
   * method reports.
   */
  public boolean hasIncludeMarketState() {
    return this.instance.hasIncludeMarketState();
  }
  public boolean getIncludeMarketState() {
    return this.instance.getIncludeMarketState();
  }
  public MarketData2$MarketDataSubscription$Builder setIncludeMarketState(boolean value) {
    copyOnWrite();
    this.instance.setIncludeMarketState(value);
    return this;
  }
  public MarketData2$MarketDataSubscription$Builder clearIncludeMarketState() {
    copyOnWrite();
    this.instance.clearIncludeMarketState();
    return this;
  }



  /**
   * The contributor id is the one text field here, with both a String and a ByteString form.
   */
  public boolean hasContributorId() {
    return this.instance.hasContributorId();
  }
  public String getContributorId() {
    return this.instance.getContributorId();
  }
  /**
   * Gives the id as encoded bytes, as provided by the message, for callers that work with raw
   * bytes.
   */
  public ByteString getContributorIdBytes() {
    return this.instance.getContributorIdBytes();
  }
  public MarketData2$MarketDataSubscription$Builder setContributorId(String value) {
    // The value is handed to the message unchanged, so how it treats a null argument is decided
    // there.
    copyOnWrite();
    this.instance.setContributorId(value);
    return this;
  }
  public MarketData2$MarketDataSubscription$Builder clearContributorId() {
    copyOnWrite();
    this.instance.clearContributorId();
    return this;
  }
  /**
   * Sets the contributor id from encoded bytes instead of a String, through the message's bytes
   * setter, after the same copy step.
   */
  public MarketData2$MarketDataSubscription$Builder setContributorIdBytes(ByteString value) {
    copyOnWrite();
    this.instance.setContributorIdBytes(value);
    return this;
  }



}
