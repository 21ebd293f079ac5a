package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Chandelier Exits (Le Beau): the long exit hangs a multiple of the average true range below the
 * highest high of the period, the short exit the same distance above the lowest low.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CHEXITS",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_CHEXITS",
    name="NAME_CHANDELIER_EXITS",
    desc="DESC_CHEXITS",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class ChandelierExits extends Study
{
  final static String PERIOD = "period", FACTOR = "factor", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { LONG, SHORT }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 22, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(FACTOR, get("MULTIPLIER"), 3.0, 0.1, 99.0, 0.1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LONG_EXIT"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("SHORT_EXIT"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LONG_EXIT"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("SHORT_EXIT"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(FACTOR);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 22, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, FACTOR);
    rd.exportValue(new ValueDescriptor(Values.LONG, get("LONG_EXIT"), new String[] {PERIOD, FACTOR}));
    rd.exportValue(new ValueDescriptor(Values.SHORT, get("SHORT_EXIT"), new String[] {PERIOD, FACTOR}));
    rd.declarePath(Values.LONG, LINE);
    rd.declarePath(Values.SHORT, LINE2);
    rd.declareIndicator(Values.LONG, IND);
    rd.declareIndicator(Values.SHORT, IND2);
    rd.setRangeKeys(Values.LONG, Values.SHORT);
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
    Double hh = SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH);
    Double ll = SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW);
    Double atr = series.atr(index, period);
    if (hh == null || ll == null || atr == null) return;
    double dist = getSettings().getDouble(FACTOR) * atr;
    series.setDouble(index, Values.LONG, hh - dist);
    series.setDouble(index, Values.SHORT, ll + dist);
    series.setComplete(index);
  }
}
