package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * SMI Ergodic Oscillator (Blau): the SMI Ergodic Indicator less its signal line, as a histogram.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_SMI_ERGODIC_OSC",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_SMI_ERGODIC_OSC",
    name="NAME_SMI_ERGODIC_OSCILLATOR",
    desc="DESC_SMI_ERGODIC_OSC",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class SmiErgodicOscillator extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", SIGNAL_PERIOD = "signalPeriod", LINE = "line", IND = "ind";

  enum Values { OSC, SMI, SIGNAL, N1, N2, D1, D2 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    SmiErgodicIndicator.addInputs(this, sd);

    var tab = sd.addTab(get("TAB_DISPLAY"));
    var grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_SMI_ERGODIC_OSC"), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_SMI_ERGODIC_OSC"), defaults.getBarColor(), null, false, true, true));

    SmiErgodicIndicator.addQuickInputs(this, sd);
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, PERIOD2, SIGNAL_PERIOD);
    rd.exportValue(new ValueDescriptor(Values.OSC, get("LBL_SMI_ERGODIC_OSC"), new String[] {PERIOD, PERIOD2, SIGNAL_PERIOD}));
    rd.declarePath(Values.OSC, LINE);
    rd.declareIndicator(Values.OSC, IND);
    rd.setRangeKeys(Values.OSC);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD2));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    double[] ss = SmiErgodicIndicator.smiSignal(series, index, getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2), getSettings().getInteger(SIGNAL_PERIOD), Values.SMI, Values.SIGNAL, Values.N1, Values.N2, Values.D1, Values.D2);
    if (ss == null) return;
    double smi = ss[0], signal = ss[1];
    series.setDouble(index, Values.OSC, smi - signal);
    if (index >= getSettings().getInteger(PERIOD2)) series.setComplete(index);
  }
}
