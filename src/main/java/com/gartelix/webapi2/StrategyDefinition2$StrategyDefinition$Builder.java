/*
 * Builder for the StrategyDefinition message, typed through the generic Builder parameters so
 * instance needs no casts. Getters read the wrapped message directly. Every mutator first calls
 * copyOnWrite, delegates to the message's method of the same name and returns the builder for
 * chaining. The fields are single optional values with has and clear methods, a nested exchange
 * strategy that can be set or merged, a repeated list of node definitions and a user description
 * readable as String or ByteString.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

public  final class StrategyDefinition2$StrategyDefinition$Builder extends Builder<StrategyDefinition2$StrategyDefinition, StrategyDefinition2$StrategyDefinition$Builder>
    implements StrategyDefinition2$StrategyDefinitionOrBuilder {
  /**
   * Package-private, so code outside the package cannot create this builder directly.
   */
  StrategyDefinition2$StrategyDefinition$Builder() {
    super(StrategyDefinition2$StrategyDefinition.DEFAULT_INSTANCE);
  }

  /**
   * Getters never call copyOnWrite; they read the current instance, so a read between mutations
   * sees the latest state.
   */
  @java.lang.Override
  public boolean hasAggregation() {
    return instance.hasAggregation();
  }

  @java.lang.Override
  public boolean getAggregation() {
    return instance.getAggregation();
  }

  public StrategyDefinition2$StrategyDefinition$Builder setAggregation(boolean value) {
    copyOnWrite();
    // After copyOnWrite, instance is the builder's own copy; calling the setter without it would
    // change a message already handed out by build().
    instance.setAggregation(value);
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder clearAggregation() {
    copyOnWrite();
    instance.clearAggregation();
    return this;
  }

  @java.lang.Override
  public boolean hasExchangeStrategy() {
    return instance.hasExchangeStrategy();
  }

  @java.lang.Override
  public StrategyDefinition2$ExchangeStrategy getExchangeStrategy() {
    return instance.getExchangeStrategy();
  }

  public StrategyDefinition2$StrategyDefinition$Builder setExchangeStrategy(StrategyDefinition2$ExchangeStrategy value) {
    copyOnWrite();
    instance.setExchangeStrategy(value);
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder setExchangeStrategy(
      StrategyDefinition2$ExchangeStrategy$Builder builderForValue) {
    copyOnWrite();
    // builderForValue is built at call time and the result cast to ExchangeStrategy, so later
    // edits to that builder do not affect this message.
    instance
        .setExchangeStrategy((StrategyDefinition2$ExchangeStrategy) builderForValue.build());
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder mergeExchangeStrategy(StrategyDefinition2$ExchangeStrategy value) {
    copyOnWrite();
    instance.mergeExchangeStrategy(value);
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder clearExchangeStrategy() {
    copyOnWrite();
    instance.clearExchangeStrategy();
    return this;
  }

  @java.lang.Override
  public boolean hasTickSize() {
    return instance.hasTickSize();
  }

  @java.lang.Override
  public double getTickSize() {
    return instance.getTickSize();
  }

  public StrategyDefinition2$StrategyDefinition$Builder setTickSize(double value) {
    copyOnWrite();
    instance.setTickSize(value);
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder clearTickSize() {
    copyOnWrite();
    instance.clearTickSize();
    return this;
  }

  @java.lang.Override
  public boolean hasPriceOffset() {
    return instance.hasPriceOffset();
  }

  @java.lang.Override
  public double getPriceOffset() {
    return instance.getPriceOffset();
  }

  public StrategyDefinition2$StrategyDefinition$Builder setPriceOffset(double value) {
    copyOnWrite();
    instance.setPriceOffset(value);
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder clearPriceOffset() {
    copyOnWrite();
    instance.clearPriceOffset();
    return this;
  }

  @java.lang.Override
  public boolean hasRoundLegMode() {
    return instance.hasRoundLegMode();
  }

  @java.lang.Override
  public int getRoundLegMode() {
    return instance.getRoundLegMode();
  }

  /**
   * The int is passed on unchanged; this builder checks no range.
   */
  public StrategyDefinition2$StrategyDefinition$Builder setRoundLegMode(int value) {
    copyOnWrite();
    instance.setRoundLegMode(value);
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder clearRoundLegMode() {
    copyOnWrite();
    instance.clearRoundLegMode();
    return this;
  }

  @java.lang.Override
  public boolean hasNodeIndex() {
    return instance.hasNodeIndex();
  }

  @java.lang.Override
  public int getNodeIndex() {
    return instance.getNodeIndex();
  }

  public StrategyDefinition2$StrategyDefinition$Builder setNodeIndex(int value) {
    copyOnWrite();
    instance.setNodeIndex(value);
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder clearNodeIndex() {
    copyOnWrite();
    instance.clearNodeIndex();
    return this;
  }

  @java.lang.Override
  public List getNodeDefinitionsList() {
    // The list is wrapped read-only, so add, set or remove on it throws
    // UnsupportedOperationException. Changes must go through this builder's node-definition
    // methods, which call copyOnWrite.
    return Collections.unmodifiableList(
        instance.getNodeDefinitionsList());
  }
  @java.lang.Override
  public int getNodeDefinitionsCount() {
    return instance.getNodeDefinitionsCount();
  }
  @java.lang.Override
  public StrategyDefinition2$StrategyNodeDefinition getNodeDefinitions(int index) {
    return instance.getNodeDefinitions(index);
  }

  public StrategyDefinition2$StrategyDefinition$Builder setNodeDefinitions(
      int index, StrategyDefinition2$StrategyNodeDefinition value) {
    copyOnWrite();
    instance.setNodeDefinitions(index, value);
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder setNodeDefinitions(
      int index, StrategyDefinition2$StrategyNodeDefinition$Builder builderForValue) {
    copyOnWrite();
    // As with the other builder overloads, the element is built once here, and later edits to
    // builderForValue are not reflected in the stored entry.
    instance
        .setNodeDefinitions(index, builderForValue.build());
    return this;
  }

  /**
   * The value overloads pass the element straight to the message; the builder overloads build it
   * first.
   */
  public StrategyDefinition2$StrategyDefinition$Builder addNodeDefinitions(StrategyDefinition2$StrategyNodeDefinition value) {
    copyOnWrite();
    instance.addNodeDefinitions(value);
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder addNodeDefinitions(
      int index, StrategyDefinition2$StrategyNodeDefinition value) {
    copyOnWrite();
    instance.addNodeDefinitions(index, value);
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder addNodeDefinitions(
      StrategyDefinition2$StrategyNodeDefinition$Builder builderForValue) {
    copyOnWrite();
    instance
        .addNodeDefinitions(builderForValue.build());
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder addNodeDefinitions(
      int index, StrategyDefinition2$StrategyNodeDefinition$Builder builderForValue) {
    copyOnWrite();
    instance
        .addNodeDefinitions(index, builderForValue.build());
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder addAllNodeDefinitions(
      java.lang.Iterable values) {
    // One copyOnWrite covers the whole batch, and the raw Iterable is handed to the message in a
    // single call.
    copyOnWrite();
    instance.addAllNodeDefinitions(values);
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder clearNodeDefinitions() {
    copyOnWrite();
    instance.clearNodeDefinitions();
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder removeNodeDefinitions(int index) {
    copyOnWrite();
    instance.removeNodeDefinitions(index);
    return this;
  }

  /**
   * The description can be read as String or as ByteString; both getters read the wrapped message
   * without copying it.
   */
  @java.lang.Override
  public boolean hasUserDescription() {
    return instance.hasUserDescription();
  }

  @java.lang.Override
  public java.lang.String getUserDescription() {
    return instance.getUserDescription();
  }

  @java.lang.Override
  public ByteString
      getUserDescriptionBytes() {
    return instance.getUserDescriptionBytes();
  }

  public StrategyDefinition2$StrategyDefinition$Builder setUserDescription(
      java.lang.String value) {
    // value goes to the message unchanged; this builder checks neither null nor content.
    copyOnWrite();
    instance.setUserDescription(value);
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder clearUserDescription() {
    copyOnWrite();
    instance.clearUserDescription();
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder setUserDescriptionBytes(
      ByteString value) {
    // The ByteString form of the setter also runs copyOnWrite first, so an earlier build() result
    // is unaffected.
    copyOnWrite();
    instance.setUserDescriptionBytes(value);
    return this;
  }
}
