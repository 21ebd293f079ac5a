package com.melsanex.platform.study.williams;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Accelerator/Decelerator Oscillator (Bill Williams): the Awesome Oscillator less its 5 bar simple
 * average; green bars rose from the bar before, red bars fell.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_AC",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_AC",
    name="NAME_ACCELERATION_OSCILLATOR",
    desc="DESC_AC",
    menu="LBL_WILLIAMS_INDICATORS",
    studyOverlay=true)
public class AccelerationOsc extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", PERIOD3 = "period3", LINE = "line", IND = "ind";

  enum Values { AC, AO }

  @Override
  public void initialize(Defaults defaults)
  {
    declareAc(this, createSD(), createRD(), defaults, Values.AC, "LBL_AC");
  }

  /**
   * The settings of the Acceleration/Deceleration Oscillator: the fast (5) and slow (34) period of the
   * Awesome Oscillator and the period (5) of its signal average; the path (drawn as bars) and the
   * indicator of the oscillator, labelled with the text of label; the oscillator exported, labelled
   * with the three periods, plotted and ranged about 0.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declareAc(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, Object ac, String label)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("FAST_PERIOD"), 5, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, study.get("SLOW_PERIOD"), 34, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD3, study.get("SIGNAL_PERIOD"), 5, 1, 9999, 1));

    tab = sd.addTab(study.get("TAB_DISPLAY"));
    grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), defaults.getBarColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("FAST_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, study.get("SLOW_PERIOD"), 34, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD3, study.get("SIGNAL_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    rd.setLabelSettings(PERIOD, PERIOD2, PERIOD3);
    rd.exportValue(new ValueDescriptor(ac, study.get(label), new String[] {PERIOD, PERIOD2, PERIOD3}));
    rd.declarePath(ac, LINE);
    rd.declareIndicator(ac, IND);
    rd.setRangeKeys(ac);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    return rd;
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2))+getSettings().getInteger(PERIOD3));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    ac(ctx, index, getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2), getSettings().getInteger(PERIOD3), Values.AO, Values.AC);
  }

  /**
   * The Acceleration/Deceleration Oscillator at index: the Awesome Oscillator (kept under aoKey) less
   * its period3 bar simple average, kept under acKey and coloured green when it rises, red when it
   * falls.
   */
  public static void ac(DataContext ctx, int index, int period, int period2, int period3, Object aoKey, Object acKey)
  {
    DataSeries series = ctx.getDataSeries();
    Double ao = AwesomeOsc.ao(series, index, period, period2, aoKey);
    if (ao == null) return;
    var defs = ctx.getDefaults();
    if (index < Math.max(period, period2) + period3) return;
    Double signal = series.ma(Enums.MAMethod.SMA, index, period3, aoKey);
    if (signal == null) return;
    double ac = ao - signal;
    series.setDouble(index, acKey, ac);
    series.setBarColor(index, acKey, ac >= series.getDouble(index - 1, acKey, ac) ? defs.getGreen() : defs.getRed());
    series.setComplete(index);
  }
}
