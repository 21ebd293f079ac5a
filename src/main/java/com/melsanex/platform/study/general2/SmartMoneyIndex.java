package com.melsanex.platform.study.general2;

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
  final static String LINE = "line", IND = "ind";

  enum Values { SMI }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_SMART_MONEY"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_SMART_MONEY"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.exportValue(new ValueDescriptor(Values.SMI, get("LBL_SMART_MONEY"), null));
    rd.declarePath(Values.SMI, LINE);
    rd.declareIndicator(Values.SMI, IND);
    rd.setRangeKeys(Values.SMI);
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
