package com.gartelix.webapi2;

/**
 * Read-only view shared by the obtain demo credentials result message and its builder.
 */
public interface UserSession2$ObtainDemoCredentialsResultOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
