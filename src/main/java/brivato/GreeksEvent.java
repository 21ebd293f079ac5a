package brivato;

import com.brivato.event.option.Greeks;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.TickType;
import com.melsanex.platform.service.srvc.ManagedService;

/**
 * Applies an option's greeks and implied volatility to the live ticker.
 */
class GreeksEvent extends TickUpdater {
  Greeks event;

  GreeksEvent(LiveTicker lt, Greeks evt) {
    super(lt);
    event = evt;
  }

  @Override
  public void update(LiveTicker lt, ManagedService service) {
    // Zero values are skipped, so a missing greek never overwrites the last known one.
    if (event.getDelta() != 0) lt.update(TickType.DELTA, (float) event.getDelta());
    if (event.getGamma() != 0) lt.update(TickType.GAMMA, (float) event.getGamma());
    if (event.getTheta() != 0) lt.update(TickType.THETA, (float) event.getTheta());
    if (event.getVega() != 0) lt.update(TickType.VEGA, (float) event.getVega());
    if (event.getRho() != 0) lt.update(TickType.RHO, (float) event.getRho());
    if (event.getVolatility() != 0) lt.update(TickType.IMPLIED_VOLATILITY, (float) event.getVolatility());
  }
}
