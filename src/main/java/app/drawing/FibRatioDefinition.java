package app.drawing;

import com.melsanex.common.ColorConstants;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$OutlineStyle;
import com.melsanex.platform.common.Enums$RatioOrigin;
import com.melsanex.platform.databean.Settings;

import java.awt.Color;

import chart.style.LineStyle;

/**
 * Default values for Fibonacci/Gann ratio drawings. The level families start off (the drawing
 * that creates the settings turns its own on) and the presets are used; the flags match the
 * initial values of the fields FibRatioSettings caches them in.
 */
class FibRatioDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new ComponentModel().getDefinition());
    map("fixed", true);
    map("showRatios", false);
    map("showExtRatios", false);
    map("retracement", false);
    map("extension", false);
    map("circles", false);
    map("arcs", false);
    map("halfArcs", false);
    map("fan", false);
    map("fanExt", false);
    map("gannFan", false);
    map("gannRatio", false);
    map("showExtended", true);
    map("useDefaults", true);
    map("showSrcLines", true);
    map("showRangeLines", false);
    map("showLabels", true);
    map("fillRatios", false);
    map("ratioFillAlpha", 50);
    map("showPrice", true);
    map("ratioOrigin", Enums$RatioOrigin.START);
    map("extendRatioLeft", false);
    map("extendRatioRight", false);
    map("labelAlign", Enums$Align.LEFT);
    map("ratioWidth", 0.0);
    map("ratioLeft", 0.0);
    map("labelOutline", Enums$OutlineStyle.NONE);
    map("labelColor", (Color)null);
    // Offsets start at the ones a retracement or extension sets when it is turned on
    map("startOffset", FibRatioSettings.DEFAULT_START_OFFSET);
    map("endOffset", FibRatioSettings.DEFAULT_END_OFFSET);
    map("startOrigin", false);
    map("altColors", false);
    map("ratioLine", (LineStyle)null, () -> new LineStyle(ColorConstants.GRAY, 1f, null, true));
  }
}
