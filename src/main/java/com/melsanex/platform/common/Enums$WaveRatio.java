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

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "WAVE_RATIO_" plus the constant name. */
    private String label = Enums.localize("WAVE_RATIO_" + this.name());
}
