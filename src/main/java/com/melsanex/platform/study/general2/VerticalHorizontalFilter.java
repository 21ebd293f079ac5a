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
 * Vertical Horizontal Filter (White): the range of the close over the period divided by the sum of
 * the bar to bar changes of the close; high values mark a trend, low values a congestion.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_VHF",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_VHF",
    name="NAME_VERTICAL_HORIZONTAL_FILTER",
    desc="DESC_VHF",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class VerticalHorizontalFilter extends Study
{
  final static String PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { VHF }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 28, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_VHF"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_VHF"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 28, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(Values.VHF, get("LBL_VHF"), new String[] {PERIOD}));
    rd.declarePath(Values.VHF, LINE);
    rd.declareIndicator(Values.VHF, IND);
    rd.setRangeKeys(Values.VHF);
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
    if (index <= period) return;
    DataSeries series = ctx.getDataSeries();
    double range = SeriesCalc.highest(series, index, period, Enums.BarInput.CLOSE) - SeriesCalc.lowest(series, index, period, Enums.BarInput.CLOSE);
    double sum = 0;
    for (int i = index - period + 1; i <= index; i++) sum += Math.abs(series.getClose(i) - series.getClose(i - 1));
    if (sum == 0) return;
    series.setDouble(index, Values.VHF, range / sum);
    series.setComplete(index);
  }
}
