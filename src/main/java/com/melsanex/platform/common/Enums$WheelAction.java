package com.melsanex.platform.common;

/**
 * What the mouse wheel does on a chart.
 */
public enum Enums$WheelAction {
    SCROLL,
    ZOOM;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "WHEEL_ACTION_" plus the constant name. */
    private String label = Enums.localize("WHEEL_ACTION_" + this.name());
}
