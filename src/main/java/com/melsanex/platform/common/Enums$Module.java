package com.melsanex.platform.common;

/**
 * The modules a license can enable.
 */
public enum Enums$Module {
    GENERAL_ANALYSIS,
    ADV_CHARTS,
    ADV_FIB,
    ADV_COMMENTARY,
    ADV_TRADE,
    TRADE,
    ELLIOTT_WAVE,
    AUTO_LABEL,
    GANN,
    GARTLEY,
    ASPEN,
    DIAMOND,
    TSU_EXTENSIONS,
    TSU_FIB,
    TSU_TRADE,
    OFA,
    OFA_ADV_PROFILE,
    OFA_DELTA,
    OFA_ALGOX,
    EDGEPROX;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "MODULE_" plus the constant name. */
    private String label = Enums.localize("MODULE_" + this.name());
}
