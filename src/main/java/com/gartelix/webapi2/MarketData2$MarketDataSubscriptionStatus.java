package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.ExtendableMessage;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;

public final class MarketData2$MarketDataSubscriptionStatus extends ExtendableMessage implements MarketData2$MarketDataSubscriptionStatusOrBuilder {
 private int bitField0_;
 public static final int CONTRACT_ID_FIELD_NUMBER = 1;
 private int contractId_;
 private MarketData2$MarketDataSubscriptionStatus() {
 textMessage_ = "";
 contributorId_ = "";
 }
 @Override
 public boolean hasContractId() {
 return ((bitField0_ & 0x00000001) != 0);
 }
 @Override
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
 public static final int STATUS_CODE_FIELD_NUMBER = 2;
 private int statusCode_;
 @Override
 public boolean hasStatusCode() {
 return ((bitField0_ & 0x00000002) != 0);
 }
 @Override
 public int getStatusCode() {
 return statusCode_;
 }
 final void setStatusCode(int value) {
 bitField0_ |= 0x00000002;
 statusCode_ = value;
 }
 final void clearStatusCode() {
 bitField0_ = (bitField0_ & ~0x00000002);
 statusCode_ = 0;
 }
 public static final int LEVEL_FIELD_NUMBER = 3;
 private int level_;
 @Override
 public boolean hasLevel() {
 return ((bitField0_ & 0x00000004) != 0);
 }
 @Override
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
 public static final int TEXT_MESSAGE_FIELD_NUMBER = 4;
 private java.lang.String textMessage_;
 @Override
 public boolean hasTextMessage() {
 return ((bitField0_ & 0x00000008) != 0);
 }
 @Override
 public java.lang.String getTextMessage() {
 return textMessage_;
 }
 @Override
 public com.google.protobuf.ByteString
 getTextMessageBytes() {
 return com.google.protobuf.ByteString.copyFromUtf8(textMessage_);
 }
 final void setTextMessage(
 java.lang.String value) {
 java.lang.Class<?> valueClass = value.getClass();

 bitField0_ |= 0x00000008;
 textMessage_ = value;
 }
 final void clearTextMessage() {
 bitField0_ = (bitField0_ & ~0x00000008);
 textMessage_ = getDefaultInstance().getTextMessage();
 }
 final void setTextMessageBytes(
 com.google.protobuf.ByteString value) {
 textMessage_ = value.toStringUtf8();
 bitField0_ |= 0x00000008;
 }
 public static final int RESERVED1_FIELD_NUMBER = 5;
 private long reserved1_;
 @Override
 public boolean hasReserved1() {
 return ((bitField0_ & 0x00000010) != 0);
 }
 @Override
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
 public static final int PAST_QUOTES_INCLUDED_FIELD_NUMBER = 6;
 private boolean pastQuotesIncluded_;
 @Override
 public boolean hasPastQuotesIncluded() {
 return ((bitField0_ & 0x00000020) != 0);
 }
 @Override
 public boolean getPastQuotesIncluded() {
 return pastQuotesIncluded_;
 }
 final void setPastQuotesIncluded(boolean value) {
 bitField0_ |= 0x00000020;
 pastQuotesIncluded_ = value;
 }
 final void clearPastQuotesIncluded() {
 bitField0_ = (bitField0_ & ~0x00000020);
 pastQuotesIncluded_ = false;
 }
 public static final int DISCRETIONARY_QUOTES_INCLUDED_FIELD_NUMBER = 7;
 private boolean discretionaryQuotesIncluded_;
 @Override
 public boolean hasDiscretionaryQuotesIncluded() {
 return ((bitField0_ & 0x00000040) != 0);
 }
 @Override
 public boolean getDiscretionaryQuotesIncluded() {
 return discretionaryQuotesIncluded_;
 }
 final void setDiscretionaryQuotesIncluded(boolean value) {
 bitField0_ |= 0x00000040;
 discretionaryQuotesIncluded_ = value;
 }
 final void clearDiscretionaryQuotesIncluded() {
 bitField0_ = (bitField0_ & ~0x00000040);
 discretionaryQuotesIncluded_ = false;
 }
 public static final int SESSION_MARKET_VALUES_INCLUDED_FIELD_NUMBER = 10;
 private boolean sessionMarketValuesIncluded_;
 @Override
 public boolean hasSessionMarketValuesIncluded() {
 return ((bitField0_ & 0x00000080) != 0);
 }
 @Override
 public boolean getSessionMarketValuesIncluded() {
 return sessionMarketValuesIncluded_;
 }
 final void setSessionMarketValuesIncluded(boolean value) {
 bitField0_ |= 0x00000080;
 sessionMarketValuesIncluded_ = value;
 }
 final void clearSessionMarketValuesIncluded() {
 bitField0_ = (bitField0_ & ~0x00000080);
 sessionMarketValuesIncluded_ = false;
 }
 public static final int YIELDS_INCLUDED_FIELD_NUMBER = 9;
 private boolean yieldsIncluded_;
 @Override
 public boolean hasYieldsIncluded() {
 return ((bitField0_ & 0x00000100) != 0);
 }
 @Override
 public boolean getYieldsIncluded() {
 return yieldsIncluded_;
 }
 final void setYieldsIncluded(boolean value) {
 bitField0_ |= 0x00000100;
 yieldsIncluded_ = value;
 }
 final void clearYieldsIncluded() {
 bitField0_ = (bitField0_ & ~0x00000100);
 yieldsIncluded_ = false;
 }
 public static final int SOURCE_PRICE_INCLUDED_FIELD_NUMBER = 11;
 private boolean sourcePriceIncluded_;
 @Override
 public boolean hasSourcePriceIncluded() {
 return ((bitField0_ & 0x00000200) != 0);
 }
 @Override
 public boolean getSourcePriceIncluded() {
 return sourcePriceIncluded_;
 }
 final void setSourcePriceIncluded(boolean value) {
 bitField0_ |= 0x00000200;
 sourcePriceIncluded_ = value;
 }
 final void clearSourcePriceIncluded() {
 bitField0_ = (bitField0_ & ~0x00000200);
 sourcePriceIncluded_ = false;
 }
 public static final int REQUESTS_FOR_QUOTATION_INCLUDED_FIELD_NUMBER = 12;
 private boolean requestsForQuotationIncluded_;
 @Override
 public boolean hasRequestsForQuotationIncluded() {
 return ((bitField0_ & 0x00000400) != 0);
 }
 @Override
 public boolean getRequestsForQuotationIncluded() {
 return requestsForQuotationIncluded_;
 }
 final void setRequestsForQuotationIncluded(boolean value) {
 bitField0_ |= 0x00000400;
 requestsForQuotationIncluded_ = value;
 }
 final void clearRequestsForQuotationIncluded() {
 bitField0_ = (bitField0_ & ~0x00000400);
 requestsForQuotationIncluded_ = false;
 }
 public static final int TRADE_ATTRIBUTES_INCLUDED_FIELD_NUMBER = 13;
 private boolean tradeAttributesIncluded_;
 @Override
 public boolean hasTradeAttributesIncluded() {
 return ((bitField0_ & 0x00000800) != 0);
 }
 @Override
 public boolean getTradeAttributesIncluded() {
 return tradeAttributesIncluded_;
 }
 final void setTradeAttributesIncluded(boolean value) {
 bitField0_ |= 0x00000800;
 tradeAttributesIncluded_ = value;
 }
 final void clearTradeAttributesIncluded() {
 bitField0_ = (bitField0_ & ~0x00000800);
 tradeAttributesIncluded_ = false;
 }
 public static final int MARKET_STATE_INCLUDED_FIELD_NUMBER = 14;
 private boolean marketStateIncluded_;
 @Override
 public boolean hasMarketStateIncluded() {
 return ((bitField0_ & 0x00001000) != 0);
 }
 @Override
 public boolean getMarketStateIncluded() {
 return marketStateIncluded_;
 }
 final void setMarketStateIncluded(boolean value) {
 bitField0_ |= 0x00001000;
 marketStateIncluded_ = value;
 }
 final void clearMarketStateIncluded() {
 bitField0_ = (bitField0_ & ~0x00001000);
 marketStateIncluded_ = false;
 }
 public static final int REQUEST_ID_FIELD_NUMBER = 15;
 private int requestId_;
 @Override
 public boolean hasRequestId() {
 return ((bitField0_ & 0x00002000) != 0);
 }
 @Override
 public int getRequestId() {
 return requestId_;
 }
 final void setRequestId(int value) {
 bitField0_ |= 0x00002000;
 requestId_ = value;
 }
 final void clearRequestId() {
 bitField0_ = (bitField0_ & ~0x00002000);
 requestId_ = 0;
 }
 public static final int CONTRIBUTOR_ID_FIELD_NUMBER = 8;
 private java.lang.String contributorId_;
 @Override
 public boolean hasContributorId() {
 return ((bitField0_ & 0x00004000) != 0);
 }
 @Override
 public java.lang.String getContributorId() {
 return contributorId_;
 }
 @Override
 public com.google.protobuf.ByteString
 getContributorIdBytes() {
 return com.google.protobuf.ByteString.copyFromUtf8(contributorId_);
 }
 final void setContributorId(
 java.lang.String value) {
 java.lang.Class<?> valueClass = value.getClass();

 bitField0_ |= 0x00004000;
 contributorId_ = value;
 }
 final void clearContributorId() {
 bitField0_ = (bitField0_ & ~0x00004000);
 contributorId_ = getDefaultInstance().getContributorId();
 }
 final void setContributorIdBytes(
 com.google.protobuf.ByteString value) {
 contributorId_ = value.toStringUtf8();
 bitField0_ |= 0x00004000;
 }
 public static MarketData2$MarketDataSubscriptionStatus parseFrom(
 java.nio.ByteBuffer data)
 throws com.google.protobuf.InvalidProtocolBufferException {
 return com.google.protobuf.GeneratedMessageLite.parseFrom(
 DEFAULT_INSTANCE, data);
 }
 public static MarketData2$MarketDataSubscriptionStatus parseFrom(
 java.nio.ByteBuffer data,
 com.google.protobuf.ExtensionRegistryLite extensionRegistry)
 throws com.google.protobuf.InvalidProtocolBufferException {
 return com.google.protobuf.GeneratedMessageLite.parseFrom(
 DEFAULT_INSTANCE, data, extensionRegistry);
 }
 public static MarketData2$MarketDataSubscriptionStatus parseFrom(
 com.google.protobuf.ByteString data)
 throws com.google.protobuf.InvalidProtocolBufferException {
 return com.google.protobuf.GeneratedMessageLite.parseFrom(
 DEFAULT_INSTANCE, data);
 }
 public static MarketData2$MarketDataSubscriptionStatus parseFrom(
 com.google.protobuf.ByteString data,
 com.google.protobuf.ExtensionRegistryLite extensionRegistry)
 throws com.google.protobuf.InvalidProtocolBufferException {
 return com.google.protobuf.GeneratedMessageLite.parseFrom(
 DEFAULT_INSTANCE, data, extensionRegistry);
 }
 public static MarketData2$MarketDataSubscriptionStatus parseFrom(byte[] data)
 throws com.google.protobuf.InvalidProtocolBufferException {
 return com.google.protobuf.GeneratedMessageLite.parseFrom(
 DEFAULT_INSTANCE, data);
 }
 public static MarketData2$MarketDataSubscriptionStatus parseFrom(
 byte[] data,
 com.google.protobuf.ExtensionRegistryLite extensionRegistry)
 throws com.google.protobuf.InvalidProtocolBufferException {
 return com.google.protobuf.GeneratedMessageLite.parseFrom(
 DEFAULT_INSTANCE, data, extensionRegistry);
 }
 public static MarketData2$MarketDataSubscriptionStatus parseFrom(java.io.InputStream input)
 throws java.io.IOException {
 return com.google.protobuf.GeneratedMessageLite.parseFrom(
 DEFAULT_INSTANCE, input);
 }
 public static MarketData2$MarketDataSubscriptionStatus parseFrom(
 java.io.InputStream input,
 com.google.protobuf.ExtensionRegistryLite extensionRegistry)
 throws java.io.IOException {
 return com.google.protobuf.GeneratedMessageLite.parseFrom(
 DEFAULT_INSTANCE, input, extensionRegistry);
 }
 public static MarketData2$MarketDataSubscriptionStatus parseDelimitedFrom(java.io.InputStream input)
 throws java.io.IOException {
 return parseDelimitedFrom(DEFAULT_INSTANCE, input);
 }
 public static MarketData2$MarketDataSubscriptionStatus parseDelimitedFrom(
 java.io.InputStream input,
 com.google.protobuf.ExtensionRegistryLite extensionRegistry)
 throws java.io.IOException {
 return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
 }
 public static MarketData2$MarketDataSubscriptionStatus parseFrom(
 com.google.protobuf.CodedInputStream input)
 throws java.io.IOException {
 return com.google.protobuf.GeneratedMessageLite.parseFrom(
 DEFAULT_INSTANCE, input);
 }
 public static MarketData2$MarketDataSubscriptionStatus parseFrom(
 com.google.protobuf.CodedInputStream input,
 com.google.protobuf.ExtensionRegistryLite extensionRegistry)
 throws java.io.IOException {
 return com.google.protobuf.GeneratedMessageLite.parseFrom(
 DEFAULT_INSTANCE, input, extensionRegistry);
 }

 public static MarketData2$MarketDataSubscriptionStatus$Builder newBuilder() {
 return (MarketData2$MarketDataSubscriptionStatus$Builder) DEFAULT_INSTANCE.createBuilder();
 }
 public static MarketData2$MarketDataSubscriptionStatus$Builder newBuilder(MarketData2$MarketDataSubscriptionStatus prototype) {
 return (MarketData2$MarketDataSubscriptionStatus$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
 }

 @Override
 @SuppressWarnings({"unchecked", "fallthrough"})
 protected final java.lang.Object dynamicMethod(
 MethodToInvoke method,
 java.lang.Object arg0, java.lang.Object arg1) {
 switch (method) {
 case NEW_MUTABLE_INSTANCE: {
 return new MarketData2$MarketDataSubscriptionStatus();
 }
 case NEW_BUILDER: {
 return new MarketData2$MarketDataSubscriptionStatus$Builder();
 }
 case BUILD_MESSAGE_INFO: {
 java.lang.Object[] objects = new java.lang.Object[] {
 "bitField0_",
 "contractId_",
 "statusCode_",
 "level_",
 "textMessage_",
 "reserved1_",
 "pastQuotesIncluded_",
 "discretionaryQuotesIncluded_",
 "contributorId_",
 "yieldsIncluded_",
 "sessionMarketValuesIncluded_",
 "sourcePriceIncluded_",
 "requestsForQuotationIncluded_",
 "tradeAttributesIncluded_",
 "marketStateIncluded_",
 "requestId_",
 };
 // Encoded field layout for the lite runtime schema
 java.lang.String info =
 "\u0001\u000f\u0000\u0001\u0001\u000f\u000f\u0000\u0000\u0003\u0001\u150b\u0000" +
 "\u0002\u150b\u0001\u0003\u150b\u0002\u0004\u1008\u0003\u0005\u1010\u0004\u0006\u1007" +
 "\u0005\u0007\u1007\u0006\b\u1008\u000e\t\u1007\b\n\u1007\u0007\u000b\u1007\t\f" +
 "\u1007\n\r\u1007\u000b\u000e\u1007\f\u000f\u100b\r";
 return newMessageInfo(DEFAULT_INSTANCE, info, objects);
 }
 case GET_DEFAULT_INSTANCE: {
 return DEFAULT_INSTANCE;
 }
 case GET_PARSER: {
 com.google.protobuf.Parser<MarketData2$MarketDataSubscriptionStatus> parser = PARSER;
 if (parser == null) {
 synchronized (MarketData2$MarketDataSubscriptionStatus.class) {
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


 private byte memoizedIsInitialized = 2;
 static final MarketData2$MarketDataSubscriptionStatus DEFAULT_INSTANCE;
 static {
 MarketData2$MarketDataSubscriptionStatus defaultInstance = new MarketData2$MarketDataSubscriptionStatus();
 DEFAULT_INSTANCE = defaultInstance;
 com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
 MarketData2$MarketDataSubscriptionStatus.class, defaultInstance);
 }

 public static MarketData2$MarketDataSubscriptionStatus getDefaultInstance() {
 return DEFAULT_INSTANCE;
 }

 private static volatile com.google.protobuf.Parser<MarketData2$MarketDataSubscriptionStatus> PARSER;

 public static com.google.protobuf.Parser<MarketData2$MarketDataSubscriptionStatus> parser() {
 return DEFAULT_INSTANCE.getParserForType();
 }
}
