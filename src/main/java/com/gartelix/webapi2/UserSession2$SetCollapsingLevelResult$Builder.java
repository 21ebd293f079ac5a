package com.gartelix.webapi2;

public final class UserSession2$SetCollapsingLevelResult$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder implements
    UserSession2$SetCollapsingLevelResultOrBuilder {
  // Construct using UserSession2$SetCollapsingLevelResult.newBuilder()
  UserSession2$SetCollapsingLevelResult$Builder() {
    super(UserSession2$SetCollapsingLevelResult.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasResultCode() {
    return ((UserSession2$SetCollapsingLevelResult) instance).hasResultCode();
  }

  @java.lang.Override
  public int getResultCode() {
    return ((UserSession2$SetCollapsingLevelResult) instance).getResultCode();
  }

  @java.lang.Override
  public boolean hasTextMessage() {
    return ((UserSession2$SetCollapsingLevelResult) instance).hasTextMessage();
  }

  @java.lang.Override
  public com.gartelix.webapi2.Shared1$Text getTextMessage() {
    return ((UserSession2$SetCollapsingLevelResult) instance).getTextMessage();
  }

  @java.lang.Override
  public boolean hasMaxCollapsingLevel() {
    return ((UserSession2$SetCollapsingLevelResult) instance).hasMaxCollapsingLevel();
  }

  @java.lang.Override
  public int getMaxCollapsingLevel() {
    return ((UserSession2$SetCollapsingLevelResult) instance).getMaxCollapsingLevel();
  }
}
