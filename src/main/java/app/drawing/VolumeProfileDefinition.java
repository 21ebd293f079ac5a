/*
 * Declares the default values for volume profile drawing settings. It copies the base
 * ComponentModel keys, then adds data, tick bucket, bar width and value-area settings, bar and
 * fill colours taken from the chart theme when doMapping runs, two fonts, and five line styles.
 * Each line style is one pixel wide with a 3-and-3 dash array and a final false flag.
 */
package app.drawing;

import com.melsanex.common.ColorConstants;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.databean.Settings.Definition;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.FontInfo;
import app.licensing.AppSettings;
import chart.style.LineStyle;

import java.awt.Font;

class VolumeProfileDefinition extends Definition {
    @Override
    protected void doMapping() {
        copyFrom(new ComponentModel().getDefinition());
        map("liveData", false);
        map("maxBarWidth", 160);
        // A tick interval of 1 buckets volume per tick; VolumeProfileSettings.adjustTickInterval
        // can raise it for wide price ranges.
        map("tickInterval", 1);

        map("maxWidthEnabled", true);
        map("showValueArea", true);
        map("showHighLowLabels", true);

        // The value area covers 70 percent, and the settings class uses the same number as its
        // fallback.
        map("valueAreaPercent", 70.0);

        map("barColor", ChartTheme.getTheme().BLUE);
        // The point-of-control colour is the theme orange with alpha 160, the same alpha used for
        // the grey fills below.
        map("pocBarColor", UIUtil.withAlpha(ChartTheme.getTheme().ORANGE, 160));

        map("rangeFill", new ColorInfo(UIUtil.withAlpha(ChartTheme.getTheme().GREY, 160), false));
        map("vaBarColor", new ColorInfo(UIUtil.withAlpha(ChartTheme.getTheme().GREY, 160), false));

        // The volume font is Arial, plain, size 10, with white text.
        map("volFont", new FontInfo(UIUtil.createFont("Arial", (Font.PLAIN), 10, "Default", Font.PLAIN, 10), ColorConstants.WHITE, true));
        map("lineFont", new FontInfo(AppSettings.getInfoLabelFont(), null, true));

        // The first argument names each line ("mid", "high", "low", "poc", "rangeLines"), and the
        // high and low lines share the theme blue.
        map("midLine", new LineStyle("mid", ChartTheme.getTheme().RED, 1, new float[]{3, 3}, false));
        map("highLine", new LineStyle("high", ChartTheme.getTheme().BLUE, 1, new float[]{3, 3}, false));
        map("lowLine", new LineStyle("low", ChartTheme.getTheme().BLUE, 1, new float[]{3, 3}, false));
        map("pocLine", new LineStyle("poc", ChartTheme.getTheme().ORANGE, 1, new float[]{3, 3}, false));
        map("rangeLines", new LineStyle("rangeLines", ChartTheme.getTheme().GREY, 1, new float[]{3, 3}, false));
    }
}
