/*
 * Wraps a Ticker so chart code reads quotes, instrument data and session times through it, while
 * history loads and live updates are routed through this object. Tick and bar loads take a
 * LiveTicker-specific path that also passes the context and its bar data, and each load ends with
 * context.finishLoading when a context exists. Live tick and DOM listeners are held locally: the
 * first one added attaches a single relay to the ticker, the last one removed detaches it, and the
 * relay fans each update out. An optional AggregateFilter sits between incoming ticks and the tick
 * listeners, and destroy detaches everything at once.
 */
package app.datacontext;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.BarCache;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.premium_study.VolumeProfile;
import com.melsanex.platform.sdk.common.AggregateFilter;
import com.melsanex.platform.sdk.common.BarOperation;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.DOMListener;
import com.melsanex.platform.sdk.common.DOMSnapshot;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.sdk.common.Enums.InstrumentType;
import com.melsanex.platform.sdk.common.Enums.Service;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.TickOperation;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.LorviTiaListener;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.DataManager;
import app.events2.TickListener;

import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.TimeZone;

public class TickerWrapper implements Ticker {

	/**
	 * context may be null; every use below checks it and falls back to ServiceManager time, null
	 * bar data or no finishLoading call.
	 */
	public TickerWrapper(Ticker ticker, DataManager context) {
		if(ticker == null)
			CommonUtil.checkNotNull();
		this.ticker = ticker;
		this.context = context;
	}

	@Override
	public void destroy() {
		// The destroyed flag makes later calls no-ops. Both relays are removed unconditionally,
		// and each listener still held in the three collections is also removed from the ticker;
		// the collections keep their contents.
		if(destroyed) return;
		destroyed = true;
		if(ticker == null) return;
		
		ticker.removeListener(domRelay);
		ticker.removeTickListener(tickRelay);
		for(DOMListener listener : (List<DOMListener>)domListeners.getItems()) {
			ticker.removeListener(listener);
		}
		for(TickOperation operation : (List<TickOperation>)tickOperations.getItems()) {
			ticker.removeListener(operation);
		}
		for(PropertyChangeListener listener : (List<PropertyChangeListener>)propertyListeners.getItems()) {
			ticker.removePropertyChangeListener(listener);
		}
	}
	
	/**
	 * This, the depth-listener methods and isReplay tolerate a null ticker; the one-line delegates
	 * further down dereference it directly.
	 */
	public LorviTia getLorviTia() {
		return ticker==null ? null : ticker.getLorviTia();
	}
	
	@Override
	public void addDepthListener(LorviTiaListener listener) {
		if(ticker != null) ticker.addDepthListener(listener);
	}
	
	@Override
	public void removeDepthListener(LorviTiaListener listener) {
		if(ticker != null) ticker.removeDepthListener(listener);
	}

	public Ticker getTicker() {
		return ticker;
	}

	@Override
	public boolean isReplay() {
		return ticker == null ? false : ticker.isReplay();
	}

	/**
	 * Whenever a context was supplied, callers get its time offset; only a wrapper built without a
	 * context reads the service clock.
	 */
	public long getCurrentTime() {
		return context==null ? ServiceManager.currentTime() : context.getTimeOffset();
	}
	
	public Object getProperty(String name) { return ticker.getProperty(name); }
	/**
	 * format and formatPrice behave identically, both using the instrument's float formatter.
	 */
	public String format(float val) { return ticker.getInstrument().formatValue(val); }
	public String formatPrice(float val) { return ticker.getInstrument().formatValue(val); }
	/**
	 * The double is narrowed to float first, so precision beyond float is lost before formatting,
	 * e.g. 1.23456789 is formatted as the float 1.2345679.
	 */
	public String format(double val) { return ticker.getInstrument().formatValue((float)val); }
	public String getKey() { return ticker.getKey(); }
	public String getUnderlying() { return ticker.getUnderlying(); }
	public String getSymbol() { return ticker.getSymbol(); }
	public String getExchangeSymbol() { return ticker.getExchangeSymbol(); }
	public InstrumentType getType() { return ticker.getType(); }
	public Service getBroker() { return ticker.getBroker(); }
	public Service getDataSource() { return ticker.getDataSource(); }
	public float round(float price) { return ticker.round(price); }
	public double round(double price) { return ticker.round(price); }
	public int getDefaultQuantity() { return ticker.getDefaultQuantity(); }
	public float getDefaultQuantityAsFloat() { return ticker.getDefaultQuantityAsFloat(); }
	public float getQuantityInc() { return ticker.getQuantityInc(); }
	public double getPointSize() { return ticker.getPointSize(); }
	public double getPointValue() { return ticker.getPointValue(); }
	public double getTickSize() { return ticker.getTickSize(); }
	public double calcPnL(double openPrice, int quantity) { return ticker.calcPnL(openPrice, quantity); }
	public double calcPnL(double openPrice, float quantity) { return ticker.calcPnL(openPrice, quantity); }
	public double calcCommission(int quantity) { return ticker.calcCommission(quantity); }
	public double calcCommission(float quantity) { return ticker.calcCommission(quantity); }
	public float getLastPrice() { return ticker.getLastPrice(); }
	public float getBidPrice() { return ticker.getBidPrice(); }
	public float getAskPrice() { return ticker.getAskPrice(); }
	public float getMidpoint() { return ticker.getMidpoint(); }
	@Override
	public float getBuyPrice() { return ticker.getBuyPrice(); }
	@Override
	public float getSellPrice() { return ticker.getSellPrice(); }
	public float getChange() { return ticker.getChange(); }
	public int getLastSize() { return ticker.getLastSize(); }
	public float getLastSizeAsFloat() { return ticker.getLastSizeAsFloat(); }
	public int getAskSize() { return ticker.getAskSize(); }
	public float getAskSizeAsFloat() { return ticker.getAskSizeAsFloat(); }
	public int getBidSize() { return ticker.getBidSize(); }
	public float getBidSizeAsFloat() { return ticker.getBidSizeAsFloat(); }
	public float getSpread() { return ticker.getSpread(); }
	public float getHigh() { return ticker.getHigh(); }
	public float getLow() { return ticker.getLow(); }
	public float getHighPrevDay() { return ticker.getHighPrevDay(); }
	public float getLowPrevDay() { return ticker.getLowPrevDay(); }
	public float getSettlement() { return ticker.getSettlement(); }
	public float getOpen() { return ticker.getOpen(); }
	public float getPreviousClose() { return ticker.getPreviousClose(); }
	public long getLastTimestamp() { return ticker.getLastTimestamp(); }
	public long getStartOfDay(long time, boolean exchangeTime) { return ticker.getStartOfDay(time, exchangeTime); }
	public long getStartOfEveningSession(long time) { return ticker.getStartOfEveningSession(time); }
	public long getEndOfDay(long time, boolean exchangeTime) { return ticker.getEndOfDay(time, exchangeTime); }
	public long getStartOfWeek(long time, boolean exchangeTime) { return ticker.getStartOfWeek(time, exchangeTime); }
	public long getEndOfWeek(long time, boolean exchangeTime) { return ticker.getEndOfWeek(time, exchangeTime); }
	public long getStartOfMonth(long time, boolean exchangeTime) { return ticker.getStartOfMonth(time, exchangeTime); }
	public long getEndOfMonth(long time, boolean exchangeTime) { return ticker.getEndOfMonth(time, exchangeTime); }
	public long getStartOfYear(long time, boolean exchangeTime) { return ticker.getStartOfYear(time, exchangeTime); }
	public long getEndOfYear(long time, boolean exchangeTime) { return ticker.getEndOfYear(time, exchangeTime); }
	@Override
	public boolean isInsideTradingHours(long time, boolean exchangeTime) { return ticker.isInsideTradingHours(time, exchangeTime); }
	public TimeZone getTimeZone() { return ticker.getTimeZone(); }
	
	@Override
	public List getTicks(long startTime, long endTime, boolean exchangeTime, boolean parseQuotes) {
		try {
			if(ticker instanceof LiveTicker) {
				return ((LiveTicker)ticker).getTicks(startTime, endTime, exchangeTime, parseQuotes, false, barData(), context);
			} else {
				return ticker.getTicks(startTime, endTime, exchangeTime, parseQuotes);
			}
		} finally {
			if(context != null) {
				context.finishLoading();
			}
		}
		
	}

	@Override
	public void forEachTick(long startTime, long endTime, boolean exchangeTime, boolean parseQuotes, TickOperation operation) {
		try {
			if(filter != null) {
				// each call works on its own copy of the filter
				AggregateFilter op = filter.clone();
				// The clone forwards to the caller's operation and is reset, so replaying history
				// neither disturbs the shared filter used by tickRelay nor inherits its state.
				op.setOperation(operation);
				op.reset();
				operation = op;
			}
			// This call passes true where getTicks passes false for the matching argument.
			if(ticker instanceof LiveTicker) {
				((LiveTicker)ticker).forEachTick(startTime, endTime, exchangeTime, parseQuotes, true, operation, barData(), context);
			} else {
				ticker.forEachTick(startTime, endTime, exchangeTime, parseQuotes, operation);
			}
		} finally {
			if(context != null) {
				context.finishLoading();
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List getBars(long startTime, long endTime, BarSize barSize, boolean exchangeTime) {
		try {
			if(ticker instanceof LiveTicker) {
				return ((LiveTicker)ticker).getBars(startTime, endTime, barSize, exchangeTime, barData(), context);
			} else {
				return ticker.getBars(startTime, endTime, barSize, exchangeTime);
			}
		} finally {
			if(context != null) {
				context.finishLoading();
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List getBars(long startTime, int count, BarSize barSize, boolean exchangeTime) {
		try {
			if(ticker instanceof LiveTicker) {
				return ((LiveTicker)ticker).getBars(startTime, count, barSize, exchangeTime, barData(), context);
			} else {
				return ticker.getBars(startTime, count, barSize, exchangeTime);
			}
		} finally {
			if(context != null) {
				context.finishLoading();
			}
		}
	}

	
	@Override
	public void forEachBar(long startTime, long endTime, BarSize barSize, boolean exchangeTime, BarOperation operation) {
		try {
			if(ticker instanceof LiveTicker) {
				((LiveTicker)ticker).forEachBar(startTime, endTime, barSize, exchangeTime, operation, barData(), context);
			} else {
				ticker.forEachBar(startTime, endTime, barSize, exchangeTime, operation);
			}
		} finally {
			if(context != null) {
				context.finishLoading();
			}
		}
	}

	@Override
	public void addListener(TickOperation oper) {
		if(oper==null) return;
		if(tickOperations.contains(oper)) return;
		boolean startRelay = tickOperations.isEmpty();
		tickOperations.add(oper);
		if(startRelay) ticker.addTickListener(tickRelay);
	}

	@Override
	public void removeListener(TickOperation oper) {
		if(oper==null) return;
		if(!tickOperations.contains(oper)) return;
		tickOperations.remove(oper);
		if(tickOperations.isEmpty()) ticker.removeTickListener(tickRelay);
	}

	@Override
	public void addListener(DOMListener listener) {
		if(listener==null) return;
		if(domListeners.contains(listener)) return;
		boolean startRelay = domListeners.isEmpty();
		domListeners.add(listener);
		if(startRelay) ticker.addListener(domRelay);
	}

	@Override
	public void removeListener(DOMListener listener) {
		if(listener==null) return;
		if(!domListeners.contains(listener)) return;
		domListeners.remove(listener);
		if(domListeners.isEmpty()) ticker.removeListener(domRelay);
	}
	@Override
	public List getDOMHistory() { return ticker.getDOMHistory(); }
	@Override
	public DOMSnapshot getLatestDOMHistory() { return ticker.getLatestDOMHistory(); }
	public MWInstrument getInstrument() { return ticker.getInstrument(); }
	public String getSymbolDisplay() { return ticker.getSymbolDisplay(); }
	/**
	 * Recorded so destroy can detach it; the named-property overloads go straight to the ticker
	 * unrecorded, so destroy does not remove those.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyListeners.add(listener);
		ticker.addPropertyChangeListener(listener);
	}
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		ticker.addPropertyChangeListener(propertyName, listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyListeners.remove(listener);
		ticker.removePropertyChangeListener(listener);
	}
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		ticker.removePropertyChangeListener(propertyName, listener);
	}
	/**
	 * These attach directly to the ticker, bypassing both the filter and the tickOperations relay.
	 */
	public void addTickListener(TickListener listener) { ticker.addTickListener(listener);}
	public void removeTickListener(TickListener listener) { ticker.removeTickListener(listener); }
	public float getChangePer() { return ticker.getChangePer(); }
	public float getInvChange() { return ticker.getInvChange(); }
	public float getInvChangePer() { return ticker.getInvChangePer(); }
	public float getDayVolume() { return ticker.getDayVolume(); }
	public float getDayRange() { return ticker.getDayRange(); }
	public float getDayRangePercent() { return ticker.getDayRangePercent(); }
	public float getPercentOffOpen() { return ticker.getPercentOffOpen(); }
	public float getPercentOffHigh() { return ticker.getPercentOffHigh(); }
	public float getPercentOffLow() { return ticker.getPercentOffLow(); }
	public float getHighCalendarYear() { return ticker.getHighCalendarYear(); }
	public float getLowCalendarYear() { return ticker.getLowCalendarYear(); }
	public float getHigh52Week() { return ticker.getHigh52Week(); }
	public float getLow52Week() { return ticker.getLow52Week(); }
	public float getHigh26Week() { return ticker.getHigh26Week(); }
	public float getLow26Week() { return ticker.getLow26Week(); }
	public float getHigh13Week() { return ticker.getHigh13Week(); }
	public float getLow13Week() { return ticker.getLow13Week(); }
	public long getLastUpdate(String key) { return ticker.getLastUpdate(key); }
	public float getCurrentPrice(float price) { return ticker.getCurrentPrice(price); }

	/**
	 * Used by tickRelay on each live tick and, cloned, by later forEachTick calls; null turns
	 * filtering off.
	 */
	public void setFilter(AggregateFilter filter) {
		this.filter =  filter;
	}



	@Override
	public VolumeProfile getVolumeProfile(boolean regularTradingHoursOnly) {
		return ticker.getVolumeProfile(regularTradingHoursOnly);
	}
	
	/** The context's bar data for the LiveTicker loads; null without a context, as the finally blocks allow. */
	private BarData barData() {
		return context == null ? null : context.getBarData();
	}

	/**
	 * Delivers in the order held by tickOperations; reached from tickRelay either directly or
	 * through the filter's operation.
	 */
	private void dispatchTick(Tick tick) {
		for(TickOperation listener : (List<TickOperation>)tickOperations.getItems()) {
			listener.onTick(tick);
		}
	}

	/**
	 * Set once by destroy and never cleared.
	 */
	private boolean destroyed = false;
	private Ticker ticker;
	private DataManager context;
	/**
	 * Holds only listeners added through the unnamed addPropertyChangeListener overload, for
	 * destroy to remove.
	 */
	private BarCache propertyListeners = new BarCache();
	
	private BarCache domListeners = new BarCache();
	/**
	 * Each update is cast to LorviTia and wrapped in one new DOMWrapper shared by all listeners,
	 * so they see this wrapper rather than the raw ticker as the instrument.
	 */
	private DOMListener domRelay = dom -> {
		DOMWrapper wrapper = new DOMWrapper(TickerWrapper.this, (LorviTia)dom);
		for(DOMListener listener : (List<DOMListener>)domListeners.getItems()) {
			listener.update(wrapper);
		}
	};

	private BarCache tickOperations = new BarCache();
	/**
	 * With a filter set, its operation is pointed at dispatchTick on every tick before the tick is
	 * fed in, so the filter decides what reaches the listeners; without one each tick passes
	 * straight through.
	 */
	private TickListener tickRelay = (tick) -> {
		if(this.filter != null) {
			this.filter.setOperation((_tick) -> {
				dispatchTick(_tick);
			});
			this.filter.onTick(tick);
		} else {
			dispatchTick(tick);
		}
	};
	/**
	 * The live instance; forEachTick only ever uses clones of it.
	 */
	private AggregateFilter filter;

}
