package com.melsanex.platform.common;

/**
 * The index symbols the platform needs on every service.
 */
public enum Enums$Symbol {
    SP500,
    DJIA,
    DJT,
    NASDAQ_100,
    NASDAQ_COMP,
    FTSE;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "SYMBOL_" plus the constant name. */
    private String label = Enums.localize("SYMBOL_" + this.name());
}
