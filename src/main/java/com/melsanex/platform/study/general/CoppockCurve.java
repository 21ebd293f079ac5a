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
 * Coppock Curve: the weighted moving average (10) of the sum of the 14 and 11 bar rates of change of
 * the input.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_COPPOCK",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_COPPOCK",
    name="NAME_COPPOCK_CURVE",
    desc="DESC_COPPOCK",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class CoppockCurve extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", PERIOD3 = "period3", LINE = "line", IND = "ind";

  enum Values { COPPOCK, ROC }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("LONG_ROC"), 14, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SHORT_ROC"), 11, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD3, get("WMA_PERIOD"), 10, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_COPPOCK"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_COPPOCK"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("LONG_ROC"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SHORT_ROC"), 11, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD3, get("WMA_PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, PERIOD2, PERIOD3);
    rd.exportValue(new ValueDescriptor(Values.COPPOCK, get("LBL_COPPOCK"), new String[] {INPUT, PERIOD, PERIOD2, PERIOD3}));
    rd.declarePath(Values.COPPOCK, LINE);
    rd.declareIndicator(Values.COPPOCK, IND);
    rd.setRangeKeys(Values.COPPOCK);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2))+getSettings().getInteger(PERIOD3));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2), period3 = getSettings().getInteger(PERIOD3);
    int max = Math.max(period, period2);
    if (index < max) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double price = series.getDouble(index, input, 0);
    double p1 = series.getDouble(index - period, input, 0), p2 = series.getDouble(index - period2, input, 0);
    if (p1 == 0 || p2 == 0) return;
    series.setDouble(index, Values.ROC, (price - p1) / p1 * 100 + (price - p2) / p2 * 100);
    if (index < max + period3) return;
    Double wma = series.ma(Enums.MAMethod.WMA, index, period3, Values.ROC);
    if (wma == null) return;
    series.setDouble(index, Values.COPPOCK, wma);
    series.setComplete(index);
  }
}
