/*
 * Statistics a gauge can show. isPosNeg marks the statistics that can be signed, and
 * requiresTickHistory marks those computed from tick history. getTitle builds a title from a
 * per-statistic key and a unit.
 */
package com.melsanex.platform.common;

import com.melsanex.common.CommonUtil;

public enum Enums$GaugeStatistic
{
  TICKS, PRICE, VOLUME, BID_VOL, ASK_VOL, DELTA_VOL, DELTA_SPREAD, DELTA_DOM;

  public boolean isPosNeg()
  {
    // DELTA_SPREAD and DELTA_DOM are signed but are not in the tick-history set below.
    return CommonUtil.contains(this, new Object[] { PRICE, DELTA_VOL, DELTA_DOM, DELTA_SPREAD });
  }

  public boolean requiresTickHistory() {
    return CommonUtil.contains(this, new Object[] { TICKS, VOLUME, BID_VOL, ASK_VOL, DELTA_VOL });
  }

  public String getTitle(int unit)
  {
    // Unit goes to Enums.localize together with the key.
    switch (this) { case PRICE:
      return Enums.localize("GS_TITLE_PRICE", unit);
    case VOLUME:
      return Enums.localize("GS_TITLE_VOL", unit);
    case BID_VOL:
      return Enums.localize("GS_TITLE_BID_VOL", unit);
    case ASK_VOL:
      return Enums.localize("GS_TITLE_ASK_VOL", unit);
    case DELTA_VOL:
      return Enums.localize("GS_TITLE_DELTA_VOL", unit);
    case DELTA_SPREAD:
      return Enums.localize("GS_TITLE_DELTA_SPREAD", unit);
    case DELTA_DOM:
      return Enums.localize("GS_TITLE_DELTA_DOM", unit); }
    // TICKS has no case and falls through to this default key.
    return Enums.localize("GS_TITLE_TICKS", unit);
  }

  @Override
  public String toString()
  {
    return this.label;
  }
  private String label = Enums.localize("GAUGE_STATISTIC_" + name());
}
