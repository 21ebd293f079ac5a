package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Median-Average Adaptive Filter (Ehlers): an exponential average of the smoothed price whose length
 * is the longest (from the maximum down in steps of two) at which the average still stays within the
 * threshold of the median of the smoothed price over that length; it follows fast in moves and slows
 * in congestion.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MAAF",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_MAAF",
    name="NAME_MEDIAN_AVERAGE_ADAPTIVE_FILTER",
    desc="DESC_MAAF",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class MedianAverageAdaptiveFilter extends Study
{
  final static String INPUT = "input", PERIOD = "period", THRESHOLD = "threshold", LINE = "line", IND = "ind";

  enum Values { FILTER, SMOOTH }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.MIDPOINT));
    grp.addRow(new IntegerDescriptor(PERIOD, get("MAX_LENGTH"), 39, 3, 9999, 1));
    grp.addRow(new DoubleDescriptor(THRESHOLD, get("THRESHOLD"), 0.002, 0.0001, 1.0, 0.001));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_MAAF"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_MAAF"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT, THRESHOLD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("MAX_LENGTH"), 39, 3, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, THRESHOLD);
    rd.exportValue(new ValueDescriptor(Values.FILTER, get("LBL_MAAF"), new String[] {INPUT, PERIOD, THRESHOLD}));
    rd.declarePath(Values.FILTER, LINE);
    rd.declareIndicator(Values.FILTER, IND);
    rd.setRangeKeys(Values.FILTER);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+4);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int maxLength = getSettings().getInteger(PERIOD);
    double threshold = getSettings().getDouble(THRESHOLD);
    Object input = getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT);
    DataSeries series = ctx.getDataSeries();
    if (index < 3) return;
    double smooth = (series.getDouble(index, input, 0) + 2 * series.getDouble(index - 1, input, 0) + 2 * series.getDouble(index - 2, input, 0) + series.getDouble(index - 3, input, 0)) / 6;
    series.setDouble(index, Values.SMOOTH, smooth);
    double prev = series.getDouble(index - 1, Values.FILTER, smooth);
    if (index < maxLength + 3) {
      series.setDouble(index, Values.FILTER, smooth);
      return;
    }
    int length = maxLength;
    double diff = 1;
    while (diff > threshold && length > 0) {
      double alpha = 2.0 / (length + 1);
      double median = median(series, index, length);
      double avg = alpha * smooth + (1 - alpha) * prev;
      if (median != 0) diff = Math.abs(median - avg) / median;
      length -= 2;
    }
    length = Math.max(3, length);
    double alpha = 2.0 / (length + 1);
    series.setDouble(index, Values.FILTER, alpha * smooth + (1 - alpha) * prev);
    series.setComplete(index);
    }

    // The median of the smoothed prices over the length bars ending at index
    private static double median(DataSeries series, int index, int length)
    {
      double[] v = new double[length];
      for (int i = 0; i < length; i++) v[i] = series.getDouble(index - i, Values.SMOOTH, 0);
      java.util.Arrays.sort(v);
      return length % 2 == 1 ? v[length / 2] : (v[length / 2 - 1] + v[length / 2]) / 2;
  }
}
