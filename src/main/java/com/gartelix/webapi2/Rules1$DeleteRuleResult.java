package com.gartelix.webapi2;

public final class Rules1$DeleteRuleResult extends
    com.google.protobuf.GeneratedMessageLite<
        Rules1$DeleteRuleResult, Rules1$DeleteRuleResult$Builder> implements
    Rules1$DeleteRuleResultOrBuilder {
  private Rules1$DeleteRuleResult() {
  }

  public static Rules1$DeleteRuleResult$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Rules1$DeleteRuleResult$Builder newBuilder(Rules1$DeleteRuleResult prototype) {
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
        return new Rules1$DeleteRuleResult();
      }
      case NEW_BUILDER: {
        return new Rules1$DeleteRuleResult$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Rules1$DeleteRuleResult> parser = PARSER;
        if (parser == null) {
          synchronized (Rules1$DeleteRuleResult.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Rules1$DeleteRuleResult>(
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

  static final Rules1$DeleteRuleResult DEFAULT_INSTANCE;
  static {
    Rules1$DeleteRuleResult defaultInstance = new Rules1$DeleteRuleResult();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Rules1$DeleteRuleResult.class, defaultInstance);
  }

  public static Rules1$DeleteRuleResult getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Rules1$DeleteRuleResult> PARSER;
}
