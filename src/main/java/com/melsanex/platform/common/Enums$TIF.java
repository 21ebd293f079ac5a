package com.melsanex.platform.common;

/**
 * Describes different exchange order handling possibilities, including expiry.
 */
public enum Enums$TIF {
    /** Valid for the day. This order expires if not executed within the trading day. */
    DAY,
    /** Valid until canceled. Only an explicit order cancel can remove the order. */
    GTC,
    /** Valid until date. The order must be explicitly canceled or it will be automatically canceled at the date and time specified. */
    GTD,
    DAY_PLUS,
    GTC_PLUS,
    GTD_PLUS,
    DTC,
    OPG,
    /**
     * Immediate or Cancel. This order will be executed immediately, with as much volume as
     * possible. There is no guarantee that any of the order will be executed.
     */
    IOC,
    /** Market on Close. This order is held for execution at the closing price. */
    MOC,
    MAO,
    XAM,
    XPM,
    FOC,
    GTK,
    CLS,
    CLO,
    /** Fill or Kill. Fill the entire order at or better than the limit, or cancel the order. */
    FOK,
    /** Fill and kill. Fill as much as possible at the limit price or better and then cancel any unfilled balance. */
    FAK,
    /** At the closing. */
    ATC,
    /** At the opening. */
    ATO,
    /** Cancel the order if it has not been executed within one minute. */
    MIN1,
    /** Cancel the order if it has not been executed within three minutes. */
    MIN3,
    /** Cancel the order if it has not been executed within five minutes. */
    MIN5;
    
    /**
     * Returns true if a date must be specified for the TIF. This is true for TIF equal to GTD or GTD_PLUS.
     * @return true if a date must be specified for this TIF
     */
    public boolean requiresDate() {
        // Only these two need a date. All other values, including DAY_PLUS, GTC_PLUS and the
        // minute-based ones, never require one.
        return this == GTD || this == GTD_PLUS;
    }  
    @Override
    public String toString() {
        return label;
    }

    
    /**
     * The label is built from key "TIF_" plus the constant name, for example "TIF_GTD", and
     * resolved once per constant.
     */
    String label = Enums.localize("TIF_" + this.name());
}
