/*
 * Holds one OHLC bar plus the extra per-bar statistics a feed may supply: open interest, trade
 * count, VWAP, settlement, and bid/ask volume and trade splits. A bar is built in one of three
 * ways: empty from a size and start time, from a full list of values, or by copying prices,
 * volume, trades, open interest, VWAP and settlement from another BaseBar. getInputValue serves
 * the WAP input from the stored VWAP, falls back to the high/low midpoint when no usable VWAP is
 * present, and hands other inputs to the superclass. toString shows times as dates for daily and
 * longer bars and labels sub-minute sizes by unit.
 */
package app.bars2;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.sdk.common.Enums.BarInput;
import com.melsanex.platform.sdk.common.Enums.IntervalType;

public class Bar2 extends OhlcBar
{
  public Bar2(BarSize barSize, long time)
  {
    super(barSize, time);
  }

  public Bar2(BarSize barSize, long time, float high, float low, float open, float close, float volume, int openInterest, int trades, float vwap, float settlement, float volumeAtBid, float volumeAtOffer, int tradesAtBid, int tradesAtOffer)
  {
    super(barSize, time);
    this.high = high;
    this.low = low;
    this.open = open;
    this.close = close;
    this.volume = volume;
    this.trades = trades;
    this.openInterest = openInterest;
    this.settlement = settlement;
    this.vwap = vwap;
    // A VWAP of -1 is stored as NaN, the same marker the field starts with when no VWAP is
    // supplied, so getInputValue later falls back to the midpoint.
    if (vwap == -1)
      this.vwap = Float.NaN;
    this.volumeAtBid = volumeAtBid;
    this.volumeAtOffer = volumeAtOffer;
    this.tradesAtBid = tradesAtBid;
    this.tradesAtOffer = tradesAtOffer;
  }

  /**
   * Bid/ask volumes and bid/ask trade counts are not read from src, so they stay 0 on the new bar.
   */
  public Bar2(BaseBar src)
  {
    super(src.getBarSize(), src.getStartTime());
    high = src.getHigh();
    low = src.getLow();
    open = src.getOpen();
    close = src.getClose();
    volume = src.getVolume();
    trades = src.getTrades();
    openInterest = src.getOpenInterest();
    vwap = src.getVWAP();
    settlement = src.getSettlement();
  }

  /** For the WAP input, uses the VWAP when available, else the mid point of high and low */
  @Override
  public float getInputValue(BarInput input, BarData type, Enums$BarType barType)
  {
    if (input == BarInput.WAP)
    {
      // NaN, zero and negative VWAPs all count as missing; for example high 10.5 and low 10.0 give
      // a WAP of 10.25.
      if (Float.isNaN(vwap) || vwap <= 0)
        return (getHighValue(type, barType)+getLowValue(type, barType))/2;
      return vwap;
    }
    return super.getInputValue(input, type, barType);
  }

  /**
   * Get the open interest, if any
   */
  @Override
  public int getOpenInterest()
  {
    return openInterest;
  }

  @Override
  public void setOpenInterest(int openInterest)
  {
    this.openInterest = openInterest;
  }

  /**
   * Number of trades during the bar interval, if supported
   */
  @Override
  public int getTrades()
  {
    return trades;
  }

  @Override
  public void setTrades(int trades)
  {
    this.trades = trades;
  }

  /**
   * Get the VWAP, if any, else NaN
   */
  @Override
  public float getVWAP()
  {
    return vwap;
  }

  @Override
  public void setVWAP(float vwap)
  {
    this.vwap = vwap;
  }

  /**
   * Get the settlement, if any, else 0.
   */
  @Override
  public float getSettlement()
  {
    return settlement;
  }

  public void setSettlement(float settlement)
  {
    this.settlement = settlement;
  }

  /**
   * The volume traded at the offer/ask
   */
  @Override
  public float getVolumeAtOffer()
  {
    return volumeAtOffer;
  }

  public void setVolumeAtOffer(float volumeAtOffer)
  {
    this.volumeAtOffer = volumeAtOffer;
  }

  /**
   * The volume traded at the bid
   */
  @Override
  public float getVolumeAtBid()
  {
    return volumeAtBid;
  }

  public void setVolumeAtBid(float volumeAtBid)
  {
    this.volumeAtBid = volumeAtBid;
  }

  /** The number of trades at the ask */
  @Override
  public int getTradesAtOffer()
  {
    return tradesAtOffer;
  }

  public void setTradesAtOffer(int tradesAtOffer)
  {
    this.tradesAtOffer = tradesAtOffer;
  }

  /** The number of trades at the bid */
  @Override
  public int getTradesAtBid()
  {
    return tradesAtBid;
  }

  public void setTradesAtBid(int tradesAtBid)
  {
    this.tradesAtBid = tradesAtBid;
  }

  @Override
  public String toString()
  {
    String start = CommonUtil.formatDateTime(Long.valueOf(startTime), CommonUtil.DEFAULT_FORMAT);
    // Without a bar size only the start is printed, since the interval label below is read from
    // barSize.
    if (barSize == null)
      return "start: "+start;
    // 1440 minutes is one day, so bars of a day or longer show only the date part of start and
    // end.
    if (barSize.getIntervalMinutes() >= 1440)
      start = CommonUtil.formatDate(startTime, CommonUtil.DEFAULT_FORMAT);
    String end = CommonUtil.formatDateTime(Long.valueOf(getEndTime()), CommonUtil.DEFAULT_FORMAT);
    if (barSize.getIntervalMinutes() >= 1440)
      end = CommonUtil.formatDate(getEndTime(), CommonUtil.DEFAULT_FORMAT);
    String isMS = "";
    String minutes = "";
    IntervalType type = barSize.getIntervalType();
    // Second and millisecond sizes print the raw interval with a unit suffix, for example a
    // 5-second bar prints "5S"; all other interval types print the length in minutes.
    if (type == IntervalType.SECOND)
      minutes = barSize.getInterval()+"S";
    else if (type == IntervalType.MILLISECOND)
      minutes = barSize.getInterval()+"MS";
    else
      minutes = ""+barSize.getIntervalMinutes();
    return "start: "+start+" end: "+end+" open: "+open+" high: "+high+" low: "+low+" close: "+close+" settle: "+settlement+
      " volume: "+volume+" trades: "+trades+" size: "+minutes;
  }

  // NaN when not supported by the datafeed
  private float vwap = Float.NaN;
  /**
   * Stays 0 when no settlement is given, which getSettlement reports as having none.
   */
  private float settlement = 0;

  // Bid/Ask volumes and trade counts
  private float volumeAtOffer, volumeAtBid;
  /**
   * Open interest and the bid/ask trade counts default to 0 until set.
   */
  private int openInterest, tradesAtOffer, tradesAtBid;
  private int trades;
}
