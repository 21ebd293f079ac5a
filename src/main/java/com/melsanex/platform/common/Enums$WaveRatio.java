package com.melsanex.platform.common;

/**
 * The price ratios between Elliott waves.
 */
public enum Enums$WaveRatio {
    TWO_VS_1,
    THREE_VS_1,
    THREE_VS_2,
    FOUR_VS_2,
    FOUR_VS_3,
    FIVE_VS_1,
    FIVE_VS_3,
    FIVE_VS_4,
    FIVE_VS_1_4,
    FIVE_VS_3_1,
    FIVE_3_VS_1,
    B_VS_A_ZIG_ZAG,
    B_VS_A_FLAT,
    B_VS_A_TRIANGLE,
    C_VS_A_ZIG_ZAG,
    C_VS_A_FLAT,
    C_VS_A_TRIANGLE,
    C_VS_B_ZIG_ZAG,
    C_VS_B_FLAT,
    D_VS_B,
    E_VS_C,
    E_VS_D,
    F_VS_D,
    G_VS_E,
    H_VS_F,
    I_VS_G,
    X_VS_W,
    Y_VS_W,
    Y_VS_X,
    X2_VS_W,
    Z_VS_W;

    /** The point of the wave figure whose wave the ratio measures (the wave before "_VS_") */
    public final Enums$Coordinate coordinate = Enums$WaveType.coordinateOf(measured(name()));

    private static String measured(String ratio) {
        String w = ratio.substring(0, ratio.indexOf("_VS_"));
        int u = w.indexOf('_');
        return u > 0 ? w.substring(0, u) : w;
    }

    /**
     * The wave patterns the ratio applies to (as the patterns' ratio menus offer them): the waves
     * of an impulse or diagonal (the diagonals offer 2:1, 3:1, 4:3 and 5:3), the zigzag and flat
     * comparisons of a correction, the legs of a triangle, and W, X, Y, Z of a combination.
     */
    private boolean appliesTo(Enums$Wave wave) {
        if (wave == null) return false;
        switch (wave) {
            case IMPULSE: return ordinal() <= FIVE_3_VS_1.ordinal();
            case LEADING_DIAGONAL:
            case ENDING_DIAGONAL: return this == TWO_VS_1 || this == THREE_VS_1 || this == FOUR_VS_3 || this == FIVE_VS_3;
            case CORRECTION: return name().endsWith("_ZIG_ZAG") || name().endsWith("_FLAT");
            case TRIANGLE: return name().endsWith("_TRIANGLE") || (ordinal() >= D_VS_B.ordinal() && ordinal() <= I_VS_G.ordinal());
            case COMBINATION:
            case TRIPLE_COMBO: return ordinal() >= X_VS_W.ordinal();
            default: return false;
        }
    }

    /** True when the ratio applies to the pattern of the wave */
    public boolean supports(app.wave.SyneRelComponent wave) {
        return wave != null && wave.getModel() != null && appliesTo(wave.getModel().getWave());
    }

    /** The ratios that apply to the pattern of the wave, in their order */
    public static java.util.List<Enums$WaveRatio> getRatios(app.wave.SyneRelComponent wave) {
        java.util.List<Enums$WaveRatio> list = new java.util.ArrayList<>();
        for (Enums$WaveRatio r : values()) if (r.supports(wave)) list.add(r);
        return list;
    }

    /**
     * The ratios of the wave's pattern that measure the wave at the coordinate, in their order
     * (the ratios a press on the coordinate's key cycles through), or null when there are none.
     */
    public static Enums$WaveRatio[] getCycle(app.wave.SyneRelComponent wave, Enums$Coordinate coordinate) {
        java.util.List<Enums$WaveRatio> list = new java.util.ArrayList<>();
        for (Enums$WaveRatio r : getRatios(wave)) if (r.coordinate == coordinate) list.add(r);
        return list.isEmpty() ? null : list.toArray(new Enums$WaveRatio[0]);
    }

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "WAVE_RATIO_" plus the constant name. */
    private String label = Enums.localize("WAVE_RATIO_" + this.name());
}
