package com.gartelix.webapi2;

public final class Rules1$SetRuleResult extends
    com.google.protobuf.GeneratedMessageLite<
        Rules1$SetRuleResult, Rules1$SetRuleResult$Builder> implements
    Rules1$SetRuleResultOrBuilder {
  private Rules1$SetRuleResult() {
  }

  public static Rules1$SetRuleResult$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Rules1$SetRuleResult$Builder newBuilder(Rules1$SetRuleResult prototype) {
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
        return new Rules1$SetRuleResult();
      }
      case NEW_BUILDER: {
        return new Rules1$SetRuleResult$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Rules1$SetRuleResult> parser = PARSER;
        if (parser == null) {
          synchronized (Rules1$SetRuleResult.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Rules1$SetRuleResult>(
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

  static final Rules1$SetRuleResult DEFAULT_INSTANCE;
  static {
    Rules1$SetRuleResult defaultInstance = new Rules1$SetRuleResult();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Rules1$SetRuleResult.class, defaultInstance);
  }

  public static Rules1$SetRuleResult getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Rules1$SetRuleResult> PARSER;
}
