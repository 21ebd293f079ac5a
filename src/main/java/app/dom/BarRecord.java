package app.dom;

import com.melsanex.platform.databean.Ticker;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Follows the quote of a DOM table's ticker: once a ticker that lacked a bid, ask or last price
 * has all three, the ladder is rebuilt around them (it could not be centered before); any other
 * change repaints the table, whose bid, ask, last, high and low rows follow the quote.
 */
class BarRecord implements PropertyChangeListener {
  final DomTable table;

  BarRecord(DomTable table) {
    this.table = table;
  }

  @Override
  public void propertyChange(PropertyChangeEvent e) {
    Ticker t = table.ticker;
    if (t == null) return;
    if (table.quoteMissing) {
      if (t.getAskPrice() == 0 || t.getBidPrice() == 0 || t.getLastPrice() == 0) return;
      table.quoteMissing = false;
      table.scheduleRefresh();
      return;
    }
    table.invalidateView();
  }
}
