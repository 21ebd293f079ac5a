package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Fast Stochastic (Lane): %K = 100*(close - lowest low)/(highest high - lowest low) over the period,
 * and %D, its moving average.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_STOCHASTIC_FAST",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_STOF",
    name="NAME_STOCHASTIC_FAST",
    desc="DESC_STOF",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class GeneralStudyF extends Study
{
  final static String PERIOD = "period", METHOD = "method", PERIOD2 = "period2", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { K, D }

  @Override
  public void initialize(Defaults defaults)
  {
    declareStochastic(this, createSD(), createRD(), defaults, Values.K, Values.D);
  }

  /**
   * The settings of the fast and slow stochastics: the %K period (14), the method (SMA) and the %D
   * period (3); the display tab of addDisplay; the quick settings; %K and %D declared by declareKD,
   * labelled with the three.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declareStochastic(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, Object k, Object d)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("K_PERIOD"), 14, 1, 9999, 1));
    grp.addRow(new MAMethodDescriptor(METHOD, study.get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD2, study.get("D_PERIOD"), 3, 1, 9999, 1));

    addDisplay(study, sd, defaults);

    sd.addQuickSettings(METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("K_PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, study.get("D_PERIOD"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    declareKD(study, rd, k, d, PERIOD, METHOD, PERIOD2);
    return rd;
  }

  /** Adds the display tab of the stochastics: the paths and the indicators of %K (green) and %D (red). */
  public static void addDisplay(Study study, SettingsDescriptor sd, Defaults defaults)
  {
    var tab = sd.addTab(study.get("TAB_DISPLAY"));
    var grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get("LBL_K"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, study.get("LBL_D"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get("LBL_K"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, study.get("LBL_D"), defaults.getRedLine(), null, false, true, true));
  }

  /**
   * Labels the study with the settings and exports %K and %D (labelled with the settings), declares
   * their paths and indicators, ranges the plot on them and draws lines at 80 and 20.
   */
  public static void declareKD(Study study, RuntimeDescriptor rd, Object k, Object d, String... settings)
  {
    rd.setLabelSettings(settings);
    rd.exportValue(new ValueDescriptor(k, study.get("LBL_K"), settings.clone()));
    rd.exportValue(new ValueDescriptor(d, study.get("LBL_D"), settings.clone()));
    rd.declarePath(k, LINE);
    rd.declarePath(d, LINE2);
    rd.declareIndicator(k, IND);
    rd.declareIndicator(d, IND2);
    rd.setRangeKeys(k, d);
    rd.addHorizontalLine(new LineInfo(80.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(20.0, null, 1.0f, new float[] {3, 3}));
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
    DataSeries series = ctx.getDataSeries();
    Double k = fastK(series, index, period);
    if (k == null) return;
    series.setDouble(index, Values.K, k);
    int period2 = getSettings().getInteger(PERIOD2);
    if (index < period + period2) return;
    Double d = series.ma(getSettings().getMAMethod(METHOD), index, period2, Values.K);
    if (d == null) return;
    series.setDouble(index, Values.D, d);
    series.setComplete(index);
  }

  /**
   * The fast %K at index: 100*(close - lowest low)/(highest high - lowest low) over the period, 50
   * when the highest high and the lowest low are equal; null without them.
   */
  static Double fastK(DataSeries series, int index, int period)
  {
    Double hh = SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH);
    Double ll = SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW);
    if (hh == null || ll == null) return null;
    return hh.equals(ll) ? 50 : 100 * (series.getClose(index) - ll) / (hh - ll);
  }
}
