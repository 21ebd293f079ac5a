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
 * Linear Regression: the least squares line of the input over the last period bars.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_LINREG",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_LINREG",
    name="NAME_LINEAR_REGRESSION",
    desc="DESC_LINREG",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class LinearRegression extends Study
{
  final static String INPUT = "input", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { LINE }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 50, 2, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_LINREG"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_LINREG"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 50, 2, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.LINE, get("LBL_LINREG"), new String[] {INPUT, PERIOD}));
    rd.declarePath(Values.LINE, LINE);
    rd.declareIndicator(Values.LINE, IND);
    rd.setRangeKeys(Values.LINE);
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
    DataSeries series = ctx.getDataSeries();
    double[] reg = regression(series, index, period, getSettings().getInput(INPUT, Enums.BarInput.CLOSE));
    if (reg == null) return;
    for (int i = 0; i < period; i++) {
      series.setDouble(index - period + 1 + i, Values.LINE, reg[1] - reg[0] * (period - 1 - i));
    }
    series.setDouble(index - period, Values.LINE, null);
  }

  /**
   * The regression (slope, value at index; see SeriesCalc.calculate) of the input over the period
   * bars ending at index, for the lines laid over the last period bars only: it is worked out on the
   * latest bar; a bar before it is completed (the bars before the window keep no values) and gives
   * null, as does the latest bar while index is below the period.
   */
  static double[] regression(DataSeries series, int index, int period, Object input)
  {
    if (index < series.size() - 1) {
      series.setComplete(index);
      return null;
    }
    if (index < period) return null;
    return SeriesCalc.calculate(series, index, period, input, 0);
  }
}
