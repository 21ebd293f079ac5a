/*
 * Holds the live quote state for one instrument and passes each update on to property, tick and
 * depth listeners. Instances are shared per instrument key through the static directory that get
 * fills. The first listener subscribes level 1 data, or level 2 for depth listeners, on the
 * real-time service; after the last property and tick listener goes, a delayed release removes the
 * ticker from the directory and unsubscribes it. Streamed fields arrive through update, which
 * stores changed values, derives change, range, spread and option fields, fires events and
 * forwards the value to dependent tickers. Trades arrive through recordTick, which fills in quote
 * data, appends to a bounded history, rolls the trade into one-minute bars and daily volume
 * profiles, then calls the tick listeners.
 */
package com.melsanex.platform.databean;

import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.common.Command;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.ListCellRegistry;
import app.licensing.AppSettings;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.Messages;
import com.melsanex.platform.sdk.common.DOMListener;
import com.melsanex.platform.sdk.common.TickOperation;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.LorviTiaListener;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.srvc.ConnectionService;
import com.melsanex.platform.ui.console.Console;
import app.events2.TickListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.gauge.ColumnLookup;
import app.gauge.GaugeProperty;
import com.melsanex.platform.ui.draw.DataManager;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.TickType;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.premium_study.VolumeProfile;
import com.melsanex.platform.service.HistData;
import app.bars2.BaseBar;
import app.bars2.Candle;
import app.bars2.OhlcBar;
import app.bars2.TickData;
import com.melsanex.platform.sdk.common.Bar;
import com.melsanex.platform.sdk.common.BarOperation;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.ErrorCode;
import com.melsanex.platform.sdk.common.MException;
import com.melsanex.platform.service.DataSeriesSettings;
import options.OptionCalculator;
import options.OptionGreeks;
import java.util.Iterator;
import java.util.Date;
import com.melsanex.platform.service.ServiceInstance;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.sdk.common.DOMSnapshot;
import java.util.TimeZone;
import java.util.Collection;

/**
 * Two tickers are equal when their instrument keys match, and they sort by exchange symbol and
 * then symbol. The ticker also listens to its own instrument and re-fires the instrument's
 * property events as its own.
 */
public class LiveTicker extends ObservableBean implements Ticker, PropertyChangeListener, Comparable<LiveTicker>
{
  /**
   * update copies lastPrice into prevLastPrice before storing a new value, so the pair holds the
   * last two distinct trade prices; lastSize is stored as a float, and getLastSize truncates it to
   * int.
   */
  private float lastPrice = 0, prevLastPrice = 0, lastSize = 0;
  /**
   * Epoch milliseconds of the latest trade; recordTick compares incoming ticks against it to find
   * late ticks, and update rejects a value more than 300000 ms past server time.
   */
  private long lastTimestamp = 0;
  /**
   * Session, range and quote fields in price units; zero means not received yet, and updateChange,
   * getSpread and getMidpoint test for zero before using them. prevAskPrice and prevBidPrice hold
   * the value replaced by the most recent ask or bid change.
   */
  private float open = 0, close = 0, low13Week = 0, high13Week = 0, low26Week = 0, high26Week = 0, low52Week = 0, high52Week = 0,
      lowCalendarYear = 0, highCalendarYear = 0, lowLife = 0, highLife = 0, high = 0, low = 0, highPrevDay = 0, lowPrevDay = 0,
      askPrice = 0, bidPrice = 0, prevAskPrice = 0, prevBidPrice = 0;

  /**
   * Cached from the instrument when the ticker is built; it gates greek recalculation in
   * updateOptionFields and the hookup to the underlying ticker in registerLevel1.
   */
  private boolean isOption = false;

  /**
   * Added to the underlying instrument's ticker when this ticker is an option, so each property
   * event there re-runs updateOptionFields with that property's name; destroyTicker removes it
   * again.
   */
  private PropertyChangeListener rootListener = event -> updateOptionFields(event.getPropertyName());

  /**
   * The wrapped instrument; rounding, formatting, trading hours, symbol and contract details are
   * delegated to it throughout the class.
   */
  private MWInstrument instrument;

  /**
   * Live ticks since subscription. Access is synchronized on the list object, and recordTick
   * replaces the list once it reaches the configured maximum. Initial capacity is the configured
   * size capped at 2000, plus 100; a setting of 5000 gives a capacity of 2100.
   */
  private List tickHistory = new ArrayList(Math.min(AppSettings.getTickHistorySize(), 2000)+100);
  /**
   * Time of the level 1 subscription, handed to HistData whenever live ticks are saved;
   * destroyTicker resets it to zero.
   */
  private long firstTickTime = 0;

  /**
   * Tick listeners and depth listeners. Whether these registries are empty, together with the
   * property listeners, decides when the level 1 and level 2 subscriptions are opened and
   * released.
   */
  protected ListCellRegistry tickListeners = new ListCellRegistry();
  protected ListCellRegistry depthListeners = new ListCellRegistry();

  /**
   * SDK DOM listeners. A single domDispatcher is registered as the depth listener for all of them,
   * so level 2 is requested once however many DOM listeners are added.
   */
  private BarCache domListeners = new BarCache();
  /**
   * Hands each book to every DOM listener in the list that toList returns at delivery time.
   */
  private LorviTiaListener domDispatcher = book -> {
    for(DOMListener listener : (List<DOMListener>)domListeners.toList()) listener.update(book);
  };

  /**
   * SDK tick operations. They share one tickDispatcher that is registered as a single tick
   * listener, so they count once toward the level 1 subscription.
   */
  private BarCache sdkTickListeners = new BarCache();
  /**
   * Calls onTick on every SDK tick operation that toList returns when the tick arrives.
   */
  private TickListener tickDispatcher = tick -> {
    for(TickOperation listener : (List<TickOperation>)sdkTickListeners.toList()) listener.onTick(tick);
  };

  /**
   * Maps each instrument key to its shared ticker. get creates entries, doRelease and deleteTicker
   * remove them, and keyUpdated moves them; every access in this class holds the map's lock.
   */
  protected static Map directory = new HashMap();
  /**
   * Protected because get chooses this class or a subclass and registers the result in the
   * directory. Building a ticker subscribes nothing; the registration with the instrument only
   * makes propertyChange re-fire instrument events from this ticker.
   */
  protected LiveTicker(MWInstrument instrument)
  {
    this.instrument = instrument;
    isOption = instrument.isOption();
    this.instrument.addPropertyChangeListener(this);
  }

  @Override
  public void propertyChange(PropertyChangeEvent event) {
    firePropertyChange(event);
  }

  /**
   * The directory, equals and hashCode all use this key, so it must stay stable while the ticker
   * is registered; keyUpdated moves the directory entry when it changes.
   */
  @Override
  public String getKey()
  {
    return instrument.getKey();
  }

  @Override
  public void destroy()
  {
    destroyed = true;
  }

  /**
   * Detaches the ticker from its instrument, its listeners and both feeds. Callers remove the
   * ticker from the directory first, so a later get builds a fresh instance. Service calls run
   * under ServiceManager's lock, exceptions are printed rather than thrown, and the finally block
   * clears firstTickTime and releases the lock even when a step fails.
   */
  protected void destroyTicker() {
    if (hasListeners()) removeAllListeners();
    if(!ServiceManager.isQuietMode()) CommonUtil.logger.info("LiveTicker::destroyTicker() destroying ticker: "+getKey());
    instrument.removePropertyChangeListener(this);
    domListeners.clear();
    tickListeners.clear();
    depthListeners.clear();
    try {
      ServiceManager.lock();
      // Both levels are unsubscribed without checking whether they are active, because
      // removeDepthListener may already have released level 2.
      ConnectionService service = ServiceManager.getRealTimeService(getInstrument());
      if (service != null) {
        service.unsubscribeLevel1(this);
        service.unsubscribeLevel2(this);
      }

      ServiceManager.removeTicker(this);
      synchronized (tickHistory) {
        tickHistory.clear();
      }

      // For options, rootListener comes off the underlying ticker. LiveTicker.get creates that
      // ticker in the directory if it is not loaded yet.
      if (instrument.isOption()) {
        LiveTicker ticker = LiveTicker.get(instrument.getUnderlyingInstrument());
        if (ticker != null) ticker.removePropertyChangeListener(rootListener);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      firstTickTime = 0;
      ServiceManager.unlock();
    }
  }

  /**
   * Wall-clock time of the last dialog about the maximum number of tickers. It is static, so the
   * checks in registerLevel1 and registerLevel2 show that dialog at most once per 10000 ms across
   * all tickers.
   */
  static long cLastMaxTickersMsg = 0;
  /**
   * Per-instance lock object; new String makes it distinct from every other string instance.
   * Holding it makes the check for 'no listeners yet' and the add one step, so of two concurrent
   * first adds only one sees needreg true.
   */
  private String SYNC = new String("PROPERTY_SYNC: "+System.currentTimeMillis()+":"+CommonUtil.randomInt(0, 999999));

  /**
   * The first property listener subscribes level 1. Only the decision is made under SYNC;
   * registerLevel1 runs after the block, so ServiceManager's lock is not taken while SYNC is held.
   */
  @Override
  public void addPropertyChangeListener( PropertyChangeListener listener )
  {
    boolean needreg = false;
    synchronized(SYNC) {
      needreg = !hasListeners();
      super.addPropertyChangeListener(listener);
    }
    if( needreg ) registerLevel1();
  }

  @Override
  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
  {
    boolean needreg = false;
    synchronized(SYNC) {
      // Tick listeners also keep level 1 subscribed, so a named-property listener registers only
      // when there are neither property listeners nor tick listeners.
      needreg = !hasListeners() && tickListeners.isEmpty();
      super.addPropertyChangeListener(propertyName, listener);
    }
    if(needreg) registerLevel1();
  }

  /**
   * The first tick listener subscribes level 1 unless property listeners already hold it. The test
   * and the add share the SYNC lock with the property-listener adds.
   */
  @Override
  public void addTickListener(TickListener listener)
  {
    boolean needreg = false;
    synchronized(SYNC) {
      needreg = !hasListeners() && tickListeners.isEmpty();
      tickListeners.add( listener );
    }
    if(needreg) registerLevel1();
  }

  /**
   * Unknown listeners return early so that a stray remove does not schedule a release; a real
   * remove calls release, which acts only when no property or tick listeners are left.
   */
  @Override
  public void removeTickListener( TickListener listener )
  {
    if(!tickListeners.contains(listener)) return;
    tickListeners.remove(listener);
    release();
  }

  /**
   * The first DOM listener adds domDispatcher as a depth listener, which subscribes level 2 if no
   * other depth listener holds it; later DOM listeners only join the list.
   */
  @Override
  public void addListener( DOMListener listener )
  {
    if( domListeners.contains(listener) ) return;
    boolean empty = domListeners.isEmpty();
    domListeners.add( listener );
    if( empty ) addDepthListener( domDispatcher );
  }

  /**
   * Removing the last DOM listener removes domDispatcher, which starts the delayed level 2 release
   * in removeDepthListener.
   */
  @Override
  public void removeListener( DOMListener listener )
  {
    if(!domListeners.contains(listener)) return;
    domListeners.remove( listener );
    if( domListeners.isEmpty() ) removeDepthListener(domDispatcher );
  }

  /**
   * The first SDK tick operation registers tickDispatcher through addTickListener, which can
   * subscribe level 1; duplicates are ignored.
   */
  @Override
  public void addListener(TickOperation listener)
  {
    if( sdkTickListeners.contains(listener) ) return;
    boolean empty = sdkTickListeners.isEmpty();
    sdkTickListeners.add(listener);
    if( empty ) addTickListener(tickDispatcher);
  }

  /**
   * Removing the last SDK tick operation removes tickDispatcher, and that can start the delayed
   * release.
   */
  @Override
  public void removeListener( TickOperation listener )
  {
    if(!sdkTickListeners.contains(listener)) return;
    sdkTickListeners.remove( listener );
    if( sdkTickListeners.isEmpty() ) removeTickListener(tickDispatcher);
  }

  /**
   * The first depth listener subscribes level 2. Later listeners instead get the service's current
   * book pushed on a background task through notifyBookUpdate, which delivers it to every depth
   * listener, not only the new one.
   */
  @Override
  public void addDepthListener(LorviTiaListener listener)
  {
    boolean needReg = depthListeners.isEmpty();
    depthListeners.add(listener);
    if(needReg) registerLevel2();
    else {
      ConnectionService service = ServiceManager.getRealTimeService(instrument);
      if (service != null) {
        LorviTia book = service.getLorviTia(getInstrument());
        if(book != null) {
          Globals.executeTask(() -> notifyBookUpdate(book));
        }
      }
    }
  }

  public boolean hasDepthListener( LorviTiaListener listener )
  {
    return depthListeners.contains(listener);
  }

  /**
   * True while any depth listener is registered, which is the same condition that keeps level 2
   * subscribed.
   */
  public boolean isLevel2()
  {
    return !depthListeners.isEmpty();
  }

  /**
   * True while property, tick or depth listeners exist, that is while either feed should be
   * subscribed.
   */
  public boolean hasLiveData()
  {
    if( hasListeners() ) return true;
    // now check tick listeners
    if( !tickListeners.isEmpty() ) return true;
    else return isLevel2();
  }

  /**
   * Releasing level 2 waits 5000 ms and re-checks at run time, so a depth listener added in that
   * window keeps the current subscription instead of causing an unsubscribe followed by a
   * subscribe.
   */
  @Override
  public void removeDepthListener(LorviTiaListener listener)
  {
    if(!depthListeners.contains(listener)) return;
    depthListeners.remove(listener);
    if(depthListeners.isEmpty()) {
      Globals.scheduleTask(() -> {
        // A depth listener added during the delay cancels the release.
        if(!depthListeners.isEmpty()) return;
        try {
          if(!ServiceManager.isQuietMode()) CommonUtil.logger.info("LiveTicker::removeDepthListener() releasing depth data: "+getKey());
          ServiceManager.lock();
          ConnectionService service = ServiceManager.getRealTimeService(getInstrument());
          if (service != null) service.unsubscribeLevel2(this);
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          ServiceManager.unlock();
        }
      }, 5000);
    }
  }

  /**
   * Returns null when no real-time service serves the instrument; getDOMHistory and
   * getLatestDOMHistory rely on this null to return empty results.
   */
  @Override
  public LorviTia getLorviTia()
  {
    ConnectionService service = ServiceManager.getRealTimeService(getInstrument());
    if (service == null) return null;
    return service.getLorviTia(getInstrument());
  }

  /**
   * Refreshes a book and delivers it to the depth listeners. When the book's quote is older than
   * its last update, the ticker's current ask and bid are written into it before book.update runs.
   * Each listener is called in its own try block, so one that throws does not stop delivery to the
   * rest.
   */
  public void notifyBookUpdate(LorviTia book)
  {
    if( depthListeners == null || book == null ) return;
    OrderDirectory.updatePIQ(this);
    if( book.getQuoteTime() < book.getUpdateTime() ) {
      book.setQuote(getAskPrice(), getBidPrice());
    }
    book.update();

    for(LorviTiaListener listener : (List<LorviTiaListener>)depthListeners.toList()) {
      try {
        listener.bookUpdate(book);
      }
      catch(Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Subscribes level 1 under ServiceManager's lock, except for instruments with local data only.
   * Without a real-time service it logs and queues one retry command, passed with 10000 to
   * Globals.executeCommand, that tries the subscription again. Reaching the ticker limit shows a
   * rate-limited error dialog, and other exceptions are printed.
   */
  protected void registerLevel1() {
    MWInstrument inst = getInstrument();
    if(inst.isLocalDataOnly()) return;
    try {
      ServiceManager.lock();

      // An option also needs its underlying ticker's price events to recompute greeks, so
      // rootListener is attached to that ticker in a queued command instead of inline under this
      // lock.
      if(isOption) {
        Globals.executeCommand((Command)() -> {
          LiveTicker ticker = LiveTicker.get(instrument.getUnderlyingInstrument());
          if(ticker != null) ticker.addPropertyChangeListener(rootListener);
        });
      }

      ConnectionService service = ServiceManager.getRealTimeService(inst);
      if( service != null ) {
        service.subscribeLevel1( this );
        // firstTickTime marks when the subscription was made and is passed to HistData with the
        // ticks saved later.
        firstTickTime = ServiceManager.getCurrentTime();
      }
      else {
        CommonUtil.logger.warning("LiveTicker::registerLevel1() unable to register level1: "+getKey()+" real time service not available");
        CommonUtil.logStackTrace();
        Globals.executeCommand((Command)() -> {
           ServiceManager.lock();
           try {
             ConnectionService sev = ServiceManager.getRealTimeService(inst);
             if (sev != null) sev.subscribeLevel1(this);
             else {
               CommonUtil.logger.warning("LiveTicker::registerLevel1() (2) unable to register level1: "+getKey()+" real time service not available");
             }
             firstTickTime = ServiceManager.getCurrentTime();
           } finally {
             ServiceManager.unlock();
           }
         }, 10000
        );
      }
      // Reached whether or not a service was found, so ServiceManager tracks the ticker while the
      // retry is pending.
      ServiceManager.addTicker(this);
    }
    catch(MWException e) {
      // Only the ticker-limit error shows a dialog, and at most every 10000 ms across tickers;
      // other MWExceptions end here without output.
      if(e.isError(ErrorCodes.E_MAXIMUM_TICKERS_REACHED) && System.currentTimeMillis()-cLastMaxTickersMsg > 10000) {
        cLastMaxTickersMsg = System.currentTimeMillis();
        Console.getInstance().showError(Messages.get("TITLE_MAX_TICKERS_REACHED"), e.getMessage());
      }
    }
    catch( Exception e ) {
      e.printStackTrace();
    }
    finally {
      ServiceManager.unlock();
    }
  }

  /**
   * Subscribes level 2 in the same way, skipped for instruments with local data only or when
   * FeatureFlags.hasDom() is false. Unlike registerLevel1, it does not add the ticker to
   * ServiceManager. The ticker-limit dialog is raised only from the retry task, which is scheduled
   * 10000 ms later; an MWException on the first attempt goes to the generic catch and is printed.
   */
  protected void registerLevel2() {
    MWInstrument inst = getInstrument();
    if(inst.isLocalDataOnly() || !FeatureFlags.hasDom()) return;
    try {
      ServiceManager.lock();
      ConnectionService service = ServiceManager.getRealTimeService(inst);
      if( service != null ) {
        service.subscribeLevel2(this);
      }
      else {
        CommonUtil.logger.warning(
        		"LiveTicker::registerLevel2() unable to register: "+getKey()+" real time service not available");
        CommonUtil.logStackTrace();
        Globals.scheduleTask(() -> {
          ServiceManager.lock();
          try {
            ConnectionService sev = ServiceManager.getRealTimeService(inst);
            if ( sev != null ) sev.subscribeLevel2(this);
            else {
              CommonUtil.logger.warning("LiveTicker::registerLevel2() (2) unable to register: "+getKey()+" real time service not available");
            }
          }
          catch (MWException e) {
            if ( e.isError(ErrorCodes.E_MAXIMUM_TICKERS_REACHED) && System.currentTimeMillis() - cLastMaxTickersMsg > 10000 ) {
              cLastMaxTickersMsg = System.currentTimeMillis();
              Console.getInstance().showError(Messages.get("TITLE_MAX_TICKERS_REACHED"), e.getMessage());
            }
          }
          finally {
            ServiceManager.unlock();
          }
        }, 10000);
      }
    }
    catch( Exception e ) {
      e.printStackTrace();
    }
    finally {
      ServiceManager.unlock();
    }
  }

  /**
   * Zeroes the stored prices, sizes and ranges directly and fires no events, so listeners keep
   * their previous values until the next update arrives. change and the percent fields are not
   * touched.
   */
  protected void clear() {
    lastPrice=prevLastPrice=0;
    lastTimestamp=0;
    highLife=highCalendarYear=high52Week=high26Week=high13Week=highPrevDay=high=lowLife=lowCalendarYear=low52Week
    =low26Week=low13Week=lowPrevDay=low=open=close=bidPrice=prevBidPrice=askPrice=prevAskPrice=lastSize=0;
  }

  /**
   * Runs after every property or tick listener removal. When neither kind remains, doRelease is
   * scheduled after 5000 ms; depth listeners are not counted here.
   */
  private void release() {
    if( !hasListeners() && tickListeners.isEmpty() ) {
      System.err.println("LiveTicker::release() "+this);
      Globals.scheduleTask(() -> doRelease(), 5000);
    }
  }
  
  /**
   * The removal from the directory is re-checked under the directory lock so that a listener added
   * during the delay keeps the ticker alive. Both property and tick listeners are checked at this
   * point.
   */
  private void doRelease() {
    boolean release = false;
    synchronized (directory) {
      if( !hasListeners() && tickListeners.isEmpty() ) {
        directory.remove( instrument.getKey() );
        release = true;
      }
    }
    // destroyTicker runs after the directory lock is released, so this thread does not hold the
    // directory while it takes ServiceManager's lock.
    if(release) destroyTicker();
  }

  /**
   * The hasListener check keeps a remove for an unknown listener from scheduling a release.
   */
  @Override
  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    if( !hasListener(listener) ) return;
    super.removePropertyChangeListener(listener);
    release();
  }

  /**
   * Clears every property listener and then runs release, which schedules doRelease when no tick
   * listeners remain either.
   */
  @Override
  public void removeAllListeners()
  {
    super.removeAllListeners();
    release();
  }

  /**
   * Works like the single-argument remove, for listeners registered on one property name.
   */
  @Override
  public void removePropertyChangeListener(String name, PropertyChangeListener listener)
  {
    if( !hasListener(name, listener) ) return;
    super.removePropertyChangeListener(name, listener);
    release();
  }

  @Override
  public float round(float val)
  {
    return instrument.round(val);
  }

  @Override
  public double round(double val)
  {
    return instrument.round(val);
  }

  /**
   * Converts a price to the instrument's integer price form; the ticker adds nothing to the
   * instrument's conversion.
   */
  public int priceToInt(float val)
  {
    return instrument.priceToInt(val);
  }

	/**
	 * Exchange codes of the latest bid, ask and trade. They start empty, are set through update,
	 * and are read directly by getProperty and format.
	 */
	private String bidExchange = "", askExchange = "", lastExchange = "";

	/**
	 * Custom column and gauge properties keyed by property id, and the listener list for each id.
	 * subscribeCustomProperty and unsubscribeCustomProperty change both maps under the lock of
	 * customPropertyListeners.
	 */
	private Map customPropertyMap = new HashMap();
	private Map customPropertyListeners = new HashMap();

	/**
	 * Property names getProperty has already warned about; shared by all tickers so that repeated
	 * lookups of the same unknown name do not log again.
	 */
	private static Set unmappedProperties = Collections.synchronizedSet(new HashSet());
	/**
	 * Maps a column or property name to its value. Known names go through the switch; 'quantity'
	 * and 'multiplier' are aliases for position and pLDivisor, and 'leaps' and 'Leaps' both work.
	 * Next comes a subscribed custom property. A known custom column or gauge without a subscribed
	 * property gives null. Any other name is logged the first time it is seen and passed to the
	 * superclass.
	 */
	@Override
	public Object getProperty(String name) {
		switch(name) {
			case "symbol": return getSymbol();
			case "change": return getChange();
			case "changePer": return getChangePer();
			case "invChange": return getInvChange();
			case "invChangePer": return getInvChangePer();
			case "bidSize": return getBidSize();
			case "askSize": return getAskSize();
			case "bidAskSize": return getBidAskSize();
			case "bidPrice": return getBidPrice();
			case "askPrice": return getAskPrice();
			case "lastPrice": return getLastPrice();
			case "midpoint": return getMidpoint();
			case "lastSize": return getLastSize();
			case "lastTimestamp": return getLastTimestamp();
			case "avgPrice": return getAvgPrice();
			case "limitUpPrice": return getLimitUpPrice();
			case "limitDownPrice": return getLimitDownPrice();
			case "spread": return getSpread();
			case "high":return getHigh();
			case "highPrevDay": return getHighPrevDay();
			case "low": return getLow();
			case "lowPrevDay": return getLowPrevDay();
			case "symbolDisplay": return getSymbolDisplay();
			case "position": return getPosition();
			case "unrealizedPnL": return getUnrealizedPnL();
			case "realizedPnL": return getRealizedPnL();
			case "rollBuy": return getRollBuy();
			case "rollSell": return getRollSell();
			case "pipCost": return getPipCost();
			case "pips": return getPips();
			case "open": return getOpen();
			case "close": return getClose();
			case "dayRange": return getDayRange();
			case "dayRangePercent": return getDayRangePercent();
			case "percentOffHigh": return getPercentOffHigh();
			case "percentOffLow": return getPercentOffLow();
			case "percentOffOpen": return getPercentOffOpen();
			case "dayVolume": return getDayVolume();
			case "high52Week": return getHigh52Week();
			case "low52Week": return getLow52Week();
			case "highLife": return getHighLife();
			case "lowLife": return getLowLife();
			case "yesterdayVolume": return getYesterdayVolume();
			case "currency": return getCurrency();
			case "exchange": return getExchange();
			case "primaryExchange": return getPrimaryExchange();
			case "sectorName": return instrument.getSectorName();
			case "industryGroupName": return instrument.getIndustryGroupName();
			case "PE": return getPE();
			case "priceToBookRatio": return getPriceToBookRatio();
			case "EPS": return getEPS();
			case "EPSDate": return getEPSDate();
			case "EPSDiluted": return getEPSDiluted();
			case "EPSDilutedDate": return getEPSDilutedDate();
			case "high13Week": return getHigh13Week();
			case "high26Week": return getHigh26Week();
			case "low13Week": return getLow13Week();
			case "low26Week": return getLow26Week();
			case "description": return getDescription();
			case "notes": return instrument.getNotes();
			case "title": return getTitle();
			case "openInterest": return getOpenInterest();
			case "underlying": return getUnderlying();
			case "expiryDate": return getExpiryDate();
			case "mmr": return getMmr();
			case "dealable": return getDealable();
			case "type": return getType();
			case "quantity": return getPosition();
			case "pLDivisor": return getPLDivisor();
			case "multiplier": return getPLDivisor();
			case "priceMagnifier": return getPriceMagnifier();
			case "strikePrice": return getStrikePrice();
			case "optionType": return getOptionType();
			case "avgMaturityDays": return getAvgMaturityDays();
			case "avgVolume": return getAvgVolume();
			case "impliedVolatility": return getImpliedVolatility();
			case "timeValue": return getTimeValue();
			case "theoreticalValue": return getTheoreticalValue();
			case "theoreticalPrice": return getTheoreticalPrice();
			case "intrinsicValue": return getIntrinsicValue();
			case "beta": return getBeta();
			case "delta": return getDelta();
			case "gamma": return getGamma();
			case "theta": return getTheta();
			case "vega": return getVega();
			case "rho": return getRho();
			case "bidImpliedVolatility": return getBidImpliedVolatility();
			case "bidTimeValue": return getBidTimeValue();
			case "bidBeta": return getBidBeta();
			case "bidDelta": return getBidDelta();
			case "bidGamma": return getBidGamma();
			case "bidTheta": return getBidTheta();
			case "bidVega": return getBidVega();
			case "bidRho": return getBidRho();
			case "askImpliedVolatility": return getAskImpliedVolatility();
			case "askTimeValue": return getAskTimeValue();
			case "askBeta": return getAskBeta();
			case "askDelta": return getAskDelta();
			case "askGamma": return getAskGamma();
			case "askTheta": return getAskTheta();
			case "askVega": return getAskVega();
			case "askRho": return getAskRho();
			case "historicalVolatility": return getHistoricalVolatility();
			case "leaps": //fall through
			case "Leaps": return getLeaps();
			case "longTermDebt": return getLongTermDebt();
			case "marketCap": return getMarketCap();
			case "supply": return getSupply();
			case "netAssetValue": return getNetAssetValue();
			case "netAssetValue2": return getNetAssetValue2();
			case "currentAssets": return getCurrentAssets();
			case "currentLiabilities": return getCurrentLiabilities();
			case "exchangeSymbol": return getExchangeSymbol();
			case "nextYearEPS": return getNextYearEPS();
			case "percentHeld": return getPercentHeld();
			case "lowCalendarYear": return getLowCalendarYear();
			case "highCalendarYear": return getHighCalendarYear();
			case "dividendAmount": return getDividendAmount();
			case "dividendTTM": return getDividendTTM();
			case "dividendYear": return getDividendYear();
			case "dividendYield": return getDividendYield();
			case "dividendPayDate": return getDividendPayDate();
			case "dividendRate": return getDividendRate();
			case "exDividendDate": return getExDividendDate();
			case "daysToExpire": return getDaysToExpire();
			case "shortInterest": return getShortInterest();
			case "EPSGrowth5Year": return getEPSGrowth5Year();
			case "high52WeekDate": return getHigh52WeekDate();
			case "low52WeekDate": return getLow52WeekDate();
			case "lowYearDate": return getLowYearDate();
			case "highYearDate": return getHighYearDate();
			case "balanceSheetDate": return getBalanceSheetDate();
			case "marketValue": return getMarketValue();
			case "shortable": return getShortable();
			case "commonSharesOutstanding": return getCommonSharesOutstanding();
			case "yearEndClose": return getYearEndClose();
			case "yield7Day": return getYield7Day();
			case "percentOffAvgVolume": return getPercentOffAvgVolume();
			case "settle": return getSettlement();
			case "domain": return getDomain();
			case "settlementDate": return getSettlementDate();
			case "flagId": return instrument.getProperty("flagId");
			case "serviceName": return instrument.getServiceName();
			case "connectionName": return instrument.getConnectionName();
			case "activeContract": return instrument.getActiveContract();
			case "bidExchange": return bidExchange;
			case "askExchange": return askExchange;
			case "lastExchange": return lastExchange;
			case "inTheMoney": return isInTheMoney();
		}
		TickerStudyProperty prop = getCustomProperty(name);
		if (prop != null) return prop.getValue();

		// A known column whose property is not subscribed yet yields null without a warning.
		if (CustomColumn.findById(name) != null || ColumnLookup.find(name) != null) return null;

		if (!unmappedProperties.contains(name)) {
			unmappedProperties.add(name);
			CommonUtil.logger.warning("LiveTicker::getProperty() unmapped property: " + name);
		}
		return super.getProperty(name);
	}

	@Override
	public boolean hasProperty(String name) {
		switch(name) {
			case "symbol": //fall through
			case "activeContract": //fall through
			case "change": //fall through
			case "changePer": //fall through
			case "invChange": //fall through
			case "invChangePer": //fall through
			case "bidSize": //fall through
			case "askSize": //fall through
			case "bidAskSize": //fall through
			case "bidPrice": //fall through
			case "askPrice": //fall through
			case "lastPrice": //fall through
			case "midpoint": //fall through
			case "lastSize": //fall through
			case "lastTimestamp": //fall through
			case "avgPrice": //fall through
			case "limitUpPrice": //fall through
			case "limitDownPrice": //fall through
			case "spread": //fall through
			case "high": //fall through
			case "highPrevDay": //fall through
			case "low": //fall through
			case "lowPrevDay": //fall through
			case "symbolDisplay": //fall through
			case "position": //fall through
			case "unrealizedPnL":  //fall through
			case "rollBuy": //fall through
			case "rollSell": //fall through
			case "pipCost": //fall through
			case "pips": //fall through
			case "open": //fall through
			case "close": //fall through
			case "dayRange": //fall through
			case "dayRangePercent": //fall through
			case "percentOffHigh": //fall through
			case "percentOffLow": //fall through
			case "percentOffOpen": //fall through
			case "dayVolume": //fall through
			case "high52Week": //fall through
			case "low52Week": //fall through
			case "highLife": //fall through
			case "lowLife": //fall through
			case "yesterdayVolume": //fall through
			case "currency": //fall through
			case "exchange": //fall through
			case "primaryExchange": //fall through
			case "sectorName": //fall through
			case "industryGroupName": //fall through
			case "PE": //fall through
			case "priceToBookRatio": //fall through
			case "EPS": //fall through
			case "EPSDate": //fall through
			case "EPSDiluted": //fall through
			case "EPSDilutedDate": //fall through
			case "high13Week": //fall through
			case "high26Week": //fall through
			case "low13Week": //fall through
			case "low26Week": //fall through
			case "description": //fall through
			case "title": //fall through
			case "openInterest": //fall through
			case "underlying": //fall through
			case "expiryDate": //fall through
			case "mmr": //fall through
			case "dealable": //fall through
			case "type": //fall through
			case "quantity": //fall through
			case "pLDivisor": //fall through
			case "multiplier": //fall through
			case "priceMagnifier": //fall through
			case "strikePrice": //fall through
			case "optionType": //fall through
			case "avgMaturityDays": //fall through
			case "avgVolume": //fall through
			case "impliedVolatility": //fall through
			case "timeValue": //fall through
			case "theoreticalValue": //fall through
			case "theoreticalPrice": //fall through
			case "intrinsicValue": //fall through
			case "beta": //fall through
			case "delta": //fall through
			case "gamma": //fall through
			case "theta": //fall through
			case "vega": //fall through
			case "rho": //fall through
			case "bidImpliedVolatility": //fall through
			case "bidTimeValue": //fall through
			case "bidBeta": //fall through
			case "bidDelta": //fall through
			case "bidGamma": //fall through
			case "bidTheta": //fall through
			case "bidVega": //fall through
			case "bidRho": //fall through
			case "askImpliedVolatility": //fall through
			case "askTimeValue": //fall through
			case "askBeta": //fall through
			case "askDelta": //fall through
			case "askGamma": //fall through
			case "askTheta": //fall through
			case "askVega": //fall through
			case "askRho": //fall through
			case "historicalVolatility": //fall through
			case "leaps": //fall through
			case "Leaps": //fall through
			case "longTermDebt": //fall through
			case "marketCap": //fall through
			case "supply": //fall through
			case "netAssetValue": //fall through
			case "netAssetValue2": //fall through
			case "currentAssets": //fall through
			case "currentLiabilities": //fall through
			case "exchangeSymbol": //fall through
			case "nextYearEPS": //fall through
			case "percentHeld": //fall through
			case "lowCalendarYear": //fall through
			case "highCalendarYear": //fall through
			case "dividendAmount": //fall through
			case "dividendYear": //fall through
			case "dividendTTM": //fall through
			case "dividendYield": //fall through
			case "dividendPayDate": //fall through
			case "dividendRate": //fall through
			case "exDividendDate": //fall through
			case "daysToExpire": //fall through
			case "shortInterest": //fall through
			case "EPSGrowth5Year": //fall through
			case "high52WeekDate": //fall through
			case "low52WeekDate": //fall through
			case "lowYearDate": //fall through
			case "highYearDate": //fall through
			case "balanceSheetDate": //fall through
			case "marketValue": //fall through
			case "shortable": //fall through
			case "realizedPnL": //fall through
			case "commonSharesOutstanding": //fall through
			case "yearEndClose": //fall through
			case "yield7Day": //fall through
			case "percentOffAvgVolume": //fall through
			case "settle": //fall through
			case "domain": //fall through
			case "settlementDate": //fall through
			case "serviceName": //fall through
			case "connectionName": //fall through
			case "bidExchange": //fall through
			case "askExchange": //fall through
			case "lastExchange": //fall through
			case "inTheMoney": //fall through
			case "flagId": //fall through
			case "pnl": return true;
		}
		if (instrument.hasProperty(name)) return true;
		return super.hasProperty(name);
	}

	/**
	 * Attaches a listener to a custom column or gauge property; when the id matches both, the
	 * custom column is used. The first listener for an id creates the property if needed and
	 * starts a new list through CommonUtil.wrapListener. Later listeners are appended unless they
	 * are already in the list.
	 */
	public void subscribeCustomProperty(String propertyID, Object listener) {
		// One property instance is kept per property id and shared by all of its listeners.
		CustomColumn custColumn = CustomColumn.findById(propertyID);
		ColumnLookup gaugeCol = ColumnLookup.find(propertyID);
		if (custColumn == null && gaugeCol == null) {
			CommonUtil.logger.warning("LiveTicker::subscribeCustomProperty() custom column/gauge not found! " + propertyID);
			return;
		}
		String name = (custColumn == null) ? gaugeCol.getName() : custColumn.getName();

		synchronized(customPropertyListeners) {
			List listeners = (List) customPropertyListeners.get(propertyID);
			if (CommonUtil.isEmpty(listeners)) {
				boolean isNew = false;
				TickerStudyProperty prop = (TickerStudyProperty) customPropertyMap.get(propertyID);
				if (prop == null) {
					// The property object is built from this ticker and the found column, so
					// getProperty and format can return its values afterwards.
					prop = (custColumn == null) ? new GaugeProperty(this, gaugeCol) : new CustomColumnProperty(this, custColumn);
					isNew = true;
					customPropertyMap.put(propertyID, prop);
				} else CommonUtil.logger.warning("LiveTicker::subscribeCustomProperty() custom property already exists! " + name);

				final TickerStudyProperty fprop = prop;
				// A new property is initialized through DataManager.executeAsync from a task
				// scheduled 1000 ms later, so it is not initialized when this method returns.
				if (isNew) Globals.scheduleTask(() -> DataManager.executeAsync(() -> fprop.initialize(), false), 1000L);

				customPropertyListeners.put(propertyID, CommonUtil.wrapListener(listener));
			} else if (!listeners.contains(listener)) listeners.add(listener);
		}
	}

	/**
	 * Iterates over a copy of the keys, because unsubscribeCustomProperty removes an id from the
	 * map when its last listener goes.
	 */
	public void unsubscribeCustomProperties(Object listener) {
		synchronized(customPropertyListeners) {
			for (String name : new ArrayList<String>(customPropertyListeners.keySet()))
				unsubscribeCustomProperty(name, listener);
		}
	}

	/**
	 * Removing the last listener for an id drops its list and removes and destroys its property; a
	 * later subscribe builds a new property.
	 */
	public void unsubscribeCustomProperty(String propertyID, Object listener) {
		synchronized(customPropertyListeners) {
			List listeners = (List) customPropertyListeners.get(propertyID);
			if (CommonUtil.isEmpty(listeners)) return;

			listeners.remove(listener);
			if (listeners.size() == 0) {
				customPropertyListeners.remove(propertyID);
				TickerStudyProperty prop = (TickerStudyProperty) customPropertyMap.remove(propertyID);
				if (prop != null) prop.destroy();
			}
		}
	}

	private TickerStudyProperty getCustomProperty(String propertyID) {
		synchronized(customPropertyMap) {
			return (TickerStudyProperty) customPropertyMap.get(propertyID);
		}
	}

	/**
	 * Returns null when no custom property with this id is subscribed.
	 */
	public FormatRule getFormatRule(String propertyID) {
		TickerStudyProperty prop = getCustomProperty(propertyID);
		return prop == null ? null : prop.getApplicableRule();
	}

	/**
	 * Sizes are stored as floats; getBidSize and getAskSize truncate them to int, while the
	 * AsFloat getters return the stored value.
	 */
	private float askSize=0, bidSize=0;

	/**
	 * Position and average price of the open position. Their setters fire events and pass the
	 * values on to dependent tickers.
	 */
	private float position=0;
	private float avgPrice=0;
	/**
	 * The most recent one-minute bars built by recordTick from live ticks, kept to at most 20;
	 * getMinuteBars returns copies.
	 */
	private BarCache bars = new BarCache();
	/**
	 * Throttles out-of-order warnings for all tickers. Within 1200000 ms of the last reset, only
	 * the first three out-of-order ticks are logged; after that window the next one is logged and
	 * resets both the time and the count.
	 */
	private static long lastTickPrint;
	private static int outOfOrderCount=0;
	/**
	 * Daily volume profiles for the whole session and for regular trading hours. The Ticks
	 * variants are built with a last argument of 1, the Pips variants with 10. They stay null
	 * until calcVolumeProfile first succeeds.
	 */
	private VolumeProfile dailyProfileTicks, dailyProfileTicksRTH;
	private VolumeProfile dailyProfilePips, dailyProfilePipsRTH;
	/**
	 * Wall-clock time of the last profile change. It stays zero until calcVolumeProfile first
	 * completes, and recordTick adds ticks to the profiles only after that.
	 */
	private long lastProfileUpdate=0;
	/**
	 * Start of the day the profiles cover. calcVolumeProfile does nothing until a full day has
	 * passed since this value, and recalculateVolumeProfile sets it to -1 to force a rebuild.
	 */
	private long profileStartOfDay=0;
	/**
	 * True while calcVolumeProfile runs. Meanwhile recordTick leaves the profiles alone and
	 * recalculateVolumeProfile returns at once.
	 */
	private boolean profileCalcInProgress=false;
	/**
	 * Placeholder bar opened for the very first tick; recordTick removes it as soon as it creates
	 * the next bar.
	 */
	private BaseBar initBar;
	/**
	 * Year-month-day pattern used by format for the date-valued columns.
	 */
	private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Returns display text for a column id. Price columns use the instrument's own formatting,
	 * while zero or near-zero sizes, P&L, pips, averages and option fields show as empty. Ids
	 * outside the switch use a custom property's formatted value, then empty text for known custom
	 * columns or gauges. Finally getProperty is tried, formatting numbers as prices when the
	 * instrument accepts them and other values as display strings.
	 */
	@Override
	public String format(String id) {
		switch(id) {
		case "symbol": return getSymbol();
		// Empty text when the instrument has no active contract.
		case "activeContract": {
			MWInstrument i = instrument.getActiveContract();
			return i == null ? "" : i.getSymbolDisplay();
		}
		case "symbolDisplay": return getSymbolDisplay();
		case "bidSize": return formatMK(getBidSizeAsFloat());
		case "askSize": return formatMK(getAskSizeAsFloat());
		case "lastSize": return formatMK(getLastSizeAsFloat());
		case "bidAskSize": return formatMK(getBidAskSize());
		case "bidPrice": return instrument.formatValue(getBidPrice());
		case "askPrice": return instrument.formatValue(getAskPrice());
		case "lastPrice": return instrument.formatValue(getLastPrice());
		case "limitUpPrice": return instrument.formatValue(getLimitUpPrice());
		case "limitDownPrice": return instrument.formatValue(getLimitDownPrice());
		// Theoretical prices below 0.001 show as empty rather than as a near-zero price.
		case "theoreticalPrice": return getTheoreticalPrice()<0.001?"":instrument.formatValue(getTheoreticalPrice());
		case "midpoint": return instrument.formatValue(getMidpoint());
		case "change": return instrument.formatValue(getChange());
		case "invChange": return instrument.formatValue(getInvChange());
		case "open": return instrument.formatValue(getOpen());
		case "high": return instrument.formatValue(getHigh());
		case "highPrevDay": return instrument.formatValue(getHighPrevDay());
		case "low": return instrument.formatValue(getLow());
		case "lowPrevDay": return instrument.formatValue(getLowPrevDay());
		case "close": return instrument.formatValue(getClose());
		case "dayRange": return instrument.formatValue(getDayRange());
		case "high13Week": return instrument.formatValue(getHigh13Week());
		case "high26Week": return instrument.formatValue(getHigh26Week());
		case "high52Week": return instrument.formatValue(getHigh52Week());
		case "low13Week": return instrument.formatValue(getLow13Week());
		case "low26Week": return instrument.formatValue(getLow26Week());
		case "low52Week": return instrument.formatValue(getLow52Week());
		case "highLife": return instrument.formatValue(getHighLife());
		case "lowLife": return instrument.formatValue(getLowLife());
		case "yearEndClose": return instrument.formatValue(getYearEndClose());
		case "avgPrice": return avgPrice==0f?"":instrument.formatValue(avgPrice);
		// getSpread has already divided cash spreads by the point size, so they show with one
		// decimal instead of price precision; ask 1.1003 and bid 1.1000 with point size 0.0001
		// show as about 3.0.
		case "spread": {
			float val = getSpread();
			if (val == 0f) return "";
			if (instrument.isCash())
				return CommonUtil.formatDecimal(val, 1);
			return instrument.formatValue(val);
		}
		case "lastTimestamp": return formatTime(lastTimestamp);
		case "changePer": return CommonUtil.formatPercent(getChangePer(), 2);
		case "invChangePer": return CommonUtil.formatPercent(getInvChangePer(), 2);
		case "percentOffHigh": return CommonUtil.formatPercent(getPercentOffHigh(), 2);
		case "percentOffLow": return CommonUtil.formatPercent(getPercentOffLow(), 2);
		case "percentOffOpen": return CommonUtil.formatPercent(getPercentOffOpen(), 2);
		case "dayRangePercent": return CommonUtil.formatPercent(getDayRangePercent(), 2);
		case "dayVolume": return formatVolume(getDayVolume());
		case "avgVolume": return formatVolume(getAvgVolume());
		case "yesterdayVolume": return formatVolume(getYesterdayVolume());
		case "openInterest": return formatVolume(getOpenInterest());
		// A flat position shows as empty; otherwise BarAggregator formats the quantity for this
		// instrument.
		case "position": return position==0.0f?"":BarAggregator.formatQuantity(position, instrument);
		case "pips": {
			float val = getPips();
			return val == 0f ? "" : CommonUtil.formatDecimal(val, 1);
		}
		case "unrealizedPnL": return formatPL(getUnrealizedPnL());
		case "realizedPnL": return formatPL(getRealizedPnL());
		case "pnl": return formatPL(getPnl());
		case "marketValue": return formatPL(getMarketValue());
		case "rollBuy": return CommonUtil.formatDecimal(getRollBuy(), 2);
		case "rollSell": return CommonUtil.formatDecimal(getRollSell(), 2);
		case "mmr": return CommonUtil.formatDecimal(getMmr(), 2);
		case "pipCost": return CommonUtil.formatDecimal(getPipCost(), 2);
		case "expiryDate": return getExpiryDate()==null?"":dateFormat.format(getExpiryDate());
		case "exDividendDate": return getExDividendDate()==null?"":dateFormat.format(getExDividendDate());
		case "dividendPayDate": return getDividendPayDate()==null?"":dateFormat.format(getDividendPayDate());
		case "dividendYield": return getDividendYield()==0.0f?"":CommonUtil.formatPercent(getDividendYield(), 2);

		// Implied volatility is formatted as a percent with two decimals and shows as empty at or
		// below 0.0001.
		case "impliedVolatility": return getImpliedVolatility()<=0.0001?"":CommonUtil.formatPercent(getImpliedVolatility(), 2);
		case "bidImpliedVolatility": return formatOptValue2(getBidImpliedVolatility());
		case "askImpliedVolatility": return formatOptValue2(getAskImpliedVolatility());
		case "delta": return formatOptValue(getDelta());
		case "gamma": return formatOptValue(getGamma());

		case "bidDelta": return formatOptValue2(getBidDelta());
		case "bidGamma": return formatOptValue2(getBidGamma());
		case "askDelta": return formatOptValue2(getAskDelta());
		case "askGamma": return formatOptValue2(getAskGamma());
		case "theta": return formatOptValue(getTheta());
		case "vega": return formatOptValue(getVega());
		case "rho": return formatOptValue(getRho());

		case "bidTheta": return formatOptValue4(getBidTheta());
		case "bidVega": return formatOptValue4(getBidVega());
		case "bidRho": return formatOptValue4(getBidRho());
		case "askTheta": return formatOptValue4(getAskTheta());
		case "askVega": return formatOptValue4(getAskVega());
		case "askRho": return formatOptValue4(getAskRho());
		
		case "primaryExchange": return CommonUtil.toDisplayString(instrument.getPrimaryExchange());
		case "sectorName": return instrument.getSectorName();
		case "industryGroupName": return instrument.getIndustryGroupName();
		case "currency": return getCurrency();
		case "exchange": return getExchangeSymbol();
		case "PE": return CommonUtil.formatDecimal(getPE(), 2);
		case "priceToBookRatio": return CommonUtil.formatDecimal(getPriceToBookRatio(), 2);
		case "EPS": return CommonUtil.formatDouble(getEPS(), 3);
		case "EPSDate": return getEPSDate()==null?"":dateFormat.format(getEPSDate());
		case "EPSDiluted": return CommonUtil.formatDouble(getEPSDiluted(), 3);
		case "EPSDilutedDate": return getEPSDilutedDate()==null?"":dateFormat.format(getEPSDilutedDate());
		case "description": return getDescription();
		case "notes": return instrument.getNotes();
		case "title": return getTitle();
		case "underlying": return getUnderlying();
		case "dealable": return getDealable(); 
		case "type": return CommonUtil.toDisplayString(getType());
		case "supply": return BarAggregator.formatLargeNumber(CommonUtil.unwrapDouble(getSupply()));
		case "marketCap": return BarAggregator.formatLargeNumber(CommonUtil.unwrapDouble(getMarketCap()));
		case "serviceName": return instrument.getServiceName();
		case "connectionName": return instrument.getConnectionName();
		case "bidExchange": return bidExchange;
		case "askExchange": return askExchange;
		case "lastExchange": return lastExchange;
		case "flagId": return instrument.format("flagId");
		}
		TickerStudyProperty prop = getCustomProperty(id);
		if (prop != null) return prop.getFormattedValue();
		if (CustomColumn.findById(id) != null) return "";
		if (ColumnLookup.find(id) != null) return "";
		// The last resort for unknown ids. Numbers that the instrument rejects as values show as
		// empty, other numbers are formatted as prices, and non-numbers go through
		// toDisplayString.
		Object val = getProperty(id);
		if (val instanceof Number) {
			float value = ((Number)val).floatValue();
			if (!instrument.isValueValid(value)) return "";
			return getInstrument().formatValue(value);
		}
		return CommonUtil.toDisplayString(val);
	}
	
	@Override
	public String format(float val) {
		return instrument.formatValue(val);
	}

	@Override
	public String formatPrice(float val) {
		return instrument.formatValue(val);
	}
	
	public String formatShort(float val) {
		return instrument.formatShort(val);
	}

	@Override
	public String format(double val) {
		return instrument.formatValue((float)val);
	}
	
	/**
	 * Unlike the float overload, this one formats zero instead of blanking it; format uses it for
	 * the int bidAskSize.
	 */
	private String formatMK(int val) {
		return BarAggregator.formatQuantity(val, instrument);
	}
	
	private String formatMK(float val) {
		if (val == 0.0f) return "";
		return BarAggregator.formatQuantity(val, instrument);
	}
	
	/**
	 * Zero P&L or market value shows as empty; other amounts are formatted as currency.
	 */
	private String formatPL(double val) {
		if (val == 0.0) return "";
		return BarAggregator.formatCurrency(val);
	}

	/**
	 * Blanks values within 0.0001 of zero as well as NaN and infinite ones, then formats with four
	 * decimals.
	 */
	private String formatOptValue(float val) { 
		if (val == 0f || (val<0.0001 && val>-0.0001)) return "";
		if (Float.isNaN(val) || Float.isInfinite(val)) return "";
		return CommonUtil.formatDouble(val, 4);
	}

	/**
	 * The same blanking as formatOptValue, then the value is scaled by 100 and shown with two
	 * decimals, so a bid delta of 0.25 is formatted as 25.
	 */
	private String formatOptValue2(float val) { 
		if (val == 0f || (val<0.0001 && val>-0.0001)) return "";
		if (Float.isNaN(val) || Float.isInfinite(val)) return "";
		return CommonUtil.formatDouble(val*100f, 2);
	}

	/**
	 * The same blanking, then scaled by 100 and shown with four decimals.
	 */
	private String formatOptValue4(float val) { 
		if (val == 0f || (val<0.0001 && val>-0.0001)) return "";
		if (Float.isNaN(val) || Float.isInfinite(val)) return "";
		return CommonUtil.formatDouble(val*100f, 4);
	}

	/**
	 * Wall-clock time of the last bad-tick or bad-timestamp log line. recordTick logs again after
	 * 60000 ms, update after 300000 ms.
	 */
	private long lastError=0;
	/**
	 * Entry point for each live trade. Ticks with invalid prices, or times more than five minutes
	 * past server time, are dropped. Late ticks are restamped and quote or direction data is
	 * filled in, all under the history lock, before the tick is appended. Then the one-minute bars
	 * and daily profiles are updated and the tick listeners are called.
	 */
	public void recordTick(TickData tick) {
		if (!instrument.isValueValid(tick.getPrice())) return;
		tick.setLiveTicker(this);

		// 5*60*1000 is 300000 ms past server time; later ticks are discarded, with at most one log
		// line per 60000 ms.
		if (tick.getTime() > ServiceManager.getServerTime() + (5*60*1000)) {
			if (System.currentTimeMillis()-lastError>60000) {
				System.err.println("LiveTicker::recordTick() bad tick: "+getKey()+" "+tick);
				lastError = System.currentTimeMillis();
			}
			return;
		}
		
		synchronized(tickHistory) {
			long time = tick.getTime();
			// A tick more than 1000 ms older than the latest timestamp, from the same exchange, is
			// restamped to lastTimestamp. With lastTimestamp 10:00:05.000, a tick at 10:00:03.500
			// becomes 10:00:05.000, while one at 10:00:04.500 keeps its time.
			if (time < lastTimestamp - 1000 && CommonUtil.equalsSafe(tick.getExchange(), lastExchange)) {
				if (System.currentTimeMillis() - lastTickPrint < 1200000L) {
					outOfOrderCount++;
					if (outOfOrderCount<4)
						CommonUtil.logger.warning("LiveTicker::recordTick() tick is out of order: "+getKey()+" tick: "+tick+" prev tick: "+getLastTick());
				}
				else {
					CommonUtil.logger.warning("LiveTicker::recordTick() tick is out of order: "+getKey()+" tick: "+tick+" prev tick: "+getLastTick());
					lastTickPrint = System.currentTimeMillis();
					outOfOrderCount=0;
				}
				tick.setTime(lastTimestamp);
			}

			// Cash instruments, and instruments without level 1 price support, take their bid or
			// ask side from the previous tick through updateAskTick.
			if (instrument.isCash() || !instrument.isLevel1PriceSupported()) {
				tick.updateAskTick(getLastTick());
			}
			else {
				// With a two-sided ticker quote, absent tick sides are filled from it. An absent
				// bid takes the ticker bid capped at the tick ask, and an absent ask takes the
				// ticker ask raised to at least the bid. A tick ask of 10.02 with ticker bid 10.05
				// gives a bid of 10.02.
				if (!tick.isMidPrice()) {
					if (askPrice != 0.0f && bidPrice != 0.0f) {
						float bp = tick.getBidPrice();
						float ap = tick.getAskPrice();
						if (bp == 0.0f) {
							bp = getBidPrice();
							if (ap != 0.0f && bp > ap)
								bp = ap;						
						}
						if (ap == 0.0f) {
							ap = getAskPrice();
							if (ap < bp) ap = bp;
						}
						tick.setQuote(bp, bidSize, ap, askSize);
					}
					else {
						// Without a two-sided quote, direction comes from the price move: a rise
						// marks an ask tick, a fall a bid tick, and an unchanged price keeps the
						// previous tick's flag.
						TickData lastTick = getLastTick();
						if (lastTick != null) {
							boolean isAskTick = lastTick.isAskTick();
							if (lastTick.getPrice() < tick.getPrice())
								isAskTick = true;
							else if (lastTick.getPrice() > tick.getPrice())
								isAskTick = false;
							tick.setAskTick(isAskTick);
						}
					}
				}
			}
			tickHistory.add(tick);
			update(TickType.LAST_TIMESTAMP, time);
			// Once the history reaches the configured maximum, the newest max/2 + 1 ticks move to
			// a new list and the old list is saved on a background task. With a maximum of 1000,
			// max2 is 500 and indexes 499 to 999 are kept, which is 501 ticks.
			if (tickHistory.size()>=AppSettings.getMaxTickHistory()) {
				List newList = new ArrayList((AppSettings.getMaxTickHistory()>2000?2000:AppSettings.getMaxTickHistory())+100);
				int max2 = AppSettings.getMaxTickHistory()/2;
				for(int i=tickHistory.size()-max2-1; i < tickHistory.size(); i++) 
					newList.add(tickHistory.get(i));
				List oldList=tickHistory;
				tickHistory=newList;
				Globals.executeTask(()-> HistData.saveLiveTicks(instrument, oldList, firstTickTime));
			}
		}
		// The exchange update fires after the history lock is released.
		if (tick.getExchange() != null) update(TickType.LAST_EXCHANGE, tick.getExchange());
		
		BaseBar bar=null;
		// The first tick opens an incomplete placeholder bar at CommonUtil.getBarStart of its
		// time, and later ticks build on it until a following bar replaces it.
		if (bars.isEmpty()) {
			BaseBar newBar = BaseBar.create(instrument, bs1, CommonUtil.getBarStart(tick.getTime()), tick.getPrice(), tick.getBidPrice(), tick.getAskPrice());
			newBar.setComplete(false);
			initBar = newBar;
			bars.add(newBar);
			bar = initBar;
		}
		else {
			bar = (BaseBar)bars.last();
			// A tick past the last bar's end adds bars one minute apart until its time is covered.
			// If the tick is more than 240000 ms past the next minute, one bar starts at the
			// tick's own bar start instead. With a last bar at 10:00, a tick at 10:03:30 creates
			// 10:01, 10:02 and 10:03; a tick at 10:10 creates one bar at getBarStart(10:10).
			if (bar.getEndTime() < tick.getTime()) {
				long startTime = bar.getStartTime() + 60000;
				if (tick.getTime() - startTime > 240000)
					startTime = CommonUtil.getBarStart(tick.getTime());
				while(true) {	
					// Candle bars are built from the previous bar's bid and ask close; other bars
					// open at the tick price.
					if (bar instanceof Candle)
						bar = new Candle(bs1, startTime, bar.getBidClose(), bar.getAskClose());
					else
						bar = new OhlcBar(bs1, startTime, tick.getPrice());
					bar.setComplete(false);
					if (bar.getClose() == 0) {
						CommonUtil.logger.warning(tick.toString());
						CommonUtil.dumpStackTrace();
					}
					bars.add(bar);
					startTime += 60000;
					if (initBar != null) {
						bars.removeBar(initBar);
						initBar = null;
					}
					if (startTime >= tick.getTime()) break;
				}
			}
		}
		// The tick is added to the newest bar, and bars beyond 20 are dropped from the oldest end.
		bar.addTick(tick, instrument);
		while(bars.size() > 20)
			bars.removeAt(0);
		// Keep the daily volume profiles up to date with the new tick
		if (!profileCalcInProgress && lastProfileUpdate>0 && tick.getVolumeAsFloat()>0.0f && dailyProfileTicks!=null) {
			// A tick past the profile's end starts a background rebuild and is not added directly.
			// Otherwise both full-session profiles take every tick with volume, and the RTH
			// profiles only ticks inside regular trading hours; each such tick fires
			// volumeProfile.
			if (tick.getTime() > dailyProfileTicks.getEndTime()) 
				Globals.executeTask(() -> calcVolumeProfile());
			else {
				dailyProfileTicks.addTick(tick);
				dailyProfilePips.addTick(tick);
				if (instrument.isInsideTradingHours(tick.getTime(), true)) {
					dailyProfileTicksRTH.addTick(tick);
					dailyProfilePipsRTH.addTick(tick);
				}
				lastProfileUpdate = System.currentTimeMillis();
				firePropertyChange("volumeProfile", null, dailyProfileTicks);
			}
		}
		try {
			// One listener throwing stops delivery to the rest for this tick.
			for(TickListener listener : (List<TickListener>)tickListeners.getItems()) {					
				if (listener != null)
					listener.tick(tick);
			}
		}
		catch(Exception ex) { ex.printStackTrace(); }
	}
	
	/**
	 * Fires notifyProperty once per distinct property of the instrument and ticker column lists;
	 * the done list skips properties present in both lists.
	 */
	public void notifyAllProperties() {
		List done = new ArrayList();
		for(TableColumnInfo col: Columns$Instrument.ALL) {
			if (done.contains(col.getProperty())) continue;
			done.add(col.getProperty());
			notifyProperty(this, col.getProperty());
		}
		for(TableColumnInfo col: Columns$Ticker.ALL) {
			if (done.contains(col.getProperty())) continue;
			done.add(col.getProperty());
			notifyProperty(this, col.getProperty());
		}
	}
	
	/**
	 * Bar size from BarSize.getBarSize(1), used for the live bars that recordTick builds.
	 */
	private static BarSize bs1 = BarSize.getBarSize(1);
	/**
	 * Copies of the live bars whose start is at or after startTime, in the order they are kept.
	 */
	public List getMinuteBars(long startTime) {
		List bars = new ArrayList();
		for(BaseBar bar : (List<BaseBar>)this.bars.getBars()) {
			if (bar.getStartTime() < startTime) continue;
			bars.add(bar.copy());
		}
		return bars;
	}
	
	@Override
	public VolumeProfile getVolumeProfile(boolean rth) {
		return rth ? dailyProfileTicksRTH : dailyProfileTicks;
	}
	
	public VolumeProfile getVolumeProfilePips(boolean rth) {
		return rth ? dailyProfilePips : dailyProfileTicks;
	}

	public VolumeProfile getVolumeProfilePipsRTH(boolean rth) {
		return rth ? dailyProfilePipsRTH : dailyProfileTicksRTH;
	}
	
	
	/**
	 * Forces a rebuild by moving profileStartOfDay to -1. The rebuild is scheduled only when
	 * profiles already exist; otherwise the reset takes effect at the next calcVolumeProfile call.
	 */
	public void recalculateVolumeProfile() {
		if (profileCalcInProgress) return;
		profileStartOfDay = -1;
		if (dailyProfileTicks != null)
			Globals.executeTask(()-> calcVolumeProfile());
	}
	
	public boolean isProfileCalcInProgress() {
		return profileCalcInProgress;
	}
	
	/**
	 * Each call fires histCalcInProgress with the old and new flag.
	 */
	private void setProfileCalcInProgress(boolean value) {
		boolean old = profileCalcInProgress;
		this.profileCalcInProgress = value;
		firePropertyChange("histCalcInProgress", old, value);
	}
  /**
   * Derived change fields, written by updateChange from the last, bid, open, high and low prices.
   */
  private float invChange = 0f, invChangePer = 0f;
  private float change = 0f, changePer = 0f, shortable = 0f, avgVolume = 0f;
  private float percentOffHigh = 0f, percentOffLow = 0f, percentOffOpen = 0f;
  private float settle;
  /**
   * Wall-clock time of the last greek calculation, -1 until the first one; updateOptionFields
   * waits at least 1000 ms between runs.
   */
  private long lastCalculated = -1L;
  /**
   * Rebuilds the four daily profiles from stored ticks. It skips when a rebuild is running or less
   * than a day has passed since profileStartOfDay. The profiles fill new objects that replace the
   * old ones only after both tick passes finish. An exception therefore leaves the previous
   * profiles in place, and the in-progress flag is cleared in finally.
   */
  public void calcVolumeProfile()
  {
    long now = ServiceManager.getCurrentTime();
    if (profileCalcInProgress || now < profileStartOfDay + CommonUtil.DAY)
      return;

    setProfileCalcInProgress(true);
    profileStartOfDay = getStartOfDay(now, false);
    // getStartOfDay can return a time after now; stepping back one DAY then gives the previous day
    // start.
    if (profileStartOfDay > now)
      profileStartOfDay -= CommonUtil.DAY;

    long rthStart = getStartOfDay(now, true);
    if (rthStart > now)
      rthStart -= CommonUtil.DAY;
    // The RTH profiles span from the instrument-timezone day start to its end of day.
    long rthEnd = getEndOfDay(rthStart, true);

    CommonUtil.logger.info("LiveTicker::calcVolumeProfile() " + getKey() + " " + CommonUtil.formatDate(profileStartOfDay));
    final VolumeProfile vpTicks = new VolumeProfile(profileStartOfDay, profileStartOfDay + CommonUtil.DAY, this, 1);
    final VolumeProfile vpPips = new VolumeProfile(profileStartOfDay, profileStartOfDay + CommonUtil.DAY, this, 10);
    final VolumeProfile vpTicksRTH = new VolumeProfile(rthStart, rthEnd, this, 1);
    final VolumeProfile vpPipsRTH = new VolumeProfile(rthStart, rthEnd, this, 10);
    try
    {
      // The read ends one minute past now, and ticks before the day start are skipped in the
      // callbacks.
      forEachTick(profileStartOfDay, now+CommonUtil.MINUTE, false, tick -> {
        if (tick.getTime() < profileStartOfDay)
          return;

        vpTicks.add(tick);
        vpPips.add(tick);
      });
      // The RTH pass reads with rthOnly set but filters on profileStartOfDay, not on rthStart.
      forEachTick(profileStartOfDay, now+CommonUtil.MINUTE, true, tick -> {
        if (tick.getTime() < profileStartOfDay)
          return;
        vpTicksRTH.add(tick);
        vpPipsRTH.add(tick);
      });
      dailyProfileTicks = vpTicks;
      dailyProfilePips = vpPips;
      dailyProfileTicksRTH = vpTicksRTH;
      dailyProfilePipsRTH = vpPipsRTH;
      lastProfileUpdate = System.currentTimeMillis();
      firePropertyChange("volumeProfile", null, vpTicks);
    }
    catch (Exception e)
    {
      CommonUtil.logger.warning("LiveTicker::calcVolumeProfile() " + e.getMessage());
    }
    finally
    {
      setProfileCalcInProgress(false);
    }
  }

  /**
   * Returns null when no ticks are recorded.
   */
  public TickData getLastTick()
  {
    if (CommonUtil.isEmpty(tickHistory))
      return null;
    synchronized (tickHistory)
    {
      return (TickData) tickHistory.get(tickHistory.size() - 1);
    }
  }

  @Override
  public boolean isInsideTradingHours(long time, boolean rthOnly)
  {
    return instrument.isInsideTradingHours(time, rthOnly);
  }

  /**
   * Defaults to server data, MIDPOINT bar data and no data manager.
   */
  @Override
  public List getTicks(long startTime, long endTime, boolean rthOnly, boolean referenceRTHStart)  {return getTicks(startTime, endTime, rthOnly, referenceRTHStart, true, Enums.BarData.MIDPOINT, null);}
  /**
   * Collects forEachTick's output into a list in the order DataHome delivers it.
   */
  public List getTicks(long startTime, long endTime, boolean rthOnly, boolean referenceRTHStart, boolean useServer, Enums.BarData barData, DataManager dataManager)
  {
    final List ticks = new ArrayList();
    forEachTick(startTime, endTime, rthOnly, referenceRTHStart, useServer, tick-> ticks.add(tick), barData, dataManager);
    return ticks;
  }

  @Override
  public void forEachTick(long startTime, long endTime, boolean rthOnly, boolean referenceRTHStart, TickOperation operation)
  {
    forEachTick(startTime, endTime, rthOnly, referenceRTHStart, true, operation, Enums.BarData.MIDPOINT, null);
  }

  /**
   * Streams stored ticks through DataHome. settings.resume() runs in finally whether or not the
   * read succeeds, and exceptions are printed rather than passed on, so the operation may have
   * seen only part of the range.
   */
  public void forEachTick(long startTime, long endTime, boolean rthOnly, boolean referenceRTHStart, boolean useServer, TickOperation operation, Enums.BarData barData, DataManager dataManager)
  {
    DataSeriesSettings settings = new DataSeriesSettings(dataManager, instrument, 0, rthOnly);
    try
    {
      // Without the SDK tick data feature, referenceRTHStart is forced to true.
      if (!FeatureFlags.hasSdkTickData())
        referenceRTHStart = true;
      DataHome.forEachTick(settings, startTime, endTime, operation, referenceRTHStart, useServer, barData, true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      settings.resume();
    }
  }

  @Override
  public void forEachBar(long startTime, long endTime, com.melsanex.platform.sdk.common.BarSize barSize, boolean rthOnly, BarOperation operation)
  {
    forEachBar(startTime, endTime, barSize, rthOnly, operation, Enums.BarData.MIDPOINT, null);
  }

  /**
   * Only linear bar sizes with a historical service are read; in other cases the operation is
   * never called. All bars are fetched into one list before the first callback, and errors are
   * printed.
   */
  public void forEachBar(long startTime, long endTime, com.melsanex.platform.sdk.common.BarSize barSize, boolean rthOnly, BarOperation operation, Enums.BarData barData, DataManager dataManager)
  {
    if (!barSize.isLinear())
      return;

    if (instrument.getHistoricalService() == null)
      return;

    DataSeriesSettings settings = new DataSeriesSettings(dataManager, instrument, barSize, rthOnly);
    try
    {
      List<BaseBar> bars = DataHome.getBarsByTime(settings, startTime, endTime);
      for (BaseBar bar : bars) {
        operation.onBar(bar);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      settings.resume();
    }
  }

  @Override
  public List getBars(long startTime, long endTime, com.melsanex.platform.sdk.common.BarSize barSize, boolean rthOnly)
  {
    return getBars(startTime, endTime, barSize, rthOnly, Enums.BarData.MIDPOINT, null);
  }

  @Override
  public List getBars(long endTime, int count, com.melsanex.platform.sdk.common.BarSize barSize, boolean rthOnly)
  {
    return getBars(endTime, count, barSize, rthOnly, Enums.BarData.MIDPOINT, null);
  }

  /**
   * Returns an empty list for non-linear sizes or without a historical service. With a data
   * manager, the start moves forward to its tick-days start, and bars that begin before the
   * resulting start are trimmed; a start of 09:00 with a tick-days start of 09:30 yields bars from
   * 09:30. MWExceptions become MException with E_GET_HISTORICAL_DATA.
   */
  public List getBars(long startTime, long endTime, com.melsanex.platform.sdk.common.BarSize barSize, boolean rthOnly, Enums.BarData barData, final DataManager dataManager)
  {
    if (!barSize.isLinear())
      return Collections.EMPTY_LIST;
    if (instrument.getHistoricalService() == null)
      return Collections.EMPTY_LIST;

    DataSeriesSettings settings = new DataSeriesSettings(dataManager, instrument, barSize, rthOnly);
    try
    {
      long tickDaysStart = dataManager == null ? 0 : dataManager.getTickDaysStart(getInstrument(), barSize, rthOnly);
      if (tickDaysStart != 0 && tickDaysStart > startTime)
        startTime = tickDaysStart;
      List list = new ArrayList(DataHome.getBarsByTime(settings, startTime, endTime));
      if (!CommonUtil.isEmpty(list))
      {
        while (!list.isEmpty() && ((Bar) list.get(0)).getStartTime() < startTime)
          list.remove(0);
      }
      return list;
    }
    catch (Exception e)
    {
      // DataHome.getBarsByTime throws MWException without declaring it
      if (!(e instanceof MWException)) throw e;
      throw new MException(e, new ErrorCode("E_GET_HISTORICAL_DATA", "com.melsanex.platform.common.nls.errors"));
    }
    finally
    {
      settings.resume();
    }
  }

  /**
   * Returns at most count bars ending at endTime, keeping the newest: with count 100 and 120
   * returned, the last 100 remain. The tick-days start from the data manager is passed to DataHome
   * as a lower bound.
   */
  public List getBars(long endTime, int count, com.melsanex.platform.sdk.common.BarSize barSize, boolean rthOnly, Enums.BarData barData, DataManager dataManager)
  {
    DataSeriesSettings settings = new DataSeriesSettings(dataManager, instrument, barSize, rthOnly);
    try
    {
      // Keeps the MWException handler below reachable for the compiler
      if (false)
        throw (MWException) null;
      long tickDaysStart = dataManager == null ? 0 : dataManager.getTickDaysStart(getInstrument(), barSize, rthOnly);
      List list = new ArrayList(DataHome.getBarsByCount(settings, endTime, count, tickDaysStart));
      if (list.size() > count)
        list = CommonUtil.subList(list, list.size() - count, list.size());
      return list;
    } catch (MWException e) {
      throw new MException(e, new ErrorCode("E_GET_HISTORICAL_DATA", "com.melsanex.platform.common.nls.errors"));
    }
    finally
    {
      settings.resume();
    }
  }

  /**
   * Walks back from endTime in one-hour windows, skipping hours outside trading hours and
   * prepending each window's ticks, until count ticks are collected or more than 10 windows come
   * back empty. Live ticks newer than the last fetched tick and no later than endTime are then
   * appended, so the result can exceed count.
   */
  public List getTicksByCount(long endTime, int count, boolean rthOnly)
  {
    long hour = 3600000L;

    // Align to the top of the hour
    long startTime = CommonUtil.truncateToHour(endTime);
    // The first window covers more than one hour: with endTime 14:20 the truncated start is 14:00,
    // the 20 minutes are under an hour, and the first fetch runs from 13:00 to 14:20.
    if (endTime - startTime < hour)
      startTime -= hour;
    // Steps back an hour at a time until the window start is inside trading hours.
    while (!instrument.isInsideTradingHours(startTime, rthOnly))
      startTime -= hour;

    DataSeriesSettings settings = new DataSeriesSettings(null, instrument, 0, rthOnly);
    try
    {
      List ticks = DataHome.getTicks(settings, startTime, endTime);
      int miss = 0;
      while (ticks.size() < count)
      {
        long et = startTime;
        startTime -= hour;
        while (!instrument.isInsideTradingHours(startTime, rthOnly))
          startTime -= hour;
        List tix = DataHome.getTicks(settings, startTime, et);
        if (!CommonUtil.isEmpty(tix))
        {
          // Earlier windows go in front, so the list stays in time order.
          ticks.addAll(0, tix);
        }
        else if (++miss > 10) // Give up after more than 10 empty requests
          break;
      }
      // Now add any local ticks
      List localTix = getTickHistory();
      if (!CommonUtil.isEmpty(localTix))
      {
        TickData first = (TickData) localTix.get(0);
        if (first.getTime() < endTime)
        {
          if (ticks == null)
            ticks = new ArrayList();
          TickData last = ticks.size() == 0 ? null : (TickData) ticks.get(ticks.size() - 1);
          // Local ticks follow the last fetched tick, or start after time 0 when nothing was
          // fetched.
          LiveTicker.addTicks(ticks, localTix, last, last == null ? 0 : last.getTime(), endTime);
        }
      }
      return ticks;
    }
    finally
    {
      settings.resume();
    }
  }

  /**
   * Appends ticks from src into ticks, treating an endTime of -1 as no end. With last given, it
   * skips src entries up to and including last's time and takes later ones up to endTime;
   * startTime is unused in that branch. For src times 5, 6, 7, 8, last at 6 and endTime 7, only
   * the tick at 7 is added. Without last, entries after startTime and up to endTime are kept.
   */
  private static void addTicks(List ticks, List src, TickData last, long startTime, long endTime)
  {
    if (last != null)
    {
      boolean found = false;
      for (Iterator iter = src.iterator(); iter.hasNext(); )
      {
        TickData tick = (TickData) iter.next();
        if (!found && tick.getTime() <= last.getTime())
          continue;
        found = true;
        if (endTime != -1L && tick.getTime() > endTime)
          continue;
        ticks.add(tick);
      }
    }
    else
    {
      for (Iterator iter = src.iterator(); iter.hasNext(); )
      {
        TickData tick = (TickData) iter.next();
        if (tick.getTime() <= startTime)
          continue;
        if (endTime != -1L && tick.getTime() > endTime)
          continue;
        ticks.add(tick);
      }
    }
  }

  /**
   * A copy taken under the history lock, so callers can iterate it while recordTick appends.
   */
  public List getTickHistory()
  {
    synchronized (tickHistory)
    {
      return new ArrayList(tickHistory);
    }
  }

  /**
   * Scans back from the newest tick to the first one at or before startTime and returns the tail
   * after it. Times 1 to 5 with startTime 3 give the ticks at 4 and 5; a startTime of 5 or more
   * gives an empty list.
   */
  public List getTickHistory(long startTime)
  {
    synchronized (tickHistory)
    {
      if (CommonUtil.isEmpty(tickHistory))
        return Collections.EMPTY_LIST;
      TickData last = (TickData) tickHistory.get(tickHistory.size() - 1);
      if (last.getTime() <= startTime)
        return Collections.EMPTY_LIST;
      int i = tickHistory.size() - 1;
      for (int j = tickHistory.size() - 1; (j >= 0); j--)
      {
        TickData tick = (TickData) tickHistory.get(j);
        if (tick.getTime() > startTime)
        {
          i = j;
        }
        else
          break;
      }
      return CommonUtil.subList(tickHistory, i, tickHistory.size());
    }
  }

  /**
   * The live list itself, with no copy and no lock. recordTick replaces the list when trimming, so
   * a reference held across that point no longer receives new ticks.
   */
  List getTickHistoryNoCopy()  {return tickHistory;}

  /**
   * Zeroes position and P&L through the setters, which fire their events, then updates Positions,
   * clears the live history and forces a profile rebuild.
   */
  public void reset()
  {
    setPosition(0);
    setAvgPrice(0);
    setMarketValue(0);
    setRealizedPnL(0d);
    setUnrealizedPnL(0d);
    Positions.updateTickerPosition(this);
    clearHistory();
    recalculateVolumeProfile();
  }

  /**
   * Empties the ticks and live bars, replaces each existing profile with an empty one over the
   * same time range, then fires volumeProfile with the empty full-session profile.
   */
  public void clearHistory()
  {
    synchronized (tickHistory)
    {
      tickHistory.clear();
    }
    bars.clear();
    initBar = null;
    if (dailyProfileTicks != null)
      dailyProfileTicks = new VolumeProfile(dailyProfileTicks.getStartTime(), dailyProfileTicks.getEndTime(), this, 1);
    if (dailyProfilePips != null)
      dailyProfilePips = new VolumeProfile(dailyProfilePips.getStartTime(), dailyProfilePips.getEndTime(), this, 10);
    if (dailyProfileTicksRTH != null)
      dailyProfileTicksRTH = new VolumeProfile(dailyProfileTicksRTH.getStartTime(), dailyProfileTicksRTH.getEndTime(), this, 1);
    if (dailyProfilePipsRTH != null)
      dailyProfilePipsRTH = new VolumeProfile(dailyProfilePipsRTH.getStartTime(), dailyProfilePipsRTH.getEndTime(), this, 10);
    firePropertyChange("volumeProfile", null, dailyProfileTicks);
  }

  /**
   * The range is high minus low, rounded by the instrument, and events fire only when it changes;
   * dayRangePercent is sent with its value from before and after. High 105.5 and low 103.25 give
   * 2.25, and with open 104 the percent is about 0.0216.
   */
  private void updateDailyRange(float high, float low)
  {
    float range = round(high - low);
    float oldRange = dayRange;
    float oldPercent = getDayRangePercent();
    if (range == oldRange)
      return;
    dayRange = range;
    firePropertyChange("dayRange", oldRange, dayRange);
    firePropertyChange("dayRangePercent", oldPercent, getDayRangePercent());
  }

  /**
   * Without level 1 price support and with a two-sided quote, change is based on the bid, as
   * update does for BID_PRICE.
   */
  public void updateChange()
  {
    float price = lastPrice;
    if (!instrument.isLevel1PriceSupported())
    {
      if (askPrice != 0 && bidPrice != 0)
        price = bidPrice;
    }
    updateChange(price);
  }

  /**
   * Derives the change figures from price against a reference close: settle when that setting is
   * on and settle is set, else close, else open when close is 0 or -1. With close 50 and price 51,
   * change is 1, changePer 0.02, unrounded invChange 1/51 − 1/50 ≈ −0.000392 and invChangePer ≈
   * −0.0196. A zero price changes nothing, and each field fires only when it changes.
   */
  private void updateChange(float price)
  {
    float oldChange, oldInvChange, oldChangePer, oldInvChangePer;
    if (price == 0)
      return;
    float oldClose = close;
    if (AppSettings.useSettlePrice() && settle != 0)
      oldClose = settle;
    if (oldClose == 0 || oldClose == -1)
      oldClose = open;
    if (oldClose != 0 && oldClose != -1)
    {
      oldChange = change;
      change = instrument.round(price - oldClose);
      if (oldChange != change)
        firePropertyChange("change", oldChange, change);
      oldInvChange = invChange;
      invChange = instrument.round((1.0f / price) - (1.0f / oldClose));
      if (oldInvChange != invChange)
        firePropertyChange("invChange", oldInvChange, invChange);
      oldChangePer = changePer;
      changePer = CommonUtil.round(change / oldClose, 5);
      if (oldChangePer != changePer)
        firePropertyChange("changePer", oldChangePer, changePer);
      oldInvChangePer = invChangePer;
      invChangePer = CommonUtil.round(invChange / (1.0f / oldClose), 4);
      if (oldInvChangePer != invChangePer)
        firePropertyChange("invChangePer", oldInvChangePer, invChangePer);
    }
    // percentOffOpen, percentOffHigh and percentOffLow divide the distance from open, high or low
    // by the same reference; with reference 50, high 52 and price 51, percentOffHigh is 0.02.
    if (open != 0)
    {
      oldChangePer = percentOffOpen;
      float delta = price - open;
      if (oldClose == 0)
        percentOffOpen = 0;
      else
        percentOffOpen = CommonUtil.round(delta / oldClose, 4);
      if (oldChangePer != percentOffOpen)
        firePropertyChange("percentOffOpen", oldChangePer, percentOffOpen);
    }
    if (high != 0)
    {
      oldChangePer = percentOffHigh;
      float delta = high - price;
      if (oldClose == 0)
        percentOffHigh = 0;
      else
        percentOffHigh = CommonUtil.round(delta / oldClose, 4);

      if (oldChangePer != percentOffHigh)
        firePropertyChange("percentOffHigh", oldChangePer, percentOffHigh);
    }
    if (low != 0)
    {
      oldChangePer = percentOffLow;
      float delta = price - low;
      if (oldClose == 0)
        percentOffLow = 0;
      else
        percentOffLow = CommonUtil.round(delta / oldClose, 4);
      if (oldChangePer != percentOffLow)
        firePropertyChange("percentOffLow", oldChangePer, percentOffLow);
    }
  }


  /**
   * Created on the first greek calculation and kept for later runs; it is built from this ticker.
   */
  private OptionCalculator calculator;
  /**
   * Keeps background calculations from overlapping; set before the task is queued and cleared in
   * the task's finally block.
   */
  private boolean calcInProgress = false;
  /**
   * Cached answer to whether the service lacks at least one greek field; null until first asked.
   */
  private Boolean calcOptionValues = null;

  /**
   * Expired options compute nothing, and this check comes before the cache. Otherwise the answer
   * is worked out once and cached: true when the service supplies fewer than all eight fields from
   * impliedVolatility to timeValue.
   */
  private boolean isCalculateOptionFields()
  {
    if (instrument.getExpiryTime() < ServiceManager.getCurrentTime())
      return false;
    if (calcOptionValues != null)
      return calcOptionValues;

    calcOptionValues = !supports("impliedVolatility") ||
        !supports("gamma") ||
        !supports("delta") ||
        !supports("vega") ||
        !supports("rho") ||
        !supports("theta") ||
        !supports("intrinsicValue") ||
        !supports("timeValue");
    return calcOptionValues;
  }

  /**
   * Recomputes greeks for option tickers after a price change, on a background task, with at most
   * one run at a time and at least 1000 ms between runs. Only fields the service does not supply
   * are written, each through a setter that fires only when the value changes.
   */
  private void updateOptionFields(String field)
  {
    if (!isOption)
      return;
    if (field != "askPrice" && field != "bidPrice" && field != "lastPrice")
      return;

    if (!isCalculateOptionFields())
      return;

    if (System.currentTimeMillis() - lastCalculated < 1000L)
      return;

    if (calcInProgress)
      return;
    calcInProgress = true;

    Globals.executeTask(() -> {
      try
      {
        if (calculator == null)
        {
          calculator = new OptionCalculator(this);
        }
        OptionGreeks greeks = calculator.getGreeks();
        if (!supports("impliedVolatility"))
          setImpliedVolatility((float) greeks.getImpliedVolatility());
        if (!supports("delta"))
          setDelta((float) greeks.getDelta());
        if (!supports("gamma"))
          setGamma((float) greeks.getGamma());
        if (!supports("rho"))
          setRho((float) greeks.getRho());
        if (!supports("theta"))
          setTheta((float) greeks.getTheta());
        if (!supports("vega"))
          setVega((float) greeks.getVega());
        if (!supports("theoreticalPrice"))
          setTheoreticalPrice((float) greeks.getTheoreticalPrice());
        if (!supports("intrinsicValue"))
          setIntrinsicValue((float) greeks.getIntrinsicValue());
        if (!supports("timeValue"))
          setTimeValue((float) greeks.getTimeValue());
      }
      catch (Exception e)
      {
        e.printStackTrace();
        CommonUtil.logger.warning(e.getMessage() + " " + this + " " + CommonUtil.formatTime(instrument.getExpiryTime()));
      }
      finally
      {
        // Set on failure too, so a failing calculation is not retried for at least 1000 ms.
        lastCalculated = System.currentTimeMillis();
        calcInProgress = false;
      }
    });
  }

  /**
   * Feeds a previous-day bar through update as close, yesterday volume and previous-day high and
   * low; the CLOSE step also recomputes the change figures.
   */
  public void updatePrevDay(BaseBar prev)
  {
    update(TickType.CLOSE, prev.getClose());
    update(TickType.YESTERDAY_VOLUME, prev.getVolume());
    update(TickType.HIGH_PREV_DAY, prev.getHigh());
    update(TickType.LOW_PREV_DAY, prev.getLow());
  }
  private float dayVolume = 0, yesterdayVolume = 0;
  private Date low52WeekDate, high52WeekDate, lowYearDate, highYearDate;
  private float dividendYield = 0;
  private double dividendAmount = 0.0, dividendTTM = 0.0, dividendYear = 0.0;
  private float dividendRate = 0f;
  private Date dividendPayDate = null, exDividendDate = null;

  private boolean halted = false;
  private float PE = 0, priceToBookRatio = 0;
  private float impliedVolatility = 0, historicalVolatility = 0, timeValue = 0, intrinsicValue = 0,
      theoreticalValue = 0, theoreticalPrice = 0;
  private int openInterest = 0, daysToExpire = 0;
  private float beta = 0, delta = 0, gamma = 0, theta = 0, vega = 0, rho = 0;
  private float bidImpliedVolatility = 0, bidTimeValue = 0, bidBeta = 0, bidDelta = 0, bidGamma = 0, bidTheta = 0,
      bidVega = 0, bidRho = 0;
  private float askImpliedVolatility = 0, askTimeValue = 0, askBeta = 0, askDelta = 0, askGamma = 0, askTheta = 0,
      askVega = 0, askRho = 0;
  private float limitUpPrice = 0, limitDownPrice = 0;

  private int shortInterest = 0;
  private double EPS = 0, EPSDiluted = 0, nextYearEPS = 0, EPSGrowth5Year = 0;
  private Date EPSDate = null, EPSDilutedDate = null;
  private float percentHeld = 0;

  private String leaps;
  private double currentAssets, currentLiabilities, longTermDebt = 0, commonSharesOutstanding;
  private float yearEndClose;
  private Date balanceSheetDate;

  private double marketCap, supply;
  private double yield7Day;
  private float avgMaturityDays;
  private double netAssetValue, netAssetValue2;
  private float percentOffAvgVolume;
  private Date settlementDate;

  private String dealable, domain;
  private float rollSell = 0, rollBuy = 0, mmr = 0;
  /**
   * ContinuousTicker instances that mirror this ticker; update, setPosition, setAvgPrice and
   * setUnrealizedPnL pass their values on to each of them.
   */
  private BarCache dependantTickers = new BarCache();

  /**
   * Central setter for streamed values. For each TickType it compares the incoming value with the
   * stored one, and on a difference it saves the old value, stores the new one and fires the
   * type's property with the incoming object. Price types also refresh change, range, spread,
   * midpoint or bid/ask size. Every change then runs updateOptionFields and is passed to dependent
   * tickers. Types without a property or a case are logged and dropped.
   */
  public void update(TickType type, Object value) {
    if (type == null) {
      CommonUtil.log.warning("LiveTicker::tick() Unmapped ticktype: " + type);
      return;
    }
    String property = type.getProperty();
    if (property == null) {
      CommonUtil.log.warning("LiveTicker::tick() Unmapped ticktype: " + type);
      return;
    }
    Object oldValue = null;
    boolean changed = false;
    switch (type) {
      case ASK_PRICE:
        // Price types must arrive as Float; the cast makes any other value type throw
        // ClassCastException.
        float floatValue = (Float) value;
        if (floatValue == askPrice)
          break;
        oldValue = askPrice;
        prevAskPrice = askPrice;
        askPrice = floatValue;
        changed = true;
        break;

      case BID_PRICE:
        floatValue = (Float) value;
        if (floatValue == bidPrice)
          break;
        oldValue = bidPrice;
        prevBidPrice = bidPrice;
        bidPrice = floatValue;
        changed = true;
        // Without level 1 price support, the change is based on the bid price
        if (!instrument.isLevel1PriceSupported())
          updateChange(bidPrice);
        break;

      case LAST_PRICE:
        floatValue = (Float) value;
        if (floatValue == lastPrice)
          break;
        oldValue = lastPrice;
        prevLastPrice = lastPrice;
        lastPrice = floatValue;
        updateChange(floatValue);
        changed = true;
        break;

      case LIMIT_UP_PRICE:
        floatValue = (Float) value;
        if (floatValue == limitUpPrice)
          break;
        oldValue = limitUpPrice;
        limitUpPrice = floatValue;
        changed = true;
        break;

      case LIMIT_DOWN_PRICE:
        floatValue = (Float) value;
        if (floatValue == limitDownPrice)
          break;
        oldValue = limitDownPrice;
        limitDownPrice = floatValue;
        changed = true;
        break;

      case HIGH:
        float newValue = CommonUtil.toFloat(value);
        if (newValue == high)
          break;
        oldValue = high;
        high = newValue;
        changed = true;
        updateDailyRange(high, low);
        break;

      case HIGH_PREV_DAY:
        newValue = CommonUtil.toFloat(value);
        if (newValue == highPrevDay)
          break;
        oldValue = highPrevDay;
        highPrevDay = newValue;
        changed = true;
        break;

      case LOW:
        newValue = CommonUtil.toFloat(value);
        if (newValue == low)
          break;
        oldValue = low;
        low = newValue;
        changed = true;
        updateDailyRange(high, low);
        break;

      case LOW_PREV_DAY:
        newValue = CommonUtil.toFloat(value);
        if (newValue == lowPrevDay)
          break;
        oldValue = lowPrevDay;
        lowPrevDay = newValue;
        changed = true;
        break;

      case OPEN:
        newValue = CommonUtil.toFloat(value);
        if (newValue == open)
          break;
        oldValue = open;
        open = newValue;
        // Open drives change only while close is still 0, because updateChange prefers close over
        // open. Without level 1 support, the bid is used when both sides are quoted.
        if (open != 0 && lastPrice != 0 && close == 0) {
          updateChange(lastPrice);
        } else if (!instrument.isLevel1PriceSupported() && open != 0 && askPrice != 0 && bidPrice != 0) {
          updateChange(bidPrice);
        }
        changed = true;
        break;

      case CLOSE:
        newValue = CommonUtil.toFloat(value);
        // Zero close prices are ignored
        if (newValue == close || newValue == 0)
          break;
        oldValue = close;
        close = newValue;
        // Update the change number based-on this close
        if (close != 0 && lastPrice != 0) {
          updateChange(lastPrice);
        } else if (!instrument.isLevel1PriceSupported() && close != 0 && askPrice != 0 && bidPrice != 0) {
          updateChange(bidPrice);
        }
        changed = true;
        break;

      case ASK_SIZE:
        newValue = CommonUtil.toFloat(value);
        if (newValue == askSize)
          break;
        oldValue = askSize;
        askSize = newValue;
        changed = true;
        break;

      case BID_SIZE:
        newValue = CommonUtil.toFloat(value);
        if (newValue == bidSize)
          break;
        oldValue = bidSize;
        bidSize = newValue;
        changed = true;
        break;

      case LAST_SIZE:
        newValue = CommonUtil.toFloat(value);
        if (newValue == lastSize)
          break;
        oldValue = lastSize;
        lastSize = newValue;
        changed = true;
        break;

      case LAST_TIMESTAMP:
        // Timestamps must arrive as Long. Times more than 300000 ms past server time are rejected
        // without an event, with at most one log line per 300000 ms.
        long longValue = (Long) value;
        if (longValue == lastTimestamp)
          break;
        if (longValue > (ServiceManager.getServerTime() + 300000)) { // 5 minutes
          if (System.currentTimeMillis() - lastError > 300000) {
            CommonUtil.log.warning("LiveTicker::update() bad timestamp: " + getKey() + " " +
                CommonUtil.formatTimestamp(longValue));
            lastError = System.currentTimeMillis();
          }
          return;
        }
        oldValue = lastTimestamp;
        lastTimestamp = longValue;
        changed = true;
        break;

      // All three volume types write the same dayVolume field, so the last one to arrive wins.
      case VOLUME:
      case CALL_VOLUME:
      case PUT_VOLUME:
        if (CommonUtil.isEqual(value, Float.valueOf(getDayVolume())))
          break;
        oldValue = dayVolume;
        dayVolume = CommonUtil.toFloat(value);
        changed = true;
        break;

      case YESTERDAY_VOLUME:
        if (CommonUtil.isEqual(value, Float.valueOf(getYesterdayVolume())))
          break;
        oldValue = yesterdayVolume;
        yesterdayVolume = CommonUtil.toFloat(value);
        changed = true;
        break;

      case SHORTABLE:
        if (CommonUtil.isEqual(value, Float.valueOf(getShortable())))
          break;
        oldValue = shortable;
        shortable = CommonUtil.toFloat(value);
        changed = true;
        break;

      case AVG_VOLUME:
        if (CommonUtil.isEqual(value, Float.valueOf(getAvgVolume())))
          break;
        oldValue = avgVolume;
        avgVolume = CommonUtil.toFloat(value);
        changed = true;
        break;

      case LOW_13_WEEK:
        if (CommonUtil.isEqual(value, Float.valueOf(getLow13Week())))
          break;
        oldValue = low13Week;
        low13Week = CommonUtil.toFloat(value);
        changed = true;
        break;

      case HIGH_13_WEEK:
        if (CommonUtil.isEqual(value, Float.valueOf(getHigh13Week())))
          break;
        oldValue = high13Week;
        high13Week = CommonUtil.toFloat(value);
        changed = true;
        break;

      case LOW_26_WEEK:
        if (CommonUtil.isEqual(value, Float.valueOf(getLow26Week())))
          break;
        oldValue = low26Week;
        low26Week = CommonUtil.toFloat(value);
        changed = true;
        break;

      case HIGH_26_WEEK:
        if (CommonUtil.isEqual(value, Float.valueOf(getHigh26Week())))
          break;
        oldValue = high26Week;
        high26Week = CommonUtil.toFloat(value);
        changed = true;
        break;

      case LOW_52_WEEK:
        if (CommonUtil.isEqual(value, Float.valueOf(getLow52Week())))
          break;
        oldValue = low52Week;
        low52Week = CommonUtil.toFloat(value);
        changed = true;
        break;

      case HIGH_52_WEEK:
        if (CommonUtil.isEqual(value, Float.valueOf(getHigh52Week())))
          break;
        oldValue = high52Week;
        high52Week = CommonUtil.toFloat(value);
        changed = true;
        break;

      case LOW_LIFE:
        if (CommonUtil.isEqual(value, Float.valueOf(getLowLife())))
          break;
        oldValue = lowLife;
        lowLife = CommonUtil.toFloat(value);
        changed = true;
        break;

      case HIGH_LIFE:
        if (CommonUtil.isEqual(value, Float.valueOf(getHighLife())))
          break;
        oldValue = highLife;
        highLife = CommonUtil.toFloat(value);
        changed = true;
        break;

      case LOW_CAL_YEAR:
        if (CommonUtil.isEqual(value, Float.valueOf(getLowCalendarYear())))
          break;
        oldValue = lowCalendarYear;
        lowCalendarYear = CommonUtil.toFloat(value);
        changed = true;
        break;

      case HIGH_CAL_YEAR:
        if (CommonUtil.isEqual(value, Float.valueOf(getHighCalendarYear())))
          break;
        oldValue = highCalendarYear;
        highCalendarYear = CommonUtil.toFloat(value);
        changed = true;
        break;

      case LOW_52_WEEK_DATE:
        if (CommonUtil.isEqual(value, getLow52WeekDate()))
          break;
        oldValue = low52WeekDate;
        low52WeekDate = CommonUtil.toDate(value);
        changed = true;
        break;

      case HIGH_52_WEEK_DATE:
        if (CommonUtil.isEqual(value, getHigh52WeekDate()))
          break;
        oldValue = high52WeekDate;
        high52WeekDate = CommonUtil.toDate(value);
        changed = true;
        break;

      case LOW_CAL_YEAR_DATE:
        if (CommonUtil.isEqual(value, getLowYearDate()))
          break;
        oldValue = lowYearDate;
        lowYearDate = CommonUtil.toDate(value);
        changed = true;
        break;

      case HIGH_CAL_YEAR_DATE:
        if (CommonUtil.isEqual(value, getHighYearDate()))
          break;
        oldValue = highYearDate;
        highYearDate = CommonUtil.toDate(value);
        changed = true;
        break;

      case PE:
        if (CommonUtil.isEqual(value, Float.valueOf(getPE())))
          break;
        oldValue = PE;
        PE = CommonUtil.toFloat(value);
        changed = true;
        break;

      case PRICE_TO_BOOK_RATIO:
        if (CommonUtil.isEqual(value, Float.valueOf(getPriceToBookRatio())))
          break;
        oldValue = priceToBookRatio;
        priceToBookRatio = CommonUtil.toFloat(value);
        changed = true;
        break;

      case DIVIDEND_AMT:
        if (CommonUtil.isEqual(value, Double.valueOf(getDividendAmount())))
          break;
        oldValue = dividendAmount;
        dividendAmount = CommonUtil.toDouble(value);
        changed = true;
        break;

      case DIVIDEND_YEAR:
        if (CommonUtil.isEqual(value, Double.valueOf(getDividendYear())))
          break;
        oldValue = dividendYear;
        dividendYear = CommonUtil.toDouble(value);
        changed = true;
        break;

      case DIVIDEND_TTM:
        if (CommonUtil.isEqual(value, Double.valueOf(getDividendTTM())))
          break;
        oldValue = dividendTTM;
        dividendTTM = CommonUtil.toDouble(value);
        changed = true;
        break;

      case DIVIDEND_YIELD:
        if (CommonUtil.isEqual(value, Float.valueOf(getDividendYield())))
          break;
        oldValue = dividendYield;
        dividendYield = CommonUtil.toFloat(value);
        changed = true;
        break;

      case DIVIDEND_RATE:
        if (CommonUtil.isEqual(value, Float.valueOf(getDividendRate())))
          break;
        oldValue = dividendRate;
        dividendRate = CommonUtil.toFloat(value);
        changed = true;
        break;

      case DIVIDEND_PAY_DATE:
        if (CommonUtil.isEqual(value, getDividendPayDate()))
          break;
        oldValue = dividendPayDate;
        dividendPayDate = CommonUtil.toDate(value);
        changed = true;
        break;

      case DIVIDEND_EX_DATE:
        if (CommonUtil.isEqual(value, getExDividendDate()))
          break;
        oldValue = exDividendDate;
        exDividendDate = CommonUtil.toDate(value);
        changed = true;
        break;

      case HALTED:
        if (CommonUtil.isEqual(value, (Object) Boolean.valueOf(isHalted())))
          break;
        oldValue = halted;
        halted = CommonUtil.toBoolean(value);
        changed = true;
        break;

      case BID_EXCHANGE:
        if (CommonUtil.isEqual(value, (Object) getBidExchange()))
          break;
        oldValue = bidExchange;
        bidExchange = CommonUtil.toStr(value);
        changed = true;
        break;

      case LAST_EXCHANGE:
        if (CommonUtil.isEqual(value, (Object) getLastExchange()))
          break;
        oldValue = lastExchange;
        lastExchange = CommonUtil.toStr(value);
        changed = true;
        break;

      case ASK_EXCHANGE:
        if (CommonUtil.isEqual(value, (Object) getAskExchange()))
          break;
        oldValue = askExchange;
        askExchange = CommonUtil.toStr(value);
        changed = true;
        break;

      // All three open-interest types share the openInterest field.
      case OPEN_INTEREST:
      case CALL_OPEN_INTEREST:
      case PUT_OPEN_INTEREST:
        if (CommonUtil.isEqual(value, (Object) Integer.valueOf(getOpenInterest())))
          break;
        oldValue = openInterest;
        openInterest = CommonUtil.toInt(value);
        changed = true;
        break;

      case HISTORICAL_VOLATILITY:
        if (CommonUtil.isEqual(value, Float.valueOf(getHistoricalVolatility())))
          break;
        oldValue = historicalVolatility;
        historicalVolatility = CommonUtil.toFloat(value);
        changed = true;
        break;

      case IMPLIED_VOLATILITY:
        if (CommonUtil.isEqual(value, Float.valueOf(getImpliedVolatility())))
          break;
        oldValue = impliedVolatility;
        impliedVolatility = CommonUtil.toFloat(value);
        changed = true;
        break;

      case TIME_VALUE:
        if (CommonUtil.isEqual(value, Float.valueOf(getTimeValue())))
          break;
        oldValue = timeValue;
        timeValue = CommonUtil.toFloat(value);
        changed = true;
        break;

      case INTRINSIC_VALUE:
        if (CommonUtil.isEqual(value, Float.valueOf(getIntrinsicValue())))
          break;
        oldValue = intrinsicValue;
        intrinsicValue = CommonUtil.toFloat(value);
        changed = true;
        break;

      case THEORETICAL_VALUE:
        if (CommonUtil.isEqual(value, Float.valueOf(getTheoreticalValue())))
          break;
        oldValue = theoreticalValue;
        theoreticalValue = CommonUtil.toFloat(value);
        changed = true;
        break;

      case THEORETICAL_PRICE:
        if (CommonUtil.isEqual(value, Float.valueOf(getTheoreticalPrice())))
          break;
        oldValue = theoreticalPrice;
        theoreticalPrice = CommonUtil.toFloat(value);
        changed = true;
        break;

      case DAYS_TO_EXPIRE:
        if (CommonUtil.isEqual(value, (Object) Integer.valueOf(getDaysToExpire())))
          break;
        oldValue = daysToExpire;
        daysToExpire = CommonUtil.toInt(value);
        changed = true;
        break;

      case BETA:
        if (CommonUtil.isEqual(value, Float.valueOf(getBeta())))
          break;
        oldValue = beta;
        beta = CommonUtil.toFloat(value);
        changed = true;
        break;

      case DELTA:
        if (CommonUtil.isEqual(value, Float.valueOf(getDelta())))
          break;
        oldValue = delta;
        delta = CommonUtil.toFloat(value);
        changed = true;
        break;

      case GAMMA:
        if (CommonUtil.isEqual(value, Float.valueOf(getGamma())))
          break;
        oldValue = gamma;
        gamma = CommonUtil.toFloat(value);
        changed = true;
        break;

      // An infinite theta returns without storing it or firing anything; VEGA below follows the
      // same rule.
      case THETA:
        if (CommonUtil.isEqual(value, Float.valueOf(getTheta())))
          break;
        newValue = CommonUtil.toFloat(value);
        if (Float.isInfinite(newValue))
          return;
        oldValue = theta;
        theta = newValue;
        changed = true;
        break;

      case VEGA:
        if (CommonUtil.isEqual(value, Float.valueOf(getVega())))
          break;
        newValue = CommonUtil.toFloat(value);
        if (Float.isInfinite(newValue))
          return;
        oldValue = vega;
        vega = newValue;
        changed = true;
        break;

      case RHO:
        if (CommonUtil.isEqual(value, Float.valueOf(getRho())))
          break;
        oldValue = rho;
        rho = CommonUtil.toFloat(value);
        changed = true;
        break;

      case BID_IMPLIED_VOLATILITY:
        if (CommonUtil.isEqual(value, Float.valueOf(getBidImpliedVolatility())))
          break;
        oldValue = bidImpliedVolatility;
        bidImpliedVolatility = CommonUtil.toFloat(value);
        changed = true;
        break;

      case BID_TIME_VALUE:
        if (CommonUtil.isEqual(value, Float.valueOf(getBidTimeValue())))
          break;
        oldValue = bidTimeValue;
        bidTimeValue = CommonUtil.toFloat(value);
        changed = true;
        break;

      case BID_BETA:
        if (CommonUtil.isEqual(value, Float.valueOf(getBidBeta())))
          break;
        oldValue = bidBeta;
        bidBeta = CommonUtil.toFloat(value);
        changed = true;
        break;

      case BID_DELTA:
        if (CommonUtil.isEqual(value, Float.valueOf(getBidDelta())))
          break;
        oldValue = bidDelta;
        bidDelta = CommonUtil.toFloat(value);
        changed = true;
        break;

      case BID_GAMMA:
        if (CommonUtil.isEqual(value, Float.valueOf(getBidGamma())))
          break;
        oldValue = bidGamma;
        bidGamma = CommonUtil.toFloat(value);
        changed = true;
        break;

      case BID_THETA:
        if (CommonUtil.isEqual(value, Float.valueOf(getBidTheta())))
          break;
        oldValue = bidTheta;
        bidTheta = CommonUtil.toFloat(value);
        changed = true;
        break;

      case BID_VEGA:
        if (CommonUtil.isEqual(value, Float.valueOf(getBidVega())))
          break;
        oldValue = bidVega;
        bidVega = CommonUtil.toFloat(value);
        changed = true;
        break;

      case BID_RHO:
        if (CommonUtil.isEqual(value, Float.valueOf(getBidRho())))
          break;
        oldValue = bidRho;
        bidRho = CommonUtil.toFloat(value);
        changed = true;
        break;

      case ASK_IMPLIED_VOLATILITY:
        if (CommonUtil.isEqual(value, Float.valueOf(getAskImpliedVolatility())))
          break;
        oldValue = askImpliedVolatility;
        askImpliedVolatility = CommonUtil.toFloat(value);
        changed = true;
        break;

      case ASK_TIME_VALUE:
        if (CommonUtil.isEqual(value, Float.valueOf(getAskTimeValue())))
          break;
        oldValue = askTimeValue;
        askTimeValue = CommonUtil.toFloat(value);
        changed = true;
        break;

      case ASK_BETA:
        if (CommonUtil.isEqual(value, Float.valueOf(getAskBeta())))
          break;
        oldValue = askBeta;
        askBeta = CommonUtil.toFloat(value);
        changed = true;
        break;

      case ASK_DELTA:
        if (CommonUtil.isEqual(value, Float.valueOf(getAskDelta())))
          break;
        oldValue = askDelta;
        askDelta = CommonUtil.toFloat(value);
        changed = true;
        break;

      case ASK_GAMMA:
        if (CommonUtil.isEqual(value, Float.valueOf(getAskGamma())))
          break;
        oldValue = askGamma;
        askGamma = CommonUtil.toFloat(value);
        changed = true;
        break;

      case ASK_THETA:
        if (CommonUtil.isEqual(value, Float.valueOf(getAskTheta())))
          break;
        oldValue = askTheta;
        askTheta = CommonUtil.toFloat(value);
        changed = true;
        break;

      case ASK_VEGA:
        if (CommonUtil.isEqual(value, Float.valueOf(getAskVega())))
          break;
        oldValue = askVega;
        askVega = CommonUtil.toFloat(value);
        changed = true;
        break;

      case ASK_RHO:
        if (CommonUtil.isEqual(value, Float.valueOf(getAskRho())))
          break;
        oldValue = askRho;
        askRho = CommonUtil.toFloat(value);
        changed = true;
        break;

      case SHORT_INTEREST:
        if (CommonUtil.isEqual(value, (Object) Integer.valueOf(shortInterest)))
          break;
        oldValue = shortInterest;
        shortInterest = CommonUtil.toInt(value);
        changed = true;
        break;

      case EPS:
        if (CommonUtil.isEqual(value, Double.valueOf(EPS)))
          break;
        oldValue = EPS;
        EPS = CommonUtil.toDouble(value);
        changed = true;
        break;

      case EPS_DILUTED:
        if (CommonUtil.isEqual(value, Double.valueOf(EPSDiluted)))
          break;
        oldValue = EPSDiluted;
        EPSDiluted = CommonUtil.toDouble(value);
        changed = true;
        break;

      case EPS_DATE:
        if (CommonUtil.isEqual(value, getEPSDate()))
          break;
        oldValue = EPSDate;
        EPSDate = CommonUtil.toDate(value);
        changed = true;
        break;

      case EPS_DILUTED_DATE:
        if (CommonUtil.isEqual(value, getEPSDilutedDate()))
          break;
        oldValue = EPSDilutedDate;
        EPSDilutedDate = CommonUtil.toDate(value);
        changed = true;
        break;

      case NEXT_YEAR_EPS:
        if (CommonUtil.isEqual(value, Double.valueOf(nextYearEPS)))
          break;
        oldValue = nextYearEPS;
        nextYearEPS = CommonUtil.toFloat(value);
        changed = true;
        break;

      case EPS_GROWTH_5_YEAR:
        if (CommonUtil.isEqual(value, Double.valueOf(EPSGrowth5Year)))
          break;
        oldValue = EPSGrowth5Year;
        EPSGrowth5Year = CommonUtil.toFloat(value);
        changed = true;
        break;

      case PERCENT_HELD:
        if (CommonUtil.isEqual(value, Float.valueOf(percentHeld)))
          break;
        oldValue = percentHeld;
        percentHeld = CommonUtil.toFloat(value);
        changed = true;
        break;

      case LEAPS:
        if (CommonUtil.isEqual(value, (Object) leaps))
          break;
        oldValue = leaps;
        leaps = CommonUtil.toStr(value);
        changed = true;
        break;

      case CURRENT_ASSETS:
        if (CommonUtil.isEqual(value, Double.valueOf(currentAssets)))
          break;
        oldValue = currentAssets;
        currentAssets = CommonUtil.toFloat(value);
        changed = true;
        break;

      case CURRENT_LIABILITIES:
        if (CommonUtil.isEqual(value, Double.valueOf(currentLiabilities)))
          break;
        oldValue = currentLiabilities;
        currentLiabilities = CommonUtil.toFloat(value);
        changed = true;
        break;

      case BALANCE_SHEET_DATE:
        if (CommonUtil.isEqual(value, balanceSheetDate))
          break;
        oldValue = balanceSheetDate;
        balanceSheetDate = CommonUtil.toDate(value);
        changed = true;
        break;

      case LONG_TERM_DEBT:
        if (CommonUtil.isEqual(value, Double.valueOf(longTermDebt)))
          break;
        oldValue = longTermDebt;
        longTermDebt = CommonUtil.toFloat(value);
        changed = true;
        break;

      case COMMON_SHARES_OUTSTANDING:
        if (CommonUtil.isEqual(value, Double.valueOf(commonSharesOutstanding)))
          break;
        oldValue = commonSharesOutstanding;
        commonSharesOutstanding = CommonUtil.toFloat(value);
        changed = true;
        break;

      case YEAR_END_CLOSE:
        if (CommonUtil.isEqual(value, Float.valueOf(yearEndClose)))
          break;
        oldValue = yearEndClose;
        yearEndClose = CommonUtil.toFloat(value);
        changed = true;
        break;

      case MARKET_CAP:
        if (CommonUtil.isEqual(value, Double.valueOf(marketCap)))
          break;
        oldValue = marketCap;
        marketCap = CommonUtil.toDouble(value);
        changed = true;
        break;

      case SUPPLY:
        if (CommonUtil.isEqual(value, Double.valueOf(supply)))
          break;
        oldValue = supply;
        supply = CommonUtil.toDouble(value);
        changed = true;
        break;

      case YIELD_7_DAY:
        if (CommonUtil.isEqual(value, Double.valueOf(yield7Day)))
          break;
        oldValue = yield7Day;
        yield7Day = CommonUtil.toFloat(value);
        changed = true;
        break;

      case AVG_MATURITY_DAYS:
        if (CommonUtil.isEqual(value, Float.valueOf(avgMaturityDays)))
          break;
        oldValue = avgMaturityDays;
        avgMaturityDays = CommonUtil.toFloat(value);
        changed = true;
        break;

      case NET_ASSET_VALUE:
        if (CommonUtil.isEqual(value, Double.valueOf(netAssetValue)))
          break;
        oldValue = netAssetValue;
        netAssetValue = CommonUtil.toFloat(value);
        changed = true;
        break;

      case NET_ASSET_VALUE2:
        if (CommonUtil.isEqual(value, Double.valueOf(netAssetValue2)))
          break;
        oldValue = netAssetValue2;
        netAssetValue2 = CommonUtil.toFloat(value);
        changed = true;
        break;

      case PERCENT_OFF_AVG_VOLUME:
        if (CommonUtil.isEqual(value, Float.valueOf(percentOffAvgVolume)))
          break;
        oldValue = percentOffAvgVolume;
        percentOffAvgVolume = CommonUtil.toFloat(value);
        changed = true;
        break;

      // A settle value recomputes change from the last price, or from the bid without level 1
      // support, because updateChange uses settle as the reference when that setting is on.
      case SETTLE:
        if (CommonUtil.isEqual(value, Float.valueOf(settle)))
          break;
        oldValue = settle;
        settle = CommonUtil.toFloat(value);
        if (settle != 0 && lastPrice != 0) {
          updateChange(lastPrice);
        } else if (!instrument.isLevel1PriceSupported() && settle != 0 && askPrice != 0 && bidPrice != 0) {
          updateChange(bidPrice);
        }
        changed = true;
        break;

      case SETTLEMENT_DATE:
        if (CommonUtil.isEqual(value, settlementDate))
          break;
        oldValue = settlementDate;
        settlementDate = CommonUtil.toDate(value);
        changed = true;
        break;

      case DEALABLE:
        if (CommonUtil.isEqual(value, (Object) dealable))
          break;
        oldValue = dealable;
        dealable = CommonUtil.toStr(value);
        changed = true;
        break;

      case DOMAIN:
        if (CommonUtil.isEqual(value, (Object) domain))
          break;
        oldValue = domain;
        domain = CommonUtil.toStr(value);
        changed = true;
        break;

      case ROLL_S:
        if (CommonUtil.isEqual(value, Float.valueOf(rollSell)))
          break;
        oldValue = rollSell;
        rollSell = CommonUtil.toFloat(value);
        changed = true;
        break;

      case ROLL_B:
        if (CommonUtil.isEqual(value, Float.valueOf(rollBuy)))
          break;
        oldValue = rollBuy;
        rollBuy = CommonUtil.toFloat(value);
        changed = true;
        break;

      case MMR:
        if (CommonUtil.isEqual(value, Float.valueOf(mmr)))
          break;
        oldValue = mmr;
        mmr = CommonUtil.toFloat(value);
        changed = true;
        break;

      default:
        CommonUtil.log.warning("LiveTicker::tick() Undefined Mapping: " + type);
        return;
    }
    // The event's new value is the incoming object, not the converted field, so listeners receive
    // it in the type the feed sent.
    if (changed) {
      firePropertyChange(property, oldValue, value);
      switch (type) {
        case ASK_PRICE:
        case BID_PRICE:
          // Spread and midpoint events use 0 as their old value rather than the previous spread or
          // midpoint.
          firePropertyChange("spread", 0F, getSpread());
          firePropertyChange("midpoint", 0F, getMidpoint());
          break;

        case ASK_SIZE:
        case BID_SIZE:
          firePropertyChange("bidAskSize", 0, getBidAskSize());
          break;

        case INTRINSIC_VALUE:
          // The inTheMoney event assumes the opposite of the current state as its old value.
          firePropertyChange("inTheMoney", !isInTheMoney(), isInTheMoney());
          break;
      }
      updateOptionFields(property);
      for (ContinuousTicker ticker : (List<ContinuousTicker>) dependantTickers.getValues()) {
        ticker.update(type, value);
      }
    }
  }
  private String rateId;
  /**
   * Converters from this ticker's currency, keyed by target currency; getConverter reuses an entry
   * until it expires.
   */
  private Map converterMap = new HashMap();
  /**
   * Cash tickers grouped by pair keys such as 'EUR-USD', filled by get and searched by
   * findCurrencyTicker.
   */
  private static Map currencyConverters = new HashMap();

  void addDependantTicker(ContinuousTicker t) {
    dependantTickers.add(t);
  }

  void removeDepedantTicker(ContinuousTicker t) {
    dependantTickers.remove(t);
  }

  /**
   * Distance of an open position from its average price in point units, measured on the side it
   * would close on. Long at 1.1000 with bid 1.1025 and point size 0.0001 gives 25.0; short at
   * 1.1000 with ask 1.0990 gives 10.0. The result is zero without a position or a two-sided quote.
   */
  public float getPips() {
    if (getPosition() == 0) return 0;
    float bid = getBidPrice();
    float ask = getAskPrice();
    if (bid == 0 || ask == 0) return 0;
    if (getPosition() > 0) return CommonUtil.roundTo((float)((bid-getAvgPrice())/instrument.getPointSize()), 1);
    else return CommonUtil.roundTo((float)((getAvgPrice()-ask)/instrument.getPointSize()), 1);
  }

  public String getTitle() {
    return instrument.getTitle();
  }

  @Override
  public MWInstrument getInstrument() {
    return instrument;
  }

  /** Returns the underlying market symbol */
  @Override
  public String getUnderlying() {
    return instrument.getUnderlying();
  }

  /** Returns the instrument expiration date */
  public Date getExpiryDate() {
    return instrument.getExpiryDate();
  }

  /** Returns true if the given value is valid for the instrument, false otherwise. */
  public boolean isValueValid(double price) {
    return instrument.isValueValid(price);
  }

  /** Returns true if the given value is valid for the instrument, false otherwise. */
  public boolean isValueValid(float price) {
    return instrument.isValueValid(price);
  }

  /** Returns the internal market symbol for the ticker (e.g. "MSFT") */
  @Override
  public String getSymbol() {
    return instrument.getSymbol();
  }

  /** Returns the instrument's symbol for the specified service type */
  public String getSymbol(Enums$ServiceType service) {
    return instrument.getSymbol(service);
  }

  @Override
  public String getSymbolDisplay() {
    return instrument.getSymbolDisplay();
  }

  /**
   * Falls back to ServiceManager's default currency when the instrument has no currency set.
   */
  public String getCurrency() {
    if (instrument == null || instrument.getCurrency() == null) return ServiceManager.getDefaultCurrency();
    return instrument.getCurrency();
  }

  public Enums$InstrumentType getInstrumentType() {
    return instrument.getType();
  }

  /**
   * Maps the platform instrument type to the SDK enum; CASH becomes FOREX, CONT_FUTURE becomes
   * FUTURE, a null type gives null and types without a case give UNKNOWN.
   */
  @Override
  public com.melsanex.platform.sdk.common.Enums.InstrumentType getType() {
    Enums$InstrumentType t = getInstrumentType();
    if (t == null) return null;
    else {
      switch(t) {
        case STOCK: return com.melsanex.platform.sdk.common.Enums.InstrumentType.STOCK;
        case INDEX: return com.melsanex.platform.sdk.common.Enums.InstrumentType.INDEX;
        case CASH: return com.melsanex.platform.sdk.common.Enums.InstrumentType.FOREX;
        case BOND: return com.melsanex.platform.sdk.common.Enums.InstrumentType.BOND;
        case FUTURE: return com.melsanex.platform.sdk.common.Enums.InstrumentType.FUTURE;
        case CONT_FUTURE: return com.melsanex.platform.sdk.common.Enums.InstrumentType.FUTURE;
        case FUTURE_OPTION: return com.melsanex.platform.sdk.common.Enums.InstrumentType.FUTURE_OPTION;
        case CFD: return com.melsanex.platform.sdk.common.Enums.InstrumentType.CFD;
        case COMMODITY: return com.melsanex.platform.sdk.common.Enums.InstrumentType.COMMODITY;
        case FORWARD: return com.melsanex.platform.sdk.common.Enums.InstrumentType.FORWARD;
        case INDEX_OPTION: return com.melsanex.platform.sdk.common.Enums.InstrumentType.INDEX_OPTION;
        case INDICATOR: return com.melsanex.platform.sdk.common.Enums.InstrumentType.INDICATOR;
        case OPTION: return com.melsanex.platform.sdk.common.Enums.InstrumentType.OPTION;
        case CURRENCY_OPTION: return com.melsanex.platform.sdk.common.Enums.InstrumentType.CURRENCY_OPTION;
        case MUTUAL_FUND: return com.melsanex.platform.sdk.common.Enums.InstrumentType.MUTUAL_FUND;
        case WARRANT: return com.melsanex.platform.sdk.common.Enums.InstrumentType.WARRANT;
        case SPOT: return com.melsanex.platform.sdk.common.Enums.InstrumentType.SPOT;
        case SWAPS: return com.melsanex.platform.sdk.common.Enums.InstrumentType.SWAP;
        case CRYPTO_CURRENCY: return com.melsanex.platform.sdk.common.Enums.InstrumentType.CRYPTO_CURRENCY;
        case CRYPTO_MCFUT: return com.melsanex.platform.sdk.common.Enums.InstrumentType.CRYPTO_MCFUT;
        case CRYPTO_SCFUT: return com.melsanex.platform.sdk.common.Enums.InstrumentType.CRYPTO_SCFUT;
      }
    }
    return com.melsanex.platform.sdk.common.Enums.InstrumentType.UNKNOWN;
  }

  public double getMinTick() {
    return instrument.getMinTick();
  }

  public float getMinTickFloat() {
    return (float)instrument.getMinTick();
  }

  /**
   * The service type of the instrument's service group, or null when no service instance serves
   * it.
   */
  @Override
  public com.melsanex.platform.sdk.common.Enums.Service getBroker() {
    ServiceInstance instance = ServiceManager.getServiceFor(getInstrument());
    if (instance == null) return null;
    else return instance.getServiceGroup().getServiceType().getService();
  }

  /**
   * Prefers the historical service's type, then the real-time service's, then the primary
   * service's; null when none of them gives a type.
   */
  @Override
  public com.melsanex.platform.sdk.common.Enums.Service getDataSource() {
    ServiceInstance instance = ServiceManager.getServiceFor(instrument);
    if (instance == null) return null;
    else {
      Enums$ServiceType type = null;
      if (instance.getHistoricalService() != null)
        type = instance.getHistoricalService().getDetails().getServiceType();
      if (type == null && instance.getRealTimeService() != null)
        type = instance.getRealTimeService().getDetails().getServiceType();
      if (type == null && instance.getPrimaryService() != null)
        type = instance.getPrimaryService().getDetails().getServiceType();
      if (type != null) return type.getService();
    }
    return null;
  }

  public Double getStrikePrice() {
    return instrument.getStrikePrice();
  }

  public Enums$OptionType getOptionType() {
    return instrument.getOptionType();
  }

  public String getExchange() {
    return instrument.getExchange();
  }

  @Override
  public String getExchangeSymbol() {
    return instrument.getExchange();
  }

  public String getPrimaryExchange() {
    return instrument.getPrimaryExchange();
  }

  public String getSectorName() {
    return instrument.getSectorName();
  }

  public String getIndustryGroupName() {
    return instrument.getIndustryGroupName();
  }

  public String getDescription() {
    return instrument.getDescription();
  }

  @Override
  public int getDefaultQuantity() {
    return (int)instrument.getDefaultQuantity();
  }

  @Override
  public float getDefaultQuantityAsFloat() {
    return instrument.getDefaultQuantity();
  }

  @Override
  public float getQuantityInc() {
    return instrument.getQuantityInc();
  }

  /**
   * Tick size can depend on price, so the last price is used, or the midpoint when no trade has
   * been seen.
   */
  @Override
  public double getTickSize() {
    float price = getLastPrice();
    if (price == 0) price = getMidpoint();
    return instrument.getMinTick(price);
  }

  @Override
  public double getPointSize() {
    return instrument.getPointSize();
  }

  public double getPLDivisor() {
    return instrument.getPLDivisor();
  }

  @Override
  public double getPointValue() {
    return instrument.getPointValue();
  }

  public double getPriceMagnifier() {
    return instrument.getPriceMagnifier();
  }

  /**
   * Without an instrument the P&L is the plain product of position and price.
   */
  @Override
  public double calcPnL(double position, float price) {
    if (instrument == null) return position * price;
    return instrument.calcPnL(position, price);
  }

  @Override
  public double calcPnL(double position, int price) {
    if (instrument == null) return position * price;
    return instrument.calcPnL(position, price);
  }

  /**
   * Tries the 'from-to' pair first and builds a converter with true for that orientation;
   * otherwise the reverse pair with false. Returns null when neither pair has a ticker.
   */
  private CurrencyConverter findDirectConverter(String from, String to) {
    CurrencyConverter converter = null;
    LiveTicker ticker = findCurrencyTicker(from+"-"+to);
    if (ticker != null) {
      converter = new DirectCurrencyConverter(to, ticker, true);
    } else {
      ticker = findCurrencyTicker(to+"-"+from);
      if (ticker != null) {
        converter = new DirectCurrencyConverter(to, ticker, false);
      }
    }
    return converter;
  }


  /**
   * Chooses among the tickers registered for a pair: first a connected one whose source type is
   * not one of the two excluded service types, then any connected one, then the first registered
   * whether connected or not. Returns null when the pair has none.
   */
  private LiveTicker findCurrencyTicker(String symbol) {
    LiveTicker result = null;
    synchronized(currencyConverters) {
      List l = (List)currencyConverters.get(symbol);
      if (CommonUtil.isEmpty(l)) return null;
      for(Iterator iter = l.iterator(); iter.hasNext(); ) {
        result = (LiveTicker)iter.next();
        if (CommonUtil.contains(result.getInstrument().getSourceType(), Enums$ServiceType.GOOGLE, Enums$ServiceType.BARCHART)) continue;
        if (result.isConnected()) return result;
      }
      for(Iterator iter = l.iterator(); iter.hasNext(); ) {
        result = (LiveTicker)iter.next();
        if (result.isConnected()) return result;
      }
      return (LiveTicker)l.get(0);
    }
  }

  /**
   * Reuses a cached converter until it expires, and destroys an expired one first. With conversion
   * disabled, a plain CurrencyConverter is cached. Otherwise the source is the quote currency of
   * cash, precious-metal or crypto pairs whose base symbol has six characters, or else the
   * instrument currency. The lookup tries the same currency, a direct pair, a cross via USD, a
   * cross via EUR, and finally a PassThroughConverter.
   */
  CurrencyConverter getConverter(String currency) {
    synchronized(converterMap) {
      CurrencyConverter result = (CurrencyConverter)converterMap.get(currency);
      if (result != null && !result.isExpired()) return result;
      if (result != null && result.isExpired()) result.destroy();
      if (!ServiceManager.isCurrencyConversionEnabled()) {
        result = new CurrencyConverter(currency);
        converterMap.put(currency, result);
        return result;
      }
      String from = "";
      Enums$InstrumentType type = getInstrumentType();
      if (type == Enums$InstrumentType.CASH || type == Enums$InstrumentType.PRECMTL || (type != null && type.isCrypto())) {
        String symbol = getSymbol();
        // Crypto futures symbols keep only the part after the first underscore before the base
        // symbol is taken.
        if ((type == Enums$InstrumentType.CRYPTO_MCFUT || type == Enums$InstrumentType.CRYPTO_SCFUT) && symbol.indexOf('_') > 0) symbol = symbol.substring(symbol.indexOf('_') + 1);
        symbol = SymbolUtil.getBaseSymbol(symbol);
        if (symbol.length() == 6) {
          // EURUSD, USDJPY, GBPCAD, then USD, JPY, CAD.
          from = symbol.substring(3);
        }
      }
      if (CommonUtil.isEmpty(from)) {
        if (getCurrency() != null) from = getCurrency();
      }
      if (CommonUtil.isEmpty(from) || CommonUtil.equal(from, currency)) {
        result = new CurrencyConverter(currency);
        converterMap.put(currency, result);
        return result;
      }

      // Direct currency pairs
      result = findDirectConverter(from, currency);
      // A converter that was found is cached only when it reports itself usable; otherwise the
      // cross pairs are tried.
      if (result != null && result.isUsable()) {
        converterMap.put(currency, result);
        return result;
      }
      // Cross currency pairs, via the dollar.
      if (!CommonUtil.equal(from, "USD") && !CommonUtil.equal(currency, "USD")) {
        CurrencyConverter converter1 = findDirectConverter(from, "USD");
        CurrencyConverter converter2 = findDirectConverter("USD", currency);
        if (converter1 != null && converter2 != null && converter1.isUsable() && converter2.isUsable()) {
          result = new CrossCurrencyConverter(currency, converter1, converter2);
          converterMap.put(currency, result);
          return result;
        }
      }
      // Cross currency pairs, via the euro.
      if (!CommonUtil.equal(from, "EUR") && !CommonUtil.equal(currency, "EUR")) {
        CurrencyConverter converter1 = findDirectConverter(from, "EUR");
        CurrencyConverter converter2 = findDirectConverter("EUR", currency);
        if (converter1 != null && converter2 != null && converter1.isUsable() && converter2.isUsable()) {
          result = new CrossCurrencyConverter(currency, converter1, converter2);
          converterMap.put(currency, result);
          return result;
        }
      }

      result = new PassThroughConverter(currency);
      // The pass-through result is cached only while ServiceManager.isConversionDisabled() is
      // false; otherwise a new one is built on each call.
      if (!ServiceManager.isConversionDisabled()) converterMap.put(currency, result);
      return result;
    }
  }

  @Override
  public float getHigh() {
    return high;
  }

  @Override
  public float getLow() {
    return low;
  }

  @Override
  public float getHighPrevDay() {
    return highPrevDay;
  }

  @Override
  public float getLowPrevDay() {
    return lowPrevDay;
  }

  @Override
  public float getAskPrice() {
    return askPrice;
  }

  public float getPrevAskPrice() {
    return prevAskPrice;
  }
  @Override
  public float getBidPrice() {
    return bidPrice;
  }

  public float getPrevBidPrice() {
    return prevBidPrice;
  }

  /**
   * Accepts a valid bid that is no higher than the current bid, and any valid bid when there is no
   * valid current bid. With a current bid of 10.00, 9.99 passes and 10.01 does not; isValidAsk
   * mirrors this with the ask and the opposite direction.
   */
  public boolean isValidBid(float bidPrice) {
    if (!instrument.isValueValid(bidPrice)) return false;
    float currentBid = getBidPrice();
    if (!instrument.isValueValid(currentBid)) return true;
    return bidPrice <= currentBid;
  }

  public boolean isValidAsk(float askPrice) {
    if (!instrument.isValueValid(askPrice)) return false;
    float ask = getAskPrice();
    if (!instrument.isValueValid(ask)) return true;
    return askPrice >= ask;
  }

  @Override
  public int getBidSize() {
    return (int)bidSize;
  }

  @Override
  public float getBidSizeAsFloat() {
    return bidSize;
  }

  @Override
  public int getAskSize() {
    return (int)askSize;
  }

  @Override
  public float getAskSizeAsFloat() {
    return askSize;
  }

  /**
   * Sum of both sizes truncated to int, so 1.5 and 2.7 give 4.
   */
  public int getBidAskSize() {
    return (int)(askSize+bidSize);
  }

  @Override
  public String getRateId() {
    return rateId;
  }

  /**
   * Zero unless both sides are quoted. Cash spreads are in point units: ask 1.1003 and bid 1.1000
   * with point size 0.0001 give about 3.
   */
  @Override
  public float getSpread() {
    if (askPrice == 0 || bidPrice == 0) return 0;
    if (instrument.isCash()) return (askPrice - bidPrice) / (float)getPointSize();
    else return askPrice - bidPrice;
  }

  /**
   * Falls back when sides are absent. With one side, the last price is used if set, else the
   * quoted side. With no quotes, the last price is used, or the rounded (high+low)/2 when the last
   * price is invalid and both high and low are valid. Bid 10.00 and ask 10.04 give 10.02 after
   * rounding.
   */
  @Override
  public float getMidpoint() {
    if (askPrice == 0 && bidPrice == 0) {
      // Fall back to the last price
      float lastPrice = getLastPrice();
      if (!instrument.isValueValid(lastPrice)) {
        // Fall back to High/Low
        if (instrument.isValueValid(high) && instrument.isValueValid(low)) return instrument.round((high + low) / 2);
      }
      return lastPrice;
    }
    else if (askPrice == 0) return lastPrice == 0 ? bidPrice : lastPrice;
    else if (bidPrice == 0) return lastPrice == 0? askPrice : lastPrice;
    else return instrument.round((askPrice+bidPrice)/2);
  }

  @Override
  public float getDayVolume() {
    return dayVolume;
  }

  public float getYesterdayVolume() {
    return yesterdayVolume;
  }

  @Override
  public float getLastPrice() {
    return lastPrice;
  }

  public float getPrevLastPrice() {
    return prevLastPrice;
  }

  /**
   * The rounded ask, or the last price when the ask is not a valid value; getSellPrice does the
   * same with the bid.
   */
  @Override
  public float getBuyPrice() {
    float buy = round(getAskPrice());
    if (!instrument.isValueValid(buy)) buy = getLastPrice();
    return buy;
  }

  @Override
  public float getSellPrice() {
    float sell = round(getBidPrice());
    if (!instrument.isValueValid(sell)) sell = getLastPrice();
    return sell;
  }

  @Override
  public int getLastSize() {
    return (int)lastSize;
  }

  @Override
  public float getLastSizeAsFloat() {
    return lastSize;
  }

  @Override
  public long getLastTimestamp() {
    return lastTimestamp;
  }

  public float getShortable() {
    return shortable;
  }

  @Override
  public float getOpen() {
    return open;
  }

  public float getClose() {
    return close;
  }

  @Override
  public float getPreviousClose() {
    return close;
  }

  @Override
  public float getChange() {
    return change;
  }

  @Override
  public float getInvChange() {
    return invChange;
  }

  @Override
  public float getChangePer() {
    return changePer;
  }

  @Override
  public float getInvChangePer() {
    return invChangePer;
  }

  @Override
  public float getDayRange() {
    return dayRange;
  }

  /**
   * Divides the range by the open when it is valid, else by the midpoint: a range of 2 with open
   * 100 gives 0.02.
   */
  @Override
  public float getDayRangePercent() {
    if (instrument.isValueValid(open)) return getDayRange() / open;
    return getDayRange() / getMidpoint();
  }

  @Override
  public float getPercentOffHigh() {
    return percentOffHigh;
  }

  @Override
  public float getPercentOffLow() {
    return percentOffLow;
  }

  @Override
  public float getPercentOffOpen() {
    return percentOffOpen;
  }

  public float getAvgVolume() {
    return avgVolume;
  }

  @Override
  public float getLow13Week() {
    return low13Week;
  }

  @Override
  public float getHigh13Week() {
    return high13Week;
  }

  @Override
  public float getLow26Week() {
    return low26Week;
  }

  @Override
  public float getHigh26Week() {
    return high26Week;
  }

  @Override
  public float getLow52Week() {
    return low52Week;
  }

  @Override
  public float getHigh52Week() {
    return high52Week;
  }

  public float getLowLife() {
    return lowLife;
  }

  public float getHighLife() {
    return highLife;
  }

  @Override
  public float getLowCalendarYear() {
    return lowCalendarYear;
  }

  @Override
  public float getHighCalendarYear() {
    return highCalendarYear;
  }

  public Date getLow52WeekDate() {
    return low52WeekDate;
  }

  public Date getHigh52WeekDate() {
    return high52WeekDate;
  }

  public Date getLowYearDate() {
    return lowYearDate;
  }

  public Date getHighYearDate() {
    return highYearDate;
  }

  /**
   * When no yield was supplied but trailing or annual dividends were, a yield is derived from
   * getMidOrLast, using TTM when it is positive and the annual figure otherwise. TTM 2.00 at a
   * price of 50 gives 0.04; a zero price gives 0.
   */
  public float getDividendYield() {
    if (dividendYield == 0 && (dividendTTM != 0 || dividendYear != 0)) {
      float last = getMidOrLast();
      if (last == 0) return 0;
      else return (float)((dividendTTM <= 0? dividendYear : dividendTTM)/last);
    }
    return dividendYield;
  }

  public double getDividendAmount() {
    return dividendAmount;
  }


  public double getDividendTTM() {
    return dividendTTM;
  }

  public double getDividendYear() {
    return dividendYear;
  }

  public float getDividendRate() {
    return dividendRate;
  }

  public Date getDividendPayDate() {
    return dividendPayDate;
  }

  public Date getExDividendDate() {
    return exDividendDate;
  }
  public long getExDividendDateAsLong() {
    return (exDividendDate == null ? 0 : exDividendDate.getTime());
  }

  public boolean isHalted() {
    return halted;
  }

  public String getBidExchange() {
    return bidExchange;
  }

  public String getAskExchange() {
    return askExchange;
  }

  public String getLastExchange() {
    return lastExchange;
  }

  public float getPE() {
    return PE;
  }

  public float getPriceToBookRatio() {
    return priceToBookRatio;
  }

  public float getImpliedVolatility() {
    return impliedVolatility;
  }

  public void setImpliedVolatility(float impliedVolatility) {
    if (this.impliedVolatility == impliedVolatility)
      return;
    float old = this.impliedVolatility;
    this.impliedVolatility = impliedVolatility;
    firePropertyChange("impliedVolatility", old, this.impliedVolatility);
  }

  public float getHistoricalVolatility() {
    return historicalVolatility;
  }

  public int getOpenInterest() {
    return openInterest;
  }

  public float getTimeValue() {
    return timeValue;
  }

  public void setTimeValue(float timeValue) {
    if (this.timeValue == timeValue)
      return;
    float old = this.timeValue;
    this.timeValue = timeValue;
    firePropertyChange("timeValue", old, this.timeValue);
  }

  public int getDaysToExpire() {
    return daysToExpire;
  }

  /**
   * Based only on intrinsic value, so it stays false until a feed or the greek calculation sets a
   * positive value.
   */
  public boolean isInTheMoney() {
    return getIntrinsicValue() > 0f;
  }

  public float getBeta() {
    return beta;
  }

  public float getDelta() {
    return delta;
  }

  private void setDelta(float delta) {
    if (this.delta == delta)
      return;
    float old = this.delta;
    this.delta = delta;
    firePropertyChange("delta", old, this.delta);
  }

  public float getGamma() {
    return gamma;
  }

  private void setGamma(float gamma) {
    if (this.gamma == gamma)
      return;
    float old = this.gamma;
    this.gamma = gamma;
    firePropertyChange("gamma", old, this.gamma);
  }

  public float getTheta() {
    return theta;
  }

  private void setTheta(float theta) {
    if (this.theta == theta)
      return;
    float old = this.theta;
    this.theta = theta;
    firePropertyChange("theta", old, this.theta);
  }

  public float getVega() {
    return vega;
  }

  private void setVega(float vega) {
    if (this.vega == vega)
      return;
    float old = this.vega;
    this.vega = vega;
    firePropertyChange("vega", old, this.vega);
  }

  public float getRho() {
    return rho;
  }

  private void setRho(float rho) {
    if (this.rho == rho)
      return;
    float old = this.rho;
    this.rho = rho;
    firePropertyChange("rho", old, this.rho);
  }

  public float getBidTimeValue() {
    return bidTimeValue;
  }

  public float getBidImpliedVolatility() {
    return bidImpliedVolatility;
  }

  public float getBidBeta() {
    return bidBeta;
  }

  public float getBidDelta() {
    return bidDelta;
  }

  public float getBidGamma() {
    return bidGamma;
  }

  public float getBidTheta() {
    return bidTheta;
  }

  public float getBidVega() {
    return bidVega;
  }

  public float getBidRho() {
    return bidRho;
  }

  public float getAskTimeValue() {
    return askTimeValue;
  }

  public float getAskImpliedVolatility() {
    return askImpliedVolatility;
  }

  public float getAskBeta() {
    return askBeta;
  }

  public float getAskDelta() {
    return askDelta;
  }

  public float getAskGamma() {
    return askGamma;
  }

  public float getAskTheta() {
    return askTheta;
  }

  public float getAskVega() {
    return askVega;
  }

  public float getAskRho() {
    return askRho;
  }

  public float getTheoreticalValue() {
    return theoreticalValue;
  }

  public float getTheoreticalPrice() {
    return theoreticalPrice;
  }

  private void setTheoreticalPrice(float theoreticalPrice) {
    if (theoreticalPrice == this.theoreticalPrice)
      return;
    float old = this.theoreticalPrice;
    this.theoreticalPrice = theoreticalPrice;
    firePropertyChange("theoreticalPrice", old, this.theoreticalPrice);
  }

  public float getIntrinsicValue() {
    return intrinsicValue;
  }

  /**
   * Fires inTheMoney with its state before and after, because intrinsicValue decides that flag.
   */
  private void setIntrinsicValue(float intrinsicValue) {
    if (this.intrinsicValue == intrinsicValue)
      return;
    boolean itm = isInTheMoney();
    float old = this.intrinsicValue;
    this.intrinsicValue = intrinsicValue;
    firePropertyChange("intrinsicValue", old, this.intrinsicValue);
    firePropertyChange("inTheMoney", itm, isInTheMoney());
  }

  public int getShortInterest() {
    return shortInterest;
  }

  public double getEPS() {
    return EPS;
  }

  public Date getEPSDate() {
    return EPSDate;
  }

  public double getEPSDiluted() {
    return EPSDiluted;
  }

  public Date getEPSDilutedDate() {
    return EPSDilutedDate;
  }

  public double getNextYearEPS() {
    return nextYearEPS;
  }

  public double getEPSGrowth5Year() {
    return EPSGrowth5Year;
  }

  public float getPercentHeld() {
    return percentHeld;
  }

  public String getLeaps() {
    return leaps;
  }

  public double getCurrentAssets() {
    return currentAssets;
  }

  public double getCurrentLiabilities() {
    return currentLiabilities;
  }

  public Date getBalanceSheetDate() {
    return balanceSheetDate;
  }

  public double getLongTermDebt() {
    return longTermDebt;
  }

  public double getCommonSharesOutstanding() {
    return commonSharesOutstanding;
  }

  public float getYearEndClose() {
    return yearEndClose;
  }

  public double getMarketCap() {
    return marketCap;
  }

  public double getSupply() {
    return supply;
  }

  public double getYield7Day() {
    return yield7Day;
  }

  public float getAvgMaturityDays() {
    return avgMaturityDays;
  }

  public double getNetAssetValue() {
    return netAssetValue;
  }

  public double getNetAssetValue2() {
    return netAssetValue2;
  }

  public float getPercentOffAvgVolume() {
    return percentOffAvgVolume;
  }

  @Override
  public float getSettlement() {
    return settle;
  }

  public Date getSettlementDate() {
    return settlementDate;
  }
  
  public long getSettlementDateAsLong() {
    return (settlementDate == null ? 0 : settlementDate.getTime());
  }

  public float getLimitUpPrice() {
    return limitUpPrice;
  }

  public float getLimitDownPrice() {
    return limitDownPrice;
  }

  public String getDealable() {
    return dealable;
  }

  public String getDomain() {
    return domain;
  }

  public float getRollSell() {
    return rollSell;
  }

  public float getRollBuy() {
    return rollBuy;
  }

  public float getMmr() {
    return mmr;
  }

  public float getPipCost() {
    return pipCost;
  }

  public void setPipCost(float pipCost) {
    // Fires pipCost only when the value changes.
    if (pipCost == this.pipCost)
      return;
    float old = this.pipCost;
    this.pipCost = pipCost;
    firePropertyChange("pipCost", old, this.pipCost);
  }

  public boolean isLevel1PriceSupported() {
    return instrument.isLevel1PriceSupported(); // TODO just cache this?
  }

  public long getLastPriceSequence() {
    return lastPriceSequence; // TODO keep?
  }

  public void setLastPriceSequence(long lastPriceSequence) {
    this.lastPriceSequence = lastPriceSequence;
  }
  private double marketValue = 0d;
  private long lastPriceSequence = 0;
  private float dayRange = 0f;
  private float pipCost = 0;

  /**
   * Wall-clock time of the last event for each property, written by the four firePropertyChange
   * overrides and read by getLastUpdate.
   */
  private Map propertyTime = Collections.synchronizedMap(new HashMap<String, Long>());
  /**
   * Cached answer from ServiceManager.isMboSupported; null until supportsMBO first asks.
   */
  private Boolean supportsMBO;
  
  /**
   * Caches per field name whether the instrument's service group has a column with that property.
   * With no service instance or group, true is returned and cached as well, and the cached answer
   * stays for the ticker's lifetime.
   */
  public boolean supports(String name) {
    synchronized (supportedFields) {
      Boolean supported = (Boolean)supportedFields.get(name);
      if (supported != null) return supported.booleanValue();
      ServiceInstance instance = ServiceManager.getServiceInstance(getInstrument());
      if (instance == null || instance.getServiceGroup() == null) {
        supportedFields.put(name, true);
        return true;
      }
  
      TableColumnInfo[] columns =  instance.getServiceGroup().getColumnInfos();
      for (TableColumnInfo info : columns) {
        if (info.hasProperty(name)) {
          supportedFields.put(name, true);
          return true;
        }
      }
      supportedFields.put(name, false);
      return false;
    }
  }
  /**
   * Results for supports, keyed by field name and guarded by the map's own lock.
   */
  private Map supportedFields = new HashMap();
  
  public float getPosition() {
    return position;
  }
  
  /**
   * Fires position even when the value is unchanged, then passes the value on to dependent
   * tickers.
   */
  public void setPosition(float position) {
    float old = this.position;
    this.position = position;
    firePropertyChange("position", old, this.position);
    for (ContinuousTicker ticker : (List<ContinuousTicker>)dependantTickers.getItems()) {
      ticker.setPosition(position);
    }
  }
  
  public double getMarketValue() {
    float pos = getPosition(); 
    if (pos != 0f && marketValue == 0f) {
      float price = getLastPrice();
      if (price == 0f) {
        if (getPosition() > 0f) {
          price = getBidPrice();
        }
        else {
          price = getAskPrice();
        }
      }      
      return calcPnL(price, pos);      
    }
    return marketValue;
  }
  
  private void setMarketValue(double val) {
    double old = marketValue;
    marketValue = val;
    firePropertyChange("marketValue", old, marketValue);
  }
  
  public float getAvgPrice() {
    return avgPrice;
  }
  
  /**
   * Fires avgPrice even when the value is unchanged, then passes the value on to dependent
   * tickers.
   */
  public void setAvgPrice(float price) {
    float old = avgPrice;
    avgPrice = price;
    firePropertyChange("avgPrice", old, avgPrice);
    for (ContinuousTicker ticker : (List<ContinuousTicker>)dependantTickers.getItems()) {
      ticker.setAvgPrice(price);
    }
  }
  private double unrealizedPnL = 0d;
  
  public double getUnrealizedPnL() {
    return unrealizedPnL;
  }
  
  /**
   * Rounds to four decimals before comparing, so smaller moves fire nothing. A change also
   * re-fires pips with 0 as its old value and passes the rounded value to dependent tickers.
   */
  public void setUnrealizedPnL(double newPnl) {
    newPnl = CommonUtil.round(newPnl, 4);
    if (newPnl == unrealizedPnL) return;
    double old = unrealizedPnL;
    unrealizedPnL = newPnl;
    firePropertyChange("unrealizedPnL", old, unrealizedPnL);
    firePropertyChange("pips", 0f, getPips());
    for (ContinuousTicker ticker : (List<ContinuousTicker>)dependantTickers.getItems()) {
      ticker.setUnrealizedPnL(newPnl);
    }
  }
  
  public double getPnl() {
    return getRealizedPnL();
  }

  private double realizedPnL = 0d;
  
  public double getRealizedPnL() {
    return realizedPnL;
  }

  /**
   * Fires realizedPnL on every call, without comparing the old and new values.
   */
  public void setRealizedPnL(double newPnl) {
    double old = realizedPnL;
    realizedPnL = newPnl;
    firePropertyChange("realizedPnL", old, realizedPnL);
  }
  
  /**
   * Uses the active contract when there is one. With multi-instrument positions and a non-empty
   * position list, the sum of the open positions' unrealized P&L is used as is. Otherwise the
   * value is computed from this ticker's position and average price at getCurrentPrice and
   * converted to the base currency; it is zero without a position or a price.
   */
  public void updateUnrealizedPnL() {
    MWInstrument inst = instrument.getActiveContract();
    if (inst == null) inst = instrument;
    
    if (ServiceManager.isMultiInstrumentPositions()) {
      List<Position> positions = Positions.byInstrument(inst);
      if (!CommonUtil.isEmpty(positions)) {
        float total = 0f;
        for (Position pos : positions) {
          if (pos.isOpen())
            total += pos.getUnrealizedPnL();
        }
        setUnrealizedPnL(total);
        return;
      }
    }
    
    float pos = getPosition();
    if (pos == 0f || !hasPrice()) {
      setUnrealizedPnL(0f);
      return;
    }
    float price = getCurrentPrice(pos);
    
    double val = isValueValid(price) ? inst.calcPnL(getAvgPrice(), price, pos) : 0f;
    val = inst.convertTo(val, ServiceManager.getBaseCurrency());
    
    setUnrealizedPnL(val);
  }

  /**
   * With the last-price setting on, a non-zero last price wins. Otherwise shorts take the ask even
   * when it is zero, longs take the bid with the last price as fallback, and a zero quantity takes
   * the last price.
   */
  @Override
  public float getCurrentPrice(float signedQty) {
    float price = (AppSettings.isUseLastPrice()) ? getLastPrice() : 0f;
    if (price != 0f) return price;
    if (signedQty < 0f) {
      return getAskPrice();
    }
    else if (signedQty > 0f) {
      price = getBidPrice();
    }
    if (price == 0f) {
      price = getLastPrice();
    }      
    return price;
  }

  /**
   * A price exists when there is a last trade or both sides are quoted.
   */
  private boolean hasPrice() {
    return (getLastPrice() != 0f || (getBidPrice() != 0f && getAskPrice() != 0f));
  }
  

  //***************************************************************************
  // Trading Hours
  //***************************************************************************

  @Override
  public long getStartOfDay(long time, boolean useInstrumentTZ) {
    return instrument.getStartOfDay(time, useInstrumentTZ);
  }
  
  /**
   * Uses the instrument's second day start when it is defined, that is not -1, and otherwise its
   * end of day in the instrument time zone.
   */
  @Override
  public long getStartOfEveningSession(long time) {
    long ret = instrument.getStartOfDay2(time, false);
    if (ret != -1) return ret;
    return instrument.getEndOfDay(time, true);
  }
  
  @Override
  public long getEndOfDay(long time, boolean useInstrumentTZ) {
    return instrument.getEndOfDay(time, useInstrumentTZ);
  }

  @Override
  public long getStartOfWeek(long time, boolean useInstrumentTZ) {
    return instrument.getStartOfWeek(time, useInstrumentTZ);
  }

  @Override
  public long getEndOfWeek(long time, boolean useInstrumentTZ) {
    return instrument.getEndOfWeek(time, useInstrumentTZ);
  }

  @Override
  public long getStartOfMonth(long time, boolean useInstrumentTZ) {
    return instrument.getStartOfMonth(time, useInstrumentTZ);
  }

  @Override
  public long getEndOfMonth(long time, boolean useInstrumentTZ) {
    return instrument.getEndOfMonth(time, useInstrumentTZ);
  }

  @Override
  public long getStartOfYear(long time, boolean useInstrumentTZ) {
    return instrument.getStartOfYear(time, useInstrumentTZ);
  }

  @Override
  public long getEndOfYear(long time, boolean useInstrumentTZ) {
    return instrument.getEndOfYear(time, useInstrumentTZ);
  }

  /**
   * The instrument's resolved zone, or the application default when it has none.
   */
  @Override
  public TimeZone getTimeZone() {
    TimeZone tz = instrument.resolveTimeZone();
    if (tz != null) return tz;
    return AppSettings.getDefaultTimeZone();
  }

  @Override
  public double calcCommission(int quantity) {
    return getInstrument().calcCommission(quantity);
  }

  @Override
  public double calcCommission(float quantity) {
    return getInstrument().calcCommission(quantity);
  }
  
  /**
   * Returns 0 for a property that has not fired yet, through toLongValue on the null entry.
   */
  @Override
  public long getLastUpdate(String property) {
    return CommonUtil.toLongValue((Long)propertyTime.get(property));
  }
  
  private void setLastUpdate(String property) {
    propertyTime.put(property, System.currentTimeMillis());
  }

  @Override
  public List getDOMHistory() {
    LorviTia book = getLorviTia();
    if (book == null) return Collections.EMPTY_LIST;
    return book.getHistory();
  }

  @Override
  public DOMSnapshot getLatestDOMHistory() {
    LorviTia book = getLorviTia();
    return book == null ? null : book.getSnapshot();
  }

  
  @Override
  public String toString() {
    return "Underlying: " + getUnderlying() + " Symbol: " + getSymbolDisplay() + " Desc: " + instrument.getDescription();
  }

  /**
   * Asks ServiceManager once and keeps the answer for the ticker's lifetime.
   */
  public boolean supportsMBO() {
    if (supportsMBO != null) return supportsMBO;
    return supportsMBO = ServiceManager.isMboSupported(getInstrument());    
  }

  /**
   * Equal to any LiveTicker with the same key; an argument of another type fails the cast and
   * gives false.
   */
  @Override
  public boolean equals(Object obj) {
    if(obj == this) return true;
    if (obj == null) return false;
    try {
      return CommonUtil.isEqual((Object)((LiveTicker) obj).getKey(), (Object)getKey());
    }
    catch(Exception exc) {
      return false;
    }
  }

  /**
   * Consistent with equals because both use the instrument key.
   */
  @Override
  public int hashCode() {
    return getKey().hashCode();
  }

  /**
   * Removes the entry under the directory lock and destroys the ticker after releasing it. Unknown
   * instruments and null do nothing.
   */
  public static void deleteTicker(MWInstrument instrument) {
    if(instrument == null) return;
    LiveTicker ticker;
    synchronized(directory) {
      ticker = (LiveTicker)directory.get(instrument.getKey());
      if(ticker == null) return;
      directory.remove(instrument.getKey());
    }
    ticker.destroyTicker();
  }

  public static LiveTicker getByKey(String key) {
    return get(MWInstrument.resolveFromKey(key));
  }

  /**
   * Returns the shared ticker for the instrument's key, creating it under the directory lock:
   * CustomTicker for custom instruments, ContinuousTicker for custom continuous ones, LiveTicker
   * otherwise. Creating a ticker subscribes nothing; that waits for the first listener.
   */
  public static LiveTicker get(MWInstrument instrument) {
    if(instrument == null) return null;
    synchronized(directory) {
      LiveTicker ticker = (LiveTicker)directory.get(instrument.getKey());
      if(ticker != null) return ticker;
      LiveTicker newTicker;
      if(instrument.isCustom()) {
        newTicker = new CustomTicker(instrument);
      }
      else if(instrument.isCustomContinuous()) {
        newTicker = new ContinuousTicker(instrument);
      }
      else {
        newTicker = new LiveTicker(instrument);
      }
      directory.put(instrument.getKey(), newTicker);
      // Cash instruments are also registered as currency converters under "XXX-YYY"
      if(instrument.isCash()) {
        String symbol = SymbolUtil.toPlainSymbol(instrument.getSymbol());
        // Only plain symbols of six characters are registered, so 'eurusd' goes under 'EUR-USD'; a
        // ticker is listed once per pair.
        if(symbol.length() == 6) {
          String upper = symbol.toUpperCase();
          String pair = upper.substring(0, 3) + "-" + upper.substring(3);
          synchronized(currencyConverters) {
            List list = (List)currencyConverters.get(pair);
            if(list == null) {
              list = new ArrayList();
              currencyConverters.put(pair, list);
            }
            if(!list.contains(newTicker)) list.add(newTicker);
          }
        }
      }
      return newTicker;
    }
  }

  /**
   * A copy taken under the lock, so callers can iterate it while tickers are added or removed.
   */
  public static List getAllLoaded() {
    ArrayList list;
    synchronized(directory) {
      list = new ArrayList(directory.values());
    }
    return list;
  }

  /**
   * Saves each loaded ticker's live history when the preference is on; each history is a copy
   * taken by getTickHistory.
   */
  public static void saveLiveTS() {
    if(!AppSettings.getPreferences().isSaveLiveTS()) return;
    for(LiveTicker ticker : (List<LiveTicker>)getAllLoaded()) {
      HistData.saveTicks(ticker.getInstrument(), ticker.getTickHistory(), ticker.firstTickTime);
    }
  }

  /**
   * Zeroes position and P&L on every loaded ticker while holding the directory lock, so the events
   * fire inside that lock.
   */
  public static void clearPositions() {
    synchronized(directory) {
      for(LiveTicker ticker : (Collection<LiveTicker>)directory.values()) {
        ticker.setPosition(0);
        ticker.setAvgPrice(0);
        ticker.setMarketValue(0);
        ticker.setRealizedPnL(0);
        ticker.setUnrealizedPnL(0);
      }
    }
  }

  /**
   * Subscribes level 1 again for every loaded ticker, including those without listeners, and level
   * 2 where depth listeners exist.
   */
  public static void registerAll() {
    for(LiveTicker ticker : (List<LiveTicker>)getAllLoaded()) {
      ticker.registerLevel1();
      if(!ticker.depthListeners.isEmpty()) ticker.registerLevel2();
    }
  }

  /**
   * Uses the real-time source, falling back to the general source; returns false when either the
   * source or its connection is absent.
   */
  final boolean isConnected() {
    if(instrument == null) return false;
    ConnectionID realTimeSource = instrument.getRealTimeSource();
    if(realTimeSource == null) realTimeSource = instrument.getSource();
    if(realTimeSource == null) return false;
    ServiceInstance connection = realTimeSource.getConnection();
    if(connection == null) return false;
    return connection.isConnected();
  }

  /**
   * Orders by exchange symbol when both are non-empty and differ, otherwise by symbol, with a null
   * symbol after a non-null one. Exchange 'A' comes before exchange 'B' whatever the symbols; on
   * the same exchange, symbol 'X' comes before 'Y'.
   */
  @Override
  public int compareTo(LiveTicker ticker) {
    if(ticker == null) return 1;
    if(ticker == this) return 0;
    String exchangeSymbol = getExchangeSymbol();
    String otherExchangeSymbol = ticker.getExchangeSymbol();
    if(!CommonUtil.isEmpty(exchangeSymbol) && !CommonUtil.isEmpty(otherExchangeSymbol)
        && !CommonUtil.isEqual((Object)exchangeSymbol, (Object)otherExchangeSymbol)) {
      return exchangeSymbol.compareTo(otherExchangeSymbol);
    }
    String symbol = getSymbol();
    String otherSymbol = ticker.getSymbol();
    if(symbol == null) return 1;
    if(otherSymbol == null) return -1;
    return symbol.compareTo(otherSymbol);
  }

  /**
   * Each override records the event time in propertyTime before delegating, so getLastUpdate
   * covers every event fired through them.
   */
  @Override
  public void firePropertyChange(String propertyName, double oldValue, double newValue) {
    setLastUpdate(propertyName);
    super.firePropertyChange(propertyName, oldValue, newValue);
  }

  @Override
  public void firePropertyChange(String propertyName, float oldValue, float newValue) {
    setLastUpdate(propertyName);
    super.firePropertyChange(propertyName, oldValue, newValue);
  }

  @Override
  public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
    setLastUpdate(propertyName);
    super.firePropertyChange(propertyName, oldValue, newValue);
  }

  @Override
  public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    setLastUpdate(propertyName);
    super.firePropertyChange(propertyName, oldValue, newValue);
  }

  /**
   * Moves the directory entry when an instrument's key changes, so get with the new key finds the
   * existing ticker; an unknown old key is ignored.
   */
  static void keyUpdated(String oldKey, String newKey) {
    synchronized(directory) {
      if(directory.containsKey(oldKey)) {
        LiveTicker liveTicker = (LiveTicker)directory.remove(oldKey);
        directory.put(newKey, liveTicker);
      }
    }
  }

  /**
   * Property name constants for events and column ids; most match names that update, getProperty
   * and format use.
   */
  public static final String F_ASK_PRICE = "askPrice";
  public static final String F_ASK_SIZE = "askSize";
  public static final String F_ACTIVE_CONTRACT = "activeContract";
  public static final String F_BID_PRICE = "bidPrice";
  public static final String F_BID_SIZE = "bidSize";
  public static final String F_BID_ASK_SIZE = "bidAskSize";
  public static final String F_SPREAD = "spread";
  public static final String F_LAST_PRICE = "lastPrice";
  public static final String F_MIDPOINT = "midpoint";
  public static final String F_LAST_SIZE = "lastSize";
  public static final String F_LAST_TIMESTAMP = "lastTimestamp";
  public static final String F_LIMIT_UP_PRICE = "limitUpPrice";
  public static final String F_LIMIT_DOWN_PRICE = "limitDownPrice";
  public static final String F_VOLUME = "dayVolume";
  public static final String F_YESTERDAY_VOLUME = "yesterdayVolume";
  public static final String F_AVG_VOLUME = "avgVolume";
  public static final String F_AVG_PRICE = "avgPrice";
  public static final String F_HIGH = "high";
  public static final String F_HIGH_PREV_DAY = "highPrevDay";
  public static final String F_LOW = "low";
  public static final String F_LOW_PREV_DAY = "lowPrevDay";
  public static final String F_OPEN = "open";
  public static final String F_CLOSE = "close";
  public static final String F_CHANGE = "change";
  public static final String F_CHANGE_PER = "changePer";
  public static final String F_INV_CHANGE = "invChange";
  public static final String F_INV_CHANGE_PER = "invChangePer";
  public static final String F_PERCENT_OFF_HIGH = "percentOffHigh";
  public static final String F_PERCENT_OFF_LOW = "percentOffLow";
  public static final String F_PERCENT_OFF_OPEN = "percentOffOpen";
  public static final String F_DAY_RANGE = "dayRange";
  public static final String F_DAY_RANGE_PERCENT = "dayRangePercent";
  public static final String F_SHORTABLE = "shortable";
  public static final String F_LOW_13_WEEK = "low13Week";
  public static final String F_HIGH_13_WEEK = "high13Week";
  public static final String F_LOW_26_WEEK = "low26Week";
  public static final String F_HIGH_26_WEEK = "high26Week";
  public static final String F_LOW_52_WEEK = "low52Week";
  public static final String F_HIGH_52_WEEK = "high52Week";
  public static final String F_LOW_CALENDAR_YEAR = "lowCalendarYear";
  public static final String F_HIGH_CALENDAR_YEAR = "highCalendarYear";
  public static final String F_LOW_LIFE = "lowLife";
  public static final String F_HIGH_LIFE = "highLife";
  public static final String F_LOW_52_WEEK_DATE = "low52WeekDate";
  public static final String F_HIGH_52_WEEK_DATE = "high52WeekDate";
  public static final String F_LOW_YEAR_DATE = "lowYearDate";
  public static final String F_HIGH_YEAR_DATE = "highYearDate";
  public static final String F_PE = "PE";
  public static final String F_PRICE_TO_BOOK_RATIO = "priceToBookRatio";
  public static final String F_DIVIDEND_AMOUNT = "dividendAmount";
  public static final String F_DIVIDEND_YEAR = "dividendYear";
  public static final String F_DIVIDEND_TTM = "dividendTTM";
  public static final String F_DIVIDEND_RATE = "dividendRate";
  public static final String F_DIVIDEND_YIELD = "dividendYield";
  public static final String F_DIVIDEND_PAY_DATE = "dividendPayDate";
  public static final String F_EX_DIVIDEND_DATE = "exDividendDate";
  public static final String F_HALTED = "halted";
  public static final String F_BID_EXCHANGE = "bidExchange";
  public static final String F_ASK_EXCHANGE = "askExchange";
  public static final String F_OPEN_INTEREST = "openInterest";
  public static final String F_HISTORICAL_VOL = "historicalVolatility";
  public static final String F_IMPLIED_VOL = "impliedVolatility";
  public static final String F_IN_THE_MONEY = "inTheMoney";
  public static final String F_TIME_VALUE = "timeValue";
  public static final String F_MARKET_PRICE = "marketPrice";
  public static final String F_POSITION = "position";
  public static final String F_PIPS = "pips";
  public static final String F_MARKET_VALUE = "marketValue";
  public static final String F_REALIZED_PNL = "realizedPnL";
  public static final String F_UNREALIZED_PNL = "unrealizedPnL";
  public static final String F_DAYS_TO_EXPIRE = "daysToExpire";
  public static final String F_MATURITY_DATE = "maturityDate";
  public static final String F_FISCAL_END = "fiscalEnd";
  public static final String F_INTEREST_RATE = "interestRate";
  public static final String F_SIC = "SIC";
  public static final String F_NAICS = "NAICS";
  public static final String F_BETA = "beta";
  public static final String F_DELTA = "delta";
  public static final String F_GAMMA = "gamma";
  public static final String F_THETA = "theta";
  public static final String F_VEGA = "vega";
  public static final String F_RHO = "rho";
  public static final String F_BID_TIME_VALUE = "bidTimeValue";
  public static final String F_BID_IMPLIED_VOL = "bidImpliedVolatility";
  public static final String F_BID_BETA = "bidBeta";
  public static final String F_BID_DELTA = "bidDelta";
  public static final String F_BID_GAMMA = "bidGamma";
  public static final String F_BID_THETA = "bidTheta";
  public static final String F_BID_VEGA = "bidVega";
  public static final String F_BID_RHO = "bidRho";
  public static final String F_ASK_TIME_VALUE = "askTimeValue";
  public static final String F_ASK_IMPLIED_VOL = "askImpliedVolatility";
  public static final String F_ASK_BETA = "askBeta";
  public static final String F_ASK_DELTA = "askDelta";
  public static final String F_ASK_GAMMA = "askGamma";
  public static final String F_ASK_THETA = "askTheta";
  public static final String F_ASK_VEGA = "askVega";
  public static final String F_ASK_RHO = "askRho";
  public static final String F_THEORETICAL_VALUE = "theoreticalValue";
  public static final String F_THEORETICAL_PRICE = "theoreticalPrice";
  public static final String F_INTRINSIC_VALUE = "intrinsicValue";
  public static final String F_SHORT_INTEREST = "shortInterest";
  public static final String F_EPS = "EPS";
  public static final String F_EPS_DATE = "EPSDate";
  public static final String F_EPS_DILUTED = "EPSDiluted";
  public static final String F_EPS_DILUTED_DATE = "EPSDilutedDate";
  public static final String F_NEXT_YEAR_EPS = "nextYearEPS";
  public static final String F_EPS_GROWTH_5_YEAR = "EPSGrowth5Year";
  public static final String F_PERCENT_HELD = "percentHeld";
  public static final String F_LEAPS = "leaps";
  public static final String F_CURRENT_ASSETS = "currentAssets";
  public static final String F_CURRENT_LIABILITIES = "currentLiabilities";
  public static final String F_BALANCE_SHEET_DATE = "balanceSheetDate";
  public static final String F_LONG_TERM_DEBT = "longTermDebt";
  public static final String F_COMMON_SHARES_OUTSTANDING = "commonSharesOutstanding";
  public static final String F_YEAR_END_CLOSE = "yearEndClose";
  public static final String F_MARKET_CAP = "marketCap";
  public static final String F_YIELD_7_DAY = "yield7Day";
  public static final String F_AVG_MATURITY_DAYS = "avgMaturityDays";
  public static final String F_NET_ASSET_VALUE = "netAssetValue";
  public static final String F_NET_ASSET_VALUE2 = "netAssetValue2";
  public static final String F_PERCENT_OFF_AVG_VOLUME = "percentOffAvgVolume";
  public static final String F_SETTLE = "settle";
  public static final String F_SETTLEMENT_DATE = "settlementDate";
  public static final String F_DEALABLE = "dealable";
  public static final String F_DOMAIN = "domain";
  public static final String F_TYPE = "type";
  public static final String F_ROLL_SELL = "rollSell";
  public static final String F_ROLL_BUY = "rollBuy";
  public static final String F_MMR = "mmr";
  public static final String F_PIP_COST = "pipCost";
  public static final String F_SYMBOL_DISPLAY = "symbolDisplay";
  public static final String F_CURRENCY = "currency";
  public static final String F_EXCHANGE = "exchange";
  public static final String F_PRIMARY_EXCHANGE = "primaryExchange";
  public static final String F_DESCRIPTION = "description";
  public static final String F_TITLE = "title";
  public static final String F_UNDERLYING = "underlying";
  public static final String F_EXPIRY_DATE = "expiryDate";
  public static final String F_STRIKE_PRICE = "strikePrice";
  public static final String F_VOLUME_PROFILE = "volumeProfile";

  /**
   * Zero volume shows as empty; other values go through BarAggregator for this instrument.
   */
  private String formatVolume(float volume) {
    if(volume == 0) return "";
    return BarAggregator.formatVolume(volume, instrument);
  }

  /**
   * A zero time shows as empty; other times are formatted in the application's configured time
   * zone.
   */
  private static String formatTime(long time) {
    return time == 0 ? "" : BarAggregator.formatTime(time, AppSettings.getTimeZone());
  }
}
