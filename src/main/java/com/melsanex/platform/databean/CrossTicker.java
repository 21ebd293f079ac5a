/*
 * Presents a wrapped market-data ticker under a different instrument, the cross instrument.
 * Identity, formatting, rounding, quantities, PnL, commission and session boundaries come from the
 * cross instrument, while quotes, daily statistics and history come from the wrapped ticker. When
 * the wrapped ticker is a LiveTicker, historical tick and bar queries ask it for midpoint data.
 * Book and SDK tick listeners are kept in BarCache lists and fed by one dispatcher each, which is
 * registered with the wrapped ticker; each book update is wrapped in a CrossLorviTia first.
 * destroy detaches the dispatchers and the tracked listeners.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.util.BarCache;
import com.melsanex.platform.premium_study.VolumeProfile;
import com.melsanex.platform.sdk.common.BarOperation;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.DOMListener;
import com.melsanex.platform.sdk.common.DOMSnapshot;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.sdk.common.Enums.InstrumentType;
import com.melsanex.platform.sdk.common.Enums.Service;
import com.melsanex.platform.sdk.common.TickOperation;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.LorviTiaListener;

import app.events2.TickListener;

import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.TimeZone;

/**
 * Wrapper class to handle cross instrument quoting
 */
public class CrossTicker implements Ticker {

  /**
   * A null ticker is accepted, and the tick dispatcher is attached at once when one is given;
   * methods that forward to the ticker without a null check need it to be non-null.
   */
  public CrossTicker(Ticker ticker, MWInstrument crossInstrument) {
    this.ticker = ticker;
    this.crossInstrument = crossInstrument;
    if (ticker != null) ticker.addTickListener(tickDispatcher);
  }

  @Override
  public void destroy() {
    // The flag makes teardown run once; a second call returns before touching the ticker.
    if (destroyed) return;
    destroyed = true;
    if (ticker == null) return;
    // The two dispatchers are detached first, then every tracked listener; property listeners were
    // added straight to the wrapped ticker, so they have to be removed there.
    ticker.removeListener(domDispatcher);
    ticker.removeTickListener(tickDispatcher);
    ((List<DOMListener>)domListeners.getAll()).forEach(l -> ticker.removeListener(l));
    ((List<TickOperation>)sdkTickListeners.getAll()).forEach(l -> ticker.removeListener(l));
    ((List<PropertyChangeListener>)propertyListeners.getAll()).forEach(l -> ticker.removePropertyChangeListener(l));
  }

  @Override
  public LorviTia getLorviTia() {
    // With no wrapped ticker there is no book, so null is returned.
    return ticker == null ? null : ticker.getLorviTia();
  }

  @Override
  public void addDepthListener(LorviTiaListener ld) {
    // Depth listeners go straight to the wrapped ticker and are not tracked, so destroy does not
    // remove them.
    if (ticker != null) ticker.addDepthListener(ld);
  }

  @Override
  public void removeDepthListener(LorviTiaListener ld) {
    if (ticker != null) ticker.removeDepthListener(ld);
  }

  public Ticker getTicker() {
    return ticker;
  }

  @Override
  public boolean isReplay() {
    return ticker == null ? false : ticker.isReplay();
  }

  @Override
  public long getCurrentTime() {
    return ticker.getCurrentTime();
  }

  @Override
  public Object getProperty(String key) {
    return ticker.getProperty(key);
  }

  @Override
  public String format(float price) {
    // Formatting follows the cross instrument's rules, not the wrapped ticker's.
    return crossInstrument.formatValue(price);
  }

  @Override
  public String formatPrice(float price) {
    return crossInstrument.formatValue(price);
  }

  @Override
  public String format(double value) {
    // The double is narrowed to float before formatting, so digits beyond float precision are
    // lost.
    return crossInstrument.formatValue((float)value);
  }

  @Override
  public String getKey() {
    return crossInstrument.getKey();
  }

  @Override
  public String getUnderlying() {
    return crossInstrument.getUnderlying();
  }

  @Override
  public String getSymbol() {
    return crossInstrument.getSymbol();
  }

  @Override
  public String getExchangeSymbol() {
    return crossInstrument.getExchange();
  }

  @Override
  public InstrumentType getType() {
    // Instrument type, broker and data source come from the wrapped ticker, while identity, sizing
    // and calendar come from the cross instrument.
    return ticker.getType();
  }

  @Override
  public Service getBroker() {
    return ticker.getBroker();
  }

  @Override
  public Service getDataSource() {
    return ticker.getDataSource();
  }

  @Override
  public float round(float price) {
    return crossInstrument.round(price);
  }

  @Override
  public double round(double price) {
    return crossInstrument.round(price);
  }

  @Override
  public int getDefaultQuantity() {
    // The cast truncates: a default quantity of 2.5 is reported as 2, and
    // getDefaultQuantityAsFloat gives the exact value.
    return (int)crossInstrument.getDefaultQuantity();
  }

  @Override
  public float getDefaultQuantityAsFloat() {
    return crossInstrument.getDefaultQuantity();
  }

  @Override
  public float getQuantityInc() {
    return crossInstrument.getQuantityInc();
  }

  @Override
  public double getPointSize() {
    return crossInstrument.getPointSize();
  }

  @Override
  public double getPointValue() {
    return crossInstrument.getPointValue();
  }

  @Override
  public double getTickSize() {
    // Tick size is the cross instrument's minimum tick.
    return crossInstrument.getMinTick();
  }

  @Override
  public double calcPnL(double delta, int qty) {
    return crossInstrument.calcPnL(delta, qty);
  }

  @Override
  public double calcPnL(double delta, float qty) {
    return crossInstrument.calcPnL(delta, qty);
  }

  @Override
  public double calcCommission(int qty) {
    return crossInstrument.calcCommission(qty);
  }

  @Override
  public double calcCommission(float qty) {
    return crossInstrument.calcCommission(qty);
  }

  @Override
  public float getLastPrice() {
    // Quote fields are read from the wrapped ticker as they are; no conversion to the cross
    // instrument is applied.
    return ticker.getLastPrice();
  }

  @Override
  public float getBidPrice() {
    return ticker.getBidPrice();
  }

  @Override
  public float getAskPrice() {
    return ticker.getAskPrice();
  }

  @Override
  public float getMidpoint() {
    return ticker.getMidpoint();
  }

  @Override
  public float getBuyPrice() {
    return ticker.getBuyPrice();
  }

  @Override
  public float getSellPrice() {
    return ticker.getSellPrice();
  }

  @Override
  public float getChange() {
    return ticker.getChange();
  }

  @Override
  public int getLastSize() {
    return ticker.getLastSize();
  }

  @Override
  public float getLastSizeAsFloat() {
    return ticker.getLastSizeAsFloat();
  }

  @Override
  public int getAskSize() {
    return ticker.getAskSize();
  }

  @Override
  public float getAskSizeAsFloat() {
    return ticker.getAskSizeAsFloat();
  }

  @Override
  public int getBidSize() {
    return ticker.getBidSize();
  }

  @Override
  public float getBidSizeAsFloat() {
    return ticker.getBidSizeAsFloat();
  }

  @Override
  public float getSpread() {
    return ticker.getSpread();
  }

  @Override
  public float getHigh() {
    return ticker.getHigh();
  }

  @Override
  public float getLow() {
    return ticker.getLow();
  }

  @Override
  public float getHighPrevDay() {
    return ticker.getHighPrevDay();
  }

  @Override
  public float getLowPrevDay() {
    return ticker.getLowPrevDay();
  }

  @Override
  public float getSettlement() {
    return ticker.getSettlement();
  }

  @Override
  public float getOpen() {
    return ticker.getOpen();
  }

  @Override
  public float getPreviousClose() {
    return ticker.getPreviousClose();
  }

  @Override
  public long getLastTimestamp() {
    return ticker.getLastTimestamp();
  }

  @Override
  public long getStartOfDay(long ti, boolean exc) {
    // Session and calendar boundaries are computed by the cross instrument, not by the wrapped
    // ticker.
    return crossInstrument.getStartOfDay(ti, exc);
  }

  @Override
  public long getStartOfEveningSession(long ti) {
    // A result of -1 marks a missing evening session; any other value is returned as the session
    // start.
    long time = crossInstrument.getStartOfDay2(ti, false);
    if (time != -1) return time;
    // If there is no evening session, use the end of day
    return crossInstrument.getEndOfDay(ti, true);
  }

  @Override
  public long getEndOfDay(long ti, boolean exc) {
    return crossInstrument.getEndOfDay(ti, exc);
  }

  @Override
  public long getStartOfWeek(long ti, boolean exc) {
    return crossInstrument.getStartOfWeek(ti, exc);
  }

  @Override
  public long getEndOfWeek(long ti, boolean exc) {
    return crossInstrument.getEndOfWeek(ti, exc);
  }

  @Override
  public long getStartOfMonth(long ti, boolean exc) {
    return crossInstrument.getStartOfMonth(ti, exc);
  }

  @Override
  public long getEndOfMonth(long ti, boolean exc) {
    return crossInstrument.getEndOfMonth(ti, exc);
  }

  @Override
  public long getStartOfYear(long ti, boolean exc) {
    return crossInstrument.getStartOfYear(ti, exc);
  }

  @Override
  public long getEndOfYear(long ti, boolean exc) {
    return crossInstrument.getEndOfYear(ti, exc);
  }

  @Override
  public boolean isInsideTradingHours(long time, boolean extendedHours) {
    return crossInstrument.isInsideTradingHours(time, extendedHours);
  }

  @Override
  public TimeZone getTimeZone() {
    return crossInstrument.getTimeZone();
  }

  @Override
  public List getTicks(long startTime, long endTime, boolean extendedHours, boolean rth) {
    // A LiveTicker is asked for midpoint-based ticks; other ticker kinds fall back to their plain
    // query.
    if (ticker instanceof LiveTicker) {
      return ((LiveTicker)ticker).getTicks(startTime, endTime, extendedHours, rth, false, BarData.MIDPOINT, null);
    }
    return ticker.getTicks(startTime, endTime, extendedHours, rth);
  }

  @Override
  public void forEachTick(long startTime, long endTime, boolean extendedHours, boolean rth, TickOperation op) {
    // This uses the same midpoint selection as getTicks, but the flag before the operation is
    // passed as true where getTicks passes false.
    if (ticker instanceof LiveTicker) ((LiveTicker)ticker).forEachTick(startTime, endTime, extendedHours, rth, true, op, BarData.MIDPOINT, null);
    else ticker.forEachTick(startTime, endTime, extendedHours, rth, op);
  }

  @Override
  public List getBars(long startTime, long endTime, BarSize barSize, boolean rth) {
    if (ticker instanceof LiveTicker) {
      // Bars from a LiveTicker are built from midpoint data, matching the tick queries.
      return ((LiveTicker)ticker).getBars(startTime, endTime, barSize, rth, BarData.MIDPOINT, null);
    }
    return ticker.getBars(startTime, endTime, barSize, rth);
  }

  @Override
  public List getBars(long startTime, int numBars, BarSize barSize, boolean rth) {
    if (ticker instanceof LiveTicker) {
      return ((LiveTicker)ticker).getBars(startTime, numBars, barSize, rth, BarData.MIDPOINT, null);
    }
    return ticker.getBars(startTime, numBars, barSize, rth);
  }

  @Override
  public void forEachBar(long startTime, long endTime, BarSize barSize, boolean rth, BarOperation op) {
    if (ticker instanceof LiveTicker) ((LiveTicker)ticker).forEachBar(startTime, endTime, barSize, rth, op, BarData.MIDPOINT, null);
    else ticker.forEachBar(startTime, endTime, barSize, rth, op);
  }

  @Override
  public void addListener(DOMListener l) {
    // Null and repeated listeners are ignored, so each listener appears once in the list.
    if (l == null) return;
    if (domListeners.contains(l)) return;
    // Emptiness is read before adding, so the dispatcher is attached only on the change from zero
    // listeners to one.
    boolean empty = domListeners.isEmpty();
    domListeners.add(l);
    if (empty) ticker.addListener(domDispatcher);
  }

  @Override
  public void removeListener(DOMListener l) {
    if (l == null) return;
    if (!domListeners.contains(l)) return;
    domListeners.remove(l);
    // The dispatcher stays attached until the last listener leaves.
    if (domListeners.isEmpty()) ticker.removeListener(domDispatcher);
  }

  @Override
  public void addListener(TickOperation l) {
    // Null and duplicate SDK tick listeners are ignored.
    if (l == null) return;
    if (sdkTickListeners.contains(l)) return;
    boolean empty = sdkTickListeners.isEmpty();
    sdkTickListeners.add(l);
    // As with book listeners, the dispatcher is attached on the change from zero listeners to one,
    // and it is detached when the last one is removed.
    if (empty) ticker.addTickListener(tickDispatcher);
  }

  @Override
  public void removeListener(TickOperation l) {
    if (l == null) return;
    if (!sdkTickListeners.contains(l)) return;
    sdkTickListeners.remove(l);
    if (sdkTickListeners.isEmpty()) ticker.removeTickListener(tickDispatcher);
  }

  @Override
  public List getDOMHistory() {
    // History snapshots come from the wrapped ticker without the CrossLorviTia wrapper that live
    // updates get.
    return ticker.getDOMHistory();
  }

  @Override
  public DOMSnapshot getLatestDOMHistory() {
    return ticker.getLatestDOMHistory();
  }

  @Override
  public MWInstrument getInstrument() {
    // This returns the cross instrument, not the wrapped ticker's own instrument; getTicker
    // reaches the wrapped ticker.
    return crossInstrument;
  }

  @Override
  public String getSymbolDisplay() {
    return crossInstrument.getSymbolDisplay();
  }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    // The listener is tracked so that destroy can detach it from the wrapped ticker.
    propertyListeners.add(listener);
    ticker.addPropertyChangeListener(listener);
  }

  @Override
  public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
    // Named listeners are not tracked, so destroy leaves them registered on the wrapped ticker.
    ticker.addPropertyChangeListener(name, listener);
  }

  @Override
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    propertyListeners.remove(listener);
    ticker.removePropertyChangeListener(listener);
  }

  @Override
  public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
    ticker.removePropertyChangeListener(name, listener);
  }

  @Override
  public void addTickListener(TickListener listener) {
    // Plain tick listeners bypass the dispatcher and receive the wrapped ticker's ticks directly;
    // destroy does not remove them.
    ticker.addTickListener(listener);
  }

  @Override
  public void removeTickListener(TickListener listener) {
    ticker.removeTickListener(listener);
  }

  @Override
  public float getChangePer() {
    return ticker.getChangePer();
  }

  @Override
  public float getInvChange() {
    return ticker.getInvChange();
  }

  @Override
  public float getInvChangePer() {
    return ticker.getInvChangePer();
  }

  @Override
  public float getDayVolume() {
    return ticker.getDayVolume();
  }

  @Override
  public float getDayRange() {
    return ticker.getDayRange();
  }

  @Override
  public float getDayRangePercent() {
    return ticker.getDayRangePercent();
  }

  @Override
  public float getPercentOffOpen() {
    return ticker.getPercentOffOpen();
  }

  @Override
  public float getPercentOffHigh() {
    return ticker.getPercentOffHigh();
  }

  @Override
  public float getPercentOffLow() {
    return ticker.getPercentOffLow();
  }

  @Override
  public float getHighCalendarYear() {
    return ticker.getHighCalendarYear();
  }

  @Override
  public float getLowCalendarYear() {
    return ticker.getLowCalendarYear();
  }

  @Override
  public float getHigh52Week() {
    return ticker.getHigh52Week();
  }

  @Override
  public float getLow52Week() {
    return ticker.getLow52Week();
  }

  @Override
  public float getHigh26Week() {
    return ticker.getHigh26Week();
  }

  @Override
  public float getLow26Week() {
    return ticker.getLow26Week();
  }

  @Override
  public float getHigh13Week() {
    return ticker.getHigh13Week();
  }

  @Override
  public float getLow13Week() {
    return ticker.getLow13Week();
  }

  @Override
  public long getLastUpdate(String field) {
    return ticker.getLastUpdate(field);
  }

  @Override
  public float getCurrentPrice(float currentPrice) {
    return ticker.getCurrentPrice(currentPrice);
  }

  @Override
  public VolumeProfile getVolumeProfile(boolean refresh) {
    return ticker.getVolumeProfile(refresh);
  }

  /**
   * This is set by destroy and read only there.
   */
  private boolean destroyed=false;
  private Ticker ticker;
  private MWInstrument crossInstrument;
  /**
   * BarCache instances serve as listener lists here; getAll is cast to a List of the listener
   * type.
   */
  private BarCache propertyListeners = new BarCache();

  private BarCache domListeners = new BarCache();
  /**
   * One CrossLorviTia is built for each update and shared by every listener, so each listener
   * sees the book through the cross instrument.
   */
  private DOMListener domDispatcher = dom -> {
    // The payload is cast to LorviTia, so an update of any other type throws ClassCastException.
    CrossLorviTia cdb = new CrossLorviTia(this, (LorviTia)dom);
    ((List<DOMListener>)domListeners.getAll()).forEach(l -> l.update(cdb));
  };

  private BarCache sdkTickListeners = new BarCache();

  /**
   * Ticks pass through unchanged to the SDK tick listeners; unlike book updates, they get no
   * cross-instrument wrapper.
   */
  private TickListener tickDispatcher = tick -> {
    ((List<TickOperation>)sdkTickListeners.getAll()).forEach(l -> l.onTick(tick));
  };
}
