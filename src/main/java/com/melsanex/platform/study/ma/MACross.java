package com.melsanex.platform.study.ma;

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
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.MarkerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.draw.Marker;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Moving Average Cross: a fast and a slow moving average; a buy is signalled when the fast average
 * crosses above the slow one and a sell when it crosses below.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MACROSS",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_MACROSS",
    name="NAME_MA_CROSS",
    desc="DESC_MACROSS",
    menu="LBL_MOVING_AVERAGE",
    signals=true,
    overlay=true,
    studyOverlay=true)
public class MACross extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", METHOD2 = "method2", PERIOD2 = "period2", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2", UP_MARKER = "upMarker", DOWN_MARKER = "downMarker";

  enum Values { MA1, MA2 }
  enum Signals { SELL, BUY }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("FAST_PERIOD"), 10, 1, 9999, 1));
    grp.addRow(new MAMethodDescriptor(METHOD2, get("SLOW_METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SLOW_PERIOD"), 20, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("FAST_MA"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("SLOW_MA"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("FAST_MA"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("SLOW_MA"), defaults.getRedLine(), null, false, true, true));
    grp = tab.addGroup(get("MARKERS"));
    grp.addRow(new MarkerDescriptor(UP_MARKER, get("UP_MARKER"), Enums.MarkerType.TRIANGLE, Enums.Size.VERY_SMALL, defaults.getGreen(), defaults.getLineColor(), true, true));
    grp.addRow(new MarkerDescriptor(DOWN_MARKER, get("DOWN_MARKER"), Enums.MarkerType.TRIANGLE, Enums.Size.VERY_SMALL, defaults.getRed(), defaults.getLineColor(), true, true));

    sd.addQuickSettings(INPUT, METHOD, METHOD2);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("FAST_PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SLOW_PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(INPUT, METHOD, PERIOD, METHOD2, PERIOD2);
    rd.exportValue(new ValueDescriptor(Values.MA1, get("FAST_MA"), new String[] {INPUT, METHOD, PERIOD, METHOD2, PERIOD2}));
    rd.exportValue(new ValueDescriptor(Values.MA2, get("SLOW_MA"), new String[] {INPUT, METHOD, PERIOD, METHOD2, PERIOD2}));
    rd.exportValue(new ValueDescriptor(Signals.SELL, Enums.ValueType.BOOLEAN, get("SELL"), null));
    rd.exportValue(new ValueDescriptor(Signals.BUY, Enums.ValueType.BOOLEAN, get("BUY"), null));
    rd.declareSignal(Signals.SELL, get("SELL"));
    rd.declareSignal(Signals.BUY, get("BUY"));
    rd.declarePath(Values.MA1, LINE);
    rd.declarePath(Values.MA2, LINE2);
    rd.declareIndicator(Values.MA1, IND);
    rd.declareIndicator(Values.MA2, IND2);
    rd.setRangeKeys(Values.MA1, Values.MA2);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2)));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    int period2 = getSettings().getInteger(PERIOD2);
    if (index < Math.max(period, period2)) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    Double fast = series.ma(getSettings().getMAMethod(METHOD), index, period, input);
    Double slow = series.ma(getSettings().getMAMethod(METHOD2), index, period2, input);
    if (fast == null || slow == null) return;
    series.setDouble(index, Values.MA1, fast);
    series.setDouble(index, Values.MA2, slow);
    boolean buy = crossedAbove(series, index, Values.MA1, Values.MA2);
    boolean sell = crossedBelow(series, index, Values.MA1, Values.MA2);
    series.setBoolean(index, Signals.BUY, buy);
    series.setBoolean(index, Signals.SELL, sell);
    double price = series.getDouble(index, input, 0);
    if (buy) {
      MarkerInfo marker = getSettings().getMarker(UP_MARKER);
      String msg = get("BUY_PRICE_MACROSS", Util.round(price, 2), Util.round(fast, 3));
      if (marker.isEnabled()) addFigure(new Marker(new Coordinate(series.getStartTime(index), fast), Enums.Position.BOTTOM, marker, msg));
      ctx.signal(index, Signals.BUY, msg, price);
    }
    if (sell) {
      MarkerInfo marker = getSettings().getMarker(DOWN_MARKER);
      String msg = get("SELL_PRICE_MACROSS", Util.round(price, 2), Util.round(fast, 3));
      if (marker.isEnabled()) addFigure(new Marker(new Coordinate(series.getStartTime(index), fast), Enums.Position.TOP, marker, msg));
      ctx.signal(index, Signals.SELL, msg, price);
    }
    series.setComplete(index);
  }
}
