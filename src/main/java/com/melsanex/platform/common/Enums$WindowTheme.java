package com.melsanex.platform.common;

/**
 * The colour theme of the windows.
 */
public enum Enums$WindowTheme {
    DARK,
    LIGHT;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "WINDOW_THEME_" plus the constant name. */
    private String label = Enums.localize("WINDOW_THEME_" + this.name());
}
