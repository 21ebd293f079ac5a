package com.melsanex.platform.common;

/**
 * The points and legs of an Elliott wave: motive 1 to 5, corrective A to I and W to Z, and the origins.
 */
public enum Enums$WaveType {
    ORIGIN_M,
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE,
    ORIGIN_C,
    A,
    B,
    C,
    D,
    E,
    F,
    G,
    H,
    I,
    ORIGIN_X,
    W,
    X,
    Y,
    X2,
    Z;

    /** True for the starting points of a motive, corrective or combination wave */
    public boolean isOrigin() {
        return this == ORIGIN_M || this == ORIGIN_C || this == ORIGIN_X;
    }

    /** The point before this one in its wave, or null at the origin */
    public Enums$WaveType getPrevType() {
        if (isOrigin()) return null;
        return values()[ordinal() - 1];
    }

    /** The point after this one in its wave, or null at the last point */
    public Enums$WaveType getNextType() {
        if (ordinal() + 1 >= values().length) return null;
        Enums$WaveType next = values()[ordinal() + 1];
        return next.isOrigin() ? null : next;
    }

    /**
     * The label of this point for a wave of the given degree. Three styles repeat from the largest
     * degree down (roman numerals with capitals, digits with capitals, small roman numerals with
     * small letters), and each run of three degrees is bracketed once more than the run below it,
     * for example "((III))", "(3)", "iii", "C" or "(c)". Origins have no label.
     */
    public String getText(Enums$WaveDegree degree) {
        if (isOrigin()) return "";
        int d = degree == null ? Enums$WaveDegree.MINOR.ordinal() : degree.ordinal();
        int style = d % 3;
        String t;
        if (ordinal() >= ONE.ordinal() && ordinal() <= FIVE.ordinal()) {
            int n = ordinal() - ONE.ordinal();
            t = style == 1 ? String.valueOf(n + 1) : ROMAN[n];
            if (style == 2) t = t.toLowerCase();
        }
        else {
            t = this == X2 ? "X" : name();
            if (style == 2) t = t.toLowerCase();
        }
        int brackets = 2 - (d / 3) % 3;
        for (int i = 0; i < brackets; i++) t = "(" + t + ")";
        return t;
    }

    private static final String[] ROMAN = { "I", "II", "III", "IV", "V" };

    /** The point of the wave figure this point is drawn at: the origin, or the wave of the same name */
    public final Enums$Coordinate coordinate = coordinateOf(name());

    static Enums$Coordinate coordinateOf(String type) {
        if (type.startsWith("ORIGIN")) return Enums$Coordinate.ORIGIN;
        switch (type) {
            case "ONE": return Enums$Coordinate.WAVE1;
            case "TWO": return Enums$Coordinate.WAVE2;
            case "THREE": return Enums$Coordinate.WAVE3;
            case "FOUR": return Enums$Coordinate.WAVE4;
            case "FIVE": return Enums$Coordinate.WAVE5;
            default: return Enums$Coordinate.valueOf("WAVE" + type);
        }
    }

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "WAVE_TYPE_" plus the constant name. */
    private String label = Enums.localize("WAVE_TYPE_" + this.name());
}
