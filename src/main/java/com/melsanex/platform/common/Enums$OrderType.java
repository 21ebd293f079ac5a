/*
 * Lists order types and sorts them into market, limit, trigger, stop and trailing groups. A type
 * can sit in several groups; for example, STPLMT counts as limit, trigger and stop.
 */
package com.melsanex.platform.common;

import com.melsanex.common.Util;

public enum Enums$OrderType
{
  MKT, MKTOPEN, MOC, LMT, STP, STPLMT, TRAIL, TRAILLMT, TRAILLIT, TRAILMIT, MIT, LIT, LOC, CLOSE_SYMBOL, UNKNOWN;

  /**
   * A subset of nine types that leaves out MKTOPEN, the trailing variants other than TRAIL,
   * CLOSE_SYMBOL and UNKNOWN.
   */
  public static Enums$OrderType[] STANDARD_TYPES = {MKT, LMT, STP, STPLMT, MIT, LIT, TRAIL, MOC, LOC};

  /**
   * Shows the raw constant name, with no Enums.localize label.
   */
  public String toString() { return name(); }

  public boolean isMarket() { return Util.contains(this, MKT, MOC, MKTOPEN); }
  public boolean isLimit() { return Util.contains(this, LMT, STPLMT, TRAILLMT, LIT, LOC, TRAILLIT); }
  public boolean isTrigger() { return Util.contains(this, STP, STPLMT, LIT, TRAIL, TRAILLMT, TRAILLIT, TRAILMIT, MIT); }
  public boolean isTriggerLimit() { return Util.contains(this, LIT, STPLMT); }
  public boolean isStop() { return Util.contains(this, STP, STPLMT); }
  public boolean isTrail() { return Util.contains(this, TRAIL, TRAILLMT, TRAILLIT, TRAILMIT); }
  public boolean isStopOrTrail() { return isStop() || isTrail(); }
}
