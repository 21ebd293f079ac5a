package com.melsanex.platform.common;

/**
 * The pairs of orders an OCO bracket can be made of.
 */
public enum Enums$OCOType {
    LMT_STP,
    LMT_LMT,
    STP_STP;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "OCO_TYPE_" plus the constant name. */
    private String label = Enums.localize("OCO_TYPE_" + this.name());
}
