package com.melsanex.platform.study.williams;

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
 * Awesome Oscillator (Bill Williams): the 5 bar simple average of the median price less its 34 bar
 * average; green bars rose from the bar before, red bars fell.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_AO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_AO",
    name="NAME_AWESOME_OSCILLATOR",
    desc="DESC_AO",
    menu="LBL_WILLIAMS_INDICATORS",
    studyOverlay=true)
public class AwesomeOsc extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", LINE = "line", IND = "ind";

  enum Values { AO }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("FAST_PERIOD"), 5, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SLOW_PERIOD"), 34, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_AO"), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_AO"), defaults.getBarColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("FAST_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SLOW_PERIOD"), 34, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, PERIOD2);
    rd.exportValue(new ValueDescriptor(Values.AO, get("LBL_AO"), new String[] {PERIOD, PERIOD2}));
    rd.declarePath(Values.AO, LINE);
    rd.declareIndicator(Values.AO, IND);
    rd.setRangeKeys(Values.AO);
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
    Double ao = ao(series, index, getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2), Values.AO);
    if (ao == null) return;
    var defs = ctx.getDefaults();
    series.setBarColor(index, Values.AO, ao >= series.getDouble(index - 1, Values.AO, ao) ? defs.getGreen() : defs.getRed());
    series.setComplete(index);
  }

  /**
   * The Awesome Oscillator at index: the period less the period2 bar simple average of the midpoint,
   * kept under aoKey; null before both averages are known.
   */
  public static Double ao(DataSeries series, int index, int period, int period2, Object aoKey)
  {
    Double ao = AbsolutePriceOscillator.oscillator(series, index, Enums.BarInput.MIDPOINT, Enums.MAMethod.SMA, period, period2);
    if (ao == null) return null;
    series.setDouble(index, aoKey, ao);
    return ao;
  }
}
