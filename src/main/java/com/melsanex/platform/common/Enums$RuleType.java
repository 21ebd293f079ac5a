package com.melsanex.platform.common;

/**
 * How a Fibonacci rule compares a ratio with its target.
 */
public enum Enums$RuleType {
    EQUALS,
    LT,
    LTE,
    GT,
    GTE,
    BETWEEN;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "RULE_TYPE_" plus the constant name. */
    private String label = Enums.localize("RULE_TYPE_" + this.name());
}
