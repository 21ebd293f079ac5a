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
 * Rainbow Oscillator (Wong): the close less the average of the ten recursive 2 bar averages of the
 * rainbow, as a percentage of the range of the close over the lookback.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_RAINBOW_OSC",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_RAINBOW_OSC",
    name="NAME_RAINBOW_OSCILLATOR",
    desc="DESC_RAINBOW_OSC",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class RainbowOscillator extends Study
{
  final static String INPUT = "input", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { RO, M1, M2, M3, M4, M5, M6, M7, M8, M9, M10 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("LOOKBACK"), 10, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_RAINBOW_OSC"), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_RAINBOW_OSC"), defaults.getBarColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("LOOKBACK"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.RO, get("LBL_RAINBOW_OSC"), new String[] {INPUT, PERIOD}));
    rd.declarePath(Values.RO, LINE);
    rd.declareIndicator(Values.RO, IND);
    rd.setRangeKeys(Values.RO);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(20+getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    Values[] keys = { Values.M1, Values.M2, Values.M3, Values.M4, Values.M5, Values.M6, Values.M7, Values.M8, Values.M9, Values.M10 };
    double[] rainbow = rainbow(series, index, input, getSettings().getInteger(PERIOD), keys);
    if (rainbow == null) return;
    double avg = rainbow[0], range = rainbow[1];
    if (range == 0) return;
    series.setDouble(index, Values.RO, 100 * (series.getDouble(index, input, 0) - avg) / range);
    series.setComplete(index);
  }

  /**
   * The rainbow of the input at index: ten 2 bar simple averages, the first of the input and each
   * next one of the one before, kept under the ten keys. Returns the average of the ten and the range
   * (highest less lowest) of the input over the period; null before the ten are known.
   */
  static double[] rainbow(DataSeries series, int index, Object input, int period, Object[] keys)
  {
    Object key = input;
    double sum = 0;
    for (int n = 0; n < keys.length; n++) {
      if (index < 2 * (n + 1)) return null;
      Double ma = series.ma(Enums.MAMethod.SMA, index, 2, key);
      if (ma == null) return null;
      series.setDouble(index, keys[n], ma);
      sum += ma;
      key = keys[n];
    }
    double avg = sum / keys.length;
    double range = SeriesCalc.highest(series, index, period, input) - SeriesCalc.lowest(series, index, period, input);
    return new double[] {avg, range};
  }
}
