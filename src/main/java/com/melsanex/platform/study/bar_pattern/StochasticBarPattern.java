package com.melsanex.platform.study.bar_pattern;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Stochastic Bar Pattern: a strip of bars, one per price bar, colored by the zone of the slow
 * stochastic %K: red while it is overbought, green while it is oversold and neutral in between.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_STOCH_BAR_PATTERN",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_STOCH_BAR_PATTERN",
    name="NAME_STOCHASTIC_BAR_PATTERN",
    desc="DESC_STOCH_BAR_PATTERN",
    menu="LBL_BAR_PATTERNS",
    studyOverlay=true)
public class StochasticBarPattern extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", TOP_GUIDE = "topGuide", BOTTOM_GUIDE = "bottomGuide", LINE = "line";

  enum Values { STATE, FAST_K, K }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("K_PERIOD"), 14, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SLOWING"), 3, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(TOP_GUIDE, get("OVERBOUGHT"), 80.0, 1.0, 99.0, 1.0));
    grp.addRow(new DoubleDescriptor(BOTTOM_GUIDE, get("OVERSOLD"), 20.0, 1.0, 99.0, 1.0));

    RSIBarPattern.addDisplay(this, sd, defaults, "LBL_STOCH_BAR_PATTERN");

    sd.addQuickSettings(TOP_GUIDE, BOTTOM_GUIDE);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("K_PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SLOWING"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    RSIBarPattern.declareState(this, createRD(), Values.STATE, "LBL_STOCH_BAR_PATTERN", PERIOD, PERIOD2, TOP_GUIDE, BOTTOM_GUIDE);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(PERIOD2));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index < period) return;
    DataSeries s = ctx.getDataSeries();
    double hh = SeriesCalc.highest(s, index, period, Enums.BarInput.HIGH), ll = SeriesCalc.lowest(s, index, period, Enums.BarInput.LOW);
    s.setDouble(index, Values.FAST_K, hh == ll ? 50 : 100 * (s.getClose(index) - ll) / (hh - ll));
    if (index < period + period2) return;
    Double value = s.ma(Enums.MAMethod.SMA, index, period2, Values.FAST_K);
    if (value == null) return;
    s.setDouble(index, Values.K, value);
    RSIBarPattern.markState(ctx, index, value, getSettings().getDouble(TOP_GUIDE), getSettings().getDouble(BOTTOM_GUIDE), Values.STATE);
  }
}
