/*
 * Read access shared by the exchange-strategy message and its builder, so either can be inspected
 * without building.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface StrategyDefinition2$ExchangeStrategyOrBuilder extends MessageLiteOrBuilder {
   boolean hasExchangeStrategyType();

   String getExchangeStrategyType();

   ByteString getExchangeStrategyTypeBytes();
}
