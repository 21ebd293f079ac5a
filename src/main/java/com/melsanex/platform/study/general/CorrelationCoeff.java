package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Correlation Coefficient: the Pearson correlation of the input with a straight line (time) over the
 * period; near 1 is a steady rise, near -1 a steady fall, near 0 no trend.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CORREL",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_CORREL",
    name="NAME_CORRELATION_COEFFICIENT",
    desc="DESC_CORREL",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class CorrelationCoeff extends Study
{
  final static String INPUT = "input", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { CORREL }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = declareStatistic(this, createSD(), createRD(), defaults, Values.CORREL, "LBL_CORREL", 20);
    rd.addHorizontalLine(new LineInfo(0.5, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(-0.5, null, 1.0f, new float[] {3, 3}));
    rd.setFixedTopValue(1);
    rd.setFixedBottomValue(-1);
  }

  /**
   * The settings of the regression statistics of the input over the period: the input (the close) and
   * the period (at least 2); the path and the indicator of the value, labelled with the text of label;
   * the value exported, labelled with the input and the period, plotted and ranged.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declareStatistic(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, Object value, String label, int period)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, study.get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("PERIOD"), period, 2, 9999, 1));

    tab = sd.addTab(study.get("TAB_DISPLAY"));
    grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("PERIOD"), period, 2, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    rd.setLabelSettings(INPUT, PERIOD);
    rd.exportValue(new ValueDescriptor(value, study.get(label), new String[] {INPUT, PERIOD}));
    rd.declarePath(value, LINE);
    rd.declareIndicator(value, IND);
    rd.setRangeKeys(value);
    return rd;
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
    double[] sums = sums(series, index, period, getSettings().getInput(INPUT, Enums.BarInput.CLOSE));
    if (sums == null) return;
    double sx = sums[0], sy = sums[1], sxy = sums[2], sxx = sums[3], syy = sums[4];
    double div = Math.sqrt((period * sxx - sx * sx) * (period * syy - sy * sy));
    series.setDouble(index, Values.CORREL, div == 0 ? 0 : (period * sxy - sx * sy) / div);
    series.setComplete(index);
  }

  /**
   * The sums over the period ending at index of the bar number x (0 to period - 1), the input y, x*y,
   * x*x and y*y: {sx, sy, sxy, sxx, syy}; null before the period.
   */
  public static double[] sums(DataSeries series, int index, int period, Object input)
  {
    if (index < period) return null;
    double sx = 0, sy = 0, sxy = 0, sxx = 0, syy = 0;
    for (int i = 0; i < period; i++) {
      double y = series.getDouble(index - period + 1 + i, input, 0);
      sx += i; sy += y; sxy += i * y; sxx += (double)i * i; syy += y * y;
    }
    return new double[] {sx, sy, sxy, sxx, syy};
  }
}
