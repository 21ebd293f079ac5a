package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Instantaneous Cycle Period (Ehlers): the period, in bars, of the dominant cycle of the price,
 * measured bar by bar from the phase change of its Hilbert transform (homodyne discriminator) and
 * smoothed.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ICYCLE_PERIOD",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_ICYCLE_PERIOD",
    name="NAME_INSTANTANEOUS_CYCLE_PERIOD",
    desc="DESC_ICYCLE_PERIOD",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class ICyclePeriod extends Study
{
  final static String INPUT = "input", LINE = "line", IND = "ind";

  enum Values { CYCLE, SMOOTH, DETRENDER, I1, Q1, I2, Q2, RE, IM, PERIOD, SMOOTH_PERIOD }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.MIDPOINT));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_ICYCLE_PERIOD"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_ICYCLE_PERIOD"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT);
    rd.exportValue(new ValueDescriptor(Values.CYCLE, get("LBL_ICYCLE_PERIOD"), new String[] {INPUT}));
    rd.declarePath(Values.CYCLE, LINE);
    rd.declareIndicator(Values.CYCLE, IND);
    rd.setRangeKeys(Values.CYCLE);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(50);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries s = ctx.getDataSeries();
    Object input = getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT);
    double[] iq = HilbertTransform.homodyne(s, index, input, Values.SMOOTH, Values.DETRENDER, Values.I1, Values.Q1, Values.I2, Values.Q2, Values.RE, Values.IM, Values.PERIOD, Values.SMOOTH_PERIOD);
    if (iq == null || index < 50) return;
    s.setDouble(index, Values.CYCLE, iq[2]);
    s.setComplete(index);
  }
}
