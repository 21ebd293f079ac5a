package com.gartelix.webapi2;

/**
 * Finds a {@link Shared1$OrderStatus$Status} by its wire number.
 */
final class Shared1$OrderStatus$Status$1 implements com.google.protobuf.Internal.EnumLiteMap<Shared1$OrderStatus$Status> {
  @java.lang.Override
  public Shared1$OrderStatus$Status findValueByNumber(int number) {
    return Shared1$OrderStatus$Status.forNumber(number);
  }
}
