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
 * CCI Strategy: buys when the Commodity Channel Index rises back above -100 and sells when it falls
 * back below 100.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CCI_STRATEGY",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_CCIS",
    name="NAME_CCI_STRATEGY",
    desc="DESC_CCIS",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    studyOverlay=true)
public class StrategyO extends SignalStrategy
{
  final static String PERIOD = "period", TOP_GUIDE = "topGuide", BOTTOM_GUIDE = "bottomGuide", LINE = "line", IND = "ind";

  enum Values { CCI }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(TOP_GUIDE, get("TOP_LEVEL"), 100.0, 1.0, 999.0, 1.0));
    grp.addRow(new DoubleDescriptor(BOTTOM_GUIDE, get("BOTTOM_LEVEL"), -100.0, -999.0, -1.0, 1.0));

    addLineTab(sd, defaults, "LBL_CCI", false);

    sd.addQuickSettings(TOP_GUIDE, BOTTOM_GUIDE);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    declareLine(rd, Values.CCI, "LBL_CCI", PERIOD, TOP_GUIDE, BOTTOM_GUIDE);
    rd.addHorizontalLine(new LineInfo(100.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(-100.0, null, 1.0f, new float[] {3, 3}));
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
    Double sma = series.ma(Enums.MAMethod.SMA, index, period, Enums.BarInput.TP);
    double md = SeriesCalc.meanDev(series, index, period, Enums.BarInput.TP);
    if (sma == null || md == 0) return;
    series.setDouble(index, Values.CCI, (series.getDouble(index, Enums.BarInput.TP, 0) - sma) / (0.015 * md));
    levelCrossSignal(ctx, index, Values.CCI, BOTTOM_GUIDE, TOP_GUIDE);
    series.setComplete(index);
  }
}
