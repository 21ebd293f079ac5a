/*
 * Enumerates the order shapes a user can pick: a single order, an entry with attached stop or
 * profit legs, or a one-cancels-other pair. The query methods split a combo into OrderType values
 * for its entry leg, its stop leg and, for OCO pairs, its second leg. The static methods use
 * ServiceUtil to choose which combos to offer for an account and instrument. getOrderCursor links
 * a combo and a side to an Enums$OrderCursor by scanning that enum.
 */
package com.melsanex.platform.common;

import com.melsanex.common.Util;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.ServiceUtil;

import java.util.List;

public enum Enums$OrderCombo
{
  NONE, LIMIT, MARKET, MIT, STOP, STOP_LIMIT, TRAIL,
  LIMIT_S, LIMIT_T, LIMIT_MIT, STOP_S, STOP_T, LIMIT_SL, LIMIT_ML,
  LIMIT_TL, STOP_SL, STOP_TL, MKT_S, MKT_MIT, MKT_T, MKT_SL, MKT_ML,
  MKT_TL, OCO_LIMIT, OCO_STOP, OCO_MIT, OCO_LIMIT_STOP, OCO_LIMIT_MIT, OCO_LIMIT_SL, OCO_LIMIT_TRAIL;
  
  /**
   * Maps a combo to the type of its entry leg. NONE and the OCO pairs that lead with a limit
   * (OCO_LIMIT, OCO_LIMIT_STOP, OCO_LIMIT_MIT, OCO_LIMIT_SL, OCO_LIMIT_TRAIL) match no check and
   * get null.
   */
  public Enums$OrderType getPrimaryType()
  {
    if (Util.contains(this, MARKET, MKT_S, MKT_T, MKT_SL, MKT_MIT, MKT_ML, MKT_TL)) return Enums$OrderType.MKT;
    if (Util.contains(this, LIMIT, LIMIT_S, LIMIT_MIT, LIMIT_T, LIMIT_SL, LIMIT_ML, LIMIT_TL)) return Enums$OrderType.LMT;
    if (Util.contains(this, STOP, STOP_S, STOP_T, STOP_SL, STOP_TL, OCO_STOP)) return Enums$OrderType.STP;
    if (Util.contains(this, MIT, OCO_MIT)) return Enums$OrderType.MIT;
    if (this == TRAIL) return Enums$OrderType.TRAIL;
    if (this == STOP_LIMIT) return Enums$OrderType.STPLMT;
    return null;
  }

  /**
   * Gives the type of an OCO pair's second leg; for example OCO_LIMIT_STOP yields STP.
   * OCO_LIMIT_TRAIL and every non-OCO combo return null.
   */
  public Enums$OrderType getOtherType()
  {
    switch (this)
    {
      case OCO_LIMIT_STOP:
      case OCO_STOP: return Enums$OrderType.STP;
      case OCO_LIMIT: return Enums$OrderType.LMT;
      case OCO_MIT:
      case OCO_LIMIT_MIT: return Enums$OrderType.MIT;
      case OCO_LIMIT_SL: return Enums$OrderType.STPLMT;
    }
    return null;
  }

  public boolean isSingle() { return Util.contains(this, LIMIT, MARKET, MIT, STOP, STOP_LIMIT, TRAIL); }
  public boolean isOCO() { return Util.contains(this, OCO_LIMIT, OCO_STOP, OCO_MIT, OCO_LIMIT_STOP, OCO_LIMIT_MIT, OCO_LIMIT_SL, OCO_LIMIT_TRAIL); }
  /**
   * LIMIT_MIT and LIMIT_ML are false here although getPrimaryType gives them LMT; isMarket treats
   * MKT_MIT and MKT_ML the same way.
   */
  public boolean isLimit() { return Util.contains(this, LIMIT, LIMIT_S, LIMIT_T, LIMIT_SL, LIMIT_TL); }
  public boolean isMarket() { return Util.contains(this, MARKET, MKT_S, MKT_T, MKT_SL, MKT_TL); }
  public boolean isStop() { return Util.contains(this, STOP, STOP_S, STOP_LIMIT, STOP_T, STOP_SL, STOP_TL, OCO_STOP); }
  public boolean isTrail() { return Util.contains(this, TRAIL, LIMIT_T, STOP_T, LIMIT_TL, STOP_TL, MKT_T, MKT_TL); }
  public boolean hasProfit() { return Util.contains(this, LIMIT_SL, LIMIT_ML, LIMIT_TL, STOP_SL, STOP_TL, MKT_SL, MKT_ML, MKT_TL); }
  public boolean hasStopLoss() { return Util.contains(this, LIMIT_S, LIMIT_T, LIMIT_MIT, STOP_S, STOP_T, LIMIT_SL, LIMIT_ML, LIMIT_TL, STOP_SL, STOP_TL, MKT_S, MKT_MIT, MKT_T, MKT_SL, MKT_ML, MKT_TL); }
  /**
   * Reads the stop leg from the suffix: T or TL gives TRAIL, MIT or ML gives MIT, and S or SL
   * gives STP, so LIMIT_TL yields TRAIL. The result is non-null for exactly the 16 combos where
   * hasStopLoss is true.
   */
  public Enums$OrderType getStopType()
  {
    if (Util.contains(this, LIMIT_T, STOP_T, LIMIT_TL, STOP_TL, MKT_T, MKT_TL)) return Enums$OrderType.TRAIL;
    if (Util.contains(this, LIMIT_MIT, LIMIT_ML, MKT_MIT, MKT_ML)) return Enums$OrderType.MIT;
    if (Util.contains(this, LIMIT_S, STOP_S, LIMIT_SL, STOP_SL, MKT_S, MKT_SL)) return Enums$OrderType.STP;
    return null;
  }
  
  /**
   * Starts from 20 combos; NONE, MARKET, MIT, STOP_LIMIT and the MIT brackets are never included.
   * Removing the seven trailing combos leaves 13.
   */
  public static List getValidCombos(Account account)
  {
    List list = Util.newList(Enums$OrderCombo.LIMIT, Enums$OrderCombo.STOP, Enums$OrderCombo.TRAIL, Enums$OrderCombo.LIMIT_S, Enums$OrderCombo.LIMIT_T, 
        Enums$OrderCombo.STOP_S, Enums$OrderCombo.STOP_T, Enums$OrderCombo.LIMIT_SL, Enums$OrderCombo.LIMIT_TL, Enums$OrderCombo.STOP_SL, 
        Enums$OrderCombo.STOP_TL, Enums$OrderCombo.MKT_S, Enums$OrderCombo.MKT_T, Enums$OrderCombo.MKT_SL, 
        Enums$OrderCombo.MKT_TL, Enums$OrderCombo.OCO_LIMIT_STOP, Enums$OrderCombo.OCO_LIMIT_MIT, Enums$OrderCombo.OCO_LIMIT, 
        Enums$OrderCombo.OCO_STOP, Enums$OrderCombo.OCO_LIMIT_SL);
    
    // A null account skips the removal and gets all 20 combos.
    if (account != null && !ServiceUtil.isSimulated(account))
    {
      // Trailing combos are only offered for simulated accounts
      Util.removeAll(list, Enums$OrderCombo.TRAIL, Enums$OrderCombo.LIMIT_T, Enums$OrderCombo.STOP_T, 
                 Enums$OrderCombo.LIMIT_TL, Enums$OrderCombo.STOP_TL, Enums$OrderCombo.MKT_T, Enums$OrderCombo.MKT_TL);
    }
    return list;
  }
  
  /**
   * This is a linear scan, and each combo and side pair is declared once, so the first match is
   * the only one. NONE, OCO_LIMIT_MIT and OCO_LIMIT_SL have no cursor and give null.
   */
  public Enums$OrderCursor getOrderCursor(boolean buy)
  {
    for(Enums$OrderCursor cursor : Enums$OrderCursor.values())
    {
      if (cursor.getOrderCombo() == this && cursor.isBuy() == buy)
        return cursor;
    }
    return null;
  }

  public Enums$Cursor getCursor(boolean buy)
  {
    Enums$OrderCursor cursor = getOrderCursor(buy);
    return cursor == null ? null : cursor.get();
  }
  
  /**
   * Builds a new array on each call, with NONE first. The branch is the first that applies:
   * futures (20 combos if simulated, otherwise 19 without OCO_LIMIT_TRAIL), any other simulated
   * account (25), stocks (24), else 10.
   */
  public static Enums$OrderCombo[] getOrderCombos(Account acct, MWInstrument instr)
  {
    // Futures is tested before simulation, so a simulated futures account gets a futures list with
    // no MIT combos. Both inner branches return.
    if (ServiceUtil.isFutures(acct, instr))
      if (ServiceUtil.isSimulated(acct))
        return new Enums$OrderCombo[] {NONE, LIMIT, STOP, STOP_LIMIT, MARKET, LIMIT_S, LIMIT_T, STOP_S, STOP_T, LIMIT_SL, 
                                 LIMIT_TL, STOP_SL, STOP_TL, MKT_S, MKT_T, MKT_SL, MKT_TL, OCO_LIMIT, OCO_LIMIT_TRAIL, OCO_STOP};
      else
        return new Enums$OrderCombo[] {NONE, LIMIT, STOP, STOP_LIMIT, MARKET, LIMIT_S, LIMIT_T, STOP_S, STOP_T, LIMIT_SL, 
                                 LIMIT_TL, STOP_SL, STOP_TL, MKT_S, MKT_T,  MKT_SL, MKT_TL, 
                                 OCO_LIMIT, OCO_STOP};
    
    if (ServiceUtil.isSimulated(acct))
      return new Enums$OrderCombo[] {NONE, LIMIT, STOP, MIT, MARKET, LIMIT_S, LIMIT_MIT, LIMIT_T, STOP_S, STOP_T, LIMIT_SL, 
                               LIMIT_ML, LIMIT_TL, STOP_SL, STOP_TL, MKT_S, MKT_MIT, MKT_T, MKT_SL, MKT_ML, MKT_TL,
                               OCO_LIMIT, OCO_STOP, OCO_LIMIT_TRAIL, OCO_MIT};
    if (ServiceUtil.isStocks(acct, instr))
      return new Enums$OrderCombo[] {NONE, LIMIT, STOP, MIT, MARKET, LIMIT_S, LIMIT_MIT, LIMIT_T, STOP_S, STOP_T, LIMIT_SL, 
                               LIMIT_ML, LIMIT_TL, STOP_SL, STOP_TL, MKT_S, MKT_MIT, MKT_T, MKT_SL, MKT_ML, MKT_TL,
                               OCO_LIMIT, OCO_STOP, OCO_MIT};
    
    return new Enums$OrderCombo[] {NONE, LIMIT, MIT, MARKET, LIMIT_MIT, LIMIT_ML, MKT_MIT, MKT_ML, OCO_LIMIT, OCO_MIT};
  }
  
  public String toString() { return label; }
  /**
   * Each constant sets this from the key COMBO_ plus its name. toString returns it, so parse
   * combos with valueOf, not with toString.
   */
  private String label = Enums.localize("COMBO_" + name());
}
