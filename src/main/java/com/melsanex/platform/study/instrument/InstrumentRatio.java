package com.melsanex.platform.study.instrument;

import app.datacontext.BarDataSeries;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.InstrumentDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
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
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InstrumentDescriptor(INSTRUMENT1, get("INSTRUMENT1"), null, true));
    grp.addRow(new InstrumentDescriptor(INSTRUMENT2, get("INSTRUMENT2"), null));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new DoubleDescriptor(FACTOR1, get("MULTIPLIER1"), 1.0, -999999, 999999, 0.1));
    grp.addRow(new DoubleDescriptor(FACTOR2, get("MULTIPLIER2"), 1.0, -999999, 999999, 0.1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_RATIO"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_RATIO"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INSTRUMENT1, INSTRUMENT2, INPUT, LINE);

    var rd = createRD();
    rd.setLabelSettings(INSTRUMENT1, INSTRUMENT2, INPUT);
    rd.exportValue(new ValueDescriptor(Values.RATIO, get("LBL_RATIO"), new String[] {INSTRUMENT1, INSTRUMENT2, INPUT}));
    rd.declarePath(Values.RATIO, LINE);
    rd.declareIndicator(Values.RATIO, IND);
    rd.setRangeKeys(Values.RATIO);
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
    Instrument instr1 = getSettings().getInstrument(INSTRUMENT1), instr2 = getSettings().getInstrument(INSTRUMENT2);
    if (instr1 == null) instr1 = ctx.getInstrument();
    if (instr2 == null) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    if (!(input instanceof Enums.BarInput)) return;
    Double p1 = series.getDouble(index, (Enums.BarInput)input, instr1), p2 = series.getDouble(index, (Enums.BarInput)input, instr2);
    if (p1 == null || p2 == null) return;
    double v1 = p1 * getSettings().getDouble(FACTOR1, 1), v2 = p2 * getSettings().getDouble(FACTOR2, 1);
    if (v2 == 0) return;
    series.setDouble(index, Values.RATIO, v1 / v2);
    if (series.isBarComplete(index)) series.setComplete(index);
  }
}
