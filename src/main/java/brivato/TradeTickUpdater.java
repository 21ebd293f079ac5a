/*
 * Applies a regular trade event to a live ticker in the same way as TradeEthTickUpdater: volume,
 * last price and last size, narrowed to float and skipped when zero.
 */
package brivato;

import com.brivato.event.market.Trade;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.TickType;
import com.melsanex.platform.service.srvc.ManagedService;

class TradeTickUpdater extends TickUpdater {
  Trade event;

  TradeTickUpdater(LiveTicker lt, Trade evt) {
    super(lt);
    event = evt;
  }
  @Override
  public void update(LiveTicker lt, ManagedService service) {
    // Each check stands alone, so a trade with a price but zero size still updates the last price.
    if (event.getDayVolumeAsDouble() != 0) lt.update(TickType.VOLUME, (float)event.getDayVolumeAsDouble());
    if (event.getPrice() != 0) lt.update(TickType.LAST_PRICE, (float)event.getPrice());
    if (event.getSizeAsDouble() != 0) lt.update(TickType.LAST_SIZE, (float)event.getSizeAsDouble());
  }
  
}
