package com.melsanex.platform.study.volume;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general2.ErgodicMacD;

/**
 * Volume Price Confirmation Indicator (Dormeier): the volume price confirmation (long VWMA - long
 * SMA) times the volume price ratio (short VWMA / short SMA) times the volume multiplier (short
 * average volume / long average volume), with a volume weighted signal line.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_VPCI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_VPCI",
    name="NAME_VOLUME_PRICE_CONFIRMATION",
    desc="DESC_VPCI",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class Vpci extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", SIGNAL_PERIOD = "signalPeriod", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { VPCI, SIGNAL }

  @Override
  public void initialize(Defaults defaults)
  {
    ErgodicMacD.declareWithSignal(this, createSD(), createRD(), defaults, Values.VPCI, "LBL_VPCI", Values.SIGNAL, "SHORT_PERIOD", 5, "LONG_PERIOD", 20, 8);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2))+getSettings().getInteger(SIGNAL_PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index < Math.max(period, period2)) return;
    DataSeries series = ctx.getDataSeries();
    Double vwmaLong = series.ma(Enums.MAMethod.VWMA, index, period2, Enums.BarInput.CLOSE);
    Double smaLong = series.ma(Enums.MAMethod.SMA, index, period2, Enums.BarInput.CLOSE);
    Double vwmaShort = series.ma(Enums.MAMethod.VWMA, index, period, Enums.BarInput.CLOSE);
    Double smaShort = series.ma(Enums.MAMethod.SMA, index, period, Enums.BarInput.CLOSE);
    Double volShort = series.ma(Enums.MAMethod.SMA, index, period, Enums.BarInput.VOLUME);
    Double volLong = series.ma(Enums.MAMethod.SMA, index, period2, Enums.BarInput.VOLUME);
    if (vwmaLong == null || smaLong == null || vwmaShort == null || smaShort == null || volShort == null || volLong == null) return;
    if (smaShort == 0 || volLong == 0) return;
    series.setDouble(index, Values.VPCI, (vwmaLong - smaLong) * (vwmaShort / smaShort) * (volShort / volLong));
    int signalPeriod = getSettings().getInteger(SIGNAL_PERIOD);
    if (index < Math.max(period, period2) + signalPeriod) return;
    Double signal = series.ma(Enums.MAMethod.SMA, index, signalPeriod, Values.VPCI);
    if (signal == null) return;
    series.setDouble(index, Values.SIGNAL, signal);
    series.setComplete(index);
  }
}
