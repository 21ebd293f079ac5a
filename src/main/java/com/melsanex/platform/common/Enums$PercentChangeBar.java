package com.melsanex.platform.common;

/**
 * What the percent change of a bar is measured from.
 */
public enum Enums$PercentChangeBar {
    PREVIOUS_CLOSE,
    OPEN;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "PERCENT_CHANGE_BAR_" plus the constant name. */
    private String label = Enums.localize("PERCENT_CHANGE_BAR_" + this.name());
}
