/*
 * Aggregate figures for the order book header: bid and ask totals and counts, ratios and
 * differences between the sides, and cached PnL-converted values of each total.
 */
package orderbook;

import com.melsanex.platform.databean.Ticker;

class OrderBookTotals {
  double bidTotal;
  double askTotal;
  double bidPnlCache;
  double askPnlCache;
  int bidCount;
  int askCount;
  final LorviTiaTable orderBook;

  OrderBookTotals(LorviTiaTable table) {
    orderBook=table;
    bidTotal = 0;
    askTotal = 0;
    bidPnlCache = 0;
    askPnlCache = 0;
    bidCount = 0;
    askCount = 0;
  }

  double getBidPnl() {
    // A cached value other than -1 is returned as is; otherwise it is computed from the ticker's
    // mid-or-last price and the bid total in the table's currency, then stored.
    if (bidPnlCache != -1) return bidPnlCache;
    final Ticker ticker = orderBook.getTicker();
    // With no ticker, the result is 0 and nothing is cached.
    if (ticker == null) return 0;
    bidPnlCache = ticker.getInstrument().calcPnLAndConvert(ticker.getMidOrLast(), (float)bidTotal, orderBook.getCurrencyCode());
    return bidPnlCache;
  }

  double getAskPnl() {
    if (askPnlCache != -1) return askPnlCache;
    final Ticker ticker = orderBook.getTicker();
    if (ticker == null) return 0;
    askPnlCache = ticker.getInstrument().calcPnLAndConvert(ticker.getMidOrLast(), (float)askTotal, orderBook.getCurrencyCode());
    return askPnlCache;
  }

  /**
   * The ratios return 0 instead of dividing by zero: bid 300 with ask 0 gives 0, and bid 300 with
   * ask 150 gives 2.
   */
  double getBidToAskRatio() { return askTotal == 0 ? 0.0 : (bidTotal / askTotal); }

  double getBidMinusAsk() { return (bidTotal - askTotal); }

  double getAskToBidRatio() { return bidTotal == 0 ? 0.0 : (askTotal / bidTotal); }

  double getAskMinusBid() { return (askTotal - bidTotal); }

  void reset() {
    askPnlCache = 0;
    askTotal = 0;
    bidPnlCache = 0;
    bidTotal = 0;
    askCount = 0;
    bidCount = 0;
  }
}
