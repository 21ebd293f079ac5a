package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Percent Trend: a trend line a percentage from the extreme close of the trend; the trend changes
 * when the close moves the percentage against it. The line is green in an up trend and red in a down
 * trend.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_PT",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_PT",
    name="NAME_PERCENT_TREND",
    desc="DESC_PT",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class PercentTrend extends Study
{
  final static String INPUT = "input", PERCENT = "percent", LINE = "line", IND = "ind";

  enum Values { LINE, EXTREME, TREND }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new DoubleDescriptor(PERCENT, get("PERCENT"), 3.0, 0.01, 100.0, 0.1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_PT"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_PT"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT, PERCENT);
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERCENT);
    rd.exportValue(new ValueDescriptor(Values.LINE, get("LBL_PT"), new String[] {INPUT, PERCENT}));
    rd.declarePath(Values.LINE, LINE);
    rd.declareIndicator(Values.LINE, IND);
    rd.setRangeKeys(Values.LINE);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    double pct = getSettings().getDouble(PERCENT) / 100;
    DataSeries series = ctx.getDataSeries();
    double high = series.getDouble(index, getSettings().getInput(INPUT, Enums.BarInput.CLOSE), 0), low = series.getDouble(index, getSettings().getInput(INPUT, Enums.BarInput.CLOSE), 0);
    boolean up = PercentageTrailingStops.trail(series, index, high, low, pct, Values.LINE, Values.EXTREME, Values.TREND);
    series.setPathColor(index, Values.LINE, up ? ctx.getDefaults().getGreen() : ctx.getDefaults().getRed());
    series.setComplete(index);
  }
}
