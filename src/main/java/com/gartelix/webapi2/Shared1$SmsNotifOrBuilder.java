package com.gartelix.webapi2;

/**
 * Read-only view shared by the sms notif message and its builder.
 */
public interface Shared1$SmsNotifOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
