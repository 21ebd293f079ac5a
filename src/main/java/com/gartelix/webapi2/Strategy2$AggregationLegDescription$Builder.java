/*
 * Accumulates the fields of an AggregationLegDescription message: a node index, a deprecated int
 * threshold, a Decimal threshold, and optional market-taking and market-making parameter messages.
 * Every reader delegates straight to the wrapped message instance. Every mutator calls copyOnWrite
 * and then forwards to the message's package-private setter, merger or clearer. Each mutator
 * returns this, so calls chain until build().
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * Extends the raw lite-runtime Builder, so the inherited instance field is untyped and every
 * method casts it to the message class before use.
 */
public final class Strategy2$AggregationLegDescription$Builder extends Builder
    implements Strategy2$AggregationLegDescriptionOrBuilder {
  /**
   * Hands the shared default instance to the library builder as the prototype for the message
   * being edited.
   */
  Strategy2$AggregationLegDescription$Builder() {
    super(Strategy2$AggregationLegDescription.DEFAULT_INSTANCE);
  }


  @java.lang.Override
  public boolean hasNodeIndex() {
    return ((Strategy2$AggregationLegDescription) instance).hasNodeIndex();
  }
  /**
   * Returns 0 when the field is unset or cleared, so hasNodeIndex is the only way to tell an
   * explicit 0 from absence.
   */
  @java.lang.Override
  public int getNodeIndex() {
    return ((Strategy2$AggregationLegDescription) instance).getNodeIndex();
  }
  /**
   * copyOnWrite must run before the write: once build() has handed out the current instance,
   * mutating it in place would change that already-built message.
   */
  public Strategy2$AggregationLegDescription$Builder setNodeIndex(int value) {
    copyOnWrite();
    ((Strategy2$AggregationLegDescription) instance).setNodeIndex(value);
    return this;
  }
  /**
   * Clears presence bit 0x1 and resets the stored value to 0.
   */
  public Strategy2$AggregationLegDescription$Builder clearNodeIndex() {    copyOnWrite();
    ((Strategy2$AggregationLegDescription) instance).clearNodeIndex();
    return this;
  }

  @java.lang.Override
  @java.lang.Deprecated public boolean hasUint32WorkingThreshold() {
    return ((Strategy2$AggregationLegDescription) instance).hasUint32WorkingThreshold();
  }
  @java.lang.Override
  @java.lang.Deprecated public int getUint32WorkingThreshold() {
    return ((Strategy2$AggregationLegDescription) instance).getUint32WorkingThreshold();
  }
  /**
   * Writes only presence bit 0x2. The Decimal threshold keeps its own bit 0x4, so setting one
   * threshold form leaves the other unchanged.
   */
  @java.lang.Deprecated public Strategy2$AggregationLegDescription$Builder setUint32WorkingThreshold(int value) {
    copyOnWrite();
    ((Strategy2$AggregationLegDescription) instance).setUint32WorkingThreshold(value);
    return this;
  }
  @java.lang.Deprecated public Strategy2$AggregationLegDescription$Builder clearUint32WorkingThreshold() {    copyOnWrite();
    ((Strategy2$AggregationLegDescription) instance).clearUint32WorkingThreshold();
    return this;
  }

  @java.lang.Override
  public boolean hasWorkingThreshold() {
    return ((Strategy2$AggregationLegDescription) instance).hasWorkingThreshold();
  }
  /**
   * Never returns null: an unset field yields the Decimal default instance, so presence must be
   * tested with hasWorkingThreshold.
   */
  @java.lang.Override
  public DecimalProto$Decimal getWorkingThreshold() {
    return ((Strategy2$AggregationLegDescription) instance).getWorkingThreshold();
  }
  /**
   * A null value throws NullPointerException from the message's value.getClass() check, which runs
   * after copyOnWrite.
   */
  public Strategy2$AggregationLegDescription$Builder setWorkingThreshold(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Strategy2$AggregationLegDescription) instance).setWorkingThreshold(value);
    return this;
    }
  /**
   * Stores a snapshot taken with builderForValue.build(), so later edits to that builder do not
   * reach this field.
   */
  public Strategy2$AggregationLegDescription$Builder setWorkingThreshold(
      DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    ((Strategy2$AggregationLegDescription) instance).setWorkingThreshold(builderForValue.build());
    return this;
  }
  /**
   * If a non-default Decimal is already stored, value is merged into it field by field through a
   * fresh Decimal builder; otherwise value replaces it outright. Either way bit 0x4 is set, so
   * merging into an unset field acts like setWorkingThreshold.
   */
  public Strategy2$AggregationLegDescription$Builder mergeWorkingThreshold(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Strategy2$AggregationLegDescription) instance).mergeWorkingThreshold(value);
    return this;
  }
  /**
   * Nulls the stored message and clears bit 0x4; the getter then falls back to the default
   * instance.
   */
  public Strategy2$AggregationLegDescription$Builder clearWorkingThreshold() {    copyOnWrite();
    ((Strategy2$AggregationLegDescription) instance).clearWorkingThreshold();
    return this;
  }

  @java.lang.Override
  public boolean hasMarketTakingParameters() {
    return ((Strategy2$AggregationLegDescription) instance).hasMarketTakingParameters();
  }
  @java.lang.Override
  public Strategy2$MarketTakingParameters getMarketTakingParameters() {
    return ((Strategy2$AggregationLegDescription) instance).getMarketTakingParameters();
  }
  /**
   * Market-taking and market-making parameters have separate presence bits (0x8 and 0x10), and
   * neither setter clears the other, so both may be present at once.
   */
  public Strategy2$AggregationLegDescription$Builder setMarketTakingParameters(Strategy2$MarketTakingParameters value) {
    copyOnWrite();
    ((Strategy2$AggregationLegDescription) instance).setMarketTakingParameters(value);
    return this;
    }
  public Strategy2$AggregationLegDescription$Builder setMarketTakingParameters(
      Strategy2$MarketTakingParameters$Builder builderForValue) {
    copyOnWrite();
    ((Strategy2$AggregationLegDescription) instance)
        .setMarketTakingParameters(builderForValue.build());
    return this;
  }
  /**
   * Uses the same rule as mergeWorkingThreshold: a field-wise merge into a stored non-default
   * message, plain replacement otherwise.
   */
  public Strategy2$AggregationLegDescription$Builder mergeMarketTakingParameters(Strategy2$MarketTakingParameters value) {
    copyOnWrite();
    ((Strategy2$AggregationLegDescription) instance).mergeMarketTakingParameters(value);
    return this;
  }
  public Strategy2$AggregationLegDescription$Builder clearMarketTakingParameters() {    copyOnWrite();
    ((Strategy2$AggregationLegDescription) instance).clearMarketTakingParameters();
    return this;
  }

  @java.lang.Override
  public boolean hasMarketMakingParameters() {
    return ((Strategy2$AggregationLegDescription) instance).hasMarketMakingParameters();
  }
  @java.lang.Override
  public Strategy2$MarketMakingParameters getMarketMakingParameters() {
    return ((Strategy2$AggregationLegDescription) instance).getMarketMakingParameters();
  }
  public Strategy2$AggregationLegDescription$Builder setMarketMakingParameters(Strategy2$MarketMakingParameters value) {
    copyOnWrite();
    ((Strategy2$AggregationLegDescription) instance).setMarketMakingParameters(value);
    return this;
    }
  public Strategy2$AggregationLegDescription$Builder setMarketMakingParameters(
      Strategy2$MarketMakingParameters$Builder builderForValue) {
    copyOnWrite();
    ((Strategy2$AggregationLegDescription) instance)
        .setMarketMakingParameters(builderForValue.build());
    return this;
  }
  public Strategy2$AggregationLegDescription$Builder mergeMarketMakingParameters(Strategy2$MarketMakingParameters value) {
    copyOnWrite();
    ((Strategy2$AggregationLegDescription) instance).mergeMarketMakingParameters(value);
    return this;
  }
  /**
   * Resets to null and clears bit 0x10; hasMarketMakingParameters then reports false, while the
   * getter still returns a default instance.
   */
  public Strategy2$AggregationLegDescription$Builder clearMarketMakingParameters() {    copyOnWrite();
    ((Strategy2$AggregationLegDescription) instance).clearMarketMakingParameters();
    return this;
  }
}
