/*
 * Plots a running delta that restarts at each daily, weekly or monthly period, as
 * open-high-low-close bars, plus up to four extra series that count only trades within a
 * configured size range. initialize builds the settings tabs and declares the exported values, and
 * clearState copies the settings into fields used by the period and range logic. When
 * calculateValues runs on a bar that is not yet complete, startCalculation replays that period's
 * ticks on a scheduled task into a DeltaBarBuilder, then stores it in deltaAccumulator. After
 * that, onTick and onBarOpen feed live ticks into the same builder. The calculating flag, shared
 * with the scheduled task, makes those handlers skip work while a replay is running.
 */
package com.melsanex.platform.premium_study.order_flow;

import app.bars2.TickFactory;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.NVP;
import com.melsanex.platform.sdk.common.PriceBarInfo;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.common.X11Colors;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.ColorDescriptor;
import com.melsanex.platform.sdk.common.desc.DiscreteDescriptor;
import com.melsanex.platform.sdk.common.desc.EnabledDependency;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PriceBarDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingGroup;
import com.melsanex.platform.sdk.common.desc.SettingTab;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Cumulative Delta accumulates the delta from the first bar of the reset period (daily, weekly or monthly)
 * up to the current bar and plots it as bars with open, high, low and close values.
 * <br>
 * Four additional relative delta plots can be enabled, each limited to trades within a configurable size range.
 */
@StudyHeader(
  namespace="com.melsanex",
  id="CDELTA",
  rb="com.melsanex.platform.study.nls.strings",
  name="TITLE_CDELTA",
  label="LBL_CDELTA",
  desc="DESC_CDELTA",
  menu="MENU_VOLUME",
  overlay=false,
  studyOverlay=true,
  requiresBarUpdates=true,
  allowTickAggregate=true,
  allowTickFilter=true,
  helpLink="https://help.example/studies/cumulative_delta.htm"
)
public class CumulativeDelta extends Study 
{
  /** Keys of the values stored on each bar: the cumulative delta bar, its bar delta and the four relative delta bars and closes. */
  enum Values { OPEN, HIGH, LOW, CLOSE, DELTA, CLOSE1, CLOSE2, CLOSE3, CLOSE4, PRICE_BAR, RD1, RD2, RD3, RD4 }

  /**
   * Keys for the general settings. MIN_TOP and MAX_BOTTOM are the fixed scale bounds that
   * updateRuntimeBounds applies.
   */
  final static String RTH_DATA = "rthData";
  final static String CALC_ON_CLOSE = "calcOnClose";
  final static String RESET_PERIOD = "resetPeriod";
  final static String MIN_TOP = "mt";
  final static String MAX_BOTTOM = "mb";
  final static String RANGE_ENABLED = "re";
  final static String AUTO_SCALE = "as";

  final static String RD1_BAR = "rd1Bar";
  final static String RD1_IND = "rd1Ind";
  final static String RD1_MIN = "rd1Min";
  final static String RD1_MAX = "rd1Max";
  final static String RD2_BAR = "rd2Bar";
  final static String RD2_IND = "rd2Ind";
  final static String RD2_MIN = "rd2Min";
  final static String RD2_MAX = "rd2Max";
  final static String RD3_BAR = "rd3Bar";
  final static String RD3_IND = "rd3Ind";
  final static String RD3_MIN = "rd3Min";
  final static String RD3_MAX = "rd3Max";
  final static String RD4_BAR = "rd4Bar";
  final static String RD4_IND = "rd4Ind";
  final static String RD4_MIN = "rd4Min";
  final static String RD4_MAX = "rd4Max";
  
  final static String DAILY = "daily";
  final static String WEEKLY = "weekly";
  final static String MONTHLY = "monthly";

  final static String UP_SELL_COLOR = "upSellColor";
  final static String DOWN_BUY_COLOR = "downBuyColor";
  
  /**
   * Copied from the relative delta settings in clearState. A series is off when its bar is
   * disabled or both of its sizes are zero or less.
   */
  boolean rd1Enabled, rd2Enabled, rd3Enabled, rd4Enabled;
  int rd1Min, rd1Max, rd2Min, rd2Max, rd3Min, rd3Max, rd4Min, rd4Max;
  

  @Override
  public void initialize(Defaults defaults)
  {
    // The general tab holds the main bar, the scale bounds, the colours, the reset period and the
    // flags. The second tab repeats one group per relative delta series, with size ranges that
    // follow on from each other by default (50-100, 100-200, 200-300, 300-99999).
    SettingsDescriptor sd = createSD();
    SettingTab tab = sd.addTab(get("TAB_GENERAL", new Object[0]));
    
    SettingGroup group = tab.addGroup(get("", new Object[0]));
    PriceBarDescriptor sbd = new PriceBarDescriptor("priceBar", get("LBL_BAR_TYPE", new Object[0]), Enums.PriceBarType.SQUARE_LINE_GRADIENT, Enums.BarInput.CLOSE,
        null, null,null, Enums.ColorPolicy.SOLID, null, 1.0f, null, true, false);
    sbd.setColorPolicies(new Enums.ColorPolicy[] { Enums.ColorPolicy.SOLID, Enums.ColorPolicy.POSITIVE_NEGATIVE });
    group.addRow(sbd);
    // The two bounds accept values from -9999999 to 9999999. The dependency added below greys them
    // out unless the RANGE_ENABLED box is ticked.
    group.addRow(new IntegerDescriptor(MAX_BOTTOM, get("LBL_MAX_BOTTOM", new Object[0]), 0, -9999999, 9999999, 1), new IntegerDescriptor(MIN_TOP, get("LBL_MIN_TOP", new Object[0]), 0, -9999999, 9999999, 1), 
        new BooleanDescriptor(RANGE_ENABLED, get("LBL_ENABLED", new Object[0]), Boolean.valueOf(false), false));
    group.addRow(new ColorDescriptor(UP_SELL_COLOR, get("LBL_UP_SELL_COLOR", new Object[0]), X11Colors.MAGENTA, false, true));
    group.addRow(new ColorDescriptor(DOWN_BUY_COLOR, get("LBL_DOWN_BUY_COLOR", new Object[0]), X11Colors.AQUA, false, true));
    
    group.addRow(new IndicatorDescriptor("ind", get("LBL_INDICATOR", new Object[0]), null, null, false, true, true));
    group.addRow(new DiscreteDescriptor(RESET_PERIOD, get("LBL_RESET_PERIOD", new Object[0]), DAILY, Util.list(new NVP[] {
          new NVP(get("LBL_DAILY", new Object[0]), DAILY),
          new NVP(get("LBL_WEEKLY", new Object[0]), WEEKLY),
          new NVP(get("LBL_MONTHLY", new Object[0]), MONTHLY) })));
    group.addRow(new BooleanDescriptor(RTH_DATA,   get("LBL_RESET_RTH", new Object[0]), Boolean.valueOf(true), false));
    group.addRow(new BooleanDescriptor(AUTO_SCALE, get("LBL_AUTO_SCALE", new Object[0]),     Boolean.valueOf(false), false));
    group.addRow(new BooleanDescriptor(CALC_ON_CLOSE, get("LBL_CALC_ON_CLOSE", new Object[0]), Boolean.valueOf(false), false));
    
    tab = sd.addTab(get("TAB_RELATIVE_DELTA", new Object[0]));
    group = tab.addGroup(get("GROUP_DELTA1", new Object[0]));
    sbd = new PriceBarDescriptor(RD1_BAR, get("LBL_BAR_TYPE", new Object[0]), Enums.PriceBarType.SQUARE_LINE_GRADIENT, Enums.BarInput.CLOSE,
        null, null,null, Enums.ColorPolicy.SOLID, null, 1.0f, null, false, true);
    sbd.setColorPolicies(new Enums.ColorPolicy[] { Enums.ColorPolicy.SOLID, Enums.ColorPolicy.POSITIVE_NEGATIVE });
    group.addRow(sbd);
    group.addRow(new IndicatorDescriptor(RD1_IND, get("LBL_INDICATOR", new Object[0]), null, null, false, true, true));
    group.addRow(new IntegerDescriptor(RD1_MIN, get("LBL_MIN_SIZE", new Object[0]), 50, 0, 9999999, 1), new IntegerDescriptor(RD1_MAX, get("LBL_MAX_SIZE", new Object[0]), 100, 0, 9999999, 1));

    group = tab.addGroup(get("GROUP_DELTA2", new Object[0]));
    sbd = new PriceBarDescriptor(RD2_BAR, get("LBL_BAR_TYPE", new Object[0]), Enums.PriceBarType.SQUARE_LINE_GRADIENT, Enums.BarInput.CLOSE,
        null, null,null, Enums.ColorPolicy.SOLID, null, 1.0f, null, false, true);
    sbd.setColorPolicies(new Enums.ColorPolicy[] { Enums.ColorPolicy.SOLID, Enums.ColorPolicy.POSITIVE_NEGATIVE });
    group.addRow(sbd);
    group.addRow(new IndicatorDescriptor(RD2_IND, get("LBL_INDICATOR", new Object[0]), null, null, false, true, true));
    group.addRow(new IntegerDescriptor(RD2_MIN, get("LBL_MIN_SIZE", new Object[0]), 100, 0, 9999999, 1), new IntegerDescriptor(RD2_MAX, get("LBL_MAX_SIZE", new Object[0]), 200, 0, 9999999, 1));

    group = tab.addGroup(get("GROUP_DELTA3", new Object[0]));
    sbd = new PriceBarDescriptor(RD3_BAR, get("LBL_BAR_TYPE", new Object[0]), Enums.PriceBarType.SQUARE_LINE_GRADIENT, Enums.BarInput.CLOSE,
        null, null,null, Enums.ColorPolicy.SOLID, null, 1.0f, null, false, true);
    sbd.setColorPolicies(new Enums.ColorPolicy[] { Enums.ColorPolicy.SOLID, Enums.ColorPolicy.POSITIVE_NEGATIVE });
    group.addRow(sbd);
    group.addRow(new IndicatorDescriptor(RD3_IND, get("LBL_INDICATOR", new Object[0]), null, null, false, true, true));
    group.addRow(new IntegerDescriptor(RD3_MIN, get("LBL_MIN_SIZE", new Object[0]), 200, 0, 9999999, 1), new IntegerDescriptor(RD3_MAX, get("LBL_MAX_SIZE", new Object[0]), 300, 0, 9999999, 1));

    group = tab.addGroup(get("GROUP_DELTA4", new Object[0]));
    sbd = new PriceBarDescriptor(RD4_BAR, get("LBL_BAR_TYPE", new Object[0]), Enums.PriceBarType.SQUARE_LINE_GRADIENT, Enums.BarInput.CLOSE,
        null, null,null, Enums.ColorPolicy.SOLID, null, 1.0f, null, false, true);
    sbd.setColorPolicies(new Enums.ColorPolicy[] { Enums.ColorPolicy.SOLID, Enums.ColorPolicy.POSITIVE_NEGATIVE });
    group.addRow(sbd);
    group.addRow(new IndicatorDescriptor(RD4_IND, get("LBL_INDICATOR", new Object[0]), null, null, false, true, true));
    group.addRow(new IntegerDescriptor(RD4_MIN, get("LBL_MIN_SIZE", new Object[0]), 300, 0, 9999999, 1), new IntegerDescriptor(RD4_MAX, get("LBL_MAX_SIZE", new Object[0]), 99999, 0, 9999999, 1));

    // Only general-tab keys are offered as quick settings. The relative delta series are set on
    // their own tab.
    sd.addQuickSettings(new String[] { "priceBar", UP_SELL_COLOR, DOWN_BUY_COLOR, "ind", RTH_DATA, CALC_ON_CLOSE, AUTO_SCALE });
    
    // Each relative delta bar acts as the enable switch for its own indicator and size fields.
    sd.addDependency(new EnabledDependency(RANGE_ENABLED, new String[] { MAX_BOTTOM, MIN_TOP }));
    sd.addDependency(new EnabledDependency(RD1_BAR, new String[] { RD1_IND, RD1_MIN, RD1_MAX }));
    sd.addDependency(new EnabledDependency(RD2_BAR, new String[] { RD2_IND, RD2_MIN, RD2_MAX }));
    sd.addDependency(new EnabledDependency(RD3_BAR, new String[] { RD3_IND, RD3_MIN, RD3_MAX }));
    sd.addDependency(new EnabledDependency(RD4_BAR, new String[] { RD4_IND, RD4_MIN, RD4_MAX }));
    
    // Every exported value is an integer because deltas are whole trade counts. CLOSE and the four
    // CLOSEn values also drive the indicator labels declared below.
    RuntimeDescriptor rd = createRD();
    rd.exportValue(new ValueDescriptor(Values.OPEN, Enums.ValueType.INTEGER, get("LBL_CD_OPEN", new Object[0]), null));
    rd.exportValue(new ValueDescriptor(Values.HIGH, Enums.ValueType.INTEGER, get("LBL_CD_HIGH", new Object[0]), null));
    rd.exportValue(new ValueDescriptor(Values.LOW,  Enums.ValueType.INTEGER, get("LBL_CD_LOW", new Object[0]), null));
    rd.exportValue(new ValueDescriptor(Values.CLOSE,Enums.ValueType.INTEGER, get("LBL_CD_CLOSE", new Object[0]), null));
    rd.exportValue(new ValueDescriptor(Values.DELTA,Enums.ValueType.INTEGER, get("LBL_CD_DELTA", new Object[0]), null));
    rd.exportValue(new ValueDescriptor(Values.CLOSE1,Enums.ValueType.INTEGER, get("LBL_CD_CLOSE1", new Object[0]), null));
    rd.exportValue(new ValueDescriptor(Values.CLOSE2,Enums.ValueType.INTEGER, get("LBL_CD_CLOSE2", new Object[0]), null));
    rd.exportValue(new ValueDescriptor(Values.CLOSE3,Enums.ValueType.INTEGER, get("LBL_CD_CLOSE3", new Object[0]), null));
    rd.exportValue(new ValueDescriptor(Values.CLOSE4,Enums.ValueType.INTEGER, get("LBL_CD_CLOSE4", new Object[0]), null));
    rd.declarePriceBar(Values.PRICE_BAR, "priceBar");
    rd.declarePriceBar(Values.RD1, RD1_BAR);
    rd.declarePriceBar(Values.RD2, RD2_BAR);
    rd.declarePriceBar(Values.RD3, RD3_BAR);
    rd.declarePriceBar(Values.RD4, RD4_BAR);
    rd.declareIndicator(Values.CLOSE, "ind");
    rd.declareIndicator(Values.CLOSE1, RD1_IND);
    rd.declareIndicator(Values.CLOSE2, RD2_IND);
    rd.declareIndicator(Values.CLOSE3, RD3_IND);
    rd.declareIndicator(Values.CLOSE4, RD4_IND);

    // The four relative closes are range keys alongside HIGH and LOW, so the vertical scale widens
    // to fit them as well as the main bar.
    rd.setRangeKeys(Values.HIGH, Values.LOW, Values.CLOSE1, Values.CLOSE2, Values.CLOSE3, Values.CLOSE4);
    rd.setMinTick(1.0);
    // Dashed horizontal line at zero, where buying and selling are in balance.
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] { 3, 3 }));
  }

  @Override
  public void onLoad(Defaults defaults) 
  {
    // The bounds are pushed into the runtime descriptor before the base class load runs.
    updateRuntimeBounds();
    super.onLoad(defaults);
  }

  @Override
  public void onSettingsUpdated(DataContext ctx) 
  {
    updateRuntimeBounds();
    super.onSettingsUpdated(ctx);
  }
  
  /**
   * Sets the scale floor and ceiling on the runtime descriptor from the settings, or clears both
   * with null.
   */
  private void updateRuntimeBounds() 
  {
    // If auto-scale is enabled or the min/max range is disabled in the settings, then remove the ceiling/floor from the runtime descriptor
    Settings settings = getSettings();
    RuntimeDescriptor rd = getRuntimeDescriptor();
    // Fixed bounds apply only when the range is enabled and auto-scale is off. For example,
    // RANGE_ENABLED=true, AUTO_SCALE=false, mb=-500 and mt=800 pass -500 and 800 through, while
    // turning AUTO_SCALE on clears both.
    if (!settings.getBoolean(RANGE_ENABLED, false) || settings.getBoolean(AUTO_SCALE, false))
    {
      rd.setMaxBottomValue(null);
      rd.setMinTopValue(null);
    }
    else 
    {
      rd.setMaxBottomValue(settings.getInteger(MAX_BOTTOM, 0));
      rd.setMinTopValue(settings.getInteger(MIN_TOP, 0));
    }
  }
  
  ColorInfo upSellColorInfo;
  ColorInfo downBuyColorInfo;

  @Override
  public void clearState() 
  {
    super.clearState();
    Settings settings = getSettings();
    // Settings are cached here so the period helpers and the scheduled task read plain fields
    // instead of looking up settings on every call.
    calcOnClose = settings.getBoolean(CALC_ON_CLOSE);
    rthData = settings.getBoolean(RTH_DATA);
    resetPeriodType = settings.getString(RESET_PERIOD);
    upSellColorInfo = settings.getColorInfo(UP_SELL_COLOR);
    downBuyColorInfo = settings.getColorInfo(DOWN_BUY_COLOR);
    
    PriceBarInfo pbi = settings.getPriceBar(RD1_BAR);
    // A price bar missing from the settings counts as disabled.
    rd1Enabled = pbi != null && pbi.isEnabled();
    rd1Min = settings.getInteger(RD1_MIN, 0);
    rd1Max = settings.getInteger(RD1_MAX, 0);
    // If both sizes are zero or less, the series is turned off. If only the maximum is zero or
    // less, it becomes Integer.MAX_VALUE, leaving the range open at the top: min 300 and max 0
    // give 300 to Integer.MAX_VALUE. A minimum of zero or less with a positive maximum is kept as
    // it is.
    if (rd1Min <= 0 && rd1Max <= 0)
      rd1Enabled = false;
    else 
    {
      if (rd1Max <= 0)
        rd1Max = Integer.MAX_VALUE;
    }
    
    pbi = settings.getPriceBar(RD2_BAR);
    rd2Enabled = pbi != null && pbi.isEnabled();
    rd2Min = settings.getInteger(RD2_MIN, 0);
    rd2Max = settings.getInteger(RD2_MAX, 0);
    if (rd2Min <= 0 && rd2Max <= 0)
      rd2Enabled = false;
    else 
    {
      if (rd2Max <= 0)
        rd2Max = Integer.MAX_VALUE;
    }

    pbi = settings.getPriceBar(RD3_BAR);
    rd3Enabled = pbi != null && pbi.isEnabled();
    rd3Min = settings.getInteger(RD3_MIN, 0);
    rd3Max = settings.getInteger(RD3_MAX, 0);
    if (rd3Min <= 0 && rd3Max <= 0)
      rd3Enabled = false;
    else 
    {
      if (rd3Max <= 0)
        rd3Max = Integer.MAX_VALUE;
    }

    pbi = settings.getPriceBar(RD4_BAR);
    rd4Enabled = pbi != null && pbi.isEnabled();
    rd4Min = settings.getInteger(RD4_MIN, 0);
    rd4Max = settings.getInteger(RD4_MAX, 0);
    if (rd4Min <= 0 && rd4Max <= 0)
      rd4Enabled = false;
    else 
    {
      if (rd4Max <= 0)
        rd4Max = Integer.MAX_VALUE;
    }
  }
  
  @Override
  protected void calculateValues(DataContext ctx) 
  {
    DataSeries series = ctx.getDataSeries();
    // Nothing is computed for a complete last bar or an empty series. Work starts only while the
    // newest bar is still forming.
    if (series.isComplete(0) || !series.hasData())
      return;
    // The loading figure is added before the calculating check, so it is attached even when a
    // replay is already running.
    addFigure(figure);
    if (calculating) return;
    startCalculation(ctx);
  }

  private void startCalculation(final DataContext ctx) 
  {
    calculating = true;
    lastCalcStartTime = System.currentTimeMillis();
    final DataSeries series = ctx.getDataSeries();
    final Instrument inst = series.getInstrument();
    // Index of the newest bar; the loop below walks backwards from it.
    final int barsLoaded = series.size() - 1;
    int startIndex = 0;
    // Finds the first bar after the last complete one. With bars 0 to 7 complete and 8 to 9 open,
    // the loop stops at i=7 and startIndex becomes 8. If no bar is complete, startIndex stays 0.
    for (int i = barsLoaded; i >= 0; i--) 
    {
      if (series.isComplete(i)) 
      {
        startIndex = i + 1;
        break;
      }
    }
    
    // Final copy so the lambda can capture the index.
    final int startIdx = startIndex;
    // The replay runs on a scheduled task, so calculating stays true from this point until the
    // task's finally block.
    Util.schedule(() ->
    {
      try 
      {
        long startTime = series.getStartTime(startIdx);
        // The replay is anchored at the start of the reset period that contains the first open
        // bar. A result of zero or less ends the task early, and the finally block still clears
        // calculating.
        long t = getPeriodStart(startTime, inst);
        if (t <= 0) // No valid period start, bail out
          return;
        long nextInterval = getNextPeriodStart(t, inst);

        DeltaBarBuilder accum = new DeltaBarBuilder(CumulativeDelta.this, t, nextInterval, startIdx, series);
        // From index 0 the ticks are read from the period start. Otherwise they are read from the
        // first open bar's start time. The end time is the current time plus 300000 ms, a
        // five-minute margin, and the chart's RTH flag is passed through.
        inst.forEachTick(startIdx <= 0 ? t : series.getStartTime(startIdx), ctx.getCurrentTime()+300000, ctx.isRTH(), accum);
        accum.publishBar();
        // After the replay's final publish, useTimeBoundaries is switched off before the builder
        // is handed to the live handlers.
        accum.useTimeBoundaries=false;
        // The builder becomes visible to onTick and onBarOpen only once it is fully built and
        // published, so live ticks never go into a half-built accumulator.
        deltaAccumulator = accum;
        notifyRangeUpdated();
        notifyValuesUpdated();
        notifyRedraw();
      }
      finally 
      {
        // Clearing the flag in finally lets a later calculateValues start a new replay even after
        // an early return or an exception.
        calculating = false;
      }
    });
  }

  private LoadingFigure figure = new LoadingFigure(this);

  boolean calculating = false;
  private boolean calcOnClose=false;

  private boolean rthData=false;

  long lastCalcStartTime=0;

  private String resetPeriodType = DAILY;

  
  /**
   * Returns the start of the reset period containing t, using the rthData and resetPeriodType
   * fields loaded in clearState.
   */
  private long getPeriodStart(long t, Instrument inst) 
  {
    t = switch (resetPeriodType) 
    {
      case WEEKLY -> inst.getStartOfWeek(t, rthData);
      case MONTHLY -> inst.getStartOfMonth(t, rthData);
      default -> 
      {
        long st = inst.getStartOfDay(t, rthData);
        // When t falls before the start of its own day, such as a tick before the session open,
        // the previous day's start is used by stepping back 86400000 ms (one day).
        yield (st > t) ? inst.getStartOfDay(t - 86400000L, rthData) : st;
      }
    };
    return t;
  }

  /**
   * Gives the boundary after period start t, which the builder receives as the end of the first
   * interval.
   */
  final long getNextPeriodStart(long t, Instrument inst) 
  {
    t = switch (resetPeriodType) 
    {
      case WEEKLY -> Util.getStartOfNextWeek(t, inst, rthData);
      case MONTHLY -> Util.getStartOfNextMonth(t, inst, rthData);
      default -> Util.getStartOfNextDay(t, inst, rthData);
    };
    return t;
  }

  private DeltaBarBuilder deltaAccumulator;

  /**
   * When a new bar opens and the builder is still on an earlier bar index, it is fed a tick built
   * from 0f, -1f and the current time. This passes the builder a tick at the new bar's time even
   * if no trade has arrived yet. Nothing is fed while a replay is running.
   */
  @Override
  public void onBarOpen(DataContext ctx) 
  {
    if (!calculating) 
    {
      final DeltaBarBuilder accum = deltaAccumulator;
      int barIndex = ctx.getDataSeries().size() - 1;
      if (accum != null && accum.barIndex != barIndex) 
      {
        Tick delta = TickFactory.createTick(0f, -1f, ctx.getCurrentTime());
        accum.onTick(delta);
      }
    }
  }

  @Override
  public void onTick(DataContext ctx, Tick tick) 
  {
    // Live ticks are dropped during a replay, which reads ticks on its own through forEachTick.
    if (calculating)
      return;
    DataSeries series = ctx.getDataSeries();
    if (tick.getTime() > series.getEndTime())
      return; // ignore ticks after the end of the data series

    // A barIndex of zero or less means the series has fewer than two bars, and a null builder
    // means no replay has finished yet. Either one skips the tick.
    int barIndex = series.size() - 1;
    final DeltaBarBuilder accum = deltaAccumulator;
    if (barIndex <= 0 || accum == null)
      return;
    
    // With calc-on-close on, a newest bar that has no OPEN value starts a fresh replay instead of
    // adding this tick.
    if (series.getValue(barIndex, Values.OPEN) == null && calcOnClose)
    {
      startCalculation(ctx);
      return;
    }
    // Adds the tick, then publishes the updated bar and tells the chart its range may have
    // changed.
    accum.onTick(tick);
    accum.publishBar();
    notifyRangeUpdated();
  }

}
