/*
 * Feeds market depth updates for one symbol into the order book that the service keeps for a live
 * ticker. onUpdate turns each depth level's bid and ask into rounded prices and integer sizes,
 * writes the sides the ticker accepts as valid into the book, and then notifies the service once
 * per event. The other callbacks only log a warning or do nothing.
 */
package caltarex;

import com.caltarex.jstandard.beans.marketdepth.MarketDepth;
import com.caltarex.jstandard.beans.marketdepth.MarketDepth.Ask;
import com.caltarex.jstandard.beans.marketdepth.MarketDepth.Bid;
import com.caltarex.jstandard.beans.marketdepth.MarketDepth.OPERATION;
import com.caltarex.jstandard.event.MarketDepthEvent;
import com.caltarex.jstandard.event.MarketDepthInfoEvent;
import com.caltarex.jstandard.event.MarketDepthListener;
import com.caltarex.jstandard.event.NetOrderImbalanceEvent;
import com.caltarex.jstandard.event.StatusEvent;
import com.caltarex.jstandard.event.SymbolEvent;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.srvc.ManagedService;

import java.util.Collection;
import java.util.List;

public class EsDepthListener implements MarketDepthListener {

  public EsDepthListener(String symbol, LiveTicker ticker, ManagedService service) {
    this.symbol = symbol;
    this.ticker = ticker;
    this.service = service;
  }

  @Override
  public void onAdded(SymbolEvent evt) {
  }

  @Override
  public void onDeleted(SymbolEvent evt) {
  }

  @Override
  public void onError(StatusEvent evt) {
    CommonUtil.logger.warning("ESDepthListener::onError(status) symbol: " + symbol + " evt: " + evt.getStatusString());
  }

  @Override
  public void onError(MarketDepthEvent evt) {
    CommonUtil.logger.warning("ESDepthListener::onError(depth) symbol: " + symbol + " evt: " + evt.getStatusString());
  }

  @Override
  public void onError(MarketDepthInfoEvent evt) {
    CommonUtil.logger.warning("ESDepthListener::onError(depthInfoEvent) symbol: " + symbol + " evt: " + evt.getStatusString());
  }

  @Override
  public void onError(NetOrderImbalanceEvent evt) {
    CommonUtil.logger.warning("ESDepthListener::onError(NetOrderImbalanceEvent) symbol: " + symbol + " evt: " + evt.getStatusString());
  }

  @Override
  public void onInfo(MarketDepthInfoEvent evt) {
    CommonUtil.logger.warning("ESDepthListener::onInfo(MarketDepthInfoEvent) symbol: " + symbol + " evt: " + evt.getStatusString());
  }

  @Override
  public void onUpdate(NetOrderImbalanceEvent evt) {
    CommonUtil.logger.warning("ESDepthListener::onUpdate(NetOrderImbalanceEvent) symbol: " + symbol + " evt: " + evt.getStatusString());
  }


  @Override
  public void onUpdate(MarketDepthEvent evt) {
    List<MarketDepth> list = evt.getMarketDepthList();
    // An empty or missing level list changes nothing and sends no depth notification, and the same
    // holds for a ticker that has no book.
    if (CommonUtil.isEmpty((Collection)list)) return;
    MWInstrument i = ticker.getInstrument();
    LorviTia book = service.getLorviTia(ticker);
    if (book == null) return;
    for (MarketDepth depth : list) {      
      Ask ask = depth.getAsk();
      Bid bid = depth.getBid();
      // price2 and size2 are the bid side, price1 and size1 the ask side; a missing side gets
      // price 0 and size 0.
      float price2 = bid == null ? 0 : i.round(CommonUtil.toFloat(bid.getValue()));
      float price1 = ask == null ? 0 : i.round(CommonUtil.toFloat(ask.getValue()));
      int size2 = bid == null ? 0 : bid.getSize().intValue();
      int size1 = ask == null ? 0 : ask.getSize().intValue();
      // only add/update operations keep their sizes, anything else clears the level
      if (!CommonUtil.isOneOf(depth.getOperation(), new Object[] { OPERATION.ADD, OPERATION.UPDATE })) {
        // For example, a delete of bid 100.5 with size 300 becomes updateBid(100.5, 0).
        size2 = 0;
        size1 = 0;
      }
      // Each side is checked on its own, so an invalid ask does not stop the bid at the same level
      // from being written.
      if (ticker.isValidAsk(price1)) book.updateAsk(price1, size1);
      if (ticker.isValidBid(price2)) book.updateBid (price2, size2);
    }
    // The notification comes after the whole list is applied, so listeners see the book once per
    // event rather than once per level.
    service.notifyDepthChanged(ticker);
  }

  /**
   * lastUpdate starts at 0 and changes only through the setter; no callback here writes it.
   */
  public long getLastUpdate() {
    return lastUpdate;
  }

  public void setLastUpdate(long lastUpdate) {
    this.lastUpdate = lastUpdate;
  }

  private String symbol;
  private LiveTicker ticker;
  private ManagedService service;
  private long lastUpdate = 0;
}
