package com.melsanex.platform.study.general;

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
 * Vortex Indicator (Botes and Siepman): VI+ is the sum of |high - previous low| and VI- the sum of
 * |low - previous high| over the period, each divided by the sum of the true ranges.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_VORTEX",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_VORTEX",
    name="NAME_VORTEX_INDICATOR",
    desc="DESC_VORTEX",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class VortexIndicator extends Study
{
  final static String PERIOD = "period", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { VIP, VIM, VMP, VMM }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("VI_PLUS"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("VI_MINUS"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("VI_PLUS"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("VI_MINUS"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(Values.VIP, get("VI_PLUS"), new String[] {PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.VIM, get("VI_MINUS"), new String[] {PERIOD}));
    rd.declarePath(Values.VIP, LINE);
    rd.declarePath(Values.VIM, LINE2);
    rd.declareIndicator(Values.VIP, IND);
    rd.declareIndicator(Values.VIM, IND2);
    rd.setRangeKeys(Values.VIP, Values.VIM);
    rd.addHorizontalLine(new LineInfo(1.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    series.setDouble(index, Values.VMP, (double)Math.abs(series.getHigh(index) - series.getLow(index - 1)));
    series.setDouble(index, Values.VMM, (double)Math.abs(series.getLow(index) - series.getHigh(index - 1)));
    int period = getSettings().getInteger(PERIOD);
    if (index <= period) return;
    double tr = SeriesCalc.sum(series, index, period, Enums.BarInput.TR);
    if (tr == 0) return;
    series.setDouble(index, Values.VIP, SeriesCalc.sum(series, index, period, Values.VMP) / tr);
    series.setDouble(index, Values.VIM, SeriesCalc.sum(series, index, period, Values.VMM) / tr);
    series.setComplete(index);
  }
}
