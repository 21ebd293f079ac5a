package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Sharpe Ratio: the average return per bar over the period in excess of the target (risk free)
 * return per bar, divided by the standard deviation of the returns.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_SHARPE",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_SHARPE",
    name="NAME_SHARPE_RATIO",
    desc="DESC_SHARPE",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class SharpeRatio extends Study
{
  final static String PERIOD = "period", TARGET = "target", LINE = "line", IND = "ind";

  enum Values { RATIO, RET }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = declareRatio(this, createSD(), createRD(), defaults, Values.RATIO, "LBL_SHARPE", TARGET, "TARGET_RETURN");
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  /**
   * The settings of the ratio studies: the period input (50 bars) and, when extra is not null, a
   * percentage input under the key extra labelled with the text of extraLabel; the path and the
   * indicator of the ratio labelled with the text of label; the quick settings (extra, the period,
   * the path); the ratio exported, labelled with the period (and extra), plotted and ranged.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declareRatio(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, Object ratio, String label, String extra, String extraLabel)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("PERIOD"), 50, 2, 9999, 1));
    if (extra != null) grp.addRow(new DoubleDescriptor(extra, study.get(extraLabel), 0.0, -100.0, 100.0, 0.01));

    tab = sd.addTab(study.get("TAB_DISPLAY"));
    grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), defaults.getLineColor(), null, false, true, true));

    if (extra != null) sd.addQuickSettings(extra);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("PERIOD"), 50, 2, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    String[] settings = extra == null ? new String[] {PERIOD} : new String[] {PERIOD, extra};
    rd.setLabelSettings(settings);
    rd.exportValue(new ValueDescriptor(ratio, study.get(label), settings.clone()));
    rd.declarePath(ratio, LINE);
    rd.declareIndicator(ratio, IND);
    rd.setRangeKeys(ratio);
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
    DataSeries series = ctx.getDataSeries();
    if (index < 1) return;
    double prevClose = series.getClose(index - 1);
    series.setDouble(index, Values.RET, prevClose == 0 ? 0 : series.getClose(index) / prevClose - 1);
    int period = getSettings().getInteger(PERIOD);
    if (index <= period) return;
    double target = getSettings().getDouble(TARGET) / 100;
    double mean = SeriesCalc.sum(series, index, period, Values.RET) / period;
    double sd = SeriesCalc.stdDev(series, index, period, Values.RET);
    if (sd == 0) return;
    series.setDouble(index, Values.RATIO, (mean - target) / sd);
    series.setComplete(index);
  }
}
