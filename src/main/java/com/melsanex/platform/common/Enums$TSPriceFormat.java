package com.melsanex.platform.common;

/**
 * How prices are shown in time and sales.
 */
public enum Enums$TSPriceFormat {
    FULL,
    LAST6,
    LAST5,
    LAST4,
    LAST3,
    LAST2;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "TS_PRICE_FORMAT_" plus the constant name. */
    private String label = Enums.localize("TS_PRICE_FORMAT_" + this.name());
}
