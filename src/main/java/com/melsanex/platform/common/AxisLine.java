package com.melsanex.platform.common;

import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.common.themes.CustomChartTheme;

import static com.melsanex.common.CommonUtil.log;

/**
 * The axis colours of the chart themes, checked at startup once the settings (and the custom themes
 * they hold) are loaded. A theme read without "axisLine", "axisLine2" or "axisText" takes the default
 * of its darkness, so the chart axes (VerticalAxis) always have a colour to draw with.
 */
public class AxisLine {

  public static void init() {
    for (ChartTheme t : ChartTheme.getThemes()) {
      if (t.AXIS_LINE != null && t.AXIS_LINE2 != null && t.AXIS_TEXT != null) continue;
      CustomChartTheme def = new CustomChartTheme();
      def.setDark(t.isDark());
      if (t.AXIS_LINE == null) t.AXIS_LINE = def.AXIS_LINE;
      if (t.AXIS_LINE2 == null) t.AXIS_LINE2 = def.AXIS_LINE2;
      if (t.AXIS_TEXT == null) t.AXIS_TEXT = def.AXIS_TEXT;
      log.info("AxisLine::init() default axis colours for theme: " + t.getName());
    }
  }
}
