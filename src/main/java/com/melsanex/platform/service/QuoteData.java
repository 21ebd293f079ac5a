package com.melsanex.platform.service;

import app.bars2.TickFactory;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.srvc.ManagedService;

import java.util.Date;

/**
 * A quote record of a streaming feed that reports each field by its own code: bid, ask and their
 * sizes, last price and trade size, the day's open, high, low and close, volume, settlement and
 * the previous close. The feed marks a record that is a new trade as changed, with the volume the
 * trade added in change.
 */
public class QuoteData extends TickUpdate {
  public double bid, ask, lastPrice, dayOpen, dayHigh, dayLow, dayClose, settle, prevClose, changePercent;
  public int bidSize, askSize, tradeSize, change;
  public long volume, tradeVolume, lastTime;
  public boolean changed;
  public String exchangeA, exchangeB;
  public Date lastDate, prevDate;

  public QuoteData(LiveTicker ticker) {
    super(ticker);
  }

  @Override
  public void update(LiveTicker ticker, ManagedService service) {
    if (bid != 0 && (float) bid != ticker.getBidPrice()) ticker.update(TickType.BID_PRICE, (float) bid);
    if (ask != 0 && (float) ask != ticker.getAskPrice()) ticker.update(TickType.ASK_PRICE, (float) ask);
    if (bidSize != 0) ticker.update(TickType.BID_SIZE, (float) bidSize);
    if (askSize != 0) ticker.update(TickType.ASK_SIZE, (float) askSize);
    if (exchangeB != null) ticker.update(TickType.BID_EXCHANGE, exchangeB);
    if (exchangeA != null) ticker.update(TickType.ASK_EXCHANGE, exchangeA);
    if (dayOpen != 0) ticker.update(TickType.OPEN, (float) dayOpen);
    if (dayHigh != 0) ticker.update(TickType.HIGH, (float) dayHigh);
    if (dayLow != 0) ticker.update(TickType.LOW, (float) dayLow);
    if (prevClose != 0) ticker.update(TickType.CLOSE, (float) prevClose);
    else if (dayClose != 0) ticker.update(TickType.CLOSE, (float) dayClose);
    if (settle != 0) ticker.update(TickType.SETTLE, (float) settle);
    if (lastPrice != 0 && (float) lastPrice != ticker.getLastPrice()) ticker.update(TickType.LAST_PRICE, (float) lastPrice);
    if (tradeSize != 0) ticker.update(TickType.LAST_SIZE, (float) tradeSize);
    if (lastTime > ticker.getLastTimestamp()) ticker.update(TickType.LAST_TIMESTAMP, lastTime);
    if (changed && lastPrice != 0) {
      float size = change > 0 ? change : tradeSize;
      long ts = lastTime > 0 ? lastTime : service == null ? System.currentTimeMillis() : service.getServerTime();
      ticker.recordTick(TickFactory.createExtendedQuoteTick((float) lastPrice, size, ticker.getBidPrice(), ticker.getBidSize(),
          ticker.getAskPrice(), ticker.getAskSize(), ts));
    }
    if (volume != 0 && volume != (long) ticker.getDayVolume()) ticker.update(TickType.VOLUME, (float) volume);
  }
}
