package com.gartelix.webapi2;

public final class DecimalProto$Decimal$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      DecimalProto$Decimal, DecimalProto$Decimal$Builder> implements
    DecimalProto$DecimalOrBuilder {
  // Construct using DecimalProto$Decimal.newBuilder()
  DecimalProto$Decimal$Builder() {
    super(DecimalProto$Decimal.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasSignificand() {
    return instance.hasSignificand();
  }
  @java.lang.Override
  public long getSignificand() {
    return instance.getSignificand();
  }
  public DecimalProto$Decimal$Builder setSignificand(long value) {
    copyOnWrite();
    instance.setSignificand(value);
    return this;
  }
  public DecimalProto$Decimal$Builder clearSignificand() {
    copyOnWrite();
    instance.clearSignificand();
    return this;
  }

  @java.lang.Override
  public boolean hasExponent() {
    return instance.hasExponent();
  }
  @java.lang.Override
  public int getExponent() {
    return instance.getExponent();
  }
  public DecimalProto$Decimal$Builder setExponent(int value) {
    copyOnWrite();
    instance.setExponent(value);
    return this;
  }
  public DecimalProto$Decimal$Builder clearExponent() {
    copyOnWrite();
    instance.clearExponent();
    return this;
  }
}
