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
 * Elder's Force Index: the change of the close times the volume, with a short (2 bar) exponential
 * average for entries and a long (13 bar) one for the trend.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_EFI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_EFI",
    name="NAME_ELDER_FORCE_INDEX",
    desc="DESC_EFI",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class ElderForceIndex extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { SHORT, LONG, RAW }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("SHORT_PERIOD"), 2, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("LONG_PERIOD"), 13, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("SHORT_EFI"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("LONG_EFI"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("SHORT_EFI"), defaults.getRedLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("LONG_EFI"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("SHORT_PERIOD"), 2, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("LONG_PERIOD"), 13, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, PERIOD2);
    rd.exportValue(new ValueDescriptor(Values.SHORT, get("SHORT_EFI"), new String[] {PERIOD, PERIOD2}));
    rd.exportValue(new ValueDescriptor(Values.LONG, get("LONG_EFI"), new String[] {PERIOD, PERIOD2}));
    rd.declarePath(Values.SHORT, LINE);
    rd.declarePath(Values.LONG, LINE2);
    rd.declareIndicator(Values.SHORT, IND);
    rd.declareIndicator(Values.LONG, IND2);
    rd.setRangeKeys(Values.SHORT, Values.LONG);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2))+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    series.setDouble(index, Values.RAW, (series.getClose(index) - series.getClose(index - 1)) * (double)series.getVolume(index));
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index <= Math.max(period, period2)) return;
    Double s = series.ma(Enums.MAMethod.EMA, index, period, Values.RAW);
    Double l = series.ma(Enums.MAMethod.EMA, index, period2, Values.RAW);
    if (s == null || l == null) return;
    series.setDouble(index, Values.SHORT, s);
    series.setDouble(index, Values.LONG, l);
    series.setComplete(index);
  }
}
