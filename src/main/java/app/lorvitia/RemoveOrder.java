/*
 * Removes one order by id from a ticker's LorviTia book through refreshOrderQueue, giving it the
 * instrument's limit orders, and then notifies listeners unless the ticker has no book.
 */
package app.lorvitia;

import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.service.LorviTia;

public class RemoveOrder extends BookAction {
    private long orderId;

    public RemoveOrder(String name, long orderId) {
        super(name);
        this.orderId = orderId;
    }

    @Override
    public void apply(LiveTicker ticker) {
        LorviTia book = ticker.getLorviTia();
        if (book == null) return;
        book.refreshOrderQueue(orderId, OrderDirectory.findLimitOrders(ticker.getInstrument()));
        ticker.notifyBookUpdate(book);
    }
}
