package com.melsanex.platform.common;

/**
 * The index symbols the platform needs on every service.
 */
public enum Enums$Symbol {
    SPX,
    NDX,
    DJI,
    RUT,
    VIX;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "SYMBOL_" plus the constant name. */
    private String label = Enums.localize("SYMBOL_" + this.name());
}
