package com.melsanex.platform.study.volume;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Volume Price Trend: a running total of the volume times the percentage change of the close.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_VPT",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_VPT",
    name="NAME_VOLUME_PRICE_TREND",
    desc="DESC_VPT",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class VolumePriceTrend extends Study
{
  final static String LINE = "line", IND = "ind";

  enum Values { VPT }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_VPT"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_VPT"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.exportValue(new ValueDescriptor(Values.VPT, get("LBL_VPT"), null));
    rd.declarePath(Values.VPT, LINE);
    rd.declareIndicator(Values.VPT, IND);
    rd.setRangeKeys(Values.VPT);
    rd.getDefaultPlot().setFormatMK(true);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    if (index == 0) {
      series.setDouble(index, Values.VPT, 0.0);
      series.setComplete(index);
      return;
    }
    double prevClose = series.getClose(index - 1);
    double change = prevClose == 0 ? 0 : (series.getClose(index) - prevClose) / prevClose;
    series.setDouble(index, Values.VPT, series.getDouble(index - 1, Values.VPT, 0) + series.getVolume(index) * change);
    series.setComplete(index);
  }
}
