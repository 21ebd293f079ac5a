package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Vortex Indicator (Botes and Siepman): VI+ is the sum of |high - previous low| and VI- the sum of
 * |low - previous high| over the period, each divided by the sum of the true ranges.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_VORTEX",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_VORTEX",
    name="NAME_VORTEX_INDICATOR",
    desc="DESC_VORTEX",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class VortexIndicator extends Study
{
  final static String PERIOD = "period", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { VIP, VIM, VMP, VMM }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = declarePeriodPair(this, createSD(), createRD(), defaults, Values.VIP, "VI_PLUS", Values.VIM, "VI_MINUS", 14, 1);
    rd.addHorizontalLine(new LineInfo(1.0, null, 1.0f, new float[] {3, 3}));
  }

  /**
   * The settings of a study of one period that plots two lines: the period (the default and the least
   * given); the paths and the indicators of the first value (labelled with the text of label, green)
   * and of the second (label2, red); both exported, labelled with the period, plotted and ranged.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declarePeriodPair(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, Object value, String label, Object value2, String label2,
      int period, int minPeriod)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("PERIOD"), period, minPeriod, 9999, 1));

    tab = sd.addTab(study.get("TAB_DISPLAY"));
    grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, study.get(label2), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, study.get(label2), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("PERIOD"), period, minPeriod, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(value, study.get(label), new String[] {PERIOD}));
    rd.exportValue(new ValueDescriptor(value2, study.get(label2), new String[] {PERIOD}));
    rd.declarePath(value, LINE);
    rd.declarePath(value2, LINE2);
    rd.declareIndicator(value, IND);
    rd.declareIndicator(value2, IND2);
    rd.setRangeKeys(value, value2);
    return rd;
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    series.setDouble(index, Values.VMP, (double)Math.abs(series.getHigh(index) - series.getLow(index - 1)));
    series.setDouble(index, Values.VMM, (double)Math.abs(series.getLow(index) - series.getHigh(index - 1)));
    int period = getSettings().getInteger(PERIOD);
    if (index <= period) return;
    double tr = SeriesCalc.sum(series, index, period, Enums.BarInput.TR);
    if (tr == 0) return;
    series.setDouble(index, Values.VIP, SeriesCalc.sum(series, index, period, Values.VMP) / tr);
    series.setDouble(index, Values.VIM, SeriesCalc.sum(series, index, period, Values.VMM) / tr);
    series.setComplete(index);
  }
}
