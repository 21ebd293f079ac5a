package com.gartelix.webapi2;

/**
 * Read-only view shared by the google push notif message and its builder.
 */
public interface Shared1$GooglePushNotifOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
