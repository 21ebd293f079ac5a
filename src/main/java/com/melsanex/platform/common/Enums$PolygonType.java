package com.melsanex.platform.common;

/**
 * The kinds of polygon drawing.
 */
public enum Enums$PolygonType {
    TRIANGLE,
    QUAD;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "POLYGON_TYPE_" plus the constant name. */
    private String label = Enums.localize("POLYGON_TYPE_" + this.name());
}
