package com.melsanex.platform.common;

/**
 * The degrees of Elliott waves, from the largest to the smallest.
 */
public enum Enums$WaveDegree {
    SUPER_MILLENNIUM,
    MILLENNIUM,
    SUB_MILLENNIUM,
    GRAND_SUPERCYCLE,
    SUPERCYCLE,
    CYCLE,
    PRIMARY,
    INTERMEDIATE,
    MINOR,
    MINUTE,
    MINUETTE,
    SUBMINUETTE,
    MICRO,
    SUBMICRO,
    MINISCULE,
    NANO,
    SUBNANO,
    PICO;

    /** The next smaller degree; the smallest degree stays itself */
    public Enums$WaveDegree nextLowerDegree() {
        Enums$WaveDegree[] v = values();
        return ordinal() + 1 < v.length ? v[ordinal() + 1] : this;
    }

    /** The next larger degree; the largest degree stays itself */
    public Enums$WaveDegree nextHigherDegree() {
        return ordinal() > 0 ? values()[ordinal() - 1] : this;
    }

    /** True if this degree is smaller than the given one */
    public boolean isLower(Enums$WaveDegree d) {
        return d != null && ordinal() > d.ordinal();
    }

    /** True if this degree is smaller than the given one or the same */
    public boolean isLowerOrEqual(Enums$WaveDegree d) {
        return d != null && ordinal() >= d.ordinal();
    }

    /**
     * The degree offset degrees below this one (above it for a negative offset, see
     * getOffset(Enums$WaveDegree)), kept within the degrees
     */
    public Enums$WaveDegree getDegree(int offset) {
        Enums$WaveDegree[] v = values();
        return v[Math.max(0, Math.min(v.length - 1, ordinal() + offset))];
    }

    /** True if this degree is larger than the given one */
    public boolean isHigher(Enums$WaveDegree d) {
        return d != null && ordinal() < d.ordinal();
    }

    /** The number of degrees this degree lies below the largest */
    public int getOffset() {
        return ordinal();
    }

    /** The number of degrees this degree lies below the given one (negative when above it) */
    public int getOffset(Enums$WaveDegree d) {
        return d == null ? 0 : ordinal() - d.ordinal();
    }

    @Override
    public String toString() {
        return label;
    }

    /**
     * Labels are drawn in a circle for the larger half of the degrees: the label texts repeat after
     * nine degrees (see WaveType.getText), and the circle tells the two halves apart.
     */
    public final boolean circle = ordinal() < 9;

    /** The label is built from key "WAVE_DEGREE_" plus the constant name. */
    private String label = Enums.localize("WAVE_DEGREE_" + this.name());
}
