package com.melsanex.platform.study.chande;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.GeneralStudyF;
import com.melsanex.platform.study.general2.RsiDivergence;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Stochastic RSI (Chande and Kroll): where the RSI lies in its range over the stochastic period,
 * (RSI - lowest RSI)/(highest RSI - lowest RSI), with %K and %D smoothing.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_STOCH_RSI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_STOCH_RSI",
    name="NAME_STOCHASTIC_RSI",
    desc="DESC_STOCH_RSI",
    menu="LBL_CHANDE_INDICATORS",
    studyOverlay=true)
public class StochasticRSI extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", K_PERIOD = "kPeriod", D_PERIOD = "dPeriod", LINE = "line", LINE2 = "line2";

  enum Values { K, D, RSI, RAW, UP, DOWN }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("RSI_PERIOD"), 14, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("STOCHASTIC_PERIOD"), 14, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(K_PERIOD, get("K_PERIOD"), 3, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(D_PERIOD, get("D_PERIOD"), 3, 1, 9999, 1));

    GeneralStudyF.addDisplay(this, sd, defaults);

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("RSI_PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("STOCHASTIC_PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(K_PERIOD, get("K_PERIOD"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(D_PERIOD, get("D_PERIOD"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    GeneralStudyF.declareKD(this, createRD(), Values.K, Values.D, INPUT, PERIOD, PERIOD2, K_PERIOD, D_PERIOD);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(PERIOD2)+getSettings().getInteger(K_PERIOD)+getSettings().getInteger(D_PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    Double rsiValue = RsiDivergence.rsi(series, index, input, Enums.MAMethod.SMMA, period, Values.UP, Values.DOWN);
    if (rsiValue == null) return;
    double rsi = rsiValue;
    series.setDouble(index, Values.RSI, rsi);
    if (index < period + period2) return;
    double hh = SeriesCalc.highest(series, index, period2, Values.RSI), ll = SeriesCalc.lowest(series, index, period2, Values.RSI);
    series.setDouble(index, Values.RAW, hh == ll ? 50 : 100 * (rsi - ll) / (hh - ll));
    int kPeriod = getSettings().getInteger(K_PERIOD), dPeriod = getSettings().getInteger(D_PERIOD);
    if (index < period + period2 + kPeriod) return;
    Double k = series.ma(Enums.MAMethod.SMA, index, kPeriod, Values.RAW);
    if (k == null) return;
    series.setDouble(index, Values.K, k);
    if (index < period + period2 + kPeriod + dPeriod) return;
    Double d = series.ma(Enums.MAMethod.SMA, index, dPeriod, Values.K);
    if (d == null) return;
    series.setDouble(index, Values.D, d);
    series.setComplete(index);
  }
}
