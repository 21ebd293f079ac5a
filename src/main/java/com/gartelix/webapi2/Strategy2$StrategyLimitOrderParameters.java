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

public final class Strategy2$StrategyLimitOrderParameters extends GeneratedMessageLite implements Strategy2$StrategyLimitOrderParametersOrBuilder
{
	private Strategy2$StrategyLimitOrderParameters()
	{
		this.legDescriptions_ = GeneratedMessageLite.emptyProtobufList();
	}

	private int bitField0_;
	public static final int NODE_INDEX_FIELD_NUMBER = 1;
	private int nodeIndex_;
	public static final int REPLENISH_ON_PRIMARY_FILL_FIELD_NUMBER = 2;
	private boolean replenishOnPrimaryFill_;
	public static final int OVERFILL_MODE_FIELD_NUMBER = 3;
	private int overfillMode_;
	public static final int ALIGN_TO_STRATEGY_LOTS_FIELD_NUMBER = 4;
	private int alignToStrategyLots_;
	public static final int PRICING_METHOD_FIELD_NUMBER = 5;
	private int pricingMethod_;
	public static final int PRICE_SHIFTING_FIELD_NUMBER = 6;
	private Strategy2$PriceShifting priceShifting_;
	public static final int LEG_DESCRIPTIONS_FIELD_NUMBER = 7;
	private ProtobufList legDescriptions_;


	@Override
	public boolean hasNodeIndex()
	{
		return (this.bitField0_ & 0x1) != 0;
	}


	@Override
	public int getNodeIndex()
	{
		return this.nodeIndex_;
	}


	final void setNodeIndex(int value)
	{
		this.bitField0_|= 0x1;
		this.nodeIndex_ = value;
	}


	final void clearNodeIndex()
	{
		this.bitField0_&= ~0x1;
		this.nodeIndex_ = 0;
	}


	@Override
	public boolean hasReplenishOnPrimaryFill()
	{
		return (this.bitField0_ & 0x2) != 0;
	}


	@Override
	public boolean getReplenishOnPrimaryFill()
	{
		return this.replenishOnPrimaryFill_;
	}


	final void setReplenishOnPrimaryFill(boolean value)
	{
		this.bitField0_|= 0x2;
		this.replenishOnPrimaryFill_ = value;
	}


	final void clearReplenishOnPrimaryFill()
	{
		this.bitField0_&= ~0x2;
		this.replenishOnPrimaryFill_ = false;
	}


	@Override
	public boolean hasOverfillMode()
	{
		return (this.bitField0_ & 0x4) != 0;
	}


	@Override
	public int getOverfillMode()
	{
		return this.overfillMode_;
	}


	final void setOverfillMode(int value)
	{
		this.bitField0_|= 0x4;
		this.overfillMode_ = value;
	}


	final void clearOverfillMode()
	{
		this.bitField0_&= ~0x4;
		this.overfillMode_ = 0;
	}


	@Override
	public boolean hasAlignToStrategyLots()
	{
		return (this.bitField0_ & 0x8) != 0;
	}


	@Override
	public int getAlignToStrategyLots()
	{
		return this.alignToStrategyLots_;
	}


	final void setAlignToStrategyLots(int value)
	{
		this.bitField0_|= 0x8;
		this.alignToStrategyLots_ = value;
	}


	final void clearAlignToStrategyLots()
	{
		this.bitField0_&= ~0x8;
		this.alignToStrategyLots_ = 0;
	}


	@Override
	public boolean hasPricingMethod()
	{
		return (this.bitField0_ & 0x10) != 0;
	}


	@Override
	public int getPricingMethod()
	{
		return this.pricingMethod_;
	}


	final void setPricingMethod(int value)
	{
		this.bitField0_|= 0x10;
		this.pricingMethod_ = value;
	}


	final void clearPricingMethod()
	{
		this.bitField0_&= ~0x10;
		this.pricingMethod_ = 0;
	}


	@Override
	public boolean hasPriceShifting()
	{
		return (this.bitField0_ & 0x20) != 0;
	}


	@Override
	public Strategy2$PriceShifting getPriceShifting()
	{
		return this.priceShifting_ == null ? Strategy2$PriceShifting.getDefaultInstance() : this.priceShifting_;
	}


	final void setPriceShifting(Strategy2$PriceShifting value)
	{
		value.getClass();
		this.priceShifting_ = value;
		this.bitField0_|= 0x20;
	}


	final void mergePriceShifting(Strategy2$PriceShifting value)
	{
		value.getClass();
		if (this.priceShifting_ != null && this.priceShifting_ != Strategy2$PriceShifting.getDefaultInstance())
		{
			this.priceShifting_ = Strategy2$PriceShifting.newBuilder(this.priceShifting_).mergeFrom(value).buildPartial();
		}
		else
		{
			this.priceShifting_ = value;
		}
		this.bitField0_|= 0x20;
	}


	final void clearPriceShifting()
	{
		this.priceShifting_ = null;
		this.bitField0_&= ~0x20;
	}


	@Override
	public List getLegDescriptionsList()
	{
		return this.legDescriptions_;
	}


	public List getLegDescriptionsOrBuilderList()
	{
		return this.legDescriptions_;
	}


	@Override
	public int getLegDescriptionsCount()
	{
		return this.legDescriptions_.size();
	}


	@Override
	public Strategy2$LimitOrderLegDescription getLegDescriptions(int index)
	{
		return (Strategy2$LimitOrderLegDescription)this.legDescriptions_.get(index);
	}


	public Strategy2$LimitOrderLegDescriptionOrBuilder getLegDescriptionsOrBuilder(int index)
	{
		return (Strategy2$LimitOrderLegDescriptionOrBuilder)this.legDescriptions_.get(index);
	}


	private void ensureLegDescriptionsIsMutable()
	{
		ProtobufList protobufList = this.legDescriptions_;
		if (!protobufList.isModifiable())
		{
			this.legDescriptions_ = GeneratedMessageLite.mutableCopy(protobufList);
		}
	}


	final void setLegDescriptions(int index, Strategy2$LimitOrderLegDescription value)
	{
		value.getClass();
		ensureLegDescriptionsIsMutable();
		this.legDescriptions_.set(index, value);
	}


	final void addLegDescriptions(Strategy2$LimitOrderLegDescription value)
	{
		value.getClass();
		ensureLegDescriptionsIsMutable();
		this.legDescriptions_.add(value);
	}


	final void addLegDescriptions(int index, Strategy2$LimitOrderLegDescription value)
	{
		value.getClass();
		ensureLegDescriptionsIsMutable();
		this.legDescriptions_.add(index, value);
	}


	final void addAllLegDescriptions(Iterable values)
	{
		ensureLegDescriptionsIsMutable();
		AbstractMessageLite.addAll(values, (List)this.legDescriptions_);
	}


	final void clearLegDescriptions()
	{
		this.legDescriptions_ = GeneratedMessageLite.emptyProtobufList();
	}


	final void removeLegDescriptions(int index)
	{
		ensureLegDescriptionsIsMutable();
		this.legDescriptions_.remove(index);
	}


	public static Strategy2$StrategyLimitOrderParameters parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}


	public static Strategy2$StrategyLimitOrderParameters parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}


	public static Strategy2$StrategyLimitOrderParameters parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}


	public static Strategy2$StrategyLimitOrderParameters parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}


	public static Strategy2$StrategyLimitOrderParameters parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}


	public static Strategy2$StrategyLimitOrderParameters parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}


	public static Strategy2$StrategyLimitOrderParameters parseFrom(InputStream input) throws java.io.IOException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}


	public static Strategy2$StrategyLimitOrderParameters parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}


	public static Strategy2$StrategyLimitOrderParameters parseDelimitedFrom(InputStream input) throws java.io.IOException {
		return Strategy2$StrategyLimitOrderParameters.parseDelimitedFrom(DEFAULT_INSTANCE, input);
	}


	public static Strategy2$StrategyLimitOrderParameters parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
		return Strategy2$StrategyLimitOrderParameters.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}


	public static Strategy2$StrategyLimitOrderParameters parseFrom(CodedInputStream input) throws java.io.IOException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}


	public static Strategy2$StrategyLimitOrderParameters parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}


	public static Strategy2$StrategyLimitOrderParameters$Builder newBuilder()
	{
		return (Strategy2$StrategyLimitOrderParameters$Builder)DEFAULT_INSTANCE.createBuilder();
	}


	public static Strategy2$StrategyLimitOrderParameters$Builder newBuilder(Strategy2$StrategyLimitOrderParameters prototype)
	{
		return (Strategy2$StrategyLimitOrderParameters$Builder)DEFAULT_INSTANCE.createBuilder(prototype);
	}

	private byte memoizedIsInitialized = 2;

	protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1)
	{
		switch (method) {
		case NEW_MUTABLE_INSTANCE:
			return new Strategy2$StrategyLimitOrderParameters();
		case NEW_BUILDER:
			return new Strategy2$StrategyLimitOrderParameters$Builder();
		case BUILD_MESSAGE_INFO:
			Object[] objects = new Object[] { "bitField0_", "nodeIndex_", "replenishOnPrimaryFill_", "overfillMode_", "alignToStrategyLots_", "pricingMethod_", "priceShifting_", "legDescriptions_", Strategy2$LimitOrderLegDescription.class };
			// Encoded field layout read by the protobuf runtime
			String info = "\u0001\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0001\u0003\u0001\u150b\u0000\u0002\u1007\u0001\u0003\u100b\u0002\u0004\u100b\u0003\u0005\u100b\u0004\u0006\u1409\u0005\u0007\u041b";
			return newMessageInfo(DEFAULT_INSTANCE, info, objects);
		case GET_DEFAULT_INSTANCE:
			return DEFAULT_INSTANCE;
		case GET_PARSER:
			Parser<Strategy2$StrategyLimitOrderParameters> parser = PARSER;
			if (parser == null)
			{
				synchronized (Strategy2$StrategyLimitOrderParameters.class)
				{
					parser = PARSER;
					if (parser == null)
					{
						parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
						PARSER = parser;
					}
				}
			}
			return parser;
		case GET_MEMOIZED_IS_INITIALIZED:
			return Byte.valueOf(this.memoizedIsInitialized);
		case SET_MEMOIZED_IS_INITIALIZED:
			this.memoizedIsInitialized = (byte)(arg0 == null ? 0 : 1);
			return null;
		}
		throw new UnsupportedOperationException();
	}

	static final Strategy2$StrategyLimitOrderParameters DEFAULT_INSTANCE;

	static
	{
		Strategy2$StrategyLimitOrderParameters defaultInstance = new Strategy2$StrategyLimitOrderParameters();
		DEFAULT_INSTANCE = defaultInstance;
		GeneratedMessageLite.registerDefaultInstance(Strategy2$StrategyLimitOrderParameters.class, defaultInstance);
	}

	private static volatile Parser PARSER;

	public static Strategy2$StrategyLimitOrderParameters getDefaultInstance()
	{
		return DEFAULT_INSTANCE;
	}

	public static Parser parser()
	{
		return DEFAULT_INSTANCE.getParserForType();
	}
}
