package com.gartelix.webapi2;

public final class Shared1$NamedValue$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Shared1$NamedValue, Shared1$NamedValue$Builder> implements
    Shared1$NamedValueOrBuilder {
  // Construct using Shared1$NamedValue.newBuilder()
  Shared1$NamedValue$Builder() {
    super(Shared1$NamedValue.DEFAULT_INSTANCE);
  }
}
