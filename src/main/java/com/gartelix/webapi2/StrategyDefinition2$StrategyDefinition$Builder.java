package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

/**
 * Builder for StrategyDefinition; reads go to the current copy and every mutator calls copyOnWrite
 * first so a message built earlier keeps its values.
 */
public  final class StrategyDefinition2$StrategyDefinition$Builder extends Builder<StrategyDefinition2$StrategyDefinition, StrategyDefinition2$StrategyDefinition$Builder>
    implements StrategyDefinition2$StrategyDefinitionOrBuilder {
  StrategyDefinition2$StrategyDefinition$Builder() {
    // Starts from the shared default instance, which the first mutation copies rather than
    // changes.
    super(StrategyDefinition2$StrategyDefinition.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasAggregation() {
    return ((StrategyDefinition2$StrategyDefinition) instance).hasAggregation();
  }

  @java.lang.Override
  public boolean getAggregation() {
    return ((StrategyDefinition2$StrategyDefinition) instance).getAggregation();
  }

  /**
   * Sets the presence bit as well, so hasAggregation stays true after setting false.
   */
  public StrategyDefinition2$StrategyDefinition$Builder setAggregation(boolean value) {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance).setAggregation(value);
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder clearAggregation() {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance).clearAggregation();
    return this;
  }

  @java.lang.Override
  public boolean hasExchangeStrategy() {
    return ((StrategyDefinition2$StrategyDefinition) instance).hasExchangeStrategy();
  }

  @java.lang.Override
  public StrategyDefinition2$ExchangeStrategy getExchangeStrategy() {
    return ((StrategyDefinition2$StrategyDefinition) instance).getExchangeStrategy();
  }

  public StrategyDefinition2$StrategyDefinition$Builder setExchangeStrategy(StrategyDefinition2$ExchangeStrategy value) {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance).setExchangeStrategy(value);
    return this;
  }

  /**
   * The given builder is built at call time; later edits to it are not seen here.
   */
  public StrategyDefinition2$StrategyDefinition$Builder setExchangeStrategy(
      StrategyDefinition2$ExchangeStrategy$Builder builderForValue) {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance)
        .setExchangeStrategy((StrategyDefinition2$ExchangeStrategy) builderForValue.build());
    return this;
  }

  /**
   * An existing non-default exchange strategy is merged with the given one field by field;
   * otherwise the given value is taken as is.
   */
  public StrategyDefinition2$StrategyDefinition$Builder mergeExchangeStrategy(StrategyDefinition2$ExchangeStrategy value) {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance).mergeExchangeStrategy(value);
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder clearExchangeStrategy() {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance).clearExchangeStrategy();
    return this;
  }

  @java.lang.Override
  public boolean hasTickSize() {
    return ((StrategyDefinition2$StrategyDefinition) instance).hasTickSize();
  }

  @java.lang.Override
  public double getTickSize() {
    return ((StrategyDefinition2$StrategyDefinition) instance).getTickSize();
  }

  /**
   * Marks the field as present even for 0, which hasTickSize reports.
   */
  public StrategyDefinition2$StrategyDefinition$Builder setTickSize(double value) {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance).setTickSize(value);
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder clearTickSize() {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance).clearTickSize();
    return this;
  }

  @java.lang.Override
  public boolean hasPriceOffset() {
    return ((StrategyDefinition2$StrategyDefinition) instance).hasPriceOffset();
  }

  @java.lang.Override
  public double getPriceOffset() {
    return ((StrategyDefinition2$StrategyDefinition) instance).getPriceOffset();
  }

  public StrategyDefinition2$StrategyDefinition$Builder setPriceOffset(double value) {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance).setPriceOffset(value);
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder clearPriceOffset() {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance).clearPriceOffset();
    return this;
  }

  @java.lang.Override
  public boolean hasRoundLegMode() {
    return ((StrategyDefinition2$StrategyDefinition) instance).hasRoundLegMode();
  }

  @java.lang.Override
  public int getRoundLegMode() {
    return ((StrategyDefinition2$StrategyDefinition) instance).getRoundLegMode();
  }

  /**
   * Stored as a plain int with no range check here.
   */
  public StrategyDefinition2$StrategyDefinition$Builder setRoundLegMode(int value) {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance).setRoundLegMode(value);
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder clearRoundLegMode() {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance).clearRoundLegMode();
    return this;
  }

  @java.lang.Override
  public boolean hasNodeIndex() {
    return ((StrategyDefinition2$StrategyDefinition) instance).hasNodeIndex();
  }

  @java.lang.Override
  public int getNodeIndex() {
    return ((StrategyDefinition2$StrategyDefinition) instance).getNodeIndex();
  }

  public StrategyDefinition2$StrategyDefinition$Builder setNodeIndex(int value) {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance).setNodeIndex(value);
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder clearNodeIndex() {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance).clearNodeIndex();
    return this;
  }

  @java.lang.Override
  public List getNodeDefinitionsList() {
    return Collections.unmodifiableList(
        ((StrategyDefinition2$StrategyDefinition) instance).getNodeDefinitionsList());
  }
  @java.lang.Override
  public int getNodeDefinitionsCount() {
    return ((StrategyDefinition2$StrategyDefinition) instance).getNodeDefinitionsCount();
  }
  @java.lang.Override
  public StrategyDefinition2$StrategyNodeDefinition getNodeDefinitions(int index) {
    return ((StrategyDefinition2$StrategyDefinition) instance).getNodeDefinitions(index);
  }

  /**
   * Replaces the entry at index; the index must already exist in the list.
   */
  public StrategyDefinition2$StrategyDefinition$Builder setNodeDefinitions(
      int index, StrategyDefinition2$StrategyNodeDefinition value) {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance).setNodeDefinitions(index, value);
    return this;
  }

  /**
   * Builds the given builder now and stores the result at index.
   */
  public StrategyDefinition2$StrategyDefinition$Builder setNodeDefinitions(
      int index, StrategyDefinition2$StrategyNodeDefinition$Builder builderForValue) {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance)
        .setNodeDefinitions(index, (StrategyDefinition2$StrategyNodeDefinition) builderForValue.build());
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder addNodeDefinitions(StrategyDefinition2$StrategyNodeDefinition value) {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance).addNodeDefinitions(value);
    return this;
  }

  /**
   * Inserts at index and shifts later entries up; index may equal the current count to append.
   */
  public StrategyDefinition2$StrategyDefinition$Builder addNodeDefinitions(
      int index, StrategyDefinition2$StrategyNodeDefinition value) {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance).addNodeDefinitions(index, value);
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder addNodeDefinitions(
      StrategyDefinition2$StrategyNodeDefinition$Builder builderForValue) {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance)
        .addNodeDefinitions((StrategyDefinition2$StrategyNodeDefinition) builderForValue.build());
    return this;
  }

  public StrategyDefinition2$StrategyDefinition$Builder addNodeDefinitions(
      int index, StrategyDefinition2$StrategyNodeDefinition$Builder builderForValue) {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance)
        .addNodeDefinitions(index, (StrategyDefinition2$StrategyNodeDefinition) builderForValue.build());
    return this;
  }

  /**
   * Appends every element of values in iteration order after the existing entries.
   */
  public StrategyDefinition2$StrategyDefinition$Builder addAllNodeDefinitions(
      java.lang.Iterable values) {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance).addAllNodeDefinitions(values);
    return this;
  }

  /**
   * Empties the node list; the other fields keep their values.
   */
  public StrategyDefinition2$StrategyDefinition$Builder clearNodeDefinitions() {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance).clearNodeDefinitions();
    return this;
  }

  /**
   * Removes the entry at index and shifts later entries down by one.
   */
  public StrategyDefinition2$StrategyDefinition$Builder removeNodeDefinitions(int index) {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance).removeNodeDefinitions(index);
    return this;
  }

  @java.lang.Override
  public boolean hasUserDescription() {
    return ((StrategyDefinition2$StrategyDefinition) instance).hasUserDescription();
  }

  @java.lang.Override
  public java.lang.String getUserDescription() {
    return ((StrategyDefinition2$StrategyDefinition) instance).getUserDescription();
  }

  /**
   * UTF-8 bytes of the description, for callers that need the encoded form.
   */
  @java.lang.Override
  public ByteString
      getUserDescriptionBytes() {
    return ((StrategyDefinition2$StrategyDefinition) instance).getUserDescriptionBytes();
  }

  /**
   * Sets the description and marks it as present.
   */
  public StrategyDefinition2$StrategyDefinition$Builder setUserDescription(
      java.lang.String value) {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance).setUserDescription(value);
    return this;
  }

  /**
   * Clears the presence bit so hasUserDescription returns false again.
   */
  public StrategyDefinition2$StrategyDefinition$Builder clearUserDescription() {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance).clearUserDescription();
    return this;
  }

  /**
   * Takes raw bytes in place of a String.
   */
  public StrategyDefinition2$StrategyDefinition$Builder setUserDescriptionBytes(
      ByteString value) {
    copyOnWrite();
    ((StrategyDefinition2$StrategyDefinition) instance).setUserDescriptionBytes(value);
    return this;
  }
}
