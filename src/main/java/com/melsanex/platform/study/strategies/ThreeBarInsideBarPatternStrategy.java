package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.MarkerDescriptor;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Three-Bar Inside Bar Pattern Strategy: buys when a higher close is followed by an inside bar and
 * then by a close above the inside bar's close; sells on the mirror pattern (a lower close, an inside
 * bar, then a lower close).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_3BAR_INSIDE_BAR",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_3BIB",
    name="NAME_THREE_BAR_INSIDE_BAR",
    desc="DESC_3BIB",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    overlay=true,
    studyOverlay=true)
public class ThreeBarInsideBarPatternStrategy extends SignalStrategy
{
  enum Values { CLOSE }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("MARKERS"));

    grp.addRow(new MarkerDescriptor(UP_MARKER, get("UP_MARKER"), Enums.MarkerType.TRIANGLE, Enums.Size.VERY_SMALL, defaults.getGreen(), defaults.getLineColor(), true, true));
    grp.addRow(new MarkerDescriptor(DOWN_MARKER, get("DOWN_MARKER"), Enums.MarkerType.TRIANGLE, Enums.Size.VERY_SMALL, defaults.getRed(), defaults.getLineColor(), true, true));


    var rd = createRD();
    declareSignals(rd);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(4);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 3) return;
    DataSeries series = ctx.getDataSeries();
    series.setDouble(index, Values.CLOSE, (double)series.getClose(index));
    // Bar 1 (index - 1) must be inside bar 2 (index - 2).
    boolean inside = series.getHigh(index - 1) < series.getHigh(index - 2) && series.getLow(index - 1) > series.getLow(index - 2);
    boolean buy = inside && series.getClose(index - 2) > series.getClose(index - 3) && series.getClose(index) > series.getClose(index - 1);
    boolean sell = inside && series.getClose(index - 2) < series.getClose(index - 3) && series.getClose(index) < series.getClose(index - 1);
    signal(ctx, index, buy, sell, series.getClose(index));
    series.setComplete(index);
  }
}
