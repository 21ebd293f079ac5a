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
 * On Balance Volume (Granville): a running total of the volume, added on bars that close higher and
 * taken away on bars that close lower.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_OBV",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_OBV",
    name="NAME_ON_BALANCE_VOLUME",
    desc="DESC_OBV",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class OnBalanceVolume extends Study
{
  final static String LINE = "line", IND = "ind";

  enum Values { OBV }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_OBV"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_OBV"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.exportValue(new ValueDescriptor(Values.OBV, get("LBL_OBV"), null));
    rd.declarePath(Values.OBV, LINE);
    rd.declareIndicator(Values.OBV, IND);
    rd.setRangeKeys(Values.OBV);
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
      series.setDouble(index, Values.OBV, 0.0);
      series.setComplete(index);
      return;
    }
    double prev = series.getDouble(index - 1, Values.OBV, 0);
    double close = series.getClose(index), prevClose = series.getClose(index - 1);
    double obv = prev + (close > prevClose ? series.getVolume(index) : close < prevClose ? -series.getVolume(index) : 0);
    series.setDouble(index, Values.OBV, obv);
    series.setComplete(index);
  }
}
