package com.melsanex.platform.study.volume;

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

import com.melsanex.platform.study.overlay.Bands;
import java.awt.Color;

/**
 * Better Volume: volume bars colored by what the volume and the range of the bar say against the
 * lookback: low volume (the lowest volume) yellow, climax up (the highest volume*range on an up bar)
 * red, climax down (the same on a down bar) white, churn (the highest volume/range) green, climax
 * with churn magenta, other bars in the bar color; with an average of the volume.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_BETTER_VOLUME",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_BETTER_VOLUME",
    name="NAME_BETTER_VOLUME",
    desc="DESC_BETTER_VOLUME",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class BetterVolumeIndicator extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { VOLUME, MA, RANGE_VOL, VOL_RANGE }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("LOOKBACK"), 20, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("MA_PERIOD"), 20, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_BETTER_VOLUME"), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("MA"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_BETTER_VOLUME"), defaults.getBarColor(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("MA"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("LOOKBACK"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("MA_PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    Bands.declareTwo(this, rd, Values.VOLUME, "LBL_BETTER_VOLUME", Values.MA, "MA", PERIOD, PERIOD2);
    rd.setMaxBottomValue(0);
    rd.getDefaultPlot().setFormatMK(true);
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
    double vol = series.getVolume(index), range = series.getHigh(index) - series.getLow(index);
    series.setDouble(index, Values.VOLUME, vol);
    series.setDouble(index, Values.RANGE_VOL, vol * range);
    series.setDouble(index, Values.VOL_RANGE, range == 0 ? 0 : vol / range);
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    boolean up = series.getClose(index) >= series.getOpen(index);
    boolean lowVol = vol <= SeriesCalc.lowest(series, index, period, Values.VOLUME);
    boolean climax = vol * range >= SeriesCalc.highest(series, index, period, Values.RANGE_VOL);
    boolean churn = range > 0 && vol / range >= SeriesCalc.highest(series, index, period, Values.VOL_RANGE);
    Color color = ctx.getDefaults().getBarColor();
    if (lowVol) color = Color.YELLOW;
    if (churn) color = Color.GREEN;
    if (climax) color = up ? Color.RED : Color.WHITE;
    if (climax && churn) color = Color.MAGENTA;
    series.setBarColor(index, Values.VOLUME, color);
    int period2 = getSettings().getInteger(PERIOD2);
    if (index >= period2) {
      Double ma = series.ma(Enums.MAMethod.SMA, index, period2, Values.VOLUME);
      if (ma != null) series.setDouble(index, Values.MA, ma);
    }
    series.setComplete(index);
  }
}
