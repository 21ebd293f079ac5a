package com.melsanex.platform.study.volume;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.overlay.Bands;

/**
 * Volume: the volume of each bar, green when the bar closed at or above its open (or the previous
 * close) and red when below, with a moving average of the volume.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_VOLUME",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_VOLUME",
    name="NAME_VOLUME",
    desc="DESC_VOLUME",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class Volume extends Study
{
  final static String METHOD = "method", PERIOD = "period", PREV_CLOSE = "prevClose", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { VOLUME, MA }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new BooleanDescriptor(PREV_CLOSE, get("COMPARE_PREVIOUS_CLOSE"), false));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_VOLUME"), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("MA"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_VOLUME"), defaults.getBarColor(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("MA"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    Bands.declareTwo(this, rd, Values.VOLUME, "LBL_VOLUME", Values.MA, "MA", METHOD, PERIOD);
    rd.setMaxBottomValue(0);
    rd.getDefaultPlot().setFormatMK(true);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    double close = series.getClose(index);
    double ref = getSettings().getBoolean(PREV_CLOSE, false) && index > 0 ? series.getClose(index - 1) : series.getOpen(index);
    series.setDouble(index, Values.VOLUME, (double)series.getVolume(index));
    series.setBarColor(index, Values.VOLUME, close >= ref ? ctx.getDefaults().getBarUpColor() : ctx.getDefaults().getBarDownColor());
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    Double ma = series.ma(getSettings().getMAMethod(METHOD), index, period, Values.VOLUME);
    if (ma != null) series.setDouble(index, Values.MA, ma);
    series.setComplete(index);
  }
}
