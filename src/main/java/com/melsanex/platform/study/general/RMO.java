package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Rahul Mohindar Oscillator: the swing trade line, 100*(close - average of the ten recursive 2 bar
 * averages)/(range of the close over 10 bars), its two successive 30 bar exponential averages and
 * the RMO, its 81 bar exponential average.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_RMO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_RMO",
    name="NAME_RAHUL_MOHINDAR_OSCILLATOR",
    desc="DESC_RMO",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class RMO extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", PERIOD3 = "period3", LINE = "line", LINE2 = "line2", LINE3 = "line3", IND = "ind", IND2 = "ind2", IND3 = "ind3";

  enum Values { RMO, ST2, ST3, ST1, M1, M2, M3, M4, M5, M6, M7, M8, M9, M10 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("LOOKBACK"), 10, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SWING_PERIOD"), 30, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD3, get("RMO_PERIOD"), 81, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_RMO"), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("SWING_TRADE2"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE3, get("SWING_TRADE3"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_RMO"), defaults.getBarColor(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("SWING_TRADE2"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND3, get("SWING_TRADE3"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("LOOKBACK"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SWING_PERIOD"), 30, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD3, get("RMO_PERIOD"), 81, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, PERIOD2, PERIOD3);
    rd.exportValue(new ValueDescriptor(Values.RMO, get("LBL_RMO"), new String[] {INPUT, PERIOD, PERIOD2, PERIOD3}));
    rd.exportValue(new ValueDescriptor(Values.ST2, get("SWING_TRADE2"), new String[] {INPUT, PERIOD, PERIOD2, PERIOD3}));
    rd.exportValue(new ValueDescriptor(Values.ST3, get("SWING_TRADE3"), new String[] {INPUT, PERIOD, PERIOD2, PERIOD3}));
    rd.declarePath(Values.RMO, LINE);
    rd.declarePath(Values.ST2, LINE2);
    rd.declarePath(Values.ST3, LINE3);
    rd.declareIndicator(Values.RMO, IND);
    rd.declareIndicator(Values.ST2, IND2);
    rd.declareIndicator(Values.ST3, IND3);
    rd.setRangeKeys(Values.RMO, Values.ST2, Values.ST3);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(20+getSettings().getInteger(PERIOD3));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    Values[] keys = { Values.M1, Values.M2, Values.M3, Values.M4, Values.M5, Values.M6, Values.M7, Values.M8, Values.M9, Values.M10 };
    double[] rainbow = RainbowOscillator.rainbow(series, index, input, getSettings().getInteger(PERIOD), keys);
    if (rainbow == null) return;
    double avg = rainbow[0], range = rainbow[1];
    double st1 = range == 0 ? 0 : 100 * (series.getDouble(index, input, 0) - avg) / range;
    series.setDouble(index, Values.ST1, st1);
    double k2 = SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD2));
    double st2 = SeriesCalc.smooth(series, index, Values.ST2, st1, k2);
    SeriesCalc.smooth(series, index, Values.ST3, st2, k2);
    SeriesCalc.smooth(series, index, Values.RMO, st1, SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD3)));
    series.setComplete(index);
  }
}
