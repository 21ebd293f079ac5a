/*
 * Mutable builder for a DetailedDOMOrder message: getters read the message held in the inherited
 * instance field, while each setter or clear first calls copyOnWrite, then forwards to the
 * same-named method on that message and returns the builder for chaining. The fields are an order
 * id, readable as String or ByteString, an operation, an order index, a long scaled volume and a
 * discretionary offset. Getters never copy, so they see every write made through this builder so
 * far.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

public final class MarketData2$DetailedDOMOrder$Builder
extends Builder
implements MarketData2$DetailedDOMOrderOrBuilder {
	/**
	 * Package-private; passing DEFAULT_INSTANCE to the base Builder means a new builder begins
	 * from the default message's field values.
	 */
	MarketData2$DetailedDOMOrder$Builder() {
		super(MarketData2$DetailedDOMOrder.DEFAULT_INSTANCE);
	}

	@Override
	public boolean hasDetailedDomOrderId() {
		// Reads go straight to the current instance without copyOnWrite, since they change
		// nothing.
		return ((MarketData2$DetailedDOMOrder) instance).hasDetailedDomOrderId();
	}

	@Override
	public String getDetailedDomOrderId() {
		return ((MarketData2$DetailedDOMOrder) instance).getDetailedDomOrderId();
	}

	@Override
	public ByteString getDetailedDomOrderIdBytes() {
		return ((MarketData2$DetailedDOMOrder) instance).getDetailedDomOrderIdBytes();
	}

	public MarketData2$DetailedDOMOrder$Builder setDetailedDomOrderId(String value) {
		// copyOnWrite has to come before the mutation: it swaps in a private copy when the current
		// instance may already be shared, so a message returned earlier by build stays unchanged.
		copyOnWrite();
		((MarketData2$DetailedDOMOrder) instance).setDetailedDomOrderId(value);
		return this;
	}

	public MarketData2$DetailedDOMOrder$Builder clearDetailedDomOrderId() {
		copyOnWrite();
		((MarketData2$DetailedDOMOrder) instance).clearDetailedDomOrderId();
		return this;
	}

	public MarketData2$DetailedDOMOrder$Builder setDetailedDomOrderIdBytes(ByteString value) {
		copyOnWrite();
		((MarketData2$DetailedDOMOrder) instance).setDetailedDomOrderIdBytes(value);
		return this;
	}

	@Override
	public boolean hasOperation() {
		return ((MarketData2$DetailedDOMOrder) instance).hasOperation();
	}

	@Override
	public int getOperation() {
		return ((MarketData2$DetailedDOMOrder) instance).getOperation();
	}

	public MarketData2$DetailedDOMOrder$Builder setOperation(int value) {
		copyOnWrite();
		((MarketData2$DetailedDOMOrder) instance).setOperation(value);
		return this;
	}

	public MarketData2$DetailedDOMOrder$Builder clearOperation() {
		copyOnWrite();
		((MarketData2$DetailedDOMOrder) instance).clearOperation();
		return this;
	}

	@Override
	public boolean hasOrderIndex() {
		return ((MarketData2$DetailedDOMOrder) instance).hasOrderIndex();
	}

	@Override
	public int getOrderIndex() {
		return ((MarketData2$DetailedDOMOrder) instance).getOrderIndex();
	}

	public MarketData2$DetailedDOMOrder$Builder setOrderIndex(int value) {
		copyOnWrite();
		((MarketData2$DetailedDOMOrder) instance).setOrderIndex(value);
		return this;
	}

	public MarketData2$DetailedDOMOrder$Builder clearOrderIndex() {
		copyOnWrite();
		((MarketData2$DetailedDOMOrder) instance).clearOrderIndex();
		return this;
	}

	@Override
	public boolean hasScaledVolume() {
		return ((MarketData2$DetailedDOMOrder) instance).hasScaledVolume();
	}

	@Override
	public long getScaledVolume() {
		return ((MarketData2$DetailedDOMOrder) instance).getScaledVolume();
	}

	/**
	 * Scaled volume is the only 64-bit field here; a long value passes through without narrowing
	 * to int.
	 */
	public MarketData2$DetailedDOMOrder$Builder setScaledVolume(long value) {
		copyOnWrite();
		((MarketData2$DetailedDOMOrder) instance).setScaledVolume(value);
		return this;
	}

	public MarketData2$DetailedDOMOrder$Builder clearScaledVolume() {
		copyOnWrite();
		((MarketData2$DetailedDOMOrder) instance).clearScaledVolume();
		return this;
	}

	@Override
	public boolean hasDiscretionaryOffset() {
		return ((MarketData2$DetailedDOMOrder) instance).hasDiscretionaryOffset();
	}

	@Override
	public int getDiscretionaryOffset() {
		return ((MarketData2$DetailedDOMOrder) instance).getDiscretionaryOffset();
	}

	public MarketData2$DetailedDOMOrder$Builder setDiscretionaryOffset(int value) {
		copyOnWrite();
		((MarketData2$DetailedDOMOrder) instance).setDiscretionaryOffset(value);
		return this;
	}

	/**
	 * Clearing mutates the instance just as a setter does, so it needs copyOnWrite as well.
	 */
	public MarketData2$DetailedDOMOrder$Builder clearDiscretionaryOffset() {
		copyOnWrite();
		((MarketData2$DetailedDOMOrder) instance).clearDiscretionaryOffset();
		return this;
	}
}
