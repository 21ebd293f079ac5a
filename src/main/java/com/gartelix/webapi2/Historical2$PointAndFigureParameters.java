package com.gartelix.webapi2;

public final class Historical2$PointAndFigureParameters extends
    com.google.protobuf.GeneratedMessageLite<
        Historical2$PointAndFigureParameters, Historical2$PointAndFigureParameters$Builder> implements
    Historical2$PointAndFigureParametersOrBuilder {
  private Historical2$PointAndFigureParameters() {
  }

  public static Historical2$PointAndFigureParameters$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Historical2$PointAndFigureParameters$Builder newBuilder(Historical2$PointAndFigureParameters prototype) {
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
        return new Historical2$PointAndFigureParameters();
      }
      case NEW_BUILDER: {
        return new Historical2$PointAndFigureParameters$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Historical2$PointAndFigureParameters> parser = PARSER;
        if (parser == null) {
          synchronized (Historical2$PointAndFigureParameters.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Historical2$PointAndFigureParameters>(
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

  static final Historical2$PointAndFigureParameters DEFAULT_INSTANCE;
  static {
    Historical2$PointAndFigureParameters defaultInstance = new Historical2$PointAndFigureParameters();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Historical2$PointAndFigureParameters.class, defaultInstance);
  }

  public static Historical2$PointAndFigureParameters getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Historical2$PointAndFigureParameters> PARSER;
}
