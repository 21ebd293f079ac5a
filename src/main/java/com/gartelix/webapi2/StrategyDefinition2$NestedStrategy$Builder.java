/*
 * Mutable builder for the NestedStrategy message. Each getter reads the message held in the
 * inherited instance field. Each mutator calls copyOnWrite, hands the change to that message's
 * package-private method, then returns the builder for chaining. The three fields are optional: a
 * nested definition and two double ratios, each tracked by a has-bit so an explicit zero differs
 * from an unset value.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

public  final class StrategyDefinition2$NestedStrategy$Builder extends Builder
    implements StrategyDefinition2$NestedStrategyOrBuilder {
  /**
   * Package-private, so callers reach it through NestedStrategy.newBuilder(), which goes through
   * the NEW_BUILDER case of dynamicMethod.
   */
  StrategyDefinition2$NestedStrategy$Builder() {
    super(StrategyDefinition2$NestedStrategy.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasDefinition() {
    return ((StrategyDefinition2$NestedStrategy) instance).hasDefinition();
  }

  @java.lang.Override
  public StrategyDefinition2$StrategyDefinition getDefinition() {
    return ((StrategyDefinition2$NestedStrategy) instance).getDefinition();
  }

  public StrategyDefinition2$NestedStrategy$Builder setDefinition(StrategyDefinition2$StrategyDefinition value) {
    // copyOnWrite runs first so a message already returned by build() keeps its values; a null
    // value throws NullPointerException from the message's value.getClass() check.
    copyOnWrite();
    ((StrategyDefinition2$NestedStrategy) instance).setDefinition(value);
    return this;
  }

  public StrategyDefinition2$NestedStrategy$Builder setDefinition(
      StrategyDefinition2$StrategyDefinition$Builder builderForValue) {
    // The sub-builder is built at this point, so later edits to builderForValue do not reach this
    // message.
    copyOnWrite();
    ((StrategyDefinition2$NestedStrategy) instance)
        .setDefinition(builderForValue.build());
    return this;
  }

  public StrategyDefinition2$NestedStrategy$Builder mergeDefinition(StrategyDefinition2$StrategyDefinition value) {
    // If a non-default definition is already stored, value's fields are merged into it; otherwise
    // value is stored as is. Either way hasDefinition becomes true.
    copyOnWrite();
    ((StrategyDefinition2$NestedStrategy) instance).mergeDefinition(value);
    return this;
  }

  public StrategyDefinition2$NestedStrategy$Builder clearDefinition() {
    // Afterwards hasDefinition is false and getDefinition returns the default StrategyDefinition,
    // not null.
    copyOnWrite();
    ((StrategyDefinition2$NestedStrategy) instance).clearDefinition();
    return this;
  }

  @java.lang.Override
  public boolean hasQtyRatio() {
    return ((StrategyDefinition2$NestedStrategy) instance).hasQtyRatio();
  }

  @java.lang.Override
  public double getQtyRatio() {
    return ((StrategyDefinition2$NestedStrategy) instance).getQtyRatio();
  }

  public StrategyDefinition2$NestedStrategy$Builder setQtyRatio(double value) {
    // The has-bit is set as well, so setQtyRatio(0.0) makes hasQtyRatio true even though
    // getQtyRatio still returns 0.
    copyOnWrite();
    ((StrategyDefinition2$NestedStrategy) instance).setQtyRatio(value);
    return this;
  }

  public StrategyDefinition2$NestedStrategy$Builder clearQtyRatio() {
    copyOnWrite();
    ((StrategyDefinition2$NestedStrategy) instance).clearQtyRatio();
    return this;
  }

  @java.lang.Override
  public boolean hasPriceRatio() {
    return ((StrategyDefinition2$NestedStrategy) instance).hasPriceRatio();
  }

  @java.lang.Override
  public double getPriceRatio() {
    return ((StrategyDefinition2$NestedStrategy) instance).getPriceRatio();
  }

  public StrategyDefinition2$NestedStrategy$Builder setPriceRatio(double value) {
    copyOnWrite();
    ((StrategyDefinition2$NestedStrategy) instance).setPriceRatio(value);
    return this;
  }

  public StrategyDefinition2$NestedStrategy$Builder clearPriceRatio() {
    copyOnWrite();
    ((StrategyDefinition2$NestedStrategy) instance).clearPriceRatio();
    return this;
  }
}
