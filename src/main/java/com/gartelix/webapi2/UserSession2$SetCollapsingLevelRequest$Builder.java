package com.gartelix.webapi2;

public final class UserSession2$SetCollapsingLevelRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$SetCollapsingLevelRequest, UserSession2$SetCollapsingLevelRequest$Builder> implements
    UserSession2$SetCollapsingLevelRequestOrBuilder {
  // Construct using UserSession2$SetCollapsingLevelRequest.newBuilder()
  UserSession2$SetCollapsingLevelRequest$Builder() {
    super(UserSession2$SetCollapsingLevelRequest.DEFAULT_INSTANCE);
  }
}
