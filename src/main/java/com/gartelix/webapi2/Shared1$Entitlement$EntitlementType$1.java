package com.gartelix.webapi2;

/**
 * Finds a {@link Shared1$Entitlement$EntitlementType} by its wire number.
 */
final class Shared1$Entitlement$EntitlementType$1 implements com.google.protobuf.Internal.EnumLiteMap<Shared1$Entitlement$EntitlementType> {
  @java.lang.Override
  public Shared1$Entitlement$EntitlementType findValueByNumber(int number) {
    return Shared1$Entitlement$EntitlementType.forNumber(number);
  }
}
