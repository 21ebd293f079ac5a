package com.melsanex.platform.study.chande;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general2.UlcerIndex;

/**
 * Intraday Momentum Index (Chande): an RSI of the bodies of the bars, 100*(sum of close - open on up
 * bars)/(that sum + the sum of open - close on down bars) over the period.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_IMI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_IMI",
    name="NAME_INTRADAY_MOMENTUM_INDEX",
    desc="DESC_IMI",
    menu="LBL_CHANDE_INDICATORS",
    studyOverlay=true)
public class IMI extends Study
{
  final static String PERIOD = "period";

  enum Values { IMI }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = UlcerIndex.declarePeriodValue(this, createSD(), createRD(), defaults, Values.IMI, "LBL_IMI", 14, 1);
    rd.addHorizontalLine(new LineInfo(70.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(30.0, null, 1.0f, new float[] {3, 3}));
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
    if (index < period - 1) return;
    DataSeries series = ctx.getDataSeries();
    double up = 0, down = 0;
    for (int i = index - period + 1; i <= index; i++) {
      double body = series.getClose(i) - series.getOpen(i);
      if (body > 0) up += body;
      else down -= body;
    }
    if (up + down == 0) return;
    series.setDouble(index, Values.IMI, 100 * up / (up + down));
    series.setComplete(index);
  }
}
