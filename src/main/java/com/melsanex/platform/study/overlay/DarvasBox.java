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
 * Darvas Box: a box top is a high that the next three bars do not exceed; the box bottom is then the
 * lowest low after the top that the next three bars do not break. The box holds until the price
 * closes out of it, when a new box starts.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_DARVAS",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_DARVAS",
    name="NAME_DARVAS_BOX",
    desc="DESC_DARVAS",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class DarvasBox extends Study
{
  final static String PERIOD = "period", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { TOP, BOTTOM, STATE, CAND_TOP, CAND_BOTTOM }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("CONFIRM_BARS"), 3, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("BOX_TOP"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("BOX_BOTTOM"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("BOX_TOP"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("BOX_BOTTOM"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("CONFIRM_BARS"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    Bands.declareTwo(this, rd, Values.TOP, "BOX_TOP", Values.BOTTOM, "BOX_BOTTOM", PERIOD);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)*2+2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int n = getSettings().getInteger(PERIOD);
    DataSeries series = ctx.getDataSeries();
    double high = series.getHigh(index), low = series.getLow(index);
    // State: 0 looking for a top, 1 looking for a bottom, 2 box complete.
    double state = series.getDouble(index - 1, Values.STATE, 0);
    double candTop = series.getDouble(index - 1, Values.CAND_TOP, high), candBottom = series.getDouble(index - 1, Values.CAND_BOTTOM, low);
    Double top = series.getDouble(index - 1, Values.TOP), bottom = series.getDouble(index - 1, Values.BOTTOM);
    boolean newBox = false;
    if (state == 2 && top != null && bottom != null) {
      double close = series.getClose(index);
      if (close > top || close < bottom) { state = 0; candTop = high; }
    }
    if (state == 0) {
      if (high > candTop) candTop = high;
      // The top is confirmed once n bars after the highest high stayed below it.
      else if (index >= n && SeriesCalc.barsSinceHighest(series, index, n + 1, Enums.BarInput.HIGH) == n && SeriesCalc.highest(series, index, n + 1, Enums.BarInput.HIGH) >= candTop) {
        state = 1;
        candBottom = SeriesCalc.lowest(series, index, n + 1, Enums.BarInput.LOW);
      }
    }
    else if (state == 1) {
      if (high > candTop) { state = 0; candTop = high; }
      else if (low < candBottom) candBottom = low;
      else if (SeriesCalc.barsSinceLowest(series, index, n + 1, Enums.BarInput.LOW) == n) {
        state = 2;
        top = candTop;
        bottom = candBottom;
        newBox = true;
      }
    }
    series.setDouble(index, Values.STATE, state);
    series.setDouble(index, Values.CAND_TOP, candTop);
    series.setDouble(index, Values.CAND_BOTTOM, candBottom);
    if (state == 2 && top != null && bottom != null) {
      series.setDouble(index, Values.TOP, top);
      series.setDouble(index, Values.BOTTOM, bottom);
      series.setPathBreak(index, Values.TOP, newBox);
      series.setPathBreak(index, Values.BOTTOM, newBox);
    }
    series.setComplete(index);
  }
}
