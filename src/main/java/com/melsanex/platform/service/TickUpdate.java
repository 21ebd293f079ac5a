package com.melsanex.platform.service;

import app.bars2.TickData;
import app.bars2.TickFactory;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.srvc.ManagedService;

/**
 * One quote or trade update from a feed, queued by the service and applied to the ticker it names
 * (and to the other tickers of the same symbol) on the dispatcher thread. A zero field means "not
 * reported" and is not pushed to the ticker. Feeds with richer updates (price histories, own
 * timestamp handling) extend it and override update.
 */
public class TickUpdate {
  public LiveTicker ticker;
  /** Time of the last trade, in milliseconds. */
  public long time;
  public float lastPrice;
  public int tradeSize;
  public float bidPrice, bidSize, askPrice, askSize;
  public float open, close, high, low;
  /** Day volume and open interest. */
  public long volume, openInterest;
  /** True when the update reports a trade, which is recorded as a tick of the ticker. */
  public boolean trade;
  long creationTime = System.currentTimeMillis();

  protected TickUpdate() {}

  public TickUpdate(LiveTicker ticker) {
    this.ticker = ticker;
  }

  public TickUpdate(LiveTicker ticker, long time, float lastPrice, int tradeSize, float bidPrice, int bidSize,
                    float askPrice, int askSize, float open, float close, float high, float low, long volume, long openInterest) {
    this.ticker = ticker;
    this.time = time;
    this.lastPrice = lastPrice;
    this.tradeSize = tradeSize;
    this.bidPrice = bidPrice;
    this.bidSize = bidSize;
    this.askPrice = askPrice;
    this.askSize = askSize;
    this.open = open;
    this.close = close;
    this.high = high;
    this.low = low;
    this.volume = volume;
    this.openInterest = openInterest;
  }

  public LiveTicker getTicker() { return ticker; }
  public void setTicker(LiveTicker ticker) { this.ticker = ticker; }

  /** Points the update at another ticker of the same symbol, before the service processes it there. */
  public void apply(LiveTicker ticker) { setTicker(ticker); }

  public float getAskPrice() { return askPrice; }
  public float getAskSize() { return askSize; }
  public float getBidPrice() { return bidPrice; }
  public float getBidSize() { return bidSize; }

  /** Trade and bid histories are carried only by feeds that send them; a plain update has none. */
  public float[] getPriceHistory() { return null; }
  public float[] getSizeHistory() { return null; }
  public float[] getBidPriceHistory() { return null; }
  public float[] getBidSizeHistory() { return null; }
  public int getPriceCount() { return 0; }
  public int getSizeCount() { return 0; }

  public long getCreationTime() { return creationTime; }

  /**
   * The time of an update: the feed's time, or the service's clock when the feed sent none, and
   * never before the ticker's last time, so the ticker's timestamp only moves forward.
   */
  protected long nextTimestamp(long time, LiveTicker ticker, ManagedService service) {
    if (time <= 0) time = service == null ? System.currentTimeMillis() : service.getServerTime();
    return Math.max(time, ticker.getLastTimestamp());
  }

  /**
   * Pushes the reported fields that differ from the ticker's values to the ticker. A trade is
   * recorded as a tick with the current bid and ask.
   */
  public void update(LiveTicker ticker, ManagedService service) {
    if (bidPrice != 0 && bidPrice != ticker.getBidPrice()) ticker.update(TickType.BID_PRICE, bidPrice);
    if (bidSize != 0 && bidSize != ticker.getBidSizeAsFloat()) ticker.update(TickType.BID_SIZE, bidSize);
    if (askPrice != 0 && askPrice != ticker.getAskPrice()) ticker.update(TickType.ASK_PRICE, askPrice);
    if (askSize != 0 && askSize != ticker.getAskSizeAsFloat()) ticker.update(TickType.ASK_SIZE, askSize);
    if (open != 0 && open != ticker.getOpen()) ticker.update(TickType.OPEN, open);
    if (close != 0 && close != ticker.getClose()) ticker.update(TickType.CLOSE, close);
    if (high != 0 && high != ticker.getHigh()) ticker.update(TickType.HIGH, high);
    if (low != 0 && low != ticker.getLow()) ticker.update(TickType.LOW, low);
    if (openInterest != 0) ticker.update(TickType.OPEN_INTEREST, (int) openInterest);
    if (lastPrice != 0 && lastPrice != ticker.getLastPrice()) ticker.update(TickType.LAST_PRICE, lastPrice);
    if (tradeSize != 0) ticker.update(TickType.LAST_SIZE, (float) tradeSize);
    if (time > 0 && time > ticker.getLastTimestamp()) ticker.update(TickType.LAST_TIMESTAMP, time);
    if (trade && lastPrice != 0) {
      long ts = time > 0 ? time : (service == null ? System.currentTimeMillis() : service.getServerTime());
      TickData tick = TickFactory.createExtendedQuoteTick(lastPrice, tradeSize, ticker.getBidPrice(), ticker.getBidSize(),
          ticker.getAskPrice(), ticker.getAskSize(), ts);
      ticker.recordTick(tick);
    }
    if (volume != 0 && volume != ticker.getDayVolume()) ticker.update(TickType.VOLUME, (float) volume);
  }
}
