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
 * Aroon Oscillator (Chande): Aroon Up less Aroon Down.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_AROON_OSC",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_AROON_OSC",
    name="NAME_AROON_OSCILLATOR",
    desc="DESC_AROON_OSC",
    menu="LBL_CHANDE_INDICATORS",
    studyOverlay=true)
public class AroonOsc extends Study
{
  final static String PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { OSC }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 25, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_AROON_OSC"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_AROON_OSC"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 25, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(Values.OSC, get("LBL_AROON_OSC"), new String[] {PERIOD}));
    rd.declarePath(Values.OSC, LINE);
    rd.declareIndicator(Values.OSC, IND);
    rd.setRangeKeys(Values.OSC);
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
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    int sinceHigh = SeriesCalc.barsSinceHighest(series, index, period + 1, Enums.BarInput.HIGH);
    int sinceLow = SeriesCalc.barsSinceLowest(series, index, period + 1, Enums.BarInput.LOW);
    series.setDouble(index, Values.OSC, 100.0 * (sinceLow - sinceHigh) / period);
    series.setComplete(index);
  }
}
