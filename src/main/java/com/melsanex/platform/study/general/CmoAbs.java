package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * CMO Absolute: the absolute value of the Chande Momentum Oscillator, the strength of the trend
 * whatever its direction.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CMO_ABS",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_CMO_ABS",
    name="NAME_CMO_ABSOLUTE",
    desc="DESC_CMO_ABS",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class CmoAbs extends Study
{
  final static String INPUT = "input", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { CMO }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_CMO_ABS"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_CMO_ABS"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.CMO, get("LBL_CMO_ABS"), new String[] {INPUT, PERIOD}));
    rd.declarePath(Values.CMO, LINE);
    rd.declareIndicator(Values.CMO, IND);
    rd.setRangeKeys(Values.CMO);
    rd.addHorizontalLine(new LineInfo(50.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index <= period) return;
    DataSeries series = ctx.getDataSeries();
    series.setDouble(index, Values.CMO, Math.abs(SeriesCalc.cmo(series, index, period, getSettings().getInput(INPUT, Enums.BarInput.CLOSE))));
    series.setComplete(index);
  }
}
