package com.melsanex.platform.common;

/**
 * Which strikes the option chain lists.
 */
public enum Enums$OptionRange {
    ALL,
    IN_THE_MONEY,
    OUT_OF_THE_MONEY,
    NEAR_THE_MONEY;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "OPTION_RANGE_" plus the constant name. */
    private String label = Enums.localize("OPTION_RANGE_" + this.name());
}
