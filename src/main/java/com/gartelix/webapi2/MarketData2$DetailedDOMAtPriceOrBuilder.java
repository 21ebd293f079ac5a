/*
 * Read-only accessors that MarketData2$DetailedDOMAtPrice implements; there each has-method tests
 * its own bit of bitField0_, so a zero or false value set explicitly still reads as present.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public abstract interface MarketData2$DetailedDOMAtPriceOrBuilder extends MessageLiteOrBuilder {
	public abstract boolean hasScaledPrice();

	public abstract int getScaledPrice();

	public abstract boolean hasSide();

	public abstract int getSide();

	public abstract boolean hasIsSnapshot();

	public abstract boolean getIsSnapshot();

	public abstract List<MarketData2$DetailedDOMOrder> getOrdersList();

	public abstract MarketData2$DetailedDOMOrder getOrders(int index);

	public abstract int getOrdersCount();
}
