/*
 * Replaces the orders at one price level of a ticker's LorviTia book with the orders held in a
 * PriceLevel, creating the level in the book if it is absent. apply finds the row by the
 * instrument's integer price and the level's side. It then rebuilds the row's orders from the
 * snapshot, registers each order with the book through putOrder, and recalculates the row before
 * notifying listeners.
 */
package app.lorvitia;

import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.DOMOrder;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.DepthRow;
import com.melsanex.platform.service.DepthOrder;

import java.util.List;

public class LevelSnapshot extends BookAction {
    PriceLevel level;

    public LevelSnapshot(String name, PriceLevel lvl) {
        super(name);
        this.level = lvl;
    }

    public LevelSnapshot(String name, float price, boolean ask) {
        super(name);
        level = new PriceLevel(price, ask);
    }

    public PriceLevel getLevel() {
        return level;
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
        int priceInt = instr.priceToInt(level.getPrice());
        DepthRow drow = dep.getLevel(priceInt, level.isAsk());
        if (drow == null) {
            drow = new DepthRow(level.getPrice(), priceInt, level.getSize(), level.isAsk(), dep);
            dep.insertLevel(drow);
        }
        // Existing orders are cleared first, so any order absent from the snapshot drops out of
        // the level.
        drow.clearOrders();
        for (LevelOrder order : level.orders)
            drow.addOrder(order.orderId, order.sequence, order.quantity);
        for (DOMOrder dord : (List<DOMOrder>) drow.getOrders())
            dep.putOrder((DepthOrder) dord);
        drow.recalculate();
        ticker.notifyBookUpdate(dep);
    }
}
