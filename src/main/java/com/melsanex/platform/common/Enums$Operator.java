package com.melsanex.platform.common;

/**
 * Comparison operators of filters.
 */
public enum Enums$Operator {
    EQUALS,
    NOT_EQUALS,
    GT,
    GTE,
    LT,
    LTE,
    CROSSES,
    CROSSES_ABOVE,
    CROSSES_BELOW;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "OPERATOR_" plus the constant name. */
    private String label = Enums.localize("OPERATOR_" + this.name());
}
