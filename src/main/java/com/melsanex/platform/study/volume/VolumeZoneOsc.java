package com.melsanex.platform.study.volume;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;
import com.melsanex.platform.study.general2.UlcerIndex;

/**
 * Volume Zone Oscillator (Khalil and Steckler): the exponential average of the volume signed by the
 * direction of the close, as a percentage of the exponential average of the volume.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_VZO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_VZO",
    name="NAME_VOLUME_ZONE_OSCILLATOR",
    desc="DESC_VZO",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class VolumeZoneOsc extends Study
{
  final static String PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { VZO, VP, TV }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = UlcerIndex.declarePeriodValue(this, createSD(), createRD(), defaults, Values.VZO, "LBL_VZO", 14, 1);
    addZoneLines(rd);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 1) return;
    int period = getSettings().getInteger(PERIOD);
    DataSeries series = ctx.getDataSeries();
    Double vzo = zone(series, index, period, series.getVolume(index), Values.VP, Values.TV);
    if (vzo == null) return;
    series.setDouble(index, Values.VZO, vzo);
    series.setComplete(index);
  }

  /** Adds the dotted guide lines of the zone oscillators at 60, 40, 0, -40 and -60. */
  public static void addZoneLines(RuntimeDescriptor rd)
  {
    rd.addHorizontalLine(new LineInfo(60.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(40.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(-40.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(-60.0, null, 1.0f, new float[] {3, 3}));
  }

  /**
   * The zone oscillator (Khalil and Steckler) of the value at index (index > 0): 100 times the
   * exponential average over the period of the value signed by the direction of the close (kept under
   * signedKey) over the exponential average of the value (kept under totalKey); null before the period
   * or while the latter is 0.
   */
  public static Double zone(DataSeries series, int index, int period, double value, Object signedKey, Object totalKey)
  {
    double signed = series.getClose(index) > series.getClose(index - 1) ? value : -value;
    double k = SeriesCalc.emaAlpha(period);
    double vp = SeriesCalc.smooth(series, index, signedKey, signed, k);
    double tv = SeriesCalc.smooth(series, index, totalKey, value, k);
    if (index < period || tv == 0) return null;
    return 100 * vp / tv;
  }
}
