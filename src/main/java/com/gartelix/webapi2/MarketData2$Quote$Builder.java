/*
 * Mutable builder for a Quote message: each getter and has-method reads straight from the wrapped
 * Quote instance, and each setter, adder or clearer first calls copyOnWrite and then delegates to
 * the matching mutator on that instance. The builder starts on Quote's default instance, so
 * copyOnWrite has to come before every change to keep that shared default, and any message already
 * built from this builder, unaltered. Mutators return this so calls can be chained, and the
 * finished message comes from the inherited build().
 */
package com.gartelix.webapi2;

import java.util.Collections;
import java.util.List;

public final class MarketData2$Quote$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder implements
    com.gartelix.webapi2.MarketData2$QuoteOrBuilder {
  /**
   * Begins with the shared default Quote as its instance; nothing is copied until the first
   * mutating call reaches copyOnWrite.
   */
  MarketData2$Quote$Builder() {
    super(MarketData2$Quote.DEFAULT_INSTANCE);
  }


  @java.lang.Override
  public boolean hasType() {
    // Reads skip copyOnWrite because they leave the instance unchanged; the same holds for every
    // getter and has-method in this builder.
    return ((MarketData2$Quote) instance).hasType();
  }
  @java.lang.Override
  public int getType() {
    return ((MarketData2$Quote) instance).getType();
  }
  /**
   * Takes the raw number; this method makes no check against the Type enum values 0 through 9
   * before passing it on.
   */
  public MarketData2$Quote$Builder setType(int value) {
    // Copying first keeps the default instance, or a message returned by an earlier build(),
    // unchanged by this setter.
    copyOnWrite();
    ((MarketData2$Quote) instance).setType(value);
    return this;
  }
  public MarketData2$Quote$Builder clearType() {
    copyOnWrite();
    ((MarketData2$Quote) instance).clearType();
    return this;
  }

  @java.lang.Override
  public boolean hasQuoteUtcTime() {
    return ((MarketData2$Quote) instance).hasQuoteUtcTime();
  }
  @java.lang.Override
  public long getQuoteUtcTime() {
    return ((MarketData2$Quote) instance).getQuoteUtcTime();
  }
  public MarketData2$Quote$Builder setQuoteUtcTime(long value) {
    copyOnWrite();
    ((MarketData2$Quote) instance).setQuoteUtcTime(value);
    return this;
  }
  public MarketData2$Quote$Builder clearQuoteUtcTime() {
    copyOnWrite();
    ((MarketData2$Quote) instance).clearQuoteUtcTime();
    return this;
  }

  @java.lang.Override
  public boolean hasScaledPrice() {
    return ((MarketData2$Quote) instance).hasScaledPrice();
  }
  @java.lang.Override
  public int getScaledPrice() {
    return ((MarketData2$Quote) instance).getScaledPrice();
  }
  /**
   * Scaled price and scaled source price are separate int fields, each with its own has-method, so
   * setting one leaves the other untouched.
   */
  public MarketData2$Quote$Builder setScaledPrice(int value) {
    copyOnWrite();
    ((MarketData2$Quote) instance).setScaledPrice(value);
    return this;
  }
  public MarketData2$Quote$Builder clearScaledPrice() {
    copyOnWrite();
    ((MarketData2$Quote) instance).clearScaledPrice();
    return this;
  }

  @java.lang.Override
  public boolean hasScaledSourcePrice() {
    return ((MarketData2$Quote) instance).hasScaledSourcePrice();
  }
  @java.lang.Override
  public int getScaledSourcePrice() {
    return ((MarketData2$Quote) instance).getScaledSourcePrice();
  }
  public MarketData2$Quote$Builder setScaledSourcePrice(int value) {
    copyOnWrite();
    ((MarketData2$Quote) instance).setScaledSourcePrice(value);
    return this;
  }
  public MarketData2$Quote$Builder clearScaledSourcePrice() {
    copyOnWrite();
    ((MarketData2$Quote) instance).clearScaledSourcePrice();
    return this;
  }

  @java.lang.Override
  public boolean hasPriceYield() {
    return ((MarketData2$Quote) instance).hasPriceYield();
  }
  @java.lang.Override
  public double getPriceYield() {
    return ((MarketData2$Quote) instance).getPriceYield();
  }
  public MarketData2$Quote$Builder setPriceYield(double value) {
    copyOnWrite();
    ((MarketData2$Quote) instance).setPriceYield(value);
    return this;
  }
  public MarketData2$Quote$Builder clearPriceYield() {
    copyOnWrite();
    ((MarketData2$Quote) instance).clearPriceYield();
    return this;
  }

  @java.lang.Override
  public boolean hasScaledVolume() {
    return ((MarketData2$Quote) instance).hasScaledVolume();
  }
  @java.lang.Override
  public long getScaledVolume() {
    return ((MarketData2$Quote) instance).getScaledVolume();
  }
  public MarketData2$Quote$Builder setScaledVolume(long value) {
    copyOnWrite();
    ((MarketData2$Quote) instance).setScaledVolume(value);
    return this;
  }
  public MarketData2$Quote$Builder clearScaledVolume() {
    copyOnWrite();
    ((MarketData2$Quote) instance).clearScaledVolume();
    return this;
  }

  @java.lang.Override
  public List getIndicatorsList() {
    // Wraps the instance's list in an unmodifiable view so callers cannot change builder state
    // through it; changes must go through setIndicators, addIndicators, addAllIndicators or
    // clearIndicators.
    return Collections.unmodifiableList(((MarketData2$Quote) instance).getIndicatorsList());
  }
  @java.lang.Override
  public int getIndicatorsCount() {
    return ((MarketData2$Quote) instance).getIndicatorsCount();
  }
  @java.lang.Override
  public int getIndicators(int index) {
    return ((MarketData2$Quote) instance).getIndicators(index);
  }
  /**
   * Replaces the entry at index with a raw int; like addIndicators, it makes no check against the
   * Indicator enum values 1 through 8 here.
   */
  public MarketData2$Quote$Builder setIndicators(
      int index, int value) {
    copyOnWrite();
    ((MarketData2$Quote) instance).setIndicators(index, value);
    return this;
  }
  public MarketData2$Quote$Builder addIndicators(int value) {
    copyOnWrite();
    ((MarketData2$Quote) instance).addIndicators(value);
    return this;
  }
  /**
   * Takes a raw Iterable; how its elements are read and stored is left to Quote.addAllIndicators.
   */
  public MarketData2$Quote$Builder addAllIndicators(
      java.lang.Iterable values) {
    copyOnWrite();
    ((MarketData2$Quote) instance).addAllIndicators(values);
    return this;
  }
  public MarketData2$Quote$Builder clearIndicators() {
    copyOnWrite();
    ((MarketData2$Quote) instance).clearIndicators();
    return this;
  }

  @java.lang.Override
  public boolean hasSalesCondition() {
    return ((MarketData2$Quote) instance).hasSalesCondition();
  }
  @java.lang.Override
  public int getSalesCondition() {
    return ((MarketData2$Quote) instance).getSalesCondition();
  }
  public MarketData2$Quote$Builder setSalesCondition(int value) {
    copyOnWrite();
    ((MarketData2$Quote) instance).setSalesCondition(value);
    return this;
  }
  public MarketData2$Quote$Builder clearSalesCondition() {
    copyOnWrite();
    ((MarketData2$Quote) instance).clearSalesCondition();
    return this;
  }

  @java.lang.Override
  public boolean hasTradeAttributes() {
    return ((MarketData2$Quote) instance).hasTradeAttributes();
  }
  @java.lang.Override
  public com.gartelix.webapi2.MarketData2$TradeAttributes getTradeAttributes() {
    return ((MarketData2$Quote) instance).getTradeAttributes();
  }
  /**
   * Stores the given message as the nested trade attributes after copyOnWrite; this method does
   * not copy the value itself.
   */
  public MarketData2$Quote$Builder setTradeAttributes(com.gartelix.webapi2.MarketData2$TradeAttributes value) {
    copyOnWrite();
    ((MarketData2$Quote) instance).setTradeAttributes(value);
    return this;
  }
  /**
   * Calls build() at this point, so the stored attributes are a snapshot and later edits to
   * builderForValue do not reach this quote.
   */
  public MarketData2$Quote$Builder setTradeAttributes(
      com.gartelix.webapi2.MarketData2$TradeAttributes$Builder builderForValue) {
    copyOnWrite();
    ((MarketData2$Quote) instance).setTradeAttributes(builderForValue.build());
    return this;
  }
  /**
   * Delegates to Quote.mergeTradeAttributes rather than replacing the attributes outright as the
   * setters do.
   */
  public MarketData2$Quote$Builder mergeTradeAttributes(com.gartelix.webapi2.MarketData2$TradeAttributes value) {
    copyOnWrite();
    ((MarketData2$Quote) instance).mergeTradeAttributes(value);
    return this;
  }
  public MarketData2$Quote$Builder clearTradeAttributes() {
    copyOnWrite();
    ((MarketData2$Quote) instance).clearTradeAttributes();
    return this;
  }
}
