/*
 * Computes an overlay line from a moving average of the chosen input plus two values returned by
 * SeriesCalc.calculate, and raises sell and buy signals when that line crosses the input price.
 * initialize declares the settings, exported values, signals, plotted paths and indicators. onLoad
 * sets the minimum bar count from the period. calculate runs for each bar index: it writes IE2 and
 * PRICE into the series first, then reads them back through the crossing tests, so that order
 * matters.
 */
package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.Coordinate;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.Enums.Icon;
import com.melsanex.platform.sdk.common.Enums.MAMethod;
import com.melsanex.platform.sdk.common.Enums.ValueType;
import com.melsanex.platform.sdk.common.MarkerInfo;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.MarkerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingGroup;
import com.melsanex.platform.sdk.common.desc.SettingTab;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.draw.Marker;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/** Tilson's IE/2 */
@StudyHeader(namespace="com.melsanex", id="ID_EI/2", rb="com.melsanex.platform.study.nls.strings2", name="NAME_TILSON_IE2", label="LBL_TIE2",desc="DESC_TIE2", helpLink="http://www.docs.example/studies/tilson_ie2.htm", overlay=true, studyOverlay=true)
public class TilsonIE2 extends Study
{
  /**
   * Keys for the per-bar doubles. IE2 is drawn on "line" and PRICE on "line2", and both set the
   * chart range.
   */
  enum Values { IE2, PRICE }

  /**
   * Keys for the per-bar booleans; each one is also declared as a signal and exported as a value.
   */
  enum Signals { SELL, BUY }

  @Override
  public void initialize(Defaults defaults) {
    SettingsDescriptor sd = createSD();
    SettingTab tab = sd.addTab(get("TAB_GENERAL"));

    SettingGroup inputs = tab.addGroup(get("INPUTS"));
    inputs.addRow(new InputDescriptor("input", get("INPUT"), Enums.BarInput.CLOSE));
    inputs.addRow(new MAMethodDescriptor("method", get("METHOD"), Enums.MAMethod.SMA));
    // Period defaults to 15, allowed from 1 to 999 in steps of 1.
    inputs.addRow(new IntegerDescriptor("period", get("PERIOD"), 15, 1, 999, 1));

    SettingGroup path = tab.addGroup(get("PATH"));
    path.addRow(new PathDescriptor("line", get("LBL_TIE2"), defaults.getLineColor(), 1.0f, null, true, true, true));
    path.addRow(new PathDescriptor("line2", get("PRICE"), defaults.getGreen(), 1.0f, null, true, true, true));

    tab = sd.addTab(get("TAB_DISPLAY"));

    SettingGroup indicator = tab.addGroup(get("INDICATOR"));
    indicator.addRow(new IndicatorDescriptor("ind", get("LBL_TIE2"), defaults.getLineColor(), null, false, true, true));
    indicator.addRow(new IndicatorDescriptor("ind2", get("PRICE"), defaults.getGreen(), null, false, true, true));

    SettingGroup markers = tab.addGroup(get("MARKERS"));
    markers.addRow(new MarkerDescriptor("upMarker", get("UP_MARKER"), Enums.MarkerType.TRIANGLE, Enums.Size.VERY_SMALL, defaults.getGreen(), defaults.getLineColor(), true, true));
    markers.addRow(new MarkerDescriptor("downMarker", get("DOWN_MARKER"), Enums.MarkerType.TRIANGLE, Enums.Size.VERY_SMALL, defaults.getRed(), defaults.getLineColor(), true, true));

    sd.addQuickSettings("input", "method");
    sd.addQuickSettings(new SliderDescriptor("period", get("PERIOD"), 15, 1, 9999, true, () -> Icon.SINE_WAVE.get()));
    sd.addQuickSettings("line", "line2");

    RuntimeDescriptor desc = createRD();
    // The label is built from the input, method and period settings.
    desc.setLabelSettings("input", "method",  "period");

    desc.exportValue(new ValueDescriptor(Values.IE2, get("LBL_TIE2"), new String[] {"input", "method", "period"}));
    desc.exportValue(new ValueDescriptor(Signals.SELL, ValueType.BOOLEAN, get("SELL"), null));
    desc.exportValue(new ValueDescriptor(Signals.BUY, ValueType.BOOLEAN, get("BUY"), null));
    
    desc.declareSignal(Signals.SELL, get("SELL"));
    desc.declareSignal(Signals.BUY, get("BUY"));

    desc.declarePath(Values.IE2, "line");
    desc.declarePath(Values.PRICE, "line2");
    desc.declareIndicator(Values.IE2, "ind");
    desc.declareIndicator(Values.PRICE, "ind2");
    
    // Both series are range keys, so the vertical scale covers the IE2 line and the plotted price.
    desc.setRangeKeys(Values.IE2, Values.PRICE);
  }

  @Override
  public void onLoad(Defaults defaults) {
    // The minimum bar count equals the period, matching the early return in calculate.
    setMinBars(getSettings().getInteger("period"));
  }

  @Override
  protected void calculate(int index, DataContext ctx) {
    int period = getSettings().getInteger("period");
    // Bars before the period produce nothing; with period 15, indexes 0 to 14 are skipped and
    // index 15 is the first computed.
    if (index < period) return;
    Object input = getSettings().getInput("input");
    MAMethod method = getSettings().getMAMethod("method");
    DataSeries series = ctx.getDataSeries();
    // A missing input value reads as 0.0.
    double price = series.getDouble(index, input, 0.0);
    Double ma = series.ma(method, index, period, input);
    // With no moving average, nothing is stored and setComplete is not reached for this bar.
    if (ma == null) return;
    double[] ma3 = SeriesCalc.calculate(series, index, period, input, 0);
    double e6 = ma3[0];
    double e6E = ma3[1];
    // The three values are summed and halved; for example, ma 10, e6E 11 and e6 9 give (10 + 11 +
    // 9) / 2 = 15.
    double precise = (ma + e6E + e6) / 2;
    series.setDouble(index, Values.IE2, precise);
    series.setDouble(index, Values.PRICE, price);
    // Both crossing tests run only after IE2 and PRICE are stored for this index.
    boolean crossesBelow = crossedBelow(series, index, Values.IE2, Values.PRICE); 
    boolean crossesAbove = crossedAbove(series, index, Values.IE2, Values.PRICE);
    // Both booleans are written on every computed bar, false when there is no cross, so the
    // exported values always have an entry.
    series.setBoolean(index, Signals.SELL, crossesBelow);
    series.setBoolean(index, Signals.BUY, crossesAbove);
    if (crossesBelow) {
      // The sell marker sits at the bar's start time at the IE2 value and is drawn above it.
      Coordinate coord = new Coordinate(series.getStartTime(index), precise);
      MarkerInfo marker = getSettings().getMarker("downMarker");
      // The message shows price rounded to 2 decimals and IE2 to 3.
      String msg = get("SELL_PRICE_TILSON_IE2", Util.round(price, 2),  Util.round(precise, 3));
      // A disabled marker only skips the drawing; the signal below still fires.
      if (marker.isEnabled()) addFigure(new Marker(coord, Enums.Position.TOP, marker, msg));
      ctx.signal(index, Signals.SELL, msg, price);
    }
    if (crossesAbove) {
      // The buy marker uses the same anchor as the sell marker but is drawn below the point.
      Coordinate coord = new Coordinate(series.getStartTime(index), precise);
      MarkerInfo marker = getSettings().getMarker("upMarker");
      String msg = get("BUY_PRICE_TILSON_IE2", Util.round(price, 2),  Util.round(precise, 3));
      if (marker.isEnabled()) addFigure(new Marker(coord, Enums.Position.BOTTOM, marker, msg));
      ctx.signal(index, Signals.BUY, msg, price);
    }
    // Reached only when the index is at least the period and a moving average exists.
    series.setComplete(index);
  }
}
