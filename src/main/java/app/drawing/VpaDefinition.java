package app.drawing;

import com.melsanex.common.ColorConstants;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.sdk.common.FontInfo;

import java.awt.Color;

import chart.style.LineStyle;

/**
 * Default values for VPA drawings, over the volume profile defaults: VPOC, cluster and value area
 * shown in their buy/sell/neutral colours, the profile on the left (on the right while live), the
 * VWAP line shown and the CWAP and deviation lines hidden.
 */
class VpaDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new VolumeProfileSettings().getDefinition());
    map("active", false);
    map("clusterPercent", 20.0);
    map("syntheticFilter", false);
    map("barHeight", 4);
    map("barAutoHeight", true);
    map("liveAlign", Enums$Align.RIGHT);
    map("profileAlign", Enums$Align.LEFT);
    map("profileColor", ColorConstants.GRAY);
    map("showVpoc", true);
    map("vpocBuyColor", ColorConstants.GREEN);
    map("vpocSellColor", ColorConstants.RED);
    map("vpocNeutralColor", ColorConstants.YELLOW);
    map("showCluster", true);
    map("clusterBuyColor", ColorConstants.LIME_GREEN);
    map("clusterSellColor", ColorConstants.CRIMSON);
    map("clusterNeutralColor", ColorConstants.ORANGE);
    map("valueBuyColor", ColorConstants.DARK_GREEN);
    map("valueSellColor", ColorConstants.MAROON);
    map("valueNeutralColor", ColorConstants.STEEL_BLUE);
    map("volumeLabels", (FontInfo)null, () -> new FontInfo(AppFonts.plainFont11(), ColorConstants.WHITE, UIUtil.withAlpha(ColorConstants.BLACK, 120), true));
    map("vwapLine", (LineStyle)null, () -> new LineStyle("vwap", ColorConstants.CYAN, 1, null, true));
    map("cwapLine", (LineStyle)null, () -> new LineStyle("cwap", ColorConstants.MAGENTA, 1, null, false));
    map("sdLine", (LineStyle)null, () -> new LineStyle("sd", ColorConstants.CYAN, 1, new float[]{3, 3}, false));
    map("pocColor", ColorConstants.YELLOW);
    map("vhpLine", (LineStyle)null, () -> new LineStyle("vhp", new Color(255, 165, 0), 1, null, false));
    map("vlpLine", (LineStyle)null, () -> new LineStyle("vlp", new Color(255, 165, 0), 1, null, false));
    map("chpLine", (LineStyle)null, () -> new LineStyle("chp", new Color(255, 165, 0), 1, null, false));
    map("clpLine", (LineStyle)null, () -> new LineStyle("clp", new Color(255, 165, 0), 1, null, false));
    map("emidLine", (LineStyle)null, () -> new LineStyle("emid", ColorConstants.YELLOW, 1, null, false));
    map("twapCloseLine", (LineStyle)null, () -> new LineStyle("twapClose", ColorConstants.YELLOW, 1, null, false));
    map("dwapLine", (LineStyle)null, () -> new LineStyle("dwap", ColorConstants.CYAN, 1, null, false));
    map("cwapVwapLine", (LineStyle)null, () -> new LineStyle("cwapVwap", ColorConstants.DEEP_PINK, 1, null, false));
  }
}
