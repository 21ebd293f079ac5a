package com.melsanex.platform.study.chaikin;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.AbsolutePriceOscillator;

/**
 * Chaikin Oscillator: the fast exponential average of the accumulation/distribution line less its
 * slow exponential average.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CHAIKIN_OSC",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_CHAIKIN_OSC",
    name="NAME_CHAIKIN_OSCILLATOR",
    desc="DESC_CHAIKIN_OSC",
    menu="LBL_CHAIKIN_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class ChaikinOscillator extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", LINE = "line", IND = "ind";

  enum Values { OSC, ADL }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("FAST_PERIOD"), 3, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SLOW_PERIOD"), 10, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_CHAIKIN_OSC"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_CHAIKIN_OSC"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("FAST_PERIOD"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SLOW_PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, PERIOD2);
    rd.exportValue(new ValueDescriptor(Values.OSC, get("LBL_CHAIKIN_OSC"), new String[] {PERIOD, PERIOD2}));
    rd.declarePath(Values.OSC, LINE);
    rd.declareIndicator(Values.OSC, IND);
    rd.setRangeKeys(Values.OSC);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2)));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    Double osc = oscillator(series, index, getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2), Values.ADL);
    if (osc == null) return;
    series.setDouble(index, Values.OSC, osc);
    series.setComplete(index);
  }

  /**
   * The Chaikin Oscillator at index: the money flow volume of the bar is added to the
   * accumulation/distribution line kept under adlKey, and the period less the period2 bar exponential
   * average of that line is returned; null before max(period, period2) or while an average is unknown.
   */
  public static Double oscillator(DataSeries series, int index, int period, int period2, Object adlKey)
  {
    double high = series.getHigh(index), low = series.getLow(index), close = series.getClose(index);
    // Money flow multiplier: where the close lies in the range, from -1 at the low to 1 at the high.
    double mfm = high == low ? 0 : ((close - low) - (high - close)) / (high - low);
    double mfv = mfm * series.getVolume(index);
    series.setDouble(index, adlKey, series.getDouble(index - 1, adlKey, 0) + mfv);
    return AbsolutePriceOscillator.oscillator(series, index, adlKey, Enums.MAMethod.EMA, period, period2);
  }
}
