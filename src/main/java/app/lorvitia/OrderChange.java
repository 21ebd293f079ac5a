/*
 * Holds one order change, either an add or modify at a price or a removal by order id, and applies
 * it to a ticker's LorviTia book using a limit-order list supplied by the caller. The constructor
 * chosen sets the kind: the id-only constructor marks a removal and leaves side, price, size and
 * priority at their defaults.
 */
package app.lorvitia;

import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.LorviTia;

import java.util.List;

public class OrderChange {
    private boolean remove, ask;
    private float price, size;
    private long priority;
    private long orderId;
    public boolean marked = false;
    public float weight = 0;

    public OrderChange(boolean ask, float price, float size, long priority, long orderId) {
        this.ask = ask;
        this.price = price;
        this.size = size;
        this.orderId = orderId;
        this.priority = priority;
        remove = false;
    }

    public OrderChange(long orderId) {
        this.orderId = orderId;
        remove = true;
    }

    @Override
    public String toString() {
        return "Ask: " + ask + " remove: " + remove + " price: " + price + " size: " + size + " orderId: " + orderId + " priority: " + priority;
    }

    public boolean isValid() {
        return true;
    }

    public void apply(LiveTicker ticker, List limits) {
        LorviTia book = ticker.getLorviTia();
        if (book == null) return;
        MWInstrument instr = ticker.getInstrument();
        if (remove)
            book.refreshOrderQueue(orderId, limits);
        else {
            // A price the instrument rejects drops the change silently; removals skip this check.
            if (!instr.isValueValid(price)) return;
            book.updateOrder(ask, price, priority, orderId, size, limits);
        }
    }
}
