package com.melsanex.platform.study.volume;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Elastic Volume Weighted Moving Average (Fries): each bar moves the average toward the input by the
 * share of its volume in the volume of the period, eVWMA = ((N - V)*prev + V*input)/N.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_EVWMA",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_EVWMA",
    name="NAME_ELASTIC_VWMA",
    desc="DESC_EVWMA",
    menu="LBL_VOLUME_INDICATORS",
    overlay=true,
    studyOverlay=true,
    requiresVolume=true)
public class ElasticVolumeWeightedMovingAverage extends Study
{
  final static String INPUT = "input", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { EVWMA }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_EVWMA"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_EVWMA"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.EVWMA, get("LBL_EVWMA"), new String[] {INPUT, PERIOD}));
    rd.declarePath(Values.EVWMA, LINE);
    rd.declareIndicator(Values.EVWMA, IND);
    rd.setRangeKeys(Values.EVWMA);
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
    double price = series.getDouble(index, getSettings().getInput(INPUT, Enums.BarInput.CLOSE), 0);
    double n = SeriesCalc.sum(series, index, period, Enums.BarInput.VOLUME);
    if (n == 0) return;
    double v = series.getVolume(index);
    double prev = series.getDouble(index - 1, Values.EVWMA, price);
    series.setDouble(index, Values.EVWMA, ((n - v) * prev + v * price) / n);
    series.setComplete(index);
  }
}
