package com.melsanex.platform.study.general3;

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
 * Williams Accumulation/Distribution: a running total that adds close - true low on bars that closed
 * higher and close - true high on bars that closed lower (the true high and low include the previous
 * close).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_WILLIAMS_AD",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_WILLIAMS_AD",
    name="NAME_WILLIAMS_AD",
    desc="DESC_WILLIAMS_AD",
    menu="LBL_WILLIAMS_INDICATORS",
    studyOverlay=true)
public class WilliamsADLine extends Study
{
  final static String LINE = "line", IND = "ind";

  enum Values { AD }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_WILLIAMS_AD"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_WILLIAMS_AD"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.exportValue(new ValueDescriptor(Values.AD, get("LBL_WILLIAMS_AD"), null));
    rd.declarePath(Values.AD, LINE);
    rd.declareIndicator(Values.AD, IND);
    rd.setRangeKeys(Values.AD);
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
      series.setDouble(index, Values.AD, 0.0);
      series.setComplete(index);
      return;
    }
    double close = series.getClose(index), prevClose = series.getClose(index - 1);
    double ad = 0;
    if (close > prevClose) ad = close - Math.min(series.getLow(index), prevClose);
    else if (close < prevClose) ad = close - Math.max(series.getHigh(index), prevClose);
    series.setDouble(index, Values.AD, series.getDouble(index - 1, Values.AD, 0) + ad);
    series.setComplete(index);
  }
}
