package com.melsanex.platform.common;

/**
 * The widgets a trade panel can be built of.
 */
public enum Enums$TPWidget {
    ACCOUNT_CHOOSER,
    TIF_CHOOSER,
    EXIT_STRATEGY,
    FLATTEN,
    PL_LABEL,
    GRID_PANE;

    /** The widgets offered when editing a trade panel */
    public static Enums$TPWidget[] getTradeOptions() {
        return values();
    }

    /** The font a widget of this kind starts with */
    public java.awt.Font getFont() {
        return AppFonts.regularFont12();
    }

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "TP_WIDGET_" plus the constant name. */
    private String label = Enums.localize("TP_WIDGET_" + this.name());
}
