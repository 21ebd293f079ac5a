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
 * Ultimate Oscillator (Williams): the buying pressure (close - true low) over the true range, summed
 * over three periods and weighted 4:2:1, as a percentage.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_UO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_UO",
    name="NAME_ULTIMATE_OSCILLATOR",
    desc="DESC_UO",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class UltimateOsc extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", PERIOD3 = "period3", LINE = "line", IND = "ind";

  enum Values { UO, BP, TR }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = declareThreePeriods(this, createSD(), createRD(), defaults, Values.UO, "LBL_UO", "PERIOD1", 7, "PERIOD2", 14, "PERIOD3", 28);
    rd.addHorizontalLine(new LineInfo(70.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(30.0, null, 1.0f, new float[] {3, 3}));
  }

  /**
   * The settings of a study of three periods that plots one value: the three periods (labelled with
   * the texts of the label keys given, with the defaults given); the path and the indicator of the
   * value, labelled with the text of label; the value exported, labelled with the periods, plotted
   * and ranged.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declareThreePeriods(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, Object value, String label,
      String label1, int period, String label2, int period2, String label3, int period3)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get(label1), period, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, study.get(label2), period2, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD3, study.get(label3), period3, 1, 9999, 1));

    tab = sd.addTab(study.get("TAB_DISPLAY"));
    grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get(label1), period, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, study.get(label2), period2, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD3, study.get(label3), period3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    rd.setLabelSettings(PERIOD, PERIOD2, PERIOD3);
    rd.exportValue(new ValueDescriptor(value, study.get(label), new String[] {PERIOD, PERIOD2, PERIOD3}));
    rd.declarePath(value, LINE);
    rd.declareIndicator(value, IND);
    rd.setRangeKeys(value);
    return rd;
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), Math.max(getSettings().getInteger(PERIOD2), getSettings().getInteger(PERIOD3)))+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    double prevClose = series.getClose(index - 1);
    double trueLow = Math.min(series.getLow(index), prevClose);
    double trueHigh = Math.max(series.getHigh(index), prevClose);
    series.setDouble(index, Values.BP, series.getClose(index) - trueLow);
    series.setDouble(index, Values.TR, trueHigh - trueLow);
    int p1 = getSettings().getInteger(PERIOD), p2 = getSettings().getInteger(PERIOD2), p3 = getSettings().getInteger(PERIOD3);
    if (index <= Math.max(p1, Math.max(p2, p3))) return;
    double tr1 = SeriesCalc.sum(series, index, p1, Values.TR), tr2 = SeriesCalc.sum(series, index, p2, Values.TR), tr3 = SeriesCalc.sum(series, index, p3, Values.TR);
    if (tr1 == 0 || tr2 == 0 || tr3 == 0) return;
    double a1 = SeriesCalc.sum(series, index, p1, Values.BP) / tr1;
    double a2 = SeriesCalc.sum(series, index, p2, Values.BP) / tr2;
    double a3 = SeriesCalc.sum(series, index, p3, Values.BP) / tr3;
    series.setDouble(index, Values.UO, 100 * (4 * a1 + 2 * a2 + a3) / 7);
    series.setComplete(index);
  }
}
