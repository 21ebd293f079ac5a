package com.melsanex.platform.study.chande;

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
 * Aroon (Chande): Aroon Up = 100*(period - bars since the highest high)/period and Aroon Down the
 * same for the lowest low, over the period plus the bar itself.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_AROON",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_AROON",
    name="NAME_AROON",
    desc="DESC_AROON",
    menu="LBL_CHANDE_INDICATORS",
    studyOverlay=true)
public class Aroon extends Study
{
  final static String PERIOD = "period", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { UP, DOWN }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 25, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("AROON_UP"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("AROON_DOWN"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("AROON_UP"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("AROON_DOWN"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 25, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(Values.UP, get("AROON_UP"), new String[] {PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.DOWN, get("AROON_DOWN"), new String[] {PERIOD}));
    rd.declarePath(Values.UP, LINE);
    rd.declarePath(Values.DOWN, LINE2);
    rd.declareIndicator(Values.UP, IND);
    rd.declareIndicator(Values.DOWN, IND2);
    rd.setRangeKeys(Values.UP, Values.DOWN);
    rd.addHorizontalLine(new LineInfo(70.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(30.0, null, 1.0f, new float[] {3, 3}));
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
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    int sinceHigh = SeriesCalc.barsSinceHighest(series, index, period + 1, Enums.BarInput.HIGH);
    int sinceLow = SeriesCalc.barsSinceLowest(series, index, period + 1, Enums.BarInput.LOW);
    series.setDouble(index, Values.UP, 100.0 * (period - sinceHigh) / period);
    series.setDouble(index, Values.DOWN, 100.0 * (period - sinceLow) / period);
    series.setComplete(index);
  }
}
