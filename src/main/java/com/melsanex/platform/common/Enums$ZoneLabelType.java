package com.melsanex.platform.common;

/**
 * The kinds of labelled price zone.
 */
public enum Enums$ZoneLabelType {
    SUPPORT,
    RESISTANCE,
    GAP,
    FRZ,
    FSZ,
    DEBIT_SPREAD,
    CREDIT_SPREAD;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "ZONE_LABEL_TYPE_" plus the constant name. */
    private String label = Enums.localize("ZONE_LABEL_TYPE_" + this.name());
}
