/*
 * Presents one live instrument's quotes, day statistics, ticks, bars and depth through the Ticker
 * interface, normally by forwarding to a LiveTicker but answering from replayed ticks and the
 * DataManager's day values while replay is active. It subscribes itself to the ticker's property,
 * tick and depth events only while it has listeners of that kind, and unsubscribes when the last
 * one leaves. Live ticks and property events are passed on only outside replay. During replay,
 * replayTick and initReplay feed replayTickUpdated, which rebuilds the quote, fires property
 * changes with old and new values, and caches derived values for the next comparison. History
 * queries are clipped to the replay clock, and each query that reaches the ticker calls
 * dm.finishLoading in a finally block.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.PropertyTimeMap;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.premium_study.VolumeProfile;
import com.melsanex.platform.sdk.common.BarOperation;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.DOMListener;
import com.melsanex.platform.sdk.common.DOMSnapshot;
import com.melsanex.platform.sdk.common.Enums.InstrumentType;
import com.melsanex.platform.sdk.common.Enums.Service;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.TickOperation;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.LorviTiaListener;
import com.melsanex.platform.service.ServiceInstance;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.ChartListener;
import com.melsanex.platform.ui.draw.DataManager;
import com.melsanex.platform.ui.draw.ReplayListener;
import app.bars2.TickData;
import app.events2.TickListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

public class InstrumentImpl extends ObservableBean implements Ticker, ReplayListener, ChartListener, PropertyChangeListener, TickListener {
	
  /**
   * Derived values from the previous replay tick, used as the old value in the next round of
   * replay property changes; they are reset to zero when replay starts so that the first replay
   * tick reports each value as a change from zero.
   */
  private float pHigh, pLow, pOpen, pPrevClose, pChange, pChangePer, pInvChange, pInvChangePer, pPercentOffHigh, pPercentOffLow, pPercentOffOpen, pDayRange, pDayRangePer;
  /**
   * Most recent replayed tick for this ticker; while it is null, the replay branches of the size
   * getters are skipped and the live ticker's sizes are returned.
   */
  private TickData lastTick;
  private LiveTicker ticker;
  private DataManager dm;
  /**
   * Replay quote written by replayTickUpdated and returned by the price getters while replay is
   * active; minTick is overwritten in the constructor and sets the spread synthesized around trade
   * ticks.
   */
  private float rpLastPrice, rpBidPrice, rpAskPrice, minTick = .01f;
  private long rpLastTime = 0;
  /**
   * External tick listeners; this object stays registered on the ticker only while this cache is
   * non-empty.
   */
  private BarCache tickListeners = new BarCache();
  /**
   * Whole numbers with thousands grouping; the fractional pattern below keeps up to eight decimal
   * places.
   */
  private static DecimalFormat sizeFormat = new DecimalFormat("###,###,###,###");
  private static DecimalFormat fractionalSizeFormat = new DecimalFormat("###,###,###,###.########");
  /**
   * Bound to the data manager's replay flag; the plain boolean below mirrors it so isReplay is a
   * simple field read.
   */
  private BooleanProperty replayProperty = new SimpleBooleanProperty(false);
  private boolean replay = false;
  
  /**
   * Wall-clock time of the last update per property name, filled by propertyChange and
   * replayTickUpdated and read by getLastUpdate.
   */
  private PropertyTimeMap propertyTime = new PropertyTimeMap();
  
  public InstrumentImpl(DataManager dataManager, LiveTicker liveTicker) {
    ticker = liveTicker;
    dm = dataManager;
    // Registers for replayTick and initReplay callbacks; destroy removes this registration.
    dataManager.addReplayListener(this);
    replayProperty.bind(dm.replayActiveProperty());
    // A null new value is treated as replay being off.
    replayProperty.addListener((o, r, n)-> {
      replay = (n == null) ? false : n;
    });
    // Reads the bound value once, because the listener above only runs on later changes.
    replay = replayProperty.get();
    // The constructor requires a non-null ticker, even though most methods below guard against a
    // missing one.
    minTick = ticker.getMinTickFloat();
  }
  
  @Override
  public LorviTia getLorviTia() {
  	return ticker == null ? null : ticker.getLorviTia();
  }
  
  @Override
  public void addDepthListener(LorviTiaListener listener) {
  	if (ticker != null) ticker.addDepthListener(listener);
  }
  
  @Override
  public void removeDepthListener(LorviTiaListener listener) {
  	if (ticker != null) ticker.removeDepthListener(listener);
  }
  
  @Override
  public String getKey() {
    // Requires a ticker, since getInstrument returns null without one.
    return getInstrument().getKey();
  }
  
  @Override
  public void destroy() {
    // Detaches from the ticker's property, tick and depth events and from replay, then clears
    // local listeners; unbinding stops the data manager's property from updating this object.
    destroyed = true;
    if (ticker != null) {
      ticker.removeTickListener(this);
      ticker.removePropertyChangeListener(this);
      ticker.removeDepthListener(domDispatcher);
    }
    if (dm != null) dm.removeReplayListener(this);
    tickListeners.clear();
    domListeners.clear();
    replayProperty.unbind();
  }
  
  @Override
  public float getCurrentPrice(float side) {
  	// When the setting prefers the last price, a non-zero last price wins for every side.
  	// Otherwise a negative side returns the ask even if it is 0, a positive side returns the bid
  	// or the last price when the bid is 0, and side 0 returns the last price. Example: setting
  	// off, side +1, bid 0, last 25.5 gives 25.5.
  	float rc = AppSettings.isUseLastPrice() ? getLastPrice() : 0f;
  	if (rc != 0f) return rc;
    if (side < 0f) return getAskPrice();
    else if (side > 0f) rc = getBidPrice();
    if (rc == 0f) rc = getLastPrice();
    return rc;
  }
  
  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
  	// hasListeners is checked before adding, so only the first listener subscribes this object to
  	// the ticker.
  	if (!hasListeners() && ticker != null) ticker.addPropertyChangeListener(this);
  	super.addPropertyChangeListener(listener);
  }
  
  @Override
  public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
    if (!hasListeners() && ticker != null) ticker.addPropertyChangeListener(this);
    super.addPropertyChangeListener(property, listener);
  }
  
  @Override
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    // Removing first lets hasListeners see the remaining count, so the ticker subscription ends
    // with the last listener.
    super.removePropertyChangeListener(listener);  // Remove from this list first
    if (!hasListeners() && ticker != null) ticker.removePropertyChangeListener(this);
  }
  
  @Override
	public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
  	super.removePropertyChangeListener(property, listener);
  	if (!hasListeners() && ticker != null) ticker.removePropertyChangeListener(this);
	}
  
	@Override
	public void removeAllListeners() {
		super.removeAllListeners();
		// Drops the ticker subscription unconditionally, because no listeners remain after the
		// superclass call.
		if (ticker != null) ticker.removePropertyChangeListener(this);
	}
  
  @Override
  public void addTickListener(TickListener listener) {
    // Same lazy pattern for ticks: the first listener attaches this object to the ticker and the
    // last one removed detaches it.
    if (tickListeners.isEmpty() && ticker != null) ticker.addTickListener(this);
    tickListeners.add(listener);
  }
  
  @Override
  public void removeTickListener(TickListener listener) {
    tickListeners.remove(listener);
    if (tickListeners.isEmpty() && ticker != null) ticker.removeTickListener(this);
  }
  
  private BarCache domListeners = new BarCache();
  
  /**
   * A single depth listener on the ticker that fans each update out to the registered DOM
   * listeners; while replay is active, updates are dropped so live depth is not mixed into the
   * replay.
   */
  private LorviTiaListener domDispatcher = (db) -> {
  	if (isReplay()) return;  // Do not dispatch DOM updates while in replay mode
  	for (DOMListener listener : (List<DOMListener>)domListeners.getListeners()) {
  		listener.update(db);
  	}
  };
  
  @Override
  public void addListener(DOMListener listener) {
  	// Duplicates are ignored, so the dispatcher is attached exactly when the cache goes from empty
  	// to one entry.
  	if (domListeners.contains(listener)) return;
  	boolean empty = domListeners.isEmpty();
  	domListeners.add(listener);
  	if (empty) ticker.addDepthListener(domDispatcher);
  }
  
  @Override
  public void removeListener(DOMListener listener) {
  	if (!domListeners.contains(listener)) return;
  	domListeners.remove(listener);
  	// The dispatcher is detached only when the last DOM listener is removed.
  	if (domListeners.isEmpty()) ticker.removeDepthListener(domDispatcher);
  }
  
  private BarCache sdkTickListeners = new BarCache();
  
  /**
   * SDK tick operations are served through one internal TickListener, so they share the lazy
   * ticker subscription and the replay gating in tick().
   */
  private TickListener tickDispatcher = (tick) -> {
  	for (TickOperation op : (List<TickOperation>)sdkTickListeners.getListeners()) op.onTick(tick);
  };
  
  @Override
  public void addListener(TickOperation listener) {
  	if (sdkTickListeners.contains(listener)) return;
  	boolean empty = sdkTickListeners.isEmpty();
  	sdkTickListeners.add(listener);
  	// Registers through addTickListener, so this may also subscribe this object to the ticker.
  	if (empty) addTickListener(tickDispatcher);
  }
  
  @Override
  public void removeListener(TickOperation listener) {
  	if (!sdkTickListeners.contains(listener)) return;
  	sdkTickListeners.remove(listener);
  	if (sdkTickListeners.isEmpty()) removeTickListener(tickDispatcher);
  }
  
  @Override
  public boolean isReplay() { return replay; }
  
  @Override
  public long getCurrentTime() { return dm == null ? ServiceManager.currentTimeMillis() : dm.getTimeOffset(); }
  
	public ReadOnlyBooleanProperty replayProperty() { return replayProperty; }
  
	@Override
	public boolean isInsideTradingHours(long ts, boolean regHours) {
		return ticker.isInsideTradingHours(ts, regHours);
	}
  
  @Override
  public List getTicks(long from, long to, boolean rthOnly, boolean useMidpoint) {
  	// In replay, the end is clamped to the replay clock, so a request ending at 11:00 while replay
  	// is at 10:00 stops at 10:00.
  	if (isReplay() && to > dm.getTimeOffset()) to = dm.getTimeOffset();
  	List list = null;
  	try {
    	list = ticker.getTicks(from, to, rthOnly, useMidpoint, false, dm.getBarData(), dm);
    	List ticks = new ArrayList(list.size());
    	MWInstrument instr = ticker.getInstrument();
    	// Keeps only ticks inside from..to inclusive and, for rthOnly, inside the instrument's
    	// trading hours, copying them into a new list.
    	for(int i = 0, len = list.size(); i < len; i++) {
    		Tick tick = (Tick)list.get(i);
    		if (tick.getTime() >= from && tick.getTime() <= to && (!rthOnly || instr.isInsideTradingHours(tick.getTime(), rthOnly))) ticks.add(tick);
    	}
    	return ticks;
  	}
  	catch(Exception e) { e.printStackTrace(); }
  	finally { 
  		dm.finishLoading(); 
  	}
  	return Collections.EMPTY_LIST;
  }
  
	@Override
	public void forEachTick(long from, long to, boolean rthOnly, boolean useMidpoint, TickOperation op) {
  	if (isReplay()) {
  		// A range starting after the replay clock yields nothing, and its end is clamped to the
  		// replay clock.
  		if (from > dm.getTimeOffset()) return;
  		if (to > dm.getTimeOffset()) to = dm.getTimeOffset();
  	}
    try{ ticker.forEachTick(from, to, rthOnly, useMidpoint, true, op, dm.getBarData(), dm); } 
    catch(Exception e) { e.printStackTrace(); }
    finally { dm.finishLoading(); }
	}
  
  @Override
  public List getBars(long from, long to, BarSize size, boolean rthOnly) {
  	// This check runs even outside replay and returns before finishLoading is called; exceptions
  	// from the ticker are not caught here and reach the caller.
  	if (from > dm.getTimeOffset()) return Collections.EMPTY_LIST;
  	if (isReplay() && to > dm.getTimeOffset()) to = dm.getTimeOffset();
  	try {
    	return ticker.getBars(from, to, size, rthOnly, dm.getBarData(), dm);
  	}
  	finally { dm.finishLoading(); }
  }
  
  @Override
  public List getBars(long to, int count, BarSize size, boolean rthOnly) {
  	// Count-based request: only the end time is clamped in replay, and the ticker picks the count
  	// bars ending there.
  	if (isReplay() && to > dm.getTimeOffset()) to = dm.getTimeOffset();
  	try {
    	return ticker.getBars(to, count, size, rthOnly, dm.getBarData(), dm);
  	}
  	finally { dm.finishLoading(); }
  }
  
  @Override
  public void forEachBar(long from, long to, BarSize size, boolean rthOnly, BarOperation op) {
  	if (isReplay()) {
  		if (from > dm.getTimeOffset()) return;
  		// The end is clamped to one second before the replay clock; for example, from equal to the
  		// clock makes to = clock - 1000, which is below from, so no bars are visited.
  		if (to > dm.getTimeOffset()) to = dm.getTimeOffset() - 1000L;
  		if (to < from) return;
  	}

    try { ticker.forEachBar(from, to, size, rthOnly, op, dm.getBarData(), dm); } 
    catch(Exception e) { e.printStackTrace(); }
    finally { dm.finishLoading(); }
  }
  
	/**
	 * Tells the listeners the current value of each named property of the ticker (as a change
	 * from no value), for example after the data behind it was reloaded.
	 */
	public void notifyProperties(Ticker ticker, String... names) {
		if (ticker == null) return;
		// The values are read from the ticker passed in, which shadows the field of the same name.
		for (String name : names) firePropertyChange(name, null, ticker.getProperty(name));
	}

	@Override
	public Object getProperty(String name) {
		// Properties listed here go through this class's getters, so they follow replay values;
		// any other name is answered by the ticker.
		switch(name) {
			case "change": return getChange();
			case "changePer": return getChangePer();
			case "invChange": return getInvChange();
			case "invChangePer": return getInvChangePer();
			case "bidSize": return getBidSize();
			case "askSize": return getAskSize();
			case "bidPrice": return getBidPrice();
			case "askPrice": return getAskPrice();
			case "lastPrice": return getLastPrice();
			case "lastSize": return getLastSize();
			case "midpoint": return getMidpoint();
			case "lastTimestamp": return getLastTimestamp();
			case "spread": return getSpread();
			case "high": return getHigh();
			case "highPrevDay": return getHighPrevDay();
			case "low": return getLow();
			case "lowPrevDay": return getLowPrevDay();
			case "symbolDisplay": return getSymbolDisplay();
			case "open": return getOpen();
			// "close" and "previousClose" are the same value.
			case "close": case "previousClose": return getPreviousClose();
			case "dayVolume": return getDayVolume();
			case "percentOffHigh": return getPercentOffHigh();
			case "percentOffLow": return getPercentOffLow();
			case "percentOffOpen": return getPercentOffOpen();
			case "dayRange": return getDayRange();
			case "dayRangePercent": return getDayRangePercent();
			default: return ticker.getProperty(name);
		}
	}
	
	@Override
	public String format(String name) {
	  Object obj = getProperty(name);
	  if (obj == null) return "";
	  switch(name) {
	    case "bidSize":
	    case "askSize":
	    case "lastSize":
	    	// Sizes below 10,000 use grouping, for example 9500 becomes "9,500"; larger sizes use
	    	// the aggregator's compact size format.
	    	int v = (Integer)obj;
	      if (v < 10000) return sizeFormat.format(v);
	      return BarAggregator.formatLargeSize(v);
	    case "bidPrice":
	    case "askPrice":
	    case "lastPrice":
	    case "midpoint":
	    case "change":
	    case "invChange":
	    case "high":
	    case "highPrevDay":
	    case "low":
	    case "lowPrevDay":
	    case "open":
	    case "dayRange":
	    case "close":
	    case "previousClose":
	      // Price-like properties use the instrument's own value format.
	      return getInstrument().formatValue((Float)obj);
	    case "settle":
	    case "activeContract":
	    	// These two are formatted by the ticker itself.
	    	return ticker.format(name);
	    case "spread":
	      float spread = getSpread();
	      if (spread == 0f) return "";
	      // Cash spreads are already expressed in points by getSpread and are shown with one
	      // decimal.
	      if (getInstrument().isCash()) return CommonUtil.formatFloat(spread, 1);
  			return getInstrument().formatValue(spread);
	    case "lastTimestamp":
	    	// A zero timestamp shows as blank rather than as a formatted time.
	    	if (getLastTimestamp() == 0) return "";
	      return BarAggregator.formatTimestamp(getLastTimestamp(), AppSettings.getDefaultTimeZone());
	    case "changePer":
	      return CommonUtil.formatPercent(getChangePer(), 2);
	    case "invChangePer":
	      return CommonUtil.formatPercent(getInvChangePer(), 2);
	    case "percentOffHigh":
	      return CommonUtil.formatPercent(getPercentOffHigh(), 2);
	    case "percentOffLow":
	      return CommonUtil.formatPercent(getPercentOffLow(), 2);
	    case "percentOffOpen":
	      return CommonUtil.formatPercent(getPercentOffOpen(), 2);
			case "dayRangePercent":
				return CommonUtil.formatPercent(getDayRangePercent(), 2);
			case "dayVolume":
			  float fv = getDayVolume();
			  // Instruments with fractional volume switch to the compact format at 1,000;
			  // whole-number volume switches at 10,000.
			  if (ticker.getInstrument().supportsFractionalVolume()) {
			    if (fv < 1000) return fractionalSizeFormat.format(fv);
			    return BarAggregator.formatFractionalVolume(fv, ticker.getInstrument());
			  }
			  else {
			    if (fv < 10000) return sizeFormat.format(fv);
			    return BarAggregator.formatLargeSize((long)fv);
			  }
		}
	  // Any other numeric property is shown as a price, or blank when the instrument rejects the
	  // value.
	  if (obj instanceof Number) {
	  	float f = ((Number)obj).floatValue();
	  	if (!getInstrument().isValueValid(f)) return "";
	  	return getInstrument().formatValue(f);
	  }
		return CommonUtil.formatObject(obj);
	}

	/** The instrument's own price format (a ticker formats prices with its instrument) */
	@Override
	public String formatPrice(float val) {
		return Ticker.super.formatPrice(val);
	}

	@Override
	public Service getBroker() {
		// Returns null when no service instance is registered for this instrument.
		ServiceInstance service = ServiceManager.getServiceForInstrument(getInstrument());
		if (service == null) return null;
		return service.getServiceGroup().getServiceInfo().getType().getService();
	}
	
	@Override
	public Service getDataSource() {
		ServiceInstance service = ServiceManager.getServiceForInstrument(getInstrument());
		if (service == null) return null;
		return service.getServiceGroup().getServiceInfo().getType().getService();
	}
	
	@Override
	public String getUnderlying() { 
		// The simple accessors from here on forward to the ticker and return a neutral default
		// (empty string, null, the input value, 1 or 0) when there is none.
		return ticker == null ? "" : ticker.getUnderlying(); 
	}
	
	@Override
	public String getSymbol() { 
		return ticker == null ? "" : ticker.getSymbol(); 
	}
	
	@Override
	public String getSymbolDisplay() { 
		return ticker == null ? "" : ticker.getSymbolDisplay();
	}
	
	@Override
	public String getExchangeSymbol() {
		return ticker == null ? "" : ticker.getExchangeSymbol();
	}
	
	@Override
	public InstrumentType getType() { 
		return ticker == null ? null : ticker.getType(); 
	}
	
	@Override
	public float round(float val) { 
		return ticker == null ? val : ticker.round(val); 
	}
	
	@Override
	public double round(double val) { 
		return ticker == null ? val : ticker.round(val); 
	}

	@Override
	public String format(float val) {
		return ticker == null ? val+"" : ticker.format(val);
	}

	@Override
	public String format(double val) {
		return ticker == null ? val+"" : ticker.format(val);
	}

	@Override
	public int getDefaultQuantity() {
		return ticker == null ? 1 : ticker.getDefaultQuantity();
	}

	@Override
	public float getDefaultQuantityAsFloat() {
		return ticker == null ? 1f : ticker.getDefaultQuantityAsFloat();
	}

	@Override
	public float getQuantityInc() {
		return ticker == null ? 1f : ticker.getQuantityInc();
	}

	@Override
	public double getPointSize() {
		return ticker == null ? 1.0 : ticker.getPointSize();
	}

	@Override
	public double getPointValue() {
		return ticker == null ? 1.0 : ticker.getPointValue();
	}

	@Override
	public double getTickSize() {
	  MWInstrument instr = getInstrument();
	  // Without an instrument 0.01 is used; non-options have a fixed minimum tick, while options
	  // look it up by price, using the midpoint when the last price is 0.
	  if (instr == null) return 0.01;
		if (!instr.isOption()) return instr.getMinTick();
		float p = getLastPrice();
		if (p == 0.0) p = getMidpoint();
		return instr.getMinTick(p);
	}
	
	@Override
	public double calcPnL(double fillPrice, int qty) {
	  MWInstrument instr = getInstrument();
	  // Without an instrument the problem is logged and a P&L of 0 is returned.
	  if (instr == null) {
	    CommonUtil.logger.severe("InstrumentImpl::calcPnL() instr is null!");
	    return 0.0;
	  }
		return instr.calcPnL(fillPrice, qty);
	}
	
	@Override
	public double calcPnL(double fillPrice, float qty) {
	  MWInstrument instr = getInstrument();
	  if (instr == null) {
      CommonUtil.logger.severe("InstrumentImpl::calcPnL() instr is null!");
      return 0.0;
    }
		return instr.calcPnL(fillPrice, qty);
	}
	
	//
	// Ticker methods
	//
	
  @Override
  public float getLastPrice() {
    if (dm == null) return 0f;
    // In replay, the price is the last replayed trade or the value synthesized from it.
    if (dm.isReplayActive()) return rpLastPrice;
    float lastPrice = ticker.getLastPrice();
    if (lastPrice != 0f) return lastPrice;
    // With no live last price, the bar-data setting decides the fallback: MIDPOINT, ASK or BID;
    // any other setting leaves 0.
    switch(dm.getBarData()) {
      case MIDPOINT: 
        // The sum is rounded before halving, so bid 10.00 and ask 10.01 give round(20.01) / 2 =
        // 10.005.
        lastPrice = ticker.round(ticker.getBidPrice() + ticker.getAskPrice()) / 2f;
        break;
      case ASK: return ticker.getAskPrice();
      case BID: return ticker.getBidPrice();
    }
    return lastPrice;
  }
	
	@Override
	public float getBidPrice() {
    if (dm == null) return 0f;
    if (dm.isReplayActive()) return rpBidPrice;
    return ticker.getBidPrice();
	}
	
	@Override
	public float getAskPrice() {
    if (dm == null) return 0f;
  	if (dm.isReplayActive()) return rpAskPrice;
  	return ticker.getAskPrice();
	}
	
	@Override
	public float getChange() {
    if (dm == null) return 0f;
    // Replay change is measured against the data manager's previous close; for example, last 101
    // and close 100 give 1.
    if (dm.isReplayActive()) return rpLastPrice - dm.getPrevClose();
    return ticker.getChange();
  }
	
	@Override
	public float getChangePer() {
    if (dm == null) return 0f;
    // For the same numbers, 1 / 100 rounded to four places gives 0.01.
    if (dm.isReplayActive()) return CommonUtil.round(getChange()/dm.getPrevClose(), 4);
    return ticker.getChangePer();
	}
	
	@Override
	public float getInvChange() {
    if (dm == null) return 0f;
    // Change of the inverse price; last 101 and close 100 give 1/101 - 1/100, about -0.000099.
    if (dm.isReplayActive()) return (1f/rpLastPrice)-(1f/dm.getPrevClose());
  	return ticker.getInvChange();
	}
	
	@Override
	public float getInvChangePer() {
    if (dm == null) return 0f;
    // The inverse change relative to 1/close; for the numbers above, about -0.0099.
    if (dm.isReplayActive()) return CommonUtil.round(getInvChange()/(1f/dm.getPrevClose()), 4);
    return ticker.getInvChangePer();
	}
  @Override
	public int getLastSize() {
    if (dm == null) return 0;
    // Replay sizes apply only once a replay tick exists; the data manager's main ticker reads the
    // tick, and other tickers use the day's last size for their instrument.
    if (dm.isReplayActive() && lastTick != null) {
      if (ticker == dm.getLiveTicker()) return lastTick.getVolume();
      else return (int)dm.getDayLastSize(ticker.getInstrument());
    }
  	return ticker.getLastSize();
	}
	
	@Override
	public float getLastSizeAsFloat() {
    if (dm == null) return 0f;
    if (dm.isReplayActive() && lastTick != null) {
    	if (ticker == dm.getLiveTicker()) return lastTick.getVolumeAsFloat();
      else return dm.getDayLastSize(ticker.getInstrument());
    }
    return ticker.getLastSizeAsFloat();
	}
	
	@Override
	public int getAskSize() {
	  if (dm == null) return 0;
	  if (dm.isReplayActive() && lastTick != null) {
	    if (ticker == dm.getLiveTicker()) {
	    	// Midpoint ticks carry their own ask size; for trade ticks the trade volume is
	    	// reported as the ask size.
	    	if (lastTick.isMidPrice()) return lastTick.getAskSize();
	    	else return lastTick.getVolume();
	    }
	    else return (int)dm.getDayLastSize(ticker.getInstrument());
	  }
  	return ticker.getAskSize();
	}
	
  @Override
  public float getAskSizeAsFloat() {
    if (dm == null) return 0f;
    if (dm.isReplayActive() && lastTick != null) {
      if (ticker == dm.getLiveTicker()) {
        if (lastTick.isMidPrice()) return lastTick.getAskSizeAsFloat();
        else return lastTick.getVolumeAsFloat();
      }
      else return dm.getDayLastSize(ticker.getInstrument());
    }
    return ticker.getAskSizeAsFloat();
  }
  
	@Override
	public int getBidSize() {
	  if (dm == null) return 0;
	  if (dm.isReplayActive() && lastTick != null) {
	    if (ticker == dm.getLiveTicker()) {
	    	// As for the ask side, a trade tick's volume stands in for the bid size.
	    	if (lastTick.isMidPrice()) return lastTick.getBidSize();
	      else return lastTick.getVolume();
	    }
	    else return (int)dm.getDayLastSize(ticker.getInstrument());
	  }
  	return ticker.getBidSize();
	}
	
  @Override
  public float getBidSizeAsFloat() {
    if (dm == null) return 0f;
    if (dm.isReplayActive() && lastTick != null) {
      if (ticker == dm.getLiveTicker()) {
        if (lastTick.isMidPrice()) return lastTick.getBidSizeAsFloat();
        else return lastTick.getVolumeAsFloat();
      }
      else return dm.getDayLastSize(ticker.getInstrument());
    }
    return ticker.getBidSizeAsFloat();
  }
	
	@Override
	public float getSpread() {
	  float ask = getAskPrice(), bid = getBidPrice();
	  // Without both sides there is no spread; cash instruments express it in points, for example
	  // ask 1.1002 and bid 1.1000 with point size 0.0001 give 2.
	  if (ask == 0f || bid == 0f) return 0f;
	  if (getInstrument().isCash()) return (ask-bid)/(float)getPointSize();
	  else return ask-bid; 
	}
	
	@Override
	public float getHigh() {
    if (dm == null) return 0f;
    if (dm.isReplayActive()) {
      // The data manager's main ticker uses the replay's running high; other tickers use the
      // recorded day high for their instrument.
      if (ticker == dm.getLiveTicker()) return dm.getHigh();
      else return dm.getDayHigh(ticker.getInstrument());
    }
  	return ticker.getHigh();
  }

  @Override
  public float getHighPrevDay() {
    if (dm == null) return 0f;
    if (dm.isReplayActive()) {
      // In replay the previous-day high and low read the same values as getHigh and getLow.
      if (ticker == dm.getLiveTicker()) return dm.getHigh();
      else return dm.getDayHigh(ticker.getInstrument());
    }
    return ticker.getHighPrevDay();
  }

  @Override
  public float getLowPrevDay() {
    if (dm == null) return 0f;
    if (dm.isReplayActive()) {
      if (ticker == dm.getLiveTicker()) return dm.getLow();
      else return dm.getDayLow(ticker.getInstrument());
    }
    return ticker.getLowPrevDay();
  }

	@Override
	public float getSettlement() {
    if (dm == null) return 0f;
    if (dm.isReplayActive()) {
      // In replay the settlement is the previous close.
      if (ticker == dm.getLiveTicker()) return dm.getPrevClose();
      else return dm.getDayPrevClose(ticker.getInstrument());
    }
    return ticker.getSettlement();
  }

	@Override
	public float getLow() {
    if (dm == null) return 0f;
    if (dm.isReplayActive()) {
      if (ticker == dm.getLiveTicker()) return dm.getLow();
      else return dm.getDayLow(ticker.getInstrument());
    }
    return ticker.getLow();
	}
	
	@Override
	public float getOpen() {
    if (dm == null) return 0f;
    if (dm.isReplayActive()) {
      if (ticker == dm.getLiveTicker()) return dm.getOpen();
      else return dm.getDayOpen(ticker.getInstrument());
    }
  	return ticker.getOpen();
	}

	@Override
	public float getPreviousClose() {
    if (dm == null) return 0f;
    if (dm.isReplayActive()) {
      if (ticker == dm.getLiveTicker()) return dm.getPrevClose();
      else return dm.getDayPrevClose(ticker.getInstrument());
    }
    // The live previous close is the ticker's close value.
    return ticker.getClose();
	}
	
	@Override
	public float getPercentOffOpen() {
    if (dm == null) return 0f;
    // Fraction, not percent: open 100 and last 102 give 0.02.
    if (dm.isReplayActive()) return CommonUtil.round((rpLastPrice-dm.getOpen())/dm.getOpen(), 4);
  	return ticker.getPercentOffOpen();
	}
	
	@Override
	public float getPercentOffHigh() {
    if (dm == null) return 0f;
    // Open 100, high 104 and last 102 give (104 - 102) / 104, about 0.0192.
    if (dm.isReplayActive()) return CommonUtil.round((dm.getHigh()-rpLastPrice)/dm.getHigh(), 4);
    return ticker.getPercentOffHigh();
	}

	@Override
	public float getPercentOffLow() {
    if (dm == null) return 0f;
    if (dm.isReplayActive()) return CommonUtil.round((rpLastPrice-dm.getLow())/dm.getLow(), 4);
    return ticker.getPercentOffLow();
	}
	
	@Override
	public float getDayVolume() {
    if (dm == null) return 0f;
    if (dm.isReplayActive()) {
      if (ticker == dm.getLiveTicker()) return dm.getVolume();
      else return dm.getDayVolume(ticker.getInstrument());
    }
    return ticker.getDayVolume();
  }
	
	@Override
	public float getDayRange() {
	  return getHigh()-getLow();
	}
	
	@Override
	public float getDayRangePercent() {
    if (dm == null) return 0f;
    // In replay the day range is divided by the last replayed price; high 104, low 98 and last 102
    // give about 0.0588.
    if (dm.isReplayActive()) return CommonUtil.round((dm.getHigh()-dm.getLow())/rpLastPrice, 4);
    return ticker.getDayRangePercent();
	}
	
	@Override
	public long getLastTimestamp() { 
    // Without a data manager, the current clock time is reported.
    if (dm == null) return ServiceManager.currentTimeMillis();
    if (dm.isReplayActive()) return rpLastTime;
  	return ticker.getLastTimestamp(); 
	}
	
	@Override
	public float getMidpoint() {
		float bid = getBidPrice();
		float ask = getAskPrice();
		float lp = getLastPrice();
		// With one side missing, the last price is preferred and the other side is used only when
		// there is no last price; for example, bid 0, ask 10.02 and last 10 give 10. With both
		// sides present, their rounded average is returned.
		if (ask == 0f && bid == 0f) return lp;
		if (ask == 0f) return lp == 0f ? bid: lp;
		if (bid == 0f) return lp == 0f ? ask : lp;
		return round((ask + bid) / 2f);
	}
	
	@Override
	public float getBuyPrice() {
		// Rounded ask, or the last price when the instrument does not accept that value;
		// getSellPrice mirrors this with the bid.
		float p = round(getAskPrice());
		if (!ticker.getInstrument().isValueValid(p)) return getLastPrice();
		return p;
	}

	@Override
	public float getSellPrice() {
		float p = round(getBidPrice());
		if (!ticker.getInstrument().isValueValid(p)) return getLastPrice();
		return p;
	}
	
	/**
	 * These range statistics and the volume profile come straight from the ticker and ignore
	 * replay.
	 */
	@Override
	public float getHighCalendarYear() { return ticker.getHighCalendarYear(); }
	
	@Override
	public float getLowCalendarYear() { return ticker.getLowCalendarYear(); }
	
	@Override
	public float getHigh52Week() { return ticker.getHigh52Week(); }
	
	@Override
	public float getLow52Week() { return ticker.getLow52Week(); }
	
	@Override
	public float getHigh26Week() { return ticker.getHigh26Week(); }
	
	@Override
	public float getLow26Week() { return ticker.getLow26Week(); }
	
	@Override
	public float getHigh13Week() { return ticker.getHigh13Week(); }
	
	@Override
	public float getLow13Week() { return ticker.getLow13Week(); }
	
	@Override
	public VolumeProfile getVolumeProfile(boolean auto) { return ticker.getVolumeProfile(auto); }
  
	//
	// TickListener methods
	//
	
	@Override
  public void tick(TickData tick) {
    // Only ticks from this object's own ticker are handled; during replay, live ticks are dropped
    // so listeners see replayed ticks only.
    if (tick.getLiveTicker() != ticker) return;
    if (dm != null && dm.isReplayActive()) return;
    for (TickListener tl : (List<TickListener>)tickListeners.getListeners()) tl.tick(tick); 
  }
  
	//
	// ReplayListener methods
	//

  @Override
  public void replayTick(TickData tick) { 
    if (tick.getLiveTicker() != ticker) return;
    // The previous tick is kept before replacing it, so replayTickUpdated can report old and new
    // values; listeners receive the tick after the property events.
    TickData last = lastTick;
    lastTick = tick;
    replayTickUpdated(last, tick);
    for (TickListener tl : (List<TickListener>)tickListeners.getListeners()) tl.tick(tick); 
  }
  
  public void initReplayValues(TickData tick) {
    // Clears the day-level caches and, given a tick, computes values from it as if it were the
    // first one; unlike initReplay, it leaves lastTick untouched and does not notify tick
    // listeners.
    if (tick != null && tick.getLiveTicker() != ticker) return;
    pPrevClose = 0f;
    pOpen = 0f;
    pLow = 0f;
    pHigh = 0f;
    if (tick != null) replayTickUpdated(null, tick);
  }

	@Override
	public void initReplay(TickData tick) {
		if (tick != null && tick.getLiveTicker() != ticker) return;
		// A null tick clears lastTick, so replay size getters fall back to the ticker and nothing
		// is fired.
		lastTick = tick;
    pPrevClose = 0f;
    pOpen = 0f;
    pLow = 0f;
    pHigh = 0f;
		if (tick == null) return;
		replayTickUpdated(null, tick);
    for (TickListener tl : (List<TickListener>)tickListeners.getListeners()) tl.tick(tick); 
	}
	
  private void replayTickUpdated(TickData oldTick, TickData tick) {
    float lastPrice, askPrice, bidPrice, oldBidPrice, oldAskPrice, oldLastPrice;
    int oldBidSize, oldAskSize, oldSize = 0;
    bidPrice = tick.getBidPrice();
    lastPrice = tick.getPrice();
    askPrice = tick.getAskPrice();
    // Trade ticks get a synthetic quote one minTick on each side; for example, last 50.00 with
    // minTick 0.01 gives bid 49.99 and ask 50.01.
    if (!tick.isMidPrice() && lastPrice != 0f) {
    	askPrice = lastPrice + minTick;
    	bidPrice = lastPrice - minTick;
    } 
    rpLastTime = tick.getTime();
    // When the replay is served from cache, only the quote is stored; no events fire and no update
    // times are recorded.
    if (dm.isReplayCached()) {
      rpLastPrice = lastPrice;
      rpAskPrice = askPrice;
      rpBidPrice = bidPrice;
      return;
    }
    // The comparison uses the stored quote from the previous tick, so an unchanged quote fires
    // only the three size changes.
    if (lastPrice == rpLastPrice && askPrice == rpAskPrice && bidPrice == rpBidPrice && oldTick != null) {
      firePropertyChange("lastSize", oldTick.getVolumeAsFloat(), tick.getVolumeAsFloat());
      firePropertyChange("bidSize", oldTick.getBidSizeAsFloat(), tick.getBidSizeAsFloat());
      firePropertyChange("askSize", oldTick.getAskSizeAsFloat(), tick.getAskSizeAsFloat());
      return;
    }
    
    // The new quote must be stored before the derived getters below run, since they read
    // rpLastPrice.
    rpLastPrice = lastPrice;
    rpAskPrice = askPrice;
    rpBidPrice = bidPrice;

    // Every property that this method fires gets the same update time.
    long t = System.currentTimeMillis();
    propertyTime.put("lastPrice", t);
    propertyTime.put("lastSize", t);
    propertyTime.put("askPrice", t);
    propertyTime.put("askSize", t);
    propertyTime.put("bidPrice", t);
    propertyTime.put("bidSize", t);
    propertyTime.put("midpoint", t);
    propertyTime.put("spread", t);
    propertyTime.put("high", t);
    propertyTime.put("low", t);
    propertyTime.put("highPrevDay", t);
    propertyTime.put("lowPrevDay", t);
    propertyTime.put("open", t);
    propertyTime.put("lastTimestamp", t);
    propertyTime.put("change", t);
    propertyTime.put("changePer", t);
    propertyTime.put("invChange", t);
    propertyTime.put("invChangePer", t);

		// Cache new calculated values
    float high = dm.getHigh();
    float low = dm.getLow();
    float open = dm.getOpen();
    float prevClose = dm.getPrevClose();
    float change = getChange();  // Compute based on rpLastPrice
    float changePer = getChangePer();
    float invChange = getInvChange();
    float invChangePer = getInvChangePer();
    float percentOffHigh = getPercentOffHigh();
    float percentOffLow = getPercentOffLow();
    float percentOffOpen = getPercentOffOpen();
    float dayRangePer = getDayRangePercent();
    float dayRange = getDayRange();
    
    // Cache old values so we can send updates with the correct previous values
    long oldLastTime = 0;
    // The old quote is rebuilt from the old tick with the same synthesis, so old and new prices
    // are comparable.
    if (oldTick != null) {
    	oldAskPrice = oldTick.getAskPrice();
    	oldBidPrice = oldTick.getBidPrice();
    	oldLastPrice = oldTick.getPrice();
    	oldLastTime = oldTick.getTime();
    	oldAskSize = oldTick.getAskSize();
    	oldBidSize = oldTick.getBidSize();
    	if (!oldTick.isMidPrice() && oldLastPrice != 0f) {
    		oldAskPrice = oldLastPrice + minTick;
    		oldBidPrice = oldLastPrice - minTick;
    	} 
    }
    else {
      // With no previous tick, all cached and old values are zero, so every listener receives a
      // full set of changes from zero.
      pPrevClose = 0f;
      pOpen = 0f;
      pLow = 0f;
      pHigh = 0f;
      pInvChangePer = 0f;
      pInvChange = 0f;
      pChangePer = 0f;
      pChange = 0f;
      pDayRange = 0f;
      pDayRangePer = 0f;
      pPercentOffOpen = 0f;
      pPercentOffLow = 0f;
      pPercentOffHigh = 0f;
    	oldAskPrice = 0f;
    	oldBidPrice = 0f;
    	oldLastPrice = 0f;
    	oldLastTime = 0;
    	oldAskSize = oldBidSize = oldSize = 0;
    }

    firePropertyChange("lastPrice", oldLastPrice, rpLastPrice);
    firePropertyChange("lastSize", oldSize, tick.getVolume());
    firePropertyChange("askPrice", oldAskPrice, rpAskPrice);
    firePropertyChange("askSize", oldAskSize, tick.getAskSize());
    firePropertyChange("bidPrice", oldBidPrice, rpBidPrice);
    firePropertyChange("bidSize", oldBidSize, tick.getBidSize());
    // Midpoint and spread are computed from the synthesized quote here, not through getMidpoint or
    // getSpread.
    firePropertyChange("midpoint", round((oldBidPrice + oldAskPrice)/2f), round((bidPrice + askPrice)/2f));
    firePropertyChange("spread", oldAskPrice-oldBidPrice, askPrice-bidPrice);
    firePropertyChange("lastTimestamp", oldLastTime, tick.getTime());
    
    // Day volume is announced only when the tick carries volume.
    if (tick.getVolume() != 0) {       // Updates Volume if non-zero
      notifyProperty(this, "dayVolume");
    }
    
    // See if we need to fire any updates based on price change
    firePropertyChange("high", pHigh, high);
    firePropertyChange("low", pLow, low);
    firePropertyChange("open", pOpen, open);
    firePropertyChange("previousClose", pPrevClose, prevClose);
    firePropertyChange("change", pChange, change);
    firePropertyChange("changePer", pChangePer, changePer);
    firePropertyChange("invChange", pInvChange, invChange);
    firePropertyChange("invChangePer", pInvChangePer, invChangePer);
    firePropertyChange("percentOffHigh", pPercentOffHigh, percentOffHigh);
    firePropertyChange("percentOffLow", pPercentOffLow, percentOffLow);
    firePropertyChange("percentOffOpen", pPercentOffOpen, percentOffOpen);
    firePropertyChange("dayRange", pDayRange, dayRange);
    firePropertyChange("dayRangePercent", pDayRangePer, dayRangePer);
    
    // Cache recalculated values from above
    pLow = low;
    pHigh = high;
    pOpen = open;
    pPrevClose = prevClose;
    pChange = change;
    pChangePer = changePer;
    pInvChange = invChange;
    pInvChangePer = invChangePer;
    pPercentOffHigh = percentOffHigh;
    pPercentOffLow = percentOffLow;
    pPercentOffOpen = percentOffOpen;
    pDayRange = dayRange;
    pDayRangePer = dayRangePer;
  }

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
  	// Live ticker events are forwarded only outside replay and only while someone is listening.
  	if (dm == null || dm.isReplayActive() || !hasListeners()) return;
		// Only these property names are passed on; all other ticker events are dropped.
		if (!CommonUtil.contains(evt.getPropertyName(), new String[] {"histCalcInProgress", "lastPrice", 
		    "lastSize", "askPrice", "askSize", 
		    "bidPrice", "bidSize", "midpoint", "buyPrice", 
		    "sellPrice", "change", "spread", "high",
		    "highPrevDay", "low", "lowPrevDay", "open", 
		    "close", "previousClose", "lastTimestamp", "settle", 
		    "changePer", "invChange", "invChangePer", "dayRange",
		    "dayVolume", "percentOffHigh", "percentOffLow", "percentOffOpen",
		    "volumeProfile", "activeContract"})) return;
		propertyTime.put(evt.getPropertyName(), System.currentTimeMillis());
		// The event is re-created with this object as its source, keeping the ticker's old and new
		// values.
		firePropertyChange(new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue()));
	}
	
	public LiveTicker getTicker() { return ticker; }

	@Override
	public long getStartOfDay(long ts, boolean rthOnly) {
		return ticker == null ? 0L : ticker.getStartOfDay(ts, rthOnly);
	}

	@Override
	public long getStartOfEveningSession(long ts) {
		return ticker == null ? 0L : ticker.getStartOfEveningSession(ts);
	}

	@Override
	public long getEndOfDay(long ts, boolean rthOnly) {
		return ticker == null ? 0L : ticker.getEndOfDay(ts, rthOnly);
	}

	@Override
	public long getStartOfWeek(long ts, boolean rthOnly) {
		return ticker == null ? 0L : ticker.getStartOfWeek(ts, rthOnly);
	}

	@Override
	public long getEndOfWeek(long ts, boolean rthOnly) {
		return ticker == null ? 0L : ticker.getEndOfWeek(ts, rthOnly);
	}

	@Override
	public long getStartOfMonth(long ts, boolean rthOnly) {
		return ticker == null ? 0L : ticker.getStartOfMonth(ts, rthOnly);
	}

	@Override
	public long getEndOfMonth(long ts, boolean rthOnly) {
		return ticker == null ? 0L : ticker.getEndOfMonth(ts, rthOnly);
	}

	@Override
	public long getStartOfYear(long ts, boolean rthOnly) {
		return ticker == null ? 0L : ticker.getStartOfYear(ts, rthOnly);
	}

	@Override
	public long getEndOfYear(long ts, boolean rthOnly) {
		return ticker == null ? 0L : ticker.getEndOfYear(ts, rthOnly);
	}

	@Override
	public TimeZone getTimeZone() {
		return ticker == null ? AppSettings.getDefaultTimeZone() : ticker.getTimeZone();
	}

	@Override
	public double calcCommission(int size) {
		return ticker == null ? 0 : ticker.calcCommission(size);
	}

	@Override
	public double calcCommission(float size) {
		return ticker == null ? 0 : ticker.calcCommission(size);
	}

	@Override
	public List getDOMHistory() {
		if (ticker == null) return Collections.EMPTY_LIST;
	  // Outside replay, the ticker's history is returned as is.
	  List history = ticker.getDOMHistory();
	  if (!isReplay()) return history;
	  // Now we filter the list based on the current time of the replay
	  long ts = getCurrentTime();
	  int firstIndex = -1;
	  // Assumes snapshots are in ascending time order and scans back for the last one at or before
	  // the replay time; times 1, 2 and 3 with replay time 2.5 give index 1 and a two-element
	  // prefix.
	  for(int i = history.size()-1; i >= 0; i--) {
	  	DOMSnapshot ds = (DOMSnapshot)history.get(i);
	  	if (ds.getTime() <= ts) {
	  		firstIndex = i;
	  		break;
	  	}
	  }
	  if (firstIndex < 0) return Collections.EMPTY_LIST;
	  // subList returns a view backed by the ticker's history list.
	  return history.subList(0, firstIndex+1);
	}
	
	@Override
	public DOMSnapshot getLatestDOMHistory() {
		// In replay, returns null when there is no history or the earliest snapshot is later than
		// the replay clock; otherwise returns the latest snapshot at or before that time.
		if (!isReplay()) return ticker.getLatestDOMHistory();
	  List history = ticker.getDOMHistory();
	  long ts = getCurrentTime();
	  // Shortcut to see if we have a history since there isn't a match anyway
	  if (CommonUtil.isEmpty(history) || ((DOMSnapshot)history.get(0)).getTime() > ts) return null; 
	  for(int i = history.size()-1; i >= 0; i--) {
	  	DOMSnapshot ds = (DOMSnapshot)history.get(i);
	  	if (ds.getTime() <= ts) return ds;
	  }
	  return null;
	}
	
	@Override
	public MWInstrument getInstrument() {
		if (ticker == null) return null;
		return ticker.getInstrument();
	}
	
	@Override
	public long getLastUpdate(String propertyName) {
		// Times come from the map filled by propertyChange and replayTickUpdated.
		return CommonUtil.toLong(propertyTime.get(propertyName));
	}
}
