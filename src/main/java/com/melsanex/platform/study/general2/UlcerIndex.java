package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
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
 * Ulcer Index (Martin): the root mean square of the percentage drawdowns of the close from its
 * highest close of the period.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ULCER",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_ULCER",
    name="NAME_ULCER_INDEX",
    desc="DESC_ULCER",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class UlcerIndex extends Study
{
  final static String PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { UI, DD }

  @Override
  public void initialize(Defaults defaults)
  {
    declarePeriodValue(this, createSD(), createRD(), defaults, Values.UI, "LBL_ULCER", 14, 1);
  }

  /**
   * The settings of a study of one period that plots one value: the period (the default and the
   * least given); the path and the indicator of the value, labelled with the text of label; the value
   * exported, labelled with the period, plotted and ranged.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declarePeriodValue(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, Object value, String label, int period, int minPeriod)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("PERIOD"), period, minPeriod, 9999, 1));

    tab = sd.addTab(study.get("TAB_DISPLAY"));
    grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("PERIOD"), period, minPeriod, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(value, study.get(label), new String[] {PERIOD}));
    rd.declarePath(value, LINE);
    rd.declareIndicator(value, IND);
    rd.setRangeKeys(value);
    return rd;
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)*2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    DataSeries series = ctx.getDataSeries();
    double max = SeriesCalc.highest(series, index, period, Enums.BarInput.CLOSE);
    double dd = max == 0 ? 0 : 100 * (series.getClose(index) - max) / max;
    series.setDouble(index, Values.DD, dd * dd);
    if (index < period * 2) return;
    series.setDouble(index, Values.UI, Math.sqrt(SeriesCalc.sum(series, index, period, Values.DD) / period));
    series.setComplete(index);
  }
}
