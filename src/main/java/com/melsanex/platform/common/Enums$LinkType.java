package com.melsanex.platform.common;

/**
 * What linked charts share.
 */
public enum Enums$LinkType {
    NONE,
    INSTRUMENT,
    BAR_SIZE;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "LINK_TYPE_" plus the constant name. */
    private String label = Enums.localize("LINK_TYPE_" + this.name());
}
