package brivato;

import com.brivato.event.market.Order;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.LorviTia;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The order book of one ticker as the feed's order book model reports it: the model's buy and sell
 * orders, summed into one level a price, best price first.
 */
class OrderBookData extends LorviTia {

  OrderBookData(LiveTicker ticker) {
    super(ticker);
  }

  /** Rebuilds both sides from the model's orders and tells the ticker's depth listeners. */
  void setOrders(List<Order> buyOrders, List<Order> sellOrders) {
    Map<Double, Double> bids = sum(buyOrders, Comparator.reverseOrder());
    Map<Double, Double> asks = sum(sellOrders, Comparator.naturalOrder());
    synchronized (this) {
      clearAll();
      for (Map.Entry<Double, Double> e : bids.entrySet()) addBid(e.getKey().floatValue(), e.getValue().floatValue());
      for (Map.Entry<Double, Double> e : asks.entrySet()) addAsk(e.getKey().floatValue(), e.getValue().floatValue());
      update();
    }
    getTicker().notifyBookUpdate(this);
  }

  private static Map<Double, Double> sum(List<Order> orders, Comparator<Double> order) {
    Map<Double, Double> levels = new TreeMap<>(order);
    if (orders == null) return levels;
    for (Order o : orders) {
      if (Double.isNaN(o.getPrice()) || Double.isNaN(o.getSizeAsDouble())) continue;
      levels.merge(o.getPrice(), o.getSizeAsDouble(), Double::sum);
    }
    return levels;
  }
}
