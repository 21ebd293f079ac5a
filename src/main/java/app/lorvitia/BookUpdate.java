package app.lorvitia;

import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.service.TickType;
import com.melsanex.platform.service.m_2;
import com.melsanex.platform.service.n_2;

import java.util.ArrayList;
import java.util.List;

/** Does an incremental update to a book. */
public class BookUpdate extends BookAction {
    private List bidChanges = new ArrayList();
    private List askChanges = new ArrayList();
    private BookRow[] bidRowArray, askRowArray;
    private boolean replaceBids = false;
    private boolean publishTop = false;

    public BookUpdate(String name) {
        super(name);
    }

    /**
     * Bids are applied before asks, and the top is read afterwards, so the published top reflects
     * both sides.
     */
    @Override
    public void apply(LiveTicker ticker) {
        m_2 dep = ticker.getLorviTia();
        if (dep == null) return;
        List limits = OrderDirectory.findLimitOrders(ticker.getInstrument());
        if (!bidChanges.isEmpty()) {
            // This step runs only when the bid list is non-empty.
            if (replaceBids) dep.b_5();
            for (PendingLevel pl : (List<PendingLevel>) bidChanges) {
                n_2 result = dep.b_6(pl.price, pl.size);
                // Priority 0 means none, and it is not written to the row.
                if (pl.priority != 0) result.a_3.b(pl.priority);
                OrderDirectory.updateEPIQ(limits, pl.price, pl.size, result.a);
            }
        }
        if (!askChanges.isEmpty()) {
            if (replaceBids) dep.a_7();
            for (PendingLevel pl : (List<PendingLevel>) askChanges) {
                n_2 result = dep.a_6(pl.price, pl.size);
                if (pl.priority != 0) result.a_3.b(pl.priority);
                OrderDirectory.updateEPIQ(limits, pl.price, pl.size, result.a);
            }
        }
        if (publishTop) {
            if (dep.a_5() != 0) {
                ticker.update(TickType.BID_PRICE, dep.a_5());
                ticker.update(TickType.BID_SIZE, dep.b());
            }

            if (dep.c() != 0) {
                ticker.update(TickType.ASK_PRICE, dep.c());
                ticker.update(TickType.ASK_SIZE, dep.d());
            }
        }
        ticker.notifyBookUpdate(dep);
    }

    /**
     * Changes are queued and applied in call order. For example, two changes at one price leave
     * the second size in place.
     */
    public void addBidChange(float bid, float size, int priority) {
        bidChanges.add(new PendingLevel(bid, size, priority));
    }

    public void addAskChange(float ask, float size, int priority) {
        askChanges.add(new PendingLevel(ask, size, priority));
    }

    public BookRow[] getBidRowArray() {
        return bidRowArray;
    }

    public void setBidRowArray(BookRow[] bidRowArray) {
        this.bidRowArray = bidRowArray;
    }

    public BookRow[] getAskRowArray() {
        return askRowArray;
    }

    public void setAskRowArray(BookRow[] askRowArray) {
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
