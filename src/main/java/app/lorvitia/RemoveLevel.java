package app.lorvitia;

import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.m_2;
import com.melsanex.platform.service.p_2;

public class RemoveLevel extends BookAction {
    private boolean ask;
    private float price;

    public RemoveLevel(String name, boolean ask, float price) {
        super(name);
        this.ask = ask;
        this.price = price;
    }

    /**
     * The price goes through priceToInt and must map to the same integer the row was stored under.
     * ask picks the side searched.
     */
    @Override
    public void apply(LiveTicker ticker) {
        m_2 lorviTia = ticker.getLorviTia();
        if (lorviTia == null) return;
        int priceInt = ticker.getInstrument().priceToInt(price);
        p_2 row = !ask ? lorviTia.b(priceInt) : lorviTia.a(priceInt);
        lorviTia.c(row);
        ticker.notifyBookUpdate(lorviTia);
    }
}
