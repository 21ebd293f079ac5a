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
 * CMO with a weighted moving average: the Chande Momentum Oscillator and its weighted moving average
 * as signal line.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CMO_WMA",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_CMO_WMA",
    name="NAME_CMO_WMA",
    desc="DESC_CMO_WMA",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class CmoWma extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { CMO, WMA }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("WMA_PERIOD"), 9, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_CMO"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("LBL_CMO_WMA"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_CMO"), defaults.getLineColor(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("LBL_CMO_WMA"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("WMA_PERIOD"), 9, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, PERIOD2);
    rd.exportValue(new ValueDescriptor(Values.CMO, get("LBL_CMO"), new String[] {INPUT, PERIOD, PERIOD2}));
    rd.exportValue(new ValueDescriptor(Values.WMA, get("LBL_CMO_WMA"), new String[] {INPUT, PERIOD, PERIOD2}));
    rd.declarePath(Values.CMO, LINE);
    rd.declarePath(Values.WMA, LINE2);
    rd.declareIndicator(Values.CMO, IND);
    rd.declareIndicator(Values.WMA, IND2);
    rd.setRangeKeys(Values.CMO, Values.WMA);
    rd.addHorizontalLine(new LineInfo(50.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(-50.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(PERIOD2)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index <= period) return;
    DataSeries series = ctx.getDataSeries();
    series.setDouble(index, Values.CMO, SeriesCalc.cmo(series, index, period, getSettings().getInput(INPUT, Enums.BarInput.CLOSE)));
    if (index <= period + period2) return;
    Double wma = series.ma(Enums.MAMethod.WMA, index, period2, Values.CMO);
    if (wma == null) return;
    series.setDouble(index, Values.WMA, wma);
    series.setComplete(index);
  }
}
