/*
 * Read view shared by request and builder: strategy definition presence and value.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Strategy2$StrategyDefinitionRequestOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasStrategyDefinition();

  StrategyDefinition2$StrategyDefinition getStrategyDefinition();
}
