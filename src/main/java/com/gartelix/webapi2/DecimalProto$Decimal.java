package com.gartelix.webapi2;

public final class DecimalProto$Decimal extends
    com.google.protobuf.GeneratedMessageLite<
        DecimalProto$Decimal, DecimalProto$Decimal$Builder> implements
    DecimalProto$DecimalOrBuilder {
  private DecimalProto$Decimal() {
  }
  private int bitField0_;

  public static final int SIGNIFICAND_FIELD_NUMBER = 1;
  private long significand_;
  @java.lang.Override
  public boolean hasSignificand() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public long getSignificand() {
    return significand_;
  }
  final void setSignificand(long value) {
    bitField0_ |= 0x00000001;
    significand_ = value;
  }
  final void clearSignificand() {
    bitField0_ = (bitField0_ & ~0x00000001);
    significand_ = 0L;
  }

  public static final int EXPONENT_FIELD_NUMBER = 2;
  private int exponent_;
  @java.lang.Override
  public boolean hasExponent() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public int getExponent() {
    return exponent_;
  }
  final void setExponent(int value) {
    bitField0_ |= 0x00000002;
    exponent_ = value;
  }
  final void clearExponent() {
    bitField0_ = (bitField0_ & ~0x00000002);
    exponent_ = 0;
  }

  public static DecimalProto$Decimal$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static DecimalProto$Decimal$Builder newBuilder(DecimalProto$Decimal prototype) {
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
        return new DecimalProto$Decimal();
      }
      case NEW_BUILDER: {
        return new DecimalProto$Decimal$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "bitField0_",
          "significand_",
          "exponent_",
        };
        java.lang.String info =
            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1010\u0000\u0002\u100f\u0001";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<DecimalProto$Decimal> parser = PARSER;
        if (parser == null) {
          synchronized (DecimalProto$Decimal.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<DecimalProto$Decimal>(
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

  static final DecimalProto$Decimal DEFAULT_INSTANCE;
  static {
    DecimalProto$Decimal defaultInstance = new DecimalProto$Decimal();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      DecimalProto$Decimal.class, defaultInstance);
  }

  public static DecimalProto$Decimal getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<DecimalProto$Decimal> PARSER;
}
