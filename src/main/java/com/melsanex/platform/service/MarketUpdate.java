package com.melsanex.platform.service;

import app.bars2.TickData;
import app.bars2.TickFactory;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.srvc.ManagedService;

/**
 * A market data message of a feed: a trade (price and size), the best bid and ask, the day's
 * statistics, or (with depth set) the levels of the order book. Fields left at zero were not
 * reported.
 */
public class MarketUpdate extends TickUpdate {
  public float price, size, bid, ask;
  public float volume;
  public long timestamp;
  public int tradeCount;
  public boolean hasPrice;
  public String exchange;
  /** True when the update carries the levels of the book in the arrays below. */
  public boolean depth;
  public float[] bidPrices, bidSizes, askPrices, askSizes;
  public int bidCount, askCount;

  public MarketUpdate(LiveTicker ticker) {
    super(ticker);
  }

  /** A full quote of the feed: the fields in the order the feed's quote message lists them. */
  public MarketUpdate(LiveTicker ticker, long time, float price, int askSize, float bid, int bidSize, float ask, int tradeSize,
                      float open, float close, float high, float low, long volume, long openInterest) {
    super(ticker);
    this.time = time;
    this.price = price;
    this.askSize = askSize;
    this.bid = bid;
    this.bidSize = bidSize;
    this.ask = ask;
    this.size = tradeSize;
    this.open = open;
    this.close = close;
    this.high = high;
    this.low = low;
    this.volume = volume;
    this.openInterest = openInterest;
  }

  @Override
  public void update(LiveTicker ticker, ManagedService service) {
    if (bid != 0) bidPrice = bid;
    if (ask != 0) askPrice = ask;
    if (price != 0) lastPrice = price;
    if (timestamp > 0 && time == 0) time = timestamp;
    if (depth) updateBook(ticker);
    boolean wasTrade = trade || hasPrice;
    trade = false;
    super.update(ticker, service);
    if (volume != 0 && volume != ticker.getDayVolume()) ticker.update(TickType.VOLUME, volume);
    if (exchange != null) ticker.update(TickType.LAST_EXCHANGE, exchange);
    if (wasTrade && price != 0) {
      long ts = time > 0 ? time : service == null ? System.currentTimeMillis() : service.getServerTime();
      TickData tick = TickFactory.createExtendedQuoteTick(price, size, ticker.getBidPrice(), ticker.getBidSize(),
          ticker.getAskPrice(), ticker.getAskSize(), ts);
      ticker.recordTick(tick);
    }
  }

  /** Replaces the levels of the ticker's book with the reported ones. */
  private void updateBook(LiveTicker ticker) {
    LorviTia book = ticker.getLorviTia();
    if (book == null) return;
    book.clearAll();
    for (int i = 0; i < bidCount && bidPrices != null && i < bidPrices.length; i++) book.addBid(bidPrices[i], bidSizes[i]);
    for (int i = 0; i < askCount && askPrices != null && i < askPrices.length; i++) book.addAsk(askPrices[i], askSizes[i]);
    ticker.notifyBookUpdate(book);
  }
}
