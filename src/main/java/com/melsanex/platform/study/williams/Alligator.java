package com.melsanex.platform.study.williams;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Alligator (Bill Williams): three smoothed moving averages of the median price, the jaw (13 bars,
 * shifted 8 bars forward), the teeth (8 bars, shifted 5) and the lips (5 bars, shifted 3).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ALLIGATOR",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_ALLIGATOR",
    name="NAME_ALLIGATOR",
    desc="DESC_ALLIGATOR",
    menu="LBL_WILLIAMS_INDICATORS",
    overlay=true,
    studyOverlay=true)
public class Alligator extends Study
{
  final static String INPUT = "input", JAW_PERIOD = "jawPeriod", JAW_SHIFT = "jawShift", TEETH_PERIOD = "teethPeriod", TEETH_SHIFT = "teethShift", LIPS_PERIOD = "lipsPeriod", LIPS_SHIFT = "lipsShift", LINE = "line", LINE2 = "line2", LINE3 = "line3", IND = "ind", IND2 = "ind2", IND3 = "ind3";

  enum Values { JAW, TEETH, LIPS }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.MIDPOINT));
    grp.addRow(new IntegerDescriptor(JAW_PERIOD, get("JAW_PERIOD"), 13, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(JAW_SHIFT, get("JAW_SHIFT"), 8, 0, 9999, 1));
    grp.addRow(new IntegerDescriptor(TEETH_PERIOD, get("TEETH_PERIOD"), 8, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(TEETH_SHIFT, get("TEETH_SHIFT"), 5, 0, 9999, 1));
    grp.addRow(new IntegerDescriptor(LIPS_PERIOD, get("LIPS_PERIOD"), 5, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(LIPS_SHIFT, get("LIPS_SHIFT"), 3, 0, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("JAW"), defaults.getBlueLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("TEETH"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE3, get("LIPS"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("JAW"), defaults.getBlueLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("TEETH"), defaults.getRedLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND3, get("LIPS"), defaults.getGreenLine(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(JAW_PERIOD, get("JAW_PERIOD"), 13, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(JAW_SHIFT, get("JAW_SHIFT"), 8, 0, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(TEETH_PERIOD, get("TEETH_PERIOD"), 8, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(TEETH_SHIFT, get("TEETH_SHIFT"), 5, 0, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(LIPS_PERIOD, get("LIPS_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(LIPS_SHIFT, get("LIPS_SHIFT"), 3, 0, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);

    var rd = createRD();
    rd.exportValue(new ValueDescriptor(Values.JAW, get("JAW"), null));
    rd.exportValue(new ValueDescriptor(Values.TEETH, get("TEETH"), null));
    rd.exportValue(new ValueDescriptor(Values.LIPS, get("LIPS"), null));
    rd.declarePath(Values.JAW, LINE);
    rd.declarePath(Values.TEETH, LINE2);
    rd.declarePath(Values.LIPS, LINE3);
    rd.declareIndicator(Values.JAW, IND);
    rd.declareIndicator(Values.TEETH, IND2);
    rd.declareIndicator(Values.LIPS, IND3);
    rd.setRangeKeys(Values.JAW, Values.TEETH, Values.LIPS);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(JAW_PERIOD)+getSettings().getInteger(JAW_SHIFT));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    int jaw = getSettings().getInteger(JAW_PERIOD), teeth = getSettings().getInteger(TEETH_PERIOD), lips = getSettings().getInteger(LIPS_PERIOD);
    Object input = getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT);
    Double j = index >= jaw ? series.ma(Enums.MAMethod.SMMA, index, jaw, input) : null;
    Double t = index >= teeth ? series.ma(Enums.MAMethod.SMMA, index, teeth, input) : null;
    Double l = index >= lips ? series.ma(Enums.MAMethod.SMMA, index, lips, input) : null;
    if (j != null) series.setDouble(index + getSettings().getInteger(JAW_SHIFT), Values.JAW, j);
    if (t != null) series.setDouble(index + getSettings().getInteger(TEETH_SHIFT), Values.TEETH, t);
    if (l != null) series.setDouble(index + getSettings().getInteger(LIPS_SHIFT), Values.LIPS, l);
    if (j != null && t != null && l != null) series.setComplete(index);
  }
}
