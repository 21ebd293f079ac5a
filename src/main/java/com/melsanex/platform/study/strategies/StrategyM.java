package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Parabolic SAR Strategy: always in the market, buys when price crosses above the parabolic stop
 * (the trend turns up) and sells when it crosses below.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_PSAR_STRATEGY",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_PSARS",
    name="NAME_PARABOLIC_SAR_STRATEGY",
    desc="DESC_PSARS",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    overlay=true,
    studyOverlay=true)
public class StrategyM extends SignalStrategy
{
  final static String START = "start", INCREMENT = "increment", MAX = "max", LINE = "line", IND = "ind";

  enum Values { SAR, EP, AF, TREND }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new DoubleDescriptor(START, get("START_AF"), 0.02, 0.001, 1.0, 0.001));
    grp.addRow(new DoubleDescriptor(INCREMENT, get("AF_STEP"), 0.02, 0.001, 1.0, 0.001));
    grp.addRow(new DoubleDescriptor(MAX, get("MAX_AF"), 0.2, 0.001, 1.0, 0.01));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_PSAR"), defaults.getLineColor(), Enums.PointType.DOT, Enums.Size.SMALL, true, true, false));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_PSAR"), defaults.getLineColor(), null, false, true, true));
    addMarkers(tab, defaults);

    sd.addQuickSettings(START, INCREMENT, MAX);
    sd.addQuickSettings(LINE);

    var rd = createRD();
    declareLine(rd, Values.SAR, "LBL_PSAR", START, INCREMENT, MAX);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 1) return;
    double start = getSettings().getDouble(START), step = getSettings().getDouble(INCREMENT), max = getSettings().getDouble(MAX);
    DataSeries series = ctx.getDataSeries();
    double high = series.getHigh(index), low = series.getLow(index);
    Double prevSar = series.getDouble(index - 1, Values.SAR);
    if (prevSar == null) {
      boolean up = series.getClose(index) >= series.getClose(index - 1);
      series.setDouble(index, Values.SAR, up ? Math.min(low, series.getLow(index - 1)) : Math.max(high, series.getHigh(index - 1)));
      series.setDouble(index, Values.EP, up ? high : low);
      series.setDouble(index, Values.AF, start);
      series.setDouble(index, Values.TREND, up ? 1.0 : -1.0);
      series.setComplete(index);
      return;
    }
    double ep = series.getDouble(index - 1, Values.EP, high), af = series.getDouble(index - 1, Values.AF, start);
    boolean wasUp = series.getDouble(index - 1, Values.TREND, 1) > 0, up = wasUp;
    double sar = prevSar + af * (ep - prevSar);
    if (up) {
      sar = Math.min(sar, series.getLow(index - 1));
      if (low < sar) { up = false; sar = ep; ep = low; af = start; }
      else if (high > ep) { ep = high; af = Math.min(af + step, max); }
    }
    else {
      sar = Math.max(sar, series.getHigh(index - 1));
      if (high > sar) { up = true; sar = ep; ep = high; af = start; }
      else if (low < ep) { ep = low; af = Math.min(af + step, max); }
    }
    series.setDouble(index, Values.SAR, sar);
    series.setDouble(index, Values.EP, ep);
    series.setDouble(index, Values.AF, af);
    series.setDouble(index, Values.TREND, up ? 1.0 : -1.0);
    signal(ctx, index, up && !wasUp, !up && wasUp, series.getClose(index));
    series.setComplete(index);
  }
}
