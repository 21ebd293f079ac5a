package com.melsanex.platform.common;

/**
 * Call or put.
 */
public enum Enums$OptionType {
    CALL,
    PUT;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "OPTION_TYPE_" plus the constant name. */
    private String label = Enums.localize("OPTION_TYPE_" + this.name());
}
