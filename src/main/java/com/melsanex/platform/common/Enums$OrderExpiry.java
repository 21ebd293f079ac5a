/*
 * Lists order lifetimes and turns each into an expiry time by adding a fixed millisecond offset to
 * ServiceUtil.currentTime().
 */
package com.melsanex.platform.common;

import com.melsanex.platform.service.ServiceUtil;

public enum Enums$OrderExpiry
{
  ONE_HOUR, TWO_HOUR, THREE_HOUR, FOUR_HOUR, FIVE_HOUR, SIX_HOUR, EIGHT_HOUR, TWELVE_HOUR, EIGHTEEN_HOUR, ONE_DAY, 
  TWO_DAY, ONE_WEEK, ONE_MONTH, TWO_MONTH, THREE_MONTH;
  
  public long toLong()
  {
    // The clock is read on each call, so two calls give different expiries. For example, ONE_WEEK
    // adds 7 × 86,400,000 = 604,800,000 ms.
    long now = ServiceUtil.currentTime();
    // Offsets are in milliseconds; a month counts as 31 days
    switch(this)
    {
      case ONE_HOUR:      return now + 3600000L;
      case TWO_HOUR:      return now + 7200000L;
      case THREE_HOUR:    return now + 10800000L;
      case FOUR_HOUR:     return now + 14400000L;
      case FIVE_HOUR:     return now + 18000000L;
      case SIX_HOUR:      return now + 21600000L;
      case EIGHT_HOUR:    return now + 28800000L;
      case TWELVE_HOUR:   return now + 43200000L;
      case EIGHTEEN_HOUR: return now + 64800000L;
      case ONE_DAY:       return now + 86400000L;
      case TWO_DAY:       return now + 172800000L;
      case ONE_WEEK:      return now + 604800000L;
      case ONE_MONTH:     return now + 2678400000L;
      case TWO_MONTH:     return now + 5356800000L;
      case THREE_MONTH:   return now + 8035200000L;
    }
    // Every constant returns inside the switch. This one-day fallback only satisfies the
    // compiler's need for a return after the switch.
    return now + 86400000L;
  }
  
  public String toString() { return label; }
  private String label = Enums.localize("OE_" + name());
}
