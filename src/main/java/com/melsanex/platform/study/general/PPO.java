package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Percentage Price Oscillator: the difference of the fast and slow averages as a percentage of the
 * slow average, with a signal line.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_PPO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_PPO",
    name="NAME_PERCENTAGE_PRICE_OSCILLATOR",
    desc="DESC_PPO",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class PPO extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", PERIOD2 = "period2", SIGNAL_PERIOD = "signalPeriod", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { PPO, SIGNAL }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    OSMA.addInputs(this, sd);

    var tab = sd.addTab(get("TAB_DISPLAY"));
    var grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_PPO"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("SIGNAL"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_PPO"), defaults.getLineColor(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("SIGNAL"), defaults.getRedLine(), null, false, true, true));

    OSMA.addQuickInputs(this, sd);
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(INPUT, METHOD, PERIOD, PERIOD2, SIGNAL_PERIOD);
    rd.exportValue(new ValueDescriptor(Values.PPO, get("LBL_PPO"), new String[] {INPUT, METHOD, PERIOD, PERIOD2, SIGNAL_PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.SIGNAL, get("SIGNAL"), new String[] {INPUT, METHOD, PERIOD, PERIOD2, SIGNAL_PERIOD}));
    rd.declarePath(Values.PPO, LINE);
    rd.declarePath(Values.SIGNAL, LINE2);
    rd.declareIndicator(Values.PPO, IND);
    rd.declareIndicator(Values.SIGNAL, IND2);
    rd.setRangeKeys(Values.PPO, Values.SIGNAL);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2)) + getSettings().getInteger(SIGNAL_PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index < Math.max(period, period2)) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    Enums.MAMethod method = getSettings().getMAMethod(METHOD);
    DataSeries series = ctx.getDataSeries();
    Double fast = series.ma(method, index, period, input);
    Double slow = series.ma(method, index, period2, input);
    if (fast == null || slow == null || slow == 0) return;
    series.setDouble(index, Values.PPO, (fast - slow) / slow * 100);
    int signalPeriod = getSettings().getInteger(SIGNAL_PERIOD);
    if (index < Math.max(period, period2) + signalPeriod) return;
    Double signal = series.ma(method, index, signalPeriod, Values.PPO);
    if (signal == null) return;
    series.setDouble(index, Values.SIGNAL, signal);
    series.setComplete(index);
  }
}
