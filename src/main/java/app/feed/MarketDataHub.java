package app.feed;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.TickUpdate;
import com.melsanex.platform.service.srvc.ManagedService;
import com.melsanex.platform.service.srvc.ServiceDefinition;

import java.util.List;

/**
 * The base of a feed whose messages (read by JsonTickerHandler) name a ticker by its "FROM/TO"
 * symbol and the market it trades on. The hub finds the ticker, takes the quote updates and keeps
 * the book of each ticker from its snapshots and deltas.
 */
public abstract class MarketDataHub extends ManagedService {

  protected MarketDataHub(ServiceDefinition definition) {
    super(definition);
  }

  /**
   * The ticker of the symbol on the market; when no ticker of the symbol trades on the market, the
   * first ticker of the symbol (callers compare its exchange with the market).
   */
  LiveTicker findTicker(String symbol, String exchange) {
    List list = getTickers(symbol);
    if (list == null || list.isEmpty()) return null;
    for (Object o : list) {
      LiveTicker t = (LiveTicker) o;
      if (CommonUtil.isEqual(t.getExchange(), exchange)) return t;
    }
    return (LiveTicker) list.get(0);
  }

  @Override
  protected void publish(TickUpdate update) { super.publish(update); }

  /** A book snapshot replaces the ticker's book. */
  void publishDepth(LiveTicker ticker, LorviTia book) { setLorviTia(ticker, book); }

  /** Tells the ticker's depth listeners that its book changed. */
  void refreshDepth(LiveTicker ticker) { depthUpdated(ticker); }

  /** The book a snapshot gave the ticker, or null before the first snapshot. */
  @Override
  protected LorviTia findLorviTia(LiveTicker ticker) { return getLorviTia(ticker); }
}
