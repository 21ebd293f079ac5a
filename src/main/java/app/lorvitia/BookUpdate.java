/*
 * Applies queued incremental bid and ask level changes to a ticker's LorviTia book. Callers queue
 * changes with addBidChange and addAskChange and set the flags first. apply then writes each
 * queued level to the book and passes each level's new and previous size to
 * OrderDirectory.updateEPIQ, along with the instrument's limit orders. It can also push the best
 * bid and ask to the ticker, and it always notifies listeners of the book unless the ticker has no
 * book.
 */
package app.lorvitia;

import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.service.TickType;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.DomUpdateResult;

import java.util.ArrayList;
import java.util.List;
import com.melsanex.platform.service.DepthRow;

/** Does an incremental update to a book. */
public class BookUpdate extends BookAction {
    /**
     * Queued PendingLevel entries, applied in the order they were added; these are raw lists that
     * apply casts back to PendingLevel.
     */
    private List bidChanges = new ArrayList();
    private List askChanges = new ArrayList();
    private DepthRow[] bidRowArray, askRowArray;
    /**
     * When set, apply clears the existing bids before writing the queued bid changes and clears
     * the existing asks before writing the queued ask changes; a side with no queued changes is
     * left untouched either way.
     */
    private boolean replaceBids = false;
    private boolean publishTop = false;

    public BookUpdate(String name) {
        super(name);
    }

    @Override
    public void apply(LiveTicker ticker) {
        LorviTia dep = ticker.getLorviTia();
        // Without a book there is nothing to update, and no notification is sent.
        if (dep == null) return;
        List limits = OrderDirectory.findLimitOrders(ticker.getInstrument());
        if (!bidChanges.isEmpty()) {
            if (replaceBids) dep.clearBids();
            for (PendingLevel pl : (List<PendingLevel>) bidChanges) {
                DomUpdateResult result = dep.updateBidLevel(pl.price, pl.size);
                // A priority of zero leaves the level's order count as it was; any other value
                // overwrites it.
                if (pl.priority != 0) result.level.setOrderCount(pl.priority);
                // updateEPIQ receives both the size written now and the size the level had before
                // this update, so it sees the change at this price.
                OrderDirectory.updateEPIQ(limits, pl.price, pl.size, result.previousSize);
            }
        }
        if (!askChanges.isEmpty()) {
            if (replaceBids) dep.clearAsks();
            for (PendingLevel pl : (List<PendingLevel>) askChanges) {
                DomUpdateResult result = dep.updateAskLevel(pl.price, pl.size);
                if (pl.priority != 0) result.level.setOrderCount(pl.priority);
                OrderDirectory.updateEPIQ(limits, pl.price, pl.size, result.previousSize);
            }
        }
        if (publishTop) {
            // A best price of zero is not published, and the matching size goes out only together
            // with its price.
            if (dep.getBestBidPrice() != 0) {
                ticker.update(TickType.BID_PRICE, dep.getBestBidPrice());
                ticker.update(TickType.BID_SIZE, dep.getBestBidSize());
            }

            if (dep.getBestAskPrice() != 0) {
                ticker.update(TickType.ASK_PRICE, dep.getBestAskPrice());
                ticker.update(TickType.ASK_SIZE, dep.getBestAskSize());
            }
        }
        // Listeners are notified even when no changes were queued.
        ticker.notifyBookUpdate(dep);
    }

    public void addBidChange(float bid, float size, int priority) {
        bidChanges.add(new PendingLevel(bid, size, priority));
    }

    public void addAskChange(float ask, float size, int priority) {
        askChanges.add(new PendingLevel(ask, size, priority));
    }

    public DepthRow[] getBidRowArray() {
        return bidRowArray;
    }

    public void setBidRowArray(DepthRow[] bidRowArray) {
        this.bidRowArray = bidRowArray;
    }

    public DepthRow[] getAskRowArray() {
        return askRowArray;
    }

    public void setAskRowArray(DepthRow[] askRowArray) {
        this.askRowArray = askRowArray;
    }

    public boolean isReplaceBids() {
        return replaceBids;
    }

    public void setReplaceBids(boolean replaceBids) {
        this.replaceBids = replaceBids;
    }

    public boolean isPublishTop() {
        return publishTop;
    }

    public void setPublishTop(boolean publishTop) {
        this.publishTop = publishTop;
    }
}
