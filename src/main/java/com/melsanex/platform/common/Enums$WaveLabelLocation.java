package com.melsanex.platform.common;

/**
 * Where the price labels of wave ratio figures are placed: right of the ratio lines, or above
 * (falling waves) and below (rising waves) them.
 */
public enum Enums$WaveLabelLocation {
    RIGHT,
    TOP_BOTTOM;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "WAVE_LABEL_LOCATION_" plus the constant name. */
    private String label = Enums.localize("WAVE_LABEL_LOCATION_" + this.name());
}
