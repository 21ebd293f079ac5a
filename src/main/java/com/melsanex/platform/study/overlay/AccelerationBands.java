package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Acceleration Bands (Headley): averages of the highs widened by factor*(high - low)/(high + low)
 * and of the lows narrowed the same way, around the average of the close.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ACCBANDS",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_ACCBANDS",
    name="NAME_ACCELERATION_BANDS",
    desc="DESC_ACCBANDS",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class AccelerationBands extends Study
{
  final static String PERIOD = "period", FACTOR = "factor", LINE = "line", LINE2 = "line2", LINE3 = "line3";

  enum Values { TOP, MIDDLE, BOTTOM, UP, DOWN }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(FACTOR, get("FACTOR"), 4.0, 0.1, 99.0, 0.1));

    Bands.addDisplayTab(this, sd, defaults);

    sd.addQuickSettings(FACTOR);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);

    var rd = createRD();
    Bands.declare(this, rd, Values.TOP, Values.MIDDLE, Values.BOTTOM, PERIOD, FACTOR);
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
    double factor = getSettings().getDouble(FACTOR);
    DataSeries series = ctx.getDataSeries();
    double high = series.getHigh(index), low = series.getLow(index);
    double width = (high + low) == 0 ? 0 : factor * (high - low) / (high + low);
    series.setDouble(index, Values.UP, high * (1 + width));
    series.setDouble(index, Values.DOWN, low * (1 - width));
    if (index < period) return;
    Double top = series.ma(Enums.MAMethod.SMA, index, period, Values.UP);
    Double bottom = series.ma(Enums.MAMethod.SMA, index, period, Values.DOWN);
    Double middle = series.ma(Enums.MAMethod.SMA, index, period, Enums.BarInput.CLOSE);
    if (top == null || bottom == null || middle == null) return;
    series.setDouble(index, Values.TOP, top);
    series.setDouble(index, Values.MIDDLE, middle);
    series.setDouble(index, Values.BOTTOM, bottom);
    series.setComplete(index);
  }
}
