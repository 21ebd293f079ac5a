package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.ColorDescriptor;
import com.melsanex.platform.sdk.common.desc.FontDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.StringDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

import java.util.TimeZone;

/**
 * Time Frame: shades the same time window of each day (for example 9:30 to 10:30) and marks the
 * highest high and lowest low traded inside it, with the two prices and the spread between them
 * (PriceBandFigure). The lines of the latest window may run on to the latest bar.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_TIME_FRAME",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_TIME_FRAME",
    name="NAME_TIME_FRAME",
    desc="DESC_TIME_FRAME",
    menu="LBL_OVERLAYS",
    overlay=true)
public class TimeFrameStudy extends Study
{
  final static String START = "start", END = "end", SHOW_LABELS = "showLabels", EXTEND = "extend", EXTEND_TO_EDGE = "extendToEdge";

  /** True to run the lines of each window on to the last bar of its day (or the latest bar) */
  boolean extendToLatest;

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new StringDescriptor(START, get("START_TIME"), "9:30", 5));
    grp.addRow(new StringDescriptor(END, get("END_TIME"), "10:30", 5));
    grp.addRow(new BooleanDescriptor(SHOW_LABELS, get("LBL_SHOW_LABELS"), true));
    grp.addRow(new BooleanDescriptor(EXTEND, get("EXTEND_TO_LATEST"), true));
    grp.addRow(new BooleanDescriptor(EXTEND_TO_EDGE, get("EXTEND_TO_EDGE"), false));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("DISPLAY"));
    grp.addRow(new ColorDescriptor("fill", get("TIME_FILL"), Util.getAlphaFill(defaults.getGrey()), true, true));
    grp.addRow(new ColorDescriptor("fill2", get("PRICE_FILL"), Util.getAlphaFill(defaults.getBlue()), false, true));
    grp.addRow(new PathDescriptor("line", get("LBL_LINES"), defaults.getLineColor(), 1.0f, null, true, false, true));
    grp.addRow(new FontDescriptor("font", get("PRICE_FONT"), defaults.getFont(), defaults.getTextColor(), true));
    grp.addRow(new FontDescriptor("font2", get("SPREAD_FONT"), defaults.getFont(), defaults.getTextColor(), true));

    sd.addQuickSettings(START, END, "fill", "line");

    var rd = createRD();
    rd.setLabelSettings(START, END);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    super.onLoad(defaults);
    setMinBars(2);
  }

  @Override
  protected void calculateValues(DataContext ctx)
  {
    if (ctx == null) return;
    DataSeries series = ctx.getDataSeries();
    if (series == null || series.size() == 0) return;
    var settings = getSettings();
    int start = toMinutes(settings.getString(START, "9:30")), end = toMinutes(settings.getString(END, "10:30"));
    if (start < 0 || end < 0) return;
    extendToLatest = settings.getBoolean(EXTEND, true);
    boolean showLabels = settings.getBoolean(SHOW_LABELS, true);
    TimeZone tz = ctx.getTimeZone();

    beginFigureUpdate();
    try {
      clearFigures();
      PriceBandFigure band = null;
      long day = Long.MIN_VALUE;
      for (int i = 0; i < series.size(); i++) {
        long time = series.getStartTime(i);
        // A bar before the end of a window past midnight is in the window that started the day before.
        long midnight = Util.getMidnight(time - (end <= start ? end * 60000L : 0), tz);
        if (midnight != day) {
          day = midnight;
          // A window that ends before it starts runs past midnight.
          long windowStart = midnight + start * 60000L;
          long windowEnd = midnight + end * 60000L + (end <= start ? 86400000L : 0);
          band = new PriceBandFigure(this, windowStart, windowEnd);
          band.showLabels = showLabels;
          band.highPrice = Double.NaN;
        }
        if (time >= band.startTime && time < band.endTime) {
          double high = series.getHigh(i), low = series.getLow(i);
          if (Double.isNaN(band.highPrice)) {
            band.highPrice = high;
            band.lowPrice = low;
            addFigure(band);
          }
          band.highPrice = Math.max(band.highPrice, high);
          band.lowPrice = Math.min(band.lowPrice, low);
        }
        band.lastTime = series.getEndTime(i);
      }
      // Only the latest window may reach out to the edge of the chart.
      if (band != null) band.extendToEdge = settings.getBoolean(EXTEND_TO_EDGE, false);
    }
    finally {
      endFigureUpdate();
    }
    notifyValuesUpdated();
  }

  // "H:MM" as minutes after midnight, -1 when the text is not a time
  private static int toMinutes(String text)
  {
    if (text == null) return -1;
    int colon = text.indexOf(':');
    try {
      int h = Integer.parseInt(text.substring(0, colon < 0 ? text.length() : colon).trim());
      int m = colon < 0 ? 0 : Integer.parseInt(text.substring(colon + 1).trim());
      if (h < 0 || h > 24 || m < 0 || m > 59) return -1;
      return h * 60 + m;
    }
    catch (NumberFormatException e) {
      return -1;
    }
  }
}
