package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Pivot Point Average: the moving average of each bar's pivot point, (high + low + close)/3.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_PIVOT_POINT_AVERAGE",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_PPA",
    name="NAME_PIVOT_POINT_AVERAGE",
    desc="DESC_PPA",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class PivotPointAverage extends Study
{
  final static String METHOD = "method", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { PIVOT, PPA }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 3, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_PPA"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_PPA"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(METHOD, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.PPA, get("LBL_PPA"), new String[] {METHOD, PERIOD}));
    rd.declarePath(Values.PPA, LINE);
    rd.declareIndicator(Values.PPA, IND);
    rd.setRangeKeys(Values.PPA);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD) * 2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    series.setDouble(index, Values.PIVOT, (series.getHigh(index) + series.getLow(index) + series.getClose(index)) / 3.0);
    int period = getSettings().getInteger(PERIOD);
    if (index < period - 1) return;
    Double ppa = series.ma(getSettings().getMAMethod(METHOD), index, period, Values.PIVOT);
    if (ppa == null) return;
    series.setDouble(index, Values.PPA, ppa);
    series.setComplete(index);
  }
}
