package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * Builder that wraps a TimeBar instance and routes every change through it, so this class holds no
 * field state of its own.
 */
public final class Historical2$TimeBar$Builder extends Builder<Historical2$TimeBar, Historical2$TimeBar$Builder> implements Historical2$TimeBarOrBuilder {
	/**
	 * Starts from the shared default instance; the first setter or clearer copies it before
	 * writing, so the default is never changed.
	 */
	Historical2$TimeBar$Builder() {
		super(Historical2$TimeBar.DEFAULT_INSTANCE);
	}

	/**
	 * Getters only read the wrapped instance and skip copyOnWrite, so reading never allocates a
	 * copy.
	 */
	@Override
	public boolean hasBarUtcTime() {
		return ((Historical2$TimeBar) instance).hasBarUtcTime();
	}

	@Override
	public long getBarUtcTime() {
		return ((Historical2$TimeBar) instance).getBarUtcTime();
	}

	/**
	 * Setters return this so calls can be chained, for example
	 * newBuilder().setBarUtcTime(t).setScaledOpenPrice(p).
	 */
	public Historical2$TimeBar$Builder setBarUtcTime(long value) {
		// Must run before every mutation: it gives the builder its own copy if the current
		// instance may be shared with a built message, so messages returned by build stay
		// unchanged.
		copyOnWrite();
		((Historical2$TimeBar) instance).setBarUtcTime(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearBarUtcTime() {
		// Clearing also mutates the wrapped instance, so it needs the same copy step as a setter.
		copyOnWrite();
		((Historical2$TimeBar) instance).clearBarUtcTime();
		return this;
	}

	@Override
	public boolean hasScaledOpenPrice() {
		return ((Historical2$TimeBar) instance).hasScaledOpenPrice();
	}

	@Override
	public int getScaledOpenPrice() {
		return ((Historical2$TimeBar) instance).getScaledOpenPrice();
	}

	/**
	 * Scaled prices are stored as raw ints; any conversion to real prices happens outside this
	 * builder.
	 */
	public Historical2$TimeBar$Builder setScaledOpenPrice(int value) {
		copyOnWrite();
		((Historical2$TimeBar) instance).setScaledOpenPrice(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearScaledOpenPrice() {
		copyOnWrite();
		((Historical2$TimeBar) instance).clearScaledOpenPrice();
		return this;
	}

	@Override
	public boolean hasScaledHighPrice() {
		return ((Historical2$TimeBar) instance).hasScaledHighPrice();
	}

	@Override
	public int getScaledHighPrice() {
		return ((Historical2$TimeBar) instance).getScaledHighPrice();
	}

	public Historical2$TimeBar$Builder setScaledHighPrice(int value) {
		copyOnWrite();
		((Historical2$TimeBar) instance).setScaledHighPrice(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearScaledHighPrice() {
		copyOnWrite();
		((Historical2$TimeBar) instance).clearScaledHighPrice();
		return this;
	}

	@Override
	public boolean hasScaledLowPrice() {
		return ((Historical2$TimeBar) instance).hasScaledLowPrice();
	}

	@Override
	public int getScaledLowPrice() {
		return ((Historical2$TimeBar) instance).getScaledLowPrice();
	}

	public Historical2$TimeBar$Builder setScaledLowPrice(int value) {
		copyOnWrite();
		((Historical2$TimeBar) instance).setScaledLowPrice(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearScaledLowPrice() {
		copyOnWrite();
		((Historical2$TimeBar) instance).clearScaledLowPrice();
		return this;
	}

	@Override
	public boolean hasScaledClosePrice() {
		return ((Historical2$TimeBar) instance).hasScaledClosePrice();
	}

	@Override
	public int getScaledClosePrice() {
		return ((Historical2$TimeBar) instance).getScaledClosePrice();
	}

	public Historical2$TimeBar$Builder setScaledClosePrice(int value) {
		copyOnWrite();
		((Historical2$TimeBar) instance).setScaledClosePrice(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearScaledClosePrice() {
		copyOnWrite();
		((Historical2$TimeBar) instance).clearScaledClosePrice();
		return this;
	}

	@Override
	public boolean hasScaledVolume() {
		return ((Historical2$TimeBar) instance).hasScaledVolume();
	}

	@Override
	public long getScaledVolume() {
		return ((Historical2$TimeBar) instance).getScaledVolume();
	}

	/**
	 * Volumes and open interest are 64-bit here while prices are 32-bit ints, so callers must not
	 * narrow volumes into int.
	 */
	public Historical2$TimeBar$Builder setScaledVolume(long value) {
		copyOnWrite();
		((Historical2$TimeBar) instance).setScaledVolume(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearScaledVolume() {
		copyOnWrite();
		((Historical2$TimeBar) instance).clearScaledVolume();
		return this;
	}

	@Override
	public boolean hasTradeDate() {
		return ((Historical2$TimeBar) instance).hasTradeDate();
	}

	@Override
	public long getTradeDate() {
		return ((Historical2$TimeBar) instance).getTradeDate();
	}

	/**
	 * Trade date is stored as a long exactly as given; this builder applies no range check or
	 * conversion.
	 */
	public Historical2$TimeBar$Builder setTradeDate(long value) {
		copyOnWrite();
		((Historical2$TimeBar) instance).setTradeDate(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearTradeDate() {
		copyOnWrite();
		((Historical2$TimeBar) instance).clearTradeDate();
		return this;
	}

	@Override
	public boolean hasScaledCommodityVolume() {
		return ((Historical2$TimeBar) instance).hasScaledCommodityVolume();
	}

	@Override
	public long getScaledCommodityVolume() {
		return ((Historical2$TimeBar) instance).getScaledCommodityVolume();
	}

	public Historical2$TimeBar$Builder setScaledCommodityVolume(long value) {
		copyOnWrite();
		((Historical2$TimeBar) instance).setScaledCommodityVolume(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearScaledCommodityVolume() {
		copyOnWrite();
		((Historical2$TimeBar) instance).clearScaledCommodityVolume();
		return this;
	}

	@Override
	public boolean hasScaledOpenInterest() {
		return ((Historical2$TimeBar) instance).hasScaledOpenInterest();
	}

	@Override
	public long getScaledOpenInterest() {
		return ((Historical2$TimeBar) instance).getScaledOpenInterest();
	}

	public Historical2$TimeBar$Builder setScaledOpenInterest(long value) {
		copyOnWrite();
		((Historical2$TimeBar) instance).setScaledOpenInterest(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearScaledOpenInterest() {
		copyOnWrite();
		((Historical2$TimeBar) instance).clearScaledOpenInterest();
		return this;
	}

	@Override
	public boolean hasScaledCommodityOpenInterest() {
		return ((Historical2$TimeBar) instance).hasScaledCommodityOpenInterest();
	}

	@Override
	public long getScaledCommodityOpenInterest() {
		return ((Historical2$TimeBar) instance).getScaledCommodityOpenInterest();
	}

	public Historical2$TimeBar$Builder setScaledCommodityOpenInterest(long value) {
		copyOnWrite();
		((Historical2$TimeBar) instance).setScaledCommodityOpenInterest(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearScaledCommodityOpenInterest() {
		copyOnWrite();
		((Historical2$TimeBar) instance).clearScaledCommodityOpenInterest();
		return this;
	}

	@Override
	public boolean hasScaledSettlementPrice() {
		return ((Historical2$TimeBar) instance).hasScaledSettlementPrice();
	}

	@Override
	public int getScaledSettlementPrice() {
		return ((Historical2$TimeBar) instance).getScaledSettlementPrice();
	}

	public Historical2$TimeBar$Builder setScaledSettlementPrice(int value) {
		copyOnWrite();
		((Historical2$TimeBar) instance).setScaledSettlementPrice(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearScaledSettlementPrice() {
		copyOnWrite();
		((Historical2$TimeBar) instance).clearScaledSettlementPrice();
		return this;
	}

	@Override
	public boolean hasTickVolume() {
		return ((Historical2$TimeBar) instance).hasTickVolume();
	}

	@Override
	public long getTickVolume() {
		return ((Historical2$TimeBar) instance).getTickVolume();
	}

	public Historical2$TimeBar$Builder setTickVolume(long value) {
		copyOnWrite();
		((Historical2$TimeBar) instance).setTickVolume(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearTickVolume() {
		copyOnWrite();
		((Historical2$TimeBar) instance).clearTickVolume();
		return this;
	}

	@Override
	public boolean hasCommodityTickVolume() {
		return ((Historical2$TimeBar) instance).hasCommodityTickVolume();
	}

	@Override
	public long getCommodityTickVolume() {
		return ((Historical2$TimeBar) instance).getCommodityTickVolume();
	}

	public Historical2$TimeBar$Builder setCommodityTickVolume(long value) {
		copyOnWrite();
		((Historical2$TimeBar) instance).setCommodityTickVolume(value);
		return this;
	}

	public Historical2$TimeBar$Builder clearCommodityTickVolume() {
		copyOnWrite();
		((Historical2$TimeBar) instance).clearCommodityTickVolume();
		return this;
	}

	@Override
	public boolean hasContinuationSegment() {
		return ((Historical2$TimeBar) instance).hasContinuationSegment();
	}

	@Override
	public Historical2$ContinuationSegment getContinuationSegment() {
		return ((Historical2$TimeBar) instance).getContinuationSegment();
	}

	public Historical2$TimeBar$Builder setContinuationSegment(Historical2$ContinuationSegment value) {
		copyOnWrite();
		((Historical2$TimeBar) instance).setContinuationSegment(value);
		return this;
	}

	/**
	 * Builds the nested builder right away and stores the result; later changes to builderForValue
	 * do not reach this bar.
	 */
	public Historical2$TimeBar$Builder setContinuationSegment(Historical2$ContinuationSegment$Builder builderForValue) {
		copyOnWrite();
		((Historical2$TimeBar) instance).setContinuationSegment((Historical2$ContinuationSegment) builderForValue.build());
		return this;
	}

	/**
	 * Unlike the setter, merging folds the given segment into any segment already present rather
	 * than replacing it.
	 */
	public Historical2$TimeBar$Builder mergeContinuationSegment(Historical2$ContinuationSegment value) {
		copyOnWrite();
		((Historical2$TimeBar) instance).mergeContinuationSegment(value);
		return this;
	}

	/**
	 * Removes the nested segment; afterwards hasContinuationSegment reports false.
	 */
	public Historical2$TimeBar$Builder clearContinuationSegment() {
		copyOnWrite();
		((Historical2$TimeBar) instance).clearContinuationSegment();
		return this;
	}
}
