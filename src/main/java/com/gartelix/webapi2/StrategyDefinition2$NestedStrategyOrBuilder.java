/*
 * Read-only accessors shared by the NestedStrategy message and its builder, pairing each optional
 * field's presence check with its getter.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface StrategyDefinition2$NestedStrategyOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasDefinition();

  StrategyDefinition2$StrategyDefinition getDefinition();

  boolean hasQtyRatio();

  double getQtyRatio();

  boolean hasPriceRatio();

  double getPriceRatio();
}
