package com.melsanex.platform.common;

/**
 * The kinds of watch list.
 */
public enum Enums$WatchListType {
    TABLE,
    BUY_SELL;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "WATCH_LIST_TYPE_" plus the constant name. */
    private String label = Enums.localize("WATCH_LIST_TYPE_" + this.name());
}
