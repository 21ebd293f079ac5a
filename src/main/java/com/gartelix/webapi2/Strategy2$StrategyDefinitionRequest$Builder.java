/*
 * Builds a strategy definition request, starting from the shared default instance. Each mutator
 * calls copyOnWrite before touching the instance, so a message already built from this builder is
 * not changed. It then delegates to the request's set, merge or clear method, which also keeps the
 * presence bit in step. Getters read the current instance directly.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

public final class Strategy2$StrategyDefinitionRequest$Builder extends Builder
    implements Strategy2$StrategyDefinitionRequestOrBuilder {
    Strategy2$StrategyDefinitionRequest$Builder() {
      super(Strategy2$StrategyDefinitionRequest.DEFAULT_INSTANCE);
    }

    @Override
    public boolean hasStrategyDefinition() {
      return ((Strategy2$StrategyDefinitionRequest) instance).hasStrategyDefinition();
    }
    @Override
    public StrategyDefinition2$StrategyDefinition getStrategyDefinition() {
      return ((Strategy2$StrategyDefinitionRequest) instance).getStrategyDefinition();
    }
    public Strategy2$StrategyDefinitionRequest$Builder setStrategyDefinition(StrategyDefinition2$StrategyDefinition value) {
      copyOnWrite();
      ((Strategy2$StrategyDefinitionRequest) instance).setStrategyDefinition(value);
      return this;
      }
    /**
     * Calls build() on the given builder, so only its state at this moment is stored.
     */
    public Strategy2$StrategyDefinitionRequest$Builder setStrategyDefinition(
        StrategyDefinition2$StrategyDefinition$Builder builderForValue) {
      copyOnWrite();
      ((Strategy2$StrategyDefinitionRequest) instance).setStrategyDefinition(builderForValue.build());
      return this;
    }
    /**
     * Merges field by field into an existing non-default value, or else stores the value as given.
     */
    public Strategy2$StrategyDefinitionRequest$Builder mergeStrategyDefinition(StrategyDefinition2$StrategyDefinition value) {
      copyOnWrite();
      ((Strategy2$StrategyDefinitionRequest) instance).mergeStrategyDefinition(value);
      return this;
    }
    public Strategy2$StrategyDefinitionRequest$Builder clearStrategyDefinition() {  copyOnWrite();
      ((Strategy2$StrategyDefinitionRequest) instance).clearStrategyDefinition();
      return this;
    }
}
