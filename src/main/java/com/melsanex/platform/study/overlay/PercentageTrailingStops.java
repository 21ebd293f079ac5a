package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Percentage Trailing Stops: a stop a percentage below the highest high of an up trend (above the
 * lowest low of a down trend); the trend reverses when the bar trades through the stop.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_PTS",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_PTS",
    name="NAME_PERCENTAGE_TRAILING_STOPS",
    desc="DESC_PTS",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class PercentageTrailingStops extends Study
{
  final static String PERCENT = "percent", LINE = "line", IND = "ind";

  enum Values { STOP, EXTREME, TREND }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new DoubleDescriptor(PERCENT, get("PERCENT"), 5.0, 0.01, 100.0, 0.1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_PTS"), defaults.getLineColor(), Enums.PointType.DOT, Enums.Size.SMALL, true, true, false));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_PTS"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(PERCENT);
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERCENT);
    rd.exportValue(new ValueDescriptor(Values.STOP, get("LBL_PTS"), new String[] {PERCENT}));
    rd.declarePath(Values.STOP, LINE);
    rd.declareIndicator(Values.STOP, IND);
    rd.setRangeKeys(Values.STOP);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    double pct = getSettings().getDouble(PERCENT) / 100;
    DataSeries series = ctx.getDataSeries();
    double high = series.getDouble(index, Enums.BarInput.HIGH, 0), low = series.getDouble(index, Enums.BarInput.LOW, 0);
    trail(series, index, high, low, pct, Values.STOP, Values.EXTREME, Values.TREND);
    series.setComplete(index);
  }

  /**
   * The trailing stop of the bar at index with its high and low: pct below the extreme of an up trend
   * and above the extreme of a down trend; the trend reverses when the bar trades through the stop.
   * The extreme, the trend (1 up, -1 down) and the stop are kept under the keys; returns whether the
   * trend is up.
   */
  public static boolean trail(DataSeries series, int index, double high, double low, double pct, Object stopKey, Object extremeKey, Object trendKey)
  {
    boolean up = series.getDouble(index - 1, trendKey, 1) > 0;
    double extreme = series.getDouble(index - 1, extremeKey, up ? high : low);
    double stop;
    if (up) {
      extreme = Math.max(extreme, high);
      stop = extreme * (1 - pct);
      if (low < stop) { up = false; extreme = low; stop = extreme * (1 + pct); }
    }
    else {
      extreme = Math.min(extreme, low);
      stop = extreme * (1 + pct);
      if (high > stop) { up = true; extreme = high; stop = extreme * (1 - pct); }
    }
    series.setDouble(index, extremeKey, extreme);
    series.setDouble(index, trendKey, up ? 1.0 : -1.0);
    series.setDouble(index, stopKey, stop);
    return up;
  }
}
