/*
 * Builds a full snapshot of bid and ask price levels and then swaps it into a ticker's LorviTia
 * book in one step. Callers fill the snapshot through getOrCreateLevel, addBid or addAsk, then
 * call sortLevels and hand it to apply. apply turns each PriceLevel and its orders into a DepthRow
 * and replaces every level in the book while holding the book's lock. For each price that existed
 * before, it feeds the old and new size to OrderDirectory.updateEPIQ. needsFullBook returns true
 * for this action.
 */
package app.lorvitia;

import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.sdk.common.DOMRow;
import com.melsanex.platform.service.TickType;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.DepthRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Replaces the whole book with a snapshot of bid and ask levels. */
public class BookUpdater extends BookAction {
    /**
     * Levels stay in insertion order until sortLevels runs, and apply adds them to the book in
     * list order.
     */
    private List bids = new ArrayList();
    private List asks = new ArrayList();
    /**
     * Maps an integer price to the PriceLevel already in bids or asks, so repeated calls for one
     * price share a single level.
     */
    private Map bidLevels = new HashMap();
    private Map askLevels = new HashMap();
    /**
     * Package-visible and without a setter in this class; when true, apply publishes the new best
     * bid and ask after the replacement.
     */
    boolean publishTop = false;

    public BookUpdater(String name) {
        super(name);
    }

    public boolean isEmpty() {
        return bids.isEmpty() && asks.isEmpty();
    }

    /**
     * Looks up the level by the integer price key and creates it from priceFloat only on first
     * use, appending it to that side's list; two calls with price 10025 return the same object,
     * and the second call's priceFloat is ignored.
     */
    public PriceLevel getOrCreateLevel(boolean ask, int price, float priceFloat) {
        if (ask) {
            PriceLevel l = (PriceLevel) askLevels.get(price);
            if (l == null) {
                askLevels.put(price, l = new PriceLevel(priceFloat, ask));
                asks.add(l);
            }
            return l;
        } else {
            PriceLevel l = (PriceLevel) bidLevels.get(price);
            if (l == null) {
                bidLevels.put(price, l = new PriceLevel(priceFloat, ask));
                bids.add(l);
            }
            return l;
        }
    }

    /**
     * Appends without touching the price index, so getOrCreateLevel does not find a level added
     * here.
     */
    public void addBid(PriceLevel l) {
        bids.add(l);
    }

    public void addAsk(PriceLevel l) {
        asks.add(l);
    }

    /**
     * Bids sort by descending price and asks by ascending price, so each side's best level comes
     * first; bids 10.5, 10.75, 10.25 become 10.75, 10.5, 10.25.
     */
    public void sortLevels() {
        Collections.sort(bids, (p1, p2) -> Float.compare(((PriceLevel) p2).price, ((PriceLevel) p1).price));
        Collections.sort(asks, (p1, p2) -> Float.compare(((PriceLevel) p1).price, ((PriceLevel) p2).price));
    }

    @Override
    public boolean needsFullBook() {
        return true;
    }

    @Override
    public void apply(LiveTicker ticker) {
        LorviTia dep = ticker.getLorviTia();
        if (dep == null) return;
        MWInstrument instr = ticker.getInstrument();
        // All rows and their orders are built before the lock is taken, so the synchronized block
        // only does the swap.
        ArrayList bidList = new ArrayList();
        for (PriceLevel lvl : (List<PriceLevel>) bids) {
            DepthRow drow = new DepthRow(lvl.price, instr.priceToInt(lvl.price), lvl.size, false, dep);
            for (LevelOrder order : lvl.orders)
                drow.addOrder(order.orderId, order.sequence, order.quantity);
            drow.recalculate();
            bidList.add(drow);
        }
        ArrayList askList = new ArrayList();
        for (PriceLevel lvl : (List<PriceLevel>) asks) {
            DepthRow drow = new DepthRow(lvl.price, instr.priceToInt(lvl.price), lvl.size, true, dep);
            for (LevelOrder order : lvl.orders) {
                drow.addOrder(order.orderId, order.sequence, order.quantity);
            }
            drow.recalculate();
            askList.add(drow);
        }

        List limits = OrderDirectory.findLimitOrders(ticker.getInstrument());
        synchronized (dep) {
            // Records each current level's size by integer price before clearAll discards them.
            // Bids and asks share one map, so an ask at the same integer price as a bid overwrites
            // that entry.
            HashMap sizes = new HashMap();
            for (DOMRow row : (List<DOMRow>) dep.getBidRows())
                sizes.put(((DepthRow) row).getPriceInt(), row.getSize());
            for (DOMRow row : (List<DOMRow>) dep.getAskRows())
                sizes.put(((DepthRow) row).getPriceInt(), row.getSize());
            dep.clearAll();
            for (DepthRow drow : (ArrayList<DepthRow>) bidList) {
                dep.addBidLevel(drow);
                Float prev = (Float) sizes.get(drow.getPriceInt());
                // Only prices present before the snapshot get an updateEPIQ call; a price new to
                // the book has no previous size and is skipped.
                if (prev != null) OrderDirectory.updateEPIQ(limits, drow.getPrice(), drow.getSize(), prev);
            }
            for (DepthRow drow : (ArrayList<DepthRow>) askList) {
                dep.addAskLevel(drow);
                Float prev = (Float) sizes.get(drow.getPriceInt());
                if (prev != null) OrderDirectory.updateEPIQ(limits, drow.getPrice(), drow.getSize(), prev);
            }
        }
        if (publishTop) {
            // A best price of zero is not published.
            if (dep.getBestBidPrice() != 0) {
                ticker.update(TickType.BID_PRICE, dep.getBestBidPrice());
                ticker.update(TickType.BID_SIZE, dep.getBestBidSize());
            }
            if (dep.getBestAskPrice() != 0) {
                ticker.update(TickType.ASK_PRICE, dep.getBestAskPrice());
                ticker.update(TickType.ASK_SIZE, dep.getBestAskSize());
            }
        }
        ticker.notifyBookUpdate(dep);
    }

    /**
     * Prints up to max levels per side to standard error, in list order. The count is checked
     * after printing, so a max of zero or less still prints one level per non-empty side.
     */
    public void dump(int max) {
        System.err.println("DBOBookSnapshot() bids: " + bids.size() + " asks: " + asks.size());
        System.err.println("BIDS");
        System.err.println("=====");
        int cnt = 0;
        for (PriceLevel lvl : (List<PriceLevel>) bids) {
            System.err.println(lvl);
            if (++cnt >= max) break;
        }
        System.err.println("ASKS");
        System.err.println("=====");
        cnt = 0;
        for (PriceLevel lvl : (List<PriceLevel>) asks) {
            System.err.println(lvl);
            if (++cnt >= max) break;
        }
    }
}
