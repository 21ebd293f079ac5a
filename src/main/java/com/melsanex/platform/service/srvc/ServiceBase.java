package com.melsanex.platform.service.srvc;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.ConnectionInfo;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.InstrumentInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;

/**
 * The plumbing every connection service shares: its definition and connection settings, the
 * tickers it delivers grouped by symbol, the heartbeat that keeps its session open and the queue
 * whose dispatcher applies book and quote actions to the tickers.
 */
public abstract class ServiceBase {
  protected final ServiceDefinition definition;
  protected ConnectionInfo connectionInfo;
  protected volatile boolean connected = false;
  private volatile boolean destroyed = false;

  /** The tickers of a key (instrument key), looked up once by the quote dispatcher. */
  final Map tickerMap = Collections.synchronizedMap(new HashMap());
  /** The tickers subscribed through this service, by the symbol the service knows them by. */
  private final Map<String, List<LiveTicker>> tickersBySymbol = Collections.synchronizedMap(new HashMap<>());

  ScheduledFuture heartbeatFuture;
  private final BlockingQueue quoteQueue = new LinkedBlockingQueue();
  private Thread quoteThread;

  protected ServiceBase(ServiceDefinition definition) {
    this.definition = definition;
  }

  /** The definition of the service (named getAccount by the connection hosts). */
  public ServiceDefinition getAccount() { return definition; }
  public ServiceDefinition getServiceDefinition() { return definition; }

  public ConnectionInfo getConnectionInfo() { return connectionInfo; }
  public void setConnectionInfo(ConnectionInfo info) { this.connectionInfo = info; }

  public Enums$ServiceType getServiceType() {
    if (connectionInfo != null && connectionInfo.getType() != null) return connectionInfo.getType();
    return definition == null ? null : definition.getServiceType();
  }

  /** The source the symbols of the service's instruments are read under. */
  public Enums$ServiceType getSymbolSource() { return getServiceType(); }

  public boolean isConnected() { return connected; }
  public boolean isDestroyed() { return destroyed; }

  /** Logs in with the details (as the login dialog gathers them); false if the login failed. */
  public abstract boolean login(InstrumentInfo info, boolean checkOnly) throws MWException;

  /** Marks the service destroyed: the dispatchers stop and nothing is scheduled any more. */
  protected void markDestroyed() {
    destroyed = true;
    stopHeartbeat();
    if (quoteThread != null) quoteThread.interrupt();
    quoteThread = null;
  }

  // ---- tickers by symbol ----

  /** The tickers the service delivers under the symbol. */
  public List getTickers(String symbol) {
    List<LiveTicker> list = tickersBySymbol.get(symbol);
    return list == null ? null : new ArrayList<>(list);
  }

  protected void addTicker(String symbol, LiveTicker ticker) {
    List<LiveTicker> list = tickersBySymbol.computeIfAbsent(symbol, s -> Collections.synchronizedList(new ArrayList<>()));
    if (!list.contains(ticker)) list.add(ticker);
    tickerMap.put(ticker.getInstrument().getKey(), ticker);
  }

  protected void removeTicker(String symbol, LiveTicker ticker) {
    List<LiveTicker> list = tickersBySymbol.get(symbol);
    if (list != null) {
      list.remove(ticker);
      if (list.isEmpty()) tickersBySymbol.remove(symbol);
    }
    tickerMap.remove(ticker.getInstrument().getKey());
  }

  /** Every ticker the service delivers. */
  public List getTickers() {
    List<LiveTicker> all = new ArrayList<>();
    synchronized (tickersBySymbol) {
      for (List<LiveTicker> l : tickersBySymbol.values()) all.addAll(l);
    }
    return all;
  }

  /** The symbols subscribed through this service. */
  public List getSubscribedSymbols() {
    synchronized (tickersBySymbol) {
      return new ArrayList<>(tickersBySymbol.keySet());
    }
  }

  // ---- heartbeat ----

  /** How often the heartbeat is sent, in milliseconds. */
  protected long getHeartbeatInterval() { return 30000; }

  /** The message sent as heartbeat; a service whose server needs one sends it in sendHeartbeat. */
  protected Object getHeartbeatMessage() { return "heartbeat"; }

  /** Sends the heartbeat message to the server. */
  protected void sendHeartbeat(Object message) {
    CommonUtil.log.fine("Service::sendHeartbeat() " + getServiceType() + ": " + message);
  }

  protected void startHeartbeat() {
    stopHeartbeat();
    heartbeatFuture = Globals.scheduleTask(new HeartbeatTask(this), CommonUtil.roundTime(System.currentTimeMillis()) + getHeartbeatInterval());
  }

  protected void stopHeartbeat() {
    if (heartbeatFuture != null) heartbeatFuture.cancel(false);
    heartbeatFuture = null;
  }

  // ---- quote queue ----

  /** Queues a book or quote action; the dispatcher applies it to every ticker of its key. */
  protected void queueQuote(Object action) {
    if (quoteThread == null) {
      synchronized (this) {
        if (quoteThread == null) {
          quoteThread = new Thread(new QuoteDispatcher(this, quoteQueue), "Quote Dispatcher " + getServiceType());
          quoteThread.setDaemon(true);
          quoteThread.start();
        }
      }
    }
    quoteQueue.offer(action);
  }
}
