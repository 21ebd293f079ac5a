package com.melsanex.platform.study.general3;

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
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Oscar (Jim Sloman): where the close lies in the range of the period, 100*(close - lowest low) /
 * (highest high - lowest low), smoothed as 2/3 of the previous value plus 1/3 of the new one.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_OSCAR",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_OSCAR",
    name="NAME_OSCAR",
    desc="DESC_OSCAR",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class Oscar extends Study
{
  final static String PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { OSCAR }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 8, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_OSCAR"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_OSCAR"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 8, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(Values.OSCAR, get("LBL_OSCAR"), new String[] {PERIOD}));
    rd.declarePath(Values.OSCAR, LINE);
    rd.declareIndicator(Values.OSCAR, IND);
    rd.setRangeKeys(Values.OSCAR);
    rd.addHorizontalLine(new LineInfo(80.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(20.0, null, 1.0f, new float[] {3, 3}));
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
    DataSeries series = ctx.getDataSeries();
    double hh = SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH), ll = SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW);
    double rough = hh == ll ? 50 : 100 * (series.getClose(index) - ll) / (hh - ll);
    double prev = series.getDouble(index - 1, Values.OSCAR, rough);
    series.setDouble(index, Values.OSCAR, prev * 2 / 3 + rough / 3);
    series.setComplete(index);
  }
}
