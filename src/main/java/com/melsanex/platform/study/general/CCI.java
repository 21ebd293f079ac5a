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
 * Commodity Channel Index (Lambert): (input - SMA(input)) / (0.015 * mean deviation), with the
 * typical price as the usual input.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CCI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_CCI",
    name="NAME_COMMODITY_CHANNEL_INDEX",
    desc="DESC_CCI",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class CCI extends Study
{
  final static String INPUT = "input", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { CCI }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.TP));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_CCI"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_CCI"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.CCI, get("LBL_CCI"), new String[] {INPUT, PERIOD}));
    rd.declarePath(Values.CCI, LINE);
    rd.declareIndicator(Values.CCI, IND);
    rd.setRangeKeys(Values.CCI);
    rd.addHorizontalLine(new LineInfo(100.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(-100.0, null, 1.0f, new float[] {3, 3}));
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
    if (index < period) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.TP);
    DataSeries series = ctx.getDataSeries();
    Double sma = series.ma(Enums.MAMethod.SMA, index, period, input);
    if (sma == null) return;
    double md = SeriesCalc.meanDev(series, index, period, input);
    if (md == 0) return;
    series.setDouble(index, Values.CCI, (series.getDouble(index, input, 0) - sma) / (0.015 * md));
    series.setComplete(index);
  }
}
