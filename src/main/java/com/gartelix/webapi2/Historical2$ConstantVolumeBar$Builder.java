/*
 * Builds ConstantVolumeBar messages by wrapping a message instance and forwarding every accessor
 * to it. Readers such as hasIndex or getTradeDate query the wrapped instance directly and copy
 * nothing. Each setter, clearer and merger calls copyOnWrite first, so a message already returned
 * by build is not altered by later changes. The builder starts from the message's default
 * instance, and every mutator returns this so that calls can be chained before build.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * Implements the same read interface as the message, so code can inspect the fields of a partly
 * built bar through either type.
 */
public final class Historical2$ConstantVolumeBar$Builder extends Builder<Historical2$ConstantVolumeBar, Historical2$ConstantVolumeBar$Builder> implements Historical2$ConstantVolumeBarOrBuilder {
    /**
     * The constructor is package-private, and the starting field values come from the message's
     * default instance.
     */
    Historical2$ConstantVolumeBar$Builder() {
        super(Historical2$ConstantVolumeBar.DEFAULT_INSTANCE);
    }

    @Override
    public boolean hasBarUtcTime() {
        return this.instance.hasBarUtcTime();
    }

    @Override
    public long getBarUtcTime() {
        return this.instance.getBarUtcTime();
    }

    public Historical2$ConstantVolumeBar$Builder setBarUtcTime(long value) {
        // The copy must come before the write; without it, a message produced earlier by build
        // would see the new value.
        copyOnWrite();
        this.instance.setBarUtcTime(value);
        return this;
    }

    public Historical2$ConstantVolumeBar$Builder clearBarUtcTime() {
        // Clearing changes state too, so it needs the same copy step as a setter.
        copyOnWrite();
        this.instance.clearBarUtcTime();
        return this;
    }

    @Override
    public boolean hasIndex() {
        return this.instance.hasIndex();
    }

    @Override
    public int getIndex() {
        return this.instance.getIndex();
    }

    /**
     * Index is the only int-typed field in this builder; every other scalar accessor uses long.
     */
    public Historical2$ConstantVolumeBar$Builder setIndex(int value) {
        copyOnWrite();
        this.instance.setIndex(value);
        return this;
    }

    public Historical2$ConstantVolumeBar$Builder clearIndex() {
        copyOnWrite();
        this.instance.clearIndex();
        return this;
    }

    @Override
    public boolean hasTradeDate() {
        return this.instance.hasTradeDate();
    }

    @Override
    public long getTradeDate() {
        return this.instance.getTradeDate();
    }

    public Historical2$ConstantVolumeBar$Builder setTradeDate(long value) {
        copyOnWrite();
        this.instance.setTradeDate(value);
        return this;
    }

    public Historical2$ConstantVolumeBar$Builder clearTradeDate() {
        copyOnWrite();
        this.instance.clearTradeDate();
        return this;
    }

    @Override
    public boolean hasScaledOpenPrice() {
        return this.instance.hasScaledOpenPrice();
    }

    @Override
    public long getScaledOpenPrice() {
        return this.instance.getScaledOpenPrice();
    }

    /**
     * The price is stored exactly as passed, because the builder does no scaling or conversion of
     * its own; the same holds for the other scaled fields.
     */
    public Historical2$ConstantVolumeBar$Builder setScaledOpenPrice(long value) {
        copyOnWrite();
        this.instance.setScaledOpenPrice(value);
        return this;
    }

    public Historical2$ConstantVolumeBar$Builder clearScaledOpenPrice() {
        copyOnWrite();
        this.instance.clearScaledOpenPrice();
        return this;
    }

    @Override
    public boolean hasScaledHighPrice() {
        return this.instance.hasScaledHighPrice();
    }

    @Override
    public long getScaledHighPrice() {
        return this.instance.getScaledHighPrice();
    }

    public Historical2$ConstantVolumeBar$Builder setScaledHighPrice(long value) {
        copyOnWrite();
        this.instance.setScaledHighPrice(value);
        return this;
    }

    public Historical2$ConstantVolumeBar$Builder clearScaledHighPrice() {
        copyOnWrite();
        this.instance.clearScaledHighPrice();
        return this;
    }

    @Override
    public boolean hasScaledLowPrice() {
        return this.instance.hasScaledLowPrice();
    }

    @Override
    public long getScaledLowPrice() {
        return this.instance.getScaledLowPrice();
    }

    public Historical2$ConstantVolumeBar$Builder setScaledLowPrice(long value) {
        copyOnWrite();
        this.instance.setScaledLowPrice(value);
        return this;
    }

    public Historical2$ConstantVolumeBar$Builder clearScaledLowPrice() {
        copyOnWrite();
        this.instance.clearScaledLowPrice();
        return this;
    }

    @Override
    public boolean hasScaledClosePrice() {
        return this.instance.hasScaledClosePrice();
    }

    @Override
    public long getScaledClosePrice() {
        return this.instance.getScaledClosePrice();
    }

    public Historical2$ConstantVolumeBar$Builder setScaledClosePrice(long value) {
        copyOnWrite();
        this.instance.setScaledClosePrice(value);
        return this;
    }

    public Historical2$ConstantVolumeBar$Builder clearScaledClosePrice() {
        copyOnWrite();
        this.instance.clearScaledClosePrice();
        return this;
    }

    @Override
    public boolean hasScaledVolume() {
        return this.instance.hasScaledVolume();
    }

    @Override
    public long getScaledVolume() {
        return this.instance.getScaledVolume();
    }

    public Historical2$ConstantVolumeBar$Builder setScaledVolume(long value) {
        // Volume is forwarded as given, so any scaling must match what readers of getScaledVolume
        // expect.
        copyOnWrite();
        this.instance.setScaledVolume(value);
        return this;
    }

    public Historical2$ConstantVolumeBar$Builder clearScaledVolume() {
        copyOnWrite();
        this.instance.clearScaledVolume();
        return this;
    }

    @Override
    public boolean hasTickVolume() {
        return this.instance.hasTickVolume();
    }

    @Override
    public long getTickVolume() {
        return this.instance.getTickVolume();
    }

    public Historical2$ConstantVolumeBar$Builder setTickVolume(long value) {
        // The tick volume is a separate long from the scaled volume, and setting one leaves the
        // other unchanged.
        copyOnWrite();
        this.instance.setTickVolume(value);
        return this;
    }

    public Historical2$ConstantVolumeBar$Builder clearTickVolume() {
        copyOnWrite();
        this.instance.clearTickVolume();
        return this;
    }

    @Override
    public boolean hasContinuationSegment() {
        return this.instance.hasContinuationSegment();
    }

    @Override
    public Historical2$ContinuationSegment getContinuationSegment() {
        return this.instance.getContinuationSegment();
    }

    /**
     * Replaces the whole nested segment. To combine it with the current one instead, use
     * mergeContinuationSegment.
     */
    public Historical2$ConstantVolumeBar$Builder setContinuationSegment(Historical2$ContinuationSegment value) {
        copyOnWrite();
        this.instance.setContinuationSegment(value);
        return this;
    }

    public Historical2$ConstantVolumeBar$Builder setContinuationSegment(Historical2$ContinuationSegment$Builder builderForValue) {
        copyOnWrite();
        // Because build() runs here, the bar stores a snapshot, and later edits to builderForValue
        // do not reach it.
        this.instance.setContinuationSegment(builderForValue.build());
        return this;
    }

    public Historical2$ConstantVolumeBar$Builder mergeContinuationSegment(Historical2$ContinuationSegment value) {
        // Hands value to the wrapped message's merge method after the copy step; that method
        // decides how the fields combine.
        copyOnWrite();
        this.instance.mergeContinuationSegment(value);
        return this;
    }

    public Historical2$ConstantVolumeBar$Builder clearContinuationSegment() {
        // Leaves the bar with no continuation segment. As with every mutator here, it copies first
        // and returns this for chaining.
        copyOnWrite();
        this.instance.clearContinuationSegment();
        return this;
    }
}
