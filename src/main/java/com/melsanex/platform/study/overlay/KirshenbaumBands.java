package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Kirshenbaum Bands: an exponential average of the input with bands a multiple of the standard
 * error of the linear regression of the input above and below it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_KB",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_KB",
    name="NAME_KIRSHENBAUM_BANDS",
    desc="DESC_KB",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class KirshenbaumBands extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", FACTOR = "factor", LINE = "line", LINE2 = "line2", LINE3 = "line3";

  enum Values { TOP, MIDDLE, BOTTOM }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("REGRESSION_PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(FACTOR, get("MULTIPLIER"), 1.75, 0.1, 99.0, 0.05));

    Bands.addDisplayTab(this, sd, defaults);

    sd.addQuickSettings(INPUT, FACTOR);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("REGRESSION_PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);

    var rd = createRD();
    Bands.declare(this, rd, Values.TOP, Values.MIDDLE, Values.BOTTOM, INPUT, PERIOD, PERIOD2, FACTOR);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2)));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index < Math.max(period, period2)) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    Double middle = series.ma(Enums.MAMethod.EMA, index, period, input);
    if (middle == null) return;
    double[] reg = SeriesCalc.calculate(series, index, period2, input, 0);
    double width = getSettings().getDouble(FACTOR) * RegressionChannel.stdError(series, index, period2, input, reg);
    series.setDouble(index, Values.MIDDLE, middle);
    series.setDouble(index, Values.TOP, middle + width);
    series.setDouble(index, Values.BOTTOM, middle - width);
    series.setComplete(index);
  }
}
