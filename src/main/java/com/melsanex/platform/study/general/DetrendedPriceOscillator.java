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
 * Detrended Price Oscillator: the input less its moving average of period/2 + 1 bars ago, which
 * takes the trend out and leaves the cycles shorter than the period.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_DPO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_DPO",
    name="NAME_DETRENDED_PRICE_OSCILLATOR",
    desc="DESC_DPO",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class DetrendedPriceOscillator extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { DPO, MA }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_DPO"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_DPO"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT, METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, METHOD, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.DPO, get("LBL_DPO"), new String[] {INPUT, METHOD, PERIOD}));
    rd.declarePath(Values.DPO, LINE);
    rd.declareIndicator(Values.DPO, IND);
    rd.setRangeKeys(Values.DPO);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(PERIOD)/2+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    Double ma = series.ma(getSettings().getMAMethod(METHOD), index, period, input);
    if (ma == null) return;
    series.setDouble(index, Values.MA, ma);
    Double shifted = series.getDouble(index - (period / 2 + 1), Values.MA);
    if (shifted == null) return;
    series.setDouble(index, Values.DPO, series.getDouble(index, input, 0) - shifted);
    series.setComplete(index);
  }
}
