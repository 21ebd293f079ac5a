package com.melsanex.platform.service.srvc;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.ConnectionID;
import com.melsanex.platform.databean.ConnectionInfo;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Position;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.databean.ServiceInfo;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.HistRequest;
import com.melsanex.platform.service.InstrumentInfo;
import com.melsanex.platform.service.LoginDialog;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.ServiceInstance;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.TickUpdate;

import feed.HistoryRequest;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONArray;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.service.ConnectionDetails;
import com.melsanex.platform.common.Enums$OptionRange;
import com.melsanex.platform.common.Enums$OptionExpire;

/**
 * The base class of every connection service (a broker or data feed). It keeps what all of them
 * share: the connection state and its notifications, the subscribed tickers and their order books,
 * the accounts the service reports, the request executor that spaces the requests to the server,
 * the dispatcher that applies the quote updates to the tickers, the wake-up timer, reconnects and
 * token refreshes. A service overrides the connect, subscribe, search, history and order methods
 * for its protocol; what it does not override answers as a service without that capability does.
 */
public abstract class ManagedService extends ServiceBase implements ConnectionService {
  protected volatile boolean ready = false;
  /** Set while the service disconnects on purpose, so listeners do not reconnect it. */
  public volatile boolean disconnecting = false;
  /** Set while the service closes its socket on purpose (before a reconnect or logout). */
  public volatile boolean closing = false;
  /** The session runs: set once the service logged in, cleared after it disconnected. */
  protected volatile boolean running = false;
  /** The service is closing its connection on purpose. */
  protected volatile boolean stopping = false;
  protected com.melsanex.platform.service.AuthToken authToken;
  protected long connectTime = 0;
  /** The service loaded its accounts after the current login itself (initAfterLogin, or an account it added). */
  private volatile boolean loginInitialized = false;
  /** A login on its way through connect(info, checkOnly) to the base connection (see login) */
  private volatile boolean viaConnect = false;

  private ServiceInstance handler;
  private String loginName;
  private String sessionKey;
  private long pollInterval = 0, timeout = 60000;
  private volatile boolean paused = false, dataPaused = false;

  private final List<LiveTicker> level1 = Collections.synchronizedList(new ArrayList<>());
  private final List<LiveTicker> level2 = Collections.synchronizedList(new ArrayList<>());
  private final List<LiveTicker> news = Collections.synchronizedList(new ArrayList<>());
  /** The level-1 and level-2 subscriptions as of the last subscription update. */
  private List<LiveTicker> lastLevel1 = new ArrayList<>(), lastLevel2 = new ArrayList<>(), lastNews = new ArrayList<>();

  private final Map<MWInstrument, LorviTia> books = Collections.synchronizedMap(new HashMap<>());
  private final Map<Object, QuoteState> quoteStates = Collections.synchronizedMap(new HashMap<>());
  private final Map<LiveTicker, Object> tickerData = Collections.synchronizedMap(new IdentityHashMap<>());
  private final List<Account> accounts = Collections.synchronizedList(new ArrayList<>());
  private final Set<Object> locks = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
  private Object syncObject = new Object(), connectLock = new Object();

  private final ExecutorService requestExecutor = Executors.newSingleThreadExecutor(r -> daemon(r, "Request " + getClass().getSimpleName()));
  private final ExecutorService backgroundExecutor = Executors.newCachedThreadPool(r -> daemon(r, "Task " + getClass().getSimpleName()));
  private long lastRequestTime = 0;

  private final BlockingQueue tickQueue = new LinkedBlockingQueue();
  private final BlockingQueue commandQueue = new LinkedBlockingQueue();
  private Thread tickThread, commandThread;
  private ScheduledFuture wakeupFuture, tokenFuture, sessionFuture;
  private ReconnectTask reconnectTask;

  protected ManagedService(ServiceDefinition definition) {
    super(definition);
  }

  private static Thread daemon(Runnable r, String name) {
    Thread t = new Thread(r, name);
    t.setDaemon(true);
    return t;
  }

  // =============================================================================================
  // Identity
  // =============================================================================================

  public ServiceDefinition getDetails() { return getServiceDefinition(); }
  public ServiceDefinition getDefinition() { return getServiceDefinition(); }
  public ServiceDefinition getCapabilities() { return getServiceDefinition(); }

  private SymbolData symbolData;
  /** The instruments the service's definition lists, as rounders (made once). */
  public synchronized SymbolData getSymbolData() {
    if (symbolData == null) symbolData = new SymbolData(getServiceDefinition());
    return symbolData;
  }

  @Override
  public Enums$ServiceType getSourceType() { return getServiceType(); }
  protected Enums$ServiceType sourceType() { return getServiceType(); }
  /** The connection the service's instruments, positions and orders come from */
  public ConnectionID getSource() { return getConnectionId(); }
  protected Enums$ServiceType getSourceId() { return getServiceType(); }
  protected Enums$ServiceType getDataSource() { return getServiceType(); }
  public Enums$ServiceType getDefaultSource() { return getServiceType(); }
  /** The time zone the service's markets keep their sessions and dates in. */
  public java.util.TimeZone getTimeZone() { return CommonUtil.MARKET_TIME_ZONE; }
  protected Enums$ServiceType getServiceKey() { return getServiceType(); }
  protected Enums$ServiceType getFeedId() { return getServiceType(); }
  /** The id of the service as text: its connection's key ("id:type"), else the service type's name */
  protected String getServiceId() {
    ConnectionID c = getConnectionId();
    if (c != null) return c.getKey();
    return getServiceType() == null ? null : getServiceType().name();
  }
  protected Enums$ServiceType getDefaultSymbols() { return getServiceType(); }
  protected Enums$ServiceType supportsRealTimeData() { return getServiceType(); }
  protected String getSourceName() { return getServiceType() == null ? null : getServiceType().name(); }
  protected String sourceName() { return getSourceName(); }

  @Override
  public ServiceInfo getServiceInfo() { return handler == null ? null : handler.getServiceInfo(); }
  public ServiceInfo getInfo() { return getServiceInfo(); }

  @Override
  public void setHandler(ServiceInstance handler) { this.handler = handler; }
  public ServiceInstance getHandler() { return handler; }

  @Override
  public ConnectionID getConnectionId() {
    ServiceInfo info = getServiceInfo();
    return info == null ? null : info.getConnectionID();
  }

  @Override
  public ConnectionInfo getConnectionInfo() { return super.getConnectionInfo(); }

  @Override
  public void setConnectionInfo(ConnectionInfo cinfo) { super.setConnectionInfo(cinfo); }

  @Override
  public String getLoginName() { return loginName; }
  @Override
  public void setLoginName(String loginName) { this.loginName = loginName; }

  public void setSessionKey(String sessionKey) { this.sessionKey = sessionKey; }
  public String getSessionKey() { return sessionKey; }

  /** The connection settings the credentials are read from. */
  protected ConnectionInfo getCredentialsSource() { return getConnectionInfo(); }
  protected String getPassword() { return getConnectionInfo() == null ? null : getConnectionInfo().getPassword(); }
  protected String loginUser() { return getConnectionInfo() == null ? loginName : getConnectionInfo().getUsername(); }
  protected String loginPassword() { return getPassword(); }
  protected boolean hasLoginInfo() { return !CommonUtil.isEmpty(loginUser()) && !CommonUtil.isEmpty(loginPassword()); }

  /** Keeps the user name the service logged in with in the connection settings. */
  protected void saveLogin(String userName) {
    setLoginName(userName);
    if (getConnectionInfo() != null) getConnectionInfo().setUsername(userName);
  }

  /** Localized text of the platform's strings. */
  protected String localize(String key, Object... args) { return Enums.localize(key, args); }
  protected String getText(String key, Object... args) { return Enums.localize(key, args); }

  // =============================================================================================
  // Connection
  // =============================================================================================

  @Override
  public boolean isConnected() { return connected; }
  protected boolean isDisconnected() { return !connected; }
  protected boolean isAlreadyConnected() { return connected; }
  public boolean isReady() { return ready && connected; }
  @Override
  public boolean isAvailable() { return !isDestroyed() && !paused; }
  protected boolean isSessionOpen() { return connected && !CommonUtil.isEmpty(sessionKey); }

  /** The object connect waits on; some services set their own logon lock. */
  protected void setConnectLock(Object lock) { this.connectLock = lock; }
  protected Object getConnectLock() { return connectLock; }
  protected void setSyncObject(Object sync) { this.syncObject = sync; }
  protected Object getSyncObject() { return syncObject; }

  /**
   * Connects with the credentials of the connection settings; once connected, every ticker
   * subscribed with the service (also while it was disconnected) is sent to the server, and the
   * accounts of the login are loaded unless the service loaded them itself (initAfterLogin, or an
   * account it added while it connected).
   */
  @Override
  public boolean connect() throws MWException {
    ConnectionInfo ci = getCredentialsSource();
    return connect(ci == null ? new InstrumentInfo() : ci.toCredentials());
  }

  /**
   * The url the code names, or, when the system property (host:port) is set, that host in plain
   * http or ws (a stand-in), the url's path kept: the REST API at the port, the web sockets at the
   * port after it
   */
  public static String standInUrl(String property, String url) {
    String address = System.getProperty(property);
    if (address == null) return url;
    int colon = address.lastIndexOf(':'), path = url.indexOf('/', url.indexOf("://") + 3);
    boolean socket = url.startsWith("ws");
    return (socket ? "ws://" : "http://") + address.substring(0, colon + 1) + (Integer.parseInt(address.substring(colon + 1)) + (socket ? 1 : 0))
        + (path < 0 ? "" : url.substring(path));
  }

  /** Connects with the credentials (as a login form gives them), as connect() does */
  protected boolean connect(InstrumentInfo info) throws MWException {
    boolean ok;
    synchronized (connectLock) {
      beforeConnect();
      loginInitialized = false;
      ok = connect(info, false);
      if (ok) loggedIn();
    }
    if (ok && !loginInitialized) refreshAccounts();
    return ok;
  }

  /** Once logged in: the session's tasks start and every ticker subscribed with the service is sent to the server. */
  private void loggedIn() {
    connectTime = getServerTime();
    afterConnect();
    initSubscriptions();
    onSubscriptionsChanged();
  }

  /**
   * Connects with the given credentials (key in the code, secret in the name, user in the
   * exchange and password in the description). A service overrides this or login.
   */
  public boolean connect(InstrumentInfo info, boolean checkOnly) throws MWException {
    return login(info, checkOnly);
  }

  /**
   * Logs in with the given credentials (the login form's Connect calls it, checkOnly being its
   * fromSettings): through the service's connect(info, checkOnly); reached from there, the base
   * connects in the service's own way: a check only tests the credentials (the main connection),
   * else the connection is opened for use.
   */
  public boolean login(InstrumentInfo info, boolean checkOnly) throws MWException {
    if (viaConnect) return connect3(info, !checkOnly);
    viaConnect = true;
    try {
      return connect(info, checkOnly);
    }
    finally {
      viaConnect = false;
    }
  }

  public boolean connect3(InstrumentInfo info, boolean subsequentConnect) throws MWException {
    ConnectionDetails details;
    if (info instanceof ConnectionDetails) details = (ConnectionDetails) info;
    else {
      details = new ConnectionDetails();
      if (info != null) {
        details.setCode(info.getCode());
        details.setName(info.getName());
        details.setExchange(info.getExchange());
        details.setDescription(info.getDescription());
        details.setCurrency(info.getCurrency());
      }
    }
    return connect2(details, !subsequentConnect);
  }

  /** Opens the connection with the login details; the main connection is the first of a login. */
  public boolean connect2(ConnectionDetails details, boolean mainConnection) throws MWException {
    return connect5();
  }

  public boolean connect5() throws MWException {
    return connectSilently();
  }

  /** Connects without asking the user; a service with nothing to open is connected at once. */
  public boolean connectSilently() throws MWException {
    connected = true;
    notifyConnected();
    return true;
  }

  @Override
  public boolean login() throws MWException { return connect(); }

  /**
   * Logs in with a user name and password (the user in the exchange, the password in the
   * description of the login details) and returns the access token the service was issued, or
   * null when the login failed or the service works without tokens.
   */
  @Override
  public String getToken(String userName, String password) throws MWException {
    InstrumentInfo info = new InstrumentInfo();
    info.setExchange(userName);
    info.setDescription(password);
    if (!login(info, false)) return null;
    return authToken == null ? null : authToken.getAccessToken();
  }

  /**
   * Asks for the login on the login form (LoginDialog, filled with the saved login) over the main
   * window, the startup window while a workspace starts, and connects as its Connect logs in. False
   * when the user skipped the service; Quit (or closing the form) throws E_WORKSPACE_QUIT, Work
   * offline E_WORKSPACE_WORK_OFFLINE.
   */
  public boolean promptLogin() throws MWException {
    beforeConnect();
    loginInitialized = false;
    LoginDialog[] form = new LoginDialog[1];
    UIUtil.runAndWait(() -> (form[0] = new LoginDialog(UIUtil.getMainWindow(), this, false)).showAndWait());
    if (form[0].isCancelled()) throw new MWException(ErrorCodes.E_WORKSPACE_QUIT);
    if (form[0].isLoggedIn()) throw new MWException(ErrorCodes.E_WORKSPACE_WORK_OFFLINE);
    if (!form[0].isConnected()) return false;
    loggedIn();
    if (!loginInitialized) refreshAccounts();
    return true;
  }

  @Override
  public boolean authenticate(InstrumentInfo info, boolean showCancel) throws MWException { return connect(info, false); }

  /** Checks the credentials without opening the streams. */
  public boolean authorize(InstrumentInfo info, boolean alreadyConnected) throws MWException {
    return alreadyConnected ? connected : connect(info, true);
  }

  @Override
  public void logout() { disconnect(); }

  public void disconnect() {
    if (!connected && !ready) return;
    disconnecting = true;
    try {
      doDisconnect();
    }
    finally {
      connected = false;
      ready = false;
      disconnecting = false;
      afterDisconnect();
      notifyDisconnected();
    }
  }

  public void disconnect2() { disconnect(); }

  /** Closes the connection in the service's own way; the base closes the session tasks. */
  protected void doDisconnect() {
    stopHeartbeat();
    cancelFuture(tokenFuture);
    cancelFuture(sessionFuture);
    tokenFuture = sessionFuture = null;
  }

  /** Drops the connection at once, as when the server closed it. */
  protected void forceDisconnect() {
    connected = false;
    disconnect();
  }

  /** Closes the service's windows and connection (the pages of a closed workspace). */
  public void close() {
    disconnect();
    clearCaches();
  }

  protected void beforeConnect() {
    disconnecting = false;
    releaseLocks();
  }

  protected void afterConnect() {
    startWakeup();
    cancelReconnect();
  }

  protected void afterDisconnect() {
    releaseLocks();
    stopWakeup();
  }

  protected void onConnected() {
    connected = true;
    notifyConnected();
  }
  protected void onConnectionReady() {
    ready = true;
    onConnected();
  }
  protected void onSessionStarted() { onConnectionReady(); }
  protected void connectionEstablished() { onConnectionReady(); }
  protected void startSession() { onSessionStarted(); }
  protected void initAfterLogin() {
    loginInitialized = true;
    refreshAccounts();
    resubscribeAll();
  }

  /** The server closed the connection. */
  protected void connectionClosed() {
    connected = false;
    ready = false;
    notifyDisconnected();
  }

  /** The connection was lost with a message; reconnects when the service can. */
  public void connectionLost(String message) {
    connectionClosed();
    ServiceManager.notifyStatus(this, message);
    onConnectionLost();
  }

  /** The connection was lost without a message from the server. */
  public void connectionLost() { connectionLost(null); }

  /** The platform is shutting down: no service reconnects or sends any more. */
  public boolean isShutdown() { return ServiceManager.isShuttingDown(); }
  public boolean isShuttingDown() { return isShutdown(); }
  /** The service is being disconnected on purpose or the platform shuts down. */
  public boolean isStopping() { return stopping || disconnecting || isShutdown(); }
  /** The service is stopping or no longer connected; its timers end. */
  public boolean isStopped() { return isStopping() || !isConnected(); }

  protected void onConnectionLost() {
    if (isReconnectable()) scheduleReconnect();
  }

  /** The session startSession began ends: the service is no longer connected. */
  protected void endSession() {
    clearSession();
    disconnect();
    connectionClosed();
  }

  protected void clearSession() {
    sessionKey = null;
    authToken = null;
  }
  protected void clearSessionState() { clearSession(); }
  protected void clearState() {
    clearSession();
    clearCaches();
  }
  public void resetState() { clearState(); }
  /** After a disconnect: the session's state is dropped and the service is no longer connected. */
  protected void cleanup() { clearState(); connectionClosed(); }
  protected void shutdownSession() { endSession(); }

  /** Drops what the service cached of the session: books, quote states and ticker data. */
  protected void clearCaches() {
    books.clear();
    quoteStates.clear();
    tickerData.clear();
  }

  @Override
  public void refreshSession() throws MWException {
    if (!connected) connect();
  }

  @Override
  public void resetSession() throws MWException {
    clearSession();
    if (connected) {
      disconnect();
      connect();
    }
  }

  /** Stops the connection checks while the service is paused. */
  @Override
  public void pause() { paused = true; }
  @Override
  public void resume() {
    paused = false;
    if (connected) resubscribeAll();
  }
  public boolean isPaused() { return paused; }
  protected boolean isDataPaused() { return dataPaused || paused; }
  protected boolean isSubscriptionPaused() { return paused; }

  @Override
  public void start() throws MWException {
    if (usesCommandQueue() || isQueueEnabled()) startCommandQueue();
  }

  @Override
  public void shutdown() {
    disconnect();
    dispose();
  }

  @Override
  public void dispose() {
    markDestroyed();
    stopWakeup();
    cancelReconnect();
    if (tickThread != null) tickThread.interrupt();
    if (commandThread != null) commandThread.interrupt();
    requestExecutor.shutdownNow();
    backgroundExecutor.shutdownNow();
  }

  @Override
  public void destroy() { dispose(); }

  @Override
  public void setPollInterval(long ms) throws MWException { this.pollInterval = ms; }
  @Override
  public long getPollInterval() { return pollInterval; }
  @Override
  public void setTimeout(long ms) throws MWException { this.timeout = ms; }
  protected long getTimeout() { return timeout; }

  // ---- notifications ----

  public void notifyConnected() {
    if (handler != null) ServiceManager.notifyConnected(handler);
    ServiceManager.notifyStateChanged();
  }

  public void notifyDisconnected() {
    ServiceManager.notifyStatus(this, null);
    ServiceManager.notifyStateChanged();
  }

  protected void notifyStatusChanged() { ServiceManager.notifyStateChanged(); }
  /** A service that logs in on its own (its login, not connect2) counts as connected from here on */
  protected void notifyLoggedIn() { onConnected(); }
  protected void notifyLoggedOut() {
    connected = false;
    notifyDisconnected();
  }
  public void reportError(String message) { ServiceManager.notifyStatus(this, message); }

  // =============================================================================================
  // Wake-up, reconnect and token refresh
  // =============================================================================================

  protected boolean isWakeupEnabled() { return false; }
  protected int getWakeupInterval() { return 60000; }

  /** Runs on the wake-up timer while connected: the checks a service makes every interval. */
  protected void doWakeup() { doWakeup2(); }
  protected void doWakeup2() { doWakeup3(); }
  protected void doWakeup3() { doWakeup4(); }
  protected void doWakeup4() {
    if (needsReconnect()) reconnect();
  }

  private void startWakeup() {
    if (!isWakeupEnabled()) return;
    scheduleWakeup();
  }

  /** Monitors the connection on the wake-up timer, also for a service that does not start it on connect. */
  protected void startMonitoring() { scheduleWakeup(); }
  protected void stopMonitoring() { stopWakeup(); }

  private void scheduleWakeup() {
    stopWakeup();
    wakeupFuture = Globals.scheduleTask(new Runnable() {
      public void run() {
        if (isDestroyed() || ServiceManager.isShuttingDown()) return;
        try {
          if (!paused) doWakeup();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        wakeupFuture = Globals.scheduleTask(this, System.currentTimeMillis() + getWakeupInterval());
      }
    }, System.currentTimeMillis() + getWakeupInterval());
  }

  private void stopWakeup() {
    cancelFuture(wakeupFuture);
    wakeupFuture = null;
  }

  private static void cancelFuture(ScheduledFuture f) {
    if (f != null) f.cancel(false);
  }

  protected boolean isReconnectable() { return true; }
  protected int getMaxRetries() { return 10; }
  protected int getRetryLimit() { return getMaxRetries(); }
  /** Milliseconds between reconnect attempts; a service may set its own. */
  protected int retryDelay = 5000;
  protected int getRetryDelay() { return retryDelay; }
  protected int getMaxConnections() { return 1; }

  /** The delay before the next reconnect attempt. */
  public long getReconnectDelay() { return getRetryDelay(); }

  /** A connection that dropped while the service was meant to be connected needs a reconnect. */
  protected boolean needsReconnect() {
    return !connected && !disconnecting && connectTime > 0 && !ServiceManager.isOffline() && !ServiceManager.isShuttingDown();
  }

  /** Reconnects now. */
  public void reconnect() {
    try {
      if (connected) disconnect();
      connect();
    }
    catch (MWException e) {
      CommonUtil.log.warning("Service::reconnect() " + getServiceType() + ": " + e.getMessage());
    }
  }

  /** The server's clock runs the offset (milliseconds) ahead of this machine's, as its time told */
  protected void reconnect2(long offset) { setTimeOffset(offset); }

  /** Retries the connection on the reconnect task until it succeeds. */
  public void scheduleReconnect() {
    if (reconnectTask != null || isDestroyed()) return;
    reconnectTask = new ReconnectTask(this);
  }

  private void cancelReconnect() {
    if (reconnectTask != null) reconnectTask.cancel();
    reconnectTask = null;
  }

  /** One reconnect attempt of the reconnect task; true when connected. */
  public boolean tryReconnect() {
    if (connected || ServiceManager.isShuttingDown()) {
      cancelReconnect();
      return true;
    }
    try {
      if (connect()) {
        cancelReconnect();
        resubscribeAll();
        return true;
      }
    }
    catch (MWException e) {
      CommonUtil.log.info("Service::tryReconnect() " + getServiceType() + ": " + e.getMessage());
    }
    return false;
  }

  protected int getRefreshInterval() { return 25 * 60000; }

  /** Renews the session token; a service with a token overrides refreshToken2 or refreshToken3. */
  public void refreshToken() throws MWException { refreshToken2(); }
  protected void refreshToken2() throws MWException { refreshToken3(); }
  protected void refreshToken3() throws MWException { refreshSession(); }

  public void scheduleTokenRefresh() {
    cancelFuture(tokenFuture);
    tokenFuture = Globals.scheduleTask(new TokenRefreshTask(this), System.currentTimeMillis() + getRefreshInterval());
  }

  /** Refreshes the session once the given time is up. */
  protected void scheduleSessionRefresh(long delayMs) {
    cancelFuture(sessionFuture);
    sessionFuture = Globals.scheduleTask(() -> {
      try {
        refreshToken();
      }
      catch (MWException e) {
        CommonUtil.log.warning("Service::refreshSession() " + getServiceType() + ": " + e.getMessage());
      }
    }, System.currentTimeMillis() + Math.max(0, delayMs));
  }

  // =============================================================================================
  // Requests and waiting
  // =============================================================================================

  protected int getRequestDelay() { return 0; }
  protected int getQueueBatchSize() { return 1; }
  protected int getQueueTimeout() { return 1000; }
  protected boolean isAsyncProcessing() { return false; }

  /**
   * Runs a request on the request thread, waiting between requests at least the service's
   * request delay, and waits for it.
   */
  protected void submit(RequestTask task) {
    Future f = requestExecutor.submit(() -> {
      long wait = lastRequestTime + getRequestDelay() - System.currentTimeMillis();
      if (wait > 0) Thread.sleep(wait);
      try {
        task.run();
      }
      finally {
        lastRequestTime = System.currentTimeMillis();
      }
      return null;
    });
    await(f);
  }

  /** Runs the action once the limiter allows it, on the request thread, without waiting. */
  protected void execute(RateLimiter limiter, Runnable action) {
    requestExecutor.submit(() -> {
      limiter.acquire();
      action.run();
    });
  }

  /** Runs the task once the limiter allows it, and waits for it. */
  protected void executeAndWait(RateLimiter limiter, RequestTask task) {
    Future f = requestExecutor.submit(() -> {
      limiter.acquire();
      task.run();
      return null;
    });
    await(f);
  }

  /**
   * Runs the task on a worker thread and waits for it. A checked failure of the task is thrown
   * here, to the caller that retries or reports it; any other failure is logged.
   */
  @SuppressWarnings("unchecked")
  protected <E extends Exception> void runTask(WorkerTask<E> task) throws E {
    Future f = backgroundExecutor.submit(() -> {
      task.run();
      return null;
    });
    try {
      f.get();
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    catch (java.util.concurrent.ExecutionException e) {
      Throwable cause = e.getCause();
      if (cause instanceof Exception && !(cause instanceof RuntimeException)) throw (E) cause;
      CommonUtil.log.warning("Service::request() " + getServiceType() + ": " + cause);
    }
  }

  /** Runs the task on a worker thread without waiting. */
  protected void runBackground(Runnable task) { backgroundExecutor.submit(task); }

  private void await(Future f) {
    try {
      f.get();
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    catch (java.util.concurrent.ExecutionException e) {
      CommonUtil.log.warning("Service::request() " + getServiceType() + ": " + e.getCause());
    }
  }

  /**
   * Registers a monitor that waiters wait on for a reply. Registered monitors are released
   * (notified) when the connection drops, so no one waits for a reply that cannot come.
   */
  protected void registerLock(Object lock) { locks.add(lock); }
  protected void unregisterLock(Object lock) { locks.remove(lock); }

  private void releaseLocks() {
    Object[] all;
    synchronized (locks) { all = locks.toArray(); }
    for (Object lock : all) {
      synchronized (lock) { lock.notifyAll(); }
    }
  }

  /**
   * Sends a request and waits on its key until the reply handler notifies the key or the time is
   * up. The key must be the same object the reply handler notifies (an interned string).
   */
  protected void sendAndWait(Object key, long timeoutMs, Runnable send) {
    registerLock(key);
    try {
      synchronized (key) {
        send.run();
        key.wait(timeoutMs);
      }
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    finally {
      unregisterLock(key);
    }
  }

  protected void requestAndWait(Object key, long timeoutMs, Runnable send) { sendAndWait(key, timeoutMs, send); }

  // ---- command queue ----

  protected boolean usesCommandQueue() { return false; }
  protected boolean isQueueEnabled() { return usesCommandQueue(); }

  /** Queues a command (a message of the server) for the command thread. */
  protected void enqueueCommand(Object command) {
    // the queue runs from start(); a reader must not wait for the service's lock, which a service holds while it waits for replies
    if (commandThread == null) startCommandQueue();
    commandQueue.offer(command);
  }

  private synchronized void startCommandQueue() {
    if (commandThread != null) return;
    commandThread = daemon(() -> {
      while (!isDestroyed()) {
        try {
          Object cmd = commandQueue.take();
          consumeCommand(cmd);
        }
        catch (InterruptedException e) {
          return;
        }
        catch (Throwable t) {
          CommonUtil.log.warning("Service::consumeCommand() " + getServiceType() + ": " + t);
          t.printStackTrace();
        }
      }
    }, "Commands " + getClass().getSimpleName());
    commandThread.start();
  }

  /** Handles one queued command; the base hands it to processMessage. */
  protected void consumeCommand(Object msg) { processMessage(msg); }
  protected void processMessage(Object msg) { handleMessage(msg); }

  /** Handles a message of the server that no other handler took: it is logged. */
  protected void handleMessage(Object msg) {
    CommonUtil.log.fine("Service::handleMessage() " + getServiceType() + " unhandled message: " + msg);
  }

  /** A message of the server split into its arguments. */
  public void onMessage(List msgArgs) { enqueueCommand(msgArgs); }

  // =============================================================================================
  // Time and dates
  // =============================================================================================

  public long getServerTime() { return ServiceManager.getServerTime(); }
  protected long serverTime() { return getServerTime(); }
  public long getCurrentTime() { return getServerTime(); }
  protected long currentTime() { return getServerTime(); }
  protected long now() { return getServerTime(); }

  /** The difference between the server's clock and this machine's. */
  protected void setTimeOffset(long offset) { ServiceManager.setTimeOffset(offset); }

  /** Time updates of the server move the platform clock. */
  public void onTimeUpdate(long time) { setTimeOffset(time - System.currentTimeMillis()); }

  protected static String formatDate(long time, DateFormat format) {
    synchronized (format) { return format.format(new Date(time)); }
  }
  protected static String formatTime(long time, DateFormat format) { return formatDate(time, format); }
  protected static String formatWith(long time, DateFormat format) { return formatDate(time, format); }

  /** The time of a date text, or 0 when the text does not parse. */
  protected static long parseDate(String text, DateFormat format) {
    if (CommonUtil.isEmpty(text)) return 0;
    try {
      synchronized (format) { return format.parse(text).getTime(); }
    }
    catch (ParseException e) {
      CommonUtil.log.warning("Service::parseDate() unable to parse: " + text);
      return 0;
    }
  }
  protected static long parseTime(String text, DateFormat format) { return parseDate(text, format); }
  protected static long parseTimestamp(String text, DateFormat format) { return parseDate(text, format); }
  protected static long toEpochMillis(String text, DateFormat format) { return parseDate(text, format); }
  protected static Date toDate(String text, DateFormat format) {
    long t = parseDate(text, format);
    return t == 0 ? null : new Date(t);
  }

  protected static boolean isEqual(Object a, Object b) { return CommonUtil.areEqual(a, b); }
  protected static boolean isNullOrEmpty(String s) { return CommonUtil.isEmpty(s); }
  protected static boolean matches(String s, String value) { return s != null && s.equalsIgnoreCase(value); }
  protected static boolean inArray(Object value, Object[] values) {
    for (Object v : values) if (CommonUtil.areEqual(v, value)) return true;
    return false;
  }

  // =============================================================================================
  // Tickers and subscriptions
  // =============================================================================================

  /** The symbol the service knows the instrument by. */
  protected String symbolOf(MWInstrument inst) { return inst.getSymbol(getSymbolSource()); }

  @Override
  public void subscribe(LiveTicker tick) throws MWException {
    if (level1.contains(tick)) return;
    level1.add(tick);
    addTicker(symbolOf(tick.getInstrument()), tick);
    onSubscriptionsChanged();
  }

  @Override
  public void unsubscribe(LiveTicker tick) {
    if (!level1.remove(tick)) return;
    if (!level2.contains(tick)) removeTicker(symbolOf(tick.getInstrument()), tick);
    onSubscriptionsChanged();
  }

  @Override
  public void subscribeTrades(LiveTicker tick) throws MWException { subscribe(tick); }
  @Override
  public void unsubscribeTrades(LiveTicker tick) { unsubscribe(tick); }

  @Override
  public void subscribeLevel1(LiveTicker tick) {
    try {
      subscribe(tick);
    }
    catch (MWException e) {
      CommonUtil.log.warning("Service::subscribeLevel1() " + tick.getSymbol() + ": " + e.getMessage());
    }
  }
  @Override
  public void unsubscribeLevel1(LiveTicker tick) { unsubscribe(tick); }

  /** Subscribes the order book of the ticker. */
  @Override
  public void subscribeLevel2(LiveTicker tick) throws MWException {
    if (level2.contains(tick)) return;
    level2.add(tick);
    addTicker(symbolOf(tick.getInstrument()), tick);
    if (getLorviTia(tick) == null) setLorviTia(tick, new LorviTia(tick));
    onSubscriptionsChanged();
  }

  @Override
  public void unsubscribeLevel2(LiveTicker tick) {
    if (!level2.remove(tick)) return;
    if (!level1.contains(tick)) removeTicker(symbolOf(tick.getInstrument()), tick);
    books.remove(tick.getInstrument());
    depthRemoved(tick);
    onSubscriptionsChanged();
  }

  @Override
  public void subscribeBook(LiveTicker tick) {
    try {
      subscribeLevel2(tick);
    }
    catch (MWException e) {
      CommonUtil.log.warning("Service::subscribeBook() " + tick.getSymbol() + ": " + e.getMessage());
    }
  }
  @Override
  public void unsubscribeBook(LiveTicker tick) { unsubscribeLevel2(tick); }

  @Override
  public void subscribeNews(LiveTicker tick) throws MWException {
    if (!news.contains(tick)) news.add(tick);
    onSubscriptionsChanged();
  }

  @Override
  public void unsubscribeNews(LiveTicker tick) throws MWException {
    news.remove(tick);
    onSubscriptionsChanged();
  }

  /** Subscribes the ticker and loads its trades since the given time. */
  @Override
  public void subscribeSince(LiveTicker ticker, long time) throws MWException {
    subscribe(ticker);
    requestNews(ticker, time);
  }

  /** Loads the news of the ticker up to the given time; a service with news overrides it. */
  public void requestNews(LiveTicker ticker, long endTime) throws MWException {
    if (!news.contains(ticker)) news.add(ticker);
  }

  @Override
  public boolean subscribeInstrument(MWInstrument instrument) throws MWException {
    LiveTicker t = LiveTicker.get(instrument);
    if (t == null) return false;
    subscribe(t);
    return true;
  }

  protected boolean isSubscribed(LiveTicker t) { return level1.contains(t) || level2.contains(t); }
  protected boolean isQuoteSubscribed(LiveTicker t) { return level1.contains(t); }
  protected boolean isDepthSubscribed(LiveTicker t) { return level2.contains(t); }
  protected boolean hasNoSubscriptions() { return level1.isEmpty() && level2.isEmpty(); }
  /** A delayed ticker: the service delivers no real-time quotes. */
  protected boolean isDelayed(LiveTicker t) { return !isRealtimeCapable(); }
  /** The full book is kept for tickers whose depth is subscribed. */
  protected boolean usesFullBook(LiveTicker t) { return isDepthSubscribed(t); }

  public List<LiveTicker> getSubscribedTickers() { return new ArrayList<>(level1); }
  public List<LiveTicker> getLiveTickers() { return new ArrayList<>(level1); }
  protected List<LiveTicker> getBookTickers() { return new ArrayList<>(level2); }
  protected List<LiveTicker> getLevel2Tickers() { return new ArrayList<>(level2); }
  protected void removeLevel2Ticker(LiveTicker t) { unsubscribeLevel2(t); }
  protected void addTickers(List tickers) {
    for (Object t : tickers) subscribeLevel1((LiveTicker) t);
  }
  protected void unsubscribeTicker(LiveTicker t) {
    unsubscribe(t);
    unsubscribeLevel2(t);
  }

  /** The subscribed tickers, whose quotes a service asks for once it is connected. */
  protected List<LiveTicker> currentSymbols() { return getSubscribedTickers(); }

  /** The ticker the service delivers under the symbol (the first when there are several). */
  public LiveTicker findTicker(String symbol) {
    List list = getTickers(symbol);
    return list == null || list.isEmpty() ? null : (LiveTicker) list.get(0);
  }

  /**
   * Works out what changed in the subscriptions since the last update and hands the changes to
   * the service's subscription methods, while connected.
   */
  private synchronized void onSubscriptionsChanged() {
    if (!connected || paused) return;
    List<LiveTicker> cur1 = new ArrayList<>(level1), cur2 = new ArrayList<>(level2), curN = new ArrayList<>(news);
    List added1 = minus(cur1, lastLevel1), removed1 = minus(lastLevel1, cur1);
    List added2 = minus(cur2, lastLevel2), removed2 = minus(lastLevel2, cur2);
    List addedN = minus(curN, lastNews), removedN = minus(lastNews, curN);
    lastLevel1 = cur1;
    lastLevel2 = cur2;
    lastNews = curN;
    if (added1.isEmpty() && removed1.isEmpty() && added2.isEmpty() && removed2.isEmpty() && addedN.isEmpty() && removedN.isEmpty()) return;
    try {
      subscribe(added1, removed1, added2, removed2, addedN, removedN);
    }
    catch (Exception e) {
      CommonUtil.log.warning("Service::updateSubscriptions() " + getServiceType() + ": " + e.getMessage());
    }
  }

  private static List minus(List a, List b) {
    List r = new ArrayList(a);
    r.removeAll(b);
    return r;
  }

  /** Sends the subscription changes to the server: quotes, depth and news (or extra) tickers. */
  protected void subscribe(List addQuotes, List removeQuotes, List addDepth, List removeDepth, List addExtra, List removeExtra) {
    updateSubscriptions(addQuotes, removeQuotes, addDepth, removeDepth, addExtra, removeExtra);
  }

  protected void updateSubscriptions(List addQuotes, List removeQuotes, List addDepth, List removeDepth, List addExtra, List removeExtra) {
    updateTickers(addQuotes, removeQuotes, addDepth, removeDepth, addExtra, removeExtra);
  }

  /**
   * The last link of the subscription methods: a service that streams overrides one of them.
   * For a service that polls, the changes are recorded in the lists the poller reads, and the
   * service is told through onSubscriptionChanges.
   */
  protected void updateTickers(List addQuotes, List removeQuotes, List addDepth, List removeDepth, List addExtra, List removeExtra) {
    onSubscriptionChanges(addQuotes, removeQuotes, getSubscribedTickers(), lastLevel1, lastLevel2, lastNews);
  }

  protected void onSubscriptionChanges(List subsAdded, List subsRemoved, List currentSubs, List lastTickers, List lastQuotes, List lastBooks) {
    CommonUtil.log.fine("Service::onSubscriptionChanges() " + getServiceType() + " added: " + subsAdded.size() + " removed: " + subsRemoved.size() + " total: " + currentSubs.size());
  }

  /** Subscribes everything again (after a reconnect). */
  protected void resubscribeAll() {
    initSubscriptions();
    onSubscriptionsChanged();
  }

  /** Forgets what was subscribed last, so the next subscription update sends every ticker again. */
  protected void initSubscriptions() {
    synchronized (this) {
      lastLevel1 = new ArrayList<>();
      lastLevel2 = new ArrayList<>();
      lastNews = new ArrayList<>();
    }
  }

  // ---- data attached to tickers ----

  /** Keeps service data with a ticker; an order book kept this way is the book of the ticker's instrument. */
  protected void attachData(LiveTicker ticker, Object data) {
    tickerData.put(ticker, data);
    if (data instanceof LorviTia) setLorviTia(ticker.getInstrument(), (LorviTia) data);
  }
  protected Object getData(LiveTicker ticker) { return tickerData.get(ticker); }

  /** The quote state of an instrument: what the last quotes of the service reported. */
  protected QuoteState getQuoteState(Object key) { return quoteStates.computeIfAbsent(key, k -> new QuoteState()); }

  // ---- order books ----

  @Override
  public LorviTia getInstrumentTicker(MWInstrument instrument) { return getLorviTia(instrument); }

  @Override
  public LorviTia getLorviTia(MWInstrument instrument) { return instrument == null ? null : books.get(instrument); }
  public LorviTia getLorviTia(LiveTicker ticker) { return ticker == null ? null : getLorviTia(ticker.getInstrument()); }
  protected void setLorviTia(MWInstrument instrument, LorviTia book) {
    if (book == null) books.remove(instrument);
    else books.put(instrument, book);
  }
  public void setLorviTia(LiveTicker ticker, LorviTia book) { setLorviTia(ticker.getInstrument(), book); }
  /** The ticker's book changed: its depth listeners are told. */
  public void depthUpdated(LiveTicker ticker) { fireDepthUpdated(ticker); }
  protected void putLorviTia(LiveTicker ticker, LorviTia book) { setLorviTia(ticker, book); }
  protected void registerLorviTia(LiveTicker ticker, LorviTia book) { setLorviTia(ticker, book); }
  protected void attachLorviTia(LiveTicker ticker, LorviTia book) { setLorviTia(ticker, book); }

  /** The book of the instrument, created when its depth is subscribed and it has none yet. */
  protected LorviTia findLorviTia(MWInstrument instrument) {
    LorviTia book = getLorviTia(instrument);
    if (book != null) return book;
    LiveTicker t = LiveTicker.get(instrument);
    if (t == null || !level2.contains(t)) return null;
    book = new LorviTia(t);
    setLorviTia(instrument, book);
    return book;
  }
  protected LorviTia findLorviTia(LiveTicker ticker) { return findLorviTia(ticker.getInstrument()); }

  /** Tells the book's listeners that the book of the instrument changed. */
  protected void domUpdated(MWInstrument instrument) {
    LorviTia book = getLorviTia(instrument);
    LiveTicker t = book == null ? null : LiveTicker.get(instrument);
    if (t != null) t.notifyBookUpdate(book);
  }
  protected void domUpdated(LiveTicker ticker) { domUpdated(ticker.getInstrument()); }
  protected void fireDepthUpdated(LiveTicker ticker) { domUpdated(ticker.getInstrument()); }
  public void notifyDepthChanged(LiveTicker ticker) { fireDepthUpdated(ticker); }
  protected void depthRemoved(LiveTicker ticker) {
    LorviTia book = books.remove(ticker.getInstrument());
    if (book != null) book.clearAll();
  }
  protected void fireTickerUpdated(LiveTicker ticker) { ticker.notifyAllProperties(); }

  // ---- quote updates ----

  /** Queues a quote update for the tick dispatcher (started under the queue's lock: a service may hold its own while it waits for replies). */
  protected void publish(TickUpdate update) {
    if (tickThread == null) {
      synchronized (tickQueue) {
        if (tickThread == null) {
          tickThread = daemon(new TickDispatcher(this, tickQueue), "Ticks " + getClass().getSimpleName());
          tickThread.start();
        }
      }
    }
    tickQueue.offer(update);
  }
  protected void publishUpdate(TickUpdate update) { publish(update); }
  public void publishQuote(TickUpdate update) { publish(update); }
  protected void processUpdate(TickUpdate update) { publish(update); }
  protected void handleQuoteUpdate(TickUpdate update) { publish(update); }
  /** Applies an update at once, on the calling thread. */
  protected void processQuote(TickUpdate update) {
    if (update.getTicker() != null) processTick(update, update.getTicker());
  }

  /** Applies the update to one ticker. */
  public void processTick(TickUpdate update, LiveTicker ticker) {
    update.update(ticker, this);
  }

  /** Queues a book action for the quote dispatcher. */
  protected void handleBookUpdate(Object action) { queueQuote(action); }

  /** Records the trade and bid histories an update carries as ticks of the ticker. */
  public void recordHistory(TickUpdate update, LiveTicker ticker) {
    float[] prices = update.getPriceHistory(), sizes = update.getSizeHistory();
    if (prices == null) return;
    long t = getServerTime();
    for (int i = 0; i < update.getPriceCount() && i < prices.length; i++) {
      float size = sizes == null || i >= sizes.length ? 0 : sizes[i];
      ticker.recordTick(app.bars2.TickFactory.createExtendedQuoteTick(prices[i], size, ticker.getBidPrice(), ticker.getBidSize(),
          ticker.getAskPrice(), ticker.getAskSize(), t));
    }
  }

  /** The price as the instrument quotes it (rounded to its tick). */
  protected float normalizePrice(MWInstrument inst, double price) { return inst.round(price); }
  /** The price in the instrument's display scale (the multiplier of its quotes). */
  protected float adjustPrice(MWInstrument inst, float price) { return normalizePrice(inst, price * (float) inst.getDisplayMultiplier()); }
  /** The last price of the instrument's ticker, or the given price while it has none. */
  protected float getLastPriceFor(MWInstrument inst, float fallback) {
    LiveTicker t = LiveTicker.get(inst);
    float last = t == null ? 0 : t.getLastPrice();
    return last == 0 ? fallback : last;
  }

  /** The last trade moved the price at the given time: the tickers of bars are told. */
  protected void onPriceChanged(long time) { notifyPriceChange(time); }
  protected void notifyPriceChange(long time) { ServiceManager.notifyStateChanged(); }

  // =============================================================================================
  // Instruments
  // =============================================================================================

  public boolean supportsInstrument(MWInstrument instrument) {
    return getServiceDefinition() == null || getServiceDefinition().supportsInstrument(instrument);
  }
  public boolean isValidInstrument(MWInstrument ins) { return supportsInstrument(ins); }
  public boolean checkSymbol(MWInstrument ins) { return supportsInstrument(ins); }
  public boolean checkHistoryAccess(MWInstrument instr) throws MWException { return getServiceDefinition().supportsHistoricalData(instr); }
  public boolean hasContractDates(MWInstrument instr) { return instr != null && instr.isFuture(); }
  protected boolean isRealtimeCapable() { return getServiceDefinition().supportsRealTimeData(); }
  protected boolean supportsRealtime() { return isRealtimeCapable(); }
  protected boolean supportsStreaming() { return isRealtimeCapable(); }
  protected boolean supportsExtendedHistory() { return false; }
  protected boolean supportsHistoryReload() { return false; }

  /**
   * Searches the instruments of the service. The base searches the instruments the platform knows
   * for this service; a service with a symbol search overrides it.
   */
  protected List searchInstruments(String symbol, String description, Enums$InstrumentType type, String currency, String exchange, boolean exact) {
    return doSearchInstruments(symbol, description, type, currency, exchange, exact);
  }

  protected List doSearchInstruments(String symbol, String description, Enums$InstrumentType type, String currency, String exchange, boolean exact) {
    List res = new ArrayList();
    String sym = symbol == null ? "" : symbol.toUpperCase();
    for (MWInstrument inst : MWInstrument.getAll()) {
      if (inst.getSourceType() != getSourceType()) continue;
      String s = inst.getSymbol(getSourceType());
      if (s == null) continue;
      s = s.toUpperCase();
      if (exact ? !s.equals(sym) : !s.startsWith(sym)) continue;
      if (type != null && inst.getType() != type) continue;
      if (!CommonUtil.isEmpty(exchange) && !CommonUtil.areEqual(exchange, inst.getExchange())) continue;
      if (!CommonUtil.isEmpty(currency) && !CommonUtil.areEqual(currency, inst.getCurrency())) continue;
      if (!CommonUtil.isEmpty(description) && !CommonUtil.containsIgnoreCase(inst.getDescription(), description)) continue;
      res.add(inst);
    }
    return res;
  }

  public List findInstruments(String symbol, String description, Enums$InstrumentType type, String clss, String exchange, boolean includeDelayed) {
    return searchInstruments(symbol, description, type, null, exchange, false);
  }
  protected List lookupInstruments(String symbol, String description, Enums$InstrumentType type, String currency, String exchange, boolean exact) {
    return searchInstruments(symbol, description, type, currency, exchange, exact);
  }

  @Override
  public List findInstruments(String group, Enums$InstrumentType type, String search) {
    return searchInstruments(search, null, type, null, null, false);
  }

  /** The instrument of the symbol: a known one, else the first exact match of a search. */
  public MWInstrument findInstrument(String symbol, Enums$InstrumentType type, String currency, String exchange) {
    MWInstrument inst = MWInstrument.get(symbol, getSourceType());
    if (inst != null) return inst;
    List list = searchInstruments(symbol, null, type, currency, exchange, true);
    return list.isEmpty() ? null : (MWInstrument) list.get(0);
  }

  /** The instrument of the symbol, of the type, currency and exchange when given. */
  public MWInstrument lookup(String symbol, Enums$InstrumentType type, String currency, String exchange) {
    return findInstrument(symbol, type, currency, exchange);
  }

  @Override
  public MWInstrument lookupInstrument(String symbol, Enums$InstrumentType type, String exchange, String expiry) {
    return findInstrument(symbol, type, null, exchange);
  }

  @Override
  public List getAllInstruments() { return searchInstruments("", null, null, null, null, false); }
  @Override
  public List listInstruments(String group) { return getAllInstruments(); }
  @Override
  public List listInstrumentsByGroup(String group) { return listInstruments(group); }

  /** The futures of a root, optionally of one expiry. */
  @Override
  public List searchFutures(String group, Enums$InstrumentType type, String symbol, Long expiryDate) throws MWException {
    List res = new ArrayList();
    for (Object o : searchInstruments(symbol, null, type == null ? Enums$InstrumentType.FUTURE : type, null, null, false)) {
      MWInstrument i = (MWInstrument) o;
      if (expiryDate == null || (i.getExpiryDate() != null && i.getExpiryDate().getTime() == expiryDate)) res.add(i);
    }
    return res;
  }

  /** The options of an underlying, of a right, expiry and strike when given. */
  @Override
  public List findOptions(String underlying, Enums$InstrumentType type, String exchange, Enums$OptionType right, Long expiry, Double strike, boolean exact) {
    return lookupOptions(underlying, type, exchange, right, expiry, strike, exact);
  }

  /** The option chain of an underlying by right, range and expirations (see findOptionChain). */
  public List findOptions(String underlying, Enums$InstrumentType type, Enums$OptionType right, Enums$OptionRange range,
      Enums$OptionExpire expire, Double strike) {
    return findOptionChain(underlying, type, right, range, expire, strike);
  }

  /** The options of an underlying, of a right, expiry and strike when given. */
  protected List lookupInstruments(String underlying, Enums$InstrumentType type, String exchange, Enums$OptionType right, Long expiry, Double strike, boolean exact) {
    return lookupOptions(underlying, type, exchange, right, expiry, strike, exact);
  }

  protected List lookupOptions(String underlying, Enums$InstrumentType type, String exchange, Enums$OptionType right, Long expiry, Double strike, boolean exact) {
    return getOptionInstruments(underlying, type, exchange, right, expiry, strike, exact);
  }

  protected List getOptionInstruments(String underlying, Enums$InstrumentType type, String exchange, Enums$OptionType right, Long expiry, Double strike, boolean exact) {
    return getInstruments(underlying, type, exchange, right, expiry, strike, exact);
  }

  /** The options the platform knows for the underlying that match the right, expiry and strike. */
  protected List getInstruments(String underlying, Enums$InstrumentType type, String exchange, Enums$OptionType right, Long expiry, Double strike, boolean includeExpired) {
    List res = new ArrayList();
    for (MWInstrument i : MWInstrument.getAll()) {
      if (!i.isOption() || !CommonUtil.areEqual(underlying, i.getUnderlying())) continue;
      if (right != null && i.getOptionType() != right) continue;
      if (expiry != null && (i.getExpiryDate() == null || i.getExpiryDate().getTime() != expiry)) continue;
      if (strike != null && (i.getStrikePrice() == null || Math.abs(i.getStrikePrice() - strike) > 1e-9)) continue;
      if (!includeExpired && i.isExpired()) continue;
      res.add(i);
    }
    return res;
  }

  public List searchOptions(String underlying, Enums$InstrumentType type, String exchange, Enums$OptionType right, Long expiry, Double strike, boolean exact) {
    return findOptions(underlying, type, exchange, right, expiry, strike, exact);
  }

  /** The expiry dates of the options of an underlying. */
  protected List getExpiryDates(String underlying, Enums$InstrumentType type, String exchange) {
    Set<Long> set = new java.util.TreeSet<>();
    for (Object o : getInstruments(underlying, type, exchange, null, null, null, false)) {
      MWInstrument i = (MWInstrument) o;
      if (i.getExpiryDate() != null) set.add(i.getExpiryDate().getTime());
    }
    return new ArrayList<>(set);
  }
  protected List getExpirations(String underlying, Enums$InstrumentType type, String exchange) { return getExpiryDates(underlying, type, exchange); }
  protected List findExpirations(String underlying, Enums$InstrumentType type, String exchange) { return getExpiryDates(underlying, type, exchange); }
  protected List lookupExpiries(String underlying, Enums$InstrumentType type, String exchange) { return getExpiryDates(underlying, type, exchange); }

  /** The strikes of the options of an underlying and expiry. */
  protected List getStrikePrices(String underlying, Enums$InstrumentType type, String exchange, Long expiry) {
    Set<Double> set = new java.util.TreeSet<>();
    for (Object o : getInstruments(underlying, type, exchange, null, expiry, null, false)) {
      MWInstrument i = (MWInstrument) o;
      if (i.getStrikePrice() != null) set.add(i.getStrikePrice());
    }
    return new ArrayList<>(set);
  }
  protected List getStrikes(String underlying, Enums$InstrumentType type, String exchange, Long expiry) { return getStrikePrices(underlying, type, exchange, expiry); }
  protected List findStrikes(String underlying, Enums$InstrumentType type, String exchange, Long expiry) { return getStrikePrices(underlying, type, exchange, expiry); }
  public List lookupStrikes(String underlying, Enums$InstrumentType type, String exchange, Long expiry) { return getStrikePrices(underlying, type, exchange, expiry); }
  /** The expiry dates of the options of an underlying, as the option search lists them. */
  public List lookupExpirations(String underlying, Enums$InstrumentType type, String exchange) { return lookupExpiries(underlying, type, exchange); }
  protected List getStrikesForExpiry(String underlying, Enums$InstrumentType type, String exchange, Long expiry) { return getStrikePrices(underlying, type, exchange, expiry); }
  protected List findOptionStrikes(String underlying, Enums$InstrumentType type, String currency, Long expiry) throws MWException { return getStrikePrices(underlying, type, null, expiry); }
  protected List findOptionExpireDates(String underlying, Enums$InstrumentType type, String currency) { return getExpiryDates(underlying, type, null); }

  /** The option chain of an underlying: every known option of the right; a service with a chain server narrows it by range and expirations. */
  protected List findOptionChain(String underlying, Enums$InstrumentType type, Enums$OptionType right,
      Enums$OptionRange range, Enums$OptionExpire expire, Double strikePrice) {
    return getInstruments(underlying, type, null, right, null, null, false);
  }

  /** The option symbol of an option description: underlying, expiry, right and strike. */
  protected String formatOptionSymbol(com.melsanex.platform.databean.OptionInfo info) { return info.toString(); }

  // =============================================================================================
  // History
  // =============================================================================================

  @Override
  public List fetchBars(DataSeriesSettings settings, long start, long end) throws MWException { return loadBars(settings, start, end); }

  /** Loads the bars of a series; a service with history overrides one of the history methods. */
  @Override
  public List loadBars(DataSeriesSettings settings, long start, long end) throws MWException { return getBars(settings, start, end); }
  public List getBars(DataSeriesSettings settings, long start, long end) throws MWException { return getHistoricalData(settings, start, end); }
  public List getHistoricalData(DataSeriesSettings settings, long start, long end) throws MWException { return getHistoricalData3(settings, start, end); }

  /** The last link of the bar methods: a service without history has no bars to give. */
  public List getHistoricalData3(DataSeriesSettings settings, long start, long end) throws MWException {
    throw new MWException(ErrorCodes.E_PRICE_HISTORY_NOT_SUPPORTED, getServiceType());
  }

  public List loadBars(HistRequest req, long start, long end) throws MWException { return getBars(req, start, end); }
  public List getBars(HistRequest req, long start, long end) throws MWException { return getHistoricalData2(req, start, end); }
  public List getHistoricalData2(HistRequest req, long start, long end) throws MWException { return getHistoricalData5(req, start, end); }
  /** A request for a series' bars takes the series' bar methods, from the first, which a service may override */
  public List getHistoricalData5(HistRequest req, long start, long end) throws MWException { return loadBars((DataSeriesSettings) req, start, end); }

  /** A request for bars goes to the series' getHistoricalBars, which a service may override (caltaRex does), then down the request's bar methods */
  @Override
  public List getHistoricalBars(HistRequest req, long start, long end) throws MWException { return getHistoricalBars((DataSeriesSettings) req, start, end); }
  public List getHistoricalBars(DataSeriesSettings settings, long start, long end) throws MWException {
    return loadBars(HistRequest.of(settings), start, end);
  }

  public List loadTicks(DataSeriesSettings settings, long start, long end) throws MWException { return getTicks(settings, start, end); }
  public List getTicks(DataSeriesSettings settings, long start, long end) throws MWException { return getTickData(settings, start, end); }

  /** The last link of the tick methods: a service without tick history has no ticks to give. */
  public List getTickData(DataSeriesSettings settings, long start, long end) throws MWException {
    throw new MWException(ErrorCodes.E_GET_TICK_DATA, getServiceType(), "");
  }

  public List loadTicks(HistRequest req, long start, long end) throws MWException { return getTickData2(req, start, end); }
  public List getTickData2(HistRequest req, long start, long end) throws MWException { return loadTicks((DataSeriesSettings) req, start, end); }

  @Override
  public List getTickData(HistRequest req, long start, long end) throws MWException { return loadTicks(req, start, end); }

  @Override
  public void subscribeHistory(HistoryRequest req) throws MWException {
    throw new MWException(ErrorCodes.E_PRICE_HISTORY_NOT_SUPPORTED, getServiceType());
  }

  @Override
  public void subscribeHistoryAt(HistoryRequest req, float volume) throws MWException { subscribeHistory(req); }

  // =============================================================================================
  // Accounts
  // =============================================================================================

  public List<Account> getAccounts() { return new ArrayList<>(accounts); }
  protected List<Account> accounts() { return getAccounts(); }

  public List<String> getAccountIds() {
    List<String> ids = new ArrayList<>();
    for (Account a : getAccounts()) ids.add(a.getAccountID());
    return ids;
  }

  public Account getAccount(String accountId) {
    for (Account a : getAccounts()) if (CommonUtil.areEqual(a.getAccountID(), accountId)) return a;
    return null;
  }
  protected Account findAccount(String accountId) { return getAccount(accountId); }

  /** The id of the account orders go to when none is named: the first of the service. */
  protected String getDefaultAccount() {
    List<Account> list = getAccounts();
    return list.isEmpty() ? null : list.get(0).getAccountID();
  }

  protected void addAccount(Account account) {
    if (account == null) return;
    loginInitialized = true;
    Account old = getAccount(account.getAccountID());
    if (old != null) accounts.remove(old);
    accounts.add(account);
  }
  protected void registerAccount(Account account) {
    addAccount(account);
    fireAccountsChanged();
  }
  protected void updateAccount(Account account) {
    addAccount(account);
    fireAccountsChanged();
  }
  protected void clearAccounts() { accounts.clear(); }
  protected void clearPositions() {
    for (Account a : getAccounts()) Positions.removeByAccount(a.getAccountID());
  }
  protected void beginPositionsUpdate() { clearPositions(); }

  /** The account ids the service reported at its last login, kept in the workspace. */
  protected List getStoredAccountIds() {
    List list = new ArrayList();
    File f = accountsFile();
    if (f == null || !f.exists()) return list;
    try {
      JSONArray arr = new JSONArray(CommonUtil.readFile(f));
      for (int i = 0; i < arr.length(); i++) list.add(arr.getString(i));
    }
    catch (Exception e) {
      CommonUtil.log.warning("Service::getStoredAccountIds() " + e.getMessage());
    }
    return list;
  }

  /** Keeps the account ids of the service in the workspace. */
  protected void saveAccounts() {
    File f = accountsFile();
    if (f == null) return;
    JSONArray arr = new JSONArray();
    for (String id : getAccountIds()) arr.put(id);
    CommonUtil.writeFile(f, arr.toString());
  }

  private File accountsFile() {
    Workspace ws = ServiceManager.getWorkspace();
    if (ws == null || getServiceType() == null) return null;
    return new File(ws.getConfigDir(), getServiceType().name().toLowerCase() + "_accounts.json");
  }

  protected void fireAccountsChanged() { ServiceManager.notifyStateChanged(); }
  protected void fireAccountsLoaded() { fireAccountsChanged(); }
  protected void notifyAccountsChanged() { fireAccountsChanged(); }
  protected void finishAccountSync() { fireAccountsChanged(); }
  protected void notifyPollComplete() { fireAccountsChanged(); }

  /** Reloads accounts, balances, positions and orders. */
  /** Reloads the given accounts of the service; the base reloads all of them. */
  public void refreshAccounts(List<Account> accounts) { refreshAccounts(); }

  public void refreshAccounts() {
    try {
      requestAccounts();
      loadBalancesAndPositions();
      loadOrders();
    }
    catch (MWException e) {
      CommonUtil.log.warning("Service::refreshAccounts() " + getServiceType() + ": " + e.getMessage());
    }
    fireAccountsChanged();
  }
  public void refreshAll() {
    refreshAccounts();
    refreshData();
  }
  public void refreshData() {
    try {
      loadTradeHistory();
    }
    catch (MWException e) {
      CommonUtil.log.warning("Service::refreshData() " + getServiceType() + ": " + e.getMessage());
    }
  }
  public void resyncAccounts() { refreshAccounts(); }
  public void requestAccounts() throws MWException { loadAccounts(); }
  public void pollAccountsOnStart() { refreshAccounts(); }
  public void pollAccountsOnTick() { refreshAccounts(); }

  /**
   * Loads the accounts of the login. The base has one account, named after the login; a broker
   * overrides this to load its accounts.
   */
  public void loadAccounts() throws MWException {
    if (!getServiceDefinition().supportsAccounts()) return;
    String id = getLoginName();
    if (!CommonUtil.isEmpty(id) && getAccount(id) == null) addAccount(new Account(id));
  }
  public void loadAccounts2() throws MWException { loadAccounts(); }

  public void loadBalancesAndPositions() throws MWException { loadPositions(); }
  public void loadPositions() throws MWException { requestPositions(); }
  public void requestPositions() { refreshPositions(); }
  /**
   * A service that reports positions overrides this; the base reloads them with the service's poll
   * of its orders and positions (as a fill asks for) and tells the listeners they changed. The poll
   * runs in the background: a fill is often handled on the thread that reads the poll's replies.
   */
  protected void refreshPositions() {
    Globals.executeTask(() -> {
      pollOrders();
      fireAccountsChanged();
    });
  }

  public void loadOrders() throws MWException { requestOrders(); }
  public void loadOrders2() throws MWException { loadOrders(); }
  public void loadOrders3() throws MWException { loadOrders(); }
  public void reloadOrders() throws MWException { loadOrders(); }
  /** A service that reports orders overrides this; the base tells the listeners they changed. */
  public void requestOrders() { fireAccountsChanged(); }
  public boolean pollOrders() {
    if (!connected) return false;
    try {
      loadOrders();
      return true;
    }
    catch (MWException e) {
      CommonUtil.log.warning("Service::pollOrders() " + getServiceType() + ": " + e.getMessage());
      return false;
    }
  }

  public void loadTradeHistory() throws MWException { loadExecutions(); }
  public void loadTradeHistory3() throws MWException { loadTradeHistory(); }
  public void loadTrades() throws MWException { loadTradeHistory(); }
  public void refreshTrades() { refreshData(); }
  public void loadExecutions() throws MWException { refreshExecutions(); }
  protected void refreshExecutions() { fireAccountsChanged(); }
  public void clearOrderState() {
    for (String id : getAccountIds()) OrderDirectory.removeByAccount(id);
  }

  @Override
  public List getPositions() {
    List list = new ArrayList();
    List<Account> accts = getAccounts();
    for (Position p : Positions.getAll()) if (accts.contains(p.getAccount())) list.add(p);
    return list;
  }

  // =============================================================================================
  // Orders
  // =============================================================================================

  /** Sends a new order; a broker overrides placeOrder or submitOrder. */
  @Override
  public void submitOrder(MWOrder order) throws MWException { placeOrder(order); }
  public void placeOrder(MWOrder order) throws MWException { sendOrder(order); }
  public void sendOrder(MWOrder order) throws MWException { placeOrder2(order); }

  /** The last link of the order methods: a service without trading rejects the order. */
  public void placeOrder2(MWOrder order) throws MWException {
    throw new MWException(ErrorCodes.E_PLACE_ORDER, order.getOrderId(), getServiceType());
  }

  @Override
  public void submitOrders(List orders) throws MWException {
    for (Object o : orders) submitOrder((MWOrder) o);
  }
  @Override
  public void placeOrders(List orders) throws MWException { submitOrders(orders); }

  /** Sends orders that cancel each other; without native OCO support they go one by one. */
  public void submitOco(List orders) throws MWException {
    validateOrders(orders);
    placeOCOOrders(orders);
  }
  public void placeOCOOrders(List orders) throws MWException { submitOrderGroup(orders); }

  /** Checks that the service offers the type of each order before a group of orders is sent. */
  public void validateOrders(List orders) throws MWException {
    ServiceDefinition sd = getServiceDefinition();
    if (sd == null) return;
    for (Object o : orders) {
      MWOrder order = (MWOrder) o;
      if (!CommonUtil.contains(sd.getOrderTypes(order.getInstrument()), order.getOrderType()))
        throw new MWException(ErrorCodes.E_PLACE_ORDER, order.getOrderId(), getServiceType());
    }
  }
  public void submitOrderGroup(List orders) throws MWException { submitOrders(orders); }

  @Override
  public void modifyOrder(MWOrder order) throws MWException {
    throw new MWException(ErrorCodes.E_MODIFY_ORDER, order.getOrderId(), getServiceType());
  }

  /** Replaces an order: cancelled and sent again. */
  protected void replaceOrder(MWOrder order) throws MWException {
    cancelOrder(order);
    submitOrder(order);
  }
  protected void replaceOrders(List orders) throws MWException {
    for (Object o : orders) replaceOrder((MWOrder) o);
  }

  @Override
  public void cancelOrder(MWOrder order) throws MWException {
    throw new MWException(ErrorCodes.E_CANCEL_ORDER, order.getOrderId(), getServiceType());
  }

  @Override
  public void cancelOrders(List orders) throws MWException {
    for (Object o : orders) cancelOrder((MWOrder) o);
  }

  /** The order changed on the server: the directory tells its listeners. */
  @Override
  public void updateOrder(MWOrder order) { OrderDirectory.orderModified(order.getOrderId()); }
  protected void notifyOrder(MWOrder order) { updateOrder(order); }
  protected void notifyFill(MWOrder order, double filled) { OrderDirectory.orderFilled(order.getOrderId()); }

  /** Closes (part of) a position by its ticket; the base sends an opposite market order. */
  public void closePosition(Position position, double quantity) throws MWException {
    MWOrder order = new MWOrder(position.getAccount().getAccountID(), LiveTicker.get(position.getInstrument()),
        position.getQuantity() > 0 ? Enums$OrderAction.SELL : Enums$OrderAction.BUY, com.melsanex.platform.common.Enums$OrderType.MKT);
    order.setQuantity((float) quantity);
    submitOrder(order);
  }

  /** The handler that follows an order while it works. */
  public com.melsanex.platform.service.TextBox createOrderHandler(MWOrder order) {
    return new com.melsanex.platform.service.TextBox(order, this);
  }

  public boolean isTickerLimitReached() { return false; }

  protected boolean isSellOrder(MWOrder order) { return !order.isBuy(); }

  /** Market orders and cancels go before queued orders. */
  protected boolean isPriorityOrder(MWOrder order) { return order.isMarket() || order.isCancelReplaceInProgress(); }

  /** A tag unique to the order, which the server echoes in its reports. */
  protected synchronized String generateOrderTag(MWOrder order) {
    if (CommonUtil.isEmpty(order.getTag())) order.setTag(OrderDirectory.genOrderTag(order));
    return order.getTag();
  }

  /** The service's caches are written to the workspace (the account ids). */
  public void persist() {
    if (!getAccounts().isEmpty()) saveAccounts();
  }
}
