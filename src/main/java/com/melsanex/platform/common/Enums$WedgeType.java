package com.melsanex.platform.common;

/**
 * The kinds of wedge drawing.
 */
public enum Enums$WedgeType {
    ANGLE,
    SQUARE,
    FREE_FORM;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "WEDGE_TYPE_" plus the constant name. */
    private String label = Enums.localize("WEDGE_TYPE_" + this.name());
}
