package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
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

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_WR"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_WR"), defaults.getLineColor(), null, false, true, true));
    addMarkers(tab, defaults);

    sd.addQuickSettings(TOP_GUIDE, BOTTOM_GUIDE);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, TOP_GUIDE, BOTTOM_GUIDE);
    rd.exportValue(new ValueDescriptor(Values.WR, get("LBL_WR"), new String[] {PERIOD, TOP_GUIDE, BOTTOM_GUIDE}));
    declareSignals(rd);
    rd.declarePath(Values.WR, LINE);
    rd.declareIndicator(Values.WR, IND);
    rd.setRangeKeys(Values.WR);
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
