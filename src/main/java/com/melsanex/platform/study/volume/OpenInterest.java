package com.melsanex.platform.study.volume;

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
 * Open Interest: the number of open contracts at each bar.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_OI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_OI",
    name="NAME_OPEN_INTEREST",
    desc="DESC_OI",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true)
public class OpenInterest extends Study
{
  final static String LINE = "line", IND = "ind";

  enum Values { OI }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_OI"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_OI"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.exportValue(new ValueDescriptor(Values.OI, get("LBL_OI"), null));
    rd.declarePath(Values.OI, LINE);
    rd.declareIndicator(Values.OI, IND);
    rd.setRangeKeys(Values.OI);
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
    Double oi = series.getDouble(index, Enums.BarInput.OPEN_INTEREST);
    if (oi == null) return;
    series.setDouble(index, Values.OI, oi);
    series.setComplete(index);
  }
}
