package com.melsanex.platform.common;

/**
 * Nine places in a box, by row from the top left; stored by ordinal, so the order must not change.
 */
public enum Enums$Location {
    TOP_LEFT,
    TOP_MIDDLE,
    TOP_RIGHT,
    CENTER_LEFT,
    CENTER,
    CENTER_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_MIDDLE,
    BOTTOM_RIGHT;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "LOCATION_" plus the constant name. */
    private String label = Enums.localize("LOCATION_" + this.name());
}
