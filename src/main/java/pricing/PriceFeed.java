package pricing;

import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.srvc.ConnectionService;

import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live price of one instrument from a data service: it subscribes the instrument's level 1
 * quote on the service, keeps the newest quote (getQuote) and runs its listeners whenever the
 * quote changes. destroy drops the subscription and the listeners.
 */
public class PriceFeed {
  private final ConnectionService service;
  private final LiveTicker ticker;
  private final List<Runnable> listeners = new CopyOnWriteArrayList<>();
  private volatile PriceQuote quote;
  private boolean destroyed;
  private final PropertyChangeListener tickerListener = e -> update();

  public PriceFeed(ConnectionService service, MWInstrument instrument) {
    this.service = service;
    this.ticker = instrument == null ? null : LiveTicker.get(instrument);
    if (ticker == null) return;
    ticker.addPropertyChangeListener(tickerListener);
    if (service != null) service.subscribeLevel1(ticker);
    update();
  }

  /** The newest quote; null while the instrument has no price */
  public PriceQuote getQuote() { return quote; }

  public void addListener(Runnable l) {
    if (l != null && !listeners.contains(l)) listeners.add(l);
  }

  public void removeListener(Runnable l) { listeners.remove(l); }

  private void update() {
    if (destroyed) return;
    float last = ticker.getLastPrice();
    float bid = ticker.getBidPrice();
    float ask = ticker.getAskPrice();
    // Before the first trade the middle of bid and ask stands for the price.
    float price = last != 0 ? last : (bid != 0 && ask != 0 ? (bid + ask) / 2f : 0);
    PriceQuote q = price == 0 ? null : new PriceQuote(price, bid, ask, System.currentTimeMillis());
    PriceQuote old = quote;
    quote = q;
    if (old == null && q == null) return;
    if (old != null && q != null && old.getPrice() == q.getPrice() && old.getBid() == q.getBid() && old.getAsk() == q.getAsk()) return;
    for (Runnable l : listeners) l.run();
  }

  public void destroy() {
    if (destroyed) return;
    destroyed = true;
    listeners.clear();
    if (ticker == null) return;
    ticker.removePropertyChangeListener(tickerListener);
    if (service != null) service.unsubscribeLevel1(ticker);
  }
}
