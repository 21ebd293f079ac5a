package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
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
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_ULCER"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_ULCER"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(Values.UI, get("LBL_ULCER"), new String[] {PERIOD}));
    rd.declarePath(Values.UI, LINE);
    rd.declareIndicator(Values.UI, IND);
    rd.setRangeKeys(Values.UI);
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
