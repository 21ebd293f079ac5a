package com.melsanex.platform.common;

/**
 * Where wave labels are placed.
 */
public enum Enums$WaveLabelLocation {
    ABOVE,
    BELOW,
    LEFT,
    RIGHT;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "WAVE_LABEL_LOCATION_" plus the constant name. */
    private String label = Enums.localize("WAVE_LABEL_LOCATION_" + this.name());
}
