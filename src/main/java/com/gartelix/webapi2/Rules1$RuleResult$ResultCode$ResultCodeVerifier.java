package com.gartelix.webapi2;

/**
 * Accepts only numbers that map to a {@link Rules1$RuleResult$ResultCode}.
 */
final class Rules1$RuleResult$ResultCode$ResultCodeVerifier implements com.google.protobuf.Internal.EnumVerifier {
  private Rules1$RuleResult$ResultCode$ResultCodeVerifier() {}

  static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new Rules1$RuleResult$ResultCode$ResultCodeVerifier();
  @java.lang.Override
  public boolean isInRange(int number) {
    return Rules1$RuleResult$ResultCode.forNumber(number) != null;
  }
}
