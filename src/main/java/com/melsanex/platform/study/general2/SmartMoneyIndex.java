package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.OcHistogram;

/**
 * Smart Money Index: a running total that takes away the move of the opening (the emotional money:
 * open - previous close) and adds the move of the rest of the bar (the smart money: close - open).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_SMART_MONEY",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_SMART_MONEY",
    name="NAME_SMART_MONEY_INDEX",
    desc="DESC_SMART_MONEY",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class SmartMoneyIndex extends Study
{
  enum Values { SMI }

  @Override
  public void initialize(Defaults defaults)
  {
    OcHistogram.declareValue(this, createSD(), createRD(), Values.SMI, "LBL_SMART_MONEY", defaults.getLineColor(), false);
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
      series.setDouble(index, Values.SMI, (double)series.getClose(index));
      series.setComplete(index);
      return;
    }
    double open = series.getOpen(index);
    double smi = series.getDouble(index - 1, Values.SMI, 0) - (open - series.getClose(index - 1)) + (series.getClose(index) - open);
    series.setDouble(index, Values.SMI, smi);
    series.setComplete(index);
  }
}
