package com.gartelix.webapi2;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Historical2$TimeAndSalesReport extends GeneratedMessageLite implements Historical2$TimeAndSalesReportOrBuilder {
	private Historical2$TimeAndSalesReport() {
		quotes_ = emptyProtobufList();
		isReportComplete_ = true;
		textMessage_ = "";
	}

	private int bitField0_;
	public static final int REQUEST_ID_FIELD_NUMBER = 1;
	private int requestId_;

	@Override
	public boolean hasRequestId() {
		return (bitField0_ & 0x00000001) != 0;
	}

	@Override
	public int getRequestId() {
		return requestId_;
	}

	final void setRequestId(int value) {
		bitField0_ |= 0x00000001;
		requestId_ = value;
	}

	final void clearRequestId() {
		bitField0_ = (bitField0_ & ~0x00000001);
		requestId_ = 0;
	}

	public static final int RESULT_CODE_FIELD_NUMBER = 2;
	private int resultCode_;

	@Override
	public boolean hasResultCode() {
		return (bitField0_ & 0x00000002) != 0;
	}

	@Override
	public int getResultCode() {
		return resultCode_;
	}

	final void setResultCode(int value) {
		bitField0_ |= 0x00000002;
		resultCode_ = value;
	}

	final void clearResultCode() {
		bitField0_ = (bitField0_ & ~0x00000002);
		resultCode_ = 0;
	}

	public static final int QUOTES_FIELD_NUMBER = 3;
	private ProtobufList quotes_;

	@Override
	public List getQuotesList() {
		return quotes_;
	}

	public List getQuotesOrBuilderList() {
		return quotes_;
	}

	@Override
	public int getQuotesCount() {
		return quotes_.size();
	}

	@Override
	public MarketData2$Quote getQuotes(int index) {
		return (MarketData2$Quote) quotes_.get(index);
	}

	public MarketData2$QuoteOrBuilder getQuotesOrBuilder(int index) {
		return (MarketData2$QuoteOrBuilder) quotes_.get(index);
	}

	private void ensureQuotesIsMutable() {
		ProtobufList tmp = quotes_;
		if (!tmp.isModifiable()) {
			quotes_ = GeneratedMessageLite.mutableCopy(tmp);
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

	final void addAllQuotes(Iterable values) {
		ensureQuotesIsMutable();
		AbstractMessageLite.addAll(values, quotes_);
	}

	final void clearQuotes() {
		quotes_ = emptyProtobufList();
	}

	final void removeQuotes(int index) {
		ensureQuotesIsMutable();
		quotes_.remove(index);
	}

	public static final int UP_TO_UTC_TIME_FIELD_NUMBER = 4;
	private long upToUtcTime_;

	@Override
	public boolean hasUpToUtcTime() {
		return (bitField0_ & 0x00000004) != 0;
	}

	@Override
	public long getUpToUtcTime() {
		return upToUtcTime_;
	}

	final void setUpToUtcTime(long value) {
		bitField0_ |= 0x00000004;
		upToUtcTime_ = value;
	}

	final void clearUpToUtcTime() {
		bitField0_ = (bitField0_ & ~0x00000004);
		upToUtcTime_ = 0L;
	}

	public static final int IS_REPORT_COMPLETE_FIELD_NUMBER = 5;
	private boolean isReportComplete_;

	@Override
	public boolean hasIsReportComplete() {
		return (bitField0_ & 0x00000008) != 0;
	}

	@Override
	public boolean getIsReportComplete() {
		return isReportComplete_;
	}

	final void setIsReportComplete(boolean value) {
		bitField0_ |= 0x00000008;
		isReportComplete_ = value;
	}

	final void clearIsReportComplete() {
		bitField0_ = (bitField0_ & ~0x00000008);
		isReportComplete_ = true;
	}

	public static final int TEXT_MESSAGE_FIELD_NUMBER = 6;
	private String textMessage_;

	@Override
	public boolean hasTextMessage() {
		return (bitField0_ & 0x00000010) != 0;
	}

	@Override
	public String getTextMessage() {
		return textMessage_;
	}

	@Override
	public ByteString getTextMessageBytes() {
		return ByteString.copyFromUtf8(textMessage_);
	}

	final void setTextMessage(String value) {
		value.getClass();
		bitField0_ |= 0x00000010;
		textMessage_ = value;
	}

	final void clearTextMessage() {
		bitField0_ = (bitField0_ & ~0x00000010);
		textMessage_ = getDefaultInstance().getTextMessage();
	}

	final void setTextMessageBytes(ByteString value) {
		textMessage_ = value.toStringUtf8();
		bitField0_ |= 0x00000010;
	}

	public static final int TRUNCATED_FIELD_NUMBER = 7;
	private boolean truncated_;

	@Override
	public boolean hasTruncated() {
		return (bitField0_ & 0x00000020) != 0;
	}

	@Override
	public boolean getTruncated() {
		return truncated_;
	}

	final void setTruncated(boolean value) {
		bitField0_ |= 0x00000020;
		truncated_ = value;
	}

	final void clearTruncated() {
		bitField0_ = (bitField0_ & ~0x00000020);
		truncated_ = false;
	}

	public static Historical2$TimeAndSalesReport parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static Historical2$TimeAndSalesReport parseFrom(ByteBuffer data, ExtensionRegistryLite extensions) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensions);
	}

	public static Historical2$TimeAndSalesReport parseFrom(ByteString data) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static Historical2$TimeAndSalesReport parseFrom(ByteString data, ExtensionRegistryLite extensions) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensions);
	}

	public static Historical2$TimeAndSalesReport parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static Historical2$TimeAndSalesReport parseFrom(byte[] data, ExtensionRegistryLite extensions) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensions);
	}

	public static Historical2$TimeAndSalesReport parseFrom(InputStream input) throws IOException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}

	public static Historical2$TimeAndSalesReport parseFrom(InputStream input, ExtensionRegistryLite extensions) throws IOException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensions);
	}

	public static Historical2$TimeAndSalesReport parseDelimitedFrom(InputStream input) throws IOException {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input);
	}

	public static Historical2$TimeAndSalesReport parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensions) throws IOException {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensions);
	}

	public static Historical2$TimeAndSalesReport parseFrom(CodedInputStream input) throws IOException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}

	public static Historical2$TimeAndSalesReport parseFrom(CodedInputStream input, ExtensionRegistryLite extensions) throws IOException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensions);
	}

	public static Historical2$TimeAndSalesReport$Builder newBuilder() {
		return (Historical2$TimeAndSalesReport$Builder) DEFAULT_INSTANCE.createBuilder();
	}

	public static Historical2$TimeAndSalesReport$Builder newBuilder(final Historical2$TimeAndSalesReport prototype) {
		return (Historical2$TimeAndSalesReport$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
	}

	@Override
	protected final Object dynamicMethod(final MethodToInvoke method, final Object arg1, final Object arg2) {
		switch (method) {
			case NEW_MUTABLE_INSTANCE:
				return new Historical2$TimeAndSalesReport();
			case NEW_BUILDER:
				return new Historical2$TimeAndSalesReport$Builder();
			case BUILD_MESSAGE_INFO: {
				final Object[] objects = new Object[]{
					"bitField0_",
					"requestId_",
					"resultCode_",
					"quotes_",
					MarketData2$Quote.class,
					"upToUtcTime_",
					"isReportComplete_",
					"textMessage_",
					"truncated_",
				};
				final String info =
					"\u0001\u0007\u0000\u0001\u0001\u0007\u0007\u0000" +
					"\u0001\u0003\u0001\u150b\u0000" +
					"\u0002\u150b\u0001" +
					"\u0003\u041b" +
					"\u0004\u1002\u0002" +
					"\u0005\u1007\u0003" +
					"\u0006\u1008\u0004" +
					"\u0007\u1007\u0005";
				return newMessageInfo(DEFAULT_INSTANCE, info, objects);
			}
			case GET_DEFAULT_INSTANCE:
				return DEFAULT_INSTANCE;
			case GET_PARSER: {
				Parser tmp = PARSER;
				if (tmp == null) {
					synchronized (Historical2$TimeAndSalesReport.class) {
						tmp = PARSER;
						if (tmp == null) {
							tmp = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
							PARSER = tmp;
						}
					}
				}
				return tmp;
			}
			case GET_MEMOIZED_IS_INITIALIZED:
				return memoizedIsInitialized;
			case SET_MEMOIZED_IS_INITIALIZED:
				memoizedIsInitialized = (arg1 == null) ? (byte) 0 : 1;
				return null;
			default:
				throw new UnsupportedOperationException();
		}
	}

	private byte memoizedIsInitialized = 2;

	static final Historical2$TimeAndSalesReport DEFAULT_INSTANCE;

	static {
		Historical2$TimeAndSalesReport tmp = new Historical2$TimeAndSalesReport();
		DEFAULT_INSTANCE = tmp;
		GeneratedMessageLite.registerDefaultInstance(Historical2$TimeAndSalesReport.class, tmp);
	}

	public static Historical2$TimeAndSalesReport getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private static volatile Parser PARSER;

	public static Parser parser() {
		return DEFAULT_INSTANCE.getParserForType();
	}
}
