package com.gartelix.webapi2;

public final class Rules1$SetRuleRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Rules1$SetRuleRequest, Rules1$SetRuleRequest$Builder> implements
    Rules1$SetRuleRequestOrBuilder {
  // Construct using Rules1$SetRuleRequest.newBuilder()
  Rules1$SetRuleRequest$Builder() {
    super(Rules1$SetRuleRequest.DEFAULT_INSTANCE);
  }
}
