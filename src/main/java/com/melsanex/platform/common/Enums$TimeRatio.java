package com.melsanex.platform.common;

/**
 * The time ratios between Elliott waves.
 */
public enum Enums$TimeRatio {
    TWO_VS_1,
    THREE_VS_1,
    THREE_VS_1_2,
    FOUR_VS_2,
    FOUR_VS_3,
    FIVE_VS_1,
    FIVE_VS_3,
    FIVE_VS_ALL,
    B_VS_A_ZIG_ZAG,
    B_VS_A_FLAT,
    C_VS_A_ZIG_ZAG,
    C_VS_A_FLAT,
    C_VS_A_TRIANGLE,
    C_VS_B_ZIG_ZAG,
    C_VS_B_FLAT,
    C_VS_A_B,
    D_VS_B,
    E_VS_C,
    X_VS_W,
    Y_VS_W,
    Y_VS_X,
    X2_VS_W,
    Z_VS_W;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "TIME_RATIO_" plus the constant name. */
    private String label = Enums.localize("TIME_RATIO_" + this.name());
}
