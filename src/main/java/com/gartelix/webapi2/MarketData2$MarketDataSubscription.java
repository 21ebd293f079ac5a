package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.ExtendableMessage;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

  /**
   * Protobuf-lite message for a market data subscription.
   */
  public final class MarketData2$MarketDataSubscription extends
      ExtendableMessage<MarketData2$MarketDataSubscription, MarketData2$MarketDataSubscription$Builder> implements
      MarketData2$MarketDataSubscriptionOrBuilder {
    private MarketData2$MarketDataSubscription() {
      contributorId_ = "";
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

    public static final int REQUEST_ID_FIELD_NUMBER = 14;
    private int requestId_;
    @java.lang.Override
    public boolean hasRequestId() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @java.lang.Override
    public int getRequestId() {
      return requestId_;
    }
    final void setRequestId(int value) {
      bitField0_ |= 0x00000002;
      requestId_ = value;
    }
    final void clearRequestId() {
      bitField0_ = (bitField0_ & ~0x00000002);
      requestId_ = 0;
    }

    public static final int LEVEL_FIELD_NUMBER = 2;
    private int level_;
    @java.lang.Override
    public boolean hasLevel() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    @java.lang.Override
    public int getLevel() {
      return level_;
    }
    final void setLevel(int value) {
      bitField0_ |= 0x00000004;
      level_ = value;
    }
    final void clearLevel() {
      bitField0_ = (bitField0_ & ~0x00000004);
      level_ = 0;
    }

    public static final int INCLUDE_PAST_MARKET_VALUES_FIELD_NUMBER = 3;
    private boolean includePastMarketValues_;
    @java.lang.Override
    public boolean hasIncludePastMarketValues() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    @java.lang.Override
    public boolean getIncludePastMarketValues() {
      return includePastMarketValues_;
    }
    final void setIncludePastMarketValues(boolean value) {
      bitField0_ |= 0x00000008;
      includePastMarketValues_ = value;
    }
    final void clearIncludePastMarketValues() {
      bitField0_ = (bitField0_ & ~0x00000008);
      includePastMarketValues_ = false;
    }

    public static final int RESERVED1_FIELD_NUMBER = 4;
    private long reserved1_;
    @java.lang.Override
    public boolean hasReserved1() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    @java.lang.Override
    public long getReserved1() {
      return reserved1_;
    }
    final void setReserved1(long value) {
      bitField0_ |= 0x00000010;
      reserved1_ = value;
    }
    final void clearReserved1() {
      bitField0_ = (bitField0_ & ~0x00000010);
      reserved1_ = 0L;
    }

    public static final int INCLUDE_PAST_QUOTES_FIELD_NUMBER = 5;
    private boolean includePastQuotes_;
    @java.lang.Override
    public boolean hasIncludePastQuotes() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    @java.lang.Override
    public boolean getIncludePastQuotes() {
      return includePastQuotes_;
    }
    final void setIncludePastQuotes(boolean value) {
      bitField0_ |= 0x00000020;
      includePastQuotes_ = value;
    }
    final void clearIncludePastQuotes() {
      bitField0_ = (bitField0_ & ~0x00000020);
      includePastQuotes_ = false;
    }

    public static final int INCLUDE_DISCRETIONARY_QUOTES_FIELD_NUMBER = 6;
    private boolean includeDiscretionaryQuotes_;
    @java.lang.Override
    public boolean hasIncludeDiscretionaryQuotes() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    @java.lang.Override
    public boolean getIncludeDiscretionaryQuotes() {
      return includeDiscretionaryQuotes_;
    }
    final void setIncludeDiscretionaryQuotes(boolean value) {
      bitField0_ |= 0x00000040;
      includeDiscretionaryQuotes_ = value;
    }
    final void clearIncludeDiscretionaryQuotes() {
      bitField0_ = (bitField0_ & ~0x00000040);
      includeDiscretionaryQuotes_ = false;
    }

    public static final int INCLUDE_SESSION_MARKET_VALUES_FIELD_NUMBER = 9;
    private boolean includeSessionMarketValues_;
    @java.lang.Override
    public boolean hasIncludeSessionMarketValues() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    @java.lang.Override
    public boolean getIncludeSessionMarketValues() {
      return includeSessionMarketValues_;
    }
    final void setIncludeSessionMarketValues(boolean value) {
      bitField0_ |= 0x00000080;
      includeSessionMarketValues_ = value;
    }
    final void clearIncludeSessionMarketValues() {
      bitField0_ = (bitField0_ & ~0x00000080);
      includeSessionMarketValues_ = false;
    }

    public static final int INCLUDE_YIELDS_FIELD_NUMBER = 8;
    private boolean includeYields_;
    @java.lang.Override
    public boolean hasIncludeYields() {
      return ((bitField0_ & 0x00000100) != 0);
    }
    @java.lang.Override
    public boolean getIncludeYields() {
      return includeYields_;
    }
    final void setIncludeYields(boolean value) {
      bitField0_ |= 0x00000100;
      includeYields_ = value;
    }
    final void clearIncludeYields() {
      bitField0_ = (bitField0_ & ~0x00000100);
      includeYields_ = false;
    }

    public static final int INCLUDE_SOURCE_PRICES_FIELD_NUMBER = 10;
    private boolean includeSourcePrices_;
    @java.lang.Override
    public boolean hasIncludeSourcePrices() {
      return ((bitField0_ & 0x00000200) != 0);
    }
    @java.lang.Override
    public boolean getIncludeSourcePrices() {
      return includeSourcePrices_;
    }
    final void setIncludeSourcePrices(boolean value) {
      bitField0_ |= 0x00000200;
      includeSourcePrices_ = value;
    }
    final void clearIncludeSourcePrices() {
      bitField0_ = (bitField0_ & ~0x00000200);
      includeSourcePrices_ = false;
    }

    public static final int INCLUDE_REQUESTS_FOR_QUOTATION_FIELD_NUMBER = 11;
    private boolean includeRequestsForQuotation_;
    @java.lang.Override
    public boolean hasIncludeRequestsForQuotation() {
      return ((bitField0_ & 0x00000400) != 0);
    }
    @java.lang.Override
    public boolean getIncludeRequestsForQuotation() {
      return includeRequestsForQuotation_;
    }
    final void setIncludeRequestsForQuotation(boolean value) {
      bitField0_ |= 0x00000400;
      includeRequestsForQuotation_ = value;
    }
    final void clearIncludeRequestsForQuotation() {
      bitField0_ = (bitField0_ & ~0x00000400);
      includeRequestsForQuotation_ = false;
    }

    public static final int INCLUDE_TRADE_ATTRIBUTES_FIELD_NUMBER = 12;
    private boolean includeTradeAttributes_;
    @java.lang.Override
    public boolean hasIncludeTradeAttributes() {
      return ((bitField0_ & 0x00000800) != 0);
    }
    @java.lang.Override
    public boolean getIncludeTradeAttributes() {
      return includeTradeAttributes_;
    }
    final void setIncludeTradeAttributes(boolean value) {
      bitField0_ |= 0x00000800;
      includeTradeAttributes_ = value;
    }
    final void clearIncludeTradeAttributes() {
      bitField0_ = (bitField0_ & ~0x00000800);
      includeTradeAttributes_ = false;
    }

    public static final int INCLUDE_MARKET_STATE_FIELD_NUMBER = 13;
    private boolean includeMarketState_;
    @java.lang.Override
    public boolean hasIncludeMarketState() {
      return ((bitField0_ & 0x00001000) != 0);
    }
    @java.lang.Override
    public boolean getIncludeMarketState() {
      return includeMarketState_;
    }
    final void setIncludeMarketState(boolean value) {
      bitField0_ |= 0x00001000;
      includeMarketState_ = value;
    }
    final void clearIncludeMarketState() {
      bitField0_ = (bitField0_ & ~0x00001000);
      includeMarketState_ = false;
    }

    public static final int CONTRIBUTOR_ID_FIELD_NUMBER = 7;
    private java.lang.String contributorId_;
    @java.lang.Override
    public boolean hasContributorId() {
      return ((bitField0_ & 0x00002000) != 0);
    }
    @java.lang.Override
    public java.lang.String getContributorId() {
      return contributorId_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getContributorIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(contributorId_);
    }
    final void setContributorId(
        java.lang.String value) {
      bitField0_ |= 0x00002000;
      contributorId_ = value;
    }
    final void clearContributorId() {
      bitField0_ = (bitField0_ & ~0x00002000);
      contributorId_ = getDefaultInstance().getContributorId();
    }
    final void setContributorIdBytes(
        com.google.protobuf.ByteString value) {
      contributorId_ = value.toStringUtf8();
      bitField0_ |= 0x00002000;
    }

    public static MarketData2$MarketDataSubscription parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MarketData2$MarketDataSubscription parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MarketData2$MarketDataSubscription parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MarketData2$MarketDataSubscription parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MarketData2$MarketDataSubscription parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MarketData2$MarketDataSubscription parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MarketData2$MarketDataSubscription parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MarketData2$MarketDataSubscription parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MarketData2$MarketDataSubscription parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MarketData2$MarketDataSubscription parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MarketData2$MarketDataSubscription parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MarketData2$MarketDataSubscription parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MarketData2$MarketDataSubscription$Builder newBuilder() {
      return (MarketData2$MarketDataSubscription$Builder) (Object) DEFAULT_INSTANCE.createBuilder();
    }
    public static MarketData2$MarketDataSubscription$Builder newBuilder(MarketData2$MarketDataSubscription prototype) {
      return (MarketData2$MarketDataSubscription$Builder) (Object) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private byte memoizedIsInitialized = 2;

    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MarketData2$MarketDataSubscription();
        }
        case NEW_BUILDER: {
          return new MarketData2$MarketDataSubscription$Builder();
        }
        case BUILD_MESSAGE_INFO: {
          // Field names in the order the encoded message info refers to them
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "contractId_",
            "level_",
            "includePastMarketValues_",
            "reserved1_",
            "includePastQuotes_",
            "includeDiscretionaryQuotes_",
            "contributorId_",
            "includeYields_",
            "includeSessionMarketValues_",
            "includeSourcePrices_",
            "includeRequestsForQuotation_",
            "includeTradeAttributes_",
            "includeMarketState_",
            "requestId_",
          };
          java.lang.String info =
              "\u0001\u000e\u0000\u0001\u0001\u000e\u000e\u0000\u0000\u0002\u0001\u150b\u0000" +
              "\u0002\u150b\u0002\u0003\u1007\u0003\u0004\u1010\u0004\u0005\u1007\u0005\u0006\u1007" +
              "\u0006\u0007\u1008\r\b\u1007\b\t\u1007\u0007\n\u1007\t\u000b\u1007\n\f\u1007\u000b" +
              "\r\u1007\f\u000e\u100b\u0001";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser parser = PARSER;
          if (parser == null) {
            synchronized (MarketData2$MarketDataSubscription.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser(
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


    static final MarketData2$MarketDataSubscription DEFAULT_INSTANCE;
    static {
      MarketData2$MarketDataSubscription defaultInstance = new MarketData2$MarketDataSubscription();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        MarketData2$MarketDataSubscription.class, defaultInstance);
    }

    public static MarketData2$MarketDataSubscription getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser PARSER;

    public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
