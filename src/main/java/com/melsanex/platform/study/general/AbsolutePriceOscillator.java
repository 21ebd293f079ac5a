package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Absolute Price Oscillator: the fast average of the input less the slow average, in price units.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_APO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_APO",
    name="NAME_ABSOLUTE_PRICE_OSCILLATOR",
    desc="DESC_APO",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class AbsolutePriceOscillator extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", PERIOD2 = "period2", LINE = "line", IND = "ind";

  enum Values { APO }

  @Override
  public void initialize(Defaults defaults)
  {
    declareOscillator(this, createSD(), createRD(), defaults, Values.APO, "LBL_APO", Enums.BarInput.CLOSE, Enums.MAMethod.EMA, 10, 20);
  }

  /**
   * The settings of the oscillators of a fast less a slow average: the input, the method and the fast
   * and slow period (with the defaults given); the path and the indicator of the oscillator, labelled
   * with the text of label; the oscillator exported, labelled with the four, plotted and ranged about 0.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declareOscillator(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, Object osc, String label,
      Enums.BarInput input, Enums.MAMethod method, int period, int period2)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, study.get("INPUT"), input));
    grp.addRow(new MAMethodDescriptor(METHOD, study.get("METHOD"), method));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("FAST_PERIOD"), period, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, study.get("SLOW_PERIOD"), period2, 1, 9999, 1));

    tab = sd.addTab(study.get("TAB_DISPLAY"));
    grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT, METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("FAST_PERIOD"), period, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, study.get("SLOW_PERIOD"), period2, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    rd.setLabelSettings(INPUT, METHOD, PERIOD, PERIOD2);
    rd.exportValue(new ValueDescriptor(osc, study.get(label), new String[] {INPUT, METHOD, PERIOD, PERIOD2}));
    rd.declarePath(osc, LINE);
    rd.declareIndicator(osc, IND);
    rd.setRangeKeys(osc);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    return rd;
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
    Double osc = oscillator(series, index, getSettings().getInput(INPUT, Enums.BarInput.CLOSE), getSettings().getMAMethod(METHOD), getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2));
    if (osc == null) return;
    series.setDouble(index, Values.APO, osc);
    series.setComplete(index);
  }

  /**
   * The fast (period) less the slow (period2) average of the input by the method at index; null
   * before both are known.
   */
  public static Double oscillator(DataSeries series, int index, Object input, Enums.MAMethod method, int period, int period2)
  {
    if (index < Math.max(period, period2)) return null;
    Double fast = series.ma(method, index, period, input);
    Double slow = series.ma(method, index, period2, input);
    if (fast == null || slow == null) return null;
    return fast - slow;
  }
}
