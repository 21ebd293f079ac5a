package com.gartelix.webapi2;

/**
 * Read-only view shared by the set collapsing level request message and its builder.
 */
public interface UserSession2$SetCollapsingLevelRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
