package com.melsanex.platform.service;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.ConnectionInfo;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.ServiceInfo;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.service.srvc.ConnectionService;
import com.melsanex.platform.service.srvc.ManagedService;
import com.melsanex.platform.service.srvc.ServiceDefinition;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * One configured service of the workspace (a ServiceInfo) while it runs. Each role of the
 * configuration (primary, real-time, historical, news) names a connection; the instance creates one
 * connection service per distinct connection, so roles that share a connection share its service.
 * The instance stands for the whole group of its connections.
 */
public class ServiceInstance {
  private final ServiceInfo serviceInfo;
  private final Map<ConnectionInfo, ManagedService> byConnection = new IdentityHashMap<>();
  private final List<ConnectionService> services = new ArrayList<>();
  private ManagedService primary, realTime, historical, news;
  private volatile boolean started = false, stopped = false;

  public ServiceInstance(ServiceInfo info) {
    this.serviceInfo = info;
    primary = serviceFor(info.getPrimaryInfo());
    realTime = serviceFor(info.getRealTimeInfo());
    historical = serviceFor(info.getHistoricalInfo());
    news = serviceFor(info.getNewsInfo());
    if (realTime == null) realTime = primary;
    if (historical == null) historical = primary;
  }

  /** The service of a connection, created on first use; null for a missing connection or unknown type. */
  private ManagedService serviceFor(ConnectionInfo ci) {
    if (ci == null) return null;
    ManagedService ms = byConnection.get(ci);
    if (ms != null) return ms;
    ms = ServiceManager.createService(ci.getType());
    if (ms == null) return null;
    ms.setConnectionInfo(ci);
    ms.setHandler(this);
    byConnection.put(ci, ms);
    services.add(ms);
    return ms;
  }

  public ServiceInfo getServiceInfo() { return serviceInfo; }
  public ServiceInfo getConfig() { return serviceInfo; }

  /** The instance is its own service group: the connections it runs under one configuration. */
  public ServiceInstance getServiceGroup() { return this; }

  public Enums$ServiceType getServiceType() { return serviceInfo.getType(); }
  public Enums$ServiceType getType() { return getServiceType(); }

  public boolean hasServiceType(Enums$ServiceType type) {
    for (ConnectionService cs : services) if (cs.getServiceType() == type) return true;
    return getServiceType() == type;
  }

  /** The distinct connection services of the instance, the primary first. */
  public List<ConnectionService> getServices() { return services; }

  public ManagedService getPrimaryService() { return primary; }
  public ManagedService getRealTimeService() { return realTime; }
  public ManagedService getHistoricalService() { return historical; }
  public ManagedService getNewsService() { return news; }

  /** The definition of the primary service (or of the primary connection's type when no service runs it). */
  public ServiceDefinition getServiceDefinition() {
    if (primary != null) return primary.getServiceDefinition();
    return serviceInfo.getType() == null ? null : ServiceManager.getDescriptor(serviceInfo.getType());
  }

  public List<ServiceDefinition> getServiceDefinitions() {
    List<ServiceDefinition> list = new ArrayList<>();
    for (ConnectionService cs : services) {
      ServiceDefinition sd = cs.getServiceDefinition();
      if (sd != null && !list.contains(sd)) list.add(sd);
    }
    if (list.isEmpty() && getServiceDefinition() != null) list.add(getServiceDefinition());
    return list;
  }

  /** An instrument type is supported when one of the services supports it. */
  public boolean supports(Enums$InstrumentType type) {
    for (ServiceDefinition sd : getServiceDefinitions()) if (sd.supports(type)) return true;
    return false;
  }

  /** The ticker columns of the real-time service: the fields its quotes carry. */
  public TableColumnInfo[] getColumnInfos() {
    ServiceDefinition sd = realTime == null ? getServiceDefinition() : realTime.getServiceDefinition();
    return sd == null ? new TableColumnInfo[0] : sd.getColumnInfos();
  }

  // ---- connection state ----

  /** Connected when the primary service is. */
  public boolean isConnected() { return primary != null && primary.isConnected(); }

  public boolean isAllDisconnected() {
    for (ConnectionService cs : services) if (cs.isConnected()) return false;
    return true;
  }

  /** Active: started and not stopped. */
  public boolean isActive() { return started && !stopped; }
  /** Ready: every service is connected. */
  public boolean isReady() {
    if (services.isEmpty()) return false;
    for (ConnectionService cs : services) if (!cs.isConnected()) return false;
    return true;
  }
  public boolean isStopped() { return stopped; }

  /** Connects the services that are not connected (the connect menu runs it) and tells whether all are now. */
  public boolean isAllReady() throws MWException {
    connect();
    return isReady();
  }

  /** Starts the worker threads of the services. */
  public void start() throws MWException {
    for (ConnectionService cs : services) cs.start();
    started = true;
    stopped = false;
  }

  public void connect() throws MWException { connect(false); }

  /**
   * Logs in and connects every service, the primary first; the first failure is thrown, as is the
   * lack of a service for the primary connection's type. Asked (at the workspace's start), each
   * service logs in through its login form (ManagedService.promptLogin), and a service the user
   * skips leaves the rest unconnected; else each logs in as its login() does (TD Ameritrade through
   * its login form, the others with the saved login).
   */
  public void connect(boolean ask) throws MWException {
    if (primary == null) throw new MWException(com.melsanex.platform.common.ErrorCodes.E_CONNECTION_FAILED, serviceInfo.getName());
    for (ConnectionService cs : services) {
      if (cs.isConnected()) continue;
      if (ask && !((ManagedService) cs).promptLogin()) return;
      if (!ask && !cs.login()) throw new MWException(com.melsanex.platform.common.ErrorCodes.E_CONNECTION_FAILED, serviceInfo.getName());
    }
    updateSubscriptions();
  }

  public void disconnect() {
    for (ConnectionService cs : services) {
      try {
        if (cs.isConnected()) cs.logout();
      }
      catch (Exception e) {
        CommonUtil.log.warning("ServiceInstance::disconnect() " + serviceInfo.getName() + ": " + e.getMessage());
      }
    }
    ServiceManager.notifyStateChanged();
  }

  /** The disconnect the service button runs: every service of the instance, then the listeners are told. */
  public void disconnect3() {
    disconnect();
    ServiceManager.notifyConnected(this);
  }

  /** Stops the services for good. */
  public void shutdown() {
    for (ConnectionService cs : services) {
      try {
        cs.shutdown();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    stopped = true;
  }

  /** Writes what the services cache to their files. */
  public void persist() {
    for (ConnectionService cs : services) {
      if (cs instanceof ManagedService) ((ManagedService) cs).persist();
    }
  }

  /** Subscribes the tickers of the real-time service that are not yet subscribed. */
  public void updateSubscriptions() {
    if (realTime == null || !realTime.isConnected()) return;
    for (LiveTicker t : ServiceManager.getTickers(realTime)) {
      if (realTime.getSubscribedSymbols().contains(t.getSymbol())) continue;
      try {
        realTime.subscribe(t);
      }
      catch (MWException e) {
        CommonUtil.log.warning("ServiceInstance::updateSubscriptions() " + t.getSymbol() + ": " + e.getMessage());
      }
    }
  }

  /** The connection that delivers the instance's live tickers (its real-time service). */
  public ConnectionService getTickers() {
    return realTime;
  }

  // ---- accounts ----

  public List<Account> getAccounts() {
    List<Account> list = new ArrayList<>();
    for (ConnectionService cs : services) {
      if (cs instanceof ManagedService) {
        for (Account a : ((ManagedService) cs).getAccounts()) if (!list.contains(a)) list.add(a);
      }
    }
    return list;
  }

  public boolean hasAccount(Account account) { return getAccounts().contains(account); }

  public void refreshAccounts() {
    for (ConnectionService cs : services) {
      if (cs instanceof ManagedService && cs.isConnected()) ((ManagedService) cs).refreshAccounts();
    }
  }

  @Override
  public String toString() { return serviceInfo.getName(); }
}
