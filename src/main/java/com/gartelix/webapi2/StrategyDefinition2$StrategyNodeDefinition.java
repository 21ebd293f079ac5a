package com.gartelix.webapi2;

public final class StrategyDefinition2$StrategyNodeDefinition extends
    com.google.protobuf.GeneratedMessageLite<
        StrategyDefinition2$StrategyNodeDefinition, StrategyDefinition2$StrategyNodeDefinition$Builder> implements
    StrategyDefinition2$StrategyNodeDefinitionOrBuilder {
  private StrategyDefinition2$StrategyNodeDefinition() {
  }

  public static StrategyDefinition2$StrategyNodeDefinition$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static StrategyDefinition2$StrategyNodeDefinition$Builder newBuilder(StrategyDefinition2$StrategyNodeDefinition prototype) {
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
        return new StrategyDefinition2$StrategyNodeDefinition();
      }
      case NEW_BUILDER: {
        return new StrategyDefinition2$StrategyNodeDefinition$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<StrategyDefinition2$StrategyNodeDefinition> parser = PARSER;
        if (parser == null) {
          synchronized (StrategyDefinition2$StrategyNodeDefinition.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<StrategyDefinition2$StrategyNodeDefinition>(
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

  static final StrategyDefinition2$StrategyNodeDefinition DEFAULT_INSTANCE;
  static {
    StrategyDefinition2$StrategyNodeDefinition defaultInstance = new StrategyDefinition2$StrategyNodeDefinition();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      StrategyDefinition2$StrategyNodeDefinition.class, defaultInstance);
  }

  public static StrategyDefinition2$StrategyNodeDefinition getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<StrategyDefinition2$StrategyNodeDefinition> PARSER;
}
