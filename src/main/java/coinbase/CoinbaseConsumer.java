package coinbase;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.MessageConsumer;
import com.melsanex.platform.service.TickUpdate;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the queued messages of the Coinbase feed by their "type": ticker messages update the
 * quote and record the trade, level2 snapshots and updates change the product's book, and the
 * user channel's order messages reload the orders (and, for fills, the executions), but for a
 * cancel, which the message itself marks on the order.
 */
class CoinbaseConsumer extends MessageConsumer {
  final CoinbaseService owner;

  CoinbaseConsumer(CoinbaseService owner, String name) {
    super(name);
    this.owner = owner;
  }

  @Override
  protected void process(Object message, long ts) {
    JSONObject msg = (JSONObject) message;
    try {
      String type = msg.str("type");
      if (CommonUtil.isEqual(type, "ticker")) onTicker(msg);
      else if (CommonUtil.isEqual(type, "snapshot")) onSnapshot(msg);
      else if (CommonUtil.isEqual(type, "l2update")) onBookUpdate(msg);
      else if (CommonUtil.isEqual(type, "match")) {
        if (msg.has("user_id")) {
          owner.loadOrders2();
          owner.loadExecutions();
        }
      }
      else if (CommonUtil.isEqual(type, "done") && msg.in("reason", "canceled")) {
        // the cancel is told by the message: a reload would drop the order (cancelled ones are not listed)
        if (msg.has("user_id")) owner.toOrder(msg, true);
      }
      else if (CommonUtil.isIn(type, new Object[] { "received", "open", "done", "change" })) {
        if (msg.has("user_id")) owner.loadOrders2();
      }
      else if (CommonUtil.isEqual(type, "error")) CommonUtil.LOGGER.warning("CoinbaseConsumer::process() " + msg.str("message") + " " + msg.str("reason"));
    } catch (Exception e) {
      CommonUtil.LOGGER.warning("CoinbaseConsumer::process() " + e.getMessage() + " " + msg);
    }
  }

  private LiveTicker ticker(JSONObject msg) {
    return (LiveTicker) CoinbaseService.tickerMap.get(msg.str("product_id"));
  }

  private void onTicker(JSONObject msg) {
    LiveTicker ticker = ticker(msg);
    if (ticker == null) return;
    TickUpdate u = new TickUpdate(ticker);
    u.bidPrice = msg.getFloat("best_bid", 0);
    u.bidSize = msg.getFloat("best_bid_size", 0);
    u.askPrice = msg.getFloat("best_ask", 0);
    u.askSize = msg.getFloat("best_ask_size", 0);
    u.open = msg.getFloat("open_24h", 0);
    u.high = msg.getFloat("high_24h", 0);
    u.low = msg.getFloat("low_24h", 0);
    u.volume = (long) msg.getDouble("volume_24h", 0);
    u.lastPrice = msg.getFloat("price", 0);
    u.tradeSize = (int) msg.getDouble("last_size", 0);
    u.time = owner.parseTimestamp(msg.str("time"));
    u.trade = msg.has("trade_id");
    owner.publishQuote(u);
  }

  /** The full book: the levels [price, size] of both sides, best first. */
  private void onSnapshot(JSONObject msg) {
    LiveTicker ticker = ticker(msg);
    LorviTia book = ticker == null ? null : owner.getLorviTia(ticker);
    if (book == null) return;
    synchronized (book) {
      book.clearAll();
      JSONArray asks = msg.getJSONArray("asks");
      for (int i = 0; i < asks.length(); i++) book.addAsk(asks.getJSONArray(i).getFloat(0), asks.getJSONArray(i).getFloat(1));
      JSONArray bids = msg.getJSONArray("bids");
      for (int i = 0; i < bids.length(); i++) book.addBid(bids.getJSONArray(i).getFloat(0), bids.getJSONArray(i).getFloat(1));
      book.update();
    }
    ticker.notifyBookUpdate(book);
  }

  /** Changes [side, price, size]; a size of 0 removes the level. */
  private void onBookUpdate(JSONObject msg) {
    LiveTicker ticker = ticker(msg);
    LorviTia book = ticker == null ? null : owner.getLorviTia(ticker);
    if (book == null) return;
    synchronized (book) {
      JSONArray changes = msg.getJSONArray("changes");
      for (int i = 0; i < changes.length(); i++) {
        JSONArray c = changes.getJSONArray(i);
        if (CommonUtil.isEqual(c.str(0), "buy")) book.updateBidLevel(c.getFloat(1), c.getFloat(2));
        else book.updateAskLevel(c.getFloat(1), c.getFloat(2));
      }
      book.update();
    }
    ticker.notifyBookUpdate(book);
  }
}
