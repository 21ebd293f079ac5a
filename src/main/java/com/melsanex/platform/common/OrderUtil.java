package com.melsanex.platform.common;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.OrderPreset;
import com.melsanex.platform.databean.Ticker;

/**
 * The default prices of the exit orders that close a position, from the instrument's order preset
 * (offsets in ticks): as a price off the closing market price (the bid for a long, the ask for a
 * short), or as an offset in pips (points) when usePips is set, negative for stops as the stop
 * pips spinner keeps them.
 */
public final class OrderUtil
{
  private OrderUtil() {}

  /** The price that closes the position: the bid for a long, the ask for a short */
  private static double marketPrice(Ticker ticker, boolean isShort) {
    return isShort ? ticker.getAskPrice() : ticker.getBidPrice();
  }

  private static double pointSize(MWInstrument instr) {
    double ps = instr.getPointSize();
    return ps <= 0 ? 1 : ps;
  }

  /** The instrument's order preset, or the defaults of one when it has none */
  private static OrderPreset preset(MWInstrument instr) {
    OrderPreset p = instr.getOrderPreset();
    return p != null ? p : new OrderPreset(instr);
  }

  /** The default limit (profit side): above the market for a long, below for a short; positive pips */
  public static float limitOffset(Ticker ticker, boolean isShort, boolean usePips) {
    if (ticker == null || ticker.getInstrument() == null) return 0;
    MWInstrument instr = ticker.getInstrument();
    double offset = preset(instr).getLimitOffset() * ticker.getTickSize();
    if (usePips) return (float)com.melsanex.common.CommonUtil.round(Math.abs(offset / pointSize(instr)), 1);
    double mp = marketPrice(ticker, isShort);
    return (float)(isShort ? mp - offset : mp + offset);
  }

  /** The default stop (loss side): below the market for a long, above for a short; negative pips */
  public static float stopOffset(Ticker ticker, boolean isShort, boolean usePips) {
    if (ticker == null || ticker.getInstrument() == null) return 0;
    MWInstrument instr = ticker.getInstrument();
    double offset = preset(instr).getStopOffset() * ticker.getTickSize();
    if (usePips) return (float)com.melsanex.common.CommonUtil.round(-1 * Math.abs(offset / pointSize(instr)), 1);
    double mp = marketPrice(ticker, isShort);
    return (float)(isShort ? mp + offset : mp - offset);
  }

  /** The default trailing distance: in price, or in pips (the trail spinner turns them negative) */
  public static float trailOffset(Ticker ticker, boolean isShort, boolean usePips) {
    if (ticker == null || ticker.getInstrument() == null) return 0;
    MWInstrument instr = ticker.getInstrument();
    double offset = preset(instr).getTrailOffset() * ticker.getTickSize();
    if (usePips) return (float)com.melsanex.common.CommonUtil.round(Math.abs(offset / pointSize(instr)), 1);
    return (float)offset;
  }

  /** Reports a failed order action (see OrderActions.handleError) */
  public static void handleException(Exception ex, Object owner) { OrderActions.handleError(ex, owner); }
}
