package com.gartelix.webapi2;

/**
 * Accepts only numbers that map to a {@link Shared1$Entitlement$EntitlementType}.
 */
final class Shared1$Entitlement$EntitlementType$EntitlementTypeVerifier implements com.google.protobuf.Internal.EnumVerifier {
  private Shared1$Entitlement$EntitlementType$EntitlementTypeVerifier() {}

  static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new Shared1$Entitlement$EntitlementType$EntitlementTypeVerifier();
  @java.lang.Override
  public boolean isInRange(int number) {
    return Shared1$Entitlement$EntitlementType.forNumber(number) != null;
  }
}
