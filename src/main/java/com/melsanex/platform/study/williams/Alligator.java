package com.melsanex.platform.study.williams;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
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
    declareLines(this, createSD(), createRD(), defaults, true, Values.JAW, Values.TEETH, Values.LIPS);
  }

  /**
   * The settings of the alligator lines (and the first of the Gator Oscillator's): the general tab
   * with the input (the midpoint) and the jaw, teeth and lips periods (13, 8, 5), each followed by its
   * shift (8, 5, 3) when shifts.
   */
  public static void addInputs(Study study, SettingsDescriptor sd, boolean shifts)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, study.get("INPUT"), Enums.BarInput.MIDPOINT));
    grp.addRow(new IntegerDescriptor(JAW_PERIOD, study.get("JAW_PERIOD"), 13, 1, 9999, 1));
    if (shifts) grp.addRow(new IntegerDescriptor(JAW_SHIFT, study.get("JAW_SHIFT"), 8, 0, 9999, 1));
    grp.addRow(new IntegerDescriptor(TEETH_PERIOD, study.get("TEETH_PERIOD"), 8, 1, 9999, 1));
    if (shifts) grp.addRow(new IntegerDescriptor(TEETH_SHIFT, study.get("TEETH_SHIFT"), 5, 0, 9999, 1));
    grp.addRow(new IntegerDescriptor(LIPS_PERIOD, study.get("LIPS_PERIOD"), 5, 1, 9999, 1));
    if (shifts) grp.addRow(new IntegerDescriptor(LIPS_SHIFT, study.get("LIPS_SHIFT"), 3, 0, 9999, 1));
  }

  /** The quick settings of the inputs of addInputs: the input and a slider for each period (and shift). */
  public static void addQuickInputs(Study study, SettingsDescriptor sd, boolean shifts)
  {
    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(JAW_PERIOD, study.get("JAW_PERIOD"), 13, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    if (shifts) sd.addQuickSettings(new SliderDescriptor(JAW_SHIFT, study.get("JAW_SHIFT"), 8, 0, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(TEETH_PERIOD, study.get("TEETH_PERIOD"), 8, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    if (shifts) sd.addQuickSettings(new SliderDescriptor(TEETH_SHIFT, study.get("TEETH_SHIFT"), 5, 0, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(LIPS_PERIOD, study.get("LIPS_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    if (shifts) sd.addQuickSettings(new SliderDescriptor(LIPS_SHIFT, study.get("LIPS_SHIFT"), 3, 0, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
  }

  /**
   * The settings of the alligator lines: the inputs of addInputs, the paths and the indicators of the
   * jaw (blue), teeth (red) and lips (green), the quick settings; the three values exported, plotted
   * and ranged.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declareLines(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, boolean shifts, Object jaw, Object teeth, Object lips)
  {
    addInputs(study, sd, shifts);

    var tab = sd.addTab(study.get("TAB_DISPLAY"));
    var grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get("JAW"), defaults.getBlueLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, study.get("TEETH"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE3, study.get("LIPS"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get("JAW"), defaults.getBlueLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, study.get("TEETH"), defaults.getRedLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND3, study.get("LIPS"), defaults.getGreenLine(), null, false, true, true));

    addQuickInputs(study, sd, shifts);
    sd.addQuickSettings(LINE, LINE2, LINE3);

    rd.exportValue(new ValueDescriptor(jaw, study.get("JAW"), null));
    rd.exportValue(new ValueDescriptor(teeth, study.get("TEETH"), null));
    rd.exportValue(new ValueDescriptor(lips, study.get("LIPS"), null));
    rd.declarePath(jaw, LINE);
    rd.declarePath(teeth, LINE2);
    rd.declarePath(lips, LINE3);
    rd.declareIndicator(jaw, IND);
    rd.declareIndicator(teeth, IND2);
    rd.declareIndicator(lips, IND3);
    rd.setRangeKeys(jaw, teeth, lips);
    return rd;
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
