package com.melsanex.platform.common;

/**
 * What a line chart shows at its last point.
 */
public enum Enums$LineChartLabel {
    NONE,
    PRICE,
    SYMBOL;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "LINE_CHART_LABEL_" plus the constant name. */
    private String label = Enums.localize("LINE_CHART_LABEL_" + this.name());
}
