package com.melsanex.platform.databean;

import chart.style.LineStyle;

import com.melsanex.platform.sdk.common.FontInfo;

import java.awt.Color;
import java.awt.Font;

/**
 * The harmonic pattern preferences: which parts are drawn (lines, ranges, regions, range
 * labels), their fonts, lines and fills, the smallest line worth drawing, and whether XABCD
 * patterns are found automatically.
 */
public class HarmonicSettings extends Settings
{
  private static class HarmonicDefinition extends Settings.Definition
  {
    @Override
    protected void doMapping() {
      map("lines", true);
      map("ranges", true);
      map("regions", true);
      map("rangeLabel", true);
      map("autoXABCD", false);
      map("minPixelsPerLine", 10);
      map("useFontColor", false);
      map("useRatioFontColor", false);
      map("font", new FontInfo(new Font(Font.SANS_SERIF, Font.PLAIN, 11), null, true));
      map("ratioFont", new FontInfo(new Font(Font.SANS_SERIF, Font.PLAIN, 10), null, true));
      map("line", new LineStyle(1f));
      map("ratioLine", new LineStyle(1f, new float[] { 3f, 3f }, true));
      map("regionFill", new Color(100, 149, 237, 60));
      map("ratio1Fill", new Color(60, 179, 113, 60));
      map("ratio2Fill", new Color(255, 165, 0, 60));
      map("ratio3Fill", new Color(220, 20, 60, 60));
    }
  }

  private static final Definition def = new HarmonicDefinition();

  @Override
  protected Definition getDefinition() { return def; }
}
