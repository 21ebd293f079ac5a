/*
 * Paints the ask sum column, showing each row's ask sum in the table's value format and leaving
 * the cell blank when the ask price or the sum is zero.
 */
package orderbook;

import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

class AskSumColumn extends OrderBookColumn{
  AskSumColumn(LorviTiaTable table) { super(table, "askSum", "Ask Sum", 80); }

  @Override
  public void paintValue(Graphics2D gr, OrderBookRow row, TextStyle textStyle, int row_index, CellSize layout) {
    if (row.askPrice==0 || row.askSum==0) return;
    drawNumber(gr, row.askSum, v-> this.orderBook.formatValue(v), layout, this.orderBook.settings.askPriceAlign());
  }
}
