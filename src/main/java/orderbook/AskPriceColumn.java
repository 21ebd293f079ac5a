/*
 * Paints the ask price column: each row's ask price goes through the ticker instrument's short
 * format, using the alignment and color chosen in the settings.
 */
package orderbook;

import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

class AskPriceColumn extends OrderBookColumn {
  TextStyle textStyle;

  /**
   * Padding of 8 pixels per side replaces the base class default of 5 and widens the computed
   * column width.
   */
  AskPriceColumn(LorviTiaTable table) { super(table, "askPrice", "Ask", 90); padding=8; }

  @Override
  public void paintValue(Graphics2D gr, OrderBookRow row, TextStyle textStyle, int row_index, CellSize layout) {
    // A zero ask price marks a row with no ask level; that cell is left blank.
    if (row.askPrice==0) return;
    drawNumber(gr, row.askPrice, v-> this.orderBook.ticker.getInstrument().formatShort((float)v), layout,
        this.orderBook.settings.askPriceAlign(),  this.orderBook.bidTextStyle, null, this.orderBook.settings.askPriceColor(), 0);
  }
}
