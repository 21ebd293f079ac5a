package com.gartelix.webapi2;

public final class MarketData2$DetailedDOM extends
    com.google.protobuf.GeneratedMessageLite<
        MarketData2$DetailedDOM, MarketData2$DetailedDOM$Builder> implements
    MarketData2$DetailedDOMOrBuilder {
  private MarketData2$DetailedDOM() {
    priceLevels_ = emptyProtobufList();
  }
  private int bitField0_;

  public static final int IS_SNAPSHOT_FIELD_NUMBER = 1;
  private boolean isSnapshot_;
  @java.lang.Override
  public boolean hasIsSnapshot() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public boolean getIsSnapshot() {
    return isSnapshot_;
  }
  final void setIsSnapshot(boolean value) {
    bitField0_ |= 0x00000001;
    isSnapshot_ = value;
  }
  final void clearIsSnapshot() {
    bitField0_ = (bitField0_ & ~0x00000001);
    isSnapshot_ = false;
  }

  public static final int PRICE_LEVELS_FIELD_NUMBER = 2;
  private com.google.protobuf.Internal.ProtobufList<MarketData2$DetailedDOMAtPrice> priceLevels_;
  @java.lang.Override
  public java.util.List<MarketData2$DetailedDOMAtPrice> getPriceLevelsList() {
    return priceLevels_;
  }
  @java.lang.Override
  public int getPriceLevelsCount() {
    return priceLevels_.size();
  }
  @java.lang.Override
  public MarketData2$DetailedDOMAtPrice getPriceLevels(int index) {
    return priceLevels_.get(index);
  }
  private void ensurePriceLevelsIsMutable() {
    com.google.protobuf.Internal.ProtobufList<MarketData2$DetailedDOMAtPrice> tmp = priceLevels_;
    if (!tmp.isModifiable()) {
      priceLevels_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  final void setPriceLevels(int index, MarketData2$DetailedDOMAtPrice value) {
    value.getClass();
    ensurePriceLevelsIsMutable();
    priceLevels_.set(index, value);
  }
  final void addPriceLevels(MarketData2$DetailedDOMAtPrice value) {
    value.getClass();
    ensurePriceLevelsIsMutable();
    priceLevels_.add(value);
  }
  final void addAllPriceLevels(java.lang.Iterable<? extends MarketData2$DetailedDOMAtPrice> values) {
    ensurePriceLevelsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(values, priceLevels_);
  }
  final void clearPriceLevels() {
    priceLevels_ = emptyProtobufList();
  }

  public static MarketData2$DetailedDOM$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static MarketData2$DetailedDOM$Builder newBuilder(MarketData2$DetailedDOM prototype) {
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
        return new MarketData2$DetailedDOM();
      }
      case NEW_BUILDER: {
        return new MarketData2$DetailedDOM$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "bitField0_",
          "isSnapshot_",
          "priceLevels_",
          MarketData2$DetailedDOMAtPrice.class,
        };
        java.lang.String info =
            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u1007\u0000\u0002\u001b";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<MarketData2$DetailedDOM> parser = PARSER;
        if (parser == null) {
          synchronized (MarketData2$DetailedDOM.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<MarketData2$DetailedDOM>(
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

  static final MarketData2$DetailedDOM DEFAULT_INSTANCE;
  static {
    MarketData2$DetailedDOM defaultInstance = new MarketData2$DetailedDOM();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      MarketData2$DetailedDOM.class, defaultInstance);
  }

  public static MarketData2$DetailedDOM getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<MarketData2$DetailedDOM> PARSER;
}
