package com.melsanex.platform.study.chaikin;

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
 * Accumulation/Distribution Line (Chaikin): a running total of the money flow volume, the volume
 * times the close location ((close - low) - (high - close))/(high - low).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ADL",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_ADL",
    name="NAME_ACCUMULATION_DISTRIBUTION",
    desc="DESC_ADL",
    menu="LBL_CHAIKIN_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class ADLine extends Study
{
  final static String LINE = "line", IND = "ind";

  enum Values { ADL }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_ADL"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_ADL"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.exportValue(new ValueDescriptor(Values.ADL, get("LBL_ADL"), null));
    rd.declarePath(Values.ADL, LINE);
    rd.declareIndicator(Values.ADL, IND);
    rd.setRangeKeys(Values.ADL);
    rd.getDefaultPlot().setFormatMK(true);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    double high = series.getHigh(index), low = series.getLow(index), close = series.getClose(index);
    // Money flow multiplier: where the close lies in the range, from -1 at the low to 1 at the high.
    double mfm = high == low ? 0 : ((close - low) - (high - close)) / (high - low);
    double mfv = mfm * series.getVolume(index);
    series.setDouble(index, Values.ADL, series.getDouble(index - 1, Values.ADL, 0) + mfv);
    series.setComplete(index);
  }
}
