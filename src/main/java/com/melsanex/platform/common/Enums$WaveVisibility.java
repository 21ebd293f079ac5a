package com.melsanex.platform.common;

/**
 * How waves of other degrees are hidden.
 */
public enum Enums$WaveVisibility {
    AUTO_HIDE,
    HIDE_BELOW,
    HIDE_ABOVE;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "WAVE_VISIBILITY_" plus the constant name. */
    private String label = Enums.localize("WAVE_VISIBILITY_" + this.name());
}
