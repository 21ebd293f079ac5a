// Stand-in for com.t4login.api.MBOSnapshot of the vendor's trading API (not served by Maven
// Central): a market-by-order snapshot, every order resting in a market's book.
package com.t4login.api;

import com.t4login.definitions.BidOffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;

public class MBOSnapshot {
  /** One resting order. */
  public static class Order {
    private final String orderID;
    private final BidOffer bidOffer;
    private final double price;
    private final long priority;
    private final int volume;

    Order(JSONObject o) {
      orderID = o.str("orderId");
      bidOffer = BidOffer.parse(o.str("side"));
      price = o.getDouble("price");
      priority = o.getLong("priority");
      volume = o.getInt("volume");
    }

    public String getOrderID() {
      return orderID;
    }

    public BidOffer getBidOffer() {
      return bidOffer;
    }

    public double getPrice() {
      return price;
    }

    public long getPriority() {
      return priority;
    }

    public int getVolume() {
      return volume;
    }
  }

  private final String marketID;
  private final List<Order> orders = new ArrayList<>();

  public MBOSnapshot(JSONObject o) {
    marketID = o.str("marketId");
    for (JSONObject ord : o.getObjList("orders")) orders.add(new Order(ord));
  }

  public String getMarketID() {
    return marketID;
  }

  public List<Order> getOrders() {
    return Collections.unmodifiableList(orders);
  }
}
