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

public final class Order2$ModifyOrder extends GeneratedMessageLite<Order2$ModifyOrder, Order2$ModifyOrder$Builder>
        implements Order2$ModifyOrderOrBuilder {
	private Order2$ModifyOrder() {
	}

	protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
		switch (method) {
			case NEW_MUTABLE_INSTANCE:
				return new Order2$ModifyOrder();
			case NEW_BUILDER:
				return new Order2$ModifyOrder$Builder();
			case BUILD_MESSAGE_INFO:
				Object[] objects = {"bitField0_", "orderId_", "accountId_", "origClOrderId_", "clOrderId_", "whenUtcTime_", "uint32Qty_", "uint32VisibleQty_",
						"uint32MinVisibleQty_", "scaledLimitPrice_", "scaledStopPrice_", "activationUtcTime_", "removeActivationTime_", "suspensionUtcTime_",
						"removeSuspensionUtcTime_", "duration_", "goodThruDate_", "goodThruUtcTime_", "whenUtcTimestamp_", "activationUtcTimestamp_",
						"suspensionUtcTimestamp_", "goodThruUtcTimestamp_", "discretionaryOffset_", "qty_", "visibleQty_", "minVisibleQty_", "extraAttributes_",
						Shared1$NamedValue.class, "executionSourceCode_"};
				String info = "\u0001\u001b\0\u0001\u0001\u001b\u001b\0\u0001\u0005\u0001\u1508\0\u0002\u150f\u0001\u0003\u1508\u0002\u0004\u1508\u0003\u0005\u1010\u0004\u0006\u100b\u0006\u0007\u100b\u0007\b\u100b\b\t\u1010\f\n\u1010\r\u000b\u1010\u000e\f\u1007\u0010\r\u1010\u0011\u000e\u1007\u0013\u000f\u100b\u0014\u0010\u1010\u0015\u0011\u1010\u0016\u0012\u1009\u0005\u0013\u1009\u000f\u0014\u1009\u0012\u0015\u1009\u0017\u0016\u100b\u0018\u0017\u1009\t\u0018\u1009\n\u0019\u1009\u000b\u001a\u041b\u001b\u1008\u0019";

				return newMessageInfo(DEFAULT_INSTANCE, info, objects);
			case GET_DEFAULT_INSTANCE:
				return DEFAULT_INSTANCE;
			case GET_PARSER:
				Parser parser = PARSER;
				if (parser == null)
					synchronized (Order2$ModifyOrder.class) {
						parser = PARSER;
						if (parser == null) {
							parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);

							PARSER = parser;
						}
					}

				return parser;
			case GET_MEMOIZED_IS_INITIALIZED:
				return this.memoizedIsInitialized;
			case SET_MEMOIZED_IS_INITIALIZED:
				this.memoizedIsInitialized = (byte) ((arg0 == null) ? 0 : 1);
				return null;
		}

		throw new UnsupportedOperationException();
	}

	private byte memoizedIsInitialized = 2;

	@Override
	public boolean hasOrderId() {
		return (this.bitField0_ & 0x1) != 0;
	}

	@Override
	public String getOrderId() {
		return this.orderId_;
	}

	@Override
	public com.google.protobuf.ByteString getOrderIdBytes() {
		return com.google.protobuf.ByteString.copyFromUtf8(this.orderId_);
	}

	final void setOrderId(String value) {
		value.getClass();
		this.bitField0_ |= 0x1;
		this.orderId_ = value;
	}

	final void clearOrderId() {
		this.bitField0_ &= 0xFFFFFFFE;
		this.orderId_ = getDefaultInstance().getOrderId();
	}

	final void setOrderIdBytes(ByteString value) {
		this.orderId_ = value.toStringUtf8();
		this.bitField0_ |= 0x1;
	}

	@Override
	public boolean hasAccountId() {
		return (this.bitField0_ & 0x2) != 0;
	}

	@Override
	public int getAccountId() {
		return this.accountId_;
	}

	final void setAccountId(int value) {
		this.bitField0_ |= 0x2;
		this.accountId_ = value;
	}

	final void clearAccountId() {
		this.bitField0_ &= 0xFFFFFFFD;
		this.accountId_ = 0;
	}

	@Override
	public boolean hasOrigClOrderId() {
		return (this.bitField0_ & 0x4) != 0;
	}

	@Override
	public String getOrigClOrderId() {
		return this.origClOrderId_;
	}

	@Override
	public ByteString getOrigClOrderIdBytes() {
		return com.google.protobuf.ByteString.copyFromUtf8(this.origClOrderId_);
	}

	final void setOrigClOrderId(String value) {
		value.getClass();
		this.bitField0_ |= 0x4;
		this.origClOrderId_ = value;
	}

	final void clearOrigClOrderId() {
		this.bitField0_ &= 0xFFFFFFFB;
		this.origClOrderId_ = getDefaultInstance().getOrigClOrderId();
	}

	final void setOrigClOrderIdBytes(ByteString value) {
		this.origClOrderId_ = value.toStringUtf8();
		this.bitField0_ |= 0x4;
	}

	@Override
	public boolean hasClOrderId() {
		return (this.bitField0_ & 0x8) != 0;
	}

	@Override
	public String getClOrderId() {
		return this.clOrderId_;
	}

	@Override
	public ByteString getClOrderIdBytes() {
		return com.google.protobuf.ByteString.copyFromUtf8(this.clOrderId_);
	}

	final void setClOrderId(String value) {
		value.getClass();
		this.bitField0_ |= 0x8;
		this.clOrderId_ = value;
	}

	final void clearClOrderId() {
		this.bitField0_ &= 0xFFFFFFF7;
		this.clOrderId_ = getDefaultInstance().getClOrderId();
	}

	final void setClOrderIdBytes(ByteString value) {
		this.clOrderId_ = value.toStringUtf8();
		this.bitField0_ |= 0x8;
	}

	@Override
	@Deprecated
	public boolean hasWhenUtcTime() {
		return (this.bitField0_ & 0x10) != 0;
	}

	@Override
	@Deprecated
	public long getWhenUtcTime() {
		return this.whenUtcTime_;
	}

	final void setWhenUtcTime(long value) {
		this.bitField0_ |= 0x10;
		this.whenUtcTime_ = value;
	}

	final void clearWhenUtcTime() {
		this.bitField0_ &= 0xFFFFFFEF;
		this.whenUtcTime_ = 0;
	}

	@Override
	public boolean hasWhenUtcTimestamp() {
		return (this.bitField0_ & 0x20) != 0;
	}

	@Override
	public TimestampProto$Timestamp getWhenUtcTimestamp() {
		return (this.whenUtcTimestamp_ == null) ? TimestampProto$Timestamp.getDefaultInstance() : this.whenUtcTimestamp_;
	}

	final void setWhenUtcTimestamp(TimestampProto$Timestamp value) {
		value.getClass();
		this.whenUtcTimestamp_ = value;
		this.bitField0_ |= 0x20;
	}

	final void mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
		value.getClass();
		if (this.whenUtcTimestamp_ != null && this.whenUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
			this.whenUtcTimestamp_ =
					TimestampProto$Timestamp.newBuilder(this.whenUtcTimestamp_)
							.mergeFrom(value)
							.buildPartial();
		} else {
			this.whenUtcTimestamp_ = value;
		}
		this.bitField0_ |= 0x20;
	}

	final void clearWhenUtcTimestamp() {
		this.whenUtcTimestamp_ = null;
		this.bitField0_ &= 0xFFFFFFDF;
	}

	@Override
	@Deprecated
	public boolean hasUint32Qty() {
		return (this.bitField0_ & 0x40) != 0;
	}

	@Override
	@Deprecated
	public int getUint32Qty() {
		return this.uint32Qty_;
	}

	final void setUint32Qty(int value) {
		this.bitField0_ |= 0x40;
		this.uint32Qty_ = value;
	}

	final void clearUint32Qty() {
		this.bitField0_ &= 0xFFFFFFBF;
		this.uint32Qty_ = 0;
	}

	@Override
	@Deprecated
	public boolean hasUint32VisibleQty() {
		return (this.bitField0_ & 0x80) != 0;
	}

	@Override
	@Deprecated
	public int getUint32VisibleQty() {
		return this.uint32VisibleQty_;
	}

	final void setUint32VisibleQty(int value) {
		this.bitField0_ |= 0x80;
		this.uint32VisibleQty_ = value;
	}

	final void clearUint32VisibleQty() {
		this.bitField0_ &= 0xFFFFFF7F;
		this.uint32VisibleQty_ = 0;
	}

	@Override
	@Deprecated
	public boolean hasUint32MinVisibleQty() {
		return (this.bitField0_ & 0x100) != 0;
	}

	@Override
	@Deprecated
	public int getUint32MinVisibleQty() {
		return this.uint32MinVisibleQty_;
	}

	final void setUint32MinVisibleQty(int value) {
		this.bitField0_ |= 0x100;
		this.uint32MinVisibleQty_ = value;
	}

	final void clearUint32MinVisibleQty() {
		this.bitField0_ &= 0xFFFFFEFF;
		this.uint32MinVisibleQty_ = 0;
	}

	@Override
	public boolean hasQty() {
		return (this.bitField0_ & 0x200) != 0;
	}

	@Override
	public DecimalProto$Decimal getQty() {
		return (this.qty_ == null) ? DecimalProto$Decimal.getDefaultInstance() : this.qty_;
	}

	final void setQty(DecimalProto$Decimal value) {
		value.getClass();
		this.qty_ = value;
		this.bitField0_ |= 0x200;
	}

	final void mergeQty(DecimalProto$Decimal value) {
		value.getClass();
		if (this.qty_ != null && this.qty_ != DecimalProto$Decimal.getDefaultInstance()) {
			this.qty_ =
					DecimalProto$Decimal.newBuilder(this.qty_)
							.mergeFrom(value)
							.buildPartial();
		} else {
			this.qty_ = value;
		}
		this.bitField0_ |= 0x200;
	}

	final void clearQty() {
		this.qty_ = null;
		this.bitField0_ &= 0xFFFFFDFF;
	}

	@Override
	public boolean hasVisibleQty() {
		return (this.bitField0_ & 0x400) != 0;
	}

	@Override
	public DecimalProto$Decimal getVisibleQty() {
		return (this.visibleQty_ == null) ? DecimalProto$Decimal.getDefaultInstance() : this.visibleQty_;
	}

	final void setVisibleQty(DecimalProto$Decimal value) {
		value.getClass();
		this.visibleQty_ = value;
		this.bitField0_ |= 0x400;
	}

	final void mergeVisibleQty(DecimalProto$Decimal value) {
		value.getClass();
		if (this.visibleQty_ != null && this.visibleQty_ != DecimalProto$Decimal.getDefaultInstance()) {
			this.visibleQty_ =
					DecimalProto$Decimal.newBuilder(this.visibleQty_)
							.mergeFrom(value)
							.buildPartial();
		} else {
			this.visibleQty_ = value;
		}
		this.bitField0_ |= 0x400;
	}

	final void clearVisibleQty() {
		this.visibleQty_ = null;
		this.bitField0_ &= 0xFFFFFBFF;
	}

	@Override
	public boolean hasMinVisibleQty() {
		return (this.bitField0_ & 0x800) != 0;
	}

	@Override
	public DecimalProto$Decimal getMinVisibleQty() {
		return (this.minVisibleQty_ == null) ? DecimalProto$Decimal.getDefaultInstance() : this.minVisibleQty_;
	}

	final void setMinVisibleQty(DecimalProto$Decimal value) {
		value.getClass();
		this.minVisibleQty_ = value;
		this.bitField0_ |= 0x800;
	}

	final void mergeMinVisibleQty(DecimalProto$Decimal value) {
		value.getClass();
		if (this.minVisibleQty_ != null && this.minVisibleQty_ != DecimalProto$Decimal.getDefaultInstance()) {
			this.minVisibleQty_ =
					DecimalProto$Decimal.newBuilder(this.minVisibleQty_)
							.mergeFrom(value)
							.buildPartial();
		} else {
			this.minVisibleQty_ = value;
		}
		this.bitField0_ |= 0x800;
	}

	final void clearMinVisibleQty() {
		this.minVisibleQty_ = null;
		this.bitField0_ &= 0xFFFFF7FF;
	}

	@Override
	public boolean hasScaledLimitPrice() {
		return (this.bitField0_ & 0x1000) != 0;
	}

	@Override
	public long getScaledLimitPrice() {
		return this.scaledLimitPrice_;
	}

	final void setScaledLimitPrice(long value) {
		this.bitField0_ |= 0x1000;
		this.scaledLimitPrice_ = value;
	}

	final void clearScaledLimitPrice() {
		this.bitField0_ &= 0xFFFFEFFF;
		this.scaledLimitPrice_ = 0;
	}

	@Override
	public boolean hasScaledStopPrice() {
		return (this.bitField0_ & 0x2000) != 0;
	}

	@Override
	public long getScaledStopPrice() {
		return this.scaledStopPrice_;
	}

	final void setScaledStopPrice(long value) {
		this.bitField0_ |= 0x2000;
		this.scaledStopPrice_ = value;
	}

	final void clearScaledStopPrice() {
		this.bitField0_ &= 0xFFFFDFFF;
		this.scaledStopPrice_ = 0;
	}

	@Override
	@Deprecated
	public boolean hasActivationUtcTime() {
		return (this.bitField0_ & 0x4000) != 0;
	}

	@Override
	@Deprecated
	public long getActivationUtcTime() {
		return this.activationUtcTime_;
	}

	final void setActivationUtcTime(long value) {
		this.bitField0_ |= 0x4000;
		this.activationUtcTime_ = value;
	}

	final void clearActivationUtcTime() {
		this.bitField0_ &= 0xFFFFBFFF;
		this.activationUtcTime_ = 0;
	}

	@Override
	public boolean hasActivationUtcTimestamp() {
		return (this.bitField0_ & 0x8000) != 0;
	}

	@Override
	public TimestampProto$Timestamp getActivationUtcTimestamp() {
		return (this.activationUtcTimestamp_ == null) ? TimestampProto$Timestamp.getDefaultInstance() : this.activationUtcTimestamp_;
	}

	final void setActivationUtcTimestamp(TimestampProto$Timestamp value) {
		value.getClass();
		this.activationUtcTimestamp_ = value;
		this.bitField0_ |= 0x8000;
	}

	final void mergeActivationUtcTimestamp(TimestampProto$Timestamp value) {
		value.getClass();
		if (this.activationUtcTimestamp_ != null && this.activationUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
			this.activationUtcTimestamp_ =
					TimestampProto$Timestamp.newBuilder(this.activationUtcTimestamp_)
							.mergeFrom(value)
							.buildPartial();
		} else {
			this.activationUtcTimestamp_ = value;
		}
		this.bitField0_ |= 0x8000;
	}

	final void clearActivationUtcTimestamp() {
		this.activationUtcTimestamp_ = null;
		this.bitField0_ &= 0xFFFF7FFF;
	}

	@Override
	public boolean hasRemoveActivationTime() {
		return (this.bitField0_ & 0x10000) != 0;
	}

	@Override
	public boolean getRemoveActivationTime() {
		return this.removeActivationTime_;
	}

	final void setRemoveActivationTime(boolean value) {
		this.bitField0_ |= 0x10000;
		this.removeActivationTime_ = value;
	}

	final void clearRemoveActivationTime() {
		this.bitField0_ &= 0xFFFEFFFF;
		this.removeActivationTime_ = false;
	}

	@Override
	@Deprecated
	public boolean hasSuspensionUtcTime() {
		return (this.bitField0_ & 0x20000) != 0;
	}

	@Override
	@Deprecated
	public long getSuspensionUtcTime() {
		return this.suspensionUtcTime_;
	}

	final void setSuspensionUtcTime(long value) {
		this.bitField0_ |= 0x20000;
		this.suspensionUtcTime_ = value;
	}

	final void clearSuspensionUtcTime() {
		this.bitField0_ &= 0xFFFDFFFF;
		this.suspensionUtcTime_ = 0;
	}

	@Override
	public boolean hasSuspensionUtcTimestamp() {
		return (this.bitField0_ & 0x40000) != 0;
	}

	@Override
	public TimestampProto$Timestamp getSuspensionUtcTimestamp() {
		return (this.suspensionUtcTimestamp_ == null) ? TimestampProto$Timestamp.getDefaultInstance() : this.suspensionUtcTimestamp_;
	}

	final void setSuspensionUtcTimestamp(TimestampProto$Timestamp value) {
		value.getClass();
		this.suspensionUtcTimestamp_ = value;
		this.bitField0_ |= 0x40000;
	}

	final void mergeSuspensionUtcTimestamp(TimestampProto$Timestamp value) {
		value.getClass();
		if (this.suspensionUtcTimestamp_ != null && this.suspensionUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
			this.suspensionUtcTimestamp_ =
					TimestampProto$Timestamp.newBuilder(this.suspensionUtcTimestamp_)
							.mergeFrom(value)
							.buildPartial();
		} else {
			this.suspensionUtcTimestamp_ = value;
		}
		this.bitField0_ |= 0x40000;
	}

	final void clearSuspensionUtcTimestamp() {
		this.suspensionUtcTimestamp_ = null;
		this.bitField0_ &= 0xFFFBFFFF;
	}

	@Override
	public boolean hasRemoveSuspensionUtcTime() {
		return (this.bitField0_ & 0x80000) != 0;
	}

	@Override
	public boolean getRemoveSuspensionUtcTime() {
		return this.removeSuspensionUtcTime_;
	}

	final void setRemoveSuspensionUtcTime(boolean value) {
		this.bitField0_ |= 0x80000;
		this.removeSuspensionUtcTime_ = value;
	}

	final void clearRemoveSuspensionUtcTime() {
		this.bitField0_ &= 0xFFF7FFFF;
		this.removeSuspensionUtcTime_ = false;
	}

	@Override
	public boolean hasDuration() {
		return (this.bitField0_ & 0x100000) != 0;
	}

	@Override
	public int getDuration() {
		return this.duration_;
	}

	final void setDuration(int value) {
		this.bitField0_ |= 0x100000;
		this.duration_ = value;
	}

	final void clearDuration() {
		this.bitField0_ &= 0xFFEFFFFF;
		this.duration_ = 0;
	}

	@Override
	public boolean hasGoodThruDate() {
		return (this.bitField0_ & 0x200000) != 0;
	}

	@Override
	public long getGoodThruDate() {
		return this.goodThruDate_;
	}

	final void setGoodThruDate(long value) {
		this.bitField0_ |= 0x200000;
		this.goodThruDate_ = value;
	}

	final void clearGoodThruDate() {
		this.bitField0_ &= 0xFFDFFFFF;
		this.goodThruDate_ = 0;
	}

	@Override
	@Deprecated
	public boolean hasGoodThruUtcTime() {
		return (this.bitField0_ & 0x400000) != 0;
	}

	@Override
	@Deprecated
	public long getGoodThruUtcTime() {
		return this.goodThruUtcTime_;
	}

	final void setGoodThruUtcTime(long value) {
		this.bitField0_ |= 0x400000;
		this.goodThruUtcTime_ = value;
	}

	final void clearGoodThruUtcTime() {
		this.bitField0_ &= 0xFFBFFFFF;
		this.goodThruUtcTime_ = 0;
	}

	@Override
	public boolean hasGoodThruUtcTimestamp() {
		return (this.bitField0_ & 0x800000) != 0;
	}

	@Override
	public TimestampProto$Timestamp getGoodThruUtcTimestamp() {
		return (this.goodThruUtcTimestamp_ == null) ? TimestampProto$Timestamp.getDefaultInstance() : this.goodThruUtcTimestamp_;
	}

	final void setGoodThruUtcTimestamp(TimestampProto$Timestamp value) {
		value.getClass();
		this.goodThruUtcTimestamp_ = value;
		this.bitField0_ |= 0x800000;
	}

	final void mergeGoodThruUtcTimestamp(TimestampProto$Timestamp value) {
		value.getClass();
		if (this.goodThruUtcTimestamp_ != null && this.goodThruUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
			this.goodThruUtcTimestamp_ =
					TimestampProto$Timestamp.newBuilder(this.goodThruUtcTimestamp_)
							.mergeFrom(value)
							.buildPartial();
		} else {
			this.goodThruUtcTimestamp_ = value;
		}
		this.bitField0_ |= 0x800000;
	}

	final void clearGoodThruUtcTimestamp() {
		this.goodThruUtcTimestamp_ = null;
		this.bitField0_ &= 0xFF7FFFFF;
	}

	@Override
	public boolean hasDiscretionaryOffset() {
		return (this.bitField0_ & 0x1000000) != 0;
	}

	@Override
	public int getDiscretionaryOffset() {
		return this.discretionaryOffset_;
	}

	final void setDiscretionaryOffset(int value) {
		this.bitField0_ |= 0x1000000;
		this.discretionaryOffset_ = value;
	}

	final void clearDiscretionaryOffset() {
		this.bitField0_ &= 0xFEFFFFFF;
		this.discretionaryOffset_ = 0;
	}

	private int bitField0_;

	private String orderId_ = "";

	private int accountId_;

	private String origClOrderId_ = "";

	private String clOrderId_ = "";

	private long whenUtcTime_;

	private TimestampProto$Timestamp whenUtcTimestamp_;

	private int uint32Qty_;

	private int uint32VisibleQty_;

	private int uint32MinVisibleQty_;

	private DecimalProto$Decimal qty_;

	private DecimalProto$Decimal visibleQty_;

	private DecimalProto$Decimal minVisibleQty_;

	private long scaledLimitPrice_;

	private long scaledStopPrice_;

	private long activationUtcTime_;

	private TimestampProto$Timestamp activationUtcTimestamp_;

	private boolean removeActivationTime_;

	private long suspensionUtcTime_;

	private TimestampProto$Timestamp suspensionUtcTimestamp_;

	private boolean removeSuspensionUtcTime_;

	private int duration_;

	private long goodThruDate_;

	private long goodThruUtcTime_;

	private TimestampProto$Timestamp goodThruUtcTimestamp_;

	private int discretionaryOffset_;

	private ProtobufList extraAttributes_ = emptyProtobufList();

	@Override
	public List getExtraAttributesList() {
		return this.extraAttributes_;
	}

	public List getExtraAttributesOrBuilderList() {
		return this.extraAttributes_;
	}

	@Override
	public int getExtraAttributesCount() {
		return this.extraAttributes_.size();
	}

	@Override
	public Shared1$NamedValue getExtraAttributes(int index) {
		return (Shared1$NamedValue) this.extraAttributes_.get(index);
	}

	public Shared1$NamedValueOrBuilder getExtraAttributesOrBuilder(int index) {
		return (Shared1$NamedValueOrBuilder) this.extraAttributes_.get(index);
	}

	private void ensureExtraAttributesIsMutable() {
		ProtobufList tmp = this.extraAttributes_;
		if (!tmp.isModifiable())
			this.extraAttributes_ = GeneratedMessageLite.mutableCopy(tmp);

	}

	final void setExtraAttributes(int index, Shared1$NamedValue value) {
		value.getClass();
		ensureExtraAttributesIsMutable();
		this.extraAttributes_.set(index, value);
	}

	final void addExtraAttributes(Shared1$NamedValue value) {
		value.getClass();
		ensureExtraAttributesIsMutable();
		this.extraAttributes_.add(value);
	}

	final void addExtraAttributes(int index, Shared1$NamedValue value) {
		value.getClass();
		ensureExtraAttributesIsMutable();
		this.extraAttributes_.add(index, value);
	}

	final void addAllExtraAttributes(Iterable values) {
		ensureExtraAttributesIsMutable();
		AbstractMessageLite.addAll(values, this.extraAttributes_);
	}

	final void clearExtraAttributes() {
		this.extraAttributes_ = emptyProtobufList();
	}

	final void removeExtraAttributes(int index) {
		ensureExtraAttributesIsMutable();
		this.extraAttributes_.remove(index);
	}

	@Override
	public boolean hasExecutionSourceCode() {
		return (this.bitField0_ & 0x2000000) != 0;
	}

	@Override
	public String getExecutionSourceCode() {
		return this.executionSourceCode_;
	}

	@Override
	public ByteString getExecutionSourceCodeBytes() {
		return com.google.protobuf.ByteString.copyFromUtf8(this.executionSourceCode_);
	}

	final void setExecutionSourceCode(String value) {
		value.getClass();
		this.bitField0_ |= 0x2000000;
		this.executionSourceCode_ = value;
	}

	final void clearExecutionSourceCode() {
		this.bitField0_ &= 0xFDFFFFFF;
		this.executionSourceCode_ = getDefaultInstance().getExecutionSourceCode();
	}

	final void setExecutionSourceCodeBytes(ByteString value) {
		this.executionSourceCode_ = value.toStringUtf8();
		this.bitField0_ |= 0x2000000;
	}

	private String executionSourceCode_ = "";

	public static final int ORDER_ID_FIELD_NUMBER = 1;

	public static final int ACCOUNT_ID_FIELD_NUMBER = 2;

	public static final int ORIG_CL_ORDER_ID_FIELD_NUMBER = 3;

	public static final int CL_ORDER_ID_FIELD_NUMBER = 4;

	public static final int WHEN_UTC_TIME_FIELD_NUMBER = 5;

	public static final int WHEN_UTC_TIMESTAMP_FIELD_NUMBER = 18;

	public static final int UINT32_QTY_FIELD_NUMBER = 6;

	public static final int UINT32_VISIBLE_QTY_FIELD_NUMBER = 7;

	public static final int UINT32_MIN_VISIBLE_QTY_FIELD_NUMBER = 8;

	public static final int QTY_FIELD_NUMBER = 23;

	public static final int VISIBLE_QTY_FIELD_NUMBER = 24;

	public static final int MIN_VISIBLE_QTY_FIELD_NUMBER = 25;

	public static final int SCALED_LIMIT_PRICE_FIELD_NUMBER = 9;

	public static final int SCALED_STOP_PRICE_FIELD_NUMBER = 10;

	public static final int ACTIVATION_UTC_TIME_FIELD_NUMBER = 11;

	public static final int ACTIVATION_UTC_TIMESTAMP_FIELD_NUMBER = 19;

	public static final int REMOVE_ACTIVATION_TIME_FIELD_NUMBER = 12;

	public static final int SUSPENSION_UTC_TIME_FIELD_NUMBER = 13;

	public static final int SUSPENSION_UTC_TIMESTAMP_FIELD_NUMBER = 20;

	public static final int REMOVE_SUSPENSION_UTC_TIME_FIELD_NUMBER = 14;

	public static final int DURATION_FIELD_NUMBER = 15;

	public static final int GOOD_THRU_DATE_FIELD_NUMBER = 16;

	public static final int GOOD_THRU_UTC_TIME_FIELD_NUMBER = 17;

	public static final int GOOD_THRU_UTC_TIMESTAMP_FIELD_NUMBER = 21;

	public static final int DISCRETIONARY_OFFSET_FIELD_NUMBER = 22;

	public static final int EXTRA_ATTRIBUTES_FIELD_NUMBER = 26;

	public static final int EXECUTION_SOURCE_CODE_FIELD_NUMBER = 27;

	public static Order2$ModifyOrder parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static Order2$ModifyOrder parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static Order2$ModifyOrder parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static Order2$ModifyOrder parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static Order2$ModifyOrder parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static Order2$ModifyOrder parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		return
				GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static Order2$ModifyOrder parseFrom(InputStream input) throws java.io.IOException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}

	public static Order2$ModifyOrder parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
		return
				GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static Order2$ModifyOrder parseDelimitedFrom(InputStream input) throws java.io.IOException {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input);
	}

	public static Order2$ModifyOrder parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static Order2$ModifyOrder parseFrom(CodedInputStream input) throws java.io.IOException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}

	public static Order2$ModifyOrder parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
		return
				GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static Order2$ModifyOrder$Builder newBuilder() {
		return (Order2$ModifyOrder$Builder) DEFAULT_INSTANCE.createBuilder();
	}

	public static Order2$ModifyOrder$Builder newBuilder(Order2$ModifyOrder prototype) {
		return DEFAULT_INSTANCE.createBuilder(prototype);
	}

	static final Order2$ModifyOrder DEFAULT_INSTANCE;

	static {
		Order2$ModifyOrder defaultInstance = new Order2$ModifyOrder();
		DEFAULT_INSTANCE = defaultInstance;
		GeneratedMessageLite.registerDefaultInstance(Order2$ModifyOrder.class, defaultInstance);
	}

	public static Order2$ModifyOrder getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private static volatile Parser PARSER;

	public static Parser parser() {
		return DEFAULT_INSTANCE.getParserForType();
	}
}
