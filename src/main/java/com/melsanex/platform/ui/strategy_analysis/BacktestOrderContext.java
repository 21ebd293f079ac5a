/*
 * Simulates order handling for a backtest. Orders made by the create methods are StrategyOrders
 * stamped with the current time. Submitted market orders fill at once. Limit and stop orders wait
 * in the inherited order book until matchOrders receives a tick that crosses their price. Fills go
 * through the inherited fillOrder, and placement and cancellation are reported to the study.
 * useBidAsk and slippageTicks choose whether fills use bid/ask quotes or a last or trade price
 * shifted by slippage. destroy clears both books and drops the data context and analysis.
 */
package com.melsanex.platform.ui.strategy_analysis;

import com.melsanex.platform.databean.StrategyAnalysis;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.Enums.OrderAction;
import com.melsanex.platform.sdk.common.Enums.OrderType;
import com.melsanex.platform.sdk.common.Enums.TIF;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.order_mgmt.Order;
import com.melsanex.platform.sdk.study.Study;

import datacontext.OrderContextBase;
import app.bars2.TickData;

import java.util.List;

public class BacktestOrderContext extends OrderContextBase
{
  private DataContext dataContext;
  private Study study;
  private StrategyAnalysis analysis;

  public BacktestOrderContext(Study study, DataContext dataContext, StrategyAnalysis analysis)
  {
    this.dataContext = dataContext;
    this.study = study;
    this.analysis = analysis;
  }

  @Override
  public void destroy()
  {
    // The study reference is kept. After this, getDataContext returns null and getCashBalance
    // returns 0 because analysis is null.
    dataContext = null;
    orderBook.clear();
    pendingOrders.clear();
    analysis = null;
  }

  @Override
  public DataContext getDataContext()
  {
    return dataContext;
  }

  @Override
  public void submitOrders(Order... orders)
  {
    // A null or empty argument does nothing.
    if (orders == null || orders.length == 0) return;

    for (Order o : orders)
    {
      // The cast requires orders made by this context's create methods; any other Order
      // implementation throws ClassCastException.
      StrategyOrder order = (StrategyOrder)o;

      // Market orders never enter the order book. They fill completely at the instrument's current
      // quotes, using the absolute quantity so the sign of the quantity does not matter.
      if (o.getType() == OrderType.MARKET)
      {
        order.setFilledQuantity(Math.abs(order.getQuantityAsFloat()));
        order.setActive(false);
        Instrument instr = getInstrument();
        if (useBidAsk)
        {
          // With bid/ask pricing a buy pays the ask and a sell receives the bid, and slippageTicks
          // is not applied.
          order.setAvgFillPrice(order.isBuy() ? instr.getAskPrice() : instr.getBidPrice());
        }
        else
        {
          final float lp = instr.getLastPrice();
          // Slippage always works against the order. For example, last 100.00, tick size 0.25 and
          // 2 slippage ticks give a buy fill of 100.50 and a sell fill of 99.50.
          order.setAvgFillPrice(order.isBuy() ? instr.round(lp + (float)instr.getTickSize() * slippageTicks) : instr.round(lp - (float)instr.getTickSize() * slippageTicks));
        }
        order.setLastFillTime(getCurrentTime());
        fillOrder(order);
      }
      else
      {
        // Pending adjustments are applied before the order becomes active and enters the book, so
        // the study sees the final prices in onOrderModified.
        if (order.isAdjusted()) order.applyAdjustments();
        order.setActive(true);
        orderBook.add(order);
        study.onOrderModified(this, order);
      }
    }
  }

  @Override
  public void cancelOrders(Order... orders)
  {
    if (orders == null || orders.length == 0) return;

    // The cancel flag covers the whole batch and is reset in finally, even if a study callback
    // throws.
    study.setCancelInProgress(true);
    try
    {
      for (Order o : orders)
      {
        StrategyOrder order = (StrategyOrder)o;
        // Orders already cancelled are skipped, so the study is notified at most once per order.
        if (o == null || order.isCancelled()) continue;

        order.setCancelled(true);
        study.onOrderCancelled(this, order);
      }
      // Removal from the book happens in a second pass, after the study has been notified of every
      // cancellation.
      for (Order o : orders)
      {
        if (o != null) orderBook.remove(o);
      }
    }
    finally
    {
      study.setCancelInProgress(false);
    }
  }

  @Override
  public Order createMarketOrder(Instrument instr, Object id, OrderAction action, float qty)
  {
    StrategyOrder order = new StrategyOrder("BackTest", instr, id, action, qty);
    // The creation time is what matchOrders compares against the session start to expire DAY
    // orders.
    order.setCreateTime(getCurrentTime());
    return order;
  }

  @Override
  public Order createLimitOrder(Instrument instr, Object id, OrderAction action, TIF tif, float qty, float price)
  {
    StrategyOrder order = new StrategyOrder("BackTest", instr, id, action, tif, OrderType.LIMIT, qty, price);
    order.setCreateTime(getCurrentTime());
    return order;
  }

  @Override
  public Order createStopOrder(Instrument instr, Object id, OrderAction action, TIF tif, float qty, float stop)
  {
    StrategyOrder order = new StrategyOrder("BackTest", instr, id, action, tif, OrderType.STOP, qty, stop);
    order.setCreateTime(getCurrentTime());
    return order;
  }

  /** This method simulates the order matching that would normally happen on an exchange */
  public void matchOrders(TickData tickData)
  {
    // Each book order that is active and not yet filled is checked against this one tick and
    // filled completely if its condition holds. Nothing is partially filled.
    if (orderBook.isEmpty()) return;

    for (Order o : (List<Order>)orderBook.getOrders())
    {
      StrategyOrder order = (StrategyOrder)o;
      if (order.isFilled() || !order.isActive()) continue;

      // A DAY order created before the start of the current session is cancelled instead of
      // matched.
      if (order.getTIF() ==  TIF.DAY)
      {
        long sessionStart = order.getInstrument().getStartOfDay(getCurrentTime(), false);
        if (order.getCreateTime() < sessionStart)
        {
          cancelOrders(order);
          continue;
        }
      }

      Instrument instr = getInstrument();
      if (order.getType() == OrderType.MARKET)
      {
        order.setFilledQuantity(Math.abs(order.getQuantityAsFloat()));
        // Bid/ask pricing needs both the useBidAsk setting and a tick that carries quotes
        // (isMidPrice). Otherwise the tick's trade price is used with slippage.
        if (useBidAsk && tickData.isMidPrice())
          order.setAvgFillPrice(order.isBuy() ? tickData.getAskPrice() : tickData.getBidPrice());
        else
        {
          final float lp = tickData.getPrice();
          order.setAvgFillPrice(order.isBuy() ? instr.round(lp + (float)instr.getTickSize() * slippageTicks) : instr.round(lp - (float)instr.getTickSize() * slippageTicks));
        }
        order.setLastFillTime(tickData.getTime());
        fillOrder(order);
      }
      else if (order.getType() == OrderType.LIMIT)
      {
        // On a quote tick, a buy limit fills when the ask is at or below the limit and a sell
        // limit when the bid is at or above it. Both sides are rounded to ticks first. The fill is
        // always at the limit price. Example: buy limit 100.00 with ask 99.75 fills at 100.00.
        if (tickData.isMidPrice())
        {
          if ((order.isBuy() && instr.round(tickData.getAskPrice()) <= instr.round(order.getLimitPrice())) ||
              (order.isSell() && instr.round(tickData.getBidPrice()) >= instr.round(order.getLimitPrice())))
          {
            order.setFilledQuantity(Math.abs(order.getQuantityAsFloat()));
            order.setAvgFillPrice(order.getLimitPrice());
            order.setLastFillTime(tickData.getTime());
            fillOrder(order);
          }
        }
        else
        {
          if ((order.isBuy() && instr.round(tickData.getPrice()) <= instr.round(order.getLimitPrice())) ||
              (order.isSell() && instr.round(tickData.getPrice()) >= instr.round(order.getLimitPrice())))
          {
            order.setFilledQuantity(Math.abs(order.getQuantityAsFloat()));
            order.setAvgFillPrice(order.getLimitPrice());
            order.setLastFillTime(tickData.getTime());
            fillOrder(order);
          }
        }
      }
      else if (order.getType() == OrderType.STOP)
      {
        // Buy stops trigger when the price rises to the stop and sell stops when it falls to it.
        // On quote ticks the fill is at the ask or bid, for example buy stop 101.00 with ask
        // 101.25 fills at 101.25. On trade ticks the fill is at the stop price itself.
        if (tickData.isMidPrice())
        {
          if ((order.isBuy() && instr.round(tickData.getAskPrice()) >= instr.round(order.getStopPrice())) ||
              (order.isSell() && instr.round(tickData.getBidPrice()) <= instr.round(order.getStopPrice())))
          {
            order.setFilledQuantity(Math.abs(order.getQuantityAsFloat()));
            order.setAvgFillPrice(order.isBuy() ? tickData.getAskPrice() : tickData.getBidPrice());
            order.setLastFillTime(tickData.getTime());
            fillOrder(order);
          }
        }
        else
        {
          if ((order.isBuy() && instr.round(tickData.getPrice()) >= instr.round(order.getStopPrice())) ||
              (order.isSell() && instr.round(tickData.getPrice()) <= instr.round(order.getStopPrice())))
          {
            order.setFilledQuantity(Math.abs(order.getQuantityAsFloat()));
            order.setAvgFillPrice(order.getStopPrice());
            order.setLastFillTime(tickData.getTime());
            fillOrder(order);
          }
        }
      }
    }
  }

  public double getCashBalance()
  {
    // Example: initial account value 10000 and realized PnL 250 give 10250.
    if (analysis == null) return 0;
    return analysis.getInitialAccountValue() + getRealizedPnL();
  }

  @Override
  protected Study getStudy()
  {
    return study;
  }

  public boolean isUseBidAsk()
  {
    return useBidAsk;
  }

  public void setUseBidAsk(boolean useBidAsk)
  {
    this.useBidAsk = useBidAsk;
  }

  public int getSlippageTicks()
  {
    return slippageTicks;
  }

  public void setSlippageTicks(int slippageTicks)
  {
    this.slippageTicks = slippageTicks;
  }

  /**
   * Defaults: fill at bid/ask with no slippage.
   */
  private boolean useBidAsk = true;
  private int slippageTicks = 0;
}
