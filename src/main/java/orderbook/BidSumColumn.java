/*
 * Paints the bid sum column, showing each row's bid sum in the table's value format and leaving
 * the cell blank when the bid price or the sum is zero.
 */
package orderbook;

import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

class BidSumColumn extends OrderBookColumn {
  BidSumColumn(LorviTiaTable table) { super(table, "bidSum", "Bid Sum", 80); }

  @Override
  public void paintValue(Graphics2D gr, OrderBookRow row, TextStyle textStyle, int row_index, CellSize layout) {
    if (row.bidPrice==0 || row.bidSum==0) return;
    drawNumber(gr, row.bidSum, v-> this.orderBook.formatValue(v), layout, this.orderBook.settings.bidAlign());
  }
}
