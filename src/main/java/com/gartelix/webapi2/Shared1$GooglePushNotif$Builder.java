package com.gartelix.webapi2;

public final class Shared1$GooglePushNotif$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Shared1$GooglePushNotif, Shared1$GooglePushNotif$Builder> implements
    Shared1$GooglePushNotifOrBuilder {
  // Construct using Shared1$GooglePushNotif.newBuilder()
  Shared1$GooglePushNotif$Builder() {
    super(Shared1$GooglePushNotif.DEFAULT_INSTANCE);
  }
}
