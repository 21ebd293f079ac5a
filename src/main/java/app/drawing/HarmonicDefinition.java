package app.drawing;

import com.melsanex.common.ColorConstants;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.databean.Settings;

import java.awt.Color;

/**
 * Default values for harmonic patterns. Font, font colour and showLines are left unmapped: while
 * a pattern has none of its own they come from the application settings and the chart options.
 */
class HarmonicDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new FibRatioDefinition());
    map("gartleyType", Enums$HarmonicPattern.GARTLEY);
    map("showRanges", true);
    map("showRangeLabel", true);
    map("showRegions", true);
    map("autoDetect", false);
    map("showDetails", true);
    map("showRatioLabel", true);
    // Translucent fills for the three ratio legs and the pattern regions
    map("ratio1Fill", (Color)null, () -> UIUtil.withAlpha(ColorConstants.GREEN, 60));
    map("ratio2Fill", (Color)null, () -> UIUtil.withAlpha(ColorConstants.RED, 60));
    map("ratio3Fill", (Color)null, () -> UIUtil.withAlpha(ColorConstants.GRAY, 60));
    map("regionFill", (Color)null, () -> UIUtil.withAlpha(ColorConstants.GRAY, 40));
  }
}
