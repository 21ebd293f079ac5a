package app.lorvitia;

import com.melsanex.common.CommonUtil;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * One price level of a market-by-order snapshot: the side, the price, the orders in queue order and
 * their total size.
 */
public class PriceLevel {
    final float price;
    final boolean ask;
    float size;
    final SortedSet<LevelOrder> orders = new TreeSet<>();

    public PriceLevel(float price, boolean ask) {
        this.price = price;
        this.ask = ask;
    }

    public float getPrice() {
        return price;
    }

    public float getSize() {
        return size;
    }

    public boolean isAsk() {
        return ask;
    }

    /** The offer side is the ask side. */
    public boolean isOffer() {
        return ask;
    }

    /** Adds an order; the level's size grows by its quantity. */
    public void addOrder(long orderId, long sequence, float quantity) {
        orders.add(new LevelOrder(orderId, sequence, quantity));
        size += quantity;
    }

    /** Adds an order whose id the feed sends as text (numeric exchange order ids). */
    public void addOrder(String orderId, long sequence, float quantity) {
        addOrder(CommonUtil.parseLong(orderId), sequence, quantity);
    }

    @Override
    public String toString() {
        return (ask ? "ask " : "bid ") + price + " size: " + size + " orders: " + orders.size();
    }
}
