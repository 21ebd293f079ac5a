package com.melsanex.platform.common;

/**
 * The shapes and labels a marker can show.
 */
public enum Enums$MarkerType {
    ARROW,
    TRIANGLE,
    CIRCLE,
    SQUARE,
    DIAMOND,
    OCTOGON,
    PRICE_LABEL,
    A,
    B,
    C,
    D,
    E,
    W,
    X,
    Y,
    Z,
    ZERO,
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE,
    SIX,
    SEVEN,
    EIGHT,
    NINE,
    QM;

    /** True for the markers that show a letter, digit or question mark rather than a shape */
    public boolean isLabel() {
        return ordinal() >= A.ordinal();
    }

    /** The text shown by a label marker ("A", "1", "?"), or null for shapes */
    public String getText() {
        if (!isLabel()) return null;
        if (this == QM) return "?";
        if (ordinal() >= ZERO.ordinal()) return String.valueOf(ordinal() - ZERO.ordinal());
        return name();
    }

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "MARKER_TYPE_" plus the constant name. */
    private String label = Enums.localize("MARKER_TYPE_" + this.name());
}
