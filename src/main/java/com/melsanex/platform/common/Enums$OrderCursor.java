/*
 * Pairs each buy or sell side of an order combo with the Enums$Cursor shown for it, which lets
 * code go from a combo and side to a cursor and back. Enums$OrderCombo.getOrderCursor scans these
 * constants by combo and side, and find scans them by cursor. Both return the first match in
 * declaration order, or null if nothing matches, so the order of constants matters wherever a
 * cursor repeats.
 */
package com.melsanex.platform.common;

import com.melsanex.common.ui.fx.CursorProvider;

public enum Enums$OrderCursor
{
  /**
   * Arguments are the cursor, the combo, and true for the buy side. Each combo and side pair
   * appears exactly once.
   */
  SELL_LIMIT(Enums$Cursor.SELL_LIMIT, Enums$OrderCombo.LIMIT, false),
  SELL_MKT(Enums$Cursor.SELL_MKT, Enums$OrderCombo.MARKET, false),
  SELL_STOP(Enums$Cursor.SELL_STOP, Enums$OrderCombo.STOP, false),
  SELL_STOPLMT(Enums$Cursor.SELL_STPLMT, Enums$OrderCombo.STOP_LIMIT, false),
  SELL_TRAIL(Enums$Cursor.SELL_TRAIL, Enums$OrderCombo.TRAIL, false),
  SELL_MIT(Enums$Cursor.SELL_MIT, Enums$OrderCombo.MIT, false),
  
  BUY_LIMIT(Enums$Cursor.BUY_LIMIT, Enums$OrderCombo.LIMIT, true),
  BUY_MKT(Enums$Cursor.BUY_MKT, Enums$OrderCombo.MARKET, true),
  BUY_STOP(Enums$Cursor.BUY_STOP, Enums$OrderCombo.STOP, true),
  BUY_STOPLMT(Enums$Cursor.BUY_STPLMT, Enums$OrderCombo.STOP_LIMIT, true),
  BUY_TRAIL(Enums$Cursor.BUY_TRAIL, Enums$OrderCombo.TRAIL, true),
  BUY_MIT(Enums$Cursor.BUY_MIT, Enums$OrderCombo.MIT, true),
  
  SELL_STOP_SL(Enums$Cursor.SELL_STP_SL, Enums$OrderCombo.STOP_SL, false),
  SELL_STOP_TL(Enums$Cursor.SELL_STP_TL, Enums$OrderCombo.STOP_TL, false),
  SELL_LIMIT_SL(Enums$Cursor.SELL_LMT_SL, Enums$OrderCombo.LIMIT_SL, false),
  SELL_LIMIT_TL(Enums$Cursor.SELL_LMT_TL, Enums$OrderCombo.LIMIT_TL, false),
  SELL_LIMIT_ML(Enums$Cursor.SELL_LMT_ML, Enums$OrderCombo.LIMIT_ML, false),
  
  BUY_STOP_SL(Enums$Cursor.BUY_STP_SL, Enums$OrderCombo.STOP_SL, true),
  BUY_STOP_TL(Enums$Cursor.BUY_STP_TL, Enums$OrderCombo.STOP_TL, true),
  BUY_LIMIT_SL(Enums$Cursor.BUY_LMT_SL, Enums$OrderCombo.LIMIT_SL, true),
  BUY_LIMIT_TL(Enums$Cursor.BUY_LMT_TL, Enums$OrderCombo.LIMIT_TL, true),
  BUY_LIMIT_ML(Enums$Cursor.BUY_LMT_ML, Enums$OrderCombo.LIMIT_ML, true),
  
  /**
   * Here the cursor names differ from the constant names (SELL_STOP_S uses SELL_STP_SP,
   * SELL_LIMIT_S uses SELL_LMT_STP), so match on the constructor argument.
   */
  SELL_STOP_S(Enums$Cursor.SELL_STP_SP, Enums$OrderCombo.STOP_S, false),
  SELL_STOP_T(Enums$Cursor.SELL_STP_TR, Enums$OrderCombo.STOP_T, false),
  SELL_LIMIT_S(Enums$Cursor.SELL_LMT_STP, Enums$OrderCombo.LIMIT_S, false),
  SELL_LIMIT_T(Enums$Cursor.SELL_LMT_TRAIL, Enums$OrderCombo.LIMIT_T, false),
  SELL_LIMIT_M(Enums$Cursor.SELL_LMT_MIT, Enums$OrderCombo.LIMIT_MIT, false),
  
  BUY_STOP_S(Enums$Cursor.BUY_STP_SP, Enums$OrderCombo.STOP_S, true),
  BUY_STOP_T(Enums$Cursor.BUY_STP_TR, Enums$OrderCombo.STOP_T, true),
  BUY_LIMIT_S(Enums$Cursor.BUY_LMT_STP, Enums$OrderCombo.LIMIT_S, true),
  BUY_LIMIT_T(Enums$Cursor.BUY_LMT_TRAIL, Enums$OrderCombo.LIMIT_T, true),
  BUY_LIMIT_M(Enums$Cursor.BUY_LMT_MIT, Enums$OrderCombo.LIMIT_MIT, true),
  
  SELL_MKT_S(Enums$Cursor.SELL_MKT_S, Enums$OrderCombo.MKT_S, false),
  BUY_MKT_S(Enums$Cursor.BUY_MKT_S, Enums$OrderCombo.MKT_S, true),
  SELL_MKT_MIT(Enums$Cursor.SELL_MKT_MIT, Enums$OrderCombo.MKT_MIT, false),
  BUY_MKT_MIT(Enums$Cursor.BUY_MKT_MIT, Enums$OrderCombo.MKT_MIT, true),
  SELL_MKT_ML(Enums$Cursor.SELL_MKT_ML, Enums$OrderCombo.MKT_ML, false),
  BUY_MKT_ML(Enums$Cursor.BUY_MKT_ML, Enums$OrderCombo.MKT_ML, true),
  SELL_MKT_T(Enums$Cursor.SELL_MKT_T, Enums$OrderCombo.MKT_T, false),
  BUY_MKT_T(Enums$Cursor.BUY_MKT_T, Enums$OrderCombo.MKT_T, true),
  SELL_MKT_SL(Enums$Cursor.SELL_MKT_SL, Enums$OrderCombo.MKT_SL, false),
  BUY_MKT_SL(Enums$Cursor.BUY_MKT_SL, Enums$OrderCombo.MKT_SL, true),
  SELL_MKT_TL(Enums$Cursor.SELL_MKT_TL, Enums$OrderCombo.MKT_TL, false),
  BUY_MKT_TL(Enums$Cursor.BUY_MKT_TL, Enums$OrderCombo.MKT_TL, true),

  BUY_OCO_LIMIT(Enums$Cursor.BUY_OCO_LMT, Enums$OrderCombo.OCO_LIMIT, true),
  SELL_OCO_LIMIT(Enums$Cursor.SELL_OCO_LMT, Enums$OrderCombo.OCO_LIMIT, false),
  BUY_OCO_STOP(Enums$Cursor.BUY_OCO_STP, Enums$OrderCombo.OCO_STOP, true),
  SELL_OCO_STOP(Enums$Cursor.SELL_OCO_STP, Enums$OrderCombo.OCO_STOP, false),
  BUY_OCO_MIT(Enums$Cursor.BUY_OCO_MIT, Enums$OrderCombo.OCO_MIT, true),
  SELL_OCO_MIT(Enums$Cursor.SELL_OCO_MIT, Enums$OrderCombo.OCO_MIT, false),
  BUY_OCO_LIMIT_STOP(Enums$Cursor.BUY_OCO_LS, Enums$OrderCombo.OCO_LIMIT_STOP, true),
  SELL_OCO_LIMIT_STOP(Enums$Cursor.SELL_OCO_LS, Enums$OrderCombo.OCO_LIMIT_STOP, false),
  /**
   * These reuse the OCO_LS cursors of the limit-stop pair. find on BUY_OCO_LS or SELL_OCO_LS
   * therefore returns the OCO_LIMIT_STOP constant declared above, and reordering would change that
   * result.
   */
  BUY_OCO_LIMIT_TRAIL(Enums$Cursor.BUY_OCO_LS, Enums$OrderCombo.OCO_LIMIT_TRAIL, true),
  SELL_OCO_LIMIT_TRAIL(Enums$Cursor.SELL_OCO_LS, Enums$OrderCombo.OCO_LIMIT_TRAIL, false);
  

  
  /**
   * The three fields are assigned only here, once per constant.
   */
  private Enums$OrderCursor(Enums$Cursor cursor, Enums$OrderCombo combo, boolean buy) { this.cursor = cursor; this.orderCombo = combo; this.buy = buy; }
  public Enums$Cursor get() { return cursor; }
  public Enums$OrderCombo getOrderCombo() { return orderCombo; }
  public boolean isBuy() { return buy; }
  /**
   * Compares each constant's cursor to the provider by reference and returns the first hit. A
   * provider that matches no constant gives null.
   */
  public static Enums$OrderCursor find(CursorProvider cp)
  {
    for(Enums$OrderCursor cursor : values())
      if (cursor.get() == cp) return cursor;
    return null;
  }
  
  Enums$Cursor cursor;
  Enums$OrderCombo orderCombo;
  boolean buy;
}
