package com.gartelix.webapi2;

/**
 * Accepts only numbers that map to a {@link Shared1$TransactionStatus$Status}.
 */
final class Shared1$TransactionStatus$Status$StatusVerifier implements com.google.protobuf.Internal.EnumVerifier {
  private Shared1$TransactionStatus$Status$StatusVerifier() {}

  static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new Shared1$TransactionStatus$Status$StatusVerifier();
  @java.lang.Override
  public boolean isInRange(int number) {
    return Shared1$TransactionStatus$Status.forNumber(number) != null;
  }
}
