package com.melsanex.platform.study.general3;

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
 * Linear Regression Curve: at each bar, the end point of the least squares line of the input over
 * the period, projected the given number of bars forward (0 for the end point itself, 1 for the time
 * series forecast).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_LRC",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_LRC",
    name="NAME_LINEAR_REGRESSION_CURVE",
    desc="DESC_LRC",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class LinearRegCurve extends Study
{
  final static String INPUT = "input", PERIOD = "period", FORECAST = "forecast", LINE = "line", IND = "ind";

  enum Values { LRC }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 2, 9999, 1));
    grp.addRow(new IntegerDescriptor(FORECAST, get("FORECAST"), 0, 0, 999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_LRC"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_LRC"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 2, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(FORECAST, get("FORECAST"), 0, 0, 999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, FORECAST);
    rd.exportValue(new ValueDescriptor(Values.LRC, get("LBL_LRC"), new String[] {INPUT, PERIOD, FORECAST}));
    rd.declarePath(Values.LRC, LINE);
    rd.declareIndicator(Values.LRC, IND);
    rd.setRangeKeys(Values.LRC);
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
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    double[] reg = SeriesCalc.calculate(series, index, period, getSettings().getInput(INPUT, Enums.BarInput.CLOSE), 0);
    series.setDouble(index, Values.LRC, reg[1] + reg[0] * getSettings().getInteger(FORECAST));
    series.setComplete(index);
  }
}
