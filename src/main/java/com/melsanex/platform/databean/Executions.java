package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.command.CommandFactory;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.service.ServiceManager;

import app.accounts.AccountFilter;
import app.events2.ExecutionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>The trade history: the executions (fills) of all accounts, in time order</p>
 * The history of the workspace is kept in trade_history/executions.json; older workspaces kept it
 * in the TRADE_HISTORY table of their database, which read(true) takes over when there is no file
 * yet. Listeners are told of every change.
 */
public class Executions
{
  private Executions() { }

  private static final Map<String, Execution> executions = new LinkedHashMap<>();
  private static final List<ExecutionListener> listeners = new CopyOnWriteArrayList<>();

  /**
   * Adds an execution made by a broker connection; an execution already in the history (same
   * account and id) is not added again.
   */
  public static Execution register(MWInstrument instr, String id, String userId, String accountId, String transId, String positionId,
      String orderId, long time, String exchange, Enums$OrderAction action, double qty, double price, double commission, boolean entry, double pnl) {
    return register(instr, id, userId, accountId, transId, positionId, orderId, time, exchange, action, qty, price, commission, entry, pnl, 0);
  }

  /** Same as register, with the account balance after the execution */
  public static Execution register(MWInstrument instr, String id, String userId, String accountId, String transId, String positionId,
      String orderId, long time, String exchange, Enums$OrderAction action, double qty, double price, double commission, boolean entry, double pnl, double balance) {
    Execution e = new Execution(instr == null ? null : LiveTicker.get(instr), id, userId, accountId, transId, positionId, orderId, time,
        exchange, action, qty, price, entry, pnl, commission, balance);
    synchronized (executions) {
      Execution old = executions.get(e.getKey());
      if (old != null) return old;
      executions.put(e.getKey(), e);
    }
    changed();
    return e;
  }

  /** Adds the executions not yet in the history */
  public static void register(List<Execution> list) {
    if (list == null) return;
    synchronized (executions) {
      for (Execution e : list) executions.putIfAbsent(e.getKey(), e);
    }
    changed();
  }

  /** True if the account's history holds the execution id */
  public static boolean exists(String accountId, String execId) {
    synchronized (executions) { return executions.containsKey(accountId + ":" + execId); }
  }

  /** All executions, oldest first */
  public static List<Execution> getAll() {
    List<Execution> list;
    synchronized (executions) { list = new ArrayList<>(executions.values()); }
    list.sort((a, b) -> Long.compare(a.getTime(), b.getTime()));
    return list;
  }

  public static List<Execution> byAccount(Account account) {
    return byAccount(account == null ? null : account.getAccountID());
  }

  public static List<Execution> byAccount(String accountId) {
    List<Execution> list = new ArrayList<>();
    for (Execution e : getAll()) if (CommonUtil.isEqual(e.getAccountId(), accountId)) list.add(e);
    return list;
  }

  public static List<Execution> byInstrument(MWInstrument instr) {
    List<Execution> list = new ArrayList<>();
    for (Execution e : getAll()) if (instr != null && instr.equals(e.getMWInstrument())) list.add(e);
    return list;
  }

  public static List<Execution> byAccountAndInstr(Account account, MWInstrument instr) {
    List<Execution> list = new ArrayList<>();
    for (Execution e : byAccount(account)) if (instr != null && instr.equals(e.getMWInstrument())) list.add(e);
    return list;
  }

  /** The executions of the position */
  public static List<Execution> byPosition(String positionId) {
    List<Execution> list = new ArrayList<>();
    if (positionId == null) return list;
    for (Execution e : getAll()) if (positionId.equals(e.getPositionId())) list.add(e);
    return list;
  }

  /** The executions of the accounts the filter accepts (all without a filter) */
  public static List<Execution> getFiltered(AccountFilter filter) {
    if (filter == null) return getAll();
    List<Execution> list = new ArrayList<>();
    for (Execution e : getAll()) {
      Account a = e.getAccount();
      if (a != null && filter.matches(a)) list.add(e);
    }
    return list;
  }

  /**
   * The newest execution of the connection or service (a ConnectionID, a service type or a
   * service name), for fetching the executions made since; null if there is none.
   */
  public static Execution getLatest(Object source) {
    Execution latest = null;
    for (Execution e : getAll()) {
      MWInstrument i = e.getMWInstrument();
      if (source != null && !matches(i, source)) continue;
      if (latest == null || e.getTime() > latest.getTime()) latest = e;
    }
    return latest;
  }

  private static boolean matches(MWInstrument i, Object source) {
    if (i == null) return false;
    if (source instanceof ConnectionID) return source.equals(i.getSource()) || source.equals(i.getRealTimeSource());
    if (source instanceof com.melsanex.platform.common.Enums$ServiceType) return i.getSourceType() == source;
    return i.getSourceType() != null && CommonUtil.isEqual(i.getSourceType().name(), String.valueOf(source));
  }

  /** Removes the executions of the account */
  public static void clearByAccount(Account account) {
    if (account == null) return;
    synchronized (executions) { executions.values().removeIf(e -> CommonUtil.isEqual(e.getAccountId(), account.getAccountID())); }
    changed();
  }

  /** Empties the history */
  public static void deleteAll() {
    synchronized (executions) { executions.clear(); }
    changed();
  }

  public static void addListener(ExecutionListener l) { if (!listeners.contains(l)) listeners.add(l); }
  public static void removeListener(ExecutionListener l) { listeners.remove(l); }

  private static void changed() {
    save();
    for (ExecutionListener l : listeners) l.onRefresh();
  }

  private static File file() { return new File(Workspace.findDir("trade_history"), "executions.json"); }

  /**
   * Reads the history of the workspace. Without a history file, and when allowed, the history an
   * older workspace kept in its database is taken over.
   */
  public static void read(boolean fromDatabase) {
    List<Execution> list = new ArrayList<>();
    File f = file();
    if (f.exists()) {
      try {
        for (JSONObject o : new JSONObject(CommonUtil.readFile(f)).getObjList("executions")) list.add(Execution.read(o));
      }
      catch (Exception e) {
        CommonUtil.logger.warning("Executions::read() " + e.getMessage());
      }
    }
    else if (fromDatabase && Workspace.hasDB()) {
      try {
        Object r = CommandFactory.createCmd("LOAD_TRADE_HISTORY").execute();
        if (r instanceof List) list.addAll((List<Execution>)r);
      }
      catch (Exception e) {
        CommonUtil.logger.warning("Executions::read() unable to read the trade history table: " + e.getMessage());
      }
    }
    synchronized (executions) {
      executions.clear();
      for (Execution e : list) executions.put(e.getKey(), e);
    }
    if (!f.exists() && !list.isEmpty()) save();
    for (ExecutionListener l : listeners) l.onRefresh();
  }

  /** Writes the history of the workspace */
  public static void save() {
    JSONArray list = new JSONArray();
    for (Execution e : getAll()) {
      // replay accounts that are not kept are left out
      Account a = e.getAccount();
      if (a != null && !a.isPersistent()) continue;
      list.put(e.toJSONObject());
    }
    try {
      CommonUtil.writeFile(file(), new JSONObject().put("executions", list).toString());
    }
    catch (Exception ex) {
      CommonUtil.logger.warning("Executions::save() " + ex.getMessage());
    }
  }
}
