package com.gartelix.webapi2;

/**
 * Protobuf-lite message with real-time market data: quotes, corrections, market values,
 * detailed DOM, requests for quotation and market state.
 */
public final class MarketData2$RealTimeMarketData
    extends com.google.protobuf.GeneratedMessageLite.ExtendableMessage<
        MarketData2$RealTimeMarketData, MarketData2$RealTimeMarketData$Builder>
    implements MarketData2$RealTimeMarketDataOrBuilder {
  private MarketData2$RealTimeMarketData() {
    quotes_ = emptyProtobufList();
    corrections_ = emptyProtobufList();
    marketValues_ = emptyProtobufList();
    requestsForQuotation_ = emptyProtobufList();
  }

  private int bitField0_;
  public static final int CONTRACT_ID_FIELD_NUMBER = 1;
  private int contractId_;
  @java.lang.Override
  public boolean hasContractId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public int getContractId() {
    return contractId_;
  }
  final void setContractId(int value) {
    bitField0_ |= 0x00000001;
    contractId_ = value;
  }
  final void clearContractId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    contractId_ = 0;
  }

  public static final int QUOTES_FIELD_NUMBER = 2;
  private com.google.protobuf.Internal.ProtobufList<MarketData2$Quote> quotes_;
  @java.lang.Override
  public java.util.List<MarketData2$Quote> getQuotesList() {
    return quotes_;
  }
  public java.util.List<? extends MarketData2$QuoteOrBuilder> getQuotesOrBuilderList() {
    return quotes_;
  }
  @java.lang.Override
  public int getQuotesCount() {
    return quotes_.size();
  }
  @java.lang.Override
  public MarketData2$Quote getQuotes(int index) {
    return quotes_.get(index);
  }
  public MarketData2$QuoteOrBuilder getQuotesOrBuilder(int index) {
    return quotes_.get(index);
  }
  private void ensureQuotesIsMutable() {
    com.google.protobuf.Internal.ProtobufList<MarketData2$Quote> tmp = quotes_;
    if (!tmp.isModifiable()) {
      quotes_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  final void setQuotes(int index, MarketData2$Quote value) {
    value.getClass();
    ensureQuotesIsMutable();
    quotes_.set(index, value);
  }
  final void addQuotes(MarketData2$Quote value) {
    value.getClass();
    ensureQuotesIsMutable();
    quotes_.add(value);
  }
  final void addQuotes(int index, MarketData2$Quote value) {
    value.getClass();
    ensureQuotesIsMutable();
    quotes_.add(index, value);
  }
  final void addAllQuotes(Iterable<? extends MarketData2$Quote> values) {
    ensureQuotesIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(values, quotes_);
  }
  final void clearQuotes() {
    quotes_ = emptyProtobufList();
  }
  final void removeQuotes(int index) {
    ensureQuotesIsMutable();
    quotes_.remove(index);
  }

  public static final int CORRECTIONS_FIELD_NUMBER = 7;
  private com.google.protobuf.Internal.ProtobufList<MarketData2$Quote> corrections_;
  @java.lang.Override
  public java.util.List<MarketData2$Quote> getCorrectionsList() {
    return corrections_;
  }
  public java.util.List<? extends MarketData2$QuoteOrBuilder> getCorrectionsOrBuilderList() {
    return corrections_;
  }
  @java.lang.Override
  public int getCorrectionsCount() {
    return corrections_.size();
  }
  @java.lang.Override
  public MarketData2$Quote getCorrections(int index) {
    return corrections_.get(index);
  }
  public MarketData2$QuoteOrBuilder getCorrectionsOrBuilder(int index) {
    return corrections_.get(index);
  }
  private void ensureCorrectionsIsMutable() {
    com.google.protobuf.Internal.ProtobufList<MarketData2$Quote> tmp = corrections_;
    if (!tmp.isModifiable()) {
      corrections_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  final void setCorrections(int index, MarketData2$Quote value) {
    value.getClass();
    ensureCorrectionsIsMutable();
    corrections_.set(index, value);
  }
  final void addCorrections(MarketData2$Quote value) {
    value.getClass();
    ensureCorrectionsIsMutable();
    corrections_.add(value);
  }
  final void addCorrections(int index, MarketData2$Quote value) {
    value.getClass();
    ensureCorrectionsIsMutable();
    corrections_.add(index, value);
  }
  final void addAllCorrections(Iterable<? extends MarketData2$Quote> values) {
    ensureCorrectionsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(values, corrections_);
  }
  final void clearCorrections() {
    corrections_ = emptyProtobufList();
  }
  final void removeCorrections(int index) {
    ensureCorrectionsIsMutable();
    corrections_.remove(index);
  }

  public static final int IS_SNAPSHOT_FIELD_NUMBER = 3;
  private boolean isSnapshot_;
  @java.lang.Override
  public boolean hasIsSnapshot() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public boolean getIsSnapshot() {
    return isSnapshot_;
  }
  final void setIsSnapshot(boolean value) {
    bitField0_ |= 0x00000002;
    isSnapshot_ = value;
  }
  final void clearIsSnapshot() {
    bitField0_ = (bitField0_ & ~0x00000002);
    isSnapshot_ = false;
  }

  public static final int COLLAPSING_LEVEL_FIELD_NUMBER = 4;
  private int collapsingLevel_;
  @java.lang.Override
  public boolean hasCollapsingLevel() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public int getCollapsingLevel() {
    return collapsingLevel_;
  }
  final void setCollapsingLevel(int value) {
    bitField0_ |= 0x00000004;
    collapsingLevel_ = value;
  }
  final void clearCollapsingLevel() {
    bitField0_ = (bitField0_ & ~0x00000004);
    collapsingLevel_ = 0;
  }

  public static final int MARKET_VALUES_FIELD_NUMBER = 5;
  private com.google.protobuf.Internal.ProtobufList<MarketData2$MarketValues> marketValues_;
  @java.lang.Override
  public java.util.List<MarketData2$MarketValues> getMarketValuesList() {
    return marketValues_;
  }
  public java.util.List<? extends MarketData2$MarketValuesOrBuilder>
      getMarketValuesOrBuilderList() {
    return marketValues_;
  }
  @java.lang.Override
  public int getMarketValuesCount() {
    return marketValues_.size();
  }
  @java.lang.Override
  public MarketData2$MarketValues getMarketValues(int index) {
    return marketValues_.get(index);
  }
  public MarketData2$MarketValuesOrBuilder getMarketValuesOrBuilder(int index) {
    return marketValues_.get(index);
  }
  private void ensureMarketValuesIsMutable() {
    com.google.protobuf.Internal.ProtobufList<MarketData2$MarketValues> tmp = marketValues_;
    if (!tmp.isModifiable()) {
      marketValues_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  final void setMarketValues(int index, MarketData2$MarketValues value) {
    value.getClass();
    ensureMarketValuesIsMutable();
    marketValues_.set(index, value);
  }
  final void addMarketValues(MarketData2$MarketValues value) {
    value.getClass();
    ensureMarketValuesIsMutable();
    marketValues_.add(value);
  }
  final void addMarketValues(int index, MarketData2$MarketValues value) {
    value.getClass();
    ensureMarketValuesIsMutable();
    marketValues_.add(index, value);
  }
  final void addAllMarketValues(Iterable<? extends MarketData2$MarketValues> values) {
    ensureMarketValuesIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(values, marketValues_);
  }
  final void clearMarketValues() {
    marketValues_ = emptyProtobufList();
  }
  final void removeMarketValues(int index) {
    ensureMarketValuesIsMutable();
    marketValues_.remove(index);
  }

  public static final int DETAILED_DOM_FIELD_NUMBER = 16;
  private MarketData2$DetailedDOM detailedDom_;
  @java.lang.Override
  public boolean hasDetailedDom() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @java.lang.Override
  public MarketData2$DetailedDOM getDetailedDom() {
    return detailedDom_ == null ? MarketData2$DetailedDOM.getDefaultInstance() : detailedDom_;
  }
  final void setDetailedDom(MarketData2$DetailedDOM value) {
    value.getClass();
    detailedDom_ = value;
    bitField0_ |= 0x00000008;
  }
  final void mergeDetailedDom(MarketData2$DetailedDOM value) {
    value.getClass();
    if (detailedDom_ != null
        && detailedDom_ != MarketData2$DetailedDOM.getDefaultInstance()) {
      detailedDom_ =
          MarketData2$DetailedDOM.newBuilder(detailedDom_).mergeFrom(value).buildPartial();
    } else {
      detailedDom_ = value;
    }
    bitField0_ |= 0x00000008;
  }
  final void clearDetailedDom() {
    detailedDom_ = null;
    bitField0_ = (bitField0_ & ~0x00000008);
  }

  public static final int REQUESTS_FOR_QUOTATION_FIELD_NUMBER = 6;
  private com.google.protobuf.Internal.ProtobufList<MarketData2$RFQ> requestsForQuotation_;
  @java.lang.Override
  public java.util.List<MarketData2$RFQ> getRequestsForQuotationList() {
    return requestsForQuotation_;
  }
  public java.util.List<? extends MarketData2$RFQOrBuilder> getRequestsForQuotationOrBuilderList() {
    return requestsForQuotation_;
  }
  @java.lang.Override
  public int getRequestsForQuotationCount() {
    return requestsForQuotation_.size();
  }
  @java.lang.Override
  public MarketData2$RFQ getRequestsForQuotation(int index) {
    return requestsForQuotation_.get(index);
  }
  public MarketData2$RFQOrBuilder getRequestsForQuotationOrBuilder(int index) {
    return requestsForQuotation_.get(index);
  }
  private void ensureRequestsForQuotationIsMutable() {
    com.google.protobuf.Internal.ProtobufList<MarketData2$RFQ> tmp = requestsForQuotation_;
    if (!tmp.isModifiable()) {
      requestsForQuotation_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  final void setRequestsForQuotation(int index, MarketData2$RFQ value) {
    value.getClass();
    ensureRequestsForQuotationIsMutable();
    requestsForQuotation_.set(index, value);
  }
  final void addRequestsForQuotation(MarketData2$RFQ value) {
    value.getClass();
    ensureRequestsForQuotationIsMutable();
    requestsForQuotation_.add(value);
  }
  final void addRequestsForQuotation(int index, MarketData2$RFQ value) {
    value.getClass();
    ensureRequestsForQuotationIsMutable();
    requestsForQuotation_.add(index, value);
  }
  final void addAllRequestsForQuotation(Iterable<? extends MarketData2$RFQ> values) {
    ensureRequestsForQuotationIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(values, requestsForQuotation_);
  }
  final void clearRequestsForQuotation() {
    requestsForQuotation_ = emptyProtobufList();
  }
  final void removeRequestsForQuotation(int index) {
    ensureRequestsForQuotationIsMutable();
    requestsForQuotation_.remove(index);
  }

  public static final int MARKET_STATE_FIELD_NUMBER = 17;
  private MarketData2$MarketState marketState_;
  @java.lang.Override
  public boolean hasMarketState() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  @java.lang.Override
  public MarketData2$MarketState getMarketState() {
    return marketState_ == null ? MarketData2$MarketState.getDefaultInstance() : marketState_;
  }
  final void setMarketState(MarketData2$MarketState value) {
    value.getClass();
    marketState_ = value;
    bitField0_ |= 0x00000010;
  }
  final void mergeMarketState(MarketData2$MarketState value) {
    value.getClass();
    if (marketState_ != null
        && marketState_ != MarketData2$MarketState.getDefaultInstance()) {
      marketState_ =
          MarketData2$MarketState.newBuilder(marketState_).mergeFrom(value).buildPartial();
    } else {
      marketState_ = value;
    }
    bitField0_ |= 0x00000010;
  }
  final void clearMarketState() {
    marketState_ = null;
    bitField0_ = (bitField0_ & ~0x00000010);
  }

  public static MarketData2$RealTimeMarketData parseFrom(java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static MarketData2$RealTimeMarketData parseFrom(
      java.nio.ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$RealTimeMarketData parseFrom(com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static MarketData2$RealTimeMarketData parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$RealTimeMarketData parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static MarketData2$RealTimeMarketData parseFrom(
      byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$RealTimeMarketData parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static MarketData2$RealTimeMarketData parseFrom(
      java.io.InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MarketData2$RealTimeMarketData parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static MarketData2$RealTimeMarketData parseDelimitedFrom(
      java.io.InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MarketData2$RealTimeMarketData parseFrom(
      com.google.protobuf.CodedInputStream input) throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static MarketData2$RealTimeMarketData parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static MarketData2$RealTimeMarketData$Builder newBuilder() {
    return (MarketData2$RealTimeMarketData$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static MarketData2$RealTimeMarketData$Builder newBuilder(
      MarketData2$RealTimeMarketData prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  private byte memoizedIsInitialized = 2;

  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0,
      Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        {
          return new MarketData2$RealTimeMarketData();
        }
      case NEW_BUILDER:
        {
          return new MarketData2$RealTimeMarketData$Builder();
        }
      case BUILD_MESSAGE_INFO:
        {
          Object[] objects =
              new Object[] {
                "bitField0_",
                "contractId_",
                "quotes_",
                MarketData2$Quote.class,
                "isSnapshot_",
                "collapsingLevel_",
                "marketValues_",
                MarketData2$MarketValues.class,
                "requestsForQuotation_",
                MarketData2$RFQ.class,
                "corrections_",
                MarketData2$Quote.class,
                "detailedDom_",
                "marketState_",
              };
          // Encoded field layout read by the lite runtime together with the objects above.
          String info =
              "\u0001\t\u0000\u0001\u0001\u0011\t\u0000\u0004\u0005\u0001\u150b\u0000\u0002\u041b"
                  + "\u0003\u1007\u0001\u0004\u100b\u0002\u0005\u041b\u0006\u001b\u0007\u041b\u0010\u1409"
                  + "\u0003\u0011\u1009\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
      case GET_DEFAULT_INSTANCE:
        {
          return DEFAULT_INSTANCE;
        }
      case GET_PARSER:
        {
          com.google.protobuf.Parser<MarketData2$RealTimeMarketData> parser = PARSER;
          if (parser == null) {
            synchronized (MarketData2$RealTimeMarketData.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<MarketData2$RealTimeMarketData>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
      case GET_MEMOIZED_IS_INITIALIZED:
        {
          return memoizedIsInitialized;
        }
      case SET_MEMOIZED_IS_INITIALIZED:
        {
          memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
          return null;
        }
    }
    throw new UnsupportedOperationException();
  }

  static final MarketData2$RealTimeMarketData DEFAULT_INSTANCE;
  static {
    MarketData2$RealTimeMarketData defaultInstance = new MarketData2$RealTimeMarketData();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        MarketData2$RealTimeMarketData.class, defaultInstance);
  }

  public static MarketData2$RealTimeMarketData getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<MarketData2$RealTimeMarketData> PARSER;

  public static com.google.protobuf.Parser<MarketData2$RealTimeMarketData> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
