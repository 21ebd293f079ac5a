package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * SuperTrend: a trailing line a multiple of the average true range from the middle of the bar, below
 * price while the trend is up and above it while it is down; the trend turns when the close crosses
 * the line.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_SUPERTREND",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_SUPERTREND",
    name="NAME_SUPERTREND",
    desc="DESC_SUPERTREND",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class SuperTrend extends Study
{
  final static String PERIOD = "period", FACTOR = "factor", LINE = "line", IND = "ind";

  enum Values { ST, UPPER, LOWER, TREND }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    addSettings(this, sd);

    var tab = sd.addTab(get("TAB_DISPLAY"));
    var grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_SUPERTREND"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_SUPERTREND"), defaults.getLineColor(), null, false, true, true));

    var rd = createRD();
    rd.setLabelSettings(PERIOD, FACTOR);
    rd.exportValue(new ValueDescriptor(Values.ST, get("LBL_SUPERTREND"), new String[] {PERIOD, FACTOR}));
    rd.declarePath(Values.ST, LINE);
    rd.declareIndicator(Values.ST, IND);
    rd.setRangeKeys(Values.ST);
  }

  /**
   * Adds the general tab of the SuperTrend (the ATR period, 10 bars, and the multiplier, 3) and its
   * quick settings (the multiplier, a period slider and the line).
   */
  public static void addSettings(Study study, SettingsDescriptor sd)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("ATR_PERIOD"), 10, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(FACTOR, study.get("MULTIPLIER"), 3.0, 0.1, 99.0, 0.1));

    sd.addQuickSettings(FACTOR);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("ATR_PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    Boolean up = calculate(series, index, period, getSettings().getDouble(FACTOR), Values.ST, Values.UPPER, Values.LOWER, Values.TREND);
    if (up == null) return;
    series.setBarColor(index, Values.ST, up ? ctx.getDefaults().getGreen() : ctx.getDefaults().getRed());
    series.setComplete(index);
  }

  /**
   * Calculates the SuperTrend of the bar at index (index >= period) under the keys: the upper and
   * lower band (the middle of the bar plus and minus factor times the average true range of the
   * period), the trend (1 up, -1 down) and the line (the lower band in an up trend, the upper one in
   * a down trend). Returns whether the trend is up, null when there is no average true range.
   */
  public static Boolean calculate(DataSeries series, int index, int period, double factor, Object st, Object upperKey, Object lowerKey, Object trendKey)
  {
    Double atr = series.atr(index, period);
    if (atr == null) return null;
    double mid = (series.getHigh(index) + series.getLow(index)) / 2.0;
    double close = series.getClose(index), prevClose = series.getClose(index - 1);
    double upper = mid + factor * atr;
    double lower = mid - factor * atr;
    Double prevUpper = series.getDouble(index - 1, upperKey), prevLower = series.getDouble(index - 1, lowerKey);
    // The bands only move toward price while the previous close stayed inside them.
    if (prevUpper != null && upper > prevUpper && prevClose <= prevUpper) upper = prevUpper;
    if (prevLower != null && lower < prevLower && prevClose >= prevLower) lower = prevLower;
    boolean up = series.getDouble(index - 1, trendKey, 1) > 0;
    if (up && prevLower != null && close < lower) up = false;
    else if (!up && prevUpper != null && close > upper) up = true;
    series.setDouble(index, upperKey, upper);
    series.setDouble(index, lowerKey, lower);
    series.setDouble(index, trendKey, up ? 1.0 : -1.0);
    series.setDouble(index, st, up ? lower : upper);
    return up;
  }
}
