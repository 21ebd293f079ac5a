package com.melsanex.platform.study.williams;

import com.melsanex.platform.sdk.common.Coordinate;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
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
 * Divergent Bars (Bill Williams): a bullish divergent bar makes a lower low than the bar before,
 * closes in the upper half of its range and lies below the Alligator's lips, teeth and jaw; a bearish
 * one makes a higher high, closes in the lower half and lies above them.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_DIVERGENT_BARS",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_DIVERGENT_BARS",
    name="NAME_DIVERGENT_BARS",
    desc="DESC_DIVERGENT_BARS",
    menu="LBL_WILLIAMS_INDICATORS",
    signals=true,
    overlay=true,
    studyOverlay=true)
public class DivergentBars extends Study
{
  final static String INPUT = "input", JAW_PERIOD = "jawPeriod", TEETH_PERIOD = "teethPeriod", LIPS_PERIOD = "lipsPeriod", UP_MARKER = "upMarker", DOWN_MARKER = "downMarker";

  enum Values { JAW, TEETH, LIPS }
  enum Signals { BULLISH, BEARISH }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.MIDPOINT));
    grp.addRow(new IntegerDescriptor(JAW_PERIOD, get("JAW_PERIOD"), 13, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(TEETH_PERIOD, get("TEETH_PERIOD"), 8, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(LIPS_PERIOD, get("LIPS_PERIOD"), 5, 1, 9999, 1));

    grp = tab.addGroup(get("MARKERS"));
    grp.addRow(new MarkerDescriptor(UP_MARKER, get("UP_MARKER"), Enums.MarkerType.TRIANGLE, Enums.Size.VERY_SMALL, defaults.getGreen(), defaults.getLineColor(), true, true));
    grp.addRow(new MarkerDescriptor(DOWN_MARKER, get("DOWN_MARKER"), Enums.MarkerType.TRIANGLE, Enums.Size.VERY_SMALL, defaults.getRed(), defaults.getLineColor(), true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(JAW_PERIOD, get("JAW_PERIOD"), 13, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(TEETH_PERIOD, get("TEETH_PERIOD"), 8, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(LIPS_PERIOD, get("LIPS_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));

    var rd = createRD();
    rd.setLabelSettings(INPUT, JAW_PERIOD, TEETH_PERIOD, LIPS_PERIOD);
    rd.exportValue(new ValueDescriptor(Signals.BULLISH, Enums.ValueType.BOOLEAN, get("BULLISH"), null));
    rd.exportValue(new ValueDescriptor(Signals.BEARISH, Enums.ValueType.BOOLEAN, get("BEARISH"), null));
    rd.declareSignal(Signals.BULLISH, get("BULLISH"));
    rd.declareSignal(Signals.BEARISH, get("BEARISH"));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(JAW_PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int jaw = getSettings().getInteger(JAW_PERIOD), teeth = getSettings().getInteger(TEETH_PERIOD), lips = getSettings().getInteger(LIPS_PERIOD);
    if (index < Math.max(jaw, Math.max(teeth, lips))) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT);
    DataSeries series = ctx.getDataSeries();
    Double j = series.ma(Enums.MAMethod.SMMA, index, jaw, input), t = series.ma(Enums.MAMethod.SMMA, index, teeth, input), l = series.ma(Enums.MAMethod.SMMA, index, lips, input);
    if (j == null || t == null || l == null) return;
    series.setDouble(index, Values.JAW, j);
    series.setDouble(index, Values.TEETH, t);
    series.setDouble(index, Values.LIPS, l);
    double high = series.getHigh(index), low = series.getLow(index), close = series.getClose(index), mid = (high + low) / 2;
    double lines = Math.min(j, Math.min(t, l)), linesTop = Math.max(j, Math.max(t, l));
    boolean bull = low < series.getLow(index - 1) && close > mid && high < lines;
    boolean bear = high > series.getHigh(index - 1) && close < mid && low > linesTop;
    series.setBoolean(index, Signals.BULLISH, bull);
    series.setBoolean(index, Signals.BEARISH, bear);
    if (bull) {
      MarkerInfo marker = getSettings().getMarker(UP_MARKER);
      String msg = get("BULLISH_DIVERGENT_BAR", Util.round(high, 2));
      if (marker.isEnabled()) addFigure(new Marker(new Coordinate(series.getStartTime(index), low), Enums.Position.BOTTOM, marker, msg));
      ctx.signal(index, Signals.BULLISH, msg, high);
    }
    if (bear) {
      MarkerInfo marker = getSettings().getMarker(DOWN_MARKER);
      String msg = get("BEARISH_DIVERGENT_BAR", Util.round(low, 2));
      if (marker.isEnabled()) addFigure(new Marker(new Coordinate(series.getStartTime(index), high), Enums.Position.TOP, marker, msg));
      ctx.signal(index, Signals.BEARISH, msg, low);
    }
    if (series.isBarComplete(index)) series.setComplete(index);
  }
}
