package com.gartelix.webapi2;

import com.google.protobuf.ByteString;

public final class Shared1$NotificationProperty$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Shared1$NotificationProperty, Shared1$NotificationProperty$Builder> implements
    Shared1$NotificationPropertyOrBuilder {
  // Construct using Shared1$NotificationProperty.newBuilder()
  Shared1$NotificationProperty$Builder() {
    super(Shared1$NotificationProperty.DEFAULT_INSTANCE);
  }
}
