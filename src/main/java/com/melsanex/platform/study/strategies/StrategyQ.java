package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Williams %R Strategy: buys when %R rises back above -80 and sells when it falls back below -20.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_WILLIAMS_R_STRATEGY",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_WRS",
    name="NAME_WILLIAMS_R_STRATEGY",
    desc="DESC_WRS",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    studyOverlay=true)
public class StrategyQ extends SignalStrategy
{
  final static String PERIOD = "period", TOP_GUIDE = "topGuide", BOTTOM_GUIDE = "bottomGuide", LINE = "line", IND = "ind";

  enum Values { WR }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(TOP_GUIDE, get("TOP_LEVEL"), -20.0, -99.0, -1.0, 1.0));
    grp.addRow(new DoubleDescriptor(BOTTOM_GUIDE, get("BOTTOM_LEVEL"), -80.0, -99.0, -1.0, 1.0));

    addLineTab(sd, defaults, "LBL_WR", false);

    sd.addQuickSettings(TOP_GUIDE, BOTTOM_GUIDE);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    declareLine(rd, Values.WR, "LBL_WR", PERIOD, TOP_GUIDE, BOTTOM_GUIDE);
    rd.addHorizontalLine(new LineInfo(-20.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(-80.0, null, 1.0f, new float[] {3, 3}));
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
    DataSeries series = ctx.getDataSeries();
    double hh = SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH), ll = SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW);
    if (hh == ll) return;
    series.setDouble(index, Values.WR, -100 * (hh - series.getClose(index)) / (hh - ll));
    levelCrossSignal(ctx, index, Values.WR, BOTTOM_GUIDE, TOP_GUIDE);
    series.setComplete(index);
  }
}
