package com.melsanex.platform.study.ma;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Kaufman Adaptive Moving Average: an exponential average whose smoothing follows the efficiency
 * ratio (net change / sum of the bar to bar changes over the period), between the fast and the slow
 * constants.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_KAMA",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_KAMA",
    name="NAME_KAUFMAN_ADAPTIVE_MA",
    desc="DESC_KAMA",
    menu="LBL_MOVING_AVERAGE",
    overlay=true,
    studyOverlay=true)
public class MaStudyC extends Study
{
  final static String INPUT = "input", PERIOD = "period", FAST_PERIOD = "fastPeriod", SLOW_PERIOD = "slowPeriod", LINE = "line", IND = "ind";

  enum Values { KAMA }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 10, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(FAST_PERIOD, get("FAST_PERIOD"), 2, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SLOW_PERIOD, get("SLOW_PERIOD"), 30, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_KAMA"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_KAMA"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(FAST_PERIOD, get("FAST_PERIOD"), 2, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SLOW_PERIOD, get("SLOW_PERIOD"), 30, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, FAST_PERIOD, SLOW_PERIOD);
    rd.exportValue(new ValueDescriptor(Values.KAMA, get("LBL_KAMA"), new String[] {INPUT, PERIOD, FAST_PERIOD, SLOW_PERIOD}));
    rd.declarePath(Values.KAMA, LINE);
    rd.declareIndicator(Values.KAMA, IND);
    rd.setRangeKeys(Values.KAMA);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    double fast = 2.0 / (getSettings().getInteger(FAST_PERIOD) + 1.0);
    double slow = 2.0 / (getSettings().getInteger(SLOW_PERIOD) + 1.0);
    DataSeries series = ctx.getDataSeries();
    double price = series.getDouble(index, input, 0);
    double direction = Math.abs(price - series.getDouble(index - period, input, price));
    double volatility = 0;
    for (int i = index - period + 1; i <= index; i++) {
      volatility += Math.abs(series.getDouble(i, input, 0) - series.getDouble(i - 1, input, 0));
    }
    double er = volatility == 0 ? 0 : direction / volatility;
    double sc = Math.pow(er * (fast - slow) + slow, 2);
    SeriesCalc.smooth(series, index, Values.KAMA, price, sc);
    series.setComplete(index);
  }
}
