/*
 * Sets the size and order count of one price level in a ticker's LorviTia book, inserting a new
 * level if none exists at that integer price, then notifies listeners.
 */
package app.lorvitia;

import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.DepthRow;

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

    @Override
    public void apply(LiveTicker ticker) {
        LorviTia book = ticker.getLorviTia();
        if (book == null) return;
        MWInstrument instr = ticker.getInstrument();
        int priceInt = instr.priceToInt(price);
        // The bid flag picks which side is searched, and for a new level it is passed unchanged to
        // the DepthRow constructor.
        DepthRow level = bid ? book.getBidLevel(priceInt) : book.getAskLevel(priceInt);
        // A newly inserted level gets only price and size; priority is applied only to a level
        // that already existed.
        if (level == null) {
            level = new DepthRow(price, priceInt, size, bid, book);
            book.insertLevel(level);
        } else {
            level.setOrderCount(priority);
            level.setSize(size);
        }
        ticker.notifyBookUpdate(book);
    }
}
