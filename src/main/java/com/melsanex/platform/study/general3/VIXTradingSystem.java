/*
 * Overlays a moving average of a chosen bar input on price and counts how many bars in a row the
 * input stays above the average, or at or below it. A sell signal fires when the run above reaches
 * the configured count, and a buy signal fires when the run at or below reaches it. initialize
 * declares the settings, paths, exported values and both signals, and onLoad sets the warm-up
 * length from the settings. calculate then runs per bar, storing PRICE, VIXTS and a signed run
 * length in COUNT, and it reads the previous bar's COUNT to continue the run.
 */
package com.melsanex.platform.study.general3;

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

@StudyHeader(
    namespace="com.melsanex",
    id="ID_VIXTS",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_VIXTS",
    name="NAME_VIX_TRADING_SYSTEM",
    desc="DESC_VIXTS",
    helpLink="http://www.trading-platform.example/studies/vix_trading_system.htm",
    signals=true,
    overlay=true,
    studyOverlay=true)
public class VIXTradingSystem extends Study
{
  /**
   * Settings are looked up by these string values rather than by the constant names, so COUNT is
   * stored as "period2" and PRICE_LINE as "line2".
   */
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", COUNT = "period2", LINE = "line", PRICE_LINE = "line2",
      UP_MARK = "upMarker", DOWN_MARK = "downMarker", IND = "ind", PRICE_IND = "ind2";

  // Signals and indicator value ids
  enum Signals {SELL, BUY};
  /**
   * COUNT holds the signed run length, positive above the average and negative at or below it. It
   * is written to the series but never declared as a path or indicator, so it is not drawn.
   */
  enum Values {COUNT, PRICE, VIXTS};

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 50, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(COUNT, get("COUNT"), 11, 1, 9999, 1));

    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_VIXTS"), defaults.getLineColor(), 1.0f, null, true, false, true));
    grp.addRow(new PathDescriptor(PRICE_LINE, get("INPUT_PRICE"), defaults.getRed(), 1.0f, null, true, false, true));

    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_VIXTS"), defaults.getLineColor(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(PRICE_IND, get("INPUT_PRICE"), defaults.getRed(), null, false, true, true));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("MARKERS"));
    grp.addRow(new MarkerDescriptor(UP_MARK, get("UP_MARKER"), Enums.MarkerType.TRIANGLE, Enums.Size.VERY_SMALL, defaults.getGreen(), defaults.getLineColor(), true, true));
    grp.addRow(new MarkerDescriptor(DOWN_MARK, get("DOWN_MARKER"), Enums.MarkerType.TRIANGLE, Enums.Size.VERY_SMALL, defaults.getRed(), defaults.getLineColor(), true, true));

    sd.addQuickSettings(INPUT, METHOD);
    // The sliders repeat the defaults and the 1 to 9999 ranges of the integer rows above, so both
    // controls edit the same values within the same limits.
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 50, 1, 9999, true, ()->Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(COUNT, get("COUNT"), 11, 1, 9999, true, ()->Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, PRICE_LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, METHOD, PERIOD, COUNT);
    rd.exportValue(new ValueDescriptor(Values.VIXTS, get("LBL_VIXTS"), new String[] {INPUT, METHOD, PERIOD, COUNT}));
    rd.exportValue(new ValueDescriptor(Signals.SELL, Enums.ValueType.BOOLEAN, get("SELL"), null));
    rd.exportValue(new ValueDescriptor(Signals.BUY, Enums.ValueType.BOOLEAN, get("BUY"), null));
    rd.declareSignal(Signals.SELL, get("SELL"));
    rd.declareSignal(Signals.BUY, get("BUY"));
    rd.declarePath(Values.VIXTS, LINE);
    rd.declarePath(Values.PRICE, PRICE_LINE);
    rd.declareIndicator(Values.VIXTS, IND);
    rd.declareIndicator(Values.PRICE, PRICE_IND);
    // Both the average and the echoed price feed the vertical range, so neither line is clipped.
    rd.setRangeKeys(Values.VIXTS, Values.PRICE);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    // The warm-up is period bars for the average plus count bars for a run to reach its trigger,
    // for example 50 + 11 = 61.
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(COUNT));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    final int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    final int countRef = getSettings().getInteger(COUNT);

    // This is the negated trigger that the buy side compares against, so a countRef of 11 gives
    // -11.
    final int count = countRef * -1;
    // Get the input settings
    Object inputVal = getSettings().getInput(INPUT, Enums.BarInput.CLOSE); // Get the Input choice (defaults to Close)
    final Enums.MAMethod method = getSettings().getMAMethod(METHOD);

    // Get the data
    DataSeries series = ctx.getDataSeries();
    double input = series.getDouble(index, inputVal, 0.0);
    series.setDouble(index, Values.PRICE, input);
    Double period_val = series.ma(method, index, period, inputVal);
    // A null average skips the bar entirely, leaving COUNT unset and the bar not marked complete.
    if (period_val == null) return;
    series.setDouble(index, Values.VIXTS, period_val);
    // On the first bar past this check (index period+1), the previous bar's COUNT was never
    // written, so it reads the 0.0 default and a new run starts.
    if (index < period+1) return;
    double prevCount = series.getDouble(index-1, Values.COUNT, 0.0);
    // The count resets to zero when price crosses the average
    double countVal = 0;
    // At zero either branch can start a run. If prevCount is 3 and the input falls to or below the
    // average, neither branch matches, so the count resets to 0, and the next bar at or below
    // gives -1.
    if (input > period_val && prevCount >=0) countVal = prevCount + 1;
    if (input <= period_val && prevCount <=0) countVal = prevCount - 1;
    series.setDouble(index, Values.COUNT, countVal);
    // Exact equality makes each run signal once: with countRef 11, the 11th bar above sells and
    // the 12th does not.
    boolean sell = countVal == countRef;   // Determine if sell triggered
    boolean buy = countVal == count;     // Determine if buy triggered

    series.setBoolean(index, Signals.BUY, buy);
    series.setBoolean(index, Signals.SELL, sell);
    if (sell)
    {
      Coordinate c = new Coordinate(series.getStartTime(index), input);
      MarkerInfo marker = getSettings().getMarker(DOWN_MARK);
      var msg = get("SELL_PRICE_VIXTS", Util.round(input, 2), Util.round(period_val, 3));
      // The marker is drawn only when it is enabled, but the signal on the next line is raised
      // either way.
      if (marker.isEnabled()) addFigure(new Marker(c, Enums.Position.TOP, marker, msg));
      ctx.signal(index, Signals.SELL, msg, input);
    }
    if (buy)
    {
      Coordinate c = new Coordinate(series.getStartTime(index), input);
      MarkerInfo marker = getSettings().getMarker(UP_MARK);
      var msg = get("BUY_PRICE_VIXTS", Util.round(input, 2), Util.round(period_val, 3));
      if (marker.isEnabled()) addFigure(new Marker(c, Enums.Position.BOTTOM, marker, msg));
      ctx.signal(index, Signals.BUY, msg, input);
    }
    // This is reached only when no early return fired, so warm-up bars stay incomplete.
    series.setComplete(index);
  }
}
