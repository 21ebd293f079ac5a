/*
 * Pairs a ratio value with the optional RatioLevel it came from. The level, when present, supplies
 * the label font; otherwise the application's ratio label font is used.
 */
package com.melsanex.platform.ui.draw.component;

import app.drawing.RatioLevel;
import app.licensing.AppSettings;

import com.melsanex.common.CommonUtil;

import java.awt.Font;

public class ScaleValue {
    public double value;
    public RatioLevel component;

    ScaleValue(double value) {
        this.value = value;
    }

    ScaleValue(RatioLevel component) {
        // The ratio is copied once, so later changes to the level do not update value.
        this.value = component.getRatio();
        this.component = component;
    }

    public Font getFont2() {
        // The level's font is used only when its font info is enabled and actually holds a font.
        if (this.component != null && this.component.getFontInfo().isEnabled() && this.component.getFontInfo().getFont() != null) {
            return this.component.getFontInfo().getFont();
        }
        return AppSettings.getRatioLabelFont();
    }

    public boolean equalsAtPrecision(double value, int prec) {
        // Both values are rounded with the same precision before the exact comparison, so small
        // differences below that precision count as equal.
        return CommonUtil.round(value, prec) == CommonUtil.round(this.value, prec);
    }
}
