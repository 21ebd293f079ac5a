package com.melsanex.platform.common;

/**
 * The ways the option chain is laid out.
 */
public enum Enums$OptionChainView {
    SIDE_BY_SIDE,
    CALLS,
    PUTS;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "OPTION_CHAIN_VIEW_" plus the constant name. */
    private String label = Enums.localize("OPTION_CHAIN_VIEW_" + this.name());
}
