package com.gartelix.webapi2;

public final class Metadata2$TickSizeByPrice$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Metadata2$TickSizeByPrice, Metadata2$TickSizeByPrice$Builder> implements
    Metadata2$TickSizeByPriceOrBuilder {
  // Construct using Metadata2$TickSizeByPrice.newBuilder()
  Metadata2$TickSizeByPrice$Builder() {
    super(Metadata2$TickSizeByPrice.DEFAULT_INSTANCE);
  }
}
