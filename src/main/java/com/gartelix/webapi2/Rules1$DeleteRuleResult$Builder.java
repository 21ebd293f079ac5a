package com.gartelix.webapi2;

public final class Rules1$DeleteRuleResult$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Rules1$DeleteRuleResult, Rules1$DeleteRuleResult$Builder> implements
    Rules1$DeleteRuleResultOrBuilder {
  // Construct using Rules1$DeleteRuleResult.newBuilder()
  Rules1$DeleteRuleResult$Builder() {
    super(Rules1$DeleteRuleResult.DEFAULT_INSTANCE);
  }
}
