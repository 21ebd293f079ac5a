package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.Coordinate;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.MarkerInfo;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.draw.Marker;
import com.melsanex.platform.sdk.order_mgmt.OrderContext;
import com.melsanex.platform.sdk.study.Study;

/**
 * Base of the built-in strategies that trade on a buy and a sell signal of their study: the study
 * marks the signals bar by bar (signal()), and while the strategy is active each buy signal closes
 * a short position and, unless only short trades are allowed, opens a long one; each sell signal
 * does the opposite. Orders are market orders of the trade lots of the strategy.
 */
public abstract class SignalStrategy extends Study
{
  public enum Signals { SELL, BUY }

  final static String UP_MARKER = "upMarker", DOWN_MARKER = "downMarker";

  /**
   * Marks the buy or sell signal (or neither) of the bar at index: the flags are written on every
   * call so a bar that no longer signals is cleared, a marker is drawn at the price when enabled and
   * the platform is told of the signal.
   */
  protected void signal(DataContext ctx, int index, boolean buy, boolean sell, double price)
  {
    DataSeries series = ctx.getDataSeries();
    series.setBoolean(index, Signals.BUY, buy);
    series.setBoolean(index, Signals.SELL, sell);
    if (buy) {
      MarkerInfo marker = getSettings().getMarker(UP_MARKER);
      String msg = get("BUY_PRICE", Util.round(price, 2));
      if (marker != null && marker.isEnabled()) addFigure(new Marker(new Coordinate(series.getStartTime(index), series.getLow(index)), Enums.Position.BOTTOM, marker, msg));
      ctx.signal(index, Signals.BUY, msg, price);
    }
    if (sell) {
      MarkerInfo marker = getSettings().getMarker(DOWN_MARKER);
      String msg = get("SELL_PRICE", Util.round(price, 2));
      if (marker != null && marker.isEnabled()) addFigure(new Marker(new Coordinate(series.getStartTime(index), series.getHigh(index)), Enums.Position.TOP, marker, msg));
      ctx.signal(index, Signals.SELL, msg, price);
    }
  }

  @Override
  public void onSignal(OrderContext ctx, Object signal)
  {
    Instrument instr = ctx.getInstrument();
    float position = ctx.getPositionAsFloat(instr);
    float lots = Math.max(1, getSettings().getTradeLots());
    Enums.PositionType type = getSettings().getPositionType();
    boolean longs = type != Enums.PositionType.SHORT, shorts = type != Enums.PositionType.LONG;
    float qty = 0;
    Enums.OrderAction action = null;
    if (signal == Signals.BUY) {
      action = Enums.OrderAction.BUY;
      // Cover a short position, then go long when long trades are allowed and not long already.
      if (position < 0) qty += -position;
      if (longs && position <= 0) qty += lots;
    }
    else if (signal == Signals.SELL) {
      action = Enums.OrderAction.SELL;
      if (position > 0) qty += position;
      if (shorts && position >= 0) qty += lots;
    }
    if (action == null || qty <= 0) return;
    ctx.submitOrders(ctx.createMarketOrder(instr, signal, action, qty));
  }
}
