package com.melsanex.platform.study.volume;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Upside/Downside Volume Ratio: the volume of the bars that closed higher divided by the volume of
 * those that closed lower, over the period.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_UDV",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_UDV",
    name="NAME_UPSIDE_DOWNSIDE_VOLUME",
    desc="DESC_UDV",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class UpSideDownSideVolume extends Study
{
  final static String PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { RATIO, UP, DOWN }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 10, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_UDV"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_UDV"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(Values.RATIO, get("LBL_UDV"), new String[] {PERIOD}));
    rd.declarePath(Values.RATIO, LINE);
    rd.declareIndicator(Values.RATIO, IND);
    rd.setRangeKeys(Values.RATIO);
    rd.addHorizontalLine(new LineInfo(1.0, null, 1.0f, new float[] {3, 3}));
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
    double change = series.getClose(index) - series.getClose(index - 1);
    series.setDouble(index, Values.UP, change > 0 ? (double)series.getVolume(index) : 0.0);
    series.setDouble(index, Values.DOWN, change < 0 ? (double)series.getVolume(index) : 0.0);
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    double down = SeriesCalc.sum(series, index, period, Values.DOWN);
    if (down == 0) return;
    series.setDouble(index, Values.RATIO, SeriesCalc.sum(series, index, period, Values.UP) / down);
    series.setComplete(index);
  }
}
