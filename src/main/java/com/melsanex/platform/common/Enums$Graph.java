package com.melsanex.platform.common;

/**
 * The kinds of graph a chart is made of: the price graph, the volume graph and study graphs.
 */
public enum Enums$Graph {
    PRICE,
    VOLUME,
    STUDY;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "GRAPH_" plus the constant name. */
    private String label = Enums.localize("GRAPH_" + this.name());
}
