package com.melsanex.platform.common;

/**
 * How times are shown in time and sales.
 */
public enum Enums$TSTimeFormat {
    FULL,
    HH_MM_SS,
    MM_SS,
    HH_MM,
    MM,
    SS,
    HH_MM_SS_ZZZ,
    MM_SS_ZZZ,
    SS_ZZZ;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "TS_TIME_FORMAT_" plus the constant name. */
    private String label = Enums.localize("TS_TIME_FORMAT_" + this.name());
}
