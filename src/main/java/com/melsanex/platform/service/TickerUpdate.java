package com.melsanex.platform.service;

import app.bars2.TickFactory;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.srvc.ManagedService;

/**
 * A quote of a streaming broker feed with its option fields: bid, ask, last and their sizes and
 * exchanges, the day's high, low and close, settlement and mark, limits and changes, and for
 * options the volatility, values and greeks. A quote with time and sales set is a trade, recorded
 * as a tick. Fields left at zero (or null) were not reported.
 */
public class TickerUpdate extends TickUpdate {
  public String bidExchange, askExchange, quoteExchange;
  public float volume;
  public int lastSize;
  public long tickId;
  public float highPrice, lowPrice, closePrice, settlementPrice, markPrice;
  public float limitHigh, limitLow, netChange, percentChange, tickChange;
  public double volatility, optionValue;
  public float strikePrice, timeValue, intrinsicValue, extrinsicValue, optionPremium, optionDelta, optionTheta;
  public boolean hasTimeAndSales;

  public TickerUpdate(LiveTicker ticker) {
    super(ticker);
  }

  @Override
  public void update(LiveTicker ticker, ManagedService service) {
    high = highPrice;
    low = lowPrice;
    close = closePrice;
    if (lastSize != 0 && tradeSize == 0) tradeSize = lastSize;
    super.update(ticker, service);
    if (volume != 0 && volume != ticker.getDayVolume()) ticker.update(TickType.VOLUME, volume);
    if (bidExchange != null) ticker.update(TickType.BID_EXCHANGE, bidExchange);
    if (askExchange != null) ticker.update(TickType.ASK_EXCHANGE, askExchange);
    if (quoteExchange != null) ticker.update(TickType.LAST_EXCHANGE, quoteExchange);
    if (settlementPrice != 0) ticker.update(TickType.SETTLE, settlementPrice);
    if (limitHigh != 0) ticker.update(TickType.LIMIT_UP_PRICE, limitHigh);
    if (limitLow != 0) ticker.update(TickType.LIMIT_DOWN_PRICE, limitLow);
    if (volatility != 0) ticker.update(TickType.IMPLIED_VOLATILITY, (float) volatility);
    if (optionValue != 0) ticker.update(TickType.THEORETICAL_VALUE, (float) optionValue);
    if (timeValue != 0) ticker.update(TickType.TIME_VALUE, timeValue);
    if (intrinsicValue != 0) ticker.update(TickType.INTRINSIC_VALUE, intrinsicValue);
    if (optionDelta != 0) ticker.update(TickType.DELTA, optionDelta);
    if (optionTheta != 0) ticker.update(TickType.THETA, optionTheta);
    if (hasTimeAndSales && lastPrice != 0) {
      long ts = time > 0 ? time : service == null ? System.currentTimeMillis() : service.getServerTime();
      ticker.recordTick(TickFactory.createExtendedQuoteTick(lastPrice, tradeSize, ticker.getBidPrice(), ticker.getBidSize(),
          ticker.getAskPrice(), ticker.getAskSize(), ts));
    }
  }
}
