package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.Coordinate;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.MarkerInfo;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MarkerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.draw.Marker;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * RSI Divergence: the RSI with its divergences from price marked: a bearish divergence when a swing
 * high of the price is higher than the swing high before it while the RSI at it is lower, a bullish
 * one when a swing low is lower while the RSI is higher. A swing has the given number of bars on each
 * side of it that do not pass it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_RSI_DIVERGENCE",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_RSI_DIVERGENCE",
    name="NAME_RSI_DIVERGENCE",
    desc="DESC_RSI_DIVERGENCE",
    menu="LBL_WILDER_INDICATORS",
    signals=true,
    studyOverlay=true)
public class RsiDivergence extends Study
{
  final static String INPUT = "input", PERIOD = "period", STRENGTH = "strength", LOOKBACK = "lookback", LINE = "line", IND = "ind", UP_MARKER = "upMarker", DOWN_MARKER = "downMarker";

  enum Values { RSI, UP, DOWN, SWING_HIGH, SWING_LOW }
  enum Signals { BULLISH, BEARISH }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(STRENGTH, get("STRENGTH"), 3, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(LOOKBACK, get("LOOKBACK"), 60, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_RSI"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_RSI"), defaults.getLineColor(), null, false, true, true));
    grp = tab.addGroup(get("MARKERS"));
    grp.addRow(new MarkerDescriptor(UP_MARKER, get("UP_MARKER"), Enums.MarkerType.TRIANGLE, Enums.Size.VERY_SMALL, defaults.getGreen(), defaults.getLineColor(), true, true));
    grp.addRow(new MarkerDescriptor(DOWN_MARKER, get("DOWN_MARKER"), Enums.MarkerType.TRIANGLE, Enums.Size.VERY_SMALL, defaults.getRed(), defaults.getLineColor(), true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(STRENGTH, get("STRENGTH"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(LOOKBACK, get("LOOKBACK"), 60, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, STRENGTH, LOOKBACK);
    rd.exportValue(new ValueDescriptor(Values.RSI, get("LBL_RSI"), new String[] {INPUT, PERIOD, STRENGTH, LOOKBACK}));
    rd.exportValue(new ValueDescriptor(Signals.BULLISH, Enums.ValueType.BOOLEAN, get("BULLISH"), null));
    rd.exportValue(new ValueDescriptor(Signals.BEARISH, Enums.ValueType.BOOLEAN, get("BEARISH"), null));
    rd.declareSignal(Signals.BULLISH, get("BULLISH"));
    rd.declareSignal(Signals.BEARISH, get("BEARISH"));
    rd.declarePath(Values.RSI, LINE);
    rd.declareIndicator(Values.RSI, IND);
    rd.setRangeKeys(Values.RSI);
    rd.addHorizontalLine(new LineInfo(70.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(30.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(STRENGTH)*2+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 1) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double diff = series.getDouble(index, input, 0) - series.getDouble(index - 1, input, 0);
    series.setDouble(index, Values.UP, diff > 0 ? diff : 0);
    series.setDouble(index, Values.DOWN, diff < 0 ? -diff : 0);
    int period = getSettings().getInteger(PERIOD);
    if (index <= period) return;
    Double up = series.ma(Enums.MAMethod.SMMA, index, period, Values.UP), down = series.ma(Enums.MAMethod.SMMA, index, period, Values.DOWN);
    if (up == null || down == null) return;
    series.setDouble(index, Values.RSI, down == 0 ? 100 : 100 - 100 / (1 + up / down));
    int n = getSettings().getInteger(STRENGTH);
    int center = index - n;
    if (center - n <= period || !series.isBarComplete(index)) return;
    boolean top = true, bottom = true;
    for (int i = center - n; i <= index; i++) {
      if (i == center) continue;
      if (series.getHigh(i) >= series.getHigh(center)) top = false;
      if (series.getLow(i) <= series.getLow(center)) bottom = false;
    }
    series.setBoolean(index, Signals.BEARISH, false);
    series.setBoolean(index, Signals.BULLISH, false);
    if (top) series.setDouble(center, Values.SWING_HIGH, (double)series.getHigh(center));
    if (bottom) series.setDouble(center, Values.SWING_LOW, (double)series.getLow(center));
    int lookback = getSettings().getInteger(LOOKBACK);
    // The swing before is the latest one marked within the lookback.
    for (int i = center - 1; i >= Math.max(0, center - lookback) && (top || bottom); i--) {
      Double prevHigh = series.getDouble(i, Values.SWING_HIGH), prevLow = series.getDouble(i, Values.SWING_LOW);
      double rsi = series.getDouble(center, Values.RSI, 50), prevRsi = series.getDouble(i, Values.RSI, 50);
      if (top && prevHigh != null) {
        top = false;
        if (series.getHigh(center) > prevHigh && rsi < prevRsi) {
          series.setBoolean(index, Signals.BEARISH, true);
          MarkerInfo marker = getSettings().getMarker(DOWN_MARKER);
          String msg = get("BEARISH_RSI_DIVERGENCE", Util.round(series.getHigh(center), 2));
          if (marker.isEnabled()) addFigure(new Marker(new Coordinate(series.getStartTime(center), rsi), Enums.Position.TOP, marker, msg));
          ctx.signal(index, Signals.BEARISH, msg, series.getClose(index));
        }
      }
      if (bottom && prevLow != null) {
        bottom = false;
        if (series.getLow(center) < prevLow && rsi > prevRsi) {
          series.setBoolean(index, Signals.BULLISH, true);
          MarkerInfo marker = getSettings().getMarker(UP_MARKER);
          String msg = get("BULLISH_RSI_DIVERGENCE", Util.round(series.getLow(center), 2));
          if (marker.isEnabled()) addFigure(new Marker(new Coordinate(series.getStartTime(center), rsi), Enums.Position.BOTTOM, marker, msg));
          ctx.signal(index, Signals.BULLISH, msg, series.getClose(index));
        }
      }
    }
    series.setComplete(index);
  }
}
