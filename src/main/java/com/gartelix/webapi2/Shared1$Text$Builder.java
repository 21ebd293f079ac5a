package com.gartelix.webapi2;

public final class Shared1$Text$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Shared1$Text, Shared1$Text$Builder> implements
    Shared1$TextOrBuilder {
  // Construct using Shared1$Text.newBuilder()
  Shared1$Text$Builder() {
    super(Shared1$Text.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasText() {
    return instance.hasText();
  }
  @java.lang.Override
  public java.lang.String getText() {
    return instance.getText();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString getTextBytes() {
    return instance.getTextBytes();
  }
  public Shared1$Text$Builder setText(java.lang.String value) {
    copyOnWrite();
    instance.setText(value);
    return this;
  }
  public Shared1$Text$Builder setTextBytes(com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setTextBytes(value);
    return this;
  }
  public Shared1$Text$Builder clearText() {
    copyOnWrite();
    instance.clearText();
    return this;
  }
}
