package com.melsanex.platform.study.overlay;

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

/**
 * Adaptive Moving Average (Kaufman): an exponential average whose smoothing follows the efficiency
 * ratio of the input, |change over the period| / sum of the bar to bar changes. The smoothing
 * constant is (ER*(fast - slow) + slow)^2, where fast and slow are 2/(n+1) of the fast and slow
 * periods, so the average follows trends closely and stays flat in noise.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_AMA",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_AMA",
    name="NAME_ADAPTIVE_MOVING_AVERAGE",
    desc="DESC_AMA",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class MovAvgAdaptive extends Study
{
  final static String INPUT = "input", PERIOD = "period", FAST = "fast", SLOW = "slow", LINE = "line", IND = "ind";

  enum Values { AMA }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 10, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(FAST, get("FAST_PERIOD"), 2, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SLOW, get("SLOW_PERIOD"), 30, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_AMA"), defaults.getLineColor(), 1.5f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_AMA"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(FAST, SLOW, LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, FAST, SLOW);
    rd.exportValue(new ValueDescriptor(Values.AMA, get("LBL_AMA"), new String[] {INPUT, PERIOD, FAST, SLOW}));
    rd.declarePath(Values.AMA, LINE);
    rd.declareIndicator(Values.AMA, IND);
    rd.setRangeKeys(Values.AMA);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD) * 3);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    Double ama = ama(series, index, period, getSettings().getInteger(FAST), getSettings().getInteger(SLOW), input, Values.AMA);
    if (ama == null) return;
    series.setComplete(index);
  }

  /**
   * Works out and stores the adaptive average of the input at index under key (its value at the
   * bar before is the previous average; the first one is the input itself).
   * @return the average, null when the input is missing
   */
  public static Double ama(DataSeries series, int index, int period, int fast, int slow, Object input, Object key)
  {
    Double price = series.getDouble(index, input), start = series.getDouble(index - period, input);
    if (price == null || start == null) return null;
    double noise = 0;
    for (int i = index - period + 1; i <= index; i++) {
      Double v = series.getDouble(i, input), prev = series.getDouble(i - 1, input);
      if (v == null || prev == null) continue;
      noise += Math.abs(v - prev);
    }
    double er = noise == 0 ? 0 : Math.abs(price - start) / noise;
    double fastSC = 2.0 / (fast + 1), slowSC = 2.0 / (slow + 1);
    double sc = Math.pow(er * (fastSC - slowSC) + slowSC, 2);
    Double prev = series.getDouble(index - 1, key);
    double ama = (prev == null || prev.isNaN()) ? price : prev + sc * (price - prev);
    series.setDouble(index, key, ama);
    return ama;
  }
}
