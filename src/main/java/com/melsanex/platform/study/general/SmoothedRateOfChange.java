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
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Smoothed Rate of Change (Fred Schutzman): the rate of change of a moving average of the input,
 * 100*(MA - MA[period])/MA[period].
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_SROC",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_SROC",
    name="NAME_SMOOTHED_RATE_OF_CHANGE",
    desc="DESC_SROC",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class SmoothedRateOfChange extends Study
{
  final static String INPUT = "input", METHOD = "method", MA_PERIOD = "maPeriod", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { SROC, MA }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.EMA));
    grp.addRow(new IntegerDescriptor(MA_PERIOD, get("MA_PERIOD"), 13, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD, get("ROC_PERIOD"), 21, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_SROC"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_SROC"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT, METHOD);
    sd.addQuickSettings(new SliderDescriptor(MA_PERIOD, get("MA_PERIOD"), 13, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("ROC_PERIOD"), 21, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, METHOD, MA_PERIOD, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.SROC, get("LBL_SROC"), new String[] {INPUT, METHOD, MA_PERIOD, PERIOD}));
    rd.declarePath(Values.SROC, LINE);
    rd.declareIndicator(Values.SROC, IND);
    rd.setRangeKeys(Values.SROC);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(MA_PERIOD)+getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int maPeriod = getSettings().getInteger(MA_PERIOD), period = getSettings().getInteger(PERIOD);
    if (index < maPeriod) return;
    DataSeries series = ctx.getDataSeries();
    Double ma = series.ma(getSettings().getMAMethod(METHOD), index, maPeriod, getSettings().getInput(INPUT, Enums.BarInput.CLOSE));
    if (ma == null) return;
    series.setDouble(index, Values.MA, ma);
    Double prev = series.getDouble(index - period, Values.MA);
    if (prev == null || prev == 0) return;
    series.setDouble(index, Values.SROC, (ma - prev) / prev * 100);
    series.setComplete(index);
  }
}
