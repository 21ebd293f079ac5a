package com.gartelix.webapi2;

public final class Shared1$Text extends
    com.google.protobuf.GeneratedMessageLite<
        Shared1$Text, Shared1$Text$Builder> implements
    Shared1$TextOrBuilder {
  private Shared1$Text() {
    text_ = "";
  }
  private int bitField0_;

  public static final int TEXT_FIELD_NUMBER = 2;
  private java.lang.String text_;
  @java.lang.Override
  public boolean hasText() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public java.lang.String getText() {
    return text_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString getTextBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(text_);
  }
  final void setText(java.lang.String value) {
    value.getClass();
    bitField0_ |= 0x00000001;
    text_ = value;
  }
  final void clearText() {
    bitField0_ = (bitField0_ & ~0x00000001);
    text_ = getDefaultInstance().getText();
  }
  final void setTextBytes(com.google.protobuf.ByteString value) {
    text_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static Shared1$Text$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Shared1$Text$Builder newBuilder(Shared1$Text prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  // 2 until the initialization check has run, then 1 or 0
  private byte memoizedIsInitialized = 2;

  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Shared1$Text();
      }
      case NEW_BUILDER: {
        return new Shared1$Text$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "bitField0_",
          "text_",
        };
        java.lang.String info =
            "\u0001\u0001\u0000\u0001\u0002\u0002\u0001\u0000\u0000\u0000\u0002\u1008\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Shared1$Text> parser = PARSER;
        if (parser == null) {
          synchronized (Shared1$Text.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Shared1$Text>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return memoizedIsInitialized;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }

  static final Shared1$Text DEFAULT_INSTANCE;
  static {
    Shared1$Text defaultInstance = new Shared1$Text();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Shared1$Text.class, defaultInstance);
  }

  public static Shared1$Text getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Shared1$Text> PARSER;
}
