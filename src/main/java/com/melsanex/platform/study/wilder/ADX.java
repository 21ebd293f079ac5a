package com.melsanex.platform.study.wilder;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Average Directional Index (Wilder): the smoothed directional index DX = 100*|+DI - -DI|/(+DI + -DI),
 * which measures the strength of a trend whatever its direction.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ADX",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_ADX",
    name="NAME_AVERAGE_DIRECTIONAL_INDEX",
    desc="DESC_ADX",
    menu="LBL_WILDER_INDICATORS",
    studyOverlay=true)
public class ADX extends Study
{
  final static String PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { ADX, STR, SPDM, SMDM, SDX }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_ADX"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_ADX"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(Values.ADX, get("LBL_ADX"), new String[] {PERIOD}));
    rd.declarePath(Values.ADX, LINE);
    rd.declareIndicator(Values.ADX, IND);
    rd.setRangeKeys(Values.ADX);
    rd.addHorizontalLine(new LineInfo(20.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(40.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)*2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    double[] dm = DMI.directional(series, index, period, Values.STR, Values.SPDM, Values.SMDM, Values.SDX);
    double adx = dm[2];
    // The smoothed values need about two periods to settle.
    if (index < period * 2) return;
    series.setDouble(index, Values.ADX, adx);
    series.setComplete(index);
  }
}
