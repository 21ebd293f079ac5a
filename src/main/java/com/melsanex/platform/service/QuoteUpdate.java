package com.melsanex.platform.service;

import app.bars2.TickFactory;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.srvc.ManagedService;

/**
 * A quote of a polled or streamed feed: bid, ask and last with their sizes, the day's open, high,
 * low and close, volumes, the previous close and the settlement. Fields left at zero were not
 * reported.
 */
public class QuoteUpdate extends TickUpdate {
  public float bid, ask, mid;
  /** True when bid and ask were set together (a two-sided quote). */
  public boolean bidAskSet;
  public float lastPrice;
  public int bidSize, askSize, lastSize;
  public float openPrice, highPrice, lowPrice, closePrice, prevClose, settlePrice;
  public double volume, totalVolume;
  public long timestamp;
  /** True when the quote carries a trade (tradeSize at the last price), recorded as a tick. */
  public boolean hasLastTrade;

  public QuoteUpdate(LiveTicker ticker) {
    super(ticker);
  }

  @Override
  public void update(LiveTicker ticker, ManagedService service) {
    float b = bid != 0 ? bid : bidPrice, a = ask != 0 ? ask : askPrice;
    if (b != 0 && b != ticker.getBidPrice()) ticker.update(TickType.BID_PRICE, b);
    if (a != 0 && a != ticker.getAskPrice()) ticker.update(TickType.ASK_PRICE, a);
    if (bidSize != 0) ticker.update(TickType.BID_SIZE, (float) bidSize);
    if (askSize != 0) ticker.update(TickType.ASK_SIZE, (float) askSize);
    if (openPrice != 0) ticker.update(TickType.OPEN, openPrice);
    if (highPrice != 0) ticker.update(TickType.HIGH, highPrice);
    if (lowPrice != 0) ticker.update(TickType.LOW, lowPrice);
    float close = closePrice != 0 ? closePrice : prevClose;
    if (close != 0) ticker.update(TickType.CLOSE, close);
    if (settlePrice != 0) ticker.update(TickType.SETTLE, settlePrice);
    if (lastPrice != 0 && lastPrice != ticker.getLastPrice()) ticker.update(TickType.LAST_PRICE, lastPrice);
    if (lastSize != 0) ticker.update(TickType.LAST_SIZE, (float) lastSize);
    double vol = totalVolume != 0 ? totalVolume : volume;
    if (vol != 0) ticker.update(TickType.VOLUME, (float) vol);
    if (timestamp > ticker.getLastTimestamp()) ticker.update(TickType.LAST_TIMESTAMP, timestamp);
    float price = lastPrice != 0 ? lastPrice : ticker.getLastPrice();
    if (hasLastTrade && price != 0) {
      long ts = timestamp > 0 ? timestamp : (service == null ? System.currentTimeMillis() : service.getServerTime());
      ticker.recordTick(TickFactory.createExtendedQuoteTick(price, tradeSize, ticker.getBidPrice(), ticker.getBidSize(),
          ticker.getAskPrice(), ticker.getAskSize(), ts));
    }
  }
}
