package com.gartelix.webapi2;

/**
 * Read-only view shared by the obtain demo credentials message and its builder.
 */
public interface UserSession2$ObtainDemoCredentialsOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
