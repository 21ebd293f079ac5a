package com.gartelix.webapi2;

/**
 * Accepts only numbers that map to a {@link Order2$Order$ExecInstruction}.
 */
final class Order2$Order$ExecInstruction$ExecInstructionVerifier implements com.google.protobuf.Internal.EnumVerifier {
  private Order2$Order$ExecInstruction$ExecInstructionVerifier() {}

  static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new Order2$Order$ExecInstruction$ExecInstructionVerifier();
  @java.lang.Override
  public boolean isInRange(int number) {
    return Order2$Order$ExecInstruction.forNumber(number) != null;
  }
}
