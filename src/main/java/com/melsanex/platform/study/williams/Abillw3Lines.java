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
 * Bill Williams 3 Lines: the jaw, teeth and lips of the Alligator (smoothed averages of the median
 * price over 13, 8 and 5 bars) without their forward shift, so they line up with the bars.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_BW3LINES",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_BW3LINES",
    name="NAME_BILL_WILLIAMS_3_LINES",
    desc="DESC_BW3LINES",
    menu="LBL_WILLIAMS_INDICATORS",
    overlay=true,
    studyOverlay=true)
public class Abillw3Lines extends Study
{
  final static String INPUT = "input", JAW_PERIOD = "jawPeriod", TEETH_PERIOD = "teethPeriod", LIPS_PERIOD = "lipsPeriod", LINE = "line", LINE2 = "line2", LINE3 = "line3", IND = "ind", IND2 = "ind2", IND3 = "ind3";

  enum Values { JAW, TEETH, LIPS }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.MIDPOINT));
    grp.addRow(new IntegerDescriptor(JAW_PERIOD, get("JAW_PERIOD"), 13, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(TEETH_PERIOD, get("TEETH_PERIOD"), 8, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(LIPS_PERIOD, get("LIPS_PERIOD"), 5, 1, 9999, 1));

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
    sd.addQuickSettings(new SliderDescriptor(TEETH_PERIOD, get("TEETH_PERIOD"), 8, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(LIPS_PERIOD, get("LIPS_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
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
    setMinBars(getSettings().getInteger(JAW_PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    int jaw = getSettings().getInteger(JAW_PERIOD), teeth = getSettings().getInteger(TEETH_PERIOD), lips = getSettings().getInteger(LIPS_PERIOD);
    Object input = getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT);
    double[] jtl = lines(series, index, input, jaw, teeth, lips);
    if (jtl == null) return;
    double j = jtl[0], t = jtl[1], l = jtl[2];
    series.setDouble(index, Values.JAW, j);
    series.setDouble(index, Values.TEETH, t);
    series.setDouble(index, Values.LIPS, l);
    series.setComplete(index);
  }

  /**
   * The jaw, teeth and lips at index: the smoothed (SMMA) averages of the input over the jaw, teeth
   * and lips periods, {jaw, teeth, lips}; null before the jaw period or while one is unknown.
   */
  static double[] lines(DataSeries series, int index, Object input, int jaw, int teeth, int lips)
  {
    if (index < jaw) return null;
    Double j = series.ma(Enums.MAMethod.SMMA, index, jaw, input);
    Double t = series.ma(Enums.MAMethod.SMMA, index, teeth, input);
    Double l = series.ma(Enums.MAMethod.SMMA, index, lips, input);
    if (j == null || t == null || l == null) return null;
    return new double[] {j, t, l};
  }
}
