package com.melsanex.platform.study.general2;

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

/**
 * Martin Ratio (Ulcer Performance Index): the percentage return over the period divided by the
 * ulcer index of the period (the root mean square of the percentage drawdowns).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MARTIN",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_MARTIN",
    name="NAME_MARTIN_RATIO",
    desc="DESC_MARTIN",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class MartinRatio extends Study
{
  final static String PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { RATIO, RET }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 50, 2, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_MARTIN"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_MARTIN"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 50, 2, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(Values.RATIO, get("LBL_MARTIN"), new String[] {PERIOD}));
    rd.declarePath(Values.RATIO, LINE);
    rd.declareIndicator(Values.RATIO, IND);
    rd.setRangeKeys(Values.RATIO);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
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
    double[] dd = CalmarRatio.drawdowns(series, index, period);
    double ret = dd[0], sumSq = dd[2];
    double ulcer = Math.sqrt(sumSq / period);
    if (ulcer == 0) return;
    series.setDouble(index, Values.RATIO, ret / ulcer);
    series.setComplete(index);
  }
}
