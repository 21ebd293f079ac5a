package com.melsanex.platform.common;

/**
 * The kinds of line drawn by the line tools.
 */
public enum Enums$LineType {
    TREND,
    HORIZONTAL,
    VERTICAL;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "LINE_TYPE_" plus the constant name. */
    private String label = Enums.localize("LINE_TYPE_" + this.name());
}
