package com.melsanex.platform.common;

/**
 * The result a strategy optimization maximizes (drawdowns are minimized).
 */
public enum Enums$OptimizeMetric {
    NET_PROFIT,
    DRAWDOWN,
    DRAWDOWN_LONG,
    DRAWDOWN_SHORT;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "OPTIMIZE_METRIC_" plus the constant name. */
    private String label = Enums.localize("OPTIMIZE_METRIC_" + this.name());
}
