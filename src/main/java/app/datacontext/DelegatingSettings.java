/*
 * Wraps an existing Settings object and forwards each of its getters, setters and listener calls
 * to it. The exceptions are getSettings, getInstrument, clone and destroy. getInstrument turns a
 * stored instrument into a TickerWrapper: it resolves the ticker through the DataManager, reuses
 * the host study's own data provider when the symbols match, and caches each new wrapper by key.
 * destroy releases every cached wrapper and empties the cache, so it belongs at the end of the
 * object's use; a later getInstrument call builds new wrappers.
 */
package app.datacontext;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Destroyable;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.BarInfo;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.Enums.MAMethod;
import com.melsanex.platform.sdk.common.Enums.OrderType;
import com.melsanex.platform.sdk.common.Enums.PositionType;
import com.melsanex.platform.sdk.common.Enums.TIF;
import com.melsanex.platform.sdk.common.ExitPoint;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.GuideInfo;
import com.melsanex.platform.sdk.common.IndicatorInfo;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.MarkerInfo;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.common.PriceBarInfo;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.common.ShadeInfo;
import com.melsanex.platform.sdk.common.TimeFrame;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.ui.draw.DataManager;

import java.awt.Color;
import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class proxies a Settings object so we can add additional data referenced by the proxy
 * for example, a ticker to a DataProvider wrapper
 */
public class DelegatingSettings extends Settings implements Destroyable {

	/**
	 * Wrapped instance that receives every forwarded call, so values set through this proxy are
	 * stored there and not in the state this class inherits from Settings; any forwarded call
	 * throws NullPointerException if it is null.
	 */
	private Settings settings;
	/**
	 * Used by getInstrument to look up tickers by key and by instrument, and handed to each
	 * TickerWrapper it creates.
	 */
	private DataManager drawContext;
	/**
	 * May be null; getInstrument then skips the host symbol match, the lookup by instrument and
	 * the filter setup, and resolves tickers by key alone.
	 */
	private StudyWrapper host;

	/**
	 * Keeps the three references as given, with no copying and no null checks; only settings must
	 * be non-null for the forwarded methods to work.
	 */
	public DelegatingSettings(Settings settings, DataManager drawContext, StudyWrapper host) {
		this.settings = settings;
		this.drawContext = drawContext;
		this.host = host;
	}

	/**
	 * Destroys each cached wrapper before emptying the cache, so no wrapper is lost without being
	 * released. A wrapper returned for the host's own instrument never enters the cache.
	 */
	@Override
	public void destroy() {
		// The map holds only TickerWrapper values; null values are skipped.
		for (TickerWrapper w: ((Collection<TickerWrapper>)instrumentCache.values())) {
			if (w != null) w.destroy();
		}
		// Clearing after the loop means a later getInstrument call with the same key builds and
		// caches a fresh wrapper instead of returning one that has already been destroyed.
		instrumentCache.clear();
	}

	/**
	 * @return the settings underlying the delegate
	 */
	public Settings getSettings() {return settings;}

	/** @see com.melsanex.platform.sdk.common.Settings#setDescriptor(SettingsDescriptor) */
	public void setDescriptor(SettingsDescriptor desc) { settings.setDescriptor(desc); }
	/** @see com.melsanex.platform.sdk.common.Settings#getDescriptor() */
	public SettingsDescriptor getDescriptor() { return settings.getDescriptor(); }

	/** @see com.melsanex.platform.sdk.common.Settings#getPath(String) */
	public PathInfo getPath(String key) { return settings.getPath(key); }
	/** @see com.melsanex.platform.sdk.common.Settings#setPath(String,PathInfo) */
	public void setPath(String key, PathInfo value) { settings.setPath(key, value); }
	/** @see com.melsanex.platform.sdk.common.Settings#getPaths() */
	public Set getPaths() { return settings.getPaths(); }

	/** @see com.melsanex.platform.sdk.common.Settings#getMarker(String) */
	public MarkerInfo getMarker(String key) { return settings.getMarker(key); }
	/** @see com.melsanex.platform.sdk.common.Settings#setMarker(String,MarkerInfo) */
	public void setMarker(String key, MarkerInfo value) { settings.setMarker(key, value); }
	/** @see com.melsanex.platform.sdk.common.Settings#getMarkers() */
	public Set getMarkers() { return settings.getMarkers(); }

	/** @see com.melsanex.platform.sdk.common.Settings#getIndicator(String) */
	public IndicatorInfo getIndicator(String key) { return settings.getIndicator(key); }
	/** @see com.melsanex.platform.sdk.common.Settings#setIndicator(String,IndicatorInfo) */
	public void setIndicator(String key, IndicatorInfo value) { settings.setIndicator(key, value); }
	/** @see com.melsanex.platform.sdk.common.Settings#getIndicators() */
	public Set getIndicators() { return settings.getIndicators(); }

	/** @see com.melsanex.platform.sdk.common.Settings#getBars(String) */
	public BarInfo getBars(String key) { return settings.getBars(key); }
	/** @see com.melsanex.platform.sdk.common.Settings#setBars(String,BarInfo) */
	public void setBars(String key, BarInfo value) { settings.setBars(key, value); }
	/** @see com.melsanex.platform.sdk.common.Settings#getBars() */
	public Set getBars() { return settings.getBars(); }

	/** @see com.melsanex.platform.sdk.common.Settings#getPriceBar(String) */
	public PriceBarInfo getPriceBar(String key) { return settings.getPriceBar(key); }
	/** @see com.melsanex.platform.sdk.common.Settings#setPriceBar(String,PriceBarInfo) */
	public void setPriceBar(String key, PriceBarInfo value) { settings.setPriceBar(key, value); }
	/** @see com.melsanex.platform.sdk.common.Settings#getPriceBars() */
	public Set getPriceBars() { return settings.getPriceBars(); }

	/** @see com.melsanex.platform.sdk.common.Settings#getShade(String) */
	public ShadeInfo getShade(String key) { return settings.getShade(key); }
	/** @see com.melsanex.platform.sdk.common.Settings#setShade(String,ShadeInfo) */
	public void setShade(String key, ShadeInfo value) { settings.setShade(key, value); }
	/** @see com.melsanex.platform.sdk.common.Settings#getShades() */
	public Set getShades() { return settings.getShades(); }

	/** @see com.melsanex.platform.sdk.common.Settings#getGuide(String) */
	public GuideInfo getGuide(String key) { return settings.getGuide(key); }
	/** @see com.melsanex.platform.sdk.common.Settings#setGuide(String,GuideInfo) */
	public void setGuide(String key, GuideInfo value) { settings.setGuide(key, value); }
	/** @see com.melsanex.platform.sdk.common.Settings#getGuides() */
	public Set getGuides() { return settings.getGuides(); }

	/** @see com.melsanex.platform.sdk.common.Settings#getFont(String) */
	public FontInfo getFont(String key) { return settings.getFont(key); }
	/** @see com.melsanex.platform.sdk.common.Settings#setFont(String,FontInfo) */
	public void setFont(String key, FontInfo value) { settings.setFont(key, value); }
	/** @see com.melsanex.platform.sdk.common.Settings#getFonts() */
	public Set getFonts() { return settings.getFonts(); }

	/** @see com.melsanex.platform.sdk.common.Settings#getFile(String) */
	public File getFile(String key) { return settings.getFile(key); }
	/** @see com.melsanex.platform.sdk.common.Settings#setFile(String, File) */
	public void setFile(String key, File value) { settings.setFile(key, value); }
	/** @see com.melsanex.platform.sdk.common.Settings#getFiles() */
	public Set getFiles() { return settings.getFiles(); }

	/** @see com.melsanex.platform.sdk.common.Settings#getColor(String) */
	public Color getColor(String key) { return settings.getColor(key); }
	/** @see com.melsanex.platform.sdk.common.Settings#getColorInfo(String) */
	public ColorInfo getColorInfo(String key) { return settings.getColorInfo(key); }
	/** @see com.melsanex.platform.sdk.common.Settings#getColor(String, Color) */
	public Color getColor(String key, Color defaultColor) { return settings.getColor(key, defaultColor); }
	/** @see com.melsanex.platform.sdk.common.Settings#setColor(String, Color) */
	public void setColor(String key, Color color) { settings.setColor(key, color); }
	/** @see com.melsanex.platform.sdk.common.Settings#setColor(String, ColorInfo) */
	public void setColor(String key, ColorInfo color) { settings.setColor(key, color); }
	/** @see com.melsanex.platform.sdk.common.Settings#getColors() */
	public Set getColors() { return settings.getColors(); }

	/** @see com.melsanex.platform.sdk.common.Settings#getInput(String) */
	public Object getInput(String key) { return settings.getInput(key); }
	/** @see com.melsanex.platform.sdk.common.Settings#getInput(String,Object) */
	public Object getInput(String key, Object defaultValue) { return settings.getInput(key, defaultValue); }
	/** @see com.melsanex.platform.sdk.common.Settings#setInput(String, Object) */
	public void setInput(String key, Object value) { settings.setInput(key, value); }
	/** @see com.melsanex.platform.sdk.common.Settings#getInputs() */
	public Set getInputs() { return settings.getInputs(); }

	/** @see com.melsanex.platform.sdk.common.Settings#getMAMethod(String) */
	public MAMethod getMAMethod(String key) { return settings.getMAMethod(key); }
	/** @see com.melsanex.platform.sdk.common.Settings#getMAMethod(String, MAMethod) */
	public MAMethod getMAMethod(String key, MAMethod defaultValue) { return settings.getMAMethod(key, defaultValue); }
	/** @see com.melsanex.platform.sdk.common.Settings#setMAMethod(String, MAMethod) */
	public void setMAMethod(String key, MAMethod value) { settings.setMAMethod(key, value); }
	/** @see com.melsanex.platform.sdk.common.Settings#getMAMethods() */
	public Set getMAMethods() { return settings.getMAMethods(); }

	/** @see com.melsanex.platform.sdk.common.Settings#getBarSize(String) */
	public BarSize getBarSize(String key) { return settings.getBarSize(key); }
	/** @see com.melsanex.platform.sdk.common.Settings#setBarSize(String, BarSize) */
	public void setBarSize(String key, BarSize barSize) { settings.setBarSize(key, barSize); }
	/** @see com.melsanex.platform.sdk.common.Settings#getBarSizes() */
	public Set getBarSizes() { return settings.getBarSizes(); }

	/**
	 * Resolves in a fixed order: the cache first, then the stored instrument, then a global lookup
	 * by its key. With a host, a ticker whose symbol and exchange symbol both match the host's
	 * data provider returns that provider, and a failed key lookup is retried by instrument.
	 * Example: the stored ticker has symbol X on exchange E. If the host provider is also X on E,
	 * that provider is returned and nothing is cached. If the host provider is Y, the key lookup
	 * runs; if it and the instrument lookup both return null, the stored ticker itself is wrapped
	 * and cached.
	 */
	public com.melsanex.platform.sdk.common.Instrument getInstrument(String key) {
		// The cache holds only TickerWrapper values, so a hit skips every lookup below and hands
		// back the same object on each call for that key.
		TickerWrapper t = (TickerWrapper) instrumentCache.get(key);
		if (t != null) return t;
		// The wrapped settings must store a Ticker under this key; any other Instrument type makes
		// this cast throw ClassCastException.
		Ticker ticker = (Ticker)settings.getInstrument(key);
		// A missing instrument is not cached, so each later call for this key asks the wrapped
		// settings again and can see a value set afterwards.
		if (ticker == null) return null;

		// first, check in the global list of tickers
		Ticker t2 = drawContext.getTickerByKey(ticker.getKey());
		// Everything inside this block depends on the host, which is why a null host limits
		// resolution to the key lookup done just above.
		if (host != null) {
			// next, see if this is the same instrument as the host
			TickerWrapper mainTicker = host.getDataProvider();
			// Both the symbol and the exchange symbol must match. The same symbol on a different
			// exchange falls through to the normal lookup and gets its own wrapper.
			if (mainTicker != null && CommonUtil.isEqual(mainTicker.getSymbol(), ticker.getSymbol()) && CommonUtil.isEqual(mainTicker.getExchangeSymbol(), ticker.getExchangeSymbol())) {
				// The host's wrapper is returned without caching, so destroy() never destroys the
				// host's own data provider.
				return mainTicker;
			}
			// next, see if we can find it by instrument, not by symbol
			if (t2 == null) {
				// Runs only when the lookup by key found nothing, so a ticker found by key always
				// wins over one found by instrument.
				t2 = drawContext.getInstrumentTicker(ticker.getInstrument());
			}
		}
		// wrap the ticker that was found, or the stored one if none was found
		t = new TickerWrapper(t2 == null ? ticker : t2, drawContext);
		// The filter comes from the host's chart data and is made for this wrapper. A wrapper
		// built without a host has no filter set here.
		if (host != null) t.setFilter(host.getChartData().createFilter(t));

		// cache the wrapper for later calls
		instrumentCache.put(key, t);
		// The instance returned here is the one stored under the key, so identity checks on
		// repeated calls for that key hold until destroy clears the cache.
		return t;
	}

	/** @see com.melsanex.platform.sdk.common.Settings#setInstrument(String, Instrument) */
	public void setInstrument(String key, Instrument instr) { settings.setInstrument(key, instr); }
	/** @see com.melsanex.platform.sdk.common.Settings#getInstruments() */
	public Set getInstruments() { return settings.getInstruments(); }

	/** @see com.melsanex.platform.sdk.common.Settings#getExitPoint(String) */
	public ExitPoint getExitPoint(String key) { return settings.getExitPoint(key); }
	/** @see com.melsanex.platform.sdk.common.Settings#setExitPoint(String, ExitPoint) */
	public void setExitPoint(String key, ExitPoint value) {	settings.setExitPoint(key, value); }
	/** @see com.melsanex.platform.sdk.common.Settings#getExitPoints() */
	public Set getExitPoints() { return settings.getExitPoints(); }

	/** @see com.melsanex.platform.sdk.common.Settings#getTimeFrame(String) */
	public TimeFrame getTimeFrame(String key) { return settings.getTimeFrame(key); }
	/** @see com.melsanex.platform.sdk.common.Settings#setTimeFrame(String, TimeFrame) */
	public void setTimeFrame(String key, TimeFrame tf) { settings.setTimeFrame(key, tf); }
	/** @see com.melsanex.platform.sdk.common.Settings#getTimeFrames() */
	public Set getTimeFrames() { return settings.getTimeFrames(); }

	/** @see com.melsanex.platform.sdk.common.Settings#getOrderType(String) */
	public OrderType getOrderType(String key) { return settings.getOrderType(key); }
	/** @see com.melsanex.platform.sdk.common.Settings#setOrderType(String, OrderType) */
	public void setOrderType(String key, OrderType orderType) {	settings.setOrderType(key, orderType); }

	/** @see com.melsanex.platform.sdk.common.Settings#getTIF(String) */
	public TIF getTIF(String key) { return settings.getTIF(key); }
	/** @see com.melsanex.platform.sdk.common.Settings#setTIF(String, TIF) */
	public void setTIF(String key, TIF tif) { settings.setTIF(key, tif); }

	/** @see com.melsanex.platform.sdk.common.Settings#getValues() */
	public Set getValues() { return settings.getValues(); }
	/** @see com.melsanex.platform.sdk.common.Settings#getValue(String) */
	public Object getValue(String key) { return settings.getValue(key); }
	/** @see com.melsanex.platform.sdk.common.Settings#getDouble(String) */
	public Double getDouble(String name) { return settings.getDouble(name); }
	/** @see com.melsanex.platform.sdk.common.Settings#getDouble(String, double) */
	public double getDouble(String name, double defaultValue) { return settings.getDouble(name, defaultValue); }
	/** @see com.melsanex.platform.sdk.common.Settings#setDouble(String, Double) */
	public void setDouble(String name, Double value) { settings.setDouble(name, value); }
	/** @see com.melsanex.platform.sdk.common.Settings#getInteger(String) */
	public Integer getInteger(String name) { return settings.getInteger(name); }
	/** @see com.melsanex.platform.sdk.common.Settings#getInteger(String, int) */
	public int getInteger(String name, int defaultValue) { return settings.getInteger(name, defaultValue); }
	/** @see com.melsanex.platform.sdk.common.Settings#setInteger(String, Integer) */
	public void setInteger(String name, Integer value) { settings.setInteger(name, value); }
	/** @see com.melsanex.platform.sdk.common.Settings#getLong(String) */
	public Long getLong(String name) { return settings.getLong(name); }
	/** @see com.melsanex.platform.sdk.common.Settings#setLong(String, Long) */
	public void setLong(String name, Long value) { settings.setLong(name, value); }
	/** @see com.melsanex.platform.sdk.common.Settings#getBoolean(String) */
	public Boolean getBoolean(String name) { return settings.getBoolean(name); }
	/** @see com.melsanex.platform.sdk.common.Settings#getBoolean(String,boolean) */
	public boolean getBoolean(String name, boolean defaultValue) { return settings.getBoolean(name, defaultValue); }
	/** @see com.melsanex.platform.sdk.common.Settings#setBoolean(String, Boolean) */
	public void setBoolean(String name, Boolean value) { settings.setBoolean(name, value); }
	/** @see com.melsanex.platform.sdk.common.Settings#getString(String) */
	public String getString(String name) { return settings.getString(name); }
	/** @see com.melsanex.platform.sdk.common.Settings#getString(String,String) */
	public String getString(String name, String defaultValue) { return settings.getString(name, defaultValue); }
	/** @see com.melsanex.platform.sdk.common.Settings#setString(String, String) */
	public void setString(String name, String value) { settings.setString(name, value); }
	/** @see com.melsanex.platform.sdk.common.Settings#getSetting(String) */
	public Object getSetting(String key) { return settings.getSetting(key); }

	/** @see com.melsanex.platform.sdk.common.Settings#update(Settings) */
	public void update(Settings s) { settings.update(s); }

	/** @see com.melsanex.platform.sdk.common.Settings#isBarUpdates() */
	public boolean isBarUpdates() { return settings.isBarUpdates(); }
	/** @see com.melsanex.platform.sdk.common.Settings#setBarUpdates(boolean) */
	public void setBarUpdates(boolean value) { settings.setBarUpdates(value); }
	/** @see com.melsanex.platform.sdk.common.Settings#isUseAccountPosition() */
	public boolean isUseAccountPosition() { return settings.isUseAccountPosition(); }
	/** @see com.melsanex.platform.sdk.common.Settings#setUseAccountPosition(boolean) */
	public void setUseAccountPosition(boolean value) { settings.setUseAccountPosition(value); }
	/** @see com.melsanex.platform.sdk.common.Settings#isAutoEntry() */
	public boolean isAutoEntry() { return settings.isAutoEntry(); }
	/** @see com.melsanex.platform.sdk.common.Settings#setAutoEntry(boolean) */
	public void setAutoEntry(boolean value) { settings.setAutoEntry(value); }
	/** @see com.melsanex.platform.sdk.common.Settings#getPositionType() */
	public PositionType getPositionType() { return settings.getPositionType(); }
	/** @see com.melsanex.platform.sdk.common.Settings#setPositionType(PositionType) */
	public void setPositionType(PositionType value) { settings.setPositionType(value); }
	/** @see com.melsanex.platform.sdk.common.Settings#isEnterOnActivate() */
	public boolean isEnterOnActivate() { return settings.isEnterOnActivate(); }
	/** @see com.melsanex.platform.sdk.common.Settings#setEnterOnActivate(boolean) */
	public void setEnterOnActivate(boolean value) { settings.setEnterOnActivate(value); }
	/** @see com.melsanex.platform.sdk.common.Settings#isCloseOnDeactivate() */
	public boolean isCloseOnDeactivate() { return settings.isCloseOnDeactivate(); }
	/** @see com.melsanex.platform.sdk.common.Settings#setCloseOnDeactivate(boolean) */
	public void setCloseOnDeactivate(boolean value) { settings.setCloseOnDeactivate(value); }
	/** @see com.melsanex.platform.sdk.common.Settings#setTimeInForce(TIF) */
	public void setTimeInForce(TIF value) { settings.setTimeInForce(value); }
	/** @see com.melsanex.platform.sdk.common.Settings#getTimeInForce() */
	public TIF getTimeInForce() { return settings.getTimeInForce(); }
	/** @see com.melsanex.platform.sdk.common.Settings#setTradeLots(int) */
	public void setTradeLots(int value) { settings.setTradeLots(value); }
	/** @see com.melsanex.platform.sdk.common.Settings#getTradeLots() */
	public int getTradeLots() { return settings.getTradeLots(); }
	/** @see com.melsanex.platform.sdk.common.Settings#getSessions() */
	public List getSessions() { return settings.getSessions(); }
	/** @see com.melsanex.platform.sdk.common.Settings#addSession(TimeFrame) */
	public void addSession(TimeFrame value) { settings.addSession(value); }
	/** @see com.melsanex.platform.sdk.common.Settings#isEnterOnSessionStart() */
	public boolean isEnterOnSessionStart() { return settings.isEnterOnSessionStart(); }
	/** @see com.melsanex.platform.sdk.common.Settings#setEnterOnSessionStart(boolean) */
	public void setEnterOnSessionStart(boolean value) { settings.setEnterOnSessionStart(value); }
	/** @see com.melsanex.platform.sdk.common.Settings#isCloseOnSessionEnd() */
	public boolean isCloseOnSessionEnd() { return settings.isCloseOnSessionEnd(); }
	/** @see com.melsanex.platform.sdk.common.Settings#setCloseOnSessionEnd(boolean) */
	public void setCloseOnSessionEnd(boolean value) { settings.setCloseOnSessionEnd(value); }
	/** @see com.melsanex.platform.sdk.common.Settings#isTriggerOTH() */
	public boolean isTriggerOTH() { return settings.isTriggerOTH(); }
	/** @see com.melsanex.platform.sdk.common.Settings#setTriggerOTH(boolean) */
	public void setTriggerOTH(boolean value) { settings.setTriggerOTH(value); }
	/** @see com.melsanex.platform.sdk.common.Settings#getTimeZone() */
	public java.util.TimeZone getTimeZone() { return settings.getTimeZone(); }
	/** @see com.melsanex.platform.sdk.common.Settings#setTimeZone(TimeZone) */
	public void setTimeZone(java.util.TimeZone value) { settings.setTimeZone(value); }

	/** @see com.melsanex.platform.sdk.common.Settings#clone() */
	public Settings clone() {
    // Calls the superclass clone instead of forwarding to the wrapped settings as the other
    // methods do. Any exception is printed to standard error rather than thrown.
    try { return super.clone(); } catch (Exception e) { e.printStackTrace(System.err); }
    // Reached only when super.clone threw, so callers must allow for a null result.
    return null;
	}

	/** @see com.melsanex.platform.sdk.common.Settings#equals(Object) */
	public boolean equals(Object obj) { return settings.equals(obj); }

	/** @see com.melsanex.platform.sdk.common.Settings#addPropertyChangeListener(PropertyChangeListener) */
	public void addPropertyChangeListener(java.beans.PropertyChangeListener l) { settings.addPropertyChangeListener(l); }
	/** @see com.melsanex.platform.sdk.common.Settings#removePropertyChangeListener(PropertyChangeListener) */
	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) { settings.removePropertyChangeListener(l); }
	/** @see com.melsanex.platform.sdk.common.Settings#removeAllPropertyChangeListeners() */
	public void removeAllPropertyChangeListeners() { settings.removeAllPropertyChangeListeners(); }

	/** @see com.melsanex.platform.sdk.common.Settings#getEnum(String) */
 	public Object getEnum(String name) { return settings.getEnum(name); }

	/** @see com.melsanex.platform.sdk.common.Settings#get(String) */
 	public Object get(String name) { return settings.get(name); }

 	/** @see com.melsanex.platform.sdk.common.Settings#get(String,Object) */
 	public Object get(String name, Object defaultValue) { return settings.get(name, defaultValue); }

	/** @see com.melsanex.platform.sdk.common.Settings#set(String,Object) */
	public void set(String name, Object value) { settings.set(name, value); }

  /** @see com.melsanex.platform.sdk.common.Settings#is(String) */
	public boolean is(String name) { return settings.is(name); }
	/** @see com.melsanex.platform.sdk.common.Settings#has(String) */
  public boolean has(String name) { return settings.has(name); }
	/** @see com.melsanex.platform.sdk.common.Settings#is(String,boolean) */
  public boolean is(String name, boolean defaultValue) { return settings.is(name, defaultValue); }

  /**
   * Maps each settings key to the TickerWrapper built for it. Instance initializers run before the
   * constructor body, so the map exists before any method can use it even though it is declared
   * last. The synchronized wrapper makes each single get, put or clear atomic, not the
   * check-then-put sequence in getInstrument.
   */
  private Map instrumentCache = Collections.synchronizedMap(new HashMap());
}
