package brivato;

import com.brivato.event.market.TimeAndSale;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.srvc.ManagedService;

/**
 * Applies one regular sale to the live ticker: last price, size and time, recorded as a tick with
 * the ticker's current bid and ask.
 */
class TimeAndSaleEvent extends TickUpdater {
  TimeAndSale event;

  TimeAndSaleEvent(LiveTicker lt, TimeAndSale evt) {
    super(lt);
    event = evt;
  }

  @Override
  public void update(LiveTicker lt, ManagedService service) {
    lastPrice = (float) event.getPrice();
    tradeSize = (int) event.getSizeAsDouble();
    time = event.getTime();
    trade = true;
    super.update(lt, service);
  }
}
