/*
 * Edits a rule-definition result message by copy-on-write. Each mutator calls copyOnWrite first,
 * so the wrapped instance is not shared with a message already built. It then delegates to the
 * message's package-private list methods and returns this for chaining. Getters read the current
 * instance directly.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

public final class Rules1$RulesListResult$Builder extends Builder implements Rules1$RulesListResultOrBuilder {
   Rules1$RulesListResult$Builder() {
      super(Rules1$RulesListResult.DEFAULT_INSTANCE);
   }

   @Override
   public List<Rules1$RuleDefinition> getRuleDefinitionList() {
      // Wrapped so that callers cannot change the instance's list without going through
      // copyOnWrite.
      return Collections.unmodifiableList(((Rules1$RulesListResult)this.instance).getRuleDefinitionList());
   }

   @Override
   public int getRuleDefinitionCount() {
      return ((Rules1$RulesListResult)this.instance).getRuleDefinitionCount();
   }

   @Override
   public Rules1$RuleDefinition getRuleDefinition(int index) {
      return ((Rules1$RulesListResult)this.instance).getRuleDefinition(index);
   }

   /**
    * Replaces an existing element, so index must be below the count. A null value makes the
    * message's value.getClass() check throw NullPointerException.
    */
   public Rules1$RulesListResult$Builder setRuleDefinition(int index, Rules1$RuleDefinition value) {
      this.copyOnWrite();
      ((Rules1$RulesListResult)this.instance).setRuleDefinition(index, value);
      return this;
   }

   /**
    * builderForValue is built once, here. Later edits to that builder do not reach the stored
    * element.
    */
   public Rules1$RulesListResult$Builder setRuleDefinition(int index, Rules1$RuleDefinition$Builder builderForValue) {
      this.copyOnWrite();
      ((Rules1$RulesListResult)this.instance).setRuleDefinition(index, builderForValue.build());
      return this;
   }

   public Rules1$RulesListResult$Builder addRuleDefinition(Rules1$RuleDefinition value) {
      this.copyOnWrite();
      ((Rules1$RulesListResult)this.instance).addRuleDefinition(value);
      return this;
   }

   /**
    * Inserts and shifts later elements up. An index equal to the count appends.
    */
   public Rules1$RulesListResult$Builder addRuleDefinition(int index, Rules1$RuleDefinition value) {
      this.copyOnWrite();
      ((Rules1$RulesListResult)this.instance).addRuleDefinition(index, value);
      return this;
   }

   public Rules1$RulesListResult$Builder addRuleDefinition(Rules1$RuleDefinition$Builder builderForValue) {
      this.copyOnWrite();
      ((Rules1$RulesListResult)this.instance).addRuleDefinition(builderForValue.build());
      return this;
   }

   public Rules1$RulesListResult$Builder addRuleDefinition(int index, Rules1$RuleDefinition$Builder builderForValue) {
      this.copyOnWrite();
      ((Rules1$RulesListResult)this.instance).addRuleDefinition(index, builderForValue.build());
      return this;
   }

   /**
    * Appends the values in iteration order after any existing elements.
    */
   public Rules1$RulesListResult$Builder addAllRuleDefinition(Iterable<? extends Rules1$RuleDefinition> values) {
      this.copyOnWrite();
      ((Rules1$RulesListResult)this.instance).addAllRuleDefinition(values);
      return this;
   }

   /**
    * Swaps in the empty list instead of clearing the current one.
    */
   public Rules1$RulesListResult$Builder clearRuleDefinition() {
      this.copyOnWrite();
      ((Rules1$RulesListResult)this.instance).clearRuleDefinition();
      return this;
   }

   /**
    * Removes the element and shifts later ones down, so following indexes drop by one.
    */
   public Rules1$RulesListResult$Builder removeRuleDefinition(int index) {
      this.copyOnWrite();
      ((Rules1$RulesListResult)this.instance).removeRuleDefinition(index);
      return this;
   }
}
