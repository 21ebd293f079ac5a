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
import java.util.function.IntToDoubleFunction;

/**
 * Ehlers Filter: a nonlinear filter, the average of the smoothed prices over the period weighted by
 * their momentum (|smooth - smooth[lag]|), so it follows fast moves and stays flat in noise.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_EHLERS_FILTER",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_EHLERS_FILTER",
    name="NAME_EHLERS_FILTER",
    desc="DESC_EHLERS_FILTER",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class EhlersFilter extends Study
{
  final static String INPUT = "input", PERIOD = "period", LAG = "lag", LINE = "line", IND = "ind";

  enum Values { FILTER, SMOOTH }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.MIDPOINT));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 15, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(LAG, get("LAG"), 5, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_EHLERS_FILTER"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_EHLERS_FILTER"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 15, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(LAG, get("LAG"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, LAG);
    rd.exportValue(new ValueDescriptor(Values.FILTER, get("LBL_EHLERS_FILTER"), new String[] {INPUT, PERIOD, LAG}));
    rd.declarePath(Values.FILTER, LINE);
    rd.declareIndicator(Values.FILTER, IND);
    rd.setRangeKeys(Values.FILTER);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)*2+4);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    DataSeries series = ctx.getDataSeries();
    Object input = getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT);
    Double filter = filter(series, index, input, period, Values.SMOOTH, i -> {
      double smooth = series.getDouble(i, Values.SMOOTH, 0);
      return Math.abs(smooth - series.getDouble(i - getSettings().getInteger(LAG), Values.SMOOTH, smooth));
    });
    if (filter == null) return;
    series.setDouble(index, Values.FILTER, filter);
    series.setComplete(index);
  }

  /**
   * The Ehlers filter of the bar at index: keeps the input smoothed over four bars (weights 1, 2, 2,
   * 1) under smoothKey, then gives the average of the smoothed values over the period, each weighted
   * by the coefficient of its bar (the smoothed value when the coefficients add up to 0); null before
   * index passes twice the period and three bars.
   */
  static Double filter(DataSeries series, int index, Object input, int period, Object smoothKey, IntToDoubleFunction coefficient)
  {
    if (index < 3) return null;
    series.setDouble(index, smoothKey, (series.getDouble(index, input, 0) + 2 * series.getDouble(index - 1, input, 0)
        + 2 * series.getDouble(index - 2, input, 0) + series.getDouble(index - 3, input, 0)) / 6);
    if (index < period * 2 + 3) return null;
    double num = 0, den = 0;
    for (int i = index; i > index - period; i--) {
      double smooth = series.getDouble(i, smoothKey, 0);
      double coef = coefficient.applyAsDouble(i);
      num += coef * smooth;
      den += coef;
    }
    return den == 0 ? series.getDouble(index, smoothKey, 0) : num / den;
  }
}
