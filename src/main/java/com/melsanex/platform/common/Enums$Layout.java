package com.melsanex.platform.common;

/**
 * The ways windows are arranged.
 */
public enum Enums$Layout {
    CASCADE,
    TILE_HORIZONTAL,
    TILE_VERTICAL,
    TILE_GRID;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "LAYOUT_" plus the constant name. */
    private String label = Enums.localize("LAYOUT_" + this.name());
}
