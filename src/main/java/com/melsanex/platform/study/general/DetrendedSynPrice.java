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
 * Detrended Synthetic Price (Ehlers): the exponential average of the price over a quarter of the
 * dominant cycle less its average over half the cycle, a cycle shaped oscillator around zero.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_DSP",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_DSP",
    name="NAME_DETRENDED_SYNTHETIC_PRICE",
    desc="DESC_DSP",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class DetrendedSynPrice extends Study
{
  final static String INPUT = "input", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { DSP, FAST, SLOW }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.MIDPOINT));
    grp.addRow(new IntegerDescriptor(PERIOD, get("CYCLE_PERIOD"), 14, 4, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_DSP"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_DSP"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("CYCLE_PERIOD"), 14, 4, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.DSP, get("LBL_DSP"), new String[] {INPUT, PERIOD}));
    rd.declarePath(Values.DSP, LINE);
    rd.declareIndicator(Values.DSP, IND);
    rd.setRangeKeys(Values.DSP);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    DataSeries series = ctx.getDataSeries();
    double price = series.getDouble(index, getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT), 0);
    double fast = SeriesCalc.smooth(series, index, Values.FAST, price, SeriesCalc.emaAlpha(Math.max(1, period / 4)));
    double slow = SeriesCalc.smooth(series, index, Values.SLOW, price, SeriesCalc.emaAlpha(Math.max(1, period / 2)));
    if (index < period) return;
    series.setDouble(index, Values.DSP, fast - slow);
    series.setComplete(index);
  }
}
