package com.melsanex.platform.common;

/**
 * The spans of time a chart can show.
 */
public enum Enums$TimeSpan {
    TODAY,
    ONE_DAY,
    TWO_DAY,
    THIS_WEEK,
    ONE_WEEK,
    TWO_WEEKS,
    THIS_MONTH,
    ONE_MONTH,
    TWO_MONTH,
    THREE_MONTH,
    SIX_MONTH,
    THIS_YEAR,
    ONE_YEAR,
    TWO_YEAR,
    FIVE_YEAR,
    TEN_YEAR,
    FIFTEEN_YEAR,
    TWENTY_YEAR;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "TIME_SPAN_" plus the constant name. */
    private String label = Enums.localize("TIME_SPAN_" + this.name());
}
