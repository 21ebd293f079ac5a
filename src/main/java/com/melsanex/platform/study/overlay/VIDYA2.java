package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Variable Index Dynamic Average (Chande), volatility form: an exponential average whose smoothing
 * factor is scaled by the ratio of the short to the long standard deviation of the input.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_VIDYA2",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_VIDYA2",
    name="NAME_VIDYA_STDDEV",
    desc="DESC_VIDYA2",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class VIDYA2 extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", PERIOD3 = "period3", LINE = "line", IND = "ind";

  enum Values { VIDYA }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SHORT_PERIOD"), 9, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD3, get("LONG_PERIOD"), 30, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_VIDYA2"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_VIDYA2"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SHORT_PERIOD"), 9, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD3, get("LONG_PERIOD"), 30, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, PERIOD2, PERIOD3);
    rd.exportValue(new ValueDescriptor(Values.VIDYA, get("LBL_VIDYA2"), new String[] {INPUT, PERIOD, PERIOD2, PERIOD3}));
    rd.declarePath(Values.VIDYA, LINE);
    rd.declareIndicator(Values.VIDYA, IND);
    rd.setRangeKeys(Values.VIDYA);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(PERIOD3));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2), period3 = getSettings().getInteger(PERIOD3);
    if (index < Math.max(period2, period3)) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double longDev = SeriesCalc.stdDev(series, index, period3, input);
    double k = longDev == 0 ? 0 : SeriesCalc.stdDev(series, index, period2, input) / longDev;
    SeriesCalc.smooth(series, index, Values.VIDYA, series.getDouble(index, input, 0), Math.min(1, SeriesCalc.emaAlpha(period) * k));
    series.setComplete(index);
  }
}
