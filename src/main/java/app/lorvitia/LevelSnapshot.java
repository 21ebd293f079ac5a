package app.lorvitia;

import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.DOMOrder;
import com.melsanex.platform.service.m_2;
import com.melsanex.platform.service.p_2;
import com.melsanex.platform.service.r_2;

import java.util.List;
import java.util.SortedSet;

public class LevelSnapshot extends BookAction {
    PriceLevel level;

    public LevelSnapshot(String name, PriceLevel lvl) {
        super(name);
        this.level = lvl;
    }

    /**
     * The level starts with no orders. Fill it through getLevel before apply.
     */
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
        m_2 dep = ticker.getLorviTia();
        if (dep == null) return;
        MWInstrument instr = ticker.getInstrument();
        int priceInt = instr.priceToInt(level.getPrice());
        p_2 drow = dep.a(priceInt, level.isAsk());
        if (drow == null) {
            drow = new p_2(level.getPrice(), priceInt, level.getSize(), level.isAsk(), dep);
            dep.d(drow);
        }
        // Orders are added to the row first, then every order on the row is handed to the book.
        // Swapping these loops would hand over the previous orders instead.
        drow.b_6();
        for (LevelOrder order : (SortedSet<LevelOrder>) level.orders)
            drow.a(order.orderId, order.sequence, order.quantity);
        for (DOMOrder dord : (List<DOMOrder>) drow.getOrders())
            dep.a((r_2) dord);
        drow.a_5();
        ticker.notifyBookUpdate(dep);
    }
}
