package trading;

import com.melsanex.platform.databean.Execution;
import com.melsanex.platform.databean.Executions;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.UpdateListener;

import app.events2.ExecutionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The trades of one account in the instrument of a chart series (series key as
 * ServiceManager.getSeriesKey makes it: instrument key first), built from the trade history with
 * the position and its average price after each trade. Rebuilt and listeners told whenever the
 * history changes, until destroyed.
 */
public class DataSeriesImpl implements ExecutionListener {
  private final String accountId;
  private final String seriesKey;
  private final List<UpdateListener> listeners = new CopyOnWriteArrayList<>();
  private volatile List<ComponentFactory> trades = new ArrayList<>();

  public DataSeriesImpl(String accountId, String seriesKey) {
    this.accountId = accountId;
    this.seriesKey = seriesKey;
    load();
    Executions.addListener(this);
  }

  private void load() {
    List<ComponentFactory> list = new ArrayList<>();
    int pos = 0;
    double avg = 0;
    for (Execution e : Executions.byAccount(accountId)) {
      MWInstrument instr = e.getMWInstrument();
      if (instr == null || seriesKey == null || !seriesKey.startsWith(instr.getKey() + "_")) continue;
      int qty = (int)Math.round(e.getQuantity());
      int contracts = e.isBuy() ? qty : -qty;
      int newPos = pos + contracts;
      if (newPos == 0) avg = 0;
      else if (pos == 0 || Integer.signum(newPos) != Integer.signum(pos)) avg = e.getPrice(); // opened or reversed
      else if (Math.abs(newPos) > Math.abs(pos)) avg = (avg * pos + e.getPrice() * contracts) / newPos; // added to
      pos = newPos;
      list.add(new ComponentFactory(e.getTime(), (float)e.getPrice(), contracts, pos, (float)avg));
    }
    trades = list;
  }

  /** The trades, oldest first */
  public List<ComponentFactory> getTrades() { return trades; }

  /** The newest trade, null if there is none */
  public ComponentFactory getLatestTrade() {
    List<ComponentFactory> list = trades;
    return list.isEmpty() ? null : list.get(list.size() - 1);
  }

  public void addUpdateListener(UpdateListener l) { if (l != null && !listeners.contains(l)) listeners.add(l); }

  /** Stops following the trade history */
  public void destroy() {
    Executions.removeListener(this);
    listeners.clear();
  }

  @Override
  public void onRefresh() {
    load();
    for (UpdateListener l : listeners) l.updated();
  }

  @Override
  public void onServiceChanged() { onRefresh(); }
}
