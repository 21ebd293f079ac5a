package com.melsanex.platform.common;

/**
 * When a drawing is shown, compared with the bar size of the chart.
 */
public enum Enums$Visibility {
    ALL,
    EQUALS,
    GTE,
    LTE,
    RANGE;

    /** Every value but ALL, for settings that always need a comparison */
    public static Enums$Visibility[] valuesExcludeAll() {
        return new Enums$Visibility[] { EQUALS, GTE, LTE, RANGE };
    }

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "VISIBILITY_" plus the constant name. */
    private String label = Enums.localize("VISIBILITY_" + this.name());
}
