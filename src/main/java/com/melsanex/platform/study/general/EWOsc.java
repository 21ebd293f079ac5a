package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Elliott Wave Oscillator: the 5 bar simple average of the input less its 35 bar average.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_EWO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_EWO",
    name="NAME_ELLIOTT_WAVE_OSCILLATOR",
    desc="DESC_EWO",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class EWOsc extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", PERIOD2 = "period2", LINE = "line", IND = "ind";

  enum Values { EWO }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.MIDPOINT));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("FAST_PERIOD"), 5, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SLOW_PERIOD"), 35, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_EWO"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_EWO"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT, METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("FAST_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SLOW_PERIOD"), 35, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, METHOD, PERIOD, PERIOD2);
    rd.exportValue(new ValueDescriptor(Values.EWO, get("LBL_EWO"), new String[] {INPUT, METHOD, PERIOD, PERIOD2}));
    rd.declarePath(Values.EWO, LINE);
    rd.declareIndicator(Values.EWO, IND);
    rd.setRangeKeys(Values.EWO);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2)));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    Double osc = AbsolutePriceOscillator.oscillator(series, index, getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT), getSettings().getMAMethod(METHOD), getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2));
    if (osc == null) return;
    series.setDouble(index, Values.EWO, osc);
    series.setComplete(index);
  }
}
