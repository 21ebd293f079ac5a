package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Inverse Fisher Transform of the RSI (Ehlers): the RSI is scaled to -5..5 (0.1*(RSI - 50)),
 * smoothed with a weighted average and put through (e^2x - 1)/(e^2x + 1), which pushes it to -1 or 1.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_IFT_RSI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_IFT_RSI",
    name="NAME_INVERSE_FISHER_TRANSFORM",
    desc="DESC_IFT_RSI",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class InverseFisherTrans extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", LINE = "line", IND = "ind";

  enum Values { IFT, V1, UP, DOWN }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("RSI_PERIOD"), 5, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SMOOTHING"), 9, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_IFT_RSI"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_IFT_RSI"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("RSI_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SMOOTHING"), 9, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, PERIOD2);
    rd.exportValue(new ValueDescriptor(Values.IFT, get("LBL_IFT_RSI"), new String[] {PERIOD, PERIOD2}));
    rd.declarePath(Values.IFT, LINE);
    rd.declareIndicator(Values.IFT, IND);
    rd.setRangeKeys(Values.IFT);
    rd.addHorizontalLine(new LineInfo(0.5, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(-0.5, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(PERIOD2)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    double diff = series.getClose(index) - series.getClose(index - 1);
    series.setDouble(index, Values.UP, diff > 0 ? diff : 0);
    series.setDouble(index, Values.DOWN, diff < 0 ? -diff : 0);
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index <= period) return;
    Double up = series.ma(Enums.MAMethod.SMMA, index, period, Values.UP), down = series.ma(Enums.MAMethod.SMMA, index, period, Values.DOWN);
    if (up == null || down == null) return;
    double rsi = down == 0 ? 100 : 100 - 100 / (1 + up / down);
    series.setDouble(index, Values.V1, 0.1 * (rsi - 50));
    if (index <= period + period2) return;
    Double v2 = series.ma(Enums.MAMethod.WMA, index, period2, Values.V1);
    if (v2 == null) return;
    double e = Math.exp(2 * v2);
    series.setDouble(index, Values.IFT, (e - 1) / (e + 1));
    series.setComplete(index);
  }
}
