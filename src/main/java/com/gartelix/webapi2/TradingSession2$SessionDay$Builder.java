/*
 * Builds SessionDay messages field by field. Each read goes straight to the wrapped instance, and
 * each change first calls copyOnWrite, then forwards to the message's package-private mutator and
 * returns the builder for chaining. The repeated day-of-week field stores enum numbers. Each of
 * the four long offsets has its own presence bit, so hasX can tell an explicit 0 apart from an
 * unset field. Reads between changes see the current builder state, with days decoded through the
 * Sunday fallback converter.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.List;

public final class TradingSession2$SessionDay$Builder extends Builder<TradingSession2$SessionDay, TradingSession2$SessionDay$Builder> implements TradingSession2$SessionDayOrBuilder {
    TradingSession2$SessionDay$Builder() {
        // Starts from the shared default message. Because every mutator calls copyOnWrite first,
        // edits made here never alter that default.
        super(TradingSession2$SessionDay.DEFAULT_INSTANCE);
    }

    public List<TradingSession2$DayOfWeek> getDaysOfWeekList() {
        return this.instance.getDaysOfWeekList();
    }

    public int getDaysOfWeekCount() {
        return this.instance.getDaysOfWeekCount();
    }

    public TradingSession2$DayOfWeek getDaysOfWeek(int index) {
        return this.instance.getDaysOfWeek(index);
    }

    public TradingSession2$SessionDay$Builder setDaysOfWeek(int index, TradingSession2$DayOfWeek value) {
        // copyOnWrite has to run before the mutation so that the shared default, or an instance
        // already returned by build(), stays unchanged. A null value makes the message's setter
        // throw NullPointerException.
        copyOnWrite();
        this.instance.setDaysOfWeek(index, value);
        return this;
    }

    public TradingSession2$SessionDay$Builder addDaysOfWeek(TradingSession2$DayOfWeek value) {
        copyOnWrite();
        this.instance.addDaysOfWeek(value);
        return this;
    }

    /**
     * Raw Iterable: the message appends the elements one at a time. If an element fails (null, or
     * not a DayOfWeek), the loop stops, and the elements before it stay appended.
     */
    public TradingSession2$SessionDay$Builder addAllDaysOfWeek(Iterable values) {
        copyOnWrite();
        this.instance.addAllDaysOfWeek(values);
        return this;
    }

    public TradingSession2$SessionDay$Builder clearDaysOfWeek() {
        copyOnWrite();
        this.instance.clearDaysOfWeek();
        return this;
    }

    public boolean hasPreOpenOffset() {
        return this.instance.hasPreOpenOffset();
    }

    public long getPreOpenOffset() {
        return this.instance.getPreOpenOffset();
    }

    public TradingSession2$SessionDay$Builder setPreOpenOffset(long value) {
        copyOnWrite();
        this.instance.setPreOpenOffset(value);
        return this;
    }

    /**
     * Clearing drops the presence bit and resets the value to 0, so afterwards hasPreOpenOffset is
     * false and getPreOpenOffset returns 0.
     */
    public TradingSession2$SessionDay$Builder clearPreOpenOffset() {
        copyOnWrite();
        this.instance.clearPreOpenOffset();
        return this;
    }

    public boolean hasOpenOffset() {
        return this.instance.hasOpenOffset();
    }

    public long getOpenOffset() {
        return this.instance.getOpenOffset();
    }

    public TradingSession2$SessionDay$Builder setOpenOffset(long value) {
        copyOnWrite();
        this.instance.setOpenOffset(value);
        return this;
    }

    public TradingSession2$SessionDay$Builder clearOpenOffset() {
        copyOnWrite();
        this.instance.clearOpenOffset();
        return this;
    }

    public boolean hasCloseOffset() {
        return this.instance.hasCloseOffset();
    }

    public long getCloseOffset() {
        return this.instance.getCloseOffset();
    }

    public TradingSession2$SessionDay$Builder setCloseOffset(long value) {
        copyOnWrite();
        this.instance.setCloseOffset(value);
        return this;
    }

    public TradingSession2$SessionDay$Builder clearCloseOffset() {
        copyOnWrite();
        this.instance.clearCloseOffset();
        return this;
    }

    public boolean hasPostCloseOffset() {
        return this.instance.hasPostCloseOffset();
    }

    public long getPostCloseOffset() {
        return this.instance.getPostCloseOffset();
    }

    public TradingSession2$SessionDay$Builder setPostCloseOffset(long value) {
        copyOnWrite();
        this.instance.setPostCloseOffset(value);
        return this;
    }

    public TradingSession2$SessionDay$Builder clearPostCloseOffset() {
        copyOnWrite();
        this.instance.clearPostCloseOffset();
        return this;
    }
}
