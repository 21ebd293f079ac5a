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
 * Fractal Adaptive Moving Average (Ehlers): an exponential average whose smoothing factor,
 * exp(-4.6*(D - 1)), follows the fractal dimension D of the prices over the period (made even).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_FRAMA",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_FRAMA",
    name="NAME_FRACTAL_ADAPTIVE_MA",
    desc="DESC_FRAMA",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class FractalAdaptiveMovingAverage extends Study
{
  final static String INPUT = "input", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { FRAMA }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.MIDPOINT));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 16, 2, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_FRAMA"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_FRAMA"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 16, 2, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.FRAMA, get("LBL_FRAMA"), new String[] {INPUT, PERIOD}));
    rd.declarePath(Values.FRAMA, LINE);
    rd.declareIndicator(Values.FRAMA, IND);
    rd.setRangeKeys(Values.FRAMA);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (period % 2 != 0) period++;
    if (index < period) return;
    int half = period / 2;
    DataSeries series = ctx.getDataSeries();
    Object input = getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT);
    double n1 = (SeriesCalc.highest(series, index, half, Enums.BarInput.HIGH) - SeriesCalc.lowest(series, index, half, Enums.BarInput.LOW)) / half;
    double n2 = (SeriesCalc.highest(series, index - half, half, Enums.BarInput.HIGH) - SeriesCalc.lowest(series, index - half, half, Enums.BarInput.LOW)) / half;
    double n3 = (SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH) - SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW)) / period;
    double alpha = 1;
    if (n1 > 0 && n2 > 0 && n3 > 0) {
      double dim = (Math.log(n1 + n2) - Math.log(n3)) / Math.log(2);
      alpha = Math.exp(-4.6 * (dim - 1));
    }
    alpha = Math.max(0.01, Math.min(1, alpha));
    SeriesCalc.smooth(series, index, Values.FRAMA, series.getDouble(index, input, 0), alpha);
    series.setComplete(index);
  }
}
