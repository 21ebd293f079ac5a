/*
 * Derives base, brighter and darker variants from a single colour.
 */
package app.datacontext;

import com.melsanex.common.ui.UIUtil;

import java.awt.Color;

class ColorSet
{
    Color baseColor, brightColor, darkColor;

    ColorSet(Color color)
    {
        // Ensure some transparency
        if (color.getAlpha() >= 254) {
            baseColor = UIUtil.withAlpha(color, 200);
        } else {
            baseColor = color;
        }

        brightColor = baseColor.brighter();
        darkColor = baseColor.darker();
    }
}
