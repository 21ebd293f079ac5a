package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The currency balances of the accounts, as the connections last reported them. Changes are told
 * to DirectoryListeners and reflected in BalanceTotal.
 */
public final class BalanceDirectory
{
  private BalanceDirectory() {}

  private static final Map<String, Balance> balances = new LinkedHashMap<>();
  private static final List<DirectoryListener> listeners = new CopyOnWriteArrayList<>();

  public static void addListener(DirectoryListener l) { if (l != null && !listeners.contains(l)) listeners.add(l); }
  public static void removeListener(DirectoryListener l) { listeners.remove(l); }

  private static String key(String accountId, String currency) {
    return accountId + ":" + (currency == null ? "" : currency.toUpperCase());
  }

  private static void fire(Object entry, boolean created) {
    BalanceTotal.getInstance().recalc();
    for (DirectoryListener l : listeners) {
      try {
        if (entry == null) l.updated();
        else if (created) l.created(entry);
        else l.updated(entry);
      }
      catch (RuntimeException ex) { CommonUtil.log.warning("BalanceDirectory: listener error: " + ex); }
    }
  }

  /** The balance of the account in the currency, or null */
  public static Balance get(String accountId, String currency) {
    synchronized (balances) { return balances.get(key(accountId, currency)); }
  }

  /** The balances of the account */
  public static List<Balance> getByAccount(String accountId) {
    List<Balance> l = new ArrayList<>();
    synchronized (balances) {
      for (Balance b : balances.values()) if (CommonUtil.isEqual(accountId, b.getAccountId())) l.add(b);
    }
    return l;
  }

  /** All balances */
  public static List<Balance> getAll() {
    synchronized (balances) { return new ArrayList<>(balances.values()); }
  }

  /** Files the balance (or takes its values into the one already filed) */
  public static void register(Balance b) {
    if (b == null) return;
    boolean created;
    Balance cur;
    synchronized (balances) {
      String k = key(b.getAccountId(), b.getCurrency());
      cur = balances.get(k);
      created = cur == null;
      if (created) balances.put(k, b);
    }
    if (!created) cur.copyFrom(b);
    fire(created ? b : cur, created);
  }

  /**
   * Replaces the account's balances with the list: those in it are filed or updated, the
   * account's other balances are removed
   */
  public static void update(List list, String accountId) {
    List<Balance> l = new ArrayList<>();
    if (list != null) for (Object o : list) if (o instanceof Balance) l.add((Balance)o);
    synchronized (balances) {
      List<String> keep = new ArrayList<>();
      for (Balance b : l) {
        String k = key(b.getAccountId(), b.getCurrency());
        keep.add(k);
        Balance cur = balances.get(k);
        if (cur == null) balances.put(k, b);
        else cur.copyFrom(b);
      }
      balances.entrySet().removeIf(e -> CommonUtil.isEqual(accountId, e.getValue().getAccountId()) && !keep.contains(e.getKey()));
    }
    fire(null, false);
  }

  /** Removes the account's balances */
  public static void removeByAccount(String accountId) {
    synchronized (balances) {
      balances.entrySet().removeIf(e -> CommonUtil.isEqual(accountId, e.getValue().getAccountId()));
    }
    fire(null, false);
  }
}
