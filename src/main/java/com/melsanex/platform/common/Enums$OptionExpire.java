package com.melsanex.platform.common;

/**
 * Which expirations the option chain lists.
 */
public enum Enums$OptionExpire {
    ALL,
    WEEKLY,
    LEAP,
    ALL_STANDARD,
    JANUARY,
    FEBRUARY,
    MARCH,
    APRIL,
    MAY,
    JUNE,
    JULY,
    AUGUST,
    SEPTEMBER,
    OCTOBER,
    NOVEMBER,
    DECEMBER;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "OPTION_EXPIRE_" plus the constant name. */
    private String label = Enums.localize("OPTION_EXPIRE_" + this.name());
}
