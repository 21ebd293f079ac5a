package com.melsanex.platform.common;

/**
 * The result a strategy optimization maximizes (drawdowns are minimized).
 */
public enum Enums$OptimizeMetric {
    NET_PROFIT,
    NET_PROFIT_LONG,
    NET_PROFIT_SHORT,
    DRAWDOWN,
    DRAWDOWN_LONG,
    DRAWDOWN_SHORT,
    PERCENT_PROFITABLE,
    PERCENT_PROFITABLE_LONG,
    PERCENT_PROFITABLE_SHORT,
    PROFIT_FACTOR,
    PROFIT_FACTOR_LONG,
    PROFIT_FACTOR_SHORT,
    WIN_LOSS_RATIO,
    WIN_LOSS_RATIO_LONG,
    WIN_LOSS_RATIO_SHORT;

    /** True for the drawdowns, which an optimization minimizes */
    public boolean isMinimized() { return this == DRAWDOWN || this == DRAWDOWN_LONG || this == DRAWDOWN_SHORT; }

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "OPTIMIZE_METRIC_" plus the constant name. */
    private String label = Enums.localize("OPTIMIZE_METRIC_" + this.name());
}
