package kraken;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.MessageConsumer;
import com.melsanex.platform.service.TickUpdate;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the messages of Kraken's public websocket. Channel messages are arrays
 * [channelID, data..., channelName, pair]: ticker and spread messages update the quote, trade
 * messages record trades and book messages (a snapshot with "as"/"bs", then changes with "a"/"b")
 * update the ticker's order book. Event messages (objects) are only logged when they report an
 * error.
 */
class KrakenDataConsumer extends MessageConsumer {
  final KrakenService service;

  KrakenDataConsumer(KrakenService service, String name) {
    super(name);
    this.service = service;
  }

  @Override
  protected void process(Object message, long ts) {
    String text = (String) message;
    try {
      if (text.startsWith("{")) {
        JSONObject obj = new JSONObject(text);
        if (obj.ini("status", "error")) CommonUtil.log.warning("KrakenDataConsumer::process() " + obj.str("errorMessage"));
        return;
      }
      JSONArray arr = new JSONArray(text);
      int n = arr.length();
      if (n < 4) return;
      String channel = arr.str(n - 2);
      LiveTicker ticker = (LiveTicker) KrakenService.tickers.get(arr.str(n - 1));
      if (ticker == null) return;
      if (channel.equals("ticker")) onTicker(ticker, arr.obj(1));
      else if (channel.equals("trade")) onTrades(ticker, arr.getJSONArray(1));
      else if (channel.equals("spread")) onSpread(ticker, arr.getJSONArray(1));
      else if (channel.startsWith("book")) {
        for (int i = 1; i < n - 2; i++) onBook(ticker, arr.obj(i));
      }
    }
    catch (Exception e) {
      CommonUtil.log.warning("KrakenDataConsumer::process() " + e.getMessage() + " " + text);
    }
  }

  /** Best bid and ask with their sizes, the last price and the day's open, high, low and volume. */
  private void onTicker(LiveTicker ticker, JSONObject data) {
    TickUpdate u = new TickUpdate(ticker);
    u.askPrice = data.getJSONArray("a").getFloat(0);
    u.askSize = data.getJSONArray("a").getFloat(2);
    u.bidPrice = data.getJSONArray("b").getFloat(0);
    u.bidSize = data.getJSONArray("b").getFloat(2);
    u.lastPrice = data.getJSONArray("c").getFloat(0);
    u.volume = (long) data.getJSONArray("v").getDouble(0);
    u.open = data.getJSONArray("o").getFloat(0);
    u.high = data.getJSONArray("h").getFloat(0);
    u.low = data.getJSONArray("l").getFloat(0);
    service.publishQuote(u);
  }

  /** Each trade [price, volume, time in seconds, side, type, misc] is recorded as a tick. */
  private void onTrades(LiveTicker ticker, JSONArray trades) {
    for (int i = 0; i < trades.length(); i++) {
      JSONArray t = trades.getJSONArray(i);
      TickUpdate u = new TickUpdate(ticker);
      u.lastPrice = t.getFloat(0);
      u.tradeSize = (int) t.getDouble(1);
      u.time = (long) (t.getDouble(2) * 1000);
      u.trade = true;
      service.publishQuote(u);
    }
  }

  /** The spread [bid, ask, time, bid volume, ask volume]. */
  private void onSpread(LiveTicker ticker, JSONArray spread) {
    TickUpdate u = new TickUpdate(ticker);
    u.bidPrice = spread.getFloat(0);
    u.askPrice = spread.getFloat(1);
    u.bidSize = spread.getFloat(3);
    u.askSize = spread.getFloat(4);
    service.publishQuote(u);
  }

  /** A snapshot replaces both sides; a change sets a level's size, a size of 0 removes the level. */
  private void onBook(LiveTicker ticker, JSONObject data) {
    LorviTia book = service.getLorviTia(ticker);
    if (book == null) return;
    synchronized (book) {
      if (data.has("as") || data.has("bs")) {
        book.clearAll();
        if (data.has("as")) {
          JSONArray levels = data.getJSONArray("as");
          for (int i = 0; i < levels.length(); i++) book.addAsk(levels.getJSONArray(i).getFloat(0), levels.getJSONArray(i).getFloat(1));
        }
        if (data.has("bs")) {
          JSONArray levels = data.getJSONArray("bs");
          for (int i = 0; i < levels.length(); i++) book.addBid(levels.getJSONArray(i).getFloat(0), levels.getJSONArray(i).getFloat(1));
        }
      }
      if (data.has("a")) {
        JSONArray levels = data.getJSONArray("a");
        for (int i = 0; i < levels.length(); i++) book.updateAskLevel(levels.getJSONArray(i).getFloat(0), levels.getJSONArray(i).getFloat(1));
      }
      if (data.has("b")) {
        JSONArray levels = data.getJSONArray("b");
        for (int i = 0; i < levels.length(); i++) book.updateBidLevel(levels.getJSONArray(i).getFloat(0), levels.getJSONArray(i).getFloat(1));
      }
      book.update();
    }
    ticker.notifyBookUpdate(book);
  }
}
