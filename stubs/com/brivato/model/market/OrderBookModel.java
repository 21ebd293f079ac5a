// Stand-in for com.brivato.model.market.OrderBookModel of the vendor's market data API (not served
// by Maven Central). Written from the program's callers (brivato/): attached to a feed, it
// subscribes to the Order events of its symbol and keeps the book: each order by its index, an
// order with zero or no size (or no price) removing the index; orders whose scope the filter does
// not take are left out. Buy orders are kept best (highest) price first, sell orders lowest first.
package com.brivato.model.market;

import com.brivato.api.BrivaTo;
import com.brivato.api.BrivaToSubscription;
import com.brivato.event.market.Order;
import com.brivato.event.market.Side;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrderBookModel {
  private final Map<Long, Order> orders = new LinkedHashMap<>();
  private final List<OrderBookModelListener> listeners = new CopyOnWriteArrayList<>();
  private OrderBookModelFilter filter = OrderBookModelFilter.ORDER;
  private String symbol;
  private BrivaToSubscription<Order> subscription;

  public void setFilter(OrderBookModelFilter filter) {
    this.filter = filter;
  }

  public void setSymbol(String symbol) {
    this.symbol = symbol;
  }

  public String getSymbol() {
    return symbol;
  }

  public void addListener(OrderBookModelListener l) {
    listeners.add(l);
  }

  public void removeListener(OrderBookModelListener l) {
    listeners.remove(l);
  }

  /** Subscribes to the symbol's orders on the feed. */
  public synchronized void attach(BrivaTo feed) {
    if (subscription != null) return;
    subscription = feed.createSubscription(Order.class);
    subscription.addEventListener(this::onOrders);
    subscription.addSymbols(symbol);
  }

  /** Unsubscribes and clears the book. */
  public synchronized void detach(BrivaTo feed) {
    if (subscription != null) subscription.close();
    subscription = null;
    synchronized (orders) {
      orders.clear();
    }
  }

  private void onOrders(List<Order> events) {
    boolean changed = false;
    synchronized (orders) {
      for (Order o : events) {
        String scope = o.getScope();
        if (scope != null && !scope.isEmpty() && !scope.equalsIgnoreCase(filter.name())) continue;
        if (o.getSizeAsDouble() > 0 && !Double.isNaN(o.getPrice())) orders.put(o.getIndex(), o);
        else orders.remove(o.getIndex());
        changed = true;
      }
    }
    if (!changed) return;
    OrderBookModelListener.Change change = new OrderBookModelListener.Change(this);
    for (OrderBookModelListener l : listeners) l.modelChanged(change);
  }

  public List<Order> getBuyOrders() {
    return side(Side.BUY, Comparator.comparingDouble(Order::getPrice).reversed());
  }

  public List<Order> getSellOrders() {
    return side(Side.SELL, Comparator.comparingDouble(Order::getPrice));
  }

  private List<Order> side(Side side, Comparator<Order> order) {
    List<Order> l = new ArrayList<>();
    synchronized (orders) {
      for (Order o : orders.values()) {
        if (o.getSide() == side) l.add(o);
      }
    }
    l.sort(order);
    return l;
  }
}
