package com.melsanex.platform.databean;

import chart.style.LineStyle;

/**
 * The defaults of a time line: the same values TimeLineSettings starts its cached fields with.
 */
class TimeLineSettingsDefinition extends Settings.Definition
{
  @Override
  protected void doMapping() {
    map("time", 100);
    map("line", new LineStyle(1.0f, new float[] { 3, 3 }, false));
  }
}
