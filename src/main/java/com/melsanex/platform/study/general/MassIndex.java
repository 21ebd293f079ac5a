package com.melsanex.platform.study.general;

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
 * Mass Index (Dorsey): the sum over 25 bars of the ratio of the 9 bar exponential average of the
 * range to the exponential average of that average; a rise above 27 and fall back under 26.5 (the
 * reversal bulge) warns of a turn.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MASS",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_MASS",
    name="NAME_MASS_INDEX",
    desc="DESC_MASS",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class MassIndex extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", LINE = "line", IND = "ind";

  enum Values { MASS, E1, E2, RATIO }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("EMA_PERIOD"), 9, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SUM_PERIOD"), 25, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_MASS"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_MASS"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("EMA_PERIOD"), 9, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SUM_PERIOD"), 25, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, PERIOD2);
    rd.exportValue(new ValueDescriptor(Values.MASS, get("LBL_MASS"), new String[] {PERIOD, PERIOD2}));
    rd.declarePath(Values.MASS, LINE);
    rd.declareIndicator(Values.MASS, IND);
    rd.setRangeKeys(Values.MASS);
    rd.addHorizontalLine(new LineInfo(27.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(26.5, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)*2+getSettings().getInteger(PERIOD2));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    DataSeries series = ctx.getDataSeries();
    double k = SeriesCalc.emaAlpha(period);
    double e1 = SeriesCalc.smooth(series, index, Values.E1, series.getHigh(index) - series.getLow(index), k);
    double e2 = SeriesCalc.smooth(series, index, Values.E2, e1, k);
    series.setDouble(index, Values.RATIO, e2 == 0 ? 1 : e1 / e2);
    if (index < period * 2 + period2) return;
    series.setDouble(index, Values.MASS, SeriesCalc.sum(series, index, period2, Values.RATIO));
    series.setComplete(index);
  }
}
