package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.Coordinate;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.MarkerInfo;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MarkerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.draw.Marker;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Slow %K Divergence: the slow stochastic %K (the fast %K of the close over the period, averaged
 * over the slowing period) with its divergences from price marked: a bearish divergence when a
 * swing high of the price is higher than the swing high before it while %K at it is lower, a
 * bullish one when a swing low is lower while %K is higher. A swing has the given number of bars
 * on each side of it that do not pass it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_SLOW_K_DIVERGENCE",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_SLOW_K_DIVERGENCE",
    name="NAME_SLOW_K_DIVERGENCE",
    desc="DESC_SLOW_K_DIVERGENCE",
    menu="LBL_GENERAL_INDICATORS",
    signals=true,
    studyOverlay=true)
public class SlowKDivergence extends Study
{
  final static String PERIOD = "period", SLOWING = "slowing", STRENGTH = "strength", LOOKBACK = "lookback", LINE = "line", IND = "ind", UP_MARKER = "upMarker", DOWN_MARKER = "downMarker";

  enum Values { FAST_K, SLOW_K, SWING_HIGH, SWING_LOW }
  enum Signals { BULLISH, BEARISH }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("K_PERIOD"), 14, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SLOWING, get("SLOWING_PERIOD"), 3, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(STRENGTH, get("STRENGTH"), 3, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(LOOKBACK, get("LOOKBACK"), 60, 1, 9999, 1));

    addDivergenceDisplay(this, sd, defaults, "SLOW_K");

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("K_PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(SLOWING);

    var rd = declareDivergences(this, sd, createRD(), Values.SLOW_K, "SLOW_K", Signals.BULLISH, Signals.BEARISH, PERIOD, SLOWING, STRENGTH, LOOKBACK);
    rd.addHorizontalLine(new LineInfo(80.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(20.0, null, 1.0f, new float[] {3, 3}));
  }

  /**
   * Adds the display tab of the divergence studies: the path and the indicator of the value, labelled
   * with the text of label, and the markers of the bullish (up) and bearish (down) divergences.
   */
  public static void addDivergenceDisplay(Study study, SettingsDescriptor sd, Defaults defaults, String label)
  {
    var tab = sd.addTab(study.get("TAB_DISPLAY"));
    var grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), defaults.getLineColor(), null, false, true, true));
    grp = tab.addGroup(study.get("MARKERS"));
    grp.addRow(new MarkerDescriptor(UP_MARKER, study.get("UP_MARKER"), Enums.MarkerType.TRIANGLE, Enums.Size.VERY_SMALL, defaults.getGreen(), defaults.getLineColor(), true, true));
    grp.addRow(new MarkerDescriptor(DOWN_MARKER, study.get("DOWN_MARKER"), Enums.MarkerType.TRIANGLE, Enums.Size.VERY_SMALL, defaults.getRed(), defaults.getLineColor(), true, true));
  }

  /**
   * Adds the last quick settings of the divergence studies (the strength (3) and lookback (60) sliders
   * and the path), labels the study with the settings and exports the value (labelled with the text
   * of label and the settings) and the bullish and bearish flags, declares both signals, the path and
   * the indicator of the value and ranges the plot on it.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declareDivergences(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Object value, String label, Object bullish, Object bearish, String... settings)
  {
    sd.addQuickSettings(new SliderDescriptor(STRENGTH, study.get("STRENGTH"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(LOOKBACK, study.get("LOOKBACK"), 60, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    rd.setLabelSettings(settings);
    rd.exportValue(new ValueDescriptor(value, study.get(label), settings.clone()));
    rd.exportValue(new ValueDescriptor(bullish, Enums.ValueType.BOOLEAN, study.get("BULLISH"), null));
    rd.exportValue(new ValueDescriptor(bearish, Enums.ValueType.BOOLEAN, study.get("BEARISH"), null));
    rd.declareSignal(bullish, study.get("BULLISH"));
    rd.declareSignal(bearish, study.get("BEARISH"));
    rd.declarePath(value, LINE);
    rd.declareIndicator(value, IND);
    rd.setRangeKeys(value);
    return rd;
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(SLOWING)+getSettings().getInteger(STRENGTH)*2+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), slowing = getSettings().getInteger(SLOWING);
    if (index < period - 1) return;
    DataSeries series = ctx.getDataSeries();
    Double fastK = GeneralStudyF.fastK(series, index, period);
    if (fastK == null) return;
    series.setDouble(index, Values.FAST_K, fastK);
    int start = period - 1 + slowing - 1;
    if (index < start) return;
    Double slowK = series.ma(Enums.MAMethod.SMA, index, slowing, Values.FAST_K);
    if (slowK == null) return;
    series.setDouble(index, Values.SLOW_K, slowK);
    markDivergences(this, ctx, index, start, Values.SLOW_K, Values.SWING_HIGH, Values.SWING_LOW, Signals.BULLISH, Signals.BEARISH, "BULLISH_SLOW_K_DIVERGENCE", "BEARISH_SLOW_K_DIVERGENCE");
  }

  /**
   * Marks the divergences of the oscillator kept under osc from the price, for the study with the
   * settings strength, lookback, upMarker and downMarker, once the bar at index is complete: the bar
   * strength bars before it is a swing high (low) when no bar within strength bars of it passes it; a
   * bearish divergence when the swing high is higher than the swing high before it (within the
   * lookback) while the oscillator at it is lower, a bullish one when the swing low is lower while the
   * oscillator is higher. The swings are kept under swingHigh and swingLow; bars up to start are left out.
   */
  public static void markDivergences(Study study, DataContext ctx, int index, int start, Object osc, Object swingHigh, Object swingLow, Object bullish, Object bearish, String bullishMsg, String bearishMsg)
  {
    DataSeries series = ctx.getDataSeries();
    int n = study.getSettings().getInteger(STRENGTH);
    int center = index - n;
    if (center - n <= start || !series.isBarComplete(index)) return;
    boolean top = true, bottom = true;
    for (int i = center - n; i <= index; i++) {
      if (i == center) continue;
      if (series.getHigh(i) >= series.getHigh(center)) top = false;
      if (series.getLow(i) <= series.getLow(center)) bottom = false;
    }
    series.setBoolean(index, bearish, false);
    series.setBoolean(index, bullish, false);
    if (top) series.setDouble(center, swingHigh, (double)series.getHigh(center));
    if (bottom) series.setDouble(center, swingLow, (double)series.getLow(center));
    int lookback = study.getSettings().getInteger(LOOKBACK);
    // The swing before is the latest one marked within the lookback.
    for (int i = center - 1; i >= Math.max(0, center - lookback) && (top || bottom); i--) {
      Double prevHigh = series.getDouble(i, swingHigh), prevLow = series.getDouble(i, swingLow);
      double k = series.getDouble(center, osc, 50), prevK = series.getDouble(i, osc, 50);
      if (top && prevHigh != null) {
        top = false;
        if (series.getHigh(center) > prevHigh && k < prevK) {
          series.setBoolean(index, bearish, true);
          MarkerInfo marker = study.getSettings().getMarker(DOWN_MARKER);
          String msg = study.get(bearishMsg, Util.round(series.getHigh(center), 2));
          if (marker.isEnabled()) study.addFigure(new Marker(new Coordinate(series.getStartTime(center), k), Enums.Position.TOP, marker, msg));
          ctx.signal(index, bearish, msg, series.getClose(index));
        }
      }
      if (bottom && prevLow != null) {
        bottom = false;
        if (series.getLow(center) < prevLow && k > prevK) {
          series.setBoolean(index, bullish, true);
          MarkerInfo marker = study.getSettings().getMarker(UP_MARKER);
          String msg = study.get(bullishMsg, Util.round(series.getLow(center), 2));
          if (marker.isEnabled()) study.addFigure(new Marker(new Coordinate(series.getStartTime(center), k), Enums.Position.BOTTOM, marker, msg));
          ctx.signal(index, bullish, msg, series.getClose(index));
        }
      }
    }
    series.setComplete(index);
  }
}
