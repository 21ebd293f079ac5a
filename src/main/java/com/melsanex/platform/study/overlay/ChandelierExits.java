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
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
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
    declareStops(this, rd, Values.LONG, Values.SHORT, "LONG_EXIT", "SHORT_EXIT");
  }

  /**
   * Labels the study with the period and the multiplier and exports the long and the short stop
   * (labelled with the texts of the labels), declares their paths (line, line2) and indicators (ind,
   * ind2) and ranges the plot on them.
   */
  static void declareStops(Study study, RuntimeDescriptor rd, Object longKey, Object shortKey, String longLabel, String shortLabel)
  {
    rd.setLabelSettings(PERIOD, FACTOR);
    rd.exportValue(new ValueDescriptor(longKey, study.get(longLabel), new String[] {PERIOD, FACTOR}));
    rd.exportValue(new ValueDescriptor(shortKey, study.get(shortLabel), new String[] {PERIOD, FACTOR}));
    rd.declarePath(longKey, LINE);
    rd.declarePath(shortKey, LINE2);
    rd.declareIndicator(longKey, IND);
    rd.declareIndicator(shortKey, IND2);
    rd.setRangeKeys(longKey, shortKey);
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
