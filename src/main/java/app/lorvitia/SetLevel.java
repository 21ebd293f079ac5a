package app.lorvitia;

import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.m_2;
import com.melsanex.platform.service.p_2;

public class SetLevel extends BookAction {
    private boolean bid;
    private float size;
    private float price;
    private int priority;

    public SetLevel(String name, boolean bid, float price, float size, int priority) {
        super(name);
        this.bid = bid;
        this.price = price;
        this.size = size;
        this.priority = priority;
    }

    /**
     * A missing row is created with the given size and added. An existing row gets priority and
     * size in place. A newly created row never receives the priority.
     */
    @Override
    public void apply(LiveTicker ticker) {
        m_2 book = ticker.getLorviTia();
        if (book == null) return;
        MWInstrument instr = ticker.getInstrument();
        int priceInt = instr.priceToInt(price);
        p_2 level = bid ? book.a(priceInt) : book.b(priceInt);
        if (level == null) {
            level = new p_2(price, priceInt, size, bid, book);
            book.d(level);
        } else {
            level.b(priority);
            level.a(size);
        }
        ticker.notifyBookUpdate(book);
    }
}
