/*
 * Copies one ETH trade event into a live ticker: day volume, last price and last size, each
 * narrowed to float and pushed only when non-zero.
 */
package brivato;

import com.brivato.event.market.TradeETH;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.TickType;
import com.melsanex.platform.service.srvc.ManagedService;

class TradeEthTickUpdater extends TickUpdater {
  TradeETH event;

  TradeEthTickUpdater(LiveTicker lt, TradeETH evt) {
    super(lt);
    event = evt;
  }
  @Override
  public void update(LiveTicker lt, ManagedService service) {
    // A zero field sends nothing for its tick type; updates go to the ticker passed to this
    // method, not the one handed to the constructor.
    if (event.getDayVolumeAsDouble() != 0) lt.update(TickType.VOLUME, (float)event.getDayVolumeAsDouble());
    if (event.getPrice() != 0) lt.update(TickType.LAST_PRICE, (float)event.getPrice());
    if (event.getSizeAsDouble() != 0) lt.update(TickType.LAST_SIZE, (float) (event.getSizeAsDouble()));
  }

}
