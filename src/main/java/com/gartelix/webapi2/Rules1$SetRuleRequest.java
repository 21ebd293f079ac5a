package com.gartelix.webapi2;

public final class Rules1$SetRuleRequest extends
    com.google.protobuf.GeneratedMessageLite<
        Rules1$SetRuleRequest, Rules1$SetRuleRequest$Builder> implements
    Rules1$SetRuleRequestOrBuilder {
  private Rules1$SetRuleRequest() {
  }

  public static Rules1$SetRuleRequest$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Rules1$SetRuleRequest$Builder newBuilder(Rules1$SetRuleRequest prototype) {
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
        return new Rules1$SetRuleRequest();
      }
      case NEW_BUILDER: {
        return new Rules1$SetRuleRequest$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.String info = "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Rules1$SetRuleRequest> parser = PARSER;
        if (parser == null) {
          synchronized (Rules1$SetRuleRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Rules1$SetRuleRequest>(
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

  static final Rules1$SetRuleRequest DEFAULT_INSTANCE;
  static {
    Rules1$SetRuleRequest defaultInstance = new Rules1$SetRuleRequest();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Rules1$SetRuleRequest.class, defaultInstance);
  }

  public static Rules1$SetRuleRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Rules1$SetRuleRequest> PARSER;
}
