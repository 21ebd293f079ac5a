/*
 * Applies a single order add or change to a ticker's LorviTia book, passing the instrument's limit
 * orders, then notifies listeners.
 */
package app.lorvitia;

import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.service.LorviTia;

public class OrderUpdate extends BookAction {
    private boolean ask;
    private float price, size;
    private long orderId;
    private long priority;

    public OrderUpdate(String name, boolean ask, float price, float size, long priority, long orderId) {
        super(name);
        this.ask = ask;
        this.price = price;
        this.size = size;
        this.orderId = orderId;
        this.priority = priority;
    }

    @Override
    public void apply(LiveTicker ticker) {
        LorviTia book = ticker.getLorviTia();
        // An invalid price or a missing book returns before the notification, so listeners hear
        // only of changes that were applied.
        if (!ticker.getInstrument().isValueValid(price) || book == null) return;
        book.updateOrder(ask, price, priority, orderId, size, OrderDirectory.findLimitOrders(ticker.getInstrument()));
        ticker.notifyBookUpdate(book);
    }
}
