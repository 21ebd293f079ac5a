package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingTab;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Donchian Channel: the highest high and lowest low of the period, and the middle between them.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_DC",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_DC",
    name="NAME_DONCHIAN_CHANNEL",
    desc="DESC_DC",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class DonchianChannel extends Study
{
  final static String PERIOD = "period", LINE = "line", LINE2 = "line2", LINE3 = "line3";

  enum Values { TOP, MIDDLE, BOTTOM }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    addChannelTabs(this, sd, defaults);

    var rd = createRD();
    Bands.declare(this, rd, Values.TOP, Values.MIDDLE, Values.BOTTOM, PERIOD);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    setChannel(ctx.getDataSeries(), index, getSettings().getInteger(PERIOD), 0, Values.TOP, Values.MIDDLE, Values.BOTTOM);
  }

  /**
   * Adds the settings of a channel of the highest high and lowest low of a period (Donchian Channel,
   * Price Channel, the channel breakout strategy): the general tab with the period (20 bars), the
   * display tab of the bands and the quick settings (a period slider and the three lines); returns
   * the display tab.
   */
  public static SettingTab addChannelTabs(Study study, SettingsDescriptor sd, Defaults defaults)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("PERIOD"), 20, 1, 9999, 1));

    tab = Bands.addDisplayTab(study, sd, defaults);

    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);
    return tab;
  }

  /**
   * Sets the channel (see bands()) of the period bars ending lag bars before index (lag 1 leaves the
   * bar itself out) under the top, middle and bottom key at index and completes the bar; nothing
   * while there are too few bars.
   */
  static void setChannel(DataSeries series, int index, int period, int lag, Object top, Object middle, Object bottom)
  {
    if (index < period - 1 + lag) return;
    double[] bands = bands(series, index - lag, period);
    if (bands == null) return;
    series.setDouble(index, top, bands[0]);
    series.setDouble(index, bottom, bands[2]);
    series.setDouble(index, middle, bands[1]);
    series.setComplete(index);
  }

  /**
   * The channel of the period bars ending at index: the highest high, the middle between it and the
   * lowest low, and the lowest low; null when there are no bars.
   */
  public static double[] bands(DataSeries series, int index, int period)
  {
    Double hh = SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH);
    Double ll = SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW);
    if (hh == null || ll == null) return null;
    return new double[] {hh, (hh + ll) / 2, ll};
  }
}
