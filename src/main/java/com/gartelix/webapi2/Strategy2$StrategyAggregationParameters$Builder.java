/*
 * Builds a message holding a node index, an overfill mode, an optional price-shifting submessage
 * and an ordered list of pattern legs. Each getter reads straight from the message instance held
 * by the protobuf lite base builder. Each mutator first calls copyOnWrite, then passes the call to
 * the package-private method of the same name on that instance, and returns this so calls can be
 * chained. Presence of the two ints and the submessage is kept as bits inside the message, so each
 * has method reports whether a setter or merge ran since the last clear.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

public final class Strategy2$StrategyAggregationParameters$Builder extends Builder implements Strategy2$StrategyAggregationParametersOrBuilder {
    /**
     * Package-private; callers get a builder through the message's newBuilder methods, and it
     * starts from the shared default instance.
     */
    Strategy2$StrategyAggregationParameters$Builder() {
        super(Strategy2$StrategyAggregationParameters.DEFAULT_INSTANCE);
    }

    @Override
    public boolean hasNodeIndex() {
        return ((Strategy2$StrategyAggregationParameters) this.instance).hasNodeIndex();
    }

    @Override
    public int getNodeIndex() {
        return ((Strategy2$StrategyAggregationParameters) this.instance).getNodeIndex();
    }

    public Strategy2$StrategyAggregationParameters$Builder setNodeIndex(int value) {
        // copyOnWrite copies the instance if it may already be shared, for example after build(),
        // so a message built earlier does not change when this builder is edited again.
        copyOnWrite();
        ((Strategy2$StrategyAggregationParameters) this.instance).setNodeIndex(value);
        return this;
    }

    public Strategy2$StrategyAggregationParameters$Builder clearNodeIndex() {
        // Resets the value to 0 and drops its presence bit, so hasNodeIndex returns false
        // afterwards.
        copyOnWrite();
        ((Strategy2$StrategyAggregationParameters) this.instance).clearNodeIndex();
        return this;
    }

    @Override
    public boolean hasOverfillMode() {
        return ((Strategy2$StrategyAggregationParameters) this.instance).hasOverfillMode();
    }

    @Override
    public int getOverfillMode() {
        // Returns 0 when the field is unset, so call hasOverfillMode to tell an unset field from
        // an explicit 0.
        return ((Strategy2$StrategyAggregationParameters) this.instance).getOverfillMode();
    }

    public Strategy2$StrategyAggregationParameters$Builder setOverfillMode(int value) {
        copyOnWrite();
        ((Strategy2$StrategyAggregationParameters) this.instance).setOverfillMode(value);
        return this;
    }

    public Strategy2$StrategyAggregationParameters$Builder clearOverfillMode() {
        copyOnWrite();
        ((Strategy2$StrategyAggregationParameters) this.instance).clearOverfillMode();
        return this;
    }

    @Override
    public boolean hasPriceShifting() {
        return ((Strategy2$StrategyAggregationParameters) this.instance).hasPriceShifting();
    }

    @Override
    public Strategy2$PriceShifting getPriceShifting() {
        // Never returns null; when the field is unset this is the PriceShifting default instance.
        return ((Strategy2$StrategyAggregationParameters) this.instance).getPriceShifting();
    }

    public Strategy2$StrategyAggregationParameters$Builder setPriceShifting(Strategy2$PriceShifting value) {
        copyOnWrite();
        ((Strategy2$StrategyAggregationParameters) this.instance).setPriceShifting(value);
        return this;
    }

    /**
     * builderForValue is built at this moment, so later changes to that builder do not show up
     * here.
     */
    public Strategy2$StrategyAggregationParameters$Builder setPriceShifting(Strategy2$PriceShifting$Builder builderForValue) {
        copyOnWrite();
        ((Strategy2$StrategyAggregationParameters) this.instance).setPriceShifting(builderForValue.build());
        return this;
    }

    /**
     * If a non-default value is already stored, the fields of value are merged into a copy of it;
     * otherwise value replaces it. In both cases the presence bit is set.
     */
    public Strategy2$StrategyAggregationParameters$Builder mergePriceShifting(Strategy2$PriceShifting value) {
        copyOnWrite();
        ((Strategy2$StrategyAggregationParameters) this.instance).mergePriceShifting(value);
        return this;
    }

    public Strategy2$StrategyAggregationParameters$Builder clearPriceShifting() {
        copyOnWrite();
        ((Strategy2$StrategyAggregationParameters) this.instance).clearPriceShifting();
        return this;
    }

    @Override
    public List<Strategy2$AggregationLegDescription> getPatternLegsList() {
        // Wrapped as unmodifiable so callers cannot edit the list directly and bypass copyOnWrite.
        return Collections.unmodifiableList(((Strategy2$StrategyAggregationParameters) this.instance).getPatternLegsList());
    }

    @Override
    public int getPatternLegsCount() {
        return ((Strategy2$StrategyAggregationParameters) this.instance).getPatternLegsCount();
    }

    @Override
    public Strategy2$AggregationLegDescription getPatternLegs(int index) {
        // index must be in the range 0 to count minus 1, or the list lookup throws.
        return ((Strategy2$StrategyAggregationParameters) this.instance).getPatternLegs(index);
    }

    /**
     * Replaces an existing element and does not grow the list; a null value fails on its getClass
     * check.
     */
    public Strategy2$StrategyAggregationParameters$Builder setPatternLegs(int index, Strategy2$AggregationLegDescription value) {
        copyOnWrite();
        ((Strategy2$StrategyAggregationParameters) this.instance).setPatternLegs(index, value);
        return this;
    }

    public Strategy2$StrategyAggregationParameters$Builder setPatternLegs(int index, Strategy2$AggregationLegDescription$Builder builderForValue) {
        copyOnWrite();
        ((Strategy2$StrategyAggregationParameters) this.instance).setPatternLegs(index, (Strategy2$AggregationLegDescription) builderForValue.build());
        return this;
    }

    public Strategy2$StrategyAggregationParameters$Builder addPatternLegs(Strategy2$AggregationLegDescription value) {
        copyOnWrite();
        ((Strategy2$StrategyAggregationParameters) this.instance).addPatternLegs(value);
        return this;
    }

    /**
     * Inserts at index and shifts later legs up by one; an index equal to the count appends.
     */
    public Strategy2$StrategyAggregationParameters$Builder addPatternLegs(int index, Strategy2$AggregationLegDescription value) {
        copyOnWrite();
        ((Strategy2$StrategyAggregationParameters) this.instance).addPatternLegs(index, value);
        return this;
    }

    public Strategy2$StrategyAggregationParameters$Builder addPatternLegs(Strategy2$AggregationLegDescription$Builder builderForValue) {
        copyOnWrite();
        ((Strategy2$StrategyAggregationParameters) this.instance).addPatternLegs((Strategy2$AggregationLegDescription) builderForValue.build());
        return this;
    }

    public Strategy2$StrategyAggregationParameters$Builder addPatternLegs(int index, Strategy2$AggregationLegDescription$Builder builderForValue) {
        copyOnWrite();
        ((Strategy2$StrategyAggregationParameters) this.instance).addPatternLegs(index, (Strategy2$AggregationLegDescription) builderForValue.build());
        return this;
    }

    /**
     * Appends the values in iteration order after the current legs.
     */
    public Strategy2$StrategyAggregationParameters$Builder addAllPatternLegs(Iterable values) {
        copyOnWrite();
        ((Strategy2$StrategyAggregationParameters) this.instance).addAllPatternLegs(values);
        return this;
    }

    /**
     * Swaps in a fresh empty list instead of clearing in place, so a list a built message may
     * still share is left alone.
     */
    public Strategy2$StrategyAggregationParameters$Builder clearPatternLegs() {
        copyOnWrite();
        ((Strategy2$StrategyAggregationParameters) this.instance).clearPatternLegs();
        return this;
    }

    /**
     * Later legs shift down by one, so their indexes drop by one.
     */
    public Strategy2$StrategyAggregationParameters$Builder removePatternLegs(int index) {
        copyOnWrite();
        ((Strategy2$StrategyAggregationParameters) this.instance).removePatternLegs(index);
        return this;
    }
}
