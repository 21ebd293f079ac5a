package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Adaptive Laguerre Filter (Ehlers): a Laguerre filter whose alpha is the median over five bars of
 * the error of the filter (|input - filter|) scaled into the range of the error over the period.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ALAGUERRE",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_ALAGUERRE",
    name="NAME_ADAPTIVE_LAGUERRE_FILTER",
    desc="DESC_ALAGUERRE",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class LaguerreFilterAdaptive extends Study
{
  final static String INPUT = "input", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { FILTER, L0, L1, L2, L3, DIFF, MID }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.MIDPOINT));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_ALAGUERRE"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_ALAGUERRE"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.FILTER, get("LBL_ALAGUERRE"), new String[] {INPUT, PERIOD}));
    rd.declarePath(Values.FILTER, LINE);
    rd.declareIndicator(Values.FILTER, IND);
    rd.setRangeKeys(Values.FILTER);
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
    double input = ctx.getDataSeries().getDouble(index, getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT), 0);
    DataSeries s = ctx.getDataSeries();
    s.setDouble(index, Values.DIFF, Math.abs(input - s.getDouble(index - 1, Values.FILTER, input)));
    Double hh = SeriesCalc.highest(s, index, period, Values.DIFF), ll = SeriesCalc.lowest(s, index, period, Values.DIFF);
    if (hh != null && ll != null && hh > ll) s.setDouble(index, Values.MID, (s.getDouble(index, Values.DIFF, 0) - ll) / (hh - ll));
    double[] mids = new double[5];
    int n = 0;
    for (int i = index; i > index - 5 && i >= 0; i--) {
      Double m = s.getDouble(i, Values.MID);
      if (m != null) mids[n++] = m;
    }
    java.util.Arrays.sort(mids, 0, n);
    double alpha = n == 0 ? 0.5 : (n % 2 == 1 ? mids[n / 2] : (mids[n / 2 - 1] + mids[n / 2]) / 2);
    DataSeries series = ctx.getDataSeries();
    double price = series.getDouble(index, getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT), 0);
    series.setDouble(index, Values.FILTER, LaguerreFilter.filter(series, index, price, alpha, Values.L0, Values.L1, Values.L2, Values.L3));
    series.setComplete(index);
  }
}
