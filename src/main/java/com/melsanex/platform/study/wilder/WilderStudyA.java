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
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.overlay.Bands;

/**
 * Average Directional Movement Index Rating (Wilder): the average of the ADX and the ADX of one
 * period ago, ADXR = (ADX + ADX[period])/2.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ADXR",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_ADXR",
    name="NAME_ADXR",
    desc="DESC_ADXR",
    menu="LBL_WILDER_INDICATORS",
    studyOverlay=true)
public class WilderStudyA extends Study
{
  final static String PERIOD = "period", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { ADXR, ADX, STR, SPDM, SMDM, SDX }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_ADXR"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("LBL_ADX"), defaults.getBlueLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_ADXR"), defaults.getLineColor(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("LBL_ADX"), defaults.getBlueLine(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    Bands.declareTwo(this, rd, Values.ADXR, "LBL_ADXR", Values.ADX, "LBL_ADX", PERIOD);
    rd.addHorizontalLine(new LineInfo(20.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(40.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)*3);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    double[] dm = DMI.directional(series, index, period, Values.STR, Values.SPDM, Values.SMDM, Values.SDX);
    double adx = dm[2];
    if (index < period * 2) return;
    Double adxr = adxr(series, index, period, adx, Values.ADX);
    if (adxr == null) return;
    series.setDouble(index, Values.ADXR, adxr);
    series.setComplete(index);
  }

  /**
   * Keeps the ADX of the bar at index under adxKey and gives the ADXR, the average of it and the ADX
   * of one period ago; null while that one is not known.
   */
  public static Double adxr(DataSeries series, int index, int period, double adx, Object adxKey)
  {
    series.setDouble(index, adxKey, adx);
    Double prevAdx = series.getDouble(index - period, adxKey);
    if (prevAdx == null) return null;
    return (adx + prevAdx) / 2;
  }
}
