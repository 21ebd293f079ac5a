package brivato;

import com.brivato.event.option.TheoPrice;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.TickType;
import com.melsanex.platform.service.srvc.ManagedService;

/**
 * Applies an option's theoretical price to the live ticker.
 */
class TheoPriceEvent extends TickUpdater {
  TheoPrice event;

  TheoPriceEvent(LiveTicker lt, TheoPrice evt) {
    super(lt);
    event = evt;
  }

  @Override
  public void update(LiveTicker lt, ManagedService service) {
    if (event.getPrice() != 0) lt.update(TickType.THEORETICAL_PRICE, (float) event.getPrice());
  }
}
