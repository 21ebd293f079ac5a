package com.melsanex.platform.databean;

import chart.style.LineStyle;

import com.melsanex.common.ColorConstants;

import java.util.ArrayList;

/**
 * The defaults of the time axis settings: the same values TimeAxisSettings starts its cached
 * fields with.
 */
class TimeAxisSettingsDefinition extends Settings.Definition
{
  @Override
  protected void doMapping() {
    map("showRollLines", false);
    map("rolloverLines", new LineStyle(null, ColorConstants.GREEN, 0.5f, new float[] { 5, 5 }, true));
    map("axisSpacing", 25);
    map("showLines", true);
    map("lineSpacing", 100);
    map("sohLines", new LineStyle(1.0f, new float[] { 3, 3 }, false));
    map("midnightLines", new LineStyle(1.0f, new float[] { 3, 3 }, false));
    map("sodEthLines", new LineStyle(1.0f, new float[] { 3, 3 }, true));
    map("sodRthLines", new LineStyle(1.0f, new float[] { 3, 3 }, false));
    map("eodEthLines", new LineStyle(1.0f, new float[] { 3, 3 }, false));
    map("eodRthLines", new LineStyle(1.0f, new float[] { 3, 3 }, false));
    map("startOfWeekLines", new LineStyle(1.0f, new float[] { 5, 5 }, false));
    map("startOfMonthLines", new LineStyle(1.0f, new float[] { 5, 5 }, true));
    map("startOfYearLines", new LineStyle(1.0f, new float[] { 5, 5 }, true));
    map("timeLines", new ArrayList());
  }
}
