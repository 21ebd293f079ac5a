package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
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
    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(Values.TOP, get("UPPER_BAND"), new String[] {PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.BOTTOM, get("LOWER_BAND"), new String[] {PERIOD}));
    rd.declarePath(Values.TOP, LINE);
    rd.declarePath(Values.BOTTOM, LINE2);
    rd.declareIndicator(Values.TOP, IND);
    rd.declareIndicator(Values.BOTTOM, IND2);
    rd.setRangeKeys(Values.TOP, Values.BOTTOM);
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
    double slopeH = SeriesCalc.calculate(series, index, period, Enums.BarInput.HIGH, 0)[0];
    double slopeL = SeriesCalc.calculate(series, index, period, Enums.BarInput.LOW, 0)[0];
    double top = -Double.MAX_VALUE, bottom = Double.MAX_VALUE;
    // The bar i bars back is moved forward i bars along the slope.
    for (int i = 0; i < period; i++) {
      top = Math.max(top, series.getHigh(index - i) + i * slopeH);
      bottom = Math.min(bottom, series.getLow(index - i) + i * slopeL);
    }
    series.setDouble(index, Values.TOP, top);
    series.setDouble(index, Values.BOTTOM, bottom);
    series.setComplete(index);
  }
}
