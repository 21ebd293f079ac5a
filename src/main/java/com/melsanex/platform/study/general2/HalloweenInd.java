package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

import java.util.Calendar;

/**
 * Halloween Indicator ("sell in May and go away"): 1 in the favourable months, November through
 * April, and -1 in the months from May through October.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_HALLOWEEN",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_HALLOWEEN",
    name="NAME_HALLOWEEN_INDICATOR",
    desc="DESC_HALLOWEEN",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class HalloweenInd extends Study
{
  final static String LINE = "line", IND = "ind";

  enum Values { SEASON }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_HALLOWEEN"), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_HALLOWEEN"), defaults.getBarColor(), null, false, true, true));

    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.exportValue(new ValueDescriptor(Values.SEASON, get("LBL_HALLOWEEN"), null));
    rd.declarePath(Values.SEASON, LINE);
    rd.declareIndicator(Values.SEASON, IND);
    rd.setRangeKeys(Values.SEASON);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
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
    Calendar cal = Calendar.getInstance(ctx.getTimeZone());
    cal.setTimeInMillis(series.getStartTime(index));
    int month = cal.get(Calendar.MONTH);
    boolean favourable = month >= Calendar.NOVEMBER || month <= Calendar.APRIL;
    series.setDouble(index, Values.SEASON, favourable ? 1.0 : -1.0);
    series.setBarColor(index, Values.SEASON, favourable ? ctx.getDefaults().getGreen() : ctx.getDefaults().getRed());
    series.setComplete(index);
  }
}
