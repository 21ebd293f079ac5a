package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.OcHistogram;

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
  enum Values { SEASON }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = OcHistogram.declareValue(this, createSD(), createRD(), Values.SEASON, "LBL_HALLOWEEN", defaults.getBarColor(), true);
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
