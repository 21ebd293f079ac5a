package com.gartelix.webapi2;

import com.google.protobuf.ByteString;

public final class Shared1$SignOnRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Shared1$SignOnRequest, Shared1$SignOnRequest$Builder> implements
    Shared1$SignOnRequestOrBuilder {
  // Construct using Shared1$SignOnRequest.newBuilder()
  Shared1$SignOnRequest$Builder() {
    super(Shared1$SignOnRequest.DEFAULT_INSTANCE);
  }
}
