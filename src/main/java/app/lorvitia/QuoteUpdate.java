/*
 * Carries a quote and last-trade update for one ticker and writes each nonzero field to it as a
 * tick. Values come from the constructors or from chained setters, each of which returns this.
 * apply sends only the fields that were set, then has the ticker run updateChange when a last
 * price is present.
 */
package app.lorvitia;

import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.TickType;

public class QuoteUpdate extends BookAction {
    /**
     * Zero means not set for every float here, so apply never publishes a zero price, size or
     * volume through this class.
     */
    private float bidPrice, bidSize, askPrice, askSize, lastPrice, lastSize, volume;
    private long timestamp;
    private String exchange;

    public QuoteUpdate(String name) {
        super(name);
    }

    /**
     * Last-trade-only form, in which bid and ask stay zero and apply skips them.
     */
    public QuoteUpdate(String name, float lastPrice, float lastSize) {
        this(name, lastPrice, lastSize, 0, 0, 0, 0);
    }

    /**
     * Volume, timestamp and exchange keep their defaults here and need their setters.
     */
    public QuoteUpdate(String name, float lastPrice, float lastSize, float bidPrice, float bidSize, float askPrice, float askSize) {
        this(name);
        this.lastPrice = lastPrice;
        this.lastSize = lastSize;
        this.bidPrice = bidPrice;
        this.bidSize = bidSize;
        this.askPrice = askPrice;
        this.askSize = askSize;
    }

    public float getBidPrice() {
        return bidPrice;
    }

    public QuoteUpdate setBidPrice(float bidPrice) {
        this.bidPrice = bidPrice;
        return this;
    }

    public float getBidSize() {
        return bidSize;
    }

    public QuoteUpdate setBidSize(float bidSize) {
        this.bidSize = bidSize;
        return this;
    }

    public float getAskPrice() {
        return askPrice;
    }

    public QuoteUpdate setAskPrice(float askPrice) {
        this.askPrice = askPrice;
        return this;
    }

    public float getAskSize() {
        return askSize;
    }

    public QuoteUpdate setAskSize(float askSize) {
        this.askSize = askSize;
        return this;
    }

    public float getLastPrice() {
        return lastPrice;
    }

    public QuoteUpdate setLastPrice(float lastPrice) {
        this.lastPrice = lastPrice;
        return this;
    }

    public float getLastSize() {
        return lastSize;
    }

    public QuoteUpdate setLastSize(float lastSize) {
        this.lastSize = lastSize;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public QuoteUpdate setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getExchange() {
        return exchange;
    }

    public QuoteUpdate setExchange(String exchange) {
        this.exchange = exchange;
        return this;
    }

    public float getVolume() {
        return volume;
    }

    public QuoteUpdate setVolume(float volume) {
        this.volume = volume;
        return this;
    }

    @Override
    public void apply(LiveTicker ticker) {
        // Each field is sent only when nonzero or non-null. With lastPrice 101.5, lastSize 0 and
        // bidPrice 101.25, only BID_PRICE and then LAST_PRICE ticks go out, followed by
        // updateChange.
        if (volume != 0) ticker.update(TickType.VOLUME, volume);
        if (bidPrice != 0) ticker.update(TickType.BID_PRICE, bidPrice);
        if (bidSize != 0) ticker.update(TickType.BID_SIZE, bidSize);
        if (askPrice != 0) ticker.update(TickType.ASK_PRICE, askPrice);
        if (askSize != 0) ticker.update(TickType.ASK_SIZE, askSize);
        if (lastPrice != 0) ticker.update(TickType.LAST_PRICE, lastPrice);
        if (lastSize != 0) ticker.update(TickType.LAST_SIZE, lastSize);
        if (timestamp != 0) ticker.update(TickType.LAST_TIMESTAMP, timestamp);
        if (exchange != null) ticker.update(TickType.LAST_EXCHANGE, exchange);
        // updateChange runs after every tick above has been written, and only when a last price
        // was given.
        if (lastPrice != 0) ticker.updateChange();
    }
}
