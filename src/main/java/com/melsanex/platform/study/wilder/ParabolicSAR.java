package com.melsanex.platform.study.wilder;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Parabolic Stop and Reverse (Wilder): a trailing stop that moves toward the extreme point of the
 * trend by an acceleration factor, which grows by its step each time a new extreme is made, up to
 * its maximum. When price crosses the stop the trend reverses and the stop starts from the last
 * extreme point.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_PSAR",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_PSAR",
    name="NAME_PARABOLIC_SAR",
    desc="DESC_PSAR",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class ParabolicSAR extends Study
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

    sd.addQuickSettings(START, INCREMENT, MAX);
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(START, INCREMENT, MAX);
    rd.exportValue(new ValueDescriptor(Values.SAR, get("LBL_PSAR"), new String[] {START, INCREMENT, MAX}));
    rd.declarePath(Values.SAR, LINE);
    rd.declareIndicator(Values.SAR, IND);
    rd.setRangeKeys(Values.SAR);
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
      // The first trend follows the first close to close move; the stop starts at the other end of
      // the first bar.
      boolean up = series.getClose(index) >= series.getClose(index - 1);
      series.setDouble(index, Values.SAR, up ? Math.min(low, series.getLow(index - 1)) : Math.max(high, series.getHigh(index - 1)));
      series.setDouble(index, Values.EP, up ? high : low);
      series.setDouble(index, Values.AF, start);
      series.setDouble(index, Values.TREND, up ? 1.0 : -1.0);
      series.setComplete(index);
      return;
    }
    double ep = series.getDouble(index - 1, Values.EP, high);
    double af = series.getDouble(index - 1, Values.AF, start);
    boolean up = series.getDouble(index - 1, Values.TREND, 1) > 0;
    double sar = prevSar + af * (ep - prevSar);
    if (up) {
      // The stop never enters the range of the last two bars.
      sar = Math.min(sar, series.getLow(index - 1));
      if (index > 1) sar = Math.min(sar, series.getLow(index - 2));
      if (low < sar) {
        up = false;
        sar = ep;
        ep = low;
        af = start;
      }
      else if (high > ep) {
        ep = high;
        af = Math.min(af + step, max);
      }
    }
    else {
      sar = Math.max(sar, series.getHigh(index - 1));
      if (index > 1) sar = Math.max(sar, series.getHigh(index - 2));
      if (high > sar) {
        up = true;
        sar = ep;
        ep = high;
        af = start;
      }
      else if (low < ep) {
        ep = low;
        af = Math.min(af + step, max);
      }
    }
    series.setDouble(index, Values.SAR, sar);
    series.setDouble(index, Values.EP, ep);
    series.setDouble(index, Values.AF, af);
    series.setDouble(index, Values.TREND, up ? 1.0 : -1.0);
    series.setComplete(index);
  }
}
