package com.gartelix.webapi2;

public final class TimestampProto$Timestamp extends
    com.google.protobuf.GeneratedMessageLite<
        TimestampProto$Timestamp, TimestampProto$Timestamp$Builder> implements
    TimestampProto$TimestampOrBuilder {
  private TimestampProto$Timestamp() {
  }
  private int bitField0_;

  public static final int SECONDS_FIELD_NUMBER = 1;
  private long seconds_;
  @java.lang.Override
  public boolean hasSeconds() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public long getSeconds() {
    return seconds_;
  }
  final void setSeconds(long value) {
    bitField0_ |= 0x00000001;
    seconds_ = value;
  }
  final void clearSeconds() {
    bitField0_ = (bitField0_ & ~0x00000001);
    seconds_ = 0L;
  }

  public static final int NANOS_FIELD_NUMBER = 2;
  private int nanos_;
  @java.lang.Override
  public boolean hasNanos() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public int getNanos() {
    return nanos_;
  }
  final void setNanos(int value) {
    bitField0_ |= 0x00000002;
    nanos_ = value;
  }
  final void clearNanos() {
    bitField0_ = (bitField0_ & ~0x00000002);
    nanos_ = 0;
  }

  public static TimestampProto$Timestamp$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static TimestampProto$Timestamp$Builder newBuilder(TimestampProto$Timestamp prototype) {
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
        return new TimestampProto$Timestamp();
      }
      case NEW_BUILDER: {
        return new TimestampProto$Timestamp$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "bitField0_",
          "seconds_",
          "nanos_",
        };
        java.lang.String info =
            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1002\u0000\u0002\u1004\u0001";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<TimestampProto$Timestamp> parser = PARSER;
        if (parser == null) {
          synchronized (TimestampProto$Timestamp.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<TimestampProto$Timestamp>(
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

  static final TimestampProto$Timestamp DEFAULT_INSTANCE;
  static {
    TimestampProto$Timestamp defaultInstance = new TimestampProto$Timestamp();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      TimestampProto$Timestamp.class, defaultInstance);
  }

  public static TimestampProto$Timestamp getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<TimestampProto$Timestamp> PARSER;
}
