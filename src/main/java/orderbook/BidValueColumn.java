/*
 * Paints the bid value column, right-aligned in the table's large integer format. The header shows
 * the bid total passed through the totals' PnL conversion, and each cell shows the row's bid size
 * times price.
 */
package orderbook;

import com.melsanex.platform.common.Enums$Align;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

class BidValueColumn extends OrderBookColumn {
  BidValueColumn(LorviTiaTable table) { super(table, "bidValue", "Bid Value", 90); }

  @Override
  public void paintText(Graphics2D g, CellSize layout) {
    drawNumber(g, orderBook.cumulative.getBidPnl(), v-> orderBook.largeIntFormat.format(v), layout, Enums$Align.RIGHT, orderBook.getHeaderTextStyle());
  }

  @Override
  public void paintValue(Graphics2D gr, OrderBookRow row, TextStyle textStyle, int row_index, CellSize layout) {
    if (row.bidPrice==0 || row.bidValue==0) return;
    // Rows with no bid level, or with a zero value, stay blank; the cell passes null for the style
    // and color arguments.
    drawNumber(gr, row.bidValue, v-> orderBook.largeIntFormat.format(v), layout, Enums$Align.RIGHT, null, null, null, 0);
  }
}
