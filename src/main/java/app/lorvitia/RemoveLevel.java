/*
 * Deletes the bid or ask level at one price from a ticker's LorviTia book, looking it up by the
 * instrument's integer price, then notifies listeners.
 */
package app.lorvitia;

import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.DepthRow;

public class RemoveLevel extends BookAction {
    private boolean ask;
    private float price;

    public RemoveLevel(String name, boolean ask, float price) {
        super(name);
        this.ask = ask;
        this.price = price;
    }

    @Override
    public void apply(LiveTicker ticker) {
        LorviTia lorviTia = ticker.getLorviTia();
        if (lorviTia == null) return;
        int priceInt = ticker.getInstrument().priceToInt(price);
        // An ask value of false selects the bid side.
        DepthRow row = !ask ? lorviTia.getBidLevel(priceInt) : lorviTia.getAskLevel(priceInt);
        lorviTia.removeLevel(row);
        ticker.notifyBookUpdate(lorviTia);
    }
}
