package com.melsanex.platform.common;

/**
 * How time spans are counted: in calendar time or in trading time.
 */
public enum Enums$TimeMethod {
    CALENDAR,
    TRADING;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "TIME_METHOD_" plus the constant name. */
    private String label = Enums.localize("TIME_METHOD_" + this.name());
}
