package feed;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.HistRequest;
import com.melsanex.platform.ui.draw.DataManager;

/**
 * A subscription to a series' history that keeps streaming: the series settings and range of a
 * history request, handed to a connection's subscribeHistory.
 */
public class HistoryRequest extends HistRequest {
  public HistoryRequest(DataManager owner, MWInstrument instrument, int interval, boolean rth) {
    super(owner, instrument, interval, rth, false);
  }
}
