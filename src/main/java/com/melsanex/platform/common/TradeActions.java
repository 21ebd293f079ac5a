package com.melsanex.platform.common;

import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;

import java.util.List;

/**
 * The order buttons of the DOM: cancel the working orders or flatten the position of an account
 * in an instrument (see CacheEntry).
 */
public final class TradeActions
{
  private TradeActions() {}

  /** The working orders of the account (any account when null) in the instrument */
  public static List<MWOrder> getOrders(MWInstrument instr, Account account) { return CacheEntry.getOrders(instr, account); }

  /** Cancels the working orders of the account in the instrument */
  public static void cancelAll(MWInstrument instr, Account account, Object owner) { CacheEntry.cancelAll(instr, account, owner); }

  /** Cancels the working orders and closes the position of the account in the instrument */
  public static void flattenAll(MWInstrument instr, Account account, Object owner) { CacheEntry.flattenAll(instr, account, owner); }
}
