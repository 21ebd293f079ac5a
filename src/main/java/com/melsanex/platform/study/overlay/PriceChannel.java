package com.melsanex.platform.study.overlay;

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
 * Price Channel: the highest high and lowest low of the period before the bar (the bar itself is left
 * out, so a close outside the channel is a breakout), and the middle between them.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_PC",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_PC",
    name="NAME_PRICE_CHANNEL",
    desc="DESC_PC",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class PriceChannel extends Study
{
  final static String PERIOD = "period", LINE = "line", LINE2 = "line2", LINE3 = "line3", IND = "ind", IND2 = "ind2", IND3 = "ind3";

  enum Values { TOP, MIDDLE, BOTTOM }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("UPPER_BAND"), defaults.getBlueLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("MIDDLE_BAND"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE3, get("LOWER_BAND"), defaults.getBlueLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("UPPER_BAND"), defaults.getBlueLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("MIDDLE_BAND"), defaults.getRedLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND3, get("LOWER_BAND"), defaults.getBlueLine(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);

    var rd = createRD();
    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(Values.TOP, get("UPPER_BAND"), new String[] {PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.MIDDLE, get("MIDDLE_BAND"), new String[] {PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.BOTTOM, get("LOWER_BAND"), new String[] {PERIOD}));
    rd.declarePath(Values.TOP, LINE);
    rd.declarePath(Values.MIDDLE, LINE2);
    rd.declarePath(Values.BOTTOM, LINE3);
    rd.declareIndicator(Values.TOP, IND);
    rd.declareIndicator(Values.MIDDLE, IND2);
    rd.declareIndicator(Values.BOTTOM, IND3);
    rd.setRangeKeys(Values.TOP, Values.MIDDLE, Values.BOTTOM);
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
    Double hh = SeriesCalc.highest(series, index - 1, period, Enums.BarInput.HIGH);
    Double ll = SeriesCalc.lowest(series, index - 1, period, Enums.BarInput.LOW);
    if (hh == null || ll == null) return;
    series.setDouble(index, Values.TOP, hh);
    series.setDouble(index, Values.BOTTOM, ll);
    series.setDouble(index, Values.MIDDLE, (hh + ll) / 2);
    series.setComplete(index);
  }
}
