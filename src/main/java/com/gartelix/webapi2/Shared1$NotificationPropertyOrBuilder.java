package com.gartelix.webapi2;

import com.google.protobuf.ByteString;

public interface Shared1$NotificationPropertyOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
