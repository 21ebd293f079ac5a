package com.gartelix.webapi2;

public final class Rules1$SetRuleResult$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Rules1$SetRuleResult, Rules1$SetRuleResult$Builder> implements
    Rules1$SetRuleResultOrBuilder {
  // Construct using Rules1$SetRuleResult.newBuilder()
  Rules1$SetRuleResult$Builder() {
    super(Rules1$SetRuleResult.DEFAULT_INSTANCE);
  }
}
