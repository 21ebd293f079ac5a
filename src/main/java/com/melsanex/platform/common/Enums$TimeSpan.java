package com.melsanex.platform.common;

/**
 * The spans of time a chart can show.
 */
public enum Enums$TimeSpan {
    DAY,
    WEEK,
    MONTH,
    QUARTER,
    YEAR;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "TIME_SPAN_" plus the constant name. */
    private String label = Enums.localize("TIME_SPAN_" + this.name());
}
