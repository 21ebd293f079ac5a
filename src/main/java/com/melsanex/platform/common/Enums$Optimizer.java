package com.melsanex.platform.common;

/**
 * The ways of searching the inputs of a strategy optimization.
 */
public enum Enums$Optimizer {
    EXHAUSTIVE,
    GENETIC;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "OPTIMIZER_" plus the constant name. */
    private String label = Enums.localize("OPTIMIZER_" + this.name());
}
