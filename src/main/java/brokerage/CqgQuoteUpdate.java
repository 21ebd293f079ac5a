/*
 * Holds one batch of quote, trade and book values for a ticker and applies them to it in update.
 * Each scalar field is applied only when it is nonzero and differs from the ticker's current
 * value, so zero means "not reported". When hasUpdate is set, a trade tick is also built, recorded
 * and added to the day volume, with missing bid and ask values taken from the ticker. History
 * arrays go to the service's recordHistory, and book levels replace the ticker's book.
 */
package brokerage;

import static com.melsanex.platform.service.TickType.*;

import app.bars2.TickData;
import app.bars2.TickFactory;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.TickUpdate;
import com.melsanex.platform.service.srvc.ManagedService;

public class CqgQuoteUpdate extends TickUpdate {

  public CqgQuoteUpdate(LiveTicker ticker) {
    this.ticker = ticker;
  }

  @Override
  public void update(LiveTicker ticker, ManagedService service) {
    // History goes to the service before any field is applied, and the whole update object is
    // passed, not only the arrays.
    if(getPriceHistory() != null || getBidPriceHistory() != null) {
      service.recordHistory(this, ticker);
    }
    // The book levels of an instrument without a detailed book replace the levels of its book.
    if(bidCount > 0 || askCount > 0) {
      updateBook(ticker);
    }
    // A genuine value of zero can never be applied by these checks, and a value equal to the
    // ticker's current one is not applied again.
    if(price != 0 && price != ticker.getLastPrice()) {
      ticker.update(LAST_PRICE, price);
    }
    if(size != 0 && size != ticker.getLastSizeAsFloat()) {
      ticker.update(LAST_SIZE, size);
    }
    if(getAskPrice() != 0 && getAskPrice() != ticker.getAskPrice()) {
      ticker.update(ASK_PRICE, getAskPrice());
    }
    if(getAskSize() != 0 && getAskSize() != ticker.getAskSizeAsFloat()) {
      ticker.update(ASK_SIZE, getAskSize());
    }
    if(getBidPrice() != 0 && getBidPrice() != ticker.getBidPrice()) {
      ticker.update(BID_PRICE, getBidPrice());
    }
    if(getBidSize() != 0 && getBidSize() != ticker.getBidSizeAsFloat()) {
      ticker.update(BID_SIZE, getBidSize());
    }
    if(openPrice != 0 && openPrice != ticker.getOpen()) {
      ticker.update(OPEN, openPrice);
    }
    if(yesterdayLast != 0 && yesterdayLast != ticker.getClose()) {
      ticker.update(CLOSE, yesterdayLast);
    }
    if(settlement != 0 && settlement != ticker.getSettlement()) {
      ticker.update(SETTLE, settlement);
    }
    if(highPrice != 0 && highPrice != ticker.getHigh()) {
      ticker.update(HIGH, highPrice);
    }
    if(lowPrice != 0 && lowPrice != ticker.getLow()) {
      ticker.update(LOW, lowPrice);
    }
    if(totalVolume != 0 && totalVolume != ticker.getDayVolume()) {
      ticker.update(VOLUME, totalVolume);
    }
    // Without a trade, the timestamp alone moves the ticker's time, and only forward; with a trade
    // it is set further down instead.
    if(!hasUpdate && lastTimestamp > 0 && lastTimestamp > ticker.getLastTimestamp()) {
      ticker.update(LAST_TIMESTAMP, nextTimestamp(lastTimestamp, ticker, service));
    }
    // Everything below builds and records a trade tick, so it runs only when hasUpdate is set.
    if(!hasUpdate) return;

    lastTimestamp = nextTimestamp(lastTimestamp, ticker, service);
    float bidPrice = getBidPrice();
    float bidSize = getBidSize();
    float askPrice = getAskPrice();
    float askSize = getAskSize();
    // Zero fields fall back to the ticker, which by now already holds any nonzero values applied
    // above. Example: bid price 0 here and ticker bid 100.25 gives the tick a bid of 100.25.
    if(bidPrice == 0) bidPrice = ticker.getBidPrice();
    if(bidSize == 0) bidSize = ticker.getBidSize();
    if(askPrice == 0) askPrice = ticker.getAskPrice();
    if(askSize == 0) askSize = ticker.getAskSize();
    // lastVolume, not size, is the size given to the tick.
    TickData tick = TickFactory.createExtendedQuoteTick(price, lastVolume, bidPrice, bidSize, askPrice, askSize, lastTimestamp);
    tick.setAskTick(aggressorBuy);
    // The ticker's last timestamp is set to the tick's own timestamp before the tick is recorded.
    ticker.update(LAST_TIMESTAMP, lastTimestamp);
    ticker.recordTick(tick);
    // Day volume grows by each recorded trade tick. This is on top of any totalVolume applied above.
    ticker.update(VOLUME, ticker.getDayVolume()+tick.getVolume());
  }

  /**
   * Rebuilds the whole book from the first bidCount and askCount entries of the level arrays,
   * which must hold at least that many entries. It does nothing when the ticker has no book. The
   * listeners are notified once, after both sides are filled.
   */
  private void updateBook(LiveTicker ticker) {
    LorviTia book = ticker.getLorviTia();
    if(book == null) return;
    book.clearAll();
    for(int i = 0; i < bidCount; i++) book.addBid(bidPrices[i], bidSizes[i]);
    for(int i = 0; i < askCount; i++) book.addAsk(askPrices[i], askSizes[i]);
    ticker.notifyBookUpdate(book);
  }

  @Override
  public LiveTicker getTicker() {
    return ticker;
  }

  @Override
  public void setTicker(LiveTicker ticker) {
    this.ticker = ticker;
  }

  @Override
  public float getAskPrice() {
    return askPrice;
  }

  @Override
  public float getAskSize() {
    return askSize;
  }

  @Override
  public float getBidPrice() {
    return bidPrice;
  }

  @Override
  public float getBidSize() {
    return bidSize;
  }

  @Override
  public float[] getPriceHistory() {
    return priceHistory;
  }

  @Override
  public float[] getSizeHistory() {
    return sizeHistory;
  }

  @Override
  public int getPriceCount() {
    return priceCount;
  }

  @Override
  public float[] getBidPriceHistory() {
    return bidPriceHistory;
  }

  @Override
  public float[] getBidSizeHistory() {
    return bidSizeHistory;
  }

  @Override
  public int getSizeCount() {
    return sizeCount;
  }

  @Override
  public long getCreationTime() {
    return creationTime;
  }

  /**
   * True when applying the update would change no field. size, lastVolume and lastTimestamp are
   * not checked.
   */
  boolean isEmpty() {
    // hasUpdate and sizeHistory are not checked either, so an update flagged as a trade with price
    // 0 still counts as empty.
    return bidCount == 0 && askCount == 0 && bidPrice == 0 && askPrice == 0 && price == 0 && bidSize == 0 && askSize == 0 &&
        openPrice == 0 && highPrice == 0 && lowPrice == 0 && yesterdayLast == 0 && priceHistory == null && bidPriceHistory == null &&
        totalVolume == 0 && settlement == 0;
  }

  /**
   * Example: with a current time of 10:00:00, 10:00:59 is kept as given, while 10:01:01 is logged
   * with a stack dump and replaced by 10:00:00. Past timestamps are never changed.
   */
  public void setLastTimestamp(long ts) {
    long ct = ServiceManager.getCurrentTime();
    // Timestamps more than a minute in the future are replaced by the current time
    if(ts > ct + 60000) {
      System.err.println("Invalid timestamp: "+CommonUtil.formatDateTime(ts)+" current time: "+CommonUtil.formatTime(ct));
      CommonUtil.dumpStack();
      lastTimestamp = ct;
    } else {
      lastTimestamp = ts;
    }
  }

  public long getLastTimestamp() {
    return lastTimestamp;
  }

  /** The time of the trade or quote (the last timestamp). */
  public void setTime(long ts) {
    setLastTimestamp(ts);
  }

  public long getTime() {
    return lastTimestamp;
  }

  /**
   * This uses the system clock, while setLastTimestamp checks against ServiceManager's current
   * time.
   */
  long creationTime = System.currentTimeMillis();
  LiveTicker ticker;
  private long lastTimestamp;
  float price;
  float size;
  float askPrice, askSize, bidPrice, bidSize, openPrice, highPrice, lowPrice, yesterdayLast, settlement;
  /**
   * lastVolume is the size of the trade tick built in update; totalVolume is the reported day
   * volume, applied only when nonzero.
   */
  float lastVolume = 0, totalVolume = 0;
  /**
   * Set when a trade took place, so that update records a tick and adds to the day volume.
   */
  boolean hasUpdate = false;
  float[] priceHistory, sizeHistory;
  float[] bidPriceHistory, bidSizeHistory;
  int priceCount = 0, sizeCount = 0;
  boolean aggressorBuy = false;
  /** The book levels reported for an instrument without a detailed book. */
  float[] bidPrices, askPrices;
  int[] bidSizes, askSizes;
  /**
   * These are the counts of valid entries in the level arrays; any nonzero count makes update
   * replace the ticker's book.
   */
  int bidCount = 0, askCount = 0;
}
