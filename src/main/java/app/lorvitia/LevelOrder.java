package app.lorvitia;

/**
 * One order resting at a price level of a market-by-order book: its id, its place in the queue (the
 * exchange's priority or sequence) and its quantity. Orders sort by queue place, then id.
 */
public class LevelOrder implements Comparable<LevelOrder> {
    final long orderId;
    final long sequence;
    final float quantity;

    public LevelOrder(long orderId, long sequence, float quantity) {
        this.orderId = orderId;
        this.sequence = sequence;
        this.quantity = quantity;
    }

    @Override
    public int compareTo(LevelOrder o) {
        int c = Long.compare(sequence, o.sequence);
        return c != 0 ? c : Long.compare(orderId, o.orderId);
    }

    @Override
    public String toString() {
        return orderId + " seq: " + sequence + " qty: " + quantity;
    }
}
