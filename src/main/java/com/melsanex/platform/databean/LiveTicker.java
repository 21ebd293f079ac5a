package com.melsanex.platform.databean;

import com.melsanex.common.Command;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.ListCellRegistry;
import com.melsanex.platform.common.AppSettings;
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

/**
 * A live quote holder for one instrument that subscribes level 1 data only while it has listeners
 * and level 2 data only while it has depth listeners. Both are released on a delay so a quick
 * remove and re-add does not drop and renew the feed.
 */
public class LiveTicker extends ObservableBean implements Ticker, PropertyChangeListener, Comparable
{
  private float lastPrice = 0, prevLastPrice = 0, lastSize = 0;
  private long lastTimestamp = 0;
  private float open = 0, close = 0, low13Week = 0, high13Week = 0, low26Week = 0, high26Week = 0, low52Week = 0, high52Week = 0,
      lowCalendarYear = 0, highCalendarYear = 0, lowLife = 0, highLife = 0, high = 0, low = 0, highPrevDay = 0, lowPrevDay = 0,
      askPrice = 0, bidPrice = 0, prevAskPrice = 0, prevBidPrice = 0;

  private boolean isOption = false;

  /**
   * Forwards property changes of the underlying instrument's ticker to an option ticker. It is
   * registered in registerLevel1 and removed in destroyTicker, so the same instance must be used
   * for both.
   */
  private PropertyChangeListener rootListener = event -> updateOptionFields(event.getPropertyName());

  private MWInstrument instrument;

  /**
   * The capacity is capped at 2000 plus 100 of headroom, however large the configured history size
   * is. For example, a setting of 5000 gives 2100 and a setting of 500 gives 600.
   */
  private List tickHistory = new ArrayList(Math.min(AppSettings.getTickHistorySize(), 2000)+100);
  private long firstTickTime = 0;

  protected ListCellRegistry tickListeners = new ListCellRegistry();
  protected ListCellRegistry depthListeners = new ListCellRegistry();

  private BarCache domListeners = new BarCache();
  /**
   * Fans one depth subscription out to every DOMListener. It is added as a depth listener only
   * while domListeners is non-empty.
   */
  private LorviTiaListener domDispatcher = book -> {
    for(DOMListener listener : (List<DOMListener>)domListeners.toList()) listener.update(book);
  };

  private BarCache sdkTickListeners = new BarCache();
  /**
   * Fans one tick subscription out to every TickOperation. It is added as a tick listener only
   * while sdkTickListeners is non-empty.
   */
  private TickListener tickDispatcher = tick -> {
    for(TickOperation listener : (List<TickOperation>)sdkTickListeners.toList()) listener.onTick(tick);
  };

  protected static Map directory = new HashMap();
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
   * Tears down all subscriptions and links for this ticker. firstTickTime is reset and the service
   * lock is released in finally, so both happen even when an unsubscribe throws.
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
      ConnectionService service = ServiceManager.getRealTimeService(getInstrument());
      if (service != null) {
        service.unsubscribeLevel1(this);
        service.unsubscribeLevel2(this);
      }

      ServiceManager.removeTicker(this);
      synchronized (tickHistory) {
        tickHistory.clear();
      }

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

  static long cLastMaxTickersMsg = 0;
  /**
   * This is a per-instance lock object. It is built with new String so that no other ticker or
   * interned literal shares the same monitor.
   */
  private String SYNC = new String("PROPERTY_SYNC: "+System.currentTimeMillis()+":"+CommonUtil.randomInt(0, 999999));

  /**
   * Only the transition from no listeners to one listener subscribes level 1. The check and the
   * add happen under SYNC so two concurrent first adds register only once. The registration itself
   * runs outside the lock.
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
      // Tick listeners also count here, so a ticker that already streams ticks is not subscribed a
      // second time.
      needreg = !hasListeners() && tickListeners.isEmpty();
      super.addPropertyChangeListener(propertyName, listener);
    }
    if(needreg) registerLevel1();
  }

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

  @Override
  public void removeTickListener( TickListener listener )
  {
    // Unknown listeners are ignored so that release is not scheduled for no reason.
    if(!tickListeners.contains(listener)) return;
    tickListeners.remove(listener);
    release();
  }

  @Override
  public void addListener( DOMListener listener )
  {
    if( domListeners.contains(listener) ) return;
    boolean empty = domListeners.isEmpty();
    domListeners.add( listener );
    if( empty ) addDepthListener( domDispatcher );
  }

  @Override
  public void removeListener( DOMListener listener )
  {
    if(!domListeners.contains(listener)) return;
    domListeners.remove( listener );
    if( domListeners.isEmpty() ) removeDepthListener(domDispatcher );
  }

  @Override
  public void addListener(TickOperation listener)
  {
    if( sdkTickListeners.contains(listener) ) return;
    boolean empty = sdkTickListeners.isEmpty();
    sdkTickListeners.add(listener);
    if( empty ) addTickListener(tickDispatcher);
  }

  @Override
  public void removeListener( TickOperation listener )
  {
    if(!sdkTickListeners.contains(listener)) return;
    sdkTickListeners.remove( listener );
    if( sdkTickListeners.isEmpty() ) removeTickListener(tickDispatcher);
  }

  /**
   * The first depth listener subscribes level 2. Later listeners get the current book pushed
   * asynchronously instead, because no fresh subscription will deliver one to them.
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

  public boolean isLevel2()
  {
    return !depthListeners.isEmpty();
  }

  public boolean hasLiveData()
  {
    if( hasListeners() ) return true;
    // now check tick listeners
    if( !tickListeners.isEmpty() ) return true;
    else return isLevel2();
  }

  @Override
  public void removeDepthListener(LorviTiaListener listener)
  {
    // An unsubscribe is deferred by 5 seconds and is skipped if a depth listener was added in the
    // meantime. This avoids dropping and resubscribing the feed on a quick remove and add.
    if(!depthListeners.contains(listener)) return;
    depthListeners.remove(listener);
    if(depthListeners.isEmpty()) {
      Globals.scheduleTask(() -> {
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

  @Override
  public LorviTia getLorviTia()
  {
    ConnectionService service = ServiceManager.getRealTimeService(getInstrument());
    if (service == null) return null;
    return service.getLorviTia(getInstrument());
  }

  public void notifyBookUpdate(LorviTia book)
  {
    if( depthListeners == null || book == null ) return;
    OrderDirectory.updatePIQ(this);
    // The book's quote is refreshed from this ticker's bid and ask only when the book has been
    // updated since its last quote.
    if( book.getQuoteTime() < book.getUpdateTime() ) {
      book.setQuote(getAskPrice(), getBidPrice());
    }
    book.update();

    // Listeners are iterated over a list snapshot, and each one is isolated by its own try block,
    // so one failing listener does not stop the others.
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
   * Local-data-only instruments never subscribe. If no real-time service is available yet, a
   * single retry is queued with a 10000 value. The ticker is added to ServiceManager either way.
   */
  protected void registerLevel1() {
    MWInstrument inst = getInstrument();
    if(inst.isLocalDataOnly()) return;
    try {
      ServiceManager.lock();

      // An option listens to its underlying ticker. This is done through a queued command rather
      // than inline while the service lock is held here.
      if(isOption) {
        Globals.executeCommand((Command)() -> {
          LiveTicker ticker = LiveTicker.get(instrument.getUnderlyingInstrument());
          if(ticker != null) ticker.addPropertyChangeListener(rootListener);
        });
      }

      ConnectionService service = ServiceManager.getRealTimeService(inst);
      if( service != null ) {
        service.subscribeLevel1( this );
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
      ServiceManager.addTicker(this);
    }
    catch(MWException e) {
      // A maximum-tickers error is shown to the user at most once every 10 seconds across all
      // tickers, since cLastMaxTickersMsg is static. Other MWExceptions are dropped silently.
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

  protected void registerLevel2() {
    MWInstrument inst = getInstrument();
    // Level 2 data also requires the DOM feature flag. Without it, depth listeners are kept but
    // never fed by a subscription.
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
        // A single retry is made after 10 seconds when no real-time service is available. A second
        // failure is only logged.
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

  protected void clear() {
    lastPrice=prevLastPrice=0;
    lastTimestamp=0;
    highLife=highCalendarYear=high52Week=high26Week=high13Week=highPrevDay=high=lowLife=lowCalendarYear=low52Week
    =low26Week=low13Week=lowPrevDay=low=open=close=bidPrice=prevBidPrice=askPrice=prevAskPrice=lastSize=0;
  }

  /**
   * A 5 second delayed release is scheduled once no property or tick listeners remain.
   */
  private void release() {
    if( !hasListeners() && tickListeners.isEmpty() ) {
      System.err.println("LiveTicker::release() "+this);
      Globals.scheduleTask(() -> doRelease(), 5000);
    }
  }
  
  /**
   * The removal from the directory is re-checked under the directory lock so that a listener added
   * during the delay keeps the ticker alive. Only property listeners are checked at this point,
   * not tick listeners.
   */
  private void doRelease() {
    boolean release = false;
    synchronized (directory) {
      if( !hasListeners() ) {
        directory.remove( instrument.getKey() );
        release = true;
      }
    }
    if(release) destroyTicker();
  }

  @Override
  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    // Unknown listeners are ignored so that they do not trigger a release.
    if( !hasListener(listener) ) return;
    super.removePropertyChangeListener(listener);
    release();
  }

  @Override
  public void removeAllListeners()
  {
    super.removeAllListeners();
    release();
  }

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

  public int priceToInt(float val)
  {
    return instrument.priceToInt(val);
  }

}
