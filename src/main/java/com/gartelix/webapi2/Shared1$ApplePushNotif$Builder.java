package com.gartelix.webapi2;

public final class Shared1$ApplePushNotif$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder implements
    Shared1$ApplePushNotifOrBuilder {
  // Construct using Shared1$ApplePushNotif.newBuilder()
  Shared1$ApplePushNotif$Builder() {
    super(Shared1$ApplePushNotif.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasDeviceToken() {
    return ((Shared1$ApplePushNotif) instance).hasDeviceToken();
  }

  @java.lang.Override
  public java.lang.String getDeviceToken() {
    return ((Shared1$ApplePushNotif) instance).getDeviceToken();
  }

  @java.lang.Override
  public com.google.protobuf.ByteString getDeviceTokenBytes() {
    return ((Shared1$ApplePushNotif) instance).getDeviceTokenBytes();
  }

  @java.lang.Override
  public boolean hasAppId() {
    return ((Shared1$ApplePushNotif) instance).hasAppId();
  }

  @java.lang.Override
  public java.lang.String getAppId() {
    return ((Shared1$ApplePushNotif) instance).getAppId();
  }

  @java.lang.Override
  public com.google.protobuf.ByteString getAppIdBytes() {
    return ((Shared1$ApplePushNotif) instance).getAppIdBytes();
  }
}
