package com.melsanex.platform.service;

import app.bars2.TickFactory;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.srvc.ManagedService;

/**
 * A message of a crypto exchange feed for one ticker: a trade (tradeUpdate set, with its side), or
 * the book (best bid and ask with the depth of each side), or a ticker summary (last, high, low,
 * volume). Fields left at zero were not reported.
 */
public class TickMessage extends TickUpdate {
  public float lastSize;
  public float volume;
  public boolean tradeUpdate, buyTrade;
  public String exchange;
  public int bidDepth, askDepth;
  public float[] bidPrices, bidSizes, askPrices, askSizes;

  public TickMessage(LiveTicker ticker) {
    super(ticker);
  }

  @Override
  public void update(LiveTicker ticker, ManagedService service) {
    if (bidDepth > 0 || askDepth > 0) updateBook(ticker);
    trade = false;
    super.update(ticker, service);
    if (volume != 0 && volume != ticker.getDayVolume()) ticker.update(TickType.VOLUME, volume);
    if (exchange != null) ticker.update(TickType.LAST_EXCHANGE, exchange);
    if (tradeUpdate && lastPrice != 0) {
      if (lastSize != 0) ticker.update(TickType.LAST_SIZE, lastSize);
      long ts = time > 0 ? time : service == null ? System.currentTimeMillis() : service.getServerTime();
      var tick = TickFactory.createExtendedQuoteTick(lastPrice, lastSize, ticker.getBidPrice(), ticker.getBidSize(),
          ticker.getAskPrice(), ticker.getAskSize(), ts);
      tick.setAskTick(buyTrade);
      ticker.recordTick(tick);
    }
  }

  /** Replaces the levels of the ticker's book with the reported sides. */
  private void updateBook(LiveTicker ticker) {
    LorviTia book = ticker.getLorviTia();
    if (book == null) return;
    if (bidPrices != null) {
      book.clearBids();
      for (int i = 0; i < bidPrices.length; i++) book.addBid(bidPrices[i], bidSizes[i]);
    }
    if (askPrices != null) {
      book.clearAsks();
      for (int i = 0; i < askPrices.length; i++) book.addAsk(askPrices[i], askSizes[i]);
    }
    ticker.notifyBookUpdate(book);
  }
}
