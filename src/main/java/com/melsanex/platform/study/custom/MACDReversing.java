package com.melsanex.platform.study.custom;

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
 * Reversing MACD: the price at which the next bar would leave the MACD unchanged,
 * (a_f*EMA_fast - a_s*EMA_slow)/(a_f - a_s) with the smoothing factors a = 2/(n+1); a close above it
 * turns the MACD up, below it down.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MACD_REV",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_MACD_REV",
    name="NAME_MACD_REVERSING_PRICE",
    desc="DESC_MACD_REV",
    menu="LBL_CUSTOM_INDICATORS",
    overlay=true,
    studyOverlay=true)
public class MACDReversing extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", LINE = "line", IND = "ind";

  enum Values { PRICE }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("FAST_PERIOD"), 12, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SLOW_PERIOD"), 26, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_MACD_REV"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_MACD_REV"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("FAST_PERIOD"), 12, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SLOW_PERIOD"), 26, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, PERIOD2);
    rd.exportValue(new ValueDescriptor(Values.PRICE, get("LBL_MACD_REV"), new String[] {PERIOD, PERIOD2}));
    rd.declarePath(Values.PRICE, LINE);
    rd.declareIndicator(Values.PRICE, IND);
    rd.setRangeKeys(Values.PRICE);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2))+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index < Math.max(period, period2) || period == period2) return;
    DataSeries series = ctx.getDataSeries();
    Double fast = series.ma(Enums.MAMethod.EMA, index, period, Enums.BarInput.CLOSE), slow = series.ma(Enums.MAMethod.EMA, index, period2, Enums.BarInput.CLOSE);
    if (fast == null || slow == null) return;
    double af = SeriesCalc.emaAlpha(period), as = SeriesCalc.emaAlpha(period2);
    // The price is for the next bar, so it is drawn there.
    series.setDouble(index + 1, Values.PRICE, (af * fast - as * slow) / (af - as));
    series.setComplete(index);
  }
}
