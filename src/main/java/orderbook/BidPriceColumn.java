/*
 * Paints the bid price column: each row's bid price goes through the ticker instrument's short
 * format, using the alignment and color chosen in the settings.
 */
package orderbook;

import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

class BidPriceColumn extends OrderBookColumn {
  /**
   * Padding of 8 pixels per side replaces the base class default of 5 and widens the computed
   * column width.
   */
  BidPriceColumn(LorviTiaTable table) { super(table, "bidPrice", "Bid", 90); padding=8; }

  @Override
  public void paintValue(Graphics2D gr, OrderBookRow row, TextStyle textStyle, int row_index, CellSize layout) {
    // A zero bid price marks a row with no bid level; that cell is left blank.
    if (row.bidPrice==0) return;
    drawNumber(gr, row.bidPrice, v-> this.orderBook.ticker.getInstrument().formatShort((float)v), layout,
        this.orderBook.settings.bidPriceAlign(), this.orderBook.highlightStyle, null, orderBook.settings.bidPriceColor(), 0);
  }
}
