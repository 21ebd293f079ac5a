package com.melsanex.platform.study.instrument;

import app.datacontext.BarDataSeries;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.InstrumentDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Instrument Ratio: the ratio of the input of two instruments, each times its multiplier
 * (instrument 1 * multiplier 1 / (instrument 2 * multiplier 2)), bar by bar, for relative strength.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_INSTRUMENT_RATIO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_RATIO",
    name="NAME_INSTRUMENT_RATIO",
    desc="DESC_RATIO",
    menu="MENU_INSTRUMENT",
    multipleInstrument=true,
    studyOverlay=true)
public class InstrumentRatio extends Study
{
  final static String INSTRUMENT1 = "instrument1", INSTRUMENT2 = "instrument2", INPUT = "input", FACTOR1 = "factor1", FACTOR2 = "factor2", LINE = "line", IND = "ind";

  enum Values { RATIO }

  @Override
  public void initialize(Defaults defaults)
  {
    describe(this, createSD(), createRD(), defaults, "LBL_RATIO", Values.RATIO);
  }

  /**
   * Describes the settings and the value of a study of two instruments (this one or the Spread) of the
   * label: the instruments, the input and the multipliers, and the value under key with a path and an
   * indicator.
   */
  static void describe(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, String label, Object key)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new InstrumentDescriptor(INSTRUMENT1, study.get("INSTRUMENT1"), null, true));
    grp.addRow(new InstrumentDescriptor(INSTRUMENT2, study.get("INSTRUMENT2"), null));
    grp.addRow(new InputDescriptor(INPUT, study.get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new DoubleDescriptor(FACTOR1, study.get("MULTIPLIER1"), 1.0, -999999, 999999, 0.1));
    grp.addRow(new DoubleDescriptor(FACTOR2, study.get("MULTIPLIER2"), 1.0, -999999, 999999, 0.1));

    tab = sd.addTab(study.get("TAB_DISPLAY"));
    grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INSTRUMENT1, INSTRUMENT2, INPUT, LINE);

    rd.setLabelSettings(INSTRUMENT1, INSTRUMENT2, INPUT);
    rd.exportValue(new ValueDescriptor(key, study.get(label), new String[] {INSTRUMENT1, INSTRUMENT2, INPUT}));
    rd.declarePath(key, LINE);
    rd.declareIndicator(key, IND);
    rd.setRangeKeys(key);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    // The values of other instruments than the chart's are read from the bars the data series
    // keeps for each instrument of the study.
    BarDataSeries series = (BarDataSeries)ctx.getDataSeries();
    double[] v = values(this, index, ctx);
    if (v == null) return;
    double v1 = v[0], v2 = v[1];
    if (v2 == 0) return;
    series.setDouble(index, Values.RATIO, v1 / v2);
    if (series.isBarComplete(index)) series.setComplete(index);
  }

  /**
   * The input of the two instruments of the study's settings at index, each times its multiplier:
   * {instrument 1, instrument 2}, instrument 1 the chart's when not set; null when instrument 2 is not
   * set, the input is not a bar input or a value is missing.
   */
  static double[] values(Study study, int index, DataContext ctx)
  {
    BarDataSeries series = (BarDataSeries)ctx.getDataSeries();
    Instrument instr1 = study.getSettings().getInstrument(INSTRUMENT1), instr2 = study.getSettings().getInstrument(INSTRUMENT2);
    if (instr1 == null) instr1 = ctx.getInstrument();
    if (instr2 == null) return null;
    Object input = study.getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    if (!(input instanceof Enums.BarInput)) return null;
    Double p1 = series.getDouble(index, (Enums.BarInput)input, instr1), p2 = series.getDouble(index, (Enums.BarInput)input, instr2);
    if (p1 == null || p2 == null) return null;
    double v1 = p1 * study.getSettings().getDouble(FACTOR1, 1), v2 = p2 * study.getSettings().getDouble(FACTOR2, 1);
    return new double[] {v1, v2};
  }
}
