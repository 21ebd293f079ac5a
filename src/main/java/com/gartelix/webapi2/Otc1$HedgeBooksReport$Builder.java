/*
 * Builds HedgeBooksReport messages by wrapping a message instance held by the protobuf lite
 * Builder base class. Reads such as hasIsSnapshot or getHedgeBalanceDetails go straight to that
 * instance. Every mutator first calls copyOnWrite, then hands the change to the message's own
 * setter, adder or clear method, and returns this so calls can be chained. The snapshot flag,
 * last-part flag and repeated details list are all stored in that single wrapped instance.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

public final class Otc1$HedgeBooksReport$Builder extends Builder<Otc1$HedgeBooksReport, Otc1$HedgeBooksReport$Builder>
        implements com.gartelix.webapi2.Otc1$HedgeBooksReportOrBuilder {
    Otc1$HedgeBooksReport$Builder() {
        // Starts from the shared default message, which the copyOnWrite call in the first mutator
        // replaces with a private copy, so the shared default is never altered.
        super(Otc1$HedgeBooksReport.DEFAULT_INSTANCE);
    }


    @Override

    public boolean hasIsSnapshot() {
        return instance.hasIsSnapshot();
    }
    @Override

    public boolean getIsSnapshot() {
        return instance.getIsSnapshot();
    }
    public Otc1$HedgeBooksReport$Builder setIsSnapshot(boolean value) {
        // copyOnWrite must come before the change; without it a message already returned by
        // build() would be modified as well.
        copyOnWrite();
        instance.setIsSnapshot(value);
        return this;
    }
    public Otc1$HedgeBooksReport$Builder clearIsSnapshot() {
        copyOnWrite();
        instance.clearIsSnapshot();
        return this;
    }

    @Override

    public boolean hasIsLastPart() {
        return instance.hasIsLastPart();
    }
    @Override

    public boolean getIsLastPart() {
        return instance.getIsLastPart();
    }
    public Otc1$HedgeBooksReport$Builder setIsLastPart(boolean value) {
        copyOnWrite();
        instance.setIsLastPart(value);
        return this;
    }
    public Otc1$HedgeBooksReport$Builder clearIsLastPart() {
        copyOnWrite();
        instance.clearIsLastPart();
        return this;
    }

    @Override

    public List getHedgeBalanceDetailsList() {
        // Wrapping the list as read-only stops callers from editing the message's list directly
        // and so skipping copyOnWrite.
        return Collections.unmodifiableList(
                instance.getHedgeBalanceDetailsList());
    }
    @Override

    public int getHedgeBalanceDetailsCount() {
        return instance.getHedgeBalanceDetailsCount();
    }
    @Override

    public Otc1$HedgeBalanceDetails getHedgeBalanceDetails(int index) {
        return instance.getHedgeBalanceDetails(index);
    }
    public Otc1$HedgeBooksReport$Builder setHedgeBalanceDetails(
            int index, Otc1$HedgeBalanceDetails value) {
        copyOnWrite();
        instance.setHedgeBalanceDetails(index, value);
        return this;
    }
    public Otc1$HedgeBooksReport$Builder setHedgeBalanceDetails(
            int index, Otc1$HedgeBalanceDetails$Builder builderForValue) {
        copyOnWrite();
        // The nested builder is built at this point, so later changes to builderForValue do not
        // reach this report.
        instance.setHedgeBalanceDetails(index, (Otc1$HedgeBalanceDetails) builderForValue.build());
        return this;
    }
    public Otc1$HedgeBooksReport$Builder addHedgeBalanceDetails(Otc1$HedgeBalanceDetails value) {
        copyOnWrite();
        instance.addHedgeBalanceDetails(value);
        return this;
    }
    public Otc1$HedgeBooksReport$Builder addHedgeBalanceDetails(
            int index, Otc1$HedgeBalanceDetails value) {
        copyOnWrite();
        instance.addHedgeBalanceDetails(index, value);
        return this;
    }
    public Otc1$HedgeBooksReport$Builder addHedgeBalanceDetails(
            Otc1$HedgeBalanceDetails$Builder builderForValue) {
        copyOnWrite();
        // Appends a snapshot of the nested builder's current state; changing builderForValue
        // afterwards does not affect the stored element.
        instance.addHedgeBalanceDetails((Otc1$HedgeBalanceDetails) builderForValue.build());
        return this;
    }
    public Otc1$HedgeBooksReport$Builder addHedgeBalanceDetails(
            int index, Otc1$HedgeBalanceDetails$Builder builderForValue) {
        copyOnWrite();
        instance.addHedgeBalanceDetails(index, (Otc1$HedgeBalanceDetails) builderForValue.build());
        return this;
    }
    /**
     * Each element of values is appended in iteration order by the message's own addAll method.
     */
    public Otc1$HedgeBooksReport$Builder addAllHedgeBalanceDetails(
            Iterable values) {
        copyOnWrite();
        instance.addAllHedgeBalanceDetails(values);
        return this;
    }
    public Otc1$HedgeBooksReport$Builder clearHedgeBalanceDetails() {
        copyOnWrite();
        instance.clearHedgeBalanceDetails();
        return this;
    }
    public Otc1$HedgeBooksReport$Builder removeHedgeBalanceDetails(int index) {
        copyOnWrite();
        instance.removeHedgeBalanceDetails(index);
        return this;
    }
}
