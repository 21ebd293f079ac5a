package com.gartelix.webapi2;

public final class DecimalProto$Decimal$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      DecimalProto$Decimal, DecimalProto$Decimal$Builder> implements
    DecimalProto$DecimalOrBuilder {
  // Construct using DecimalProto$Decimal.newBuilder()
  DecimalProto$Decimal$Builder() {
    super(DecimalProto$Decimal.DEFAULT_INSTANCE);
  }
}
