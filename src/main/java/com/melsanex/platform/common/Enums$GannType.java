package com.melsanex.platform.common;

/**
 * The kinds of Gann drawing.
 */
public enum Enums$GannType {
    FAN,
    GRID,
    BOX,
    SQUARE;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "GANN_TYPE_" plus the constant name. */
    private String label = Enums.localize("GANN_TYPE_" + this.name());
}
