package com.melsanex.platform.study.general3;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Spearman Indicator: the Spearman rank correlation of the input with time over the period,
 * 1 - 6*sum(d^2)/(n*(n^2 - 1)), where d is the difference of the rank of each value from the rank of
 * its bar; with a signal line.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_SPEARMAN",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_SPEARMAN",
    name="NAME_SPEARMAN_INDICATOR",
    desc="DESC_SPEARMAN",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class SpearmanInd extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { SPEARMAN, SIGNAL }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 10, 2, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SIGNAL_PERIOD"), 3, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_SPEARMAN"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("SIGNAL"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_SPEARMAN"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("SIGNAL"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 10, 2, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SIGNAL_PERIOD"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, PERIOD2);
    rd.exportValue(new ValueDescriptor(Values.SPEARMAN, get("LBL_SPEARMAN"), new String[] {INPUT, PERIOD, PERIOD2}));
    rd.exportValue(new ValueDescriptor(Values.SIGNAL, get("SIGNAL"), new String[] {INPUT, PERIOD, PERIOD2}));
    rd.declarePath(Values.SPEARMAN, LINE);
    rd.declarePath(Values.SIGNAL, LINE2);
    rd.declareIndicator(Values.SPEARMAN, IND);
    rd.declareIndicator(Values.SIGNAL, IND2);
    rd.setRangeKeys(Values.SPEARMAN, Values.SIGNAL);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    rd.setFixedTopValue(1);
    rd.setFixedBottomValue(-1);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(PERIOD2));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double[] values = new double[period];
    for (int i = 0; i < period; i++) values[i] = series.getDouble(index - period + 1 + i, input, 0);
    double sumD2 = 0;
    for (int i = 0; i < period; i++) {
      // The rank of a value counts the values below it, with ties sharing the average rank.
      double below = 0, same = 0;
      for (int j = 0; j < period; j++) {
        if (values[j] < values[i]) below++;
        else if (values[j] == values[i]) same++;
      }
      double rank = below + (same + 1) / 2;
      double d = rank - (i + 1);
      sumD2 += d * d;
    }
    series.setDouble(index, Values.SPEARMAN, 1 - 6 * sumD2 / (period * ((double)period * period - 1)));
    int period2 = getSettings().getInteger(PERIOD2);
    if (index < period + period2) return;
    Double signal = series.ma(Enums.MAMethod.SMA, index, period2, Values.SPEARMAN);
    if (signal != null) series.setDouble(index, Values.SIGNAL, signal);
    series.setComplete(index);
  }
}
