package com.melsanex.platform.study.volume;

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
 * Choppiness Index (Dreiss): 100*log10(sum of the true ranges / (highest high - lowest low)) /
 * log10(period); high values mark a sideways market, low values a trend.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CHOP",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_CHOP",
    name="NAME_CHOPPINESS_INDEX",
    desc="DESC_CHOP",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true)
public class ChoppinessIndex extends Study
{
  final static String PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { CHOP }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 2, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_CHOP"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_CHOP"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 2, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(Values.CHOP, get("LBL_CHOP"), new String[] {PERIOD}));
    rd.declarePath(Values.CHOP, LINE);
    rd.declareIndicator(Values.CHOP, IND);
    rd.setRangeKeys(Values.CHOP);
    rd.addHorizontalLine(new LineInfo(61.8, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(38.2, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    double sumTr = SeriesCalc.sum(series, index, period, Enums.BarInput.TR);
    double range = SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH) - SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW);
    if (range <= 0 || sumTr <= 0) return;
    series.setDouble(index, Values.CHOP, 100 * Math.log10(sumTr / range) / Math.log10(period));
    series.setComplete(index);
  }
}
