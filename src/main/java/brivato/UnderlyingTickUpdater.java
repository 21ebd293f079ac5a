/*
 * Pushes option-underlying statistics from an event into a live ticker: call volume, put volume
 * and implied volatility, each only when non-zero.
 */
package brivato;

import com.brivato.event.option.Underlying;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.TickType;
import com.melsanex.platform.service.srvc.ManagedService;

class UnderlyingTickUpdater extends TickUpdater {
  Underlying event;
    
  UnderlyingTickUpdater(LiveTicker lt, Underlying evt) {
    super(lt);
    event = evt;
  }
  @Override
  public void update(LiveTicker lt, ManagedService service) {
    // Values go to the ticker without a cast, and a zero volatility produces no IMPLIED_VOLATILITY
    // update.
    if (event.getCallVolume() != 0) lt.update(TickType.CALL_VOLUME, event.getCallVolume());
    if (event.getPutVolume() != 0) lt.update(TickType.PUT_VOLUME, event.getPutVolume());
    if (event.getVolatility() != 0) lt.update(TickType.IMPLIED_VOLATILITY, event.getVolatility());
  }

}
