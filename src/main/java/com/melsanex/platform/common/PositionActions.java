package com.melsanex.platform.common;

import com.melsanex.common.Globals;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Position;
import com.melsanex.platform.service.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Attaches protective orders to an open position (of a hedging account): a stop, a limit, a
 * trailing stop, or a stop or trailing stop together with a limit</p>
 * The orders close the whole position (the opposite side, its full quantity, GTC) and carry its
 * ticket; their prices are the defaults of the instrument's order preset (OrderUtil). A stop or
 * trail sent with a limit is a bracket: both share the position ticket as their OCA id, so a fill
 * of one cancels the other. The orders are sent off the UI thread.
 */
public final class PositionActions
{
  private PositionActions() {}

  public static void attachStop(Position pos) { attach(pos, Enums$OrderType.STP, false); }

  public static void attachLimit(Position pos) { attach(pos, null, true); }

  public static void attachTrail(Position pos) { attach(pos, Enums$OrderType.TRAIL, false); }

  public static void attachStopLimit(Position pos) { attach(pos, Enums$OrderType.STP, true); }

  public static void attachTrailLimit(Position pos) { attach(pos, Enums$OrderType.TRAIL, true); }

  /** Sends the stop (STP) or trail (TRAIL) order when stopType is set, and a limit order when limit is */
  private static void attach(Position pos, Enums$OrderType stopType, boolean limit) {
    if (pos == null || !pos.isOpen() || pos.getQuantity() == 0) return;
    LiveTicker ticker = pos.getTicker();
    if (ticker == null) return;
    boolean isShort = pos.getQuantity() < 0;
    Enums$OrderAction action = isShort ? Enums$OrderAction.BUY : Enums$OrderAction.SELL;
    float qty = Math.abs(pos.getQuantity());
    String ticket = pos.getTicket();
    Account account = pos.getAccount();
    boolean netClose = account != null && account.isNetOrders();

    Globals.executeTask(() -> {
      try {
        List<MWOrder> orders = new ArrayList<>();
        if (limit) {
          float price = pos.getInstrument().round((double)OrderUtil.limitOffset(ticker, isShort, false));
          orders.add(OrderDirectory.createOrder(pos.getAccountId(), ticker, ticket, action, qty, price, 0, Enums$OrderType.LMT, Enums$TIF.GTC, null, false, false, netClose));
        }
        if (stopType != null) {
          float aux = stopType == Enums$OrderType.TRAIL ? OrderUtil.trailOffset(ticker, isShort, false) : OrderUtil.stopOffset(ticker, isShort, false);
          aux = pos.getInstrument().round((double)aux);
          orders.add(OrderDirectory.createOrder(pos.getAccountId(), ticker, ticket, action, qty, 0, aux, stopType, Enums$TIF.GTC, null, false, false, netClose));
        }
        for (MWOrder o : orders) o.setPosition(pos);
        if (orders.size() > 1) {
          for (MWOrder o : orders) o.setOCAId(ticket);
          ServiceManager.submitOrders(orders, null);
        }
        else if (!orders.isEmpty()) ServiceManager.submitOrder(orders.get(0), null);
        pos.resolveOrders();
      }
      catch (Exception e) {
        OrderActions.handleError(e, null);
      }
    });
  }
}
