package com.gartelix.webapi2;

public interface Shared1$ApplePushNotifOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
  boolean hasDeviceToken();
  java.lang.String getDeviceToken();
  com.google.protobuf.ByteString getDeviceTokenBytes();
  boolean hasAppId();
  java.lang.String getAppId();
  com.google.protobuf.ByteString getAppIdBytes();
}
