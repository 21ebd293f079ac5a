package com.melsanex.platform.study.general;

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
 * Contract High/Low: the highest high and the lowest low of all the bars up to each bar (the life of
 * the contract in the data).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CONTRACT_HL",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_CONTRACT_HL",
    name="NAME_CONTRACT_HIGH_LOW",
    desc="DESC_CONTRACT_HL",
    menu="LBL_GENERAL_INDICATORS",
    overlay=true,
    studyOverlay=true)
public class ContractHiLow extends Study
{
  final static String LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { HIGH, LOW }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("CONTRACT_HIGH"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("CONTRACT_LOW"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("CONTRACT_HIGH"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("CONTRACT_LOW"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.exportValue(new ValueDescriptor(Values.HIGH, get("CONTRACT_HIGH"), null));
    rd.exportValue(new ValueDescriptor(Values.LOW, get("CONTRACT_LOW"), null));
    rd.declarePath(Values.HIGH, LINE);
    rd.declarePath(Values.LOW, LINE2);
    rd.declareIndicator(Values.HIGH, IND);
    rd.declareIndicator(Values.LOW, IND2);
    rd.setRangeKeys(Values.HIGH, Values.LOW);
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
    double high = series.getHigh(index), low = series.getLow(index);
    series.setDouble(index, Values.HIGH, Math.max(high, series.getDouble(index - 1, Values.HIGH, high)));
    series.setDouble(index, Values.LOW, Math.min(low, series.getDouble(index - 1, Values.LOW, low)));
    series.setComplete(index);
  }
}
