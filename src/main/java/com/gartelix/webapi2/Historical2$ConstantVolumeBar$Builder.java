package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * Mutable builder for ConstantVolumeBar. It wraps an instance started from DEFAULT_INSTANCE, and
 * every mutator calls copyOnWrite() before touching that instance. That way a message already
 * returned by build() or shared as the default is never changed by later setter calls.
 */
public final class Historical2$ConstantVolumeBar$Builder extends Builder<Historical2$ConstantVolumeBar, Historical2$ConstantVolumeBar$Builder> implements Historical2$ConstantVolumeBarOrBuilder {
    /**
     * Package-private, so builders are made through the message class rather than constructed
     * directly.
     */
    Historical2$ConstantVolumeBar$Builder() {
        super(Historical2$ConstantVolumeBar.DEFAULT_INSTANCE);
    }

    @Override
    public boolean hasBarUtcTime() {
        // Readers delegate to the wrapped instance without copying, so they see every change made
        // so far by this builder.
        return ((Historical2$ConstantVolumeBar) this.instance).hasBarUtcTime();
    }

    @Override
    public long getBarUtcTime() {
        return ((Historical2$ConstantVolumeBar) this.instance).getBarUtcTime();
    }

    public Historical2$ConstantVolumeBar$Builder setBarUtcTime(long value) {
        // Must come before the mutation. Skipping it would write into an instance that may be the
        // shared default or a message a caller already holds.
        copyOnWrite();
        ((Historical2$ConstantVolumeBar) this.instance).setBarUtcTime(value);
        return this;
    }

    /**
     * Clearing resets the field to unset, so hasBarUtcTime() returns false afterwards, not just
     * the value becoming 0.
     */
    public Historical2$ConstantVolumeBar$Builder clearBarUtcTime() {
        copyOnWrite();
        ((Historical2$ConstantVolumeBar) this.instance).clearBarUtcTime();
        return this;
    }

    @Override
    public boolean hasIndex() {
        return ((Historical2$ConstantVolumeBar) this.instance).hasIndex();
    }

    @Override
    public int getIndex() {
        return ((Historical2$ConstantVolumeBar) this.instance).getIndex();
    }

    public Historical2$ConstantVolumeBar$Builder setIndex(int value) {
        copyOnWrite();
        ((Historical2$ConstantVolumeBar) this.instance).setIndex(value);
        return this;
    }

    public Historical2$ConstantVolumeBar$Builder clearIndex() {
        copyOnWrite();
        ((Historical2$ConstantVolumeBar) this.instance).clearIndex();
        return this;
    }

    @Override
    public boolean hasTradeDate() {
        return ((Historical2$ConstantVolumeBar) this.instance).hasTradeDate();
    }

    @Override
    public long getTradeDate() {
        return ((Historical2$ConstantVolumeBar) this.instance).getTradeDate();
    }

    public Historical2$ConstantVolumeBar$Builder setTradeDate(long value) {
        copyOnWrite();
        ((Historical2$ConstantVolumeBar) this.instance).setTradeDate(value);
        return this;
    }

    public Historical2$ConstantVolumeBar$Builder clearTradeDate() {
        copyOnWrite();
        ((Historical2$ConstantVolumeBar) this.instance).clearTradeDate();
        return this;
    }

    @Override
    public boolean hasScaledOpenPrice() {
        return ((Historical2$ConstantVolumeBar) this.instance).hasScaledOpenPrice();
    }

    @Override
    public long getScaledOpenPrice() {
        return ((Historical2$ConstantVolumeBar) this.instance).getScaledOpenPrice();
    }

    /**
     * Prices and volumes are stored as scaled longs; this builder applies no scaling or range
     * check, so the caller supplies the already scaled value.
     */
    public Historical2$ConstantVolumeBar$Builder setScaledOpenPrice(long value) {
        copyOnWrite();
        ((Historical2$ConstantVolumeBar) this.instance).setScaledOpenPrice(value);
        return this;
    }

    public Historical2$ConstantVolumeBar$Builder clearScaledOpenPrice() {
        copyOnWrite();
        ((Historical2$ConstantVolumeBar) this.instance).clearScaledOpenPrice();
        return this;
    }

    @Override
    public boolean hasScaledHighPrice() {
        return ((Historical2$ConstantVolumeBar) this.instance).hasScaledHighPrice();
    }

    @Override
    public long getScaledHighPrice() {
        return ((Historical2$ConstantVolumeBar) this.instance).getScaledHighPrice();
    }

    public Historical2$ConstantVolumeBar$Builder setScaledHighPrice(long value) {
        copyOnWrite();
        ((Historical2$ConstantVolumeBar) this.instance).setScaledHighPrice(value);
        return this;
    }

    public Historical2$ConstantVolumeBar$Builder clearScaledHighPrice() {
        copyOnWrite();
        ((Historical2$ConstantVolumeBar) this.instance).clearScaledHighPrice();
        return this;
    }

    @Override
    public boolean hasScaledLowPrice() {
        return ((Historical2$ConstantVolumeBar) this.instance).hasScaledLowPrice();
    }

    @Override
    public long getScaledLowPrice() {
        return ((Historical2$ConstantVolumeBar) this.instance).getScaledLowPrice();
    }

    public Historical2$ConstantVolumeBar$Builder setScaledLowPrice(long value) {
        copyOnWrite();
        ((Historical2$ConstantVolumeBar) this.instance).setScaledLowPrice(value);
        return this;
    }

    public Historical2$ConstantVolumeBar$Builder clearScaledLowPrice() {
        copyOnWrite();
        ((Historical2$ConstantVolumeBar) this.instance).clearScaledLowPrice();
        return this;
    }

    @Override
    public boolean hasScaledClosePrice() {
        return ((Historical2$ConstantVolumeBar) this.instance).hasScaledClosePrice();
    }

    @Override
    public long getScaledClosePrice() {
        return ((Historical2$ConstantVolumeBar) this.instance).getScaledClosePrice();
    }

    public Historical2$ConstantVolumeBar$Builder setScaledClosePrice(long value) {
        copyOnWrite();
        ((Historical2$ConstantVolumeBar) this.instance).setScaledClosePrice(value);
        return this;
    }

    public Historical2$ConstantVolumeBar$Builder clearScaledClosePrice() {
        copyOnWrite();
        ((Historical2$ConstantVolumeBar) this.instance).clearScaledClosePrice();
        return this;
    }

    @Override
    public boolean hasScaledVolume() {
        return ((Historical2$ConstantVolumeBar) this.instance).hasScaledVolume();
    }

    @Override
    public long getScaledVolume() {
        return ((Historical2$ConstantVolumeBar) this.instance).getScaledVolume();
    }

    public Historical2$ConstantVolumeBar$Builder setScaledVolume(long value) {
        copyOnWrite();
        ((Historical2$ConstantVolumeBar) this.instance).setScaledVolume(value);
        return this;
    }

    public Historical2$ConstantVolumeBar$Builder clearScaledVolume() {
        copyOnWrite();
        ((Historical2$ConstantVolumeBar) this.instance).clearScaledVolume();
        return this;
    }

    @Override
    public boolean hasTickVolume() {
        return ((Historical2$ConstantVolumeBar) this.instance).hasTickVolume();
    }

    @Override
    public long getTickVolume() {
        return ((Historical2$ConstantVolumeBar) this.instance).getTickVolume();
    }

    public Historical2$ConstantVolumeBar$Builder setTickVolume(long value) {
        copyOnWrite();
        ((Historical2$ConstantVolumeBar) this.instance).setTickVolume(value);
        return this;
    }

    public Historical2$ConstantVolumeBar$Builder clearTickVolume() {
        copyOnWrite();
        ((Historical2$ConstantVolumeBar) this.instance).clearTickVolume();
        return this;
    }

    @Override
    public boolean hasContinuationSegment() {
        return ((Historical2$ConstantVolumeBar) this.instance).hasContinuationSegment();
    }

    @Override
    public Historical2$ContinuationSegment getContinuationSegment() {
        return ((Historical2$ConstantVolumeBar) this.instance).getContinuationSegment();
    }

    public Historical2$ConstantVolumeBar$Builder setContinuationSegment(Historical2$ContinuationSegment value) {
        copyOnWrite();
        ((Historical2$ConstantVolumeBar) this.instance).setContinuationSegment(value);
        return this;
    }

    /**
     * Builds the nested builder immediately, so later changes to builderForValue do not reach this
     * bar.
     */
    public Historical2$ConstantVolumeBar$Builder setContinuationSegment(Historical2$ContinuationSegment$Builder builderForValue) {
        copyOnWrite();
        ((Historical2$ConstantVolumeBar) this.instance).setContinuationSegment((Historical2$ContinuationSegment) builderForValue.build());
        return this;
    }

    /**
     * Merges into any segment already set instead of replacing it. When none is set, the result
     * equals the given value.
     */
    public Historical2$ConstantVolumeBar$Builder mergeContinuationSegment(Historical2$ContinuationSegment value) {
        copyOnWrite();
        ((Historical2$ConstantVolumeBar) this.instance).mergeContinuationSegment(value);
        return this;
    }

    /**
     * Removes the nested segment, after which hasContinuationSegment() reports false.
     */
    public Historical2$ConstantVolumeBar$Builder clearContinuationSegment() {
        copyOnWrite();
        ((Historical2$ConstantVolumeBar) this.instance).clearContinuationSegment();
        return this;
    }
}
