package com.melsanex.platform.common;

/**
 * The kinds of time line.
 */
public enum Enums$TimelineType {
    RATIO,
    FIB_NUMBER,
    CYCLE;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "TIMELINE_TYPE_" plus the constant name. */
    private String label = Enums.localize("TIMELINE_TYPE_" + this.name());
}
