/*
 * Read-only accessors for a strategy definition message, implemented by
 * StrategyDefinition2$StrategyDefinition; each optional field pairs a has method reporting whether
 * it was set with a getter.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface StrategyDefinition2$StrategyDefinitionOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasAggregation();
  boolean getAggregation();

  boolean hasExchangeStrategy();
  StrategyDefinition2$ExchangeStrategy getExchangeStrategy();

  boolean hasTickSize();
  double getTickSize();

  boolean hasPriceOffset();
  double getPriceOffset();

  boolean hasRoundLegMode();
  int getRoundLegMode();

  boolean hasNodeIndex();
  int getNodeIndex();

  /**
   * Repeated field, so there is no has method; when unset the list is empty.
   */
  List getNodeDefinitionsList();
  StrategyDefinition2$StrategyNodeDefinition getNodeDefinitions(int index);
  int getNodeDefinitionsCount();

  boolean hasUserDescription();
  String getUserDescription();
  ByteString
      getUserDescriptionBytes();
}
