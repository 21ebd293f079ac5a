package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Polarized Fractal Efficiency (Hannula): the straight line distance of the close over the period
 * (with one unit of time per bar) as a percentage of the length of the bar to bar path, signed by
 * the direction and smoothed by an exponential average.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_PFE",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_PFE",
    name="NAME_POLARIZED_FRACTAL_EFFICIENCY",
    desc="DESC_PFE",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class PolarizedFractalEfficiency extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", LINE = "line", IND = "ind";

  enum Values { PFE, RAW }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 10, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SMOOTHING"), 5, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_PFE"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_PFE"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SMOOTHING"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, PERIOD2);
    rd.exportValue(new ValueDescriptor(Values.PFE, get("LBL_PFE"), new String[] {PERIOD, PERIOD2}));
    rd.declarePath(Values.PFE, LINE);
    rd.declareIndicator(Values.PFE, IND);
    rd.setRangeKeys(Values.PFE);
    rd.addHorizontalLine(new LineInfo(50.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(-50.0, null, 1.0f, new float[] {3, 3}));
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
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    double change = series.getClose(index) - series.getClose(index - period);
    double straight = Math.sqrt(change * change + (double)period * period);
    double path = 0;
    for (int i = index - period + 1; i <= index; i++) {
      double d = series.getClose(i) - series.getClose(i - 1);
      path += Math.sqrt(d * d + 1);
    }
    if (path == 0) return;
    double raw = 100 * straight / path * (change >= 0 ? 1 : -1);
    series.setDouble(index, Values.RAW, raw);
    SeriesCalc.smooth(series, index, Values.PFE, raw, SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD2)));
    series.setComplete(index);
  }
}
