package com.gartelix.webapi2;

public final class TradeRouting2$PurchaseAndSalesGroup extends
    com.google.protobuf.GeneratedMessageLite<
        TradeRouting2$PurchaseAndSalesGroup, TradeRouting2$PurchaseAndSalesGroup$Builder> implements
    TradeRouting2$PurchaseAndSalesGroupOrBuilder {
  private TradeRouting2$PurchaseAndSalesGroup() {
    matchedTrades_ = emptyProtobufList();
  }
  private int bitField0_;

  public static final int ID_FIELD_NUMBER = 1;
  private long id_;
  @java.lang.Override
  public boolean hasId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public long getId() {
    return id_;
  }
  final void setId(long value) {
    bitField0_ |= 0x00000001;
    id_ = value;
  }
  final void clearId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    id_ = 0L;
  }

  public static final int REALIZED_PROFIT_LOSS_FIELD_NUMBER = 2;
  private double realizedProfitLoss_;
  @java.lang.Override
  public boolean hasRealizedProfitLoss() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public double getRealizedProfitLoss() {
    return realizedProfitLoss_;
  }
  final void setRealizedProfitLoss(double value) {
    bitField0_ |= 0x00000002;
    realizedProfitLoss_ = value;
  }
  final void clearRealizedProfitLoss() {
    bitField0_ = (bitField0_ & ~0x00000002);
    realizedProfitLoss_ = 0D;
  }

  public static final int MATCHED_TRADES_FIELD_NUMBER = 3;
  private com.google.protobuf.Internal.ProtobufList<TradeRouting2$MatchedTrade> matchedTrades_;
  @java.lang.Override
  public java.util.List<TradeRouting2$MatchedTrade> getMatchedTradesList() {
    return matchedTrades_;
  }
  @java.lang.Override
  public int getMatchedTradesCount() {
    return matchedTrades_.size();
  }
  @java.lang.Override
  public TradeRouting2$MatchedTrade getMatchedTrades(int index) {
    return matchedTrades_.get(index);
  }
  private void ensureMatchedTradesIsMutable() {
    com.google.protobuf.Internal.ProtobufList<TradeRouting2$MatchedTrade> tmp = matchedTrades_;
    if (!tmp.isModifiable()) {
      matchedTrades_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  final void setMatchedTrades(int index, TradeRouting2$MatchedTrade value) {
    value.getClass();
    ensureMatchedTradesIsMutable();
    matchedTrades_.set(index, value);
  }
  final void addMatchedTrades(TradeRouting2$MatchedTrade value) {
    value.getClass();
    ensureMatchedTradesIsMutable();
    matchedTrades_.add(value);
  }
  final void addAllMatchedTrades(java.lang.Iterable<? extends TradeRouting2$MatchedTrade> values) {
    ensureMatchedTradesIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(values, matchedTrades_);
  }
  final void clearMatchedTrades() {
    matchedTrades_ = emptyProtobufList();
  }

  public static TradeRouting2$PurchaseAndSalesGroup$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static TradeRouting2$PurchaseAndSalesGroup$Builder newBuilder(TradeRouting2$PurchaseAndSalesGroup prototype) {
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
        return new TradeRouting2$PurchaseAndSalesGroup();
      }
      case NEW_BUILDER: {
        return new TradeRouting2$PurchaseAndSalesGroup$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "bitField0_",
          "id_",
          "realizedProfitLoss_",
          "matchedTrades_",
          TradeRouting2$MatchedTrade.class,
        };
        java.lang.String info =
            "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u1010\u0000\u0002\u1000\u0001\u0003\u001b";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<TradeRouting2$PurchaseAndSalesGroup> parser = PARSER;
        if (parser == null) {
          synchronized (TradeRouting2$PurchaseAndSalesGroup.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<TradeRouting2$PurchaseAndSalesGroup>(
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

  static final TradeRouting2$PurchaseAndSalesGroup DEFAULT_INSTANCE;
  static {
    TradeRouting2$PurchaseAndSalesGroup defaultInstance = new TradeRouting2$PurchaseAndSalesGroup();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      TradeRouting2$PurchaseAndSalesGroup.class, defaultInstance);
  }

  public static TradeRouting2$PurchaseAndSalesGroup getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<TradeRouting2$PurchaseAndSalesGroup> PARSER;
}
