package com.gartelix.webapi2;

public final class SymbolBrowsing2$SymbolListReport extends
    com.google.protobuf.GeneratedMessageLite<
        SymbolBrowsing2$SymbolListReport, SymbolBrowsing2$SymbolListReport$Builder> implements
    SymbolBrowsing2$SymbolListReportOrBuilder {
  private SymbolBrowsing2$SymbolListReport() {
  }

  public static SymbolBrowsing2$SymbolListReport$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static SymbolBrowsing2$SymbolListReport$Builder newBuilder(SymbolBrowsing2$SymbolListReport prototype) {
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
        return new SymbolBrowsing2$SymbolListReport();
      }
      case NEW_BUILDER: {
        return new SymbolBrowsing2$SymbolListReport$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<SymbolBrowsing2$SymbolListReport> parser = PARSER;
        if (parser == null) {
          synchronized (SymbolBrowsing2$SymbolListReport.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<SymbolBrowsing2$SymbolListReport>(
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

  static final SymbolBrowsing2$SymbolListReport DEFAULT_INSTANCE;
  static {
    SymbolBrowsing2$SymbolListReport defaultInstance = new SymbolBrowsing2$SymbolListReport();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      SymbolBrowsing2$SymbolListReport.class, defaultInstance);
  }

  public static SymbolBrowsing2$SymbolListReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<SymbolBrowsing2$SymbolListReport> PARSER;
}
