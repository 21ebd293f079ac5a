package com.melsanex.platform.common;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.ExitStrategy;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.service.ServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The order buttons of trade panels and widgets: cancel the working orders of an account in an
 * instrument (all, buys or sells), flatten (cancel and close the position), and link a protective
 * order to its entry, attach an exit strategy to the working orders. The cancels go to the account's connection through ServiceManager.
 */
public final class CacheEntry
{
  private CacheEntry() {}

  private static boolean sameInstrument(MWOrder o, MWInstrument instr) {
    MWInstrument i = o.getAcctInstrument();
    if (instr == null) return true;
    if (i == null) return false;
    return i == instr || CommonUtil.isEqual(i.getKey(), instr.getKey());
  }

  /** The working orders of the account (any account when null) in the instrument (any when null) */
  public static List<MWOrder> getOrders(MWInstrument instr, Account account) {
    String acctId = account == null ? null : account.getAccountID();
    List<MWOrder> l = new ArrayList<>();
    for (MWOrder o : OrderDirectory.getCancellableOrders()) {
      if (acctId != null && !CommonUtil.isEqual(acctId, o.getAccountId())) continue;
      if (sameInstrument(o, instr)) l.add(o);
    }
    return l;
  }

  public static List<MWOrder> getOrders(Account account, MWInstrument instr) { return getOrders(instr, account); }

  private static void cancel(Account account, MWInstrument instr, Predicate<MWOrder> which, Object owner) {
    for (MWOrder o : getOrders(instr, account)) {
      if (which.test(o)) ServiceManager.cancelOrder(o, owner);
    }
  }

  /** Cancels the working orders of the account in the instrument */
  public static void cancelOrders(Account account, MWInstrument instr, Object owner) { cancel(account, instr, o -> true, owner); }
  public static void cancelAll(Account account, MWInstrument instr, Object owner) { cancelOrders(account, instr, owner); }
  public static void cancelAll(MWInstrument instr, Account account, Object owner) { cancelOrders(account, instr, owner); }
  /** Cancels the working buy orders */
  public static void cancelBuys(Account account, MWInstrument instr, Object owner) { cancel(account, instr, MWOrder::isBuy, owner); }
  /** Cancels the working sell orders */
  public static void cancelSells(Account account, MWInstrument instr, Object owner) { cancel(account, instr, MWOrder::isSell, owner); }

  /** Cancels the working orders and closes the position of the account in the instrument */
  public static void flattenAll(Account account, MWInstrument instr, Object owner) {
    ServiceManager.flatten(account, instr, true, owner);
  }
  public static void flattenAll(MWInstrument instr, Account account, Object owner) { flattenAll(account, instr, owner); }

  /**
   * Attaches the exit strategy to the working orders of the account in the instrument: each order's
   * exit trigger becomes the strategy (OrderActions.removeExitStrategy drops it again)
   */
  public static void attachExitStrategy(ExitStrategy strategy, MWInstrument instr, Account account) {
    if (strategy == null) return;
    for (MWOrder o : getOrders(instr, account)) {
      OrderDirectory.setExitTrigger(o.getOrderId(), strategy);
      OrderDirectory.notifyModified(o);
    }
  }

  /** The attach button of a trade panel's exit strategy: attaches the panel's active strategy to its working orders */
  public static void open(app.accounts.ComponentSettings settings, Object owner) {
    if (settings == null || !(settings.getActiveStrategy() instanceof ExitStrategy)) return;
    attachExitStrategy(settings.getActiveStrategy(), settings.getInstrument(), settings.getAccount());
  }

  /**
   * Makes the protective order a child of the entry order: it closes what the entry opens (stop
   * or trailing orders become the entry's stop leg, others its limit leg)
   */
  public static void link(MWOrder entry, MWOrder protective) {
    if (entry == null || protective == null) return;
    protective.setParentId(entry.getOrigOrderId());
    protective.setEntryOrder(false);
    entry.addChild(protective.getOrigOrderId());
    if (protective.isStop() || protective.isTrail()) entry.setStopTrailOrder(protective);
    else entry.setLimitOrder(protective);
  }
}
