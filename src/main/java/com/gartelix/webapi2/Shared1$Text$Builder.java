package com.gartelix.webapi2;

public final class Shared1$Text$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Shared1$Text, Shared1$Text$Builder> implements
    Shared1$TextOrBuilder {
  // Construct using Shared1$Text.newBuilder()
  Shared1$Text$Builder() {
    super(Shared1$Text.DEFAULT_INSTANCE);
  }
}
