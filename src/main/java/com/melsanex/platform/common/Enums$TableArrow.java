package com.melsanex.platform.common;

/**
 * The arrow a table cell shows for a change.
 */
public enum Enums$TableArrow {
    NONE,
    ARROW,
    TRIANGLE;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "TABLE_ARROW_" plus the constant name. */
    private String label = Enums.localize("TABLE_ARROW_" + this.name());
}
