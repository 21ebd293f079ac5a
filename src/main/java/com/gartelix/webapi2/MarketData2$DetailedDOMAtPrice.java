package com.gartelix.webapi2;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class MarketData2$DetailedDOMAtPrice extends GeneratedMessageLite
implements MarketData2$DetailedDOMAtPriceOrBuilder {
	private int bitField0_;
	public static final int SCALED_PRICE_FIELD_NUMBER = 1;
	private int scaledPrice_;
	public static final int SIDE_FIELD_NUMBER = 2;
	private int side_;
	public static final int IS_SNAPSHOT_FIELD_NUMBER = 3;
	private boolean isSnapshot_;
	public static final int ORDERS_FIELD_NUMBER = 4;
	private ProtobufList orders_;

	private MarketData2$DetailedDOMAtPrice() {
		orders_ = emptyProtobufList();
	}

	@Override
	public boolean hasScaledPrice() {
		return (bitField0_ & 1) == 1;
	}

	@Override
	public int getScaledPrice() {
		return scaledPrice_;
	}

	final void setScaledPrice(int value) {
		bitField0_ |= 1;
		scaledPrice_ = value;
	}

	final void clearScaledPrice() {
		bitField0_ = (bitField0_ & -2);
		scaledPrice_ = 0;
	}

	@Override
	public boolean hasSide() {
		return (bitField0_ & 2) == 2;
	}

	@Override
	public int getSide() {
		return side_;
	}

	final void setSide(int value) {
		bitField0_ |= 2;
		side_ = value;
	}

	final void clearSide() {
		bitField0_ &= -3;
		side_ = 0;
	}

	@Override
	public boolean hasIsSnapshot() {
		return (bitField0_ & 4) == 4;
	}

	@Override
	public boolean getIsSnapshot() {
		return isSnapshot_;
	}

	final void setIsSnapshot(boolean value) {
		bitField0_ |= 4;
		isSnapshot_ = value;
	}

	final void clearIsSnapshot() {
		bitField0_ &= -5;
		isSnapshot_ = false;
	}

	@Override
	public List<MarketData2$DetailedDOMOrder> getOrdersList() {
		return orders_;
	}

	public List<? extends MarketData2$DetailedDOMOrderOrBuilder> getOrdersOrBuilderList() {
		return orders_;
	}

	@Override
	public int getOrdersCount() {
		return orders_.size();
	}

	@Override
	public MarketData2$DetailedDOMOrder getOrders(int index) {
		return (MarketData2$DetailedDOMOrder) orders_.get(index);
	}

	public MarketData2$DetailedDOMOrderOrBuilder getOrdersOrBuilder(int index) {
		return (MarketData2$DetailedDOMOrderOrBuilder) orders_.get(index);
	}

	private void ensureOrdersIsMutable() {
		ProtobufList tmp = orders_;
		if (!tmp.isModifiable()) {
			orders_ = GeneratedMessageLite.mutableCopy(tmp);
		}
	}

	final void setOrders(int index, MarketData2$DetailedDOMOrder value) {
		if (value == null) {
			throw null;
		}
		ensureOrdersIsMutable();
		orders_.set(index, value);
	}

	final void addOrders(MarketData2$DetailedDOMOrder value) {
		if (value == null) {
			throw null;
		}
		ensureOrdersIsMutable();
		orders_.add(value);
	}

	final void addOrders(int index, MarketData2$DetailedDOMOrder value) {
		if (value == null) {
			throw null;
		}
		ensureOrdersIsMutable();
		orders_.add(index, value);
	}

	final void addAllOrders(Iterable<? extends MarketData2$DetailedDOMOrder> values) {
		ensureOrdersIsMutable();
		AbstractMessageLite.addAll(values, orders_);
	}

	final void clearOrders() {
		orders_ = emptyProtobufList();
	}

	final void removeOrders(int index) {
		ensureOrdersIsMutable();
		orders_.remove(index);
	}

	public static MarketData2$DetailedDOMAtPrice parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static MarketData2$DetailedDOMAtPrice parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static MarketData2$DetailedDOMAtPrice parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static MarketData2$DetailedDOMAtPrice parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static MarketData2$DetailedDOMAtPrice parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static MarketData2$DetailedDOMAtPrice parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static MarketData2$DetailedDOMAtPrice parseFrom(InputStream input) throws java.io.IOException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}

	public static MarketData2$DetailedDOMAtPrice parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static MarketData2$DetailedDOMAtPrice parseDelimitedFrom(InputStream input) throws java.io.IOException {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input);
	}

	public static MarketData2$DetailedDOMAtPrice parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static MarketData2$DetailedDOMAtPrice parseFrom(CodedInputStream input) throws java.io.IOException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}

	public static MarketData2$DetailedDOMAtPrice parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static MarketData2$DetailedDOMAtPrice$Builder newBuilder() {
		return (MarketData2$DetailedDOMAtPrice$Builder) DEFAULT_INSTANCE.createBuilder();
	}

	public static MarketData2$DetailedDOMAtPrice$Builder newBuilder(MarketData2$DetailedDOMAtPrice prototype) {
		return (MarketData2$DetailedDOMAtPrice$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
	}

	protected final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
		switch (method) {
		case NEW_MUTABLE_INSTANCE:
			return new MarketData2$DetailedDOMAtPrice();
		case NEW_BUILDER:
			return new MarketData2$DetailedDOMAtPrice$Builder();
		case BUILD_MESSAGE_INFO: {
			// field names and message class referenced by the encoded schema string
			Object[] messageInfoObjects = {
					"bitField0_", "scaledPrice_", "side_", "isSnapshot_", "orders_",
					MarketData2$DetailedDOMOrder.class
			};
			return newMessageInfo(DEFAULT_INSTANCE, 
					"\u0001\u0004\0\u0001\u0001\u0004\u0004\0\u0001\u0002\u0001\u100f\0\u0002" + 
					"\u150b\u0001\u0003\u1007\u0002\u0004\u041b", messageInfoObjects);
		}
		case GET_DEFAULT_INSTANCE:
			return DEFAULT_INSTANCE;
		case GET_PARSER: {
			Parser<MarketData2$DetailedDOMAtPrice> parser = PARSER;
			if (parser == null) {
				synchronized (MarketData2$DetailedDOMAtPrice.class) {
					parser = PARSER;
					if (parser == null) {
						parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
						PARSER = parser;
					}
				}
			}
			return parser;
		}
		case GET_MEMOIZED_IS_INITIALIZED:
			return Byte.valueOf(memoizedIsInitialized);
		case SET_MEMOIZED_IS_INITIALIZED:
			memoizedIsInitialized = ((byte) (arg1 == null ? 0 : 1));
			return null;
		}
		throw new UnsupportedOperationException();
	}

	static {
		MarketData2$DetailedDOMAtPrice defaultInstance = new MarketData2$DetailedDOMAtPrice();
		DEFAULT_INSTANCE = defaultInstance;
		GeneratedMessageLite.registerDefaultInstance(MarketData2$DetailedDOMAtPrice.class, defaultInstance);
	}

	private byte memoizedIsInitialized = 2;
	static final MarketData2$DetailedDOMAtPrice DEFAULT_INSTANCE;
	private static volatile Parser<MarketData2$DetailedDOMAtPrice> PARSER;

	public static MarketData2$DetailedDOMAtPrice getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static Parser<MarketData2$DetailedDOMAtPrice> parser() {
		return DEFAULT_INSTANCE.getParserForType();
	}
}
