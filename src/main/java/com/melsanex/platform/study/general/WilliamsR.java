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
 * Williams %R: where the close lies in the range of the period, -100*(highest high - close)/(highest
 * high - lowest low); 0 is the top of the range and -100 the bottom.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_WILLIAMS_R",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_WR",
    name="NAME_WILLIAMS_R",
    desc="DESC_WR",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class WilliamsR extends Study
{
  final static String PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { WR }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_WR"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_WR"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(Values.WR, get("LBL_WR"), new String[] {PERIOD}));
    rd.declarePath(Values.WR, LINE);
    rd.declareIndicator(Values.WR, IND);
    rd.setRangeKeys(Values.WR);
    rd.addHorizontalLine(new LineInfo(-20.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(-80.0, null, 1.0f, new float[] {3, 3}));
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
    Double hh = SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH);
    Double ll = SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW);
    if (hh == null || ll == null || hh.equals(ll)) return;
    series.setDouble(index, Values.WR, -100 * (hh - series.getClose(index)) / (hh - ll));
    series.setComplete(index);
  }
}
