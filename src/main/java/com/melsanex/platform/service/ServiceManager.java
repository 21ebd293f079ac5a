package com.melsanex.platform.service;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderCombo;
import com.melsanex.platform.common.Enums$OrderExpiry;
import com.melsanex.platform.common.Enums$OrderInput;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.ConnectionID;
import com.melsanex.platform.databean.ConnectionInfo;
import com.melsanex.platform.databean.CustomColumn;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Position;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.databean.ServiceInfo;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.srvc.ConnectionService;
import com.melsanex.platform.service.srvc.ManagedService;
import com.melsanex.platform.service.srvc.ServiceDefinition;
import com.melsanex.platform.ui.component.ProgressReporter;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Starts and holds the connection services of the current workspace and routes everything the
 * rest of the platform asks of them: login, connect and disconnect, offline mode, which service
 * serves an instrument (and what that service supports), the accounts the services report, and
 * the orders placed on those accounts. All of it is static: there is one set of services per
 * running workspace.
 *
 * The services of a workspace are read from services.json in its configuration directory (a list
 * of ServiceInfo entries); a workspace without that file runs the one service it was created for.
 * Each ServiceInfo becomes a ServiceInstance, which creates the connection (a ManagedService) for
 * each of its primary, real-time, historical and news roles.
 */
public class ServiceManager {
  /**
   * Service type to the class of its connection service and of its definition; the types of the
   * CQG and Rithmic families are found under their base type (Enums$ServiceType.getBaseService).
   */
  private static final Map<Enums$ServiceType, String> SERVICE_CLASSES = new HashMap<>();
  private static final Map<Enums$ServiceType, String> DEFINITION_CLASSES = new HashMap<>();
  static {
    SERVICE_CLASSES.put(Enums$ServiceType.TDA, "tda.TDAService");
    SERVICE_CLASSES.put(Enums$ServiceType.TDA2, "tda.TDAService");
    SERVICE_CLASSES.put(Enums$ServiceType.CQG, "brokerage.CqgService");
    SERVICE_CLASSES.put(Enums$ServiceType.OEC, "app.oec.OecService2");
    SERVICE_CLASSES.put(Enums$ServiceType.STAGE5_OEC, "app.oec.OecService2");
    SERVICE_CLASSES.put(Enums$ServiceType.TRADEKING, "app.broker.RemoteTradeService");
    SERVICE_CLASSES.put(Enums$ServiceType.BRIVATO, "brivato.BrivaToService");
    SERVICE_CLASSES.put(Enums$ServiceType.CALTAREX, "caltarex.CaltaRexService");
    SERVICE_CLASSES.put(Enums$ServiceType.ZALVADEX, "zalvadex.ZalvadexService2");
    SERVICE_CLASSES.put(Enums$ServiceType.DRIVE_WEALTH, "tordaria.TordaRiaService2");
    SERVICE_CLASSES.put(Enums$ServiceType.GLOBAL_DATA_FEEDS, "gdf.GdfService");
    SERVICE_CLASSES.put(Enums$ServiceType.KRAKEN, "kraken.KrakenService");
    SERVICE_CLASSES.put(Enums$ServiceType.COINBASE, "coinbase.CoinbaseService");
    SERVICE_CLASSES.put(Enums$ServiceType.COINBASE_ADV, "coinbase.CoinbaseAdvService");
    SERVICE_CLASSES.put(Enums$ServiceType.EVVEREN, "evveren.ComponentFactory");
    SERVICE_CLASSES.put(Enums$ServiceType.RITHMIC, "com.melsanex.platform.service.rithmic.RwsService");

    DEFINITION_CLASSES.put(Enums$ServiceType.TDA, "tda.TdAmeritradeService");
    DEFINITION_CLASSES.put(Enums$ServiceType.TDA2, "tda.TdAmeritradeService2");
    DEFINITION_CLASSES.put(Enums$ServiceType.CQG, "brokerage.CqgBrokerService");
    DEFINITION_CLASSES.put(Enums$ServiceType.OEC, "app.oec.OecService");
    DEFINITION_CLASSES.put(Enums$ServiceType.STAGE5_OEC, "app.oec.OecService");
    DEFINITION_CLASSES.put(Enums$ServiceType.TRADEKING, "app.broker.MbTradingService");
    DEFINITION_CLASSES.put(Enums$ServiceType.BRIVATO, "brivato.BrivaToProvider");
    DEFINITION_CLASSES.put(Enums$ServiceType.CALTAREX, "caltarex.CaltaRexConfig");
    DEFINITION_CLASSES.put(Enums$ServiceType.ZALVADEX, "zalvadex.ZalvadexService");
    DEFINITION_CLASSES.put(Enums$ServiceType.DRIVE_WEALTH, "tordaria.TordaRiaService");
    DEFINITION_CLASSES.put(Enums$ServiceType.GLOBAL_DATA_FEEDS, "gdf.TrustAllManager");
    DEFINITION_CLASSES.put(Enums$ServiceType.KRAKEN, "kraken.KrakenServiceParams");
    DEFINITION_CLASSES.put(Enums$ServiceType.COINBASE, "coinbase.CoinbaseProService");
    DEFINITION_CLASSES.put(Enums$ServiceType.COINBASE_ADV, "coinbase.CoinbaseAdvancedService");
    DEFINITION_CLASSES.put(Enums$ServiceType.EVVEREN, "app.evveren.EvveRenService");
  }

  private static Workspace workspace;
  private static final List<ServiceInstance> services = new CopyOnWriteArrayList<>();
  private static final Map<Enums$ServiceType, ServiceDefinition> descriptors = new HashMap<>();
  private static final List<Account> accounts = new CopyOnWriteArrayList<>();
  private static final List<ConnectionListener2> connectionListeners = new CopyOnWriteArrayList<>();
  private static final List<ServiceCallbacks> callbacks = new CopyOnWriteArrayList<>();
  private static final List<LiveTicker> tickers = new CopyOnWriteArrayList<>();
  private static final ReentrantLock tickerLock = new ReentrantLock();
  private static final ServiceChooser serviceChooser = new ServiceChooser();
  private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
    Thread t = new Thread(r, "ServiceManager Task");
    t.setDaemon(true);
    return t;
  });

  private static volatile boolean online = true, offlineMode = false, closing = false, exiting = false,
      shutdown = false, loggingIn = false, loadComplete = false, quietMode = false, started = false;
  /** Nesting depths of the batch, update, operation, restore and ticker-update brackets. */
  private static int batchDepth = 0, updateDepth = 0, operationDepth = 0, restoreDepth = 0, tickerUpdateDepth = 0;
  private static boolean stateChangedInBatch = false;
  /** Difference between the servers' clock and this machine's, set by the services. */
  private static volatile long timeOffset = 0;

  private ServiceManager() {}

  /**
   * The service a chooser selects, e.g. the service a symbol search runs against.
   */
  public static class ServiceChooser {
    private ConnectionService selected;

    /** The chosen service, or the first connected service when none was chosen. */
    public ConnectionService getSelected() {
      if (selected != null) return selected;
      for (ServiceInstance si : services) {
        for (ConnectionService cs : si.getServices()) {
          if (cs.isConnected()) return cs;
        }
      }
      return null;
    }

    public void setSelected(ConnectionService service) { this.selected = service; }
  }

  // ---------------------------------------------------------------------------------------------
  // Workspace and service lifecycle
  // ---------------------------------------------------------------------------------------------

  public static Workspace getWorkspace() { return workspace; }
  public static Workspace getActiveWorkspace() { return workspace; }
  public static Workspace getCurrentWorkspace() { return workspace; }
  public static Workspace getCurrent() { return workspace; }
  public static Workspace getInstance() { return workspace; }
  public static Workspace getSettings() { return workspace; }
  public static boolean hasWorkspace() { return workspace != null; }

  /** Sets the workspace the services run for; null closes the current one. */
  public static void setWorkspace(Workspace ws) {
    if (ws == workspace) return;
    if (workspace != null && ws == null) resetServices();
    workspace = ws;
  }

  /**
   * Reads the services of the workspace, creating one instance for each configured service. A
   * workspace without a services file runs the service it was created for.
   */
  public static void initialize() {
    services.clear();
    if (workspace == null) return;
    for (ServiceInfo info : readServiceInfos()) {
      services.add(new ServiceInstance(info));
    }
    notifyStateChanged();
  }

  /** Creates the instances when they are not yet created (the accounts load before the services). */
  public static void initServices() {
    if (services.isEmpty()) initialize();
  }

  private static List<ServiceInfo> readServiceInfos() {
    List<ServiceInfo> list = new ArrayList<>();
    File f = new File(workspace.getConfigDir(), "services.json");
    if (f.exists()) {
      try {
        JSONArray arr = new JSONArray(CommonUtil.readFile(f));
        for (int i = 0; i < arr.length(); i++) list.add(new ServiceInfo(arr.getJSONObject(i)));
      }
      catch (Exception e) {
        CommonUtil.log.warning("ServiceManager::readServiceInfos() unable to read " + f + ": " + e.getMessage());
      }
    }
    if (list.isEmpty() && workspace.getService() != null) {
      ServiceInfo info = new ServiceInfo();
      info.setPrimaryInfo(new ConnectionInfo(workspace.getService()));
      list.add(info);
    }
    return list;
  }

  /** Starts the services: each instance starts its connections' worker threads. */
  public static void startServices() {
    shutdown = false;
    for (ServiceInstance si : services) {
      try {
        si.start();
      }
      catch (Exception e) {
        CommonUtil.log.warning("ServiceManager::startServices() unable to start " + si.getServiceInfo().getName() + ": " + e.getMessage());
      }
    }
    started = true;
  }

  /**
   * Logs in every service at the workspace's start (Startup.loadWorkspace2): the login form of each
   * opens over the startup window, filled with the saved login (ServiceInstance.connect(true)). Work
   * offline opens the workspace offline, Skip leaves a service unconnected, Quit throws
   * E_WORKSPACE_QUIT. An offline workspace skips the connections.
   *
   * @param progress reports the progress when it is a ProgressReporter
   */
  public static void login(Object progress) throws MWException {
    if (offlineMode) return;
    try {
      for (ServiceInstance si : services) {
        if (progress instanceof ProgressReporter) ((ProgressReporter) progress).advanceWithMessage(si.getServiceInfo().getName(), 0);
        si.connect(true);
        notifyConnected(si);
      }
    }
    catch (MWException e) {
      if (!e.isError(ErrorCodes.E_WORKSPACE_WORK_OFFLINE)) throw e;
    }
    finally {
      notifyStateChanged();
    }
  }

  /**
   * Connects every service that is not connected. The first failure stops the run and is thrown,
   * after the services connected so far have been kept.
   */
  public static void connectAll(ProgressReporter progress) throws MWException {
    if (offlineMode) throw new MWException(ErrorCodes.E_WORKSPACE_WORK_OFFLINE);
    loggingIn = true;
    try {
      int n = services.size(), i = 0;
      for (ServiceInstance si : services) {
        if (progress != null) progress.advanceWithMessage(si.getServiceInfo().getName(), n == 0 ? 0 : (double) i / n);
        if (!si.isConnected()) si.connect();
        i++;
        notifyConnected(si);
      }
      online = true;
      if (progress != null) progress.complete();
    }
    finally {
      loggingIn = false;
      notifyStateChanged();
    }
  }

  /** Disconnects every service. */
  public static void disconnectAll() {
    for (ServiceInstance si : services) {
      try {
        si.disconnect();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    notifyStateChanged();
  }

  public static void disconnect() { disconnectAll(); }

  /** Stops the services for good (the application is closing). */
  public static void shutdown() {
    shutdown = true;
    disconnectAll();
    for (ServiceInstance si : services) si.shutdown();
    executor.shutdownNow();
    for (ServiceCallbacks cb : callbacks) cb.onClose();
  }

  /** Disconnects and drops the services of the workspace; initialize creates them again. */
  public static void resetServices() {
    disconnectAll();
    for (ServiceInstance si : services) si.shutdown();
    services.clear();
    accounts.clear();
    tickers.clear();
    started = false;
    notifyStateChanged();
  }

  public static void loadComplete() {
    loadComplete = true;
    notifyStateChanged();
  }

  public static boolean canConnect() { return !services.isEmpty() && !isConnected() && !loggingIn; }
  public static boolean isConnectEnabled() { return !loggingIn && !shutdown; }
  public static boolean isConnectable() { return canConnect(); }
  public static boolean isDisconnectable() { return isConnected(); }
  public static boolean isLoggingIn() { return loggingIn; }

  /** True when some service is connected. */
  public static boolean isConnected() {
    for (ServiceInstance si : services) if (si.isConnected()) return true;
    return false;
  }

  public static void setOnline(boolean b) {
    online = b;
    notifyStateChanged();
  }

  /** Working offline: the services stay disconnected and the local data is used. */
  public static void setOfflineMode(boolean b) {
    offlineMode = b;
    notifyStateChanged();
  }
  public static boolean isOffline() { return offlineMode || !online; }

  public static void setClosing(boolean b) { closing = b; }
  public static boolean isClosing() { return closing; }
  public static void setExiting(boolean b) { exiting = b; }
  public static boolean isExiting() { return exiting; }
  public static boolean isShutdown() { return shutdown; }
  public static boolean isShuttingDown() { return shutdown || exiting; }
  public static boolean isQuietMode() { return quietMode; }
  public static void setQuietMode(boolean b) { quietMode = b; }

  /** True when the internet can be reached: some service is connected, or the machine is online. */
  public static boolean isInternetAvailable() { return online && (isConnected() || !offlineMode); }

  /** Persists what the services cache (instrument definitions and symbol lists). */
  public static void persistCaches() {
    for (ServiceInstance si : services) si.persist();
  }

  // ---------------------------------------------------------------------------------------------
  // Listeners
  // ---------------------------------------------------------------------------------------------

  public static void addConnectionListener(ConnectionListener2 l) { if (l != null && !connectionListeners.contains(l)) connectionListeners.add(l); }
  public static void removeConnectionListener(ConnectionListener2 l) { connectionListeners.remove(l); }
  public static void addCallbacks(ServiceCallbacks cb) { if (cb != null && !callbacks.contains(cb)) callbacks.add(cb); }
  public static void removeCallbacks(ServiceCallbacks cb) { callbacks.remove(cb); }
  public static void addListener(ServiceCallbacks cb) { addCallbacks(cb); }
  public static void removeListener(ServiceCallbacks cb) { removeCallbacks(cb); }
  public static void addListener(ConnectionListener2 l) { addConnectionListener(l); }
  public static void removeListener(ConnectionListener2 l) { removeConnectionListener(l); }

  /** Registers an object for the notifications it implements (ServiceCallbacks, ConnectionListener2). */
  public static void register(Object o) {
    if (o instanceof ServiceCallbacks) addCallbacks((ServiceCallbacks) o);
    if (o instanceof ConnectionListener2) addConnectionListener((ConnectionListener2) o);
  }

  public static void unregister(Object o) {
    if (o instanceof ServiceCallbacks) removeCallbacks((ServiceCallbacks) o);
    if (o instanceof ConnectionListener2) removeConnectionListener((ConnectionListener2) o);
  }

  /** Tells the listeners that a service connected. */
  public static void notifyConnected(ServiceInstance si) {
    for (ConnectionService cs : si.getServices()) {
      for (ConnectionListener2 l : connectionListeners) l.connected(cs);
    }
  }

  /** Reports a status text of a service to the connection listeners. */
  public static void notifyStatus(ConnectionService service, String status) {
    for (ConnectionListener2 l : connectionListeners) l.onStatus(service, status);
  }

  /** Tells the callbacks that the state of the services changed, once a batch is done. */
  public static void notifyStateChanged() {
    synchronized (ServiceManager.class) {
      if (batchDepth > 0 || updateDepth > 0 || operationDepth > 0 || restoreDepth > 0) {
        stateChangedInBatch = true;
        return;
      }
    }
    for (ServiceCallbacks cb : callbacks) cb.onStateChanged();
  }

  /** Tells the callbacks that the list of accounts changed. */
  public static void notifyAccountsChanged() {
    for (ServiceCallbacks cb : callbacks) cb.onAccountsChanged();
  }

  // Batches hold back the state notifications until the outermost one ends.

  public static void beginBatch() { synchronized (ServiceManager.class) { batchDepth++; } }
  public static void endBatch() { endBracket(() -> batchDepth = Math.max(0, batchDepth - 1)); }
  public static void beginUpdate() { synchronized (ServiceManager.class) { updateDepth++; } }
  public static void endUpdate() { endBracket(() -> updateDepth = Math.max(0, updateDepth - 1)); }
  public static void beginOperation() { synchronized (ServiceManager.class) { operationDepth++; } }
  public static void endOperation() { endBracket(() -> operationDepth = Math.max(0, operationDepth - 1)); }
  public static void beginRestore() { synchronized (ServiceManager.class) { restoreDepth++; } }
  public static void endRestore() { endBracket(() -> restoreDepth = Math.max(0, restoreDepth - 1)); }

  private static void endBracket(Runnable decrement) {
    boolean fire;
    synchronized (ServiceManager.class) {
      decrement.run();
      fire = stateChangedInBatch && batchDepth == 0 && updateDepth == 0 && operationDepth == 0 && restoreDepth == 0;
      if (fire) stateChangedInBatch = false;
    }
    if (fire) notifyStateChanged();
  }

  /** Ticker updates: the subscriptions change only once, when the outermost update ends. */
  public static void beginTickerUpdate() {
    synchronized (ServiceManager.class) { tickerUpdateDepth++; }
  }

  public static void endTickerUpdate() {
    boolean done;
    synchronized (ServiceManager.class) {
      tickerUpdateDepth = Math.max(0, tickerUpdateDepth - 1);
      done = tickerUpdateDepth == 0;
    }
    if (done) for (ServiceInstance si : services) si.updateSubscriptions();
  }

  // ---------------------------------------------------------------------------------------------
  // Tickers
  // ---------------------------------------------------------------------------------------------

  public static void lock() { tickerLock.lock(); }
  public static void unlock() { if (tickerLock.isHeldByCurrentThread()) tickerLock.unlock(); }

  /**
   * Subscribes a ticker with the real-time service of its instrument.
   *
   * @throws MWException when the service has reached its maximum number of tickers
   */
  public static void addTicker(LiveTicker ticker) throws MWException {
    if (ticker == null || tickers.contains(ticker)) return;
    ConnectionService svc = getRealTimeService(ticker.getInstrument());
    if (svc instanceof ManagedService && ((ManagedService) svc).isTickerLimitReached())
      throw new MWException(ErrorCodes.E_MAXIMUM_TICKERS_REACHED, ticker.getSymbol());
    tickers.add(ticker);
    if (svc != null && svc.isConnected() && tickerUpdateDepth == 0) svc.subscribe(ticker);
  }

  public static void removeTicker(LiveTicker ticker) {
    if (ticker == null || !tickers.remove(ticker)) return;
    ConnectionService svc = getRealTimeService(ticker.getInstrument());
    if (svc != null && svc.isConnected()) svc.unsubscribe(ticker);
  }

  /** The subscribed tickers of the given service. */
  public static List<LiveTicker> getTickers(ConnectionService svc) {
    List<LiveTicker> list = new ArrayList<>();
    for (LiveTicker t : tickers) {
      if (getRealTimeService(t.getInstrument()) == svc) list.add(t);
    }
    return list;
  }

  /** Drops the loaded data of every instrument, or of the given one; the charts load it again. */
  public static void clearData(MWInstrument instrument) {
    if (instrument == null) {
      for (MWInstrument i : MWInstrument.getAll()) clearInstrumentData(i);
    }
    else clearInstrumentData(instrument);
  }

  public static void clearInstrumentData(MWInstrument instrument) {
    if (instrument == null) return;
    LiveTicker t = LiveTicker.get(instrument);
    if (t != null) t.clearHistory();
    HistData.clear(instrument);
  }

  // ---------------------------------------------------------------------------------------------
  // Time
  // ---------------------------------------------------------------------------------------------

  /** The servers' time: this machine's clock corrected by the offset the services measured. */
  public static long getServerTime() { return System.currentTimeMillis() + timeOffset; }
  public static long getCurrentTime() { return getServerTime(); }
  public static long currentTime() { return getServerTime(); }
  public static long now() { return getServerTime(); }
  public static long currentTimeMillis() { return getServerTime(); }
  public static long getCurrentTimeMillis() { return getServerTime(); }
  public static Date currentDate() { return new Date(getServerTime()); }

  /** Set by a service that measured the difference between its server's clock and this machine's. */
  public static void setTimeOffset(long offset) { timeOffset = offset; }

  // ---------------------------------------------------------------------------------------------
  // Services
  // ---------------------------------------------------------------------------------------------

  public static List<ServiceInstance> getServices() { return services; }
  public static List<ServiceInstance> getServiceInstances() { return services; }
  public static List<ServiceInstance> getAllServices() { return services; }

  /** The instances whose primary service is a broker (trades), or all when none trades. */
  public static List<ServiceInstance> getPrimaryServices() {
    List<ServiceInstance> list = new ArrayList<>();
    for (ServiceInstance si : services) {
      ServiceDefinition sd = si.getServiceDefinition();
      if (sd != null && sd.supportsTrading()) list.add(si);
    }
    return list.isEmpty() ? services : list;
  }

  public static List<ServiceInstance> getConnectedServices() {
    List<ServiceInstance> list = new ArrayList<>();
    for (ServiceInstance si : services) if (si.isConnected()) list.add(si);
    return list;
  }

  public static List<ServiceInstance> getActiveServices() {
    List<ServiceInstance> list = new ArrayList<>();
    for (ServiceInstance si : services) if (si.isActive()) list.add(si);
    return list;
  }

  /** The first instance: the service a single-service workspace runs. */
  public static ServiceInstance getActiveService() { return services.isEmpty() ? null : services.get(0); }

  /** The instance that serves the instrument: the one its real-time source names, else the active one. */
  public static ServiceInstance getServiceInstance(MWInstrument inst) {
    if (inst != null) {
      ConnectionID id = inst.getRealTimeSource();
      if (id == null) id = inst.getSource();
      if (id != null && id.getConnection() != null) return id.getConnection();
    }
    return getActiveService();
  }
  public static ServiceInstance getServiceForInstrument(MWInstrument inst) { return getServiceInstance(inst); }
  public static ServiceInstance getServiceFor(MWInstrument inst) { return getServiceInstance(inst); }
  public static ServiceInstance getServiceHolder(MWInstrument inst) { return getServiceInstance(inst); }

  /** The instance whose services report the account; null for the simulated and replay accounts. */
  public static ServiceInstance getServiceFor(Account account) {
    if (account == null) return null;
    for (ServiceInstance si : services) {
      if (si.hasAccount(account)) return si;
    }
    return null;
  }

  public static ConnectionService getRealTimeService(MWInstrument inst) {
    ServiceInstance si = getServiceInstance(inst);
    return si == null ? null : si.getRealTimeService();
  }
  public static ConnectionService getService(MWInstrument inst) { return getRealTimeService(inst); }

  /** The service that loads the history of the instrument. */
  public static ConnectionService getConnectionService(MWInstrument inst) {
    ServiceInstance si = getServiceInstance(inst);
    return si == null ? null : si.getHistoricalService();
  }

  public static ConnectionService getNewsService(MWInstrument inst) {
    ServiceInstance si = getServiceInstance(inst);
    return si == null ? null : si.getNewsService();
  }

  /** The news service of the first instance that has one. */
  private static ConnectionService anyNewsService() {
    for (ServiceInstance si : services) if (si.getNewsService() != null) return si.getNewsService();
    return null;
  }

  /** The default service of a chart: the instance whose id or service name matches the key, else the active one. */
  public static ServiceInstance getDefaultService(String key) {
    for (ServiceInstance si : services) {
      ServiceInfo info = si.getServiceInfo();
      if (CommonUtil.areEqual(info.getId(), key) || CommonUtil.areEqual(info.getName(), key)) return si;
    }
    return getActiveService();
  }

  public static ServiceChooser getServiceChooser() { return serviceChooser; }

  /** The connection id a saved instrument names as its source: a service id or name. */
  public static ConnectionID findSource(String key) {
    for (ServiceInstance si : services) {
      ServiceInfo info = si.getServiceInfo();
      if (CommonUtil.areEqual(info.getId(), key) || CommonUtil.areEqual(info.getName(), key)) return info.getConnectionID();
    }
    return null;
  }

  public static String getServiceName(MWInstrument inst) {
    ServiceInstance si = getServiceInstance(inst);
    return si == null ? null : si.getServiceInfo().getServiceName();
  }

  /** The definition of a service type; created once and shared. */
  public static ServiceDefinition getDescriptor(Enums$ServiceType type) {
    if (type == null) return null;
    synchronized (descriptors) {
      ServiceDefinition sd = descriptors.get(type);
      if (sd == null) {
        sd = (ServiceDefinition) newInstance(DEFINITION_CLASSES.get(type.getBaseService()), type);
        if (sd == null) sd = new ServiceDefinition(type);
        descriptors.put(type, sd);
      }
      return sd;
    }
  }

  /** The definition of a service type (as a connection id names it); as getDescriptor. */
  public static ServiceDefinition getServiceDefinition(Enums$ServiceType type) { return getDescriptor(type); }

  /** Creates the connection service of a service type, with the definition it is given. */
  public static ManagedService createService(Enums$ServiceType type) {
    return type == null ? null : (ManagedService) newInstance(SERVICE_CLASSES.get(type.getBaseService()), type);
  }

  /** An instance of the class, made for the type where the class has a constructor taking one. */
  private static Object newInstance(String className, Enums$ServiceType type) {
    if (className == null) return null;
    try {
      Class<?> c = Class.forName(className);
      try {
        return c.getDeclaredConstructor(Enums$ServiceType.class).newInstance(type);
      }
      catch (NoSuchMethodException e) {
        return c.getDeclaredConstructor().newInstance();
      }
    }
    catch (Throwable e) {
      CommonUtil.log.warning("ServiceManager::newInstance() unable to create " + className + ": " + e);
      return null;
    }
  }

  /** The directory the data of a service type is kept in. */
  public static String getServiceDirName(Enums$ServiceType type) {
    ServiceDefinition sd = getDescriptor(type);
    return sd == null ? "default" : sd.getShortName().toLowerCase();
  }

  /** The directory of the instrument's data, named after the service that loads it. */
  public static String getDirectoryName(MWInstrument inst) {
    ServiceInstance si = getServiceInstance(inst);
    Enums$ServiceType t = si == null ? null : si.getServiceType();
    return t == null ? "default" : getServiceDirName(t);
  }

  public static boolean hasService(Enums$ServiceType type) {
    for (ServiceInstance si : services) if (si.hasServiceType(type)) return true;
    return false;
  }

  /** True when a service of the type is connected. */
  public static boolean isServiceActive(Enums$ServiceType type) {
    for (ServiceInstance si : services) if (si.hasServiceType(type) && si.isConnected()) return true;
    return false;
  }

  /** True when the workspace runs a service of one of the types. */
  public static boolean isActivated(Enums$ServiceType[] types) {
    for (Enums$ServiceType t : types) if (hasService(t)) return true;
    return false;
  }

  /** Services are enabled when the workspace runs at least one. */
  public static boolean isServiceEnabled() { return !services.isEmpty(); }

  private static boolean anyDefinition(java.util.function.Predicate<ServiceDefinition> p) {
    for (ServiceInstance si : services) {
      for (ServiceDefinition sd : si.getServiceDefinitions()) if (p.test(sd)) return true;
    }
    return false;
  }

  private static boolean anyType(java.util.function.Predicate<Enums$ServiceType> p) {
    for (ServiceInstance si : services) {
      for (ServiceDefinition sd : si.getServiceDefinitions()) if (p.test(sd.getServiceType())) return true;
    }
    return false;
  }

  /** The definition of the service that provides the instrument's real-time data. */
  private static ServiceDefinition realTimeDef(MWInstrument inst) {
    ConnectionService cs = getRealTimeService(inst);
    return cs == null ? null : cs.getServiceDefinition();
  }

  /** The definition of the service that provides the instrument's history. */
  private static ServiceDefinition historyDef(MWInstrument inst) {
    ConnectionService cs = getConnectionService(inst);
    return cs == null ? null : cs.getServiceDefinition();
  }

  private static Enums$ServiceType realTimeType(MWInstrument inst) {
    ServiceDefinition sd = realTimeDef(inst);
    return sd == null ? null : sd.getServiceType();
  }

  public static boolean hasRithmic() { return anyType(t -> t.isRithmic()); }
  public static boolean supportsRithmic() { return hasRithmic(); }
  public static boolean isRithmicAvailable() { return hasRithmic(); }
  public static boolean hasCqg() { return anyType(t -> t.isCQG()); }
  public static boolean supportsCqg() { return hasCqg(); }
  public static boolean hasCqgAccess(MWInstrument instr) {
    Enums$ServiceType t = realTimeType(instr);
    return t != null && t.isCQG();
  }
  public static boolean hasFxcm() { return anyType(t -> t.isFXCM()); }
  public static boolean hasGoogle() { return hasService(Enums$ServiceType.GOOGLE); }
  public static boolean isCaltarex() { return hasService(Enums$ServiceType.CALTAREX); }
  public static boolean isTda() { return hasService(Enums$ServiceType.TDA) || hasService(Enums$ServiceType.TDA2); }
  public static boolean hasOAuth() { return isTda() || hasService(Enums$ServiceType.COINBASE_ADV); }
  public static boolean hasObnoVia() { return anyDefinition(ServiceDefinition::supportsObnoVia); }
  public static boolean hasOrderBook() { return anyDefinition(ServiceDefinition::supportsDepth); }
  public static boolean hasFutures() { return anyDefinition(ServiceDefinition::supportsFutures); }
  public static boolean hasOptions() { return anyDefinition(ServiceDefinition::supportsOptions); }
  public static boolean hasStocks() { return anyDefinition(sd -> sd.supports(Enums$InstrumentType.STOCK)); }
  public static boolean hasForex() { return anyDefinition(sd -> sd.supports(Enums$InstrumentType.FOREX)); }
  public static boolean hasCrypto() { return anyDefinition(sd -> sd.supports(Enums$InstrumentType.CRYPTO_CURRENCY)); }
  public static boolean isCryptoEnv() { return hasCrypto(); }
  public static boolean hasNews() { return anyDefinition(ServiceDefinition::supportsNews); }
  public static boolean hasNewsFeed() { return anyNewsService() != null; }
  public static boolean hasNewsService() { return anyNewsService() != null; }
  public static boolean isNewsEnabled() { return hasNews(); }
  /** True while a replay account is added. */
  public static boolean hasReplay() {
    for (Account a : accounts) if (a.isReplay()) return true;
    return false;
  }
  public static boolean isTradingEnabled() { return anyDefinition(ServiceDefinition::supportsTrading); }
  public static boolean isBalancesEnabled() { return anyDefinition(ServiceDefinition::supportsBalances); }
  public static boolean isPositionsEnabled() { return anyDefinition(ServiceDefinition::supportsPositions); }
  public static boolean isClosedEnabled() { return anyDefinition(ServiceDefinition::supportsClosedPositions); }
  public static boolean isSummaryEnabled() { return isPositionsEnabled(); }
  /** The summary is its own table when the positions of one instrument can be several (position-based accounts). */
  public static boolean isSummaryStandalone() { return isMultiInstrumentPositions(); }
  /** The positions tables are split in open, closed and summary when the service reports closed positions. */
  public static boolean isSplitLayout() { return isClosedEnabled(); }
  public static boolean isMultiInstrumentPositions() { return anyType(Enums$ServiceType::isFXCM); }
  public static boolean isOptionChainSupported() { return anyDefinition(ServiceDefinition::hasOptionChains); }
  public static boolean isContinuousServiceActive() { return isConnected() && supportsContinuous(); }
  public static boolean isAdvancedUser() { return isTradingEnabled(); }
  public static boolean isErrorDisplayDisabled() { return quietMode || isShuttingDown(); }
  public static boolean allowsUnderlyingEdit() { return !isConnected() || !anyDefinition(ServiceDefinition::supportsFutures); }

  // ---------------------------------------------------------------------------------------------
  // What the service of an instrument supports
  // ---------------------------------------------------------------------------------------------

  public static boolean supportsInstrument(Enums$InstrumentType type) { return anyDefinition(sd -> sd.supports(type)); }
  public static Enums$InstrumentType[] getInstrumentTypes() {
    List<Enums$InstrumentType> list = getSupportedTypes();
    return list.toArray(new Enums$InstrumentType[0]);
  }
  public static List<Enums$InstrumentType> getSupportedTypes() {
    List<Enums$InstrumentType> list = new ArrayList<>();
    for (ServiceInstance si : services) {
      for (ServiceDefinition sd : si.getServiceDefinitions()) {
        for (Enums$InstrumentType t : sd.getInstrumentTypes()) if (!list.contains(t)) list.add(t);
      }
    }
    return list;
  }
  public static boolean supportsOptions() { return hasOptions(); }
  public static boolean supportsExchanges() { return anyDefinition(sd -> !sd.getExchanges().isEmpty()); }
  public static boolean supportsCurrencies() { return hasForex() || hasCrypto(); }
  public static boolean supportsContinuous() { return hasFutures(); }
  public static boolean supportsCustomContinuous() { return hasFutures(); }
  public static boolean supportsDataImport() { return true; }
  public static boolean supportsDefinitions() { return anyDefinition(sd -> !sd.getInstrumentDefinitions().isEmpty()); }
  public static boolean supportsActiveContract() { return hasFutures(); }
  public static boolean supportsRoll() { return hasFutures(); }
  public static boolean isRollEnabled() { return hasFutures(); }
  public static boolean isRollEnabled(MWInstrument inst) { return inst == null ? isRollEnabled() : isRollable(inst); }
  public static boolean isRollable(MWInstrument inst) { return inst != null && inst.isFuture() && supportsRollover(inst); }
  public static boolean supportsRollover(MWInstrument inst) {
    ServiceDefinition sd = historyDef(inst);
    return sd != null && sd.supportsFutures();
  }
  public static boolean supportsRollBars(MWInstrument inst) { return supportsRollover(inst); }
  public static boolean supportsForwardContracts() { return anyType(t -> t.isRithmic() || t.isCQG()) || hasService(Enums$ServiceType.BARCHART); }
  public static boolean supportsBarchart() { return hasService(Enums$ServiceType.BARCHART); }
  public static boolean supportsGoogleExtData() { return hasGoogle(); }
  public static boolean hasDefaultBackFill() { return supportsBarchart() || hasGoogle(); }
  public static boolean hasFuturesOnlyBackFill() { return supportsBarchart() && !hasGoogle(); }

  /** Back-fill loads the history missing from the local data from the back-fill servers. */
  public static boolean supportsBackFill(MWInstrument inst) {
    if (inst == null) return hasDefaultBackFill();
    if (hasFuturesOnlyBackFill()) return inst.isFuture();
    return hasDefaultBackFill();
  }

  public static boolean supportsSettle() { return hasFutures(); }
  public static boolean supportsSettlement() { return hasFutures(); }
  public static boolean hasSettlement() { return hasFutures(); }
  public static boolean hasSettlementPrices() { return hasFutures(); }

  public static boolean supportsExpiredContracts(MWInstrument inst) {
    ServiceDefinition sd = historyDef(inst);
    Enums$ServiceType t = sd == null ? null : sd.getServiceType();
    return t != null && (t.isRithmic() || t.isCQG());
  }
  public static boolean supportsExpiredData(MWInstrument inst) { return supportsExpiredContracts(inst); }
  public static boolean supportsRthDailyBars(MWInstrument inst) { return supportsExpiredContracts(inst); }

  /** Extended hours data: the service reports sessions outside the regular trading hours. */
  public static boolean supportsExtendedData(MWInstrument inst) {
    if (inst == null) return anyDefinition(ServiceDefinition::supportsExtendedHours);
    ServiceDefinition sd = historyDef(inst);
    return sd != null && sd.supportsExtendedHours();
  }
  public static boolean supportsExtData(MWInstrument inst) { return supportsExtendedData(inst); }
  public static boolean isExtendedHours(MWInstrument inst) { return supportsExtendedData(inst) && inst != null && inst.isShowExtendedData(); }
  public static boolean hasExtendedDaily(MWInstrument inst) { return inst != null && inst.isFuture() && supportsExtendedData(inst); }

  public static boolean supportsTickData(MWInstrument inst) {
    ServiceDefinition sd = inst == null ? null : historyDef(inst);
    if (sd == null) return anyDefinition(ServiceDefinition::supportsHistoricalTicks);
    return sd.supportsHistoricalTicks();
  }
  public static boolean hasTickData() { return supportsTickData(null); }
  public static boolean hasTickData(MWInstrument inst) { return supportsTickData(inst); }
  public static boolean isTickAggregable(MWInstrument inst) { return supportsTickData(inst); }
  public static boolean isTickBased(BarSize barSize) { return barSize != null && barSize.isTick(); }

  public static boolean supportsBarSize(MWInstrument inst, int minutes) {
    ServiceDefinition sd = historyDef(inst);
    if (sd == null) return false;
    for (int s : sd.getBarSizes(inst)) if (s == minutes) return true;
    return false;
  }

  /** Intraday history: the service loads bars smaller than a day. */
  public static boolean isIntraday(MWInstrument inst) {
    ServiceDefinition sd = historyDef(inst);
    return sd != null && sd.supportsIntraday(inst);
  }
  public static boolean isIntradayFuture(MWInstrument inst) { return inst != null && inst.isFuture() && isIntraday(inst); }
  public static boolean isEligibleFuture(MWInstrument inst) { return isIntradayFuture(inst) && !inst.isExpired(); }

  public static boolean isHistoricalSupported(MWInstrument inst) {
    ServiceDefinition sd = historyDef(inst);
    return sd != null && sd.supportsHistoricalData(inst);
  }
  public static boolean hasHistoricalData(MWInstrument inst) { return isHistoricalSupported(inst); }
  public static boolean isBarDataSupported(MWInstrument inst) {
    if (inst == null) return anyDefinition(ServiceDefinition::supportsHistory);
    return isHistoricalSupported(inst);
  }
  public static boolean isBarDataAvailable(MWInstrument inst) { return isBarDataSupported(inst) || HistData.hasLocalData(inst); }
  public static boolean isLocalDataEnabled(MWInstrument inst) { return HistData.hasLocalData(inst); }
  public static boolean needsExtraImport(MWInstrument inst) { return inst != null && !isIntraday(inst); }

  /** A streamed instrument: its real-time service is connected and delivers quotes for it. */
  public static boolean isStreaming(MWInstrument inst) {
    ConnectionService cs = getRealTimeService(inst);
    return cs != null && cs.isConnected() && cs.getServiceDefinition().supportsQuotes(inst);
  }
  public static boolean isLiveTicking(MWInstrument inst) { return isStreaming(inst) && !isReplayed(inst); }
  /** An instrument is replayed while a replay account runs and no service streams it. */
  public static boolean isReplayed(MWInstrument inst) { return hasReplay() && inst != null && !isStreaming(inst); }

  /** Level 1 prices: the service delivers last trades; a forex or CFD service only bid and ask. */
  public static boolean supportsLastPrice(MWInstrument inst) {
    if (inst == null) return anyDefinition(ServiceDefinition::isPriceSupported);
    ServiceDefinition sd = realTimeDef(inst);
    return sd != null && sd.isPriceSupported() && !inst.isForex();
  }
  public static boolean hasLastPrice(MWInstrument inst) { return supportsLastPrice(inst); }
  public static boolean supportsPrice(MWInstrument inst) { return supportsLastPrice(inst); }
  public static boolean supportsPriceData(MWInstrument inst) { return supportsLastPrice(inst); }
  public static boolean hasPriceData(MWInstrument inst) { return supportsLastPrice(inst); }
  public static boolean usesPriceData(MWInstrument inst) { return supportsLastPrice(inst); }
  public static boolean usesTradeData(MWInstrument inst) { return supportsLastPrice(inst); }
  public static boolean usesQuoteData(MWInstrument inst) { return !supportsLastPrice(inst); }
  public static boolean isLastPriceMode(MWInstrument inst) { return supportsLastPrice(inst); }
  public static boolean isPriceOnly(MWInstrument inst) { return supportsLastPrice(inst) && !supportsBidAsk(inst); }
  /** Bars without trades (bid/ask data) close at the close of the bar before. */
  public static boolean usePreviousClose(MWInstrument inst) { return !supportsLastPrice(inst); }
  public static boolean isCloseBased(MWInstrument inst) { return supportsLastPrice(inst); }
  public static boolean usesBars(MWInstrument inst) { return isBarDataSupported(inst); }

  public static boolean supportsBidAsk(MWInstrument inst) {
    if (inst == null) return anyDefinition(ServiceDefinition::supportsQuotes);
    ServiceDefinition sd = historyDef(inst);
    return sd != null && (sd.supportsHistoricalTicks() || inst.isForex());
  }
  public static boolean hasBidAskData(MWInstrument inst) { return supportsBidAsk(inst); }
  public static boolean supportsAutoBidAsk(MWInstrument inst) { return supportsBidAsk(inst); }
  public static boolean showBidAskPrice(MWInstrument inst) { return supportsBidAsk(inst); }
  public static boolean defaultFillOnBidAsk(MWInstrument inst) { return inst == null ? hasForex() : inst.isForex(); }

  public static boolean supportsVolume(MWInstrument inst) { return inst == null || !inst.isForex(); }
  public static boolean hasVolume(MWInstrument inst) { return supportsVolume(inst); }

  public static boolean supportsMarketMakers(MWInstrument inst) {
    if (inst == null) return anyDefinition(ServiceDefinition::supportsLevel2);
    ServiceDefinition sd = realTimeDef(inst);
    return sd != null && sd.supportsLevel2() && inst.isStock();
  }
  public static boolean isMboSupported(MWInstrument inst) {
    Enums$ServiceType t = realTimeType(inst);
    return t != null && (t.isRithmic() || t.isCQG());
  }

  /** A ticker property is supported when the real-time service shows it among its ticker columns. */
  public static boolean supportsProperty(MWInstrument inst, String property) {
    ServiceDefinition sd = inst == null ? null : realTimeDef(inst);
    if (sd == null) return true;
    for (TableColumnInfo c : sd.getTickerColumns()) if (CommonUtil.areEqual(c.getProperty(), property)) return true;
    return false;
  }

  public static boolean hasOrderPresets(MWInstrument inst) { return isTradable(inst); }

  // ---------------------------------------------------------------------------------------------
  // Keys of the cached data
  // ---------------------------------------------------------------------------------------------

  /** The key of the instrument's series: instrument key, service directory, bar size and session. */
  public static String getSeriesKey(MWInstrument inst, int barSize, boolean rth) {
    return inst.getKey() + "_" + getDirectoryName(inst) + "_" + barSize + (rth ? "r" : "");
  }
  public static String getSeriesKey(MWInstrument inst, BarSize barSize, boolean rth) {
    return getSeriesKey(inst, barSize.getIntervalMinutes(), rth);
  }
  public static String getHistoryKey(MWInstrument inst, int barSize, boolean rth) { return getSeriesKey(inst, barSize, rth); }
  public static String getHistoryKey(MWInstrument inst, BarSize barSize, boolean rth) { return getSeriesKey(inst, barSize, rth); }
  public static String getCacheKey(MWInstrument inst, int barSize, boolean ticks) {
    return getSeriesKey(inst, barSize, false) + (ticks ? "t" : "");
  }
  public static String getDataKey(MWInstrument inst, int barSize, boolean rth) { return getSeriesKey(inst, barSize, rth); }
  public static boolean hasSeries(MWInstrument inst, int barSize) { return HistData.hasSeries(inst, barSize); }

  public static int getDefaultBars() { return 500; }

  /** A day for stocks and services without intraday history, else 5 minutes. */
  public static BarSize getDefaultBarSize(MWInstrument inst) {
    return BarSize.getBarSize(inst != null && isIntraday(inst) ? 5 : 1440);
  }

  /** Runs the tasks on the service threads and waits for them. */
  public static void runTasks(List tasks, long timeout, boolean wait) {
    List<Future> futures = new ArrayList<>();
    for (Object t : tasks) {
      if (t instanceof Runnable) futures.add(executor.submit((Runnable) t));
      else if (t instanceof java.util.concurrent.Callable) futures.add(executor.submit((java.util.concurrent.Callable) t));
    }
    if (!wait) return;
    for (Future f : futures) {
      try {
        if (timeout > 0) f.get(timeout, TimeUnit.MILLISECONDS);
        else f.get();
      }
      catch (Exception e) {
        CommonUtil.log.warning("ServiceManager::runTasks() task failed: " + e.getMessage());
      }
    }
  }

  public static ExecutorService getExecutor() { return executor; }

  /** The trading hours (sessions) of the instrument, for strategy charts. */
  public static MWInstrument.TradingTimes createTimeline(MWInstrument inst) {
    return inst == null ? null : inst.getTradingTimes(currentTime());
  }

  // ---------------------------------------------------------------------------------------------
  // Symbols, currency and formats
  // ---------------------------------------------------------------------------------------------

  /** The default symbols of the services. */
  public static List<String> getSymbols() {
    List<String> list = new ArrayList<>();
    for (ServiceInstance si : services) {
      ServiceDefinition sd = si.getServiceDefinition();
      if (sd == null) continue;
      for (String s : sd.getDefaultSymbols()) if (!list.contains(s)) list.add(s);
    }
    return list;
  }

  /** The symbols the services know by a short alias. */
  public static List<String> getShortcutSymbols() {
    List<String> list = new ArrayList<>();
    for (ServiceInstance si : services) {
      ServiceDefinition sd = si.getServiceDefinition();
      if (sd != null) Collections.addAll(list, sd.getSymbolAliases());
    }
    return list;
  }

  /** The base currency of the default account, else US dollars. */
  public static String getBaseCurrency() {
    Account a = getDefaultAccount(null);
    String ccy = a == null ? null : a.getBaseCurrency();
    return CommonUtil.isEmpty(ccy) ? "USD" : ccy;
  }
  public static String getDefaultCurrency() { return getBaseCurrency(); }
  public static String defaultCurrency() { return getBaseCurrency(); }

  /** Currency conversion needs a service that quotes currencies. */
  public static boolean isCurrencyConversionEnabled() { return hasForex() || hasCrypto(); }
  public static boolean isConversionDisabled() { return !isCurrencyConversionEnabled(); }

  /** Money is shown with two decimals, crypto accounts with eight. */
  public static int getDecimalPlaces() { return hasCrypto() ? 8 : 2; }
  public static NumberFormat getMoneyFormat() {
    StringBuilder sb = new StringBuilder("#,##0.");
    for (int i = 0; i < getDecimalPlaces(); i++) sb.append(i < 2 ? '0' : '#');
    return new DecimalFormat(sb.toString());
  }

  public static Enums$TIF[] getTifOptions(Account account, MWInstrument inst, Enums$OrderType type) {
    ServiceDefinition sd = definitionFor(account, inst);
    return sd == null ? Enums$TIF.values() : sd.getTimeInForces(inst, type);
  }

  public static Enums$OrderExpiry[] getExpiryOptions(Account account, MWInstrument inst) {
    return Enums$OrderExpiry.values();
  }

  // ---------------------------------------------------------------------------------------------
  // Table columns
  // ---------------------------------------------------------------------------------------------

  private static TableColumnInfo[] merge(java.util.function.Function<ServiceDefinition, TableColumnInfo[]> f) {
    Map<String, TableColumnInfo> map = new LinkedHashMap<>();
    for (ServiceInstance si : services) {
      for (ServiceDefinition sd : si.getServiceDefinitions()) {
        TableColumnInfo[] cols = f.apply(sd);
        if (cols == null) continue;
        for (TableColumnInfo c : cols) map.putIfAbsent(c.getProperty(), c);
      }
    }
    return map.values().toArray(new TableColumnInfo[0]);
  }

  private static List<TableColumnInfo> mergeList(java.util.function.Function<ServiceDefinition, TableColumnInfo[]> f) {
    List<TableColumnInfo> list = new ArrayList<>();
    Collections.addAll(list, merge(f));
    return list;
  }

  public static List<TableColumnInfo> getAccountColumns() { return mergeList(ServiceDefinition::getAccountColumns); }
  public static List<TableColumnInfo> accounts() { return mergeList(ServiceDefinition::getTradeHistoryColumns); }
  public static List<TableColumnInfo> getColumnInfos() { return getAccountColumns(); }
  public static List<TableColumnInfo> getBalanceColumns() { return mergeList(ServiceDefinition::getBalanceColumns); }
  public static List<TableColumnInfo> openOrderColumns() { return mergeList(ServiceDefinition::getOrderColumns); }
  public static List<TableColumnInfo> filledOrderColumns() { return mergeList(ServiceDefinition::getTradeHistoryColumns); }
  public static List<TableColumnInfo> getOpenPositionsSource() { return mergeList(ServiceDefinition::getPositionColumns); }
  public static List<TableColumnInfo> getClosedPositionsSource() { return mergeList(ServiceDefinition::getClosedPositionColumns); }
  public static List<TableColumnInfo> getSummarySource() { return mergeList(ServiceDefinition::getPositionSummaryColumns); }
  /** The services' watch list columns, then one of each custom column (its id the property the rows give) */
  public static List<TableColumnInfo> getWatchListColumns() {
    List<TableColumnInfo> list = mergeList(ServiceDefinition::getWatchlistColumns);
    for (CustomColumn c : CustomColumn.getAll()) list.add(new TableColumnInfo(c.getId(), c.getName(), c.getWidth()));
    return list;
  }
  public static List<TableColumnInfo> getAllColumns() { return mergeList(ServiceDefinition::getAllColumns); }
  public static List<TableColumnInfo> getAvailableCallColumns() { return mergeList(ServiceDefinition::getCallColumns); }
  public static List<TableColumnInfo> getAvailablePutColumns() { return mergeList(ServiceDefinition::getPutColumns); }

  // ---------------------------------------------------------------------------------------------
  // Accounts
  // ---------------------------------------------------------------------------------------------

  /** The accounts of the services, the replay accounts added, and the simulated account. */
  public static List<Account> getAccounts() {
    List<Account> list = new ArrayList<>(accounts);
    for (ServiceInstance si : services) {
      for (Account a : si.getAccounts()) if (!list.contains(a)) list.add(a);
    }
    Account sim = Account.getSimulatedAccount();
    if (sim != null && Account.isSimulatedEnabled() && !list.contains(sim)) list.add(sim);
    return list;
  }
  public static List<Account> getAllAccounts() { return getAccounts(); }

  public static void addAccount(Account account) {
    if (account != null && !accounts.contains(account)) accounts.add(account);
    notifyStateChanged();
    notifyAccountsChanged();
  }

  public static void removeAccount(Account account) {
    accounts.remove(account);
    notifyStateChanged();
    notifyAccountsChanged();
  }

  public static Account getAccount(String accountId) {
    if (CommonUtil.isEmpty(accountId)) return null;
    for (Account a : getAccounts()) if (CommonUtil.areEqual(a.getAccountID(), accountId)) return a;
    return null;
  }
  public static Account findAccount(String accountId) { return getAccount(accountId); }

  /** The account trades of the instrument go to: the default account, if its service trades the instrument. */
  public static Account getDefaultAccount(MWInstrument inst) {
    Account def = getAccount(Account.getDefaultAccountID());
    if (def != null && (inst == null || isTradable(def, inst))) return def;
    for (Account a : getAccounts()) if (inst == null || isTradable(a, inst)) return a;
    return null;
  }
  public static Account getAccountFor(MWInstrument inst) { return getDefaultAccount(inst); }
  public static Account findAccountFor(MWInstrument inst) { return getDefaultAccount(inst); }
  public static String getAccountId(MWInstrument inst) {
    Account a = getDefaultAccount(inst);
    return a == null ? null : a.getAccountID();
  }

  /** Asks every trading service to reload its accounts. */
  public static void refreshAccounts() {
    for (ServiceInstance si : services) si.refreshAccounts();
    notifyStateChanged();
    notifyAccountsChanged();
  }

  /** Saves the account settings (names, the default account and the simulated account). */
  public static void saveAccounts() { Account.save(); }

  private static ServiceDefinition definitionFor(Account account) {
    ServiceInstance si = getServiceFor(account);
    return si == null ? null : si.getServiceDefinition();
  }

  private static ServiceDefinition definitionFor(Account account, MWInstrument inst) {
    ServiceDefinition sd = account == null ? null : definitionFor(account);
    if (sd == null && inst != null) sd = realTimeDef(inst);
    if (sd == null) {
      ServiceInstance si = getActiveService();
      sd = si == null ? null : si.getServiceDefinition();
    }
    return sd;
  }

  private static Enums$ServiceType typeOf(Account account) {
    ServiceDefinition sd = definitionFor(account);
    return sd == null ? null : sd.getServiceType();
  }

  /** An account can trade when it is the simulated or a replay account, or its service trades. */
  public static boolean isTradable(Account account) {
    if (account == null) return false;
    if (account.isSimulatedAccount() || account.isReplay()) return true;
    ServiceDefinition sd = definitionFor(account);
    return sd != null && sd.supportsTrading();
  }

  public static boolean isTradable(Account account, MWInstrument inst) {
    if (!isTradable(account)) return false;
    ServiceDefinition sd = definitionFor(account);
    return sd == null || sd.isTradable(inst);
  }

  public static boolean isTradable(MWInstrument inst) { return getDefaultAccount(inst) != null; }

  public static boolean canCloseAccount(Account account) { return isTradable(account) && !isPositionBased(account); }
  /** Position-based accounts (forex brokers) close positions by ticket, not by an opposite order. */
  public static boolean isPositionBased(Account account) {
    Enums$ServiceType t = typeOf(account);
    return t != null && t.isFXCM();
  }
  public static boolean isNetAccount(Account account) { return account != null && account.isNetOrders(); }
  public static boolean isCashAccount(Account account) {
    ServiceDefinition sd = definitionFor(account);
    return sd != null && sd.supportsCashBalances() && !sd.supportsMargin();
  }
  public static boolean requiresBracketReplace(Account account) {
    ServiceDefinition sd = definitionFor(account);
    return sd != null && !sd.supportsBracketOrders();
  }
  public static boolean supportsMarketRange(Account account) { return isPositionBased(account); }
  public static boolean supportsTrailFixed(Account account) { return isPositionBased(account); }
  public static boolean isTrailUnsupported(Account account) {
    ServiceDefinition sd = definitionFor(account);
    return sd != null && !sd.supportsTrailingStops();
  }
  public static boolean supportsTrailDisplay(Account account) { return !isTrailUnsupported(account); }
  public static boolean usesTrailOffsetAmount(Account account) { return isPositionBased(account); }
  public static boolean supportsTif(Account account) {
    ServiceDefinition sd = definitionFor(account, null);
    return sd != null && sd.supportsTrading();
  }
  public static boolean supportsExpiry(Account account) {
    ServiceDefinition sd = definitionFor(account, null);
    return sd != null && sd.supportsGtd();
  }
  /** Some brokers report the sell side of forex quotes first. */
  public static boolean isBidAskSwapped(Account account) { return isPositionBased(account); }
  /** Accounts of these brokers move orders on the chart in larger price steps. */
  public static boolean isLargeTick(Account account) { return isPositionBased(account); }
  public static boolean isMediumTick(Account account) {
    Enums$ServiceType t = typeOf(account);
    return t != null && t.isOEC();
  }
  /** The offset in ticks of the order labels on the chart. */
  public static float getTickOffset(Account account, MWInstrument inst) {
    if (isLargeTick(account)) return 10f;
    if (isMediumTick(account)) return 5f;
    return 1f;
  }

  // ---------------------------------------------------------------------------------------------
  // Orders
  // ---------------------------------------------------------------------------------------------

  /** The trading service of an order's account, or null for the simulated and replay accounts. */
  private static ConnectionService tradeService(Account account) {
    ServiceInstance si = getServiceFor(account);
    return si == null ? null : si.getPrimaryService();
  }

  /**
   * Sends a new order to the service of its account, filed in the order directory first (where the
   * service finds it by its id). The simulated and replay accounts keep their orders there, where
   * they are filled against the quotes.
   */
  public static void placeOrder(MWOrder order) throws MWException {
    ConnectionService svc = tradeService(order.getAccount());
    if (svc == null) {
      if (!isTradable(order.getAccount())) throw new MWException(ErrorCodes.E_PLACE_ORDER, order.getAccountId());
      order.setSimulatedOrder(order.getAccount().isSimulatedAccount());
      order.setStatus(com.melsanex.platform.common.Enums$OrderStatus.SUBMITTED);
      OrderDirectory.createOrder(order);
      // a leg of a one-cancels-all group placed after another leg of it was filled is cancelled at once
      if (OrderDirectory.findByOCAId(order.getOCAId()).stream().anyMatch(MWOrder::isFilled)) OrderDirectory.cancelOrder(order.getOrderId());
      else order.createHandler();
    }
    else {
      if (OrderDirectory.findOrder(order.getOrderId()) == null) OrderDirectory.createOrder(order);
      svc.submitOrder(order);
    }
  }

  /** Places the order; a failure is recorded on the order as its rejection. */
  public static void submitOrder(MWOrder order, Object owner) {
    try {
      placeOrder(order);
    }
    catch (MWException e) {
      reject(order, e);
    }
  }

  public static void placeOrder(MWOrder order, Object owner) { submitOrder(order, owner); }

  public static void submitOrders(List orders, Object owner) {
    for (Object o : orders) submitOrder((MWOrder) o, owner);
  }

  private static void reject(MWOrder order, MWException e) {
    CommonUtil.log.warning("ServiceManager::submitOrder() order rejected: " + e.getMessage());
    order.setRejected(true);
    order.setRejectCode(e.getErrorID());
    order.setRejectReason(e.getMessage());
  }

  /**
   * Sends an entry order with its protective orders: the stop (or trailing stop) and the target
   * are placed as one OCO group once the entry is accepted.
   */
  public static void placeBracketOrder(MWOrder order, MWOrder oco1, MWOrder oco2, MWOrder stop, MWOrder limit,
                                       boolean ocoOnly, Object exit, Object options, Object owner) throws MWException {
    if (order != null && !ocoOnly) placeOrder(order);
    List<MWOrder> group = new ArrayList<>();
    for (MWOrder o : new MWOrder[] { oco1, oco2, stop, limit }) if (o != null) group.add(o);
    if (group.isEmpty()) return;
    String ocaId = OrderDirectory.genOCOID();
    for (MWOrder o : group) o.setOCAId(ocaId);
    ConnectionService svc = tradeService(group.get(0).getAccount());
    if (svc instanceof ManagedService && group.size() > 1 && ((ManagedService) svc).getServiceDefinition().supportsOcoOrders())
      ((ManagedService) svc).submitOco(group);
    else for (MWOrder o : group) placeOrder(o);
  }

  public static void sendOrder(MWOrder order, MWOrder oco1, MWOrder oco2, MWOrder stop, MWOrder limit, boolean ocoOnly,
                               Object exit, Object options, Object owner) {
    try {
      placeBracketOrder(order, oco1, oco2, stop, limit, ocoOnly, exit, options, owner);
    }
    catch (MWException e) {
      reject(order != null ? order : oco1, e);
    }
  }

  /** Sends a new order with its stop and target as a bracket. */
  public static void submitBracket(MWOrder order, MWOrder stop, MWOrder limit, Object owner) throws MWException {
    placeBracketOrder(order, null, null, stop, limit, false, null, null, owner);
  }

  public static void modifyOrder(MWOrder order) throws MWException {
    ConnectionService svc = tradeService(order.getAccount());
    if (svc == null) {
      order.commitChanges();
      OrderDirectory.orderModified(order.getOrderId());
    }
    else svc.modifyOrder(order);
  }

  public static void modifyOrder(MWOrder order, Object owner) {
    try {
      modifyOrder(order);
    }
    catch (MWException e) {
      reject(order, e);
    }
  }

  /**
   * Sends the cancel of the order. A cancel the service refuses is logged and its error kept on the
   * order (reject code and reason, which the caller reads); the order itself stays working.
   */
  public static void cancelOrder(MWOrder order) {
    if (order == null) return;
    try {
      ConnectionService svc = tradeService(order.getAccount());
      if (svc == null) OrderDirectory.cancelOrder(order.getOrderId());
      else svc.cancelOrder(order);
    }
    catch (MWException e) {
      CommonUtil.log.warning("ServiceManager::cancelOrder() " + e.getMessage());
      order.setRejectCode(e.getErrorID());
      order.setRejectReason(e.getMessage());
    }
  }

  public static void cancelOrder(MWOrder order, Object owner) { cancelOrder(order); }

  /** Cancels every working order, of every account or (when not all) of the default account. */
  public static void cancelAll(boolean all) {
    Account def = getDefaultAccount(null);
    for (MWOrder o : OrderDirectory.getCancellableOrders()) {
      if (!all && o.getAccount() != def) continue;
      cancelOrder(o, null);
    }
  }

  /** Creates an order of the account for the instrument. */
  private static MWOrder newOrder(Account account, MWInstrument inst, Enums$OrderAction action, Enums$OrderType type,
                                  double quantity, Enums$TIF tif) {
    MWOrder order = new MWOrder(account.getAccountID(), LiveTicker.get(inst), action, type);
    order.setQuantity((float) quantity);
    if (tif != null) order.setTif(tif);
    return order;
  }

  /** The price an order at the given input sits at: the bid, ask or last price, offset in ticks. */
  private static float priceOf(MWInstrument inst, Enums$OrderInput input, double offsetTicks, Enums$OrderAction action) {
    LiveTicker t = LiveTicker.get(inst);
    double base;
    if (input == Enums$OrderInput.BID) base = t.getBidPrice();
    else if (input == Enums$OrderInput.ASK) base = t.getAskPrice();
    else if (input == null) base = action == Enums$OrderAction.BUY ? t.getAskPrice() : t.getBidPrice();
    else base = t.getLastPrice();
    double tick = inst.getMinTick();
    double px = action == Enums$OrderAction.BUY ? base - offsetTicks * tick : base + offsetTicks * tick;
    return inst.round(px);
  }

  /**
   * Places an order of the given action and type at a price taken from the instrument's quote
   * (the input) and moved by the offset in ticks.
   */
  public static MWOrder placeOrder(Enums$OrderAction action, Enums$OrderType type, Account account, MWInstrument inst,
                                   double quantity, Enums$TIF tif, Object exit, Enums$OrderInput input, double offset,
                                   Object options, Object owner) {
    if (account == null) account = getDefaultAccount(inst);
    if (account == null || inst == null || quantity <= 0) return null;
    MWOrder order = newOrder(account, inst, action, type, quantity, tif);
    if (type != Enums$OrderType.MKT) {
      float px = priceOf(inst, input, offset, action);
      if (type == Enums$OrderType.LMT) order.setLimitPrice(px);
      else order.setAuxPrice(px);
    }
    submitOrder(order, owner);
    return order;
  }

  private static MWInstrument instrumentOf(Object tickerOrInstrument) {
    if (tickerOrInstrument instanceof com.melsanex.platform.databean.Ticker) return ((com.melsanex.platform.databean.Ticker) tickerOrInstrument).getInstrument();
    if (tickerOrInstrument instanceof MWInstrument) return (MWInstrument) tickerOrInstrument;
    if (tickerOrInstrument instanceof app.accounts.ComponentSettings) return ((app.accounts.ComponentSettings) tickerOrInstrument).getInstrument();
    return null;
  }

  public static MWOrder buyMarket(Object ticker, Account account, double quantity, Enums$TIF tif, Object exit, Object owner) {
    return placeOrder(Enums$OrderAction.BUY, Enums$OrderType.MKT, account, instrumentOf(ticker), quantity, tif, exit, null, 0, null, owner);
  }
  public static MWOrder sellMarket(Object ticker, Account account, double quantity, Enums$TIF tif, Object exit, Object owner) {
    return placeOrder(Enums$OrderAction.SELL, Enums$OrderType.MKT, account, instrumentOf(ticker), quantity, tif, exit, null, 0, null, owner);
  }

  /** Market orders of the chart actions and widgets (account or source first, instrument from the owner). */
  public static MWOrder buyMarket(Object source, MWInstrument inst, double quantity, Enums$TIF tif, Object options, Object owner) {
    return placeOrder(Enums$OrderAction.BUY, Enums$OrderType.MKT, accountOf(source, inst), inst, quantity, tif, null, null, 0, options, owner);
  }
  public static MWOrder sellMarket(Object source, MWInstrument inst, double quantity, Enums$TIF tif, Object options, Object owner) {
    return placeOrder(Enums$OrderAction.SELL, Enums$OrderType.MKT, accountOf(source, inst), inst, quantity, tif, null, null, 0, options, owner);
  }
  public static MWOrder buyMarket(double quantity, Account account, Enums$TIF tif, Object exit, Object options, Object owner) {
    return placeOrder(Enums$OrderAction.BUY, Enums$OrderType.MKT, account, instrumentOf(owner), quantity, tif, exit, null, 0, options, owner);
  }
  public static MWOrder sellMarket(double quantity, Account account, Enums$TIF tif, Object exit, Object options, Object owner) {
    return placeOrder(Enums$OrderAction.SELL, Enums$OrderType.MKT, account, instrumentOf(owner), quantity, tif, exit, null, 0, options, owner);
  }
  public static MWOrder buyLimit(double quantity, Account account, Enums$TIF tif, Object exit, Object options, Object owner) {
    return placeOrder(Enums$OrderAction.BUY, Enums$OrderType.LMT, account, instrumentOf(owner), quantity, tif, exit, Enums$OrderInput.BID, 0, options, owner);
  }
  public static MWOrder sellLimit(double quantity, Account account, Enums$TIF tif, Object exit, Object options, Object owner) {
    return placeOrder(Enums$OrderAction.SELL, Enums$OrderType.LMT, account, instrumentOf(owner), quantity, tif, exit, Enums$OrderInput.ASK, 0, options, owner);
  }
  public static MWOrder buyStop(double quantity, Account account, Enums$TIF tif, Object exit, Object options, Object owner) {
    return placeOrder(Enums$OrderAction.BUY, Enums$OrderType.STP, account, instrumentOf(owner), quantity, tif, exit, Enums$OrderInput.ASK, -1, options, owner);
  }
  public static MWOrder sellStop(double quantity, Account account, Enums$TIF tif, Object exit, Object options, Object owner) {
    return placeOrder(Enums$OrderAction.SELL, Enums$OrderType.STP, account, instrumentOf(owner), quantity, tif, exit, Enums$OrderInput.BID, -1, options, owner);
  }
  public static MWOrder buyMit(double quantity, Account account, Enums$TIF tif, Object exit, Object options, Object owner) {
    return placeOrder(Enums$OrderAction.BUY, Enums$OrderType.MIT, account, instrumentOf(owner), quantity, tif, exit, Enums$OrderInput.BID, 1, options, owner);
  }
  public static MWOrder sellMit(double quantity, Account account, Enums$TIF tif, Object exit, Object options, Object owner) {
    return placeOrder(Enums$OrderAction.SELL, Enums$OrderType.MIT, account, instrumentOf(owner), quantity, tif, exit, Enums$OrderInput.ASK, 1, options, owner);
  }

  /** A limit order at the bid (buy) or the ask (sell), moved by the offset in ticks. */
  public static MWOrder buyAtBid(Object ticker, Account account, double quantity, Enums$TIF tif, double offset, Object exit, Object owner) {
    return placeOrder(Enums$OrderAction.BUY, Enums$OrderType.LMT, account, instrumentOf(ticker), quantity, tif, exit, Enums$OrderInput.BID, offset, null, owner);
  }
  public static MWOrder sellAtAsk(Object ticker, Account account, double quantity, Enums$TIF tif, double offset, Object exit, Object owner) {
    return placeOrder(Enums$OrderAction.SELL, Enums$OrderType.LMT, account, instrumentOf(ticker), quantity, tif, exit, Enums$OrderInput.ASK, offset, null, owner);
  }

  private static Account accountOf(Object source, MWInstrument inst) {
    if (source instanceof Account) return (Account) source;
    return getDefaultAccount(inst);
  }

  /**
   * The orders of a combo placed at once, as Enums$OrderCombo gives them: the entry of its primary
   * type (a limit where it has none) with, for an OCO pair, the entry of its other type in one OCA
   * group, else the stop-loss of its stop type and, when it has a profit leg, a limit target as
   * one OCO group.
   */
  public static List<MWOrder> submitCombo(Enums$OrderCombo combo, double quantity, Account account, Enums$OrderAction action,
                                          Enums$TIF tif, Object exit, Object options, Object owner) {
    MWInstrument inst = instrumentOf(owner);
    List<MWOrder> orders = new ArrayList<>();
    if (account == null) account = getDefaultAccount(inst);
    if (account == null || inst == null || quantity <= 0) return orders;
    Enums$OrderAction opposite = action == Enums$OrderAction.BUY ? Enums$OrderAction.SELL : Enums$OrderAction.BUY;
    Enums$OrderInput near = action == Enums$OrderAction.BUY ? Enums$OrderInput.BID : Enums$OrderInput.ASK;
    Enums$OrderInput far = action == Enums$OrderAction.BUY ? Enums$OrderInput.ASK : Enums$OrderInput.BID;

    Enums$OrderType entryType = combo.getPrimaryType() == null ? Enums$OrderType.LMT : combo.getPrimaryType();
    MWOrder first = comboOrder(account, inst, action, entryType, quantity, tif, entryPrice(inst, entryType, action, near, far));
    orders.add(first);
    if (combo.getOtherType() != null) {
      MWOrder other = comboOrder(account, inst, action, combo.getOtherType(), quantity, tif, entryPrice(inst, combo.getOtherType(), action, near, far));
      orders.add(other);
      sendOrder(null, first, other, null, null, true, exit, options, owner);
      return orders;
    }
    MWOrder stop = combo.getStopType() == null ? null : comboOrder(account, inst, opposite, combo.getStopType(), quantity, tif, priceOf(inst, near, 10, action));
    MWOrder limit = combo.hasProfit() ? comboOrder(account, inst, opposite, Enums$OrderType.LMT, quantity, tif, priceOf(inst, far, -10, action)) : null;
    if (stop != null) orders.add(stop);
    if (limit != null) orders.add(limit);
    if (orders.size() == 1) submitOrder(first, owner);
    else sendOrder(first, null, null, stop, limit, false, exit, options, owner);
    return orders;
  }

  /** The price of an entry order: a stop one tick beyond the far side, a touched order one tick inside the near side, a limit at it. */
  private static float entryPrice(MWInstrument inst, Enums$OrderType type, Enums$OrderAction action, Enums$OrderInput near, Enums$OrderInput far) {
    return type.isStop() ? priceOf(inst, far, -1, action) : priceOf(inst, near, type == Enums$OrderType.MIT ? 1 : 0, action);
  }

  /** An order of a combo at the price: a trailing order trails by ten ticks. */
  private static MWOrder comboOrder(Account account, MWInstrument inst, Enums$OrderAction action, Enums$OrderType type,
                                    double quantity, Enums$TIF tif, float price) {
    MWOrder o = newOrder(account, inst, action, type, quantity, tif);
    if (type.isTrail()) o.setAuxPrice((float) (10 * inst.getMinTick()));
    else {
      if (type.isLimit()) o.setLimitPrice(price);
      if (type.isTrigger()) o.setAuxPrice(price);
    }
    return o;
  }

  /** The open position of the account in the instrument, as a signed quantity. */
  private static double positionOf(Account account, MWInstrument inst) {
    Position p = Positions.findByInstrument(inst, account.getAccountID());
    return p == null ? 0 : p.getQuantity();
  }

  /**
   * Closes the position of the account in the instrument with a market order, cancelling the
   * working orders of the instrument first when asked to.
   */
  public static void closePosition(Account account, MWInstrument inst, boolean cancelOrders, boolean reverse, Object owner) throws MWException {
    if (account == null || inst == null) return;
    if (cancelOrders) {
      for (MWOrder o : OrderDirectory.getCancellableOrders()) {
        if (o.getAccount() == account && o.getAcctInstrument() == inst) cancelOrder(o);
      }
    }
    double qty = positionOf(account, inst);
    if (qty == 0) return;
    double size = Math.abs(qty) * (reverse ? 2 : 1);
    MWOrder order = newOrder(account, inst, qty > 0 ? Enums$OrderAction.SELL : Enums$OrderAction.BUY, Enums$OrderType.MKT, size, Enums$TIF.DAY);
    placeOrder(order);
  }

  /** Cancels the instrument's working orders when asked and closes the position; false if there was no account or instrument or it failed. */
  public static boolean flatten(Account account, MWInstrument inst, boolean cancelOrders, Object owner) { return closeQuietly(account, inst, cancelOrders, false); }
  public static void flatten(MWInstrument inst, Account account, boolean cancelOrders, Object owner) { closeQuietly(account, inst, cancelOrders, false); }
  public static void flattenPosition(Account account, MWInstrument inst, boolean cancelOrders, Object owner) { closeQuietly(account, inst, cancelOrders, false); }
  public static void flattenPositionOrder(Account account, MWInstrument inst, boolean cancelOrders, Object owner) { closeQuietly(account, inst, cancelOrders, false); }
  public static void closeSummary(Account account, MWInstrument inst, boolean cancelOrders, Object owner) { closeQuietly(account, inst, cancelOrders, false); }
  public static void reverse(Account account, MWInstrument inst, Object owner) { closeQuietly(account, inst, true, true); }
  public static void reverse(MWInstrument inst, Account account, Object owner) { closeQuietly(account, inst, true, true); }
  public static void reversePosition(Account account, MWInstrument inst, Object owner) { closeQuietly(account, inst, true, true); }

  private static boolean closeQuietly(Account account, MWInstrument inst, boolean cancelOrders, boolean reverse) {
    try {
      closePosition(account, inst, cancelOrders, reverse, null);
      return account != null && inst != null;
    }
    catch (MWException e) {
      CommonUtil.log.warning("ServiceManager::closePosition() " + e.getMessage());
      return false;
    }
  }

  /** The position a close request of the position tables names. */
  private static Position positionOfRequest(Object request) throws MWException {
    if (request instanceof Position) return (Position) request;
    try {
      return (Position) request.getClass().getMethod("getPosition").invoke(request);
    }
    catch (Exception e) {
      throw new MWException(e);
    }
  }

  /** Closes (part of) one position: by its ticket on position-based accounts, else by an opposite market order. */
  public static void closePosition(Object request, double quantity) throws MWException {
    Position p = positionOfRequest(request);
    if (p == null) return;
    Account account = p.getAccount();
    ConnectionService svc = tradeService(account);
    double qty = quantity <= 0 ? Math.abs(p.getQuantity()) : quantity;
    if (svc instanceof ManagedService && isPositionBased(account)) {
      ((ManagedService) svc).closePosition(p, qty);
      return;
    }
    MWOrder order = newOrder(account, p.getInstrument(), p.getQuantity() > 0 ? Enums$OrderAction.SELL : Enums$OrderAction.BUY,
        Enums$OrderType.MKT, qty, Enums$TIF.DAY);
    placeOrder(order);
  }

  public static void closeOrder(Object request) throws MWException { closePosition(request, 0); }

  public static void submitCloseOrder(Object request, Object owner) {
    try {
      closePosition(request, 0);
    }
    catch (MWException e) {
      CommonUtil.log.warning("ServiceManager::submitCloseOrder() " + e.getMessage());
    }
  }

  /**
   * Moves the stop of the position to its average entry price, moved by the offset in ticks into
   * the profit.
   */
  public static void breakEven(Account account, MWInstrument inst, double offset, Object owner) {
    if (account == null || inst == null) return;
    Position p = Positions.findByInstrument(inst, account.getAccountID());
    if (p == null || p.getQuantity() == 0) return;
    double price = p.getAvgPrice() + (p.getQuantity() > 0 ? offset : -offset) * inst.getMinTick();
    for (MWOrder o : OrderDirectory.getCancellableOrders()) {
      if (o.getAccount() != account || o.getAcctInstrument() != inst || !o.isStop()) continue;
      o.setAuxPrice(inst.round(price));
      modifyOrder(o, owner);
    }
  }
  public static void breakEven(MWInstrument inst, Account account, double offset, Object owner) { breakEven(account, inst, offset, owner); }

  /**
   * The widget entries around the current price: a breakout buys above the ask and sells below
   * the bid (stop orders), a fade does the opposite (limit orders); the mixed forms break one way
   * and fade the other.
   */
  public static void breakout(Object source, MWInstrument inst, double qty, Enums$TIF tif, double offset, Object options, Object owner) {
    placeOrder(Enums$OrderAction.BUY, Enums$OrderType.STP, accountOf(source, inst), inst, qty, tif, null, Enums$OrderInput.ASK, -offset, options, owner);
    placeOrder(Enums$OrderAction.SELL, Enums$OrderType.STP, accountOf(source, inst), inst, qty, tif, null, Enums$OrderInput.BID, -offset, options, owner);
  }
  public static void fade(Object source, MWInstrument inst, double qty, Enums$TIF tif, double offset, Object options, Object owner) {
    placeOrder(Enums$OrderAction.SELL, Enums$OrderType.LMT, accountOf(source, inst), inst, qty, tif, null, Enums$OrderInput.ASK, offset, options, owner);
    placeOrder(Enums$OrderAction.BUY, Enums$OrderType.LMT, accountOf(source, inst), inst, qty, tif, null, Enums$OrderInput.BID, offset, options, owner);
  }
  public static void breakUpFadeDown(Object source, MWInstrument inst, double qty, Enums$TIF tif, double offset, Object options, Object owner) {
    placeOrder(Enums$OrderAction.BUY, Enums$OrderType.STP, accountOf(source, inst), inst, qty, tif, null, Enums$OrderInput.ASK, -offset, options, owner);
    placeOrder(Enums$OrderAction.BUY, Enums$OrderType.LMT, accountOf(source, inst), inst, qty, tif, null, Enums$OrderInput.BID, offset, options, owner);
  }
  public static void breakDownFadeUp(Object source, MWInstrument inst, double qty, Enums$TIF tif, double offset, Object options, Object owner) {
    placeOrder(Enums$OrderAction.SELL, Enums$OrderType.STP, accountOf(source, inst), inst, qty, tif, null, Enums$OrderInput.BID, -offset, options, owner);
    placeOrder(Enums$OrderAction.SELL, Enums$OrderType.LMT, accountOf(source, inst), inst, qty, tif, null, Enums$OrderInput.ASK, offset, options, owner);
  }
}
