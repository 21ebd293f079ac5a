package com.melsanex.platform.common;

/**
 * The Elliott wave patterns.
 */
public enum Enums$Wave {
    IMPULSE,
    LEADING_DIAGONAL,
    ENDING_DIAGONAL,
    CORRECTION,
    TRIANGLE,
    COMBINATION,
    TRIPLE_COMBO;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "WAVE_" plus the constant name. */
    private String label = Enums.localize("WAVE_" + this.name());
}
