package com.melsanex.platform.common;

/**
 * The kinds of journal entry.
 */
public enum Enums$JournalType {
    NOTE,
    ORDER,
    TRADE;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "JOURNAL_TYPE_" plus the constant name. */
    private String label = Enums.localize("JOURNAL_TYPE_" + this.name());
}
