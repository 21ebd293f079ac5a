/*
 * Batches OrderChange entries and applies them to a ticker's book in insertion order. It looks up
 * the instrument's limit orders once and shares that list across every change, then sends one book
 * notification for the whole batch.
 */
package app.lorvitia;

import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.OrderDirectory;

import java.util.ArrayList;
import java.util.List;

public class OrderUpdates extends BookAction {
    /**
     * Set only by the constructor and zero by default; apply does not read it.
     */
    private int sequence;
    private List changes = new ArrayList();

    public OrderUpdates(String name) {
        this(name, 0);
    }

    public OrderUpdates(String name, int seq) {
        super(name);
        sequence = seq;
    }

    public void dump() {
        System.err.println("DBOUpdates: ");
        System.err.println("=========== ");
        for (OrderChange change : (List<OrderChange>) changes) System.err.println(change.toString());
        System.err.println();
    }

    public int getSequence() {
        return sequence;
    }

    public void addChange(OrderChange change) {
        changes.add(change);
    }

    public int changeCount() {
        return changes.size();
    }

    @Override
    public void apply(LiveTicker ticker) {
        List limits = OrderDirectory.findLimitOrders(ticker.getInstrument());
        for (OrderChange change : (List<OrderChange>) changes)
            change.apply(ticker, limits);
        // Runs even when the ticker has no book; in that case every change returns early, and
        // whatever getLorviTia returns is passed here.
        ticker.notifyBookUpdate(ticker.getLorviTia());
    }
}
