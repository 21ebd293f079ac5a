/*
 * Builds TimeBar messages one field at a time. Each scalar field has a has, get, set and clear
 * method, and the nested continuation segment also has a set that takes a builder and a merge.
 * Reads go straight to the wrapped `instance` message held by the protobuf-lite base builder.
 * Every write first calls copyOnWrite and then hands the value to TimeBar's own mutator. Setters
 * and clears return the builder, so calls chain, and build() from the base class returns the
 * finished message.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * Implements the same OrBuilder view as the message, so code that only reads fields can take
 * either a built TimeBar or a builder still being filled in.
 */
public final class Historical2$TimeBar$Builder extends Builder<Historical2$TimeBar, Historical2$TimeBar$Builder> implements Historical2$TimeBarOrBuilder {
	/**
	 * Package-private, so code outside the package cannot call this directly; the base builder
	 * starts `instance` from TimeBar's DEFAULT_INSTANCE.
	 */
	Historical2$TimeBar$Builder() {
		super(Historical2$TimeBar.DEFAULT_INSTANCE);
	}

	@Override
	public boolean hasBarUtcTime() {
		// Getters skip copyOnWrite because reading never changes the wrapped message, so a read
		// after build() sees the same values as the returned message.
		return instance.hasBarUtcTime();
	}

	@Override
	public long getBarUtcTime() {
		return instance.getBarUtcTime();
	}

	public Historical2$TimeBar$Builder setBarUtcTime(long value) {
		// copyOnWrite has to come before the mutation. After build(), `instance` is shared with
		// the returned message, and writing without copying first would change that already-built
		// message.
		copyOnWrite();
		instance.setBarUtcTime(value);
		// Returning this allows chained calls, for example
		// newBuilder().setBarUtcTime(t).setScaledOpenPrice(p).build().
		return this;
	}

	public Historical2$TimeBar$Builder clearBarUtcTime() {
		copyOnWrite();
		instance.clearBarUtcTime();
		return this;
	}

	@Override
	public boolean hasScaledOpenPrice() {
		return instance.hasScaledOpenPrice();
	}

	@Override
	public int getScaledOpenPrice() {
		return instance.getScaledOpenPrice();
	}

	/**
	 * The open, high, low, close and settlement price setters take int, while the volume, open
	 * interest, trade date and tick volume setters take long. An int passed to a long setter
	 * widens automatically, but a long passed to a price setter needs an explicit cast to compile.
	 */
	public Historical2$TimeBar$Builder setScaledOpenPrice(int value) {
		copyOnWrite();
		instance.setScaledOpenPrice(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearScaledOpenPrice() {
		copyOnWrite();
		instance.clearScaledOpenPrice();
		return this;
	}

	@Override
	public boolean hasScaledHighPrice() {
		return instance.hasScaledHighPrice();
	}

	@Override
	public int getScaledHighPrice() {
		return instance.getScaledHighPrice();
	}

	public Historical2$TimeBar$Builder setScaledHighPrice(int value) {
		copyOnWrite();
		instance.setScaledHighPrice(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearScaledHighPrice() {
		copyOnWrite();
		instance.clearScaledHighPrice();
		return this;
	}

	@Override
	public boolean hasScaledLowPrice() {
		return instance.hasScaledLowPrice();
	}

	@Override
	public int getScaledLowPrice() {
		return instance.getScaledLowPrice();
	}

	public Historical2$TimeBar$Builder setScaledLowPrice(int value) {
		copyOnWrite();
		instance.setScaledLowPrice(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearScaledLowPrice() {
		copyOnWrite();
		instance.clearScaledLowPrice();
		return this;
	}

	@Override
	public boolean hasScaledClosePrice() {
		return instance.hasScaledClosePrice();
	}

	@Override
	public int getScaledClosePrice() {
		return instance.getScaledClosePrice();
	}

	public Historical2$TimeBar$Builder setScaledClosePrice(int value) {
		copyOnWrite();
		instance.setScaledClosePrice(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearScaledClosePrice() {
		copyOnWrite();
		instance.clearScaledClosePrice();
		return this;
	}

	@Override
	public boolean hasScaledVolume() {
		return instance.hasScaledVolume();
	}

	@Override
	public long getScaledVolume() {
		return instance.getScaledVolume();
	}

	/**
	 * Same copy-then-delegate pattern as the other setters; only the long parameter type differs
	 * from the price setters.
	 */
	public Historical2$TimeBar$Builder setScaledVolume(long value) {
		copyOnWrite();
		instance.setScaledVolume(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearScaledVolume() {
		copyOnWrite();
		instance.clearScaledVolume();
		return this;
	}

	@Override
	public boolean hasTradeDate() {
		return instance.hasTradeDate();
	}

	@Override
	public long getTradeDate() {
		return instance.getTradeDate();
	}

	public Historical2$TimeBar$Builder setTradeDate(long value) {
		copyOnWrite();
		instance.setTradeDate(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearTradeDate() {
		copyOnWrite();
		instance.clearTradeDate();
		return this;
	}

	@Override
	public boolean hasScaledCommodityVolume() {
		return instance.hasScaledCommodityVolume();
	}

	@Override
	public long getScaledCommodityVolume() {
		return instance.getScaledCommodityVolume();
	}

	public Historical2$TimeBar$Builder setScaledCommodityVolume(long value) {
		copyOnWrite();
		instance.setScaledCommodityVolume(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearScaledCommodityVolume() {
		copyOnWrite();
		instance.clearScaledCommodityVolume();
		return this;
	}

	@Override
	public boolean hasScaledOpenInterest() {
		return instance.hasScaledOpenInterest();
	}

	@Override
	public long getScaledOpenInterest() {
		return instance.getScaledOpenInterest();
	}

	public Historical2$TimeBar$Builder setScaledOpenInterest(long value) {
		copyOnWrite();
		instance.setScaledOpenInterest(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearScaledOpenInterest() {
		copyOnWrite();
		instance.clearScaledOpenInterest();
		return this;
	}

	@Override
	public boolean hasScaledCommodityOpenInterest() {
		return instance.hasScaledCommodityOpenInterest();
	}

	@Override
	public long getScaledCommodityOpenInterest() {
		return instance.getScaledCommodityOpenInterest();
	}

	public Historical2$TimeBar$Builder setScaledCommodityOpenInterest(long value) {
		copyOnWrite();
		instance.setScaledCommodityOpenInterest(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearScaledCommodityOpenInterest() {
		copyOnWrite();
		instance.clearScaledCommodityOpenInterest();
		return this;
	}

	@Override
	public boolean hasScaledSettlementPrice() {
		return instance.hasScaledSettlementPrice();
	}

	@Override
	public int getScaledSettlementPrice() {
		return instance.getScaledSettlementPrice();
	}

	public Historical2$TimeBar$Builder setScaledSettlementPrice(int value) {
		copyOnWrite();
		instance.setScaledSettlementPrice(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearScaledSettlementPrice() {
		copyOnWrite();
		instance.clearScaledSettlementPrice();
		return this;
	}

	@Override
	public boolean hasTickVolume() {
		return instance.hasTickVolume();
	}

	@Override
	public long getTickVolume() {
		return instance.getTickVolume();
	}

	public Historical2$TimeBar$Builder setTickVolume(long value) {
		copyOnWrite();
		instance.setTickVolume(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearTickVolume() {
		copyOnWrite();
		instance.clearTickVolume();
		return this;
	}

	@Override
	public boolean hasCommodityTickVolume() {
		return instance.hasCommodityTickVolume();
	}

	@Override
	public long getCommodityTickVolume() {
		return instance.getCommodityTickVolume();
	}

	public Historical2$TimeBar$Builder setCommodityTickVolume(long value) {
		copyOnWrite();
		instance.setCommodityTickVolume(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearCommodityTickVolume() {
		copyOnWrite();
		instance.clearCommodityTickVolume();
		return this;
	}

	@Override
	public boolean hasContinuationSegment() {
		return instance.hasContinuationSegment();
	}

	@Override
	public Historical2$ContinuationSegment getContinuationSegment() {
		return instance.getContinuationSegment();
	}

	public Historical2$TimeBar$Builder setContinuationSegment(Historical2$ContinuationSegment value) {
		copyOnWrite();
		instance.setContinuationSegment(value);
		return this;
	}

	/**
	 * Calls build() on the given builder at the moment of this call and stores that result. Edits
	 * made to that builder afterwards do not reach this TimeBar unless this method is called
	 * again.
	 */
	public Historical2$TimeBar$Builder setContinuationSegment(Historical2$ContinuationSegment$Builder builderForValue) {
		copyOnWrite();
		instance.setContinuationSegment(builderForValue.build());
		return this;
	}

	/**
	 * Passes the value to the message's merge routine rather than its set routine; TimeBar decides
	 * how it combines with a segment that is already present.
	 */
	public Historical2$TimeBar$Builder mergeContinuationSegment(Historical2$ContinuationSegment value) {
		copyOnWrite();
		instance.mergeContinuationSegment(value);
		return this;
	}

	/**
	 * Like every other mutator here, copies on write before clearing, so a TimeBar built earlier
	 * still keeps its segment.
	 */
	public Historical2$TimeBar$Builder clearContinuationSegment() {
		copyOnWrite();
		instance.clearContinuationSegment();
		return this;
	}
}
