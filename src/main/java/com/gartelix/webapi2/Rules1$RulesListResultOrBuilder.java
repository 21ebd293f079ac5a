/*
 * Read access to the repeated rule definitions, implemented by the result message and its builder.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface Rules1$RulesListResultOrBuilder extends MessageLiteOrBuilder {
   List<Rules1$RuleDefinition> getRuleDefinitionList();

   Rules1$RuleDefinition getRuleDefinition(int index);

   int getRuleDefinitionCount();
}
