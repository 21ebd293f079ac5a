package com.melsanex.platform.study.general3;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Laguerre Combo: a fast and a slow Laguerre RSI of the close (with a small and a large gamma) in one
 * panel; the fast one turning while the slow one holds marks a pullback in the trend.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_LAGUERRE_COMBO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_LAGUERRE_COMBO",
    name="NAME_LAGUERRE_COMBO",
    desc="DESC_LAGUERRE_COMBO",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class LaguerreCombo extends Study
{
  final static String GAMMA = "gamma", GAMMA2 = "gamma2", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { FAST, SLOW, F0, F1, F2, F3, S0, S1, S2, S3 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new DoubleDescriptor(GAMMA, get("FAST_GAMMA"), 0.5, 0.0, 0.99, 0.05));
    grp.addRow(new DoubleDescriptor(GAMMA2, get("SLOW_GAMMA"), 0.8, 0.0, 0.99, 0.05));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("FAST_RSI"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("SLOW_RSI"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("FAST_RSI"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("SLOW_RSI"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(GAMMA, GAMMA2);
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(GAMMA, GAMMA2);
    rd.exportValue(new ValueDescriptor(Values.FAST, get("FAST_RSI"), new String[] {GAMMA, GAMMA2}));
    rd.exportValue(new ValueDescriptor(Values.SLOW, get("SLOW_RSI"), new String[] {GAMMA, GAMMA2}));
    rd.declarePath(Values.FAST, LINE);
    rd.declarePath(Values.SLOW, LINE2);
    rd.declareIndicator(Values.FAST, IND);
    rd.declareIndicator(Values.SLOW, IND2);
    rd.setRangeKeys(Values.FAST, Values.SLOW);
    rd.addHorizontalLine(new LineInfo(0.8, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(0.2, null, 1.0f, new float[] {3, 3}));
    rd.setFixedTopValue(1);
    rd.setFixedBottomValue(0);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(4);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    double price = series.getClose(index);
    double rsi = LaguerreRSI.laguerreRsi(series, index, price, getSettings().getDouble(GAMMA), Values.F0, Values.F1, Values.F2, Values.F3);
    series.setDouble(index, Values.FAST, rsi);
    rsi = LaguerreRSI.laguerreRsi(series, index, price, getSettings().getDouble(GAMMA2), Values.S0, Values.S1, Values.S2, Values.S3);
    series.setDouble(index, Values.SLOW, rsi);
    series.setComplete(index);
  }
}
