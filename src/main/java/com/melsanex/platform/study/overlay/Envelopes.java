package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Envelopes: a moving average of the input with bands a fixed percentage above and below it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ENV",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_ENV",
    name="NAME_ENVELOPES",
    desc="DESC_ENV",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class Envelopes extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", PERCENT = "percent", LINE = "line", LINE2 = "line2", LINE3 = "line3", IND = "ind", IND2 = "ind2", IND3 = "ind3";

  enum Values { TOP, MIDDLE, BOTTOM }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(PERCENT, get("PERCENT"), 2.5, 0.01, 100.0, 0.1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("UPPER_BAND"), defaults.getBlueLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("MIDDLE_BAND"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE3, get("LOWER_BAND"), defaults.getBlueLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("UPPER_BAND"), defaults.getBlueLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("MIDDLE_BAND"), defaults.getRedLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND3, get("LOWER_BAND"), defaults.getBlueLine(), null, false, true, true));

    sd.addQuickSettings(INPUT, METHOD, PERCENT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);

    var rd = createRD();
    rd.setLabelSettings(INPUT, METHOD, PERIOD, PERCENT);
    rd.exportValue(new ValueDescriptor(Values.TOP, get("UPPER_BAND"), new String[] {INPUT, METHOD, PERIOD, PERCENT}));
    rd.exportValue(new ValueDescriptor(Values.MIDDLE, get("MIDDLE_BAND"), new String[] {INPUT, METHOD, PERIOD, PERCENT}));
    rd.exportValue(new ValueDescriptor(Values.BOTTOM, get("LOWER_BAND"), new String[] {INPUT, METHOD, PERIOD, PERCENT}));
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
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    Double middle = series.ma(getSettings().getMAMethod(METHOD), index, period, getSettings().getInput(INPUT, Enums.BarInput.CLOSE));
    if (middle == null) return;
    double pct = getSettings().getDouble(PERCENT) / 100;
    series.setDouble(index, Values.MIDDLE, middle);
    series.setDouble(index, Values.TOP, middle * (1 + pct));
    series.setDouble(index, Values.BOTTOM, middle * (1 - pct));
    series.setComplete(index);
  }
}
