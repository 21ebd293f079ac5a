package com.gartelix.webapi2;

public final class Shared1$SmsNotif$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Shared1$SmsNotif, Shared1$SmsNotif$Builder> implements
    Shared1$SmsNotifOrBuilder {
  // Construct using Shared1$SmsNotif.newBuilder()
  Shared1$SmsNotif$Builder() {
    super(Shared1$SmsNotif.DEFAULT_INSTANCE);
  }
}
