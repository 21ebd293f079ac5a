package brivato;

import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.TickUpdate;

/**
 * An update built from one feed event for one live ticker. It is queued by the service and `update`
 * copies the event's fields to the ticker on the dispatcher thread.
 */
class TickUpdater extends TickUpdate {

  TickUpdater(LiveTicker lt) {
    super(lt);
  }
}
