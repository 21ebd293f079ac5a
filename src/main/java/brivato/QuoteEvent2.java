package brivato;

import com.brivato.event.market.Quote;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.srvc.ManagedService;

/**
 * Applies a quote event, meaning bid and ask prices and sizes, to the live ticker. Zero fields count
 * as absent, as in every update.
 */
class QuoteEvent2 extends TickUpdater {
  Quote event;

  QuoteEvent2(LiveTicker lt, Quote evt) {
    super(lt);
    event = evt;
  }

  @Override
  public void update(LiveTicker lt, ManagedService service) {
    bidPrice = (float) event.getBidPrice();
    bidSize = (float) event.getBidSizeAsDouble();
    askPrice = (float) event.getAskPrice();
    askSize = (float) event.getAskSizeAsDouble();
    super.update(lt, service);
  }
}
