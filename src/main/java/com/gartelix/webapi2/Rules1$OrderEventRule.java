package com.gartelix.webapi2;

public  final class Rules1$OrderEventRule extends
    com.google.protobuf.GeneratedMessageLite<
        Rules1$OrderEventRule, Rules1$OrderEventRule$Builder> implements
    Rules1$OrderEventRuleOrBuilder {
  private Rules1$OrderEventRule() {
    accountId_ = emptyIntList();
    orderStatus_ = emptyIntList();
    transactionStatus_ = emptyIntList();
  }
  public static final int ACCOUNT_ID_FIELD_NUMBER = 1;
  private com.google.protobuf.Internal.IntList accountId_;
  @java.lang.Override
  public java.util.List<java.lang.Integer>
      getAccountIdList() {
    return accountId_;
  }
  @java.lang.Override
  public int getAccountIdCount() {
    return accountId_.size();
  }
  @java.lang.Override
  public int getAccountId(int index) {
    return accountId_.getInt(index);
  }
  private void ensureAccountIdIsMutable() {
    com.google.protobuf.Internal.IntList tmp = accountId_;
    if (!tmp.isModifiable()) {
      accountId_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  final void setAccountId(
      int index, int value) {
    ensureAccountIdIsMutable();
    accountId_.setInt(index, value);
  }
  final void addAccountId(int value) {
    ensureAccountIdIsMutable();
    accountId_.addInt(value);
  }
  final void addAllAccountId(
      java.lang.Iterable<? extends java.lang.Integer> values) {
    ensureAccountIdIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, accountId_);
  }
  final void clearAccountId() {
    accountId_ = emptyIntList();
  }

  public static final int ORDER_STATUS_FIELD_NUMBER = 2;
  private com.google.protobuf.Internal.IntList orderStatus_;
  @java.lang.Override
  public java.util.List<java.lang.Integer> getOrderStatusList() {
    return orderStatus_;
  }
  @java.lang.Override
  public int getOrderStatusCount() {
    return orderStatus_.size();
  }
  @java.lang.Override
  public int getOrderStatus(int index) {
    return orderStatus_.getInt(index);
  }
  private void ensureOrderStatusIsMutable() {
    com.google.protobuf.Internal.IntList tmp = orderStatus_;
    if (!tmp.isModifiable()) {
      orderStatus_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  final void setOrderStatus(
      int index, int value) {
    ensureOrderStatusIsMutable();
    orderStatus_.setInt(index, value);
  }
  final void addOrderStatus(int value) {
    ensureOrderStatusIsMutable();
    orderStatus_.addInt(value);
  }
  final void addAllOrderStatus(
      java.lang.Iterable<? extends java.lang.Integer> values) {
    ensureOrderStatusIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, orderStatus_);
  }
  final void clearOrderStatus() {
    orderStatus_ = emptyIntList();
  }

  public static final int TRANSACTION_STATUS_FIELD_NUMBER = 3;
  private com.google.protobuf.Internal.IntList transactionStatus_;
  @java.lang.Override
  public java.util.List<java.lang.Integer> getTransactionStatusList() {
    return transactionStatus_;
  }
  @java.lang.Override
  public int getTransactionStatusCount() {
    return transactionStatus_.size();
  }
  @java.lang.Override
  public int getTransactionStatus(int index) {
    return transactionStatus_.getInt(index);
  }
  private void ensureTransactionStatusIsMutable() {
    com.google.protobuf.Internal.IntList tmp = transactionStatus_;
    if (!tmp.isModifiable()) {
      transactionStatus_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  final void setTransactionStatus(
      int index, int value) {
    ensureTransactionStatusIsMutable();
    transactionStatus_.setInt(index, value);
  }
  final void addTransactionStatus(int value) {
    ensureTransactionStatusIsMutable();
    transactionStatus_.addInt(value);
  }
  final void addAllTransactionStatus(
      java.lang.Iterable<? extends java.lang.Integer> values) {
    ensureTransactionStatusIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, transactionStatus_);
  }
  final void clearTransactionStatus() {
    transactionStatus_ = emptyIntList();
  }

  public static Rules1$OrderEventRule parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Rules1$OrderEventRule parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Rules1$OrderEventRule parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Rules1$OrderEventRule parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Rules1$OrderEventRule parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Rules1$OrderEventRule parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Rules1$OrderEventRule parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Rules1$OrderEventRule parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Rules1$OrderEventRule parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Rules1$OrderEventRule parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Rules1$OrderEventRule parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Rules1$OrderEventRule parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Rules1$OrderEventRule$Builder newBuilder() {
    return (Rules1$OrderEventRule$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Rules1$OrderEventRule$Builder newBuilder(Rules1$OrderEventRule prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Rules1$OrderEventRule();
      }
      case NEW_BUILDER: {
        return new Rules1$OrderEventRule$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // Field names and encoded field layout for the lite runtime
          java.lang.Object[] objects = new java.lang.Object[] {
            "accountId_",
            "orderStatus_",
            "transactionStatus_",
          };
          java.lang.String info =
              "\u0001\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0003\u0000\u0001!\u0002\u001d" +
              "\u0003\u001d";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Rules1$OrderEventRule> parser = PARSER;
        if (parser == null) {
          synchronized (Rules1$OrderEventRule.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Rules1$OrderEventRule>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
    case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  static final Rules1$OrderEventRule DEFAULT_INSTANCE;
  static {
    Rules1$OrderEventRule defaultInstance = new Rules1$OrderEventRule();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Rules1$OrderEventRule.class, defaultInstance);
  }

  public static Rules1$OrderEventRule getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Rules1$OrderEventRule> PARSER;

  public static com.google.protobuf.Parser<Rules1$OrderEventRule> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
