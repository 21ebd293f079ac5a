package brivato;

import com.brivato.event.market.Summary;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.srvc.ManagedService;

/**
 * Applies a daily summary event to the live ticker: the day's open, high and low, the previous
 * day's close and the open interest.
 */
class SummaryEvent extends TickUpdater {
  Summary event;

  SummaryEvent(LiveTicker lt, Summary evt) {
    super(lt);
    event = evt;
  }

  @Override
  public void update(LiveTicker lt, ManagedService service) {
    open = (float) event.getDayOpenPrice();
    high = (float) event.getDayHighPrice();
    low = (float) event.getDayLowPrice();
    close = (float) event.getPrevDayClosePrice();
    openInterest = event.getOpenInterest();
    super.update(lt, service);
  }
}
