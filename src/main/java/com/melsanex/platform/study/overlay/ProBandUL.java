package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Projection Bands (upper and lower, Widner): the highs and the lows of the period are projected
 * forward to the last bar along the slope of their linear regressions; the upper band is the
 * highest projected high and the lower band the lowest projected low.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_PROBAND",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_PROBAND",
    name="NAME_PROJECTION_BANDS",
    desc="DESC_PROBAND",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class ProBandUL extends Study
{
  final static String PERIOD = "period", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { TOP, BOTTOM }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 2, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("UPPER_BAND"), defaults.getBlueLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("LOWER_BAND"), defaults.getBlueLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("UPPER_BAND"), defaults.getBlueLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("LOWER_BAND"), defaults.getBlueLine(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 2, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    Bands.declareUpperLower(this, rd, Values.TOP, Values.BOTTOM, PERIOD);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period - 1) return;
    DataSeries series = ctx.getDataSeries();
    double[] bands = bands(series, index, period);
    series.setDouble(index, Values.TOP, bands[0]);
    series.setDouble(index, Values.BOTTOM, bands[1]);
    series.setComplete(index);
  }

  /**
   * The projected bands of the period bars ending at index: the highest of the highs and the lowest
   * of the lows, each bar moved forward to index along the slope of the regression of the highs (the
   * lows) over the period.
   */
  public static double[] bands(DataSeries series, int index, int period)
  {
    double slopeH = SeriesCalc.calculate(series, index, period, Enums.BarInput.HIGH, 0)[0];
    double slopeL = SeriesCalc.calculate(series, index, period, Enums.BarInput.LOW, 0)[0];
    double top = -Double.MAX_VALUE, bottom = Double.MAX_VALUE;
    // The bar i bars back is moved forward i bars along the slope.
    for (int i = 0; i < period; i++) {
      top = Math.max(top, series.getHigh(index - i) + i * slopeH);
      bottom = Math.min(bottom, series.getLow(index - i) + i * slopeL);
    }
    return new double[] {top, bottom};
  }
}
